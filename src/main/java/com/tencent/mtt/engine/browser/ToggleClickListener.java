/*
 * On click, resets the app stats manager, then calls updateFlowMeter on the owning panel so that
 * the meter is redrawn after the reset.
 */
package com.tencent.mtt.engine.browser;

import android.view.View;

import com.tencent.mtt.engine.AppEngine;

class ToggleClickListener implements View.OnClickListener
{
	final SettingPanelView owner;

	ToggleClickListener(SettingPanelView owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) 
	{
		AppEngine.getInstance().getStatsMgr().reset();
		owner.updateFlowMeter();
    }
}
