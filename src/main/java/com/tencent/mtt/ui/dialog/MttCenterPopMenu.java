package com.tencent.mtt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A menu in the middle of the screen: one row (icon and label) per item. Tapping an enabled row
 * closes the menu and hands the row's index to its listener.
 */
public class MttCenterPopMenu extends Dialog implements View.OnClickListener
{
	public static final int DEFAULT_STYLE = 0;
	public static final int TYPE_LINK = 1;

	public interface CenterPopMenuItemListener
	{
		void onItemClick(int index);
	}

	protected final LinearLayout itemsView;

	/**
	 * Both styles show the same rows; the style only names the caller's kind of menu.
	 */
	protected MttCenterPopMenu(Context context, int style, boolean hasTitle)
	{
		super(context);
		if (!hasTitle)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		itemsView = new LinearLayout(context);
		itemsView.setOrientation(LinearLayout.VERTICAL);
		setContentView(itemsView);
		setCanceledOnTouchOutside(true);
	}

	public static MttCenterPopMenu create(Context context, int style)
	{
		return new MttCenterPopMenu(context, style, false);
	}

	public void addItem(int iconRes, int labelRes, CenterPopMenuItemListener listener, int index)
	{
		Context context = getContext();
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		TextView row = new TextView(context);
		row.setText(labelRes);
		row.setTextSize(18);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		row.setCompoundDrawablePadding(pad);
		row.setPadding(pad, pad, pad, pad);
		row.setTag(new Object[] { Integer.valueOf(index), listener });
		row.setOnClickListener(this);
		itemsView.addView(row, new LinearLayout.LayoutParams(-1, -2));
	}

	public void setItemEnabled(int index, boolean enabled)
	{
		for (int i = 0; i < itemsView.getChildCount(); i++)
		{
			View row = itemsView.getChildAt(i);
			Object[] tag = (Object[]) row.getTag();
			if (tag != null && ((Integer) tag[0]).intValue() == index)
				row.setEnabled(enabled);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (!v.isEnabled())
			return;
		Object[] tag = (Object[]) v.getTag();
		dismiss();
		CenterPopMenuItemListener listener = (CenterPopMenuItemListener) tag[1];
		if (listener != null)
			listener.onItemClick(((Integer) tag[0]).intValue());
	}
}
