/*
 * On each touch-down, calls the bar's toggle listener if one is set and hides its mask; returning
 * false leaves the touch to other handlers.
 */
package com.tencent.mtt.ui;

import android.view.MotionEvent;
import android.view.View;

class FloatBarTouchListener implements View.OnTouchListener {
	final FloatBar bar;
	FloatBarTouchListener(FloatBar view){
		bar = view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (bar.toggleListener != null)
				bar.toggleListener.onToggle();
			bar.mask.setVisibility(View.GONE);
			break;
		}
		return false;
	}
}
