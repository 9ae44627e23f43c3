package com.tencent.mtt.engine.webview;

import android.content.DialogInterface;

/**
 * Forwards dialog cancellation to the owning web view's dialog controller.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
	final WebViewHandler owner;

	DialogCancelListener(WebViewHandler owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
		owner.webView.dialogController.onDialogCanceled();
	}
}
