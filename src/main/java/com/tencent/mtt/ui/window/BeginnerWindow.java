package com.tencent.mtt.ui.window;

import android.content.Context;

import com.tencent.mtt.ui.BeginnerShowPage;

/**
 * Function window 4: the guide for new users; any tap closes it.
 */
public class BeginnerWindow extends MttFunctionWindow {

	public BeginnerWindow(Context context) {
		super(context);
		initWindow();
		windowType = 4;
		BeginnerShowPage page = new BeginnerShowPage(context);
		page.setOnClickListener(new BeginnerClickListener(this));
		setContentView(page);
	}
}
