package com.tencent.mtt.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.webview.MttWebView;
import com.tencent.mtt.render.SelectableText;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.providers.downloads.DownloadContract;
import com.tencent.mtt.providers.downloads.FileServer;
import com.tencent.mtt.stub.StandInServer;
import com.tencent.mtt.ui.window.DangerInstallWindow;
import com.tencent.mtt.ui.window.DownloadConfirmWindow;
import com.tencent.mtt.ui.window.FunctionBrowserWindow;
import com.tencent.mtt.ui.window.MttFunctionWindow;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DangerInstallTest {

	/**
	 * Reads the status column of the provider's first row, or 0 when there are no rows; the test
	 * makes only one download.
	 */
	private static int status() {
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(DownloadContract.downloadUri,
				new String[] { "status" }, null, null, null)) {
			return c.moveToFirst() ? c.getInt(0) : 0;
		}
	}

	/**
	 * Depth-first search for any TextView whose text contains the given text, for text that may be
	 * part of a longer label.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (shows(((ViewGroup) view).getChildAt(i), text))
				return true;
		return false;
	}

	/**
	 * With the file check on, a download is confirmed in window 16, which checks the file's address; the finished
	 * row's menu shows the check (window 17); a package that the check finds dangerous asks before install (window
	 * 19); cancel there opens nothing.
	 */
	@Test
	public void aPackageTheCheckFindsDangerousAsksBeforeInstall() throws Exception {
		Properties list = new Properties();
		// The key is "security." plus the host; of the value's "|" fields, the test relies only on
		// the last, shown later after "Details: ".
		list.setProperty("security.127.0.0.1", "3|Trojan|The package sends messages.");
		StandInServer standIn = new StandInServer(0, list);
		// Saved so that finally can put the static value back for later tests.
		String broker = ConfigRequestManager.brokerServer;
		ConfigRequestManager.brokerServer = standIn.address();
		try (PageServer server = new PageServer()) {
			ConfigRequestManager.configServer = server.url("/wup");
			server.page("/p.html", "text/html", "<html><body><a href=\"/x.apk\">the package</a></body></html>");
			server.page("/x.apk", "application/vnd.android.package-archive", "PK0123456789");
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100, 100);
			Host.start(server.url("/p.html"));
			// Turned on after start and before the link is followed, so the confirm window runs
			// the check.
			BrowserEngine.getInstance().getSettings().setFileSecurityTest(true);
			FileServer.followFirstLink(Host.awaitPage(20000));
			assertTrue(Host.idleUntil(() -> Host.current() instanceof DownloadConfirmWindow, 10000));
			View confirm = ((MttFunctionWindow) Host.current()).getWindow().getDecorView();
			// Waits until the text cache marks x.apk from this address as dangerous, which means
			// the broker's answer has been applied.
			assertTrue(Host.idleUntil(() -> BrowserEngine.getInstance().getTextCache().isDangerousApk("x.apk", server.url("/x.apk")), 10000));
			// The broker logs the query as "Security/Security " followed by the file's address.
			assertTrue(standIn.requests.contains("Security/Security " + server.url("/x.apk")));
			Host.findText(confirm, "Download now").performClick();
			assertTrue(Host.idleUntil(() -> status() == 200, 10000));
			// Opens the download list (window 15) directly once the download has finished.
			BrowserEngine.getInstance().getWindowManager().showWindow(15);
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 15, 2000));
			DownloadManagementView view = Host.find(((MttFunctionWindow) Host.current()).getWindow().getDecorView(),
					DownloadManagementView.class);
			// Row index 1 must be a finished item before its menu is used.
			assertTrue(Host.idleUntil(() -> view.listAdapter.itemType(1) == DownloadListAdapter.TYPE_DOWNLOADED_ITEM, 2000));

			// The finished row's menu shows the check's details (window 17).
			View row = view.listAdapter.getView(1, null, view.listView);
			// Calls the long-click listener directly with position 1 and id 1, as a long press on
			// that row would.
			view.listView.getOnItemLongClickListener().onItemLongClick(view.listView, row, 1, 1);
			Host.clickInLatestDialog(R.string.download_security_detail);
			assertTrue(Host.idleUntil(() -> Host.current() instanceof FunctionBrowserWindow && Host.element(
					Host.find(((FunctionBrowserWindow) Host.current()).getWindow().getDecorView(), MttWebView.class),
					SelectableText.class, "Details: The package sends messages.") != null, 10000));
			// Closing window 17 must bring the list (15) back, the state the next click depends
			// on.
			BrowserEngine.getInstance().getWindowManager().closeWindow(17);
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 15, 2000));

			// A plain click on a finished dangerous package must open DangerInstallWindow instead
			// of installing it.
			view.listView.performItemClick(row, 1, 1);
			assertTrue(Host.idleUntil(() -> Host.current() instanceof DangerInstallWindow, 2000));
			DangerInstallWindow danger = (DangerInstallWindow) Host.current();
			assertTrue(shows(danger.getWindow().getDecorView(), "Do not install it."));
			assertNotNull(Host.findText(danger.getWindow().getDecorView(), "x.apk"));
			Host.findText(danger.getWindow().getDecorView(), "Cancel").performClick();
			assertTrue(Host.idleUntil(() -> Host.current().getWindowType() == 15, 2000));
			// After Cancel, no activity such as an installer may have been started.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			// Runs even when an assertion fails, so the static broker address is restored and the
			// server is stopped.
			ConfigRequestManager.brokerServer = broker;
			standIn.stop();
		}
	}
}
