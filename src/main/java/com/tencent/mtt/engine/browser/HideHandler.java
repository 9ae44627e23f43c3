/*
 * Any message sent to this handler, whatever its code, hides the owner's scrollbar by setting its
 * drawable alpha to zero and redrawing.
 */
package com.tencent.mtt.engine.browser;

import android.os.Handler;
import android.os.Message;

class HideHandler extends Handler {
	final SettingPanelView owner;

	HideHandler(SettingPanelView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		// Hide scrollbars
		owner.scrollbarDrawable.setAlpha(0);
		owner.invalidate();
	}
}
