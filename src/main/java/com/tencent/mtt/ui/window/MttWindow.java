package com.tencent.mtt.ui.window;

/**
 * A window of the WindowManager. Id 100 is Home, ids above 100 are browser windows and ids below
 * 100 are function windows.
 */
public interface MttWindow {

	/**
	 * The window's id (not View.getWindowId, which a window that is a View already has).
	 */
	int getWindowType();

	/**
	 * Called when the window becomes the current one again, after the window list closed.
	 */
	void activate();

	void setFullScreen(boolean fullScreen, boolean animate);

	int getContentHeight();

	/**
	 * Size of the area that shows the page.
	 */
	int getViewWidth();

	int getViewHeight();

	/**
	 * Size of the whole window.
	 */
	int getWindowWidth();

	int getWindowHeight();

	void showMultiWindows();

	void showOptionMenu();

	void onWindowShown();

	void onWindowHidden();
}
