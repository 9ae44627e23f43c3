/*
 * Starts the app with no URL and checks that the first start leaves each listed database table in
 * place and the bookmark store ready.
 */
package com.tencent.mtt.database;

import static org.junit.Assert.assertTrue;

import com.tencent.mtt.Host;
import com.tencent.mtt.engine.BrowserEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseStartTest {

	@Test
	public void firstStartCreatesTheTables() {
		Host.start(null);
		DatabaseManager db = DatabaseManager.getInstance();
		// Each table name doubles as the assertion message, so a failure names the missing table.
		for (String table : new String[] { "bookmark_folder", "bookmarks", "history", "recent", "inputhistory", "lastread",
				"snapshot" })
			assertTrue(table, db.tableExists(table));
		// the root folder the bookmarks go into
		assertTrue(BrowserEngine.getInstance().getBookmarks().isReady());
	}
}
