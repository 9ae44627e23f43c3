package com.tencent.mtt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.app.AutoFillManager;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.render.LayoutElement;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.ui.dialog.OptionMenu;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.MttBrowserWindow;
import com.tencent.mtt.ui.window.MttWindow;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part, shared by the start command and the tests: starts MainActivity as Android would and runs
 * the main looper while the program's own threads work.
 */
public final class Host {

	private Host() {
	}

	public static ActivityController<MainActivity> start(String url) {
		Intent intent = url == null || url.isEmpty() ? new Intent(Intent.ACTION_MAIN)
				: new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idleUntil(() -> BrowserEngine.getInstance().isReady() && current() != null, 20000);
		return controller;
	}

	public static MttWindow current() {
		return BrowserEngine.getInstance().getWindowManager().getCurrentWindow();
	}

	/**
	 * Runs the main looper (its clock moving 100 ms a step) until the condition holds or the time is up.
	 */
	public static boolean idleUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * A finger put on view at x, y and lifted after holdMillis of looper time (from 500 ms on, a long press); what
	 * the touch posted has run on return.
	 */
	public static void touch(View view, int x, int y, long holdMillis) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The first view of the given class in root's tree (root included), depth first, or null.
	 */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The first TextView (or Button) in root's tree whose text is text, depth first, or null.
	 */
	public static android.widget.TextView findText(View root, String text) {
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString()))
			return (android.widget.TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				android.widget.TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * The first renderer of the given class on the page the window shows, or null; with text not null, the first text
	 * renderer (SelectableText) showing exactly that text.
	 */
	public static <T extends LayoutElement> T element(BrowserWindow window, Class<T> type, String text) {
		return element(window.webView, type, text);
	}

	public static <T extends LayoutElement> T element(MttWebView view, Class<T> type, String text) {
		AutoFillManager page = view.getAutoFillManager();
		for (LayoutElement e = page == null ? null : page.getTree().getRootElement(); e != null; e = (LayoutElement) e.nextNode())
			if (type.isInstance(e) && (text == null || e instanceof SelectableText && text.equals(((SelectableText) e).text)))
				return type.cast(e);
		return null;
	}

	/**
	 * Waits for the current window to be a browser window whose page has loaded (its address bar is locked while it loads).
	 */
	public static BrowserWindow awaitPage(long millis) {
		idleUntil(() -> current() instanceof BrowserWindow && !((BrowserWindow) current()).isAddressBarLocked(), millis);
		return current() instanceof BrowserWindow ? (BrowserWindow) current() : null;
	}

	/**
	 * Taps the current window's tool bar menu button and, once the option menu shows, its entry (the entry's view id).
	 */
	public static void optionMenu(int entry) {
		((MttBrowserWindow) current()).toolBar.findViewById(R.id.menu).performClick();
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OptionMenu && ShadowDialog.getLatestDialog().isShowing(), 2000);
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
	}

	/**
	 * Taps the view of the latest dialog that shows the string textRes (asserting there is one), then runs the looper
	 * for 300 ms.
	 */
	public static void clickInLatestDialog(int textRes) {
		String text = RuntimeEnvironment.getApplication().getString(textRes);
		View v = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
		idleUntil(() -> false, 300);
	}

	/**
	 * The screen of the dialog showing now, or an empty view when none shows.
	 */
	public static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? new View(RuntimeEnvironment.getApplication()) : d.getWindow().getDecorView();
	}
}
