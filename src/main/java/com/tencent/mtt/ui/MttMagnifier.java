package com.tencent.mtt.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Round lens shown above the finger while a selection handle is dragged; it shows an enlarged
 * copy of the page around the handle.
 */
public class MttMagnifier {
	private final View anchor;
	private final MagnifierFrameView frame;
	private final PopupWindow window;
	private final int[] location = new int[2];

	public MttMagnifier(View anchor) {
		this.anchor = anchor;
		frame = new MagnifierFrameView(anchor.getContext());
		window = new PopupWindow(frame, MagnifierFrameView.magnifierHeight, MagnifierFrameView.magnifierHeight);
		window.setTouchable(false);
	}

	/**
	 * Shows the part of source around point, with the lens just above it.
	 */
	public void update(Bitmap source, Point point) {
		if (source == null || point == null) {
			return;
		}
		frame.setSource(source, point);
		anchor.getLocationInWindow(location);
		int x = location[0] + point.x - MagnifierFrameView.centerX;
		int y = location[1] + point.y - MagnifierFrameView.magnifierHeight - MagnifierFrameView.centerY / 2;
		if (window.isShowing()) {
			window.update(x, y, -1, -1);
		} else if (anchor.getWindowToken() != null) {
			window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
		}
		frame.invalidate();
	}

	public void hide() {
		if (window.isShowing()) {
			window.dismiss();
		}
	}
}
