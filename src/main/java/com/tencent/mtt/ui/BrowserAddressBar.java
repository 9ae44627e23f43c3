/*
 * The browser's address bar, holding a clickable URL field and a search button. A tap on the URL
 * opens input window 6 with the current display URL and action 101 or 102, and the search button
 * opens window 5. Each tap first tells the registered listener and closes the attached window's
 * popups. A result with action 103 is loaded through the engine if the URL is special, or else in
 * the attached window. The bar stays visible while the window keeps its address bar locked, and it
 * consumes every key event.
 */
package com.tencent.mtt.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.home.Home;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.MttWindowEventListener;

public class BrowserAddressBar extends CustomAnimationLinearLayout implements View.OnClickListener,
		BrowserWindow.IFullScreenListener, MttWindowEventListener {

	private int urlState = -1;

	TextView urlInput;

	private Button searchButton;

	private BrowserWindow window = null;

	private OnClickAddressBarListener clickListener;

	/**
	 * This starts as "" rather than null, so the equals check in setUrl can run before any URL is
	 * set.
	 */
	private String currentUrl = "";

	public BrowserAddressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(R.layout.browser_addressbar, this);

		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.VERTICAL);

		urlInput = (TextView) findViewById(R.id.urlinput);

		urlInput.setOnClickListener(this);
		urlInput.setClickable(true);
		urlInput.setLongClickable(true);
		urlInput.setOnLongClickListener(new AddressBarLongClickListener(this));

		searchButton = (Button) findViewById(R.id.searchinput);

		searchButton.setOnClickListener(this);
		searchButton.setFocusable(false);

		initViews();

	}

	public BrowserAddressBar(Context context) {
		this(context, null);
	}

	private void initViews() {

	}

	private void openAddressInput(boolean ishome) {
		Bundle b = new Bundle();
		b.putString("url", currentUrl);

		// && binds tighter than ||, so action 101 is sent when the window's type is 100 or the
		// listener is a Home. Otherwise 102 is sent.
		if (window != null && window.getWindowType() == 100 || clickListener != null
				&& clickListener instanceof Home)
			b.putInt("action", 101);
		else
			b.putInt("action", 102);
		BrowserEngine.getInstance().getWindowManager().showWindow(6, this, b);

	}

	public void setUrl(String url) {
		// The raw URL is compared with the stored display form, so a URL that toDisplayUrl
		// rewrites is converted and set again on every call.
		if (url != null && !currentUrl.equals(url)) {
			currentUrl = UrlUtils.toDisplayUrl(url);
			urlInput.setText(currentUrl);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Returning true claims every key event without passing it on to the child views.
		return (true);
	}

	public void setWindow(BrowserWindow w) {
		this.window = w;
	}

	public void setOnClickAddressBarListener(OnClickAddressBarListener l) {
		this.clickListener = l;
	}

	@Override
	public void onClick(View view) {

		// The listener is told about taps on both the URL field and the search button, before the
		// popups close and the matching window opens.
		if (clickListener != null)
			clickListener.onClickAddressBar(view);

		int viewId = view.getId();

		if (window != null)
			window.dismissPopups();

		switch (viewId) {
		case R.id.urlinput:
			openAddressInput(false);
			break;

		case R.id.searchinput:
			BrowserEngine.getInstance().getWindowManager().showWindow(5, this);
			break;

		}

	}

	@Override
	public void onFullScreenChanged(int duration) {

	}

	@Override
	public void setVisibility(int visibility) {

		// 地址栏被锁定时始终保持可见
		if (window != null && window.isAddressBarLocked())
			visibility = View.VISIBLE;
		super.setVisibility(visibility);
	}

	@Override
	public void onWindowResult(int _id, Bundle b) {

		if (b != null) {
			String url = b.getString("url");
			int action = b.getInt("action");
			// Only action 103 is handled. Special URLs open through the engine, and any other URL
			// loads in the attached window with mode byte 4, or is dropped if no window is set.
			if (action == 103) {
				if (url != null) {
					if (UrlUtils.isSpecialUrl(url))
						BrowserEngine.getInstance().openUrl(url);
					else {

						if (window != null)
							window.loadUrl(url, (byte) 4);

					}

				}

			}
		}
	}
}
