package com.tencent.mtt;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Browser;

/**
 * What a VIEW intent from another application asks for: the application that sent it, the link
 * target it names, whether it wants a new window (flag 1), and its extras.
 */
public class LaunchParams {
	private int flag;
	private String sourcePackage;
	private String target;
	private Bundle extras;

	public void parse(Intent intent) {
		extras = intent.getExtras();
		flag = intent.getBooleanExtra(Browser.EXTRA_CREATE_NEW_TAB, false) ? 1 : 0;
		sourcePackage = intent.getStringExtra(Browser.EXTRA_APPLICATION_ID);
		target = intent.getStringExtra("target");
	}

	public int getFlag() {
		return flag;
	}

	public String getSourcePackage() {
		return sourcePackage;
	}

	public String getTarget() {
		return target;
	}

	public Bundle getExtras() {
		return extras;
	}
}
