package com.tencent.mtt.engine.webview;

import android.os.Handler;
import android.os.Message;

/**
 * Turns each message with what set to 1 into a tick of its ProgressSimulator, keeping the
 * simulated loop going; other messages are ignored.
 */
class ProgressHandler extends Handler {

	final ProgressSimulator controller;
	
	ProgressHandler(ProgressSimulator controller) {
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				controller.tick();
				return;
			default:
				break;

		}
	}
}
