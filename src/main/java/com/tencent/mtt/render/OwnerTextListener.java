/*
 * Forwards a delivered string to its TextLabelItem; when the label has a manager, it then
 * re-records the picture and refreshes the web view.
 */
package com.tencent.mtt.render;

import com.tencent.mtt.engine.StringCallback;

class OwnerTextListener implements StringCallback {
	final TextLabelItem owner;

	OwnerTextListener(TextLabelItem pOwner) {
		owner = pOwner;
	}

	public void onResult(String pText) {
		owner.onTextChanged(pText);
		if (owner.getManager() != null) {
			owner.getManager().recordPicture();
			owner.getManager().getWebView().refresh();
		}
	}
}
