package com.tencent.mtt.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * A preference whose dialog can be closed with the back key; a back press counts as cancel.
 */
public class WorkingDialogPreference extends DialogPreference
{
	public WorkingDialogPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void showDialog(Bundle state)
	{
		super.showDialog(state);
		getDialog().setOnKeyListener(new WorkingDialogKeyListener(this));
	}

	/**
	 * Closes the dialog; cancelled reports it as not confirmed.
	 */
	void closeDialog(DialogInterface dialog, boolean cancelled)
	{
		dialog.dismiss();
		onDialogClosed(!cancelled);
	}
}
