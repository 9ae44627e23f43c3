/*
 * Drives the zoom-out button by touch. Pressing cancels the zoom controls' auto-hide and marks the
 * button pressed. Moves or release then call zoomOut(true), depending on the window's
 * isZoomRepeating flag.
 */
package com.tencent.mtt.ui.window;

import android.view.MotionEvent;
import android.view.View;
import com.tencent.mtt.engine.AppEngine;

class BrowserWindowSecondTouchListener implements View.OnTouchListener
{
	final BrowserWindow browserWindow;
	BrowserWindowSecondTouchListener(BrowserWindow outer)
	{
		this.browserWindow = outer;
	}

	public boolean onTouch(View v, MotionEvent event) 
	{
		boolean bRet = false;
		// Consuming the down event is what makes Android deliver the later move and up events
		// here; behaviour code 23 is recorded.
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			this.browserWindow.cancelHideZoomControls();
			this.browserWindow.zoomOutButton.setPressed(true);
            AppEngine.getInstance().getStatsMgr().recordUserBehavior(23);
            return true;
		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE) 
		{
			if (this.browserWindow.isZoomRepeating) {
				this.browserWindow.zoomOut(true);
				bRet = true;
			}
		} 
		else if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			// When not repeating, release does one zoom step and clears the pressed state.
			if (!this.browserWindow.isZoomRepeating) {
				this.browserWindow.zoomOut(true);
				bRet = true;
				this.browserWindow.zoomOutButton.setPressed(false);
			}
		}
		return bRet;
	}
}
