/*
 * Brings back the owning browser window's full-screen toolbar when a dialog closes while the
 * window manager is in full-screen mode.
 */
package com.tencent.mtt.ui.window;

import android.content.DialogInterface;
import com.tencent.mtt.engine.BrowserEngine;

class BrowserWindowDismissListener implements DialogInterface.OnDismissListener
{
	final BrowserWindow browserWindow;
     		
     		BrowserWindowDismissListener(BrowserWindow outer) {
     			this.browserWindow = outer;
     		}

     		public void onDismiss(DialogInterface dialog) {
     			if (BrowserEngine.getInstance().getWindowManager().isFullScreen()) {
     				// The null check skips windows without a toolbar, and only a hidden regular
     				// toolbar leads to showing the floating one and calling noop(false).
     				if (browserWindow.toolBar != null
     						&& !browserWindow.toolBar.isShown()) {
     					browserWindow.fullScreenToolBar.setToolbarVisible(true);
     					BrowserEngine.getInstance().noop(false);
     				}
     			}
     		}
     	}
