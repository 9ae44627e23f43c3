package com.tencent.mtt.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;

/**
 * A titled block of the start page that folds open and shut when its title is tapped. The body is
 * built when the fold is first shown open, and built again on refresh (e.g. a new font size).
 */
public abstract class FoldView extends LinearLayout implements View.OnClickListener
{
	protected final TextView header;
	protected final LinearLayout body;
	private boolean open;
	private boolean built;
	private int hostWidth;

	public FoldView(Context context, String title, boolean open)
	{
		super(context);
		setOrientation(VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		header = new TextView(context);
		header.setText(title);
		header.setOnClickListener(this);
		if (title == null)
			header.setVisibility(GONE);
		addView(header, new LinearLayout.LayoutParams(-1, -2));
		body = new LinearLayout(context);
		body.setOrientation(VERTICAL);
		addView(body, new LinearLayout.LayoutParams(-1, -2));
		this.open = open || title == null;
		body.setVisibility(this.open ? VISIBLE : GONE);
	}

	/**
	 * Fills the body for the given text size in pixels.
	 */
	protected abstract void buildBody(LinearLayout body, float textSize);

	/**
	 * The page text size, 15sp stepped by the font size setting (-1 to 2).
	 */
	protected float getTextSize()
	{
		float base = getResources().getDimension(R.dimen.textsize_15);
		return base + 2 * getResources().getDisplayMetrics().scaledDensity * BrowserEngine.getInstance().getSettings().getFontSize();
	}

	public void refresh()
	{
		body.removeAllViews();
		built = false;
		if (open)
			notifyShown();
	}

	public void notifyShown()
	{
		if (open && !built)
		{
			header.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getTextSize());
			buildBody(body, getTextSize());
			built = true;
		}
	}

	public void onHostSizeChanged(int w, int h)
	{
		// Lines are wrapped for the new width.
		if (w != hostWidth)
		{
			hostWidth = w;
			if (built)
				refresh();
		}
	}

	@Override
	public void onClick(View v)
	{
		open = !open;
		body.setVisibility(open ? VISIBLE : GONE);
		notifyShown();
	}
}
