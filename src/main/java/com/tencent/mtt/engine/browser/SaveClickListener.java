/*
 * On click, clears typed input history in the engine's message center, then the platform browser
 * history and saved searches through BrowserSettings.clearHistory, using the app context.
 */
package com.tencent.mtt.engine.browser;

import android.view.View;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;

class SaveClickListener implements View.OnClickListener
{
	final SettingPanelView owner;

	SaveClickListener(SettingPanelView owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) 
	{
		BrowserEngine.getInstance().getMessageCenter().clearInputHistory();
 		BrowserSettings.getInstance().clearHistory(AppEngine.getInstance().getContext());
    }
}
