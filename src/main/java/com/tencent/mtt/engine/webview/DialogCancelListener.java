package com.tencent.mtt.engine.webview;

import android.content.DialogInterface;

/**
 * Cancelling the wait for the GPS position wakes the location lookup of the owning web view.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
	final WebViewHandler owner;

	DialogCancelListener(WebViewHandler owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		owner.mWebView.resultParser.notifyWaiter();
	}
}
