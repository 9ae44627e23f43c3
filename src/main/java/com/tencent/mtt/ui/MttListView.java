package com.tencent.mtt.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that keeps one highlighted row, such as the row whose menu is open, while its views are
 * recycled. The highlight ends when the window gets the focus back.
 */
public class MttListView extends ListView {
	View selectedView = null;
	int selectedPosition = -1;

	public MttListView(Context context) {
		super(context);
	}

	public MttListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void highlightItem(int position, View view) {
		if (this.selectedView != null)
			this.selectedView.setSelected(false);
		this.selectedView = view;
		this.selectedPosition = position;
		if (view != null)
			view.setSelected(true);
	}

	/**
	 * Called by the adapter for each bound row, so a recycled view follows the highlighted
	 * position.
	 */
	public void bindItemView(int position, View view) {
		if (view == null)
			return;
		if (position == this.selectedPosition) {
			this.selectedView = view;
			view.setSelected(true);
		} else {
			if (view == this.selectedView)
				this.selectedView = null;
			view.setSelected(false);
		}
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			if (this.selectedView != null)
				this.selectedView.setSelected(false);
			this.selectedView = null;
			this.selectedPosition = -1;
		}
	}
}
