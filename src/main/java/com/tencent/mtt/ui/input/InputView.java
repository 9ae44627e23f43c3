/*
 * Lays out a title, hidden until one is set, over a row holding the auto-complete field and an OK
 * button. The field takes all the width the button leaves. The editor action listener and the
 * button's click listener are both given this view.
 */
package com.tencent.mtt.ui.input;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;

/**
 * The input line of an input window: an optional title above an auto-complete edit field and a
 * button. The IME action submits the text; the button goes to the listener.
 */
public class InputView extends LinearLayout
{
	/**
	 * Receives the submitted text (with a title bundle when a title is set) and button clicks.
	 */
	public interface InputListener
	{
		void onButtonClick();

		void onInputSubmit(String content, Bundle bundle);
	}

	InputListener inputListener;
	final AutoCompleteEditText editText;
	String title;
	final InputMethodManager inputMethodManager;
	final LinearLayout inputLine;
	private final TextView titleView;

	public InputView(Context context, InputListener listener)
	{
		super(context);
		setOrientation(VERTICAL);
		inputListener = listener;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		titleView = new TextView(context);
		titleView.setVisibility(GONE);
		addView(titleView, new LinearLayout.LayoutParams(-1, -2));

		LinearLayout line = new LinearLayout(context);
		line.setOrientation(HORIZONTAL);
		inputLine = line;
		editText = new AutoCompleteEditText(context);
		editText.setSingleLine(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		// Focusing the field selects its whole text, so typing replaces the text instead of adding
		// to it.
		editText.setSelectAllOnFocus(true);
		editText.setOnEditorActionListener(new InputViewEditorListener(this));
		// Zero width with weight 1 gives the field all the row width the button does not take.
		line.addView(editText, new LinearLayout.LayoutParams(0, -2, 1f));
		Button button = new Button(context);
		button.setText(R.string.ok);
		InputViewClickListener clickListener = new InputViewClickListener();
		clickListener.inputView = this;
		button.setOnClickListener(clickListener);
		line.addView(button, new LinearLayout.LayoutParams(-2, -2));
		addView(line, new LinearLayout.LayoutParams(-1, -2));
	}

	public View getEditText()
	{
		return editText;
	}

	public String getInputText()
	{
		return editText.getText().toString();
	}

	public void hideSoftInput()
	{
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void setInputText(String text)
	{
		editText.setText(text);
		// A null text skips the selection; otherwise the cursor goes after the last character,
		// e.g. offset 5 for "hello".
		if (text != null)
			editText.setSelection(text.length());
	}

	public void selectAllText()
	{
		editText.selectAll();
	}

	public void setTitle(String title)
	{
		this.title = title;
		titleView.setText(title);
		// A null or empty title hides the title line again.
		titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
	}

	public void setHint(int hintRes)
	{
		editText.setHint(hintRes);
	}
}
