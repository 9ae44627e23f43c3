package com.tencent.mtt.engine.browser;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final SettingPanelView owner;

	RefreshHandler(SettingPanelView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only on the first message is firstSelect cleared and needsSwap set; later messages
		// just refresh.
		if (owner.firstSelect) {
			owner.firstSelect = false;
			owner.needsSwap = true;
		}
		// With no controller, the refresh is skipped.
		if (owner.controller != null) {
			owner.controller.refreshContent();
		}

	}
}
