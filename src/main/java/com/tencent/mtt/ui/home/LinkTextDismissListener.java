/*
 * Clears the pressed link of its LinkTextView when the dialog it listens to is dismissed.
 */
package com.tencent.mtt.ui.home;

import android.content.DialogInterface;

class LinkTextDismissListener implements
android.content.DialogInterface.OnDismissListener
{
	final LinkTextView ltv;


	LinkTextDismissListener(LinkTextView view)
	{
		ltv = view;
	}


	@Override
	public void onDismiss(DialogInterface arg0)
	{
		ltv.clearPressedLink();
	}
}
