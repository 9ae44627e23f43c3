/*
 * On click, clears the app data source, then removes saved form passwords and HTTP auth
 * credentials from the WebView database through BrowserSettings.clearPasswords.
 */
package com.tencent.mtt.engine.browser;

import android.view.View;

import com.tencent.mtt.engine.AppEngine;

class ClearPasswordClickListener implements View.OnClickListener
{
	final SettingPanelView owner;

	ClearPasswordClickListener(SettingPanelView owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) {                	 	
        AppEngine.getInstance().getDataSource().clearAll();    	
    	BrowserSettings.getInstance().clearPasswords(AppEngine.getInstance().getContext());
    }
}
