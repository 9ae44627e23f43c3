package com.tencent.mtt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.MttBrowserWindow;
import com.tencent.mtt.ui.window.MttWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (the host's part, run as `mvn -q test -Dtest=Start [-Durl=...]`): starts MainActivity
 * under Robolectric, with a VIEW intent when a URL is given, runs the main looper until the program is idle,
 * prints the current window and saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		String url = System.getProperty("url", "");
		Intent intent = url.isEmpty() ? new Intent(Intent.ACTION_MAIN)
				: new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		BrowserEngine engine = BrowserEngine.getInstance();
		long end = System.currentTimeMillis() + Long.getLong("wait", 20000);
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			MttWindow window = engine.isReady() ? engine.getWindowManager().getCurrentWindow() : null;
			// a browser window keeps its address bar locked while its page loads
			if (window != null && (url.isEmpty() || window instanceof BrowserWindow && !((BrowserWindow) window).isAddressBarLocked()))
				break;
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		MttWindow window = engine.getWindowManager().getCurrentWindow();
		System.out.println("window: " + (window == null ? "none" : window.getWindowType()));
		if (window instanceof MttBrowserWindow)
			System.out.println("title: " + ((MttBrowserWindow) window).getTitle());
		if (window instanceof BrowserWindow)
			System.out.println("url: " + ((BrowserWindow) window).getUrl());
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png);
	}
}
