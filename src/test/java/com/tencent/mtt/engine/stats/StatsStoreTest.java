/*
 * Counts a visit to a page in the running program, closes the program, and reads the stored
 * statistics back with a new StatsStore. This checks that the visit was written and decodes back.
 * The statistics are keyed by page address, and each entry holds a list of URLPV records.
 */
package com.tencent.mtt.engine.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import MTT.ETPV;
import MTT.URLPV;

import com.tencent.mtt.Host;
import com.tencent.mtt.MainActivity;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatsStoreTest {

	/** A visit counted by the running program is written with the JCE encoding when it closes, and read back. */
	@Test
	public void visitStatsAreSavedAndLoadedBack() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/s.html", "text/html", "<html><body>stats</body></html>");
			ActivityController<MainActivity> app = Host.start(null);
			BrowserEngine.getInstance().openUrlInTab(server.url("/s.html"), (byte) 1);
			Host.awaitPage(20000);
			// The activity is taken through pause, stop and destroy so that the statistics are
			// written before the new store loads them.
			app.pause().stop().destroy();

			StatsStore store = new StatsStore();
			store.load();
			ETPV visits = (ETPV) store.entryPageViews.get(server.url("/s.html"));
			assertNotNull(visits);
			URLPV pv = (URLPV) visits.urlPvList.get(0);
			// The visit opened through openUrlInTab with (byte) 1 comes back with entryType 6 and
			// a count of one.
			assertEquals(6, pv.entryType);
			assertEquals(1, pv.pv);
		}
	}
}
