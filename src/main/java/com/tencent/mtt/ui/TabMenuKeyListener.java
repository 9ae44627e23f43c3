/*
 * Dismisses the tab bar menu dialog on Back, Menu or Search, for both down and up events, and
 * returns true so every key is consumed.
 */
package com.tencent.mtt.ui;

import android.view.KeyEvent;
import android.view.View;

class TabMenuKeyListener implements View.OnKeyListener {
	final TabBarMenuDialog dialog;
	TabMenuKeyListener(TabBarMenuDialog dialog){
		this.dialog = dialog;
	}
	
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
			dialog.dismiss();
		}
		return true;
	}

}
