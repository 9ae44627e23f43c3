/*
 * Carries out a link's pop-up menu choice: 0 opens the link in the background, and 1 offers it as
 * a fast link through the internat.addsnapshot broadcast.
 */
package com.tencent.mtt.ui.home;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.toast.ToastManager;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.Link;
import com.tencent.mtt.ui.dialog.MttCenterPopMenu;

class LinkMenuListener implements MttCenterPopMenu.CenterPopMenuItemListener
{
	final LinkTextView ltv;
	final Link lnk;


	LinkMenuListener(LinkTextView view, Link link)
	{
		ltv = view;
		lnk = link;
	}


	@Override
	public void onItemClick(int index)
	{
		switch (index)
		{
		case 0 :
			// Links marked TYPE_WEB, such as those in PageNavigation's mttweb folder, open in a
			// new window; all others open in a new tab.
			if (lnk.getType() == Link.TYPE_WEB)
				BrowserEngine.getInstance().openUrlInNewWindow(lnk.getUrl(),
						(byte) 5, true);
			else
				BrowserEngine.getInstance().openUrlInNewTab(lnk.getUrl(),
						(byte) 5);
			ToastManager.showBottomResourceToast(R.string.open_url_background,
					Toast.LENGTH_SHORT);
			break;
		case 1 :
			Intent intent = new Intent("internat.addsnapshot");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("url", lnk.getUrl());
			intent.putExtra("title", lnk.getTitle());
			ltv.getContext().sendBroadcast(intent);
			break;
		}
	}
}
