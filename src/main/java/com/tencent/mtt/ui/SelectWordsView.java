package com.tencent.mtt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.internat.mtt.R;

/**
 * Overlay of a web view that shows the selected text: the highlighted rows, a handle at each end
 * and, once a drag ends, a bar with copy, search and share.
 */
public class SelectWordsView extends View {
	/**
	 * Receives the actions of the selection: which end is dragged (0 start, 1 end) and the bar's
	 * buttons.
	 */
	public interface SelectWordsListener {
		void onDirectionChanged(byte direction);

		void onCopy(String str);

		void onSearch(String str);

		void onShare(String str);
	}

	private static final int HANDLE_RADIUS = 12;

	/**
	 * First row, middle rows and last row of the selection, in this view's coordinates.
	 */
	public Rect[] selectionRects;
	private SelectWordsListener listener;
	private int offsetY;
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private final Paint fillPaint = new Paint();
	private final Paint handlePaint = new Paint();
	private PopupWindow menu;

	public SelectWordsView(Context context) {
		super(context);
		fillPaint.setColor(0x553D8FE0);
		handlePaint.setColor(0xFF3D8FE0);
		handlePaint.setAntiAlias(true);
	}

	/**
	 * Covers parent and shows the rows; the handles start at the corners of the first and last
	 * rows.
	 */
	public void attach(ViewGroup parent, Rect[] rects, SelectWordsListener listener) {
		this.listener = listener;
		this.selectionRects = rects;
		offsetY = 0;
		startX = rects[0].left;
		startY = rects[0].top;
		endX = rects[2].right;
		endY = rects[2].bottom;
		if (getParent() == null) {
			parent.addView(this, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT, 0, 0));
		}
		invalidate();
	}

	/**
	 * Moves the shown selection with the page, e.g. by -30 when the page scrolls by 30.
	 */
	public void moveBy(int dy) {
		offsetY += dy;
		hideMenu();
		invalidate();
	}

	/**
	 * New rows and the position of one handle (which 1 the end, 0 the start).
	 */
	public void updateHandle(Rect[] rects, boolean showMenu, int x, int y, byte which) {
		if (which == 1) {
			endX = x;
			endY = y;
		} else {
			startX = x;
			startY = y;
		}
		update(rects, showMenu);
	}

	public void updateHandles(Rect[] rects, boolean showMenu, int x1, int y1, int x2, int y2) {
		startX = x1;
		startY = y1;
		endX = x2;
		endY = y2;
		update(rects, showMenu);
	}

	private void update(Rect[] rects, boolean showMenu) {
		selectionRects = rects;
		offsetY = 0;
		if (!showMenu) {
			hideMenu();
		}
		invalidate();
	}

	/**
	 * Shows the bar below the selection, or above it when above is true.
	 */
	public void showMenu(boolean above) {
		if (selectionRects == null || getWindowToken() == null) {
			return;
		}
		if (menu == null) {
			LinearLayout bar = new LinearLayout(getContext());
			bar.setOrientation(LinearLayout.HORIZONTAL);
			bar.setBackgroundColor(0xEE333333);
			addButton(bar, R.string.center_pop_menu_copy_word, 0);
			addButton(bar, R.string.search_button, 1);
			addButton(bar, R.string.select_share_type, 2);
			menu = new PopupWindow(bar, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int[] location = new int[2];
		getLocationInWindow(location);
		int y = above ? selectionRects[0].top - 3 * HANDLE_RADIUS * 2 : selectionRects[2].bottom + HANDLE_RADIUS * 2;
		y = Math.max(0, Math.min(getHeight() - HANDLE_RADIUS * 4, y + offsetY));
		if (menu.isShowing()) {
			menu.update(location[0], location[1] + y, -1, -1);
		} else {
			menu.showAtLocation(this, Gravity.TOP | Gravity.LEFT, location[0], location[1] + y);
		}
	}

	private void addButton(LinearLayout bar, int text, final int action) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setTextColor(0xFFFFFFFF);
		button.setPadding(20, 12, 20, 12);
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideMenu();
				if (listener == null) {
					return;
				}
				switch (action) {
					case 0:
						listener.onCopy(null);
						break;
					case 1:
						listener.onSearch(null);
						break;
					default:
						listener.onShare(null);
						break;
				}
			}
		});
		bar.addView(button);
	}

	private void hideMenu() {
		if (menu != null && menu.isShowing()) {
			menu.dismiss();
		}
	}

	/**
	 * Takes the bar and the overlay away.
	 */
	public void dismiss() {
		hideMenu();
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (selectionRects == null) {
			return;
		}
		canvas.save();
		canvas.translate(0, offsetY);
		for (int i = 0; i < selectionRects.length; i++) {
			if (!selectionRects[i].isEmpty()) {
				canvas.drawRect(selectionRects[i], fillPaint);
			}
		}
		canvas.drawCircle(startX, startY - HANDLE_RADIUS, HANDLE_RADIUS, handlePaint);
		canvas.drawCircle(endX, endY + HANDLE_RADIUS, HANDLE_RADIUS, handlePaint);
		canvas.restore();
	}

	/**
	 * A touch on a handle tells the listener which end is dragged; the touch itself goes on to the
	 * web view below.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
			int x = (int) event.getX();
			int y = (int) event.getY() - offsetY;
			int slop = HANDLE_RADIUS * 3;
			if (Math.abs(x - endX) < slop && Math.abs(y - endY - HANDLE_RADIUS) < slop) {
				listener.onDirectionChanged((byte) 1);
			} else if (Math.abs(x - startX) < slop && Math.abs(y - startY + HANDLE_RADIUS) < slop) {
				listener.onDirectionChanged((byte) 0);
			}
		}
		return false;
	}
}
