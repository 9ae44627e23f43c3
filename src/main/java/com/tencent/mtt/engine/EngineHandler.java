/*
 * Runs engine commands on the handler's thread, chosen by message.what, with arg1, arg2 and obj
 * carrying the window id, a byte animation state, a URL, text or a PendingMessage. Most cases hand
 * work to the WindowManager: loading or opening URLs, switching windows, and going back or
 * forward. Settings cases build a SettingsState with only the changed fields marked, apply it
 * through the settings manager and sometimes flush the network. Window types above 100 are treated
 * as BrowserWindow and window 100 as the home slot. Codes 999 and 997 end the activity or the
 * process.
 */
package com.tencent.mtt.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.http.BaseRequest;
import com.tencent.mtt.engine.http.FormBody;
import com.tencent.mtt.ui.dialog.MttAlertDialog.MttAlertDlgBuilder;
import com.tencent.mtt.ui.home.Home;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.MttWindow;
import com.tencent.mtt.ui.window.WindowManager;

class EngineHandler extends Handler {

	EngineHandler(BrowserEngine browserengine) {
		super();
		this.engine = browserengine;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Codes 1 and 23 load obj in window arg1. The cast to byte keeps only the low 8 bits of
		// arg2, so 300 becomes 44.
		case 1:
		case 23: {
			String url = (String) message.obj;
			int windowId = message.arg1;
			int AnimalState = message.arg2;			
			BrowserEngine.getInstance().getWindowManager()
					.loadUrlInWindow(windowId, (byte) AnimalState, url);
			break;
		}

		// Code 2 opens the URL with the last flag false; code 15 below is the same call with true.
		case 2: {
			String url = (String) message.obj;
			int animalState = message.arg1;

			BrowserEngine.getInstance().getWindowManager().openUrl(url,(byte) animalState, false);			
			break;
		}

		// obj must be a PendingMessage. Its newTab flag goes to loadUrlWithBody as the last
		// argument.
		case 3: {
			PendingMessage msg = (PendingMessage) message.obj;
			String url = msg.text;
			FormBody values = msg.target;
			int windowId = msg.windowId;
			boolean isLocalEvnet = msg.newTab;
			BrowserEngine.getInstance().getWindowManager()
					.loadUrlWithBody(windowId, url, values, isLocalEvnet);

			break;
		}

		// Codes 4, 10, 37, 13 and 12 each show one fixed window: 100, 1, 15, 5 and 4.
		case 4: {
			BrowserEngine.getInstance().getWindowManager().showWindow(100);

			break;
		}

		case 10: {
			BrowserEngine.getInstance().getWindowManager().showWindow(1);
			break;
		}

		// Goes back only when the top window is a browser window whose type equals arg1. For
		// example, arg1 101 with window 102 on top is ignored, so a stale request cannot move a
		// different window.
		case 5: {
			int windowId = message.arg1;
			MttWindow view = BrowserEngine.getInstance().getWindowManager()
					.getCurrentWindow();

			if (view != null) {
				int topWindowId = view.getWindowType();
				if ((topWindowId > 100) && (topWindowId == windowId)) {
					engine.goBack(windowId);
				}
			}
			break;
		}

		// Same guard as code 5, but moves forward.
		case 6: {

			int windowId = message.arg1;

			MttWindow view = BrowserEngine.getInstance().getWindowManager()
					.getCurrentWindow();

			if (view != null) {
				int topWindowId = view.getWindowType();
				if ((topWindowId > 100) && (topWindowId == windowId)) {
					engine.goForward(windowId);
				}
			}
			break;
		}

		case 37:
			BrowserEngine.getInstance().getWindowManager().showWindow(15);
			break;

		case 13:
			BrowserEngine.getInstance().getWindowManager().showWindow(5);
			break;

		case 12:
			BrowserEngine.getInstance().getWindowManager().showWindow(4);
			break;

		case 15: {
			String url = (String) message.obj;
			int AnimalState = message.arg1;
			BrowserEngine.getInstance().getWindowManager()
					.openUrl(url, (byte) AnimalState, true);
			
			break;
		}

		// The cast requires the current window to be a BrowserWindow whenever arg1 is above 100,
		// because the guard checks arg1 and not the window's type.
		case 111:
			if (message.arg1 > 100) {
				BrowserWindow browserwindow1 = (BrowserWindow) engine
						.getWindowManager().getCurrentWindow();
				browserwindow1.setLoading(true);
			}
			break;

		case 112:
			if (message.arg1 > 100) {
				BrowserWindow browserwindow2 = (BrowserWindow) engine
						.getWindowManager().getCurrentWindow();
				browserwindow2.setLoading(false);
			}
			break;

		// The size is applied to the settings manager, stored in the browser settings and flushed
		// before any window is laid out again.
		case 20: {

			int windowId = message.arg1;
			int textSize = message.arg2;

			SettingsState settings = new SettingsState();

			settings.setFontSize(textSize);
			AppEngine.getInstance().getSettingsMgr().applySettings(settings);
			BrowserEngine.getInstance().getSettings().setFontSize(textSize);
			AppEngine.getInstance().flushNetwork();

			// Every browser window of the list is laid out again, also under the settings window.
			// Window 100 is updated only when it is a Home.
			for (MttWindow browserWindow : engine.getWindowManager().getWindows()) {
				if (browserWindow.getWindowType() > 100)
					((BrowserWindow) browserWindow).onTextSizeChanged(windowId, textSize);
			}
			MttWindow w = engine.getWindowManager().getWindow(100);
			if (w instanceof Home) {
				Home home = (Home) w;
				home.onTextSizeChanged(windowId, textSize);
			}
			break;
		}

		// The show-images setting takes the stored isPreLoad flag.
		case 19:

			SettingsState showImagesSettings = new SettingsState();

			showImagesSettings.setShowImages(engine.getSettings().isPreLoad());
			AppEngine.getInstance().getSettingsMgr()
					.applySettings(showImagesSettings);

			break;

		// Night mode takes isLinkUnderline and fullscreen takes isLoadImage. Both are marked
		// changed in one SettingsState.
		case 21: {
			SettingsState nightModeSettings = new SettingsState();

			nightModeSettings.setNightMode(BrowserEngine.getInstance().getSettings().isLinkUnderline());
			nightModeSettings.setFullscreen(BrowserEngine.getInstance().getSettings().isLoadImage());
			AppEngine.getInstance().getSettingsMgr()
					.applySettings(nightModeSettings);
			AppEngine.getInstance().flushNetwork();
			break;
		}

		// The current window must be non-null here; only a browser window on top has its settings
		// refreshed.
		case 22: {
			SettingsState javaScriptSettings = new SettingsState();

			javaScriptSettings.setJavaScriptEnabled(BrowserEngine.getInstance().getSettings().isEnableWwwTransform());
			AppEngine.getInstance().getSettingsMgr()
					.applySettings(javaScriptSettings);

			if (engine.getWindowManager().getCurrentWindow().getWindowType() > 100) {
				BrowserWindow window = (BrowserWindow) engine
						.getWindowManager().getCurrentWindow();
				window.refreshSettings();
			}
			break;
		}

		// Codes 30, 31 and 32 mirror codes 1, 2 and 15 but use the swipe variants.
		case 30: {
			String url = (String) message.obj;
			int windowId = message.arg1;
			int animalState = message.arg2;
			BrowserEngine.getInstance().getWindowManager()
					.loadUrlInWindowWithSwipe(windowId, (byte) animalState, url);
			break;
		}

		case 31: {
			String url = (String) message.obj;
			BrowserEngine.getInstance().getWindowManager()
					.openUrlWithSwipe(url,(byte) message.arg1, false);
			break;
		}

		case 32:
			String url = (String) message.obj;
			BrowserEngine.getInstance().getWindowManager()
					.openUrlWithSwipe(url, (byte) message.arg1,true);
			break;
		// A browser window on top loads the URL itself, and home (100) opens it instead. Any other
		// top window, or none at all, drops the request.
		case 33: {

			String url1 = (String) message.obj;
			byte obj = (byte) message.arg1;

			WindowManager windowManager = BrowserEngine.getInstance()
					.getWindowManager();
			MttWindow topWindow = windowManager.getCurrentWindow();

			if (topWindow != null) {
				int topWindowId = topWindow.getWindowType();
				if (topWindowId > 100)
					windowManager.loadUrlInWindow(topWindowId, obj, url1);
				else if (topWindowId == 100)
					windowManager.openUrl(url1, obj, false);
			}
			break;
		}

		case 45:
			this.engine.getWindowManager().showUI();
			break;

		// Readiness is cleared before the activity finishes, so other code sees the engine as
		// down. engine.mContext must be an Activity.
		case 999:
			BrowserEngine.getInstance().setReady(false);
			engine.getTextCache().clearCache();
			Activity activity = (Activity) engine.mContext;
			activity.finish();
			BaseRequest.sharedList.clear();
			break;

		// Shows obj as the body of an info dialog with a single OK button and no listener.
		case 38: {
			String msgText = (String) message.obj;
			MttAlertDlgBuilder builder = new MttAlertDlgBuilder(
					engine.getContext());
			builder.setMessage(msgText);
			builder.setTitle(R.string.info, R.drawable.dialog_select_icon);
			builder.setButton(R.string.ok, null);
			builder.create().show();
			break;
		}

		// 设置横屏,竖屏
		case 39: {
			// arg1 0 and 1 pick portrait and landscape. Any other value applies a state with the
			// landscape flag left unmarked.
			SettingsState orientation = new SettingsState();
			// 竖屏
			if (message.arg1 == 0) {
				orientation.setLandscape(false);
			}
			// 横屏
			if (message.arg1 == 1) {
				orientation.setLandscape(true);
			}
			AppEngine.getInstance().getSettingsMgr().applySettings(orientation);
			break;
		}

		// Shows home only when obj's page name is exactly "home".
		case 41: {
			String spstr = (String) message.obj;
			if ("home".equals(UrlUtils.getPageName(spstr)))
				BrowserEngine.getInstance().getWindowManager().showWindow(100);
			break;
		}

		case 42: {
			boolean showTitleBar = BrowserEngine.getInstance().getSettings()
					.isShowStatusBar();

			// Passes the stored title-bar flag straight to setStatusBarShown.
			this.engine.setStatusBarShown(showTitleBar);
			break;
		}

		case 43: {
			PendingMessage javaScriptMessage = (PendingMessage) message.obj;
			String javaScript = javaScriptMessage.text;
			FormBody values2 = javaScriptMessage.target;

			// Posted in the window it was sent from, like code 3.
			BrowserEngine.getInstance().getWindowManager()
					.loadUrlWithBody(javaScriptMessage.windowId, javaScript, values2, javaScriptMessage.newTab);
			break;
		}
		// Loads the URL in the current window through loadUrlInCurrent.
		case 44:

			String url2 = (String) message.obj;
			byte animalState2 = (byte) message.arg1;

			BrowserEngine.getInstance().getWindowManager()
					.loadUrlInCurrent(url2, animalState2);
			break;
			
		// obj must be a Boolean or null, and null counts as false. The value is stored, read back,
		// and then given to the engine and the window manager.
		case 998:
			boolean wasTitleBarShowing = (message.obj == null)?false:(Boolean)message.obj;
						
			BrowserEngine.getInstance().getSettings().setShowStatusBar(wasTitleBarShowing);
        	boolean showTitleBar2 = BrowserEngine.getInstance().getSettings().isShowStatusBar();
			this.engine.setStatusBarShown(showTitleBar2);
			
			BrowserEngine.getInstance().getWindowManager().applyTitleBarSetting(wasTitleBarShowing);
			break;
			
		// Kills this process immediately, so nothing queued after this message runs.
		case 997:		
			Process.killProcess(Process.myPid());
			break;
		}

	}

	/**
	 * Engine given at construction; several cases reach the same engine through
	 * BrowserEngine.getInstance().
	 */
	final BrowserEngine engine;
}
