package com.tencent.mtt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.SplashView;
import com.tencent.mtt.ui.window.MttWindow;

/**
 * The browser's activity. It gives the engine its context and window manager, shows the splash
 * while the engine starts, then starts the services; when they have loaded it shows Home and
 * carries out the intent it was started with (and each later one).
 */
public class MainActivity extends Activity {

	private UrlMessageHandler urlHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrowserEngine engine = BrowserEngine.getInstance();
		engine.setContext(this);
		urlHandler = new UrlMessageHandler(this);
		takeIntent(getIntent(), true);
		new SplashView(this, new Starter());
	}

	/**
	 * Runs when the splash ends, after the engine was initialised by the splash. The services
	 * report the end of their loading with message 2 to the activity's handler.
	 */
	void start() {
		BrowserEngine engine = BrowserEngine.getInstance();
		engine.setLocale(engine.getSettings().getLanguage());
		engine.startServices(urlHandler);
	}

	/**
	 * The handler of the link actions (messages 102 and 104) and of the engine's ready message.
	 */
	public Handler getUrlHandler() {
		return urlHandler;
	}

	void onEngineReady() {
		BrowserEngine engine = BrowserEngine.getInstance();
		engine.setReady(true);
		engine.getWindowManager().switchToWindow(100);
		engine.handleLaunchIntent(getIntent(), false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		takeIntent(intent, false);
		if (BrowserEngine.getInstance().isReady())
			BrowserEngine.getInstance().handleLaunchIntent(intent, true);
	}

	/**
	 * Tells the engine what the intent asks for: 3 opens a VIEW link of another application, 4 a
	 * desktop shortcut, 1 or 2 shows the downloads, 5 an update notification, 0 a plain launch.
	 */
	private void takeIntent(Intent intent, boolean fresh) {
		BrowserEngine engine = BrowserEngine.getInstance();
		String action = intent.getAction();
		if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
			engine.setPendingIntent(intent);
			engine.setPendingAction(3);
		} else if ("com.tencent.QQBrowser.action.SHORTCUT".equals(action) && intent.getData() != null) {
			engine.setLaunchIntent(intent);
			engine.setPendingAction(4);
		} else if ("com.tencent.QQBrowser.action.SHOWDOWNLOAD".equals(action)) {
			engine.setPendingAction(fresh ? 2 : 1);
		} else if ("com.tencent.QQBrowser.action.UPDATE".equals(action)) {
			engine.setPendingAction(5);
		} else {
			engine.setPendingAction(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BrowserEngine.getInstance().refreshOnResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		BrowserEngine engine = BrowserEngine.getInstance();
		if (engine.isInitialized())
			engine.setLocale(engine.getSettings().getLanguage());
	}

	/**
	 * Back goes back in the page, or from a page without history to Home; at Home it leaves. Menu
	 * opens the current window's option menu.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BrowserEngine engine = BrowserEngine.getInstance();
		if (keyCode == KeyEvent.KEYCODE_BACK && engine.isReady()) {
			MttWindow window = engine.getWindowManager().getCurrentWindow();
			if (window != null && window.getWindowType() > 100)
				engine.goBack(window.getWindowType());
			else
				engine.postMessage999();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU && engine.isReady()) {
			engine.getWindowManager().hideMultiWindows();
			engine.getWindowManager().getCurrentWindow().showOptionMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		BrowserEngine engine = BrowserEngine.getInstance();
		if (engine.isReady())
			engine.release();
		engine.setReady(false);
		engine.shutdownFeatures();
		super.onDestroy();
	}

	class Starter implements Runnable {
		public void run() {
			start();
		}
	}
}
