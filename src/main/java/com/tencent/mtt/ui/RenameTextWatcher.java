/*
 * Hides the rename dialog's duplicate_text line after each edit of the name.
 */
package com.tencent.mtt.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.ui.dialog.MttAlertDialog;

/**
 * Hides the rename dialog's error line as soon as the name is edited again.
 */
class RenameTextWatcher implements TextWatcher {
	final FileMenuItemListener entry;
	final MttAlertDialog dialog;

	RenameTextWatcher(FileMenuItemListener entry, MttAlertDialog dialog) {
		this.entry = entry;
		this.dialog = dialog;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Looked up on each edit; when the dialog has no such view, nothing happens.
		View warning = dialog.findViewById(R.id.duplicate_text);
		if (warning != null)
			warning.setVisibility(View.GONE);
	}
}
