/*
 * On click, clears WebView icons, form data and the WebView cache directory through
 * BrowserSettings.clearWebData, then download-manager data, then the network manager's cache. The
 * last two calls sit outside the try, so they run even when the catch is taken.
 */
package com.tencent.mtt.engine.browser;

import android.view.View;

import com.tencent.mtt.engine.AppEngine;

import java.io.IOException;

class ClearDataClickListener implements View.OnClickListener
{
	final SettingPanelView owner;

	ClearDataClickListener(SettingPanelView owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) 
	{					
    	try 
    	{			
    		if (false)
    		{
    			throw (IOException) null;
    		}
    		BrowserSettings.getInstance().clearWebData(AppEngine.getInstance().getContext());
    		
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		AppEngine.getInstance().getDownloadMgr().clearData();

        AppEngine.getInstance().getNetworkMgr().clearCache();
    }
}
