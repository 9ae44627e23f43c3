/*
 * Drives the zoom-in button by touch. Pressing cancels the zoom controls' auto-hide, marks the
 * button pressed and records behaviour code 22. Later events call zoomIn(true), depending on the
 * window's isZoomRepeating flag.
 */
package com.tencent.mtt.ui.window;

import android.view.MotionEvent;
import android.view.View;
import com.tencent.mtt.engine.AppEngine;

class BrowserWindowTouchListener implements View.OnTouchListener
{
	final BrowserWindow browserWindow;
     		
     		BrowserWindowTouchListener(BrowserWindow outer ) {
     			this.browserWindow = outer;
     		}

     		public boolean onTouch(View v, MotionEvent event) {
     			boolean bRet = false;
     			// Returning true on down makes Android send this listener the rest of the gesture.
     			if (event.getAction() == MotionEvent.ACTION_DOWN) {
     				this.browserWindow.cancelHideZoomControls();
     				this.browserWindow.zoomInButton.setPressed(true);
                     AppEngine.getInstance().getStatsMgr().recordUserBehavior(22);
                     return true;
     			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
     				// While repeating is on, every move event zooms in one more step.
     				if (this.browserWindow.isZoomRepeating) {
     					bRet = true;
     					this.browserWindow.zoomIn(true);
     				}
     			} else if (event.getAction() == MotionEvent.ACTION_UP) {
     				// When not repeating, the release alone does the single zoom and unpresses the
     				// button.
     				if (!this.browserWindow.isZoomRepeating) {
     					bRet = true;
     					this.browserWindow.zoomIn(true);
     					this.browserWindow.zoomInButton.setPressed(false);
     				}
     			}
                 return bRet;
     		}
     	}
