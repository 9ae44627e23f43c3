/*
 * Maps message codes 1, 2 and 3 to refreshHome, updateHome and reloadHome on Home; other codes are
 * ignored.
 */
package com.tencent.mtt.ui.home;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler
{
	final Home h;

	HomeHandler(Home home)
	{
		h = home;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
			h.refreshHome();
		else if (msg.what == 2)
			h.updateHome();
		else if (msg.what == 3)
			h.reloadHome();
	}
}
