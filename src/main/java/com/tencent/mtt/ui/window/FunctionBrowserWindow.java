package com.tencent.mtt.ui.window;

import android.content.Context;
import android.widget.LinearLayout;

import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.ui.LightToolBar;

/**
 * Function window 17: a page above the windows, with a tool bar whose OK button closes it (used
 * for the security report of a file).
 */
public class FunctionBrowserWindow extends MttFunctionWindow {

	private final MttWebView webView;

	public FunctionBrowserWindow(Context context) {
		super(context);
		initWindow();
		windowType = 17;
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		webView = new MttWebView(context);
		content.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1f));
		LightToolBar toolBar = new LightToolBar(context);
		toolBar.setWindow(this);
		content.addView(toolBar, new LinearLayout.LayoutParams(-1, -2));
		setContentView(content);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void dismiss() {
		webView.release();
		super.dismiss();
	}
}
