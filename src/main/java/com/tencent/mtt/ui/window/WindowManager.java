package com.tencent.mtt.ui.window;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.SettingsState;
import com.tencent.mtt.engine.browser.SettingsWindow;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.ui.BookMarkManagementWindow;
import com.tencent.mtt.ui.home.Home;
import com.tencent.mtt.ui.input.SearchInputWindow;
import com.tencent.mtt.ui.input.UrlInputWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Owns every window of the activity. Home (100) and the browser windows (above 100) are views in
 * the activity's content view, of which one is current; function windows (below 100) are dialogs
 * shown above them, the last one shown being on top.
 */
public class WindowManager {

	/**
	 * Height of the status bar, for popups placed by screen position.
	 */
	public static int topOffset;

	/**
	 * Told the number of windows in the list whenever it changes.
	 */
	public interface WindowEventListener {
		void onWindowEvent(int windowCount);
	}

	private static final int MAX_WINDOWS = 12;

	private final Activity activity;
	private final WindowFlipper root;
	private final Handler handler = new Handler();
	private final ArrayList<MttWindow> windows = new ArrayList<MttWindow>();
	private final ArrayList<MttFunctionWindow> functionWindows = new ArrayList<MttFunctionWindow>();
	private final SparseArray<MttWindowEventListener> resultListeners = new SparseArray<MttWindowEventListener>();
	private final ArrayList<WindowEventListener> eventListeners = new ArrayList<WindowEventListener>();
	// Window opened for an application or link target, so its next links go to the same window.
	private final HashMap<String, Integer> launchWindows = new HashMap<String, Integer>();
	private MttBrowserWindow current;
	private BrowserWindow lastBrowserWindow;
	private MultiWindowManagerView multiWindowView;
	private int orientation = -1;
	private boolean popupShowing;
	private int requestId;

	public WindowManager(Activity activity) {
		this.activity = activity;
		activity.setTheme(BrowserEngine.getInstance().getSettings().getCurrentTheme());
		root = new WindowFlipper(activity);
		activity.setContentView(root);
		Resources res = activity.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		topOffset = id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public MttWindow getCurrentWindow() {
		MttFunctionWindow top = getTopFunctionWindow();
		return top != null ? top : current;
	}

	/**
	 * The last function window shown that is still on screen; dismissed ones are dropped.
	 */
	private MttFunctionWindow getTopFunctionWindow() {
		for (Iterator<MttFunctionWindow> it = functionWindows.iterator(); it.hasNext();)
			if (!it.next().isShowing())
				it.remove();
		return functionWindows.isEmpty() ? null : functionWindows.get(functionWindows.size() - 1);
	}

	public MttWindow getWindow(int id) {
		getTopFunctionWindow();
		for (MttWindow w : windows)
			if (w.getWindowType() == id)
				return w;
		for (MttFunctionWindow w : functionWindows)
			if (w.getWindowType() == id)
				return w;
		return null;
	}

	public List<MttWindow> getWindows() {
		return windows;
	}

	public int getWindowCount() {
		return windows.size();
	}

	public boolean hasBrowserWindow() {
		for (MttWindow w : windows)
			if (w.getWindowType() > 100)
				return true;
		return false;
	}

	public void addWindowEventListener(WindowEventListener listener) {
		eventListeners.add(listener);
	}

	private void notifyWindowEvent() {
		for (WindowEventListener l : eventListeners)
			l.onWindowEvent(windows.size());
	}

	private MttBrowserWindow addWindow(MttBrowserWindow w, int position) {
		windows.add(position, w);
		w.setVisibility(View.GONE);
		root.addView(w, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addWindowEventListener(w.toolBar);
		notifyWindowEvent();
		return w;
	}

	/**
	 * Makes a window current. Home is made on first use; a function window id shows that window.
	 * Switching to a window of the list closes the function windows above it.
	 */
	public MttWindow switchToWindow(int id) {
		if (id < 100) {
			showWindow(id);
			return getWindow(id);
		}
		MttBrowserWindow w = (MttBrowserWindow) getWindow(id);
		if (w == null && id == 100)
			w = addWindow(new Home(activity), 0);
		if (w == null)
			return current;
		closeFunctionWindows();
		if (w != current) {
			if (current != null)
				current.onWindowHidden();
			current = w;
			if (w instanceof BrowserWindow)
				lastBrowserWindow = (BrowserWindow) w;
			w.onWindowShown();
			root.scheduleCleanup();
			handler.post(new WindowShower(this, w));
		}
		return w;
	}

	public void showWindow(int id) {
		showWindow(id, null, null);
	}

	public void showWindow(int id, Bundle extras) {
		showWindow(id, null, extras);
	}

	public void showWindow(int id, MttWindowEventListener listener) {
		showWindow(id, listener, null);
	}

	/**
	 * Shows a function window above the others, with extras as its arguments and listener as the
	 * receiver of its result. A window that is shown again with extras while it is open closes and
	 * hands them to its listener as its result.
	 */
	public void showWindow(int id, MttWindowEventListener listener, Bundle extras) {
		if (id >= 100) {
			switchToWindow(id);
			return;
		}
		MttFunctionWindow w = (MttFunctionWindow) getWindow(id);
		if (w != null && w.isShowing() && extras != null && resultListeners.get(id) != null) {
			sendWindowResult(id, extras);
			return;
		}
		if (w == null)
			w = createFunctionWindow(id);
		if (w == null)
			return;
		w.windowType = id;
		w.extras = extras;
		if (listener != null)
			resultListeners.put(id, listener);
		else
			resultListeners.remove(id);
		functionWindows.remove(w);
		functionWindows.add(w);
		w.show();
		w.onWindowShown();
		handler.post(new WindowShower(this, w));
	}

	private MttFunctionWindow createFunctionWindow(int id) {
		switch (id) {
		case 1:
			return new FavoriteWindow(activity);
		case 3:
			return new SettingsWindow(activity);
		case 4:
			return new BeginnerWindow(activity);
		case 5:
			return new SearchInputWindow(activity);
		case 6:
			return new UrlInputWindow(activity);
		case 7:
			return new BookMarkManagementWindow(activity);
		case 15:
			return new DownloadWindow(activity);
		case 16:
			return new DownloadConfirmWindow(activity);
		case 17:
			return new FunctionBrowserWindow(activity);
		case 18:
			return new SafeDangerInfoWindow(activity);
		case 19:
			return new DangerInstallWindow(activity);
		}
		return null;
	}

	/**
	 * Hands a function window's result to the one that opened it, and closes the window.
	 */
	public void sendWindowResult(int id, Bundle result) {
		MttWindowEventListener listener = resultListeners.get(id);
		closeWindow(id);
		if (listener != null)
			listener.onWindowResult(id, result);
	}

	/**
	 * Closes a function window, or removes a browser window from the list; closing the current one
	 * makes the window before it current. Home is never closed.
	 */
	public void closeWindow(int id) {
		if (id < 100) {
			MttFunctionWindow f = (MttFunctionWindow) getWindow(id);
			resultListeners.remove(id);
			if (f != null) {
				functionWindows.remove(f);
				f.onWindowHidden();
				handler.post(new FunctionWindowDismisser(this, f));
			}
			return;
		}
		MttWindow w = getWindow(id);
		if (id == 100 || w == null)
			return;
		int index = windows.indexOf(w);
		windows.remove(w);
		root.removeView((View) w);
		eventListeners.remove(((BrowserWindow) w).toolBar);
		((BrowserWindow) w).release();
		launchWindows.values().remove(Integer.valueOf(id));
		if (w == lastBrowserWindow)
			lastBrowserWindow = null;
		if (w == current) {
			current = null;
			switchToWindow(windows.isEmpty() ? 100 : windows.get(Math.max(index - 1, 0)).getWindowType());
		}
		notifyWindowEvent();
	}

	private void closeFunctionWindows() {
		while (getTopFunctionWindow() != null)
			closeWindow(getTopFunctionWindow().getWindowType());
	}

	/**
	 * Adds a browser window at position in the list, or returns null when the list is full.
	 */
	public BrowserWindow newWindow(int position) {
		if (windows.size() >= MAX_WINDOWS)
			return null;
		int id = 101;
		while (getWindow(id) != null)
			id++;
		BrowserWindow w = new BrowserWindow(activity, id);
		addWindow(w, Math.min(position, windows.size()));
		return w;
	}

	/**
	 * The window an intent from another application opens in: a new one when flag is 1, else the
	 * window opened before for the same link target or application, else a new one for it. Without
	 * a target or application -1 is returned, and the caller picks a window.
	 */
	public int resolveWindowId(int flag, String sourcePackage, String target) {
		String key = target != null ? target : sourcePackage;
		if (flag != 1 && key == null)
			return -1;
		Integer id = key == null ? null : launchWindows.get(key);
		if (flag != 1 && id != null && getWindow(id.intValue()) != null)
			return id.intValue();
		BrowserWindow w = newWindow(windows.size());
		if (w == null)
			return -1;
		if (key != null)
			launchWindows.put(key, Integer.valueOf(w.getWindowType()));
		return w.getWindowType();
	}

	/**
	 * The browser window a link opens in: a new one when asked, else the current or last used
	 * browser window. A full list reuses the current window.
	 */
	private BrowserWindow getTargetWindow(boolean newWindow) {
		BrowserWindow w = null;
		if (!newWindow)
			w = current instanceof BrowserWindow ? (BrowserWindow) current : lastBrowserWindow;
		if (w == null)
			w = newWindow(windows.size());
		if (w == null)
			w = current instanceof BrowserWindow ? (BrowserWindow) current : lastBrowserWindow;
		return w;
	}

	/** Loads url in the target window and shows it; a new window (message 15) stays behind the current one. */
	public BrowserWindow openUrl(String url, byte cmd, boolean newWindow) {
		BrowserWindow w = getTargetWindow(newWindow);
		if (w == null)
			return null;
		w.loadUrl(url, cmd);
		if (!newWindow)
			switchToWindow(w.getWindowType());
		return w;
	}

	public void openUrlWithSwipe(String url, byte cmd, boolean newWindow) {
		BrowserWindow w = openUrl(url, cmd, newWindow);
		if (w != null && newWindow)
			switchToWindow(w.getWindowType());
		slideIn(current);
	}

	public void loadUrlInWindow(int windowId, byte cmd, String url) {
		MttWindow w = getWindow(windowId);
		if (w instanceof BrowserWindow)
			((BrowserWindow) w).loadUrl(url, cmd);
		else
			openUrl(url, cmd, false);
	}

	public void loadUrlInWindowWithSwipe(int windowId, byte cmd, String url) {
		loadUrlInWindow(windowId, cmd, url);
		switchToWindow(windowId);
		slideIn(current);
	}

	public void loadUrlInCurrent(String url, byte cmd) {
		if (current instanceof BrowserWindow)
			((BrowserWindow) current).loadUrl(url, cmd);
		else
			openUrl(url, cmd, false);
	}

	/**
	 * Posts a form body in the given window, or in the window chosen as for openUrl when there is
	 * no such browser window.
	 */
	public void loadUrlWithBody(int windowId, String url, FormBody body, boolean newWindow) {
		MttWindow w = newWindow ? null : getWindow(windowId);
		BrowserWindow target = w instanceof BrowserWindow ? (BrowserWindow) w : getTargetWindow(newWindow);
		if (target == null)
			return;
		target.postUrl(url, body);
		switchToWindow(target.getWindowType());
	}

	private void slideIn(View view) {
		if (view == null)
			return;
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		a.setDuration(300);
		view.startAnimation(a);
	}

	/**
	 * Brings the current window of the list to the front after a page was opened.
	 */
	public void showUI() {
		dismissPopups();
		if (current != null)
			current.activate();
	}

	public void scrollTo(int y) {
		if (current instanceof BrowserWindow)
			((BrowserWindow) current).scrollPageTo(y);
	}

	/**
	 * The current page is drawn again for any event.
	 */
	public void sendEvent(int event) {
		if (current instanceof BrowserWindow)
			((BrowserWindow) current).webView.postInvalidate();
	}

	public void showMultiWindows() {
		if (multiWindowView == null)
			multiWindowView = new MultiWindowManagerView(activity);
		multiWindowView.show(root);
	}

	public void hideMultiWindows() {
		if (multiWindowView != null)
			multiWindowView.dismiss();
	}

	public boolean isToolBarLocked() {
		return multiWindowView != null && multiWindowView.showing;
	}

	/**
	 * True while the window list is on screen with nothing above it.
	 */
	public boolean isShowing() {
		return getTopFunctionWindow() == null && !isToolBarLocked();
	}

	public boolean isActive() {
		return !activity.isFinishing() && activity.hasWindowFocus();
	}

	public void setPopupShowing(boolean showing) {
		popupShowing = showing;
	}

	public boolean isPopupShowing() {
		return popupShowing;
	}

	public void dismissPopups() {
		if (current instanceof BrowserWindow)
			((BrowserWindow) current).dismissPopups();
		popupShowing = false;
	}

	public boolean isFullScreen() {
		return BrowserEngine.getInstance().getSettings().isFullScreen();
	}

	/**
	 * The address bars of the windows follow the title bar setting.
	 */
	public void applyTitleBarSetting(boolean showTitleBar) {
		for (MttWindow w : windows)
			w.setFullScreen(!showTitleBar, true);
	}

	public void applyTheme(int styleRes) {
		BrowserEngine.getInstance().getSettings().setCurrentTheme(styleRes);
		activity.setTheme(styleRes);
		// The page engine takes the theme as the zoom level of a settings change
		SettingsState theme = new SettingsState();
		theme.setZoomLevel(styleRes);
		AppEngine.getInstance().getSettingsMgr().applySettings(theme);
		for (MttWindow w : windows)
			if (w instanceof BrowserWindow)
				((BrowserWindow) w).refreshSettings();
		root.invalidate();
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * -1 follows the sensor, 1 keeps portrait and 0 keeps landscape.
	 */
	public void setScreenOrientation(int orientation) {
		this.orientation = orientation;
		if (orientation == 1)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else if (orientation == 0)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * Id of the next request sent to the servers.
	 */
	public synchronized int getRequestId() {
		return ++requestId;
	}

	/**
	 * Closes the windows of the list, when the activity goes away (the engine is no longer ready)
	 * or its language changed; in the latter case a new Home is shown, and the function windows
	 * stay.
	 */
	public void releaseWindows() {
		for (Iterator<MttWindow> it = windows.iterator(); it.hasNext();) {
			MttWindow w = it.next();
			if (w instanceof BrowserWindow)
				((BrowserWindow) w).release();
			it.remove();
		}
		root.removeAllViews();
		eventListeners.clear();
		launchWindows.clear();
		current = null;
		lastBrowserWindow = null;
		if (BrowserEngine.getInstance().isReady()) {
			current = addWindow(new Home(activity), 0);
			current.onWindowShown();
			handler.post(new WindowShower(this, current));
		}
	}
}
