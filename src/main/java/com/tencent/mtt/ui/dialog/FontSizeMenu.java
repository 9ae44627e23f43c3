package com.tencent.mtt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;

/**
 * A row of font size buttons, one inflated layout per size from left to right. The selected one is
 * shown selected; a tap closes the menu and reports the button's index.
 */
public class FontSizeMenu extends Dialog implements View.OnClickListener
{
	public interface OnItemsClickListener
	{
		void onItemClick(int index);
	}

	private final LinearLayout itemsView;
	private OnItemsClickListener listener;

	public FontSizeMenu(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		itemsView = new LinearLayout(context);
		itemsView.setOrientation(LinearLayout.HORIZONTAL);
		setContentView(itemsView);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * In the night theme the item is drawn with the theme's night_alpha.
	 */
	public void addItem(int layoutRes, boolean night)
	{
		View item = LayoutInflater.from(getContext()).inflate(layoutRes, itemsView, false);
		if (night)
		{
			TypedValue value = new TypedValue();
			getContext().getTheme().resolveAttribute(R.attr.night_alpha, value, true);
			item.setAlpha(value.getFloat());
		}
		item.setTag(Integer.valueOf(itemsView.getChildCount()));
		item.setOnClickListener(this);
		itemsView.addView(item, new LinearLayout.LayoutParams(0, -2, 1f));
	}

	public void setSelectedIndex(int index)
	{
		for (int i = 0; i < itemsView.getChildCount(); i++)
		{
			itemsView.getChildAt(i).setSelected(i == index);
		}
	}

	public void setListener(OnItemsClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		int index = ((Integer) v.getTag()).intValue();
		setSelectedIndex(index);
		dismiss();
		if (listener != null)
			listener.onItemClick(index);
	}
}
