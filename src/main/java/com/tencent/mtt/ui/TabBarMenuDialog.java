/*
 * Builds the page menu as a vertical column of four tappable text rows, one per entry of the
 * parallel LABELS and ICONS arrays. All rows share one click listener, the column carries a key
 * listener, and the window's decor view gets a touch listener.
 */
package com.tencent.mtt.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;

/**
 * The current page's menu: add bookmark (0), desktop shortcut (1), fast link (2), close window
 * (3). Each row's view id is the command that BrowserEngine.handleBookmarkMenu gets.
 */
public class TabBarMenuDialog extends Dialog
{
	/**
	 * LABELS and ICONS are read by the same index, and the loop runs over LABELS.length, so ICONS
	 * needs at least as many entries as LABELS.
	 */
	private static final int[] LABELS = { R.string.bookmark, R.string.desktop_bookmark, R.string.fast_link, R.string.close };
	private static final int[] ICONS = { R.drawable.popupmenu_icon_addto_bookmark_normal, R.drawable.popupmenu_icon_addto_desk_normal,
			R.drawable.center_pop_menu_add_to_fast_link, 0 };

	public TabBarMenuDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Padding of 12 dp in pixels; for example, density 1.5 gives 18 px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// A view needs focus to receive key events, and this lets the column take focus in touch
		// mode so the key listener below can fire.
		content.setFocusableInTouchMode(true);
		content.setOnKeyListener(new TabMenuKeyListener(this));
		TabBarMenuClickListener clickListener = new TabBarMenuClickListener(this);
		for (int i = 0; i < LABELS.length; i++)
		{
			TextView item = new TextView(context);
			// The id equals the array index, so row 0 reports command 0 and row 3 reports command
			// 3.
			item.setId(i);
			item.setText(LABELS[i]);
			item.setTextSize(18);
			item.setGravity(Gravity.CENTER_VERTICAL);
			// The close row's icon entry is 0, which shows no left drawable.
			item.setCompoundDrawablesWithIntrinsicBounds(ICONS[i], 0, 0, 0);
			item.setCompoundDrawablePadding(pad);
			item.setPadding(pad, pad, pad, pad);
			item.setOnClickListener(clickListener);
			content.addView(item, new LinearLayout.LayoutParams(-1, -2));
		}
		setContentView(content);
		// A touch beside the rows closes the menu.
		setCanceledOnTouchOutside(true);
		getWindow().getDecorView().setOnTouchListener(new TabBarMenuTouchListener(this));
	}
}
