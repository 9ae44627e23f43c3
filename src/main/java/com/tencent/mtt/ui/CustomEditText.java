/*
 * Replaces the long-press menu of an EditText with a list dialog of four text actions. Each action
 * is an EditTextEntry holding an android.R.id action, its label and whether it can act now.
 * Choosing a row comes back through onItemClick, which hands the row's id to
 * EditText.onTextContextMenuItem so the stock editing code does the work.
 */
package com.tencent.mtt.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.tencent.mtt.ui.dialog.MttAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText whose long press opens the browser's own list dialog (select all, cut, copy, paste)
 * instead of the system one. Entries that cannot act now are shown disabled.
 */
public class CustomEditText extends EditText implements MttAlertDialog.MttDlgItemClickListener
{
	public CustomEditText(Context context)
	{
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean performLongClick()
	{
		boolean hasText = length() > 0;
		// Cut and copy need a non-empty selection; equal start and end mean there is only a
		// cursor.
		boolean hasSelection = getSelectionStart() != getSelectionEnd();
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		List entries = new ArrayList();
		entries.add(new EditTextEntry(this, android.R.id.selectAll, android.R.string.selectAll, hasText));
		entries.add(new EditTextEntry(this, android.R.id.cut, android.R.string.cut, hasSelection));
		entries.add(new EditTextEntry(this, android.R.id.copy, android.R.string.copy, hasSelection));
		// Paste needs a clipboard holding a primary clip; a missing clipboard service counts as
		// nothing to paste.
		entries.add(new EditTextEntry(this, android.R.id.paste, android.R.string.paste, clipboard != null && clipboard.hasPrimaryClip()));

		MttAlertDialog.MttAlertDlgBuilder builder = new MttAlertDialog.MttAlertDlgBuilder(getContext());
		builder.setAdapter(new ContextMenuAdapter(this, getContext(), entries), this);
		builder.create().show();
		// Returning true consumes the long press, so the default long-press handling does not also
		// run.
		return true;
	}

	@Override
	public void onItemClick(View view, int position, long id)
	{
		// The id is cast to int and has to be one of the android.R.id values the entries carry for
		// the text view to act on it.
		onTextContextMenuItem((int) id);
	}
}
