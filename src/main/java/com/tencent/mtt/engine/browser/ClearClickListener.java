/*
 * Handles a click by clearing history through the browser engine's message center, then removing
 * stored WebView cookies through the BrowserSettings singleton.
 */
package com.tencent.mtt.engine.browser;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class ClearClickListener implements View.OnClickListener
{
	final SettingPanelView owner;

	ClearClickListener(SettingPanelView owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v)
	{		
		
		BrowserEngine.getInstance().getMessageCenter().clearHistory();						
		
		BrowserSettings.getInstance().clearCookies();
		
     }
}
