package com.tencent.mtt.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.BrowserTitleBar;
import com.tencent.mtt.ui.ToolBar;

/**
 * A window with an id below 100 (settings, input, downloads, ...). It is a full-screen dialog
 * above the window list; the WindowManager sets windowType and extras before it shows it.
 */
public class MttFunctionWindow extends Dialog implements MttWindow {

	protected int windowType;
	protected Bundle extras;
	private final Handler handler = new FunctionWindowHandler(this);
	private View contentView;

	public MttFunctionWindow(Context context) {
		super(context);
	}

	public MttFunctionWindow(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * No title, full screen, and the dialog animation once the window exists.
	 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setLayout(-1, -1);
		handler.post(new DialogAnimationSetter(this));
	}

	@Override
	public void setContentView(View view) {
		contentView = view;
		super.setContentView(view);
	}

	public int getWindowType() {
		return windowType;
	}

	public void activate() {
		onWindowActive();
	}

	public void setFullScreen(boolean fullScreen, boolean animate) {
		if (fullScreen)
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public int getContentHeight() {
		return getViewHeight();
	}

	public int getViewWidth() {
		return getWindowWidth();
	}

	public int getViewHeight() {
		return getWindowHeight();
	}

	public int getWindowWidth() {
		int w = contentView != null ? contentView.getWidth() : 0;
		return w != 0 ? w : getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public int getWindowHeight() {
		int h = contentView != null ? contentView.getHeight() : 0;
		return h != 0 ? h : getContext().getResources().getDisplayMetrics().heightPixels;
	}

	public void showMultiWindows() {
		BrowserEngine.getInstance().getWindowManager().showMultiWindows();
	}

	public void showOptionMenu() {
	}

	public void onSizeChanged(int width, int height) {
	}

	public void setupToolBar(ToolBar toolBar) {
	}

	public void setupTitleBar(BrowserTitleBar titleBar) {
	}

	public void onWindowActive() {
	}

	public void onWindowInactive() {
	}

	public void onWindowShown() {
	}

	public void onWindowHidden() {
	}

	/**
	 * Applies the full-screen setting again when asked to, then redraws.
	 */
	public void refresh(boolean fullScreenChanged) {
		if (fullScreenChanged)
			setFullScreen(BrowserEngine.getInstance().getWindowManager().isFullScreen(), false);
		refreshContent();
	}

	/**
	 * Redraws the content after a setting changed.
	 */
	public void refreshContent() {
		if (contentView != null)
			contentView.invalidate();
	}
}
