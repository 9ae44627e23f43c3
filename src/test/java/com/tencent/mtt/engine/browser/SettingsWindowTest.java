package com.tencent.mtt.engine.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.engine.BrowserEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsWindowTest {

	/** Opens the settings window as a user does: the tool bar's menu button, then the menu's settings entry. */
	public static SettingsWindow openSettings() {
		Host.optionMenu(3);
		Host.idleUntil(() -> Host.current() instanceof SettingsWindow, 2000);
		return (SettingsWindow) Host.current();
	}

	/** Taps the given row of the page the settings panel shows, and lets its slide run. */
	public static void tap(SettingsWindow window, int row) {
		SettingPanelView panel = window.settingsView;
		int height = panel.getResources().getDimensionPixelSize(R.dimen.setting_item_height);
		float y = panel.titleBarHeight + panel.getResources().getDimensionPixelSize(R.dimen.setting_title_item_space_height)
				+ row * height + height / 2f;
		long time = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, y, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50, y, 0));
		Host.idleUntil(() -> false, 300);
	}

	public static void back(SettingsWindow window) {
		window.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idleUntil(() -> false, 300);
	}

	@Test
	public void opensFromTheMenuWritesItsItemsAndClosesWithBack() {
		MainActivity activity = Host.start(null).get();
		SettingsWindow window = openSettings();
		assertEquals(3, window.getWindowType());
		AppSettings settings = BrowserEngine.getInstance().getSettings();

		tap(window, 0); // Browse
		tap(window, 0); // screen rotation: its choices slide in
		tap(window, 1); // portrait
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		tap(window, 2); // landscape
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		tap(window, 0); // automatic
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		back(window);
		tap(window, 2); // pre-load, on by default
		tap(window, 7); // exit with confirm, on by default
		assertFalse(settings.isPreLoad());
		assertFalse(settings.isExitWithConfirm());
		assertTrue(settings.isShowStatusBar());

		back(window); // up to the categories
		assertSame(window, Host.current());
		tap(window, 3); // Downloads
		tap(window, 0); // concurrent downloads: its choices slide in
		tap(window, 4); // 5
		assertEquals(5, settings.getDownloadConcurrentThreshold());

		back(window);
		back(window);
		assertSame(window, Host.current());
		back(window); // at the categories back closes the window
		assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 100, 2000));
	}
}
