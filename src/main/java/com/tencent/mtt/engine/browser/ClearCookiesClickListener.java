/*
 * On click, clears cookies held by the app config manager, then WebView cookies through
 * BrowserSettings.clearCookies, which does nothing when none are stored.
 */
package com.tencent.mtt.engine.browser;

import android.view.View;

import com.tencent.mtt.engine.AppEngine;

class ClearCookiesClickListener implements View.OnClickListener
{
	final SettingPanelView owner;

	ClearCookiesClickListener(SettingPanelView owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {		

		AppEngine.getInstance().getConfigMgr().clearCookies();
    	BrowserSettings.getInstance().clearCookies();
    }
}
