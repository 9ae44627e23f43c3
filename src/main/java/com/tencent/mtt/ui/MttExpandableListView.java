/*
 * Keeps one selected row view, with its group and child positions, on an ExpandableListView. A
 * layout pass that changes the view's bounds unselects and forgets that view and marks a selection
 * as pending; refreshSelectedView can then hand in the row's new view for the same positions, and
 * the next unchanged layout marks it selected. Window-focus changes are counted, and the first
 * regain of focus with a selected row posts an ExpandableListResetRunnable for 300 ms later.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class MttExpandableListView extends ExpandableListView {
	int firstFocusDone;
	int focusLostFlag;

	int focusChangeCount;
	View selectedView = null;
	int selectedGroup = -1;
	int selectedChild = -1;

	private boolean selectionPending;

	public MttExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MttExpandableListView(Context context) {
		super(context);
	}

	public MttExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * selectedView must be non-null, since it is marked selected immediately.
	 */
	public void setSelectedItem(int groupPosition, int childPosition,
			View selectedView) {
		this.selectedView = selectedView;
		this.selectedGroup = groupPosition;
		this.selectedChild = childPosition;
		this.selectedView.setSelected(true);
	}

	public void refreshSelectedView(int groupPos, int childPos, View newView) {
		// Only a view for the remembered group and child is accepted, which is how a row rebuilt
		// after a layout change gets picked up again.
		if ((childPos == this.selectedChild) && (groupPos == this.selectedGroup)
				&& (this.selectedView != newView))
			this.selectedView = newView;
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// On a changed layout the old row view may have been recycled, so it is unselected and
		// forgotten before the list lays out its children.
		if ((changed) && (this.selectedView != null)) {
			this.selectedView.setSelected(false);
			this.selectedView = null;
		}

		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			this.selectionPending = true;
			if (this.selectedView != null)
				this.selectedView.setSelected(true);
		} else {
			if (this.selectionPending) {
				this.selectionPending = false;
				if (this.selectedView != null)
					this.selectedView.setSelected(true);
			} else {
				this.selectionPending = false;
			}
		}
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			if ((this.selectedView != null) && (this.selectedView.isSelected())) {
				// The delayed runnable is posted only on the first focus regain; later regains
				// with a selected row just increase the count.
				if (this.firstFocusDone == 0) {
					this.focusChangeCount = 0;
					this.firstFocusDone = 1;
					new Handler().postDelayed(
							new ExpandableListResetRunnable(this), 300L);
				} else {
					this.focusChangeCount += 1;
				}
				this.focusLostFlag = 0;
			}
		} else {
			this.focusLostFlag = 1;
			this.focusChangeCount += 1;
		}
	}
}
