package com.tencent.mtt.ui.input;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.SearchEngineItem;
import com.tencent.mtt.ui.UrlAutoCompleteAdapter;
import com.tencent.mtt.ui.window.MttFunctionWindow;

/**
 * A function window for typing a URL, a search or a bookmark: the input line at the top with
 * suggestions under it. The soft keyboard shows while the window is up. windowType is the
 * window's id (6 URL, 5 search, 7 bookmark); the mode picks the kind of suggestions (0 address,
 * 1 bookmark, 2 search). In search mode the engine's icon before the field opens the engine
 * chooser.
 */
public abstract class InputWindow extends MttFunctionWindow implements InputView.InputListener, OnEngineChangedListener
{
	protected InputView inputView;
	InputMethodManager inputMethodManager;
	private int windowMode;
	private final Handler handler = new InputWindowHandler(this);
	private SearchEngineDialog engineDialog;
	private ImageView engineButton;

	public InputWindow(Context context)
	{
		super(context);
	}

	public InputWindow(Context context, int theme)
	{
		super(context, theme);
	}

	public InputWindow(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
	{
		super(context);
		setCancelable(cancelable);
		setOnCancelListener(cancelListener);
	}

	@Override
	protected void onCreate(Bundle state)
	{
		super.onCreate(state);
		initWindow();
		inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputView = new InputView(getContext(), this);
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.TOP);
		content.addView(inputView, new LinearLayout.LayoutParams(-1, -2));
		setContentView(content);
	}

	/**
	 * The hint of the edit field.
	 */
	@Override
	public void setTitle(int titleId)
	{
		inputView.setHint(titleId);
	}

	private void addEngineButton()
	{
		engineButton = new ImageView(getContext());
		inputView.inputLine.addView(engineButton, 0, new LinearLayout.LayoutParams(-2, -1));
		engineDialog = new SearchEngineDialog(getContext(), engineButton);
		engineDialog.setOnEngineChangedListener(this);
		int index = BrowserEngine.getInstance().getSettings().getSearchEngine();
		engineDialog.selectItem(index);
		engineButton.setImageDrawable(engineDialog.getItemIcon(index));
		engineButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				engineDialog.showAtAnchor();
			}
		});
	}

	@Override
	public void onEngineChanged(SearchEngineItem item)
	{
		engineButton.setImageDrawable(item.getIcon());
	}

	public void setWindowMode(int mode)
	{
		windowMode = mode;
	}

	/**
	 * Suggestions are built again each time the window shows, and the keyboard comes up.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		inputView.editText.setAdapter(createAddressAdapter());
		if (windowMode == 2 && engineButton == null)
			addEngineButton();
		inputView.editText.requestFocus();
		handler.sendEmptyMessageDelayed(5, 200);
		onInputShown();
	}

	@Override
	protected void onStop()
	{
		handler.sendEmptyMessage(6);
		onInputHidden();
		super.onStop();
	}

	/**
	 * Visited pages and bookmarks.
	 */
	protected AddressAdapter createAddressAdapter()
	{
		UrlAutoCompleteAdapter adapter = new UrlAutoCompleteAdapter(getContext(), R.layout.autocomplete_item,
				R.id.autoComplete_title, R.id.autoComplete_url, R.id.autoCompleteIcon, windowMode);
		BrowserEngine engine = BrowserEngine.getInstance();
		adapter.addHistoryItems(engine.getMessageCenter().getAllHistory());
		adapter.addSiteItems(engine.getBookmarks().getBookmarkList());
		return adapter;
	}

	public abstract void onInputSubmit(String content, Bundle bundle);

	/**
	 * With text the button submits it; an empty field closes the window.
	 */
	@Override
	public void onButtonClick()
	{
		String content = inputView.getInputText();
		if (TextUtils.isEmpty(content))
		{
			onCancel();
		}
		else
		{
			Bundle bundle = null;
			if (!TextUtils.isEmpty(inputView.title))
			{
				bundle = new Bundle();
				bundle.putString("title", inputView.title);
			}
			onInputSubmit(content, bundle);
		}
	}

	public void onCancel()
	{
		BrowserEngine.getInstance().getWindowManager().closeWindow(windowType);
	}

	@Override
	public void onBackPressed()
	{
		onCancel();
	}

	public void onInputShown()
	{
	}

	public void onInputHidden()
	{
	}
}
