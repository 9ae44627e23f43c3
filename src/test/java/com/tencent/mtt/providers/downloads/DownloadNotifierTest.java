/*
 * Follows one slow download through its notices. A page link to the FileServer file is followed
 * with the keys and confirmed. Notice 2 must appear as ongoing with a count text, and it must be
 * gone once completion notice 1 appears. Both tap intents share an action, and delivering the
 * completion intent to the activity reopens window 15 after back has left it.
 */
package com.tencent.mtt.providers.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.ui.window.MttFunctionWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {

	/**
	 * A running download has an ongoing notice, a finished one a completion notice in its place; a tap on
	 * either opens the download list.
	 */
	@Test
	public void noticesFollowTheDownloadAndOpenTheList() throws Exception {
		// Looked up by the literal name "notification", the platform's notification service.
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService("notification");
		// 64 KB at 1 KB every 100 ms takes about 6.4 s, long enough to catch the ongoing notice
		// before the completion one.
		try (PageServer server = new PageServer(); FileServer files = new FileServer("/big.bin", 64 * 1024)) {
			// Config requests go to the page server.
			ConfigRequestManager.configServer = server.url("/wup");
			server.page("/p.html", "text/html", "<html><body><a href=\"" + files.url("/big.bin") + "\">big</a></body></html>");
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Registers sizes for the external storage directory so the free-space check has
			// values to read.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
			ActivityController<MainActivity> activity = Host.start(server.url("/p.html"));
			FileServer.followFirstLink(Host.awaitPage(20000));
			assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
			// Confirms the download dialog by its OK text; the download starts only after this.
			Host.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();

			assertTrue(Host.idleUntil(() -> shadowOf(manager).getNotification(2) != null, 5000));
			Notification ongoing = shadowOf(manager).getNotification(2);
			assertEquals("1 downloads in progress", shadowOf(ongoing).getContentText().toString());
			// The ongoing flag is what keeps the running notice from being cleared by the user.
			assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
			// The tap intent is kept now, because notice 2 is cancelled once the download
			// finishes.
			Intent ongoingTap = shadowOf(ongoing.contentIntent).getSavedIntent();

			assertTrue(Host.idleUntil(() -> shadowOf(manager).getNotification(1) != null, 10000));
			// By the time notice 1 exists, notice 2 must already have been cancelled, so the
			// completion notice takes the ongoing one's place.
			assertEquals(null, shadowOf(manager).getNotification(2));
			Notification done = shadowOf(manager).getNotification(1);
			assertEquals("Download complete", shadowOf(done).getContentText().toString());
			Intent doneTap = shadowOf(done.contentIntent).getSavedIntent();
			assertEquals(ongoingTap.getAction(), doneTap.getAction());

			((MttFunctionWindow) Host.current()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() != 15, 2000));
			// Delivers the completion tap intent to the running activity, as a tap on the notice
			// would.
			activity.newIntent(doneTap);
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 15, 3000));
		}
	}
}
