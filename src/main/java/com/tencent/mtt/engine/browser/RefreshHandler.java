package com.tencent.mtt.engine.browser;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final SettingsView owner;

	RefreshHandler(SettingsView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only on the first message is firstSelected cleared and pendingSwap set; later messages
		// just refresh.
		if (owner.firstSelected) {
			owner.firstSelected = false;
			owner.pendingSwap = true;
		}
		// With no controller, the refresh is skipped.
		if (owner.controller != null) {
			owner.controller.refresh();
		}

	}
}
