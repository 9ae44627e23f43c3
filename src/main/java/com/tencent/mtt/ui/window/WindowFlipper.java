package com.tencent.mtt.ui.window;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

/**
 * Holds the windows of the list. A window that is switched away from turns invisible at once and
 * stops taking layout space a moment later.
 */
class WindowFlipper extends FrameLayout {
	private final Handler handler = new WindowFlipperHandler(this);

	WindowFlipper(Context context) {
		super(context);
	}

	void scheduleCleanup() {
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 300L);
	}
}
