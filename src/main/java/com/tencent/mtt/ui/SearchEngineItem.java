/*
 * Builds one row of the search engine chooser: a horizontal icon-and-name row above a 1-pixel
 * divider. The caller stores the engine's url on the item. A click on the item hands the item
 * itself to the OnSelectChangeListener, and without a listener the click is ignored.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the search engine chooser: icon, name and a divider line below. A click reports the
 * row to its OnSelectChangeListener.
 */
public class SearchEngineItem extends LinearLayout implements View.OnClickListener
{
	public interface OnSelectChangeListener
	{
		void onSelectChanged(View view);
	}

	private final ImageView iconView;
	private final TextView nameView;
	private final View divider;
	private String url;
	private OnSelectChangeListener listener;

	public SearchEngineItem(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
		// 6 density-independent pixels in pixels; at density 1.5 this is 9.
		int pad = (int) (6 * context.getResources().getDisplayMetrics().density);

		LinearLayout row = new LinearLayout(context);
		row.setOrientation(HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, 0, pad, 0);
		iconView = new ImageView(context);
		row.addView(iconView);
		nameView = new TextView(context);
		nameView.setPadding(pad, 0, 0, 0);
		row.addView(nameView);
		// -1 is the full width; height 0 with weight 1 gives the row all the height above the
		// divider.
		addView(row, new LinearLayout.LayoutParams(-1, 0, 1f));

		divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		// The divider is exactly 1 pixel high.
		addView(divider, new LinearLayout.LayoutParams(-1, 1));

		setClickable(true);
		setOnClickListener(this);
	}

	public void setName(String name)
	{
		nameView.setText(name);
	}

	public void setIcon(Bitmap icon)
	{
		iconView.setImageBitmap(icon);
	}

	public Drawable getIcon()
	{
		Drawable d = iconView.getDrawable();
		// A fresh drawable, so the caller may show it elsewhere.
		if (d instanceof BitmapDrawable)
			return new BitmapDrawable(getResources(), ((BitmapDrawable) d).getBitmap());
		// Other drawables, or null when no icon is set, come back as they are.
		return d;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}

	public void setDividerVisible(boolean visible)
	{
		// GONE also frees the divider's pixel of height, which the row then takes.
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setOnSelectChangeListener(OnSelectChangeListener l)
	{
		listener = l;
	}

	@Override
	public void onClick(View v)
	{
		// Passes this item rather than v.
		if (listener != null)
			listener.onSelectChanged(this);
	}
}
