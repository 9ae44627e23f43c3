package com.tencent.mtt.ui.input;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.PopupWindow;

import com.tencent.mtt.ui.CustomEditText;

/**
 * The edit field of the input windows. As the user types, the adapter filters its suggestions and
 * a drop-down list under the field shows them; picking one puts its text in the field and
 * submits it.
 */
public class AutoCompleteEditText extends CustomEditText implements Filter.FilterListener
{
	AddressAdapter adapter;
	final PopupWindow popup;
	int dropDownX;
	int dropDownY;
	final InputMethodManager inputMethodManager;
	private final DropDownListView listView;
	private final AutoCompleteHandler handler = new AutoCompleteHandler(this);

	public AutoCompleteEditText(Context context)
	{
		super(context);
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		listView = new DropDownListView(this, context);
		listView.setOnItemClickListener(new AutoCompleteItemClickListener(this));
		listView.setOnScrollListener(new AutoCompleteScrollListener(this));
		popup = new PopupWindow(context);
		popup.setContentView(listView);
		popup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
		popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popup.setOutsideTouchable(true);
		addTextChangedListener(new AutoCompleteTextWatcher(this));
	}

	public void setAdapter(AddressAdapter adapter)
	{
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	/**
	 * Shows the list right under the field, as wide as the field.
	 */
	void showDropDown()
	{
		int[] pos = new int[2];
		getLocationInWindow(pos);
		dropDownX = pos[0];
		dropDownY = pos[1] + getHeight();
		if (popup.isShowing())
		{
			popup.update(dropDownX, dropDownY, getWidth(), -2);
		}
		else
		{
			popup.setWidth(getWidth());
			popup.setHeight(-2);
			popup.showAtLocation(this, Gravity.NO_GRAVITY, dropDownX, dropDownY);
		}
	}

	void dismissDropDown()
	{
		if (popup.isShowing())
			popup.dismiss();
	}

	/**
	 * The picked suggestion becomes the text and is submitted at once.
	 */
	void onDropDownItemClick(View view, int position, long id)
	{
		Object item = adapter.getItem(position);
		CharSequence text = ((Filter) adapter.getFilter()).convertResultToString(item);
		dismissDropDown();
		setText(text);
		setSelection(length());
		onEditorAction(EditorInfo.IME_ACTION_GO);
	}

	/**
	 * A pending show is dropped: the list will be filtered again for the new text.
	 */
	void onBeforeTextChanged()
	{
		handler.removeMessages(0);
	}

	void onAfterTextChanged()
	{
		if (adapter != null && hasFocus())
			adapter.getFilter().filter(getText(), this);
	}

	@Override
	public void onFilterComplete(int count)
	{
		if (count > 0)
			handler.sendEmptyMessage(0);
		else
			dismissDropDown();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		dismissDropDown();
		super.onDetachedFromWindow();
	}
}
