package com.tencent.mtt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.ui.window.BrowserWindow;
import com.tencent.mtt.ui.window.MttBrowserWindow;
import com.tencent.mtt.ui.window.MttWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (`mvn -q test -Dtest=Start [-Durl=...] [-Dtransform=true] [-Dplugin=...] [-Dpng=...]`): starts MainActivity under Robolectric,
 * with a VIEW intent when a URL is given, runs the main looper until the program is idle, prints the current
 * window and saves a picture of the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		String url = System.getProperty("url", "");
		boolean transform = Boolean.getBoolean("transform");
		String plugin = System.getProperty("plugin");
		if (plugin != null) {
			// the README's install step: plugins/flash/flash.inf in the data folder names the plug-in's file and
			// main class; its data goes to the storage card, mounted as on a phone
			File info = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data/plugins/flash/flash.inf");
			info.getParentFile().mkdirs();
			Files.write(info.toPath(), ("standin.jar\n" + plugin + "\n").getBytes("UTF-8"));
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		}
		MainActivity activity = Host.start(transform ? null : url).get();
		if (transform) {
			// fast-page mode, as the settings window turns it on: pages come through the broker server
			BrowserEngine.getInstance().getSettings().setEnableWwwTransform(true);
			BrowserEngine.getInstance().postMessage22();
			BrowserEngine.getInstance().openUrlInTab(url, (byte) 4);
		}
		if (!url.isEmpty())
			Host.awaitPage(Long.getLong("wait", 20000));
		MttWindow window = Host.current();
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
