/*
 * Handles taps on a centred pop-up menu shown for a SelectableText owner. It builds an HTTP
 * request from the owner's node through the manager, then by menu position opens the URL in the
 * foreground or background, copies the URL, or copies the text collected under the owner's target
 * element. After any tap it clears the settings' first-press-menu flag.
 */
package com.tencent.mtt.render;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.document.element.ElementNode;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.http.HttpRequest;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

class MenuActionListener implements MttCenterPopMenu.CenterPopMenuItemListener {
	final SelectableText owner;

	MenuActionListener(SelectableText txt) {
		owner = txt;
	}
	
	@Override
	public void onItemClick(int pos) {
		// The request is built before the switch even though position 3 ignores it. A null request
		// or null URL makes positions 0 to 2 do nothing.
		HttpRequest rq = owner.getManager().buildRequestFromNode(owner.node);
		switch (pos) {
		case 0:
			if (rq != null && rq.getUrl() != null) {
				// For open type 1 the request's own background flag wins; otherwise position 0
				// forces a foreground open.
				if (rq.getOpenType() == 1) {
					owner.getManager().getWebView().openUrl(rq.getUrl(), rq.isBackground());
				} else {
					owner.getManager().getWebView().openUrl(rq.getUrl(), false);
				}
			}
			break;
		case 1:
			if (rq != null && rq.getUrl() != null) {
				if (rq.getOpenType() == 1) {
					owner.getManager().getWebView().openUrl(rq.getUrl(), rq.isBackground());
				} else {
					// Only this forced background open shows the background toast; open type 1
					// opens silently.
					owner.getManager().getWebView().openUrl(rq.getUrl(), true);
					ToastManager.showBottomResourceToast(R.string.open_url_background, Toast.LENGTH_SHORT);
				}
			}
			break;
		case 2:
			if (rq != null && rq.getUrl() != null) {
				ClipboardManager cm = (ClipboardManager)
				BrowserEngine.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(rq.getUrl());
				ToastManager.showBottomResourceToast(R.string.copy_sucsess, Toast.LENGTH_SHORT);
			}
			break;
		case 3:
			{
				StringBuilder sb = new StringBuilder();
				ElementNode el = owner.findTarget();
				owner.collectText(el, sb);
				String text = sb.toString();
				ClipboardManager cm = (ClipboardManager)
				BrowserEngine.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(text);
				ToastManager.showBottomResourceToast(R.string.copy_sucsess, Toast.LENGTH_SHORT);
			}
			break;
		}
		// Runs after every position, including ones outside 0 to 3, which otherwise do nothing.
		if (BrowserEngine.getInstance().getSettings().isFirstPressMenu()) {
			BrowserEngine.getInstance().getSettings().setFirstPressMenu(false);
		}
	}
}
