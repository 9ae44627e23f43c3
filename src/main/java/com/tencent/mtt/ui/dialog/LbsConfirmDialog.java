package com.tencent.mtt.ui.dialog;

import android.content.Context;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.location.LocationSettings;

/**
 * Asks whether a page may use the device location. The answer goes back through the request's
 * LocationSettings (LbsConfirmYesListener / LbsConfirmNoListener).
 */
public class LbsConfirmDialog
{
	static MttAlertDialog dialog;
	static LocationSettings callback;

	/**
	 * request is the LocationSettings of the location request; its request url holds the prompt.
	 */
	public static void show(Context context, Object request)
	{
		callback = (LocationSettings) request;
		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(context);
		builder.setTitle(R.string.prompt, R.drawable.dialog_select_icon);
		builder.setMessage(callback.getRequestUrl());
		builder.setPositiveButton(R.string.ok, new LbsConfirmYesListener());
		builder.setNegativeButton(R.string.cancel, new LbsConfirmNoListener());
		dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
