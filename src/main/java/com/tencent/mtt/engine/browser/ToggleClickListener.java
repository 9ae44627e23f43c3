package com.tencent.mtt.engine.browser;

import android.view.View;

import com.tencent.mtt.engine.AppEngine;

/**
 * Stats are reset before updateFlowMeter, so the meter shows the reset values.
 */
class ToggleClickListener implements View.OnClickListener
{
	final SettingsView owner;

	ToggleClickListener(SettingsView owner) {
		this.owner = owner;
	}

	@Override
    public void onClick(View v) 
	{
		AppEngine.getInstance().getStatsMgr().resetStats();
		owner.updateFlowMeter();
    }
}
