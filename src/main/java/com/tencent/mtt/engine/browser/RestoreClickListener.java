/*
 * On click, resets app settings via clearAll, then pushes the restored values back into the owning
 * panel: rotation, the fast-page switch, the four engine rows, font size, www transform and
 * download concurrency. The font size is read before and after clearing so that notifyEngine
 * receives both the old and the new size.
 */
package com.tencent.mtt.engine.browser;

import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;

class RestoreClickListener implements View.OnClickListener
{
	final SettingPanelView owner;

	RestoreClickListener(SettingPanelView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		AppSettings settings = BrowserEngine.getInstance().getSettings();
		
		int prevSize = settings.getFontSize();		
		settings.clearAll();
		
		owner.requestRefresh(settings.getRotateScreen());
		
		owner.setSwitchEnabled(settings.getFastPageFavorite());
		owner.refreshEngineA();
		owner.refreshEngineB();
		owner.refreshEngineC();
		owner.refreshEngineD();
		int size = settings.getFontSize();									
		owner.notifyEngine(prevSize, size);
		
		owner.setEngineFlag(settings.isEnableWwwTransform());
		owner.applyIntSetting(settings.getDownloadConcurrentThreshold());
	}

}
