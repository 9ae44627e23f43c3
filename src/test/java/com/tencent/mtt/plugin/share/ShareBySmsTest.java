/*
 * Shares the open page by text message. The option menu entry opens a chooser whose first row is
 * the message type, and clicking that row starts the SMS composer with the page title and address
 * in its body.
 */
package com.tencent.mtt.plugin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.window.BrowserWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareBySmsTest {

	@Test
	public void sharedPageGoesToTheSmsComposerWithTitleAndUrl() throws Exception {
		try (PageServer server = new PageServer()) {
			// The query carries both id and sid; the share must keep id and drop sid.
			String url = server.url("/news.html?id=7&sid=abc");
			server.page("/news.html", "text/html", "<html><head><title>Big News</title></head><body>N</body></html>");
			MainActivity activity = Host.start(url).get();
			BrowserWindow window = Host.awaitPage(20000);
			assertNotNull(window);

			// Option menu item 5 is triggered through Host; the chooser dialog appears
			// asynchronously, hence the wait.
			Host.optionMenu(5);
			assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MttAlertDialog, 2000));
			Dialog chooser = ShadowDialog.getLatestDialog();
			ListView types = Host.find(chooser.getWindow().getDecorView(), ListView.class);
			assertEquals(activity.getString(R.string.share_type_message),
					((android.widget.TextView) Host.find(types.getAdapter().getView(0, null, types), android.widget.TextView.class)).getText().toString());
			// Clicks row 0 with the adapter's own view and item id, as a touch on that row would.
			types.performItemClick(types.getAdapter().getView(0, null, types), 0, types.getAdapter().getItemId(0));

			Intent sms = shadowOf(activity).getNextStartedActivity();
			assertEquals("vnd.android-dir/mms-sms", sms.getType());
			// the session id is left out of the shared address
			assertEquals("Big News " + server.url("/news.html?id=7"), sms.getStringExtra("sms_body"));
		}
	}
}
