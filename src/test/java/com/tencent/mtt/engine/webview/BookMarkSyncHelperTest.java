/*
 * Serves a JCE-encoded BookMarkList as a download page, and checks that loading it with
 * KmttWap_Act=3 replaces the existing bookmarks with the imported ones. The test first clears the
 * bookmarks and adds one old entry. After the import, the count and the lookups show the old entry
 * gone and only the entries of type 1 kept.
 */
package com.tencent.mtt.engine.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import MTT.BookMark;
import MTT.BookMarkList;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.bookmark.BookmarkManager;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookMarkSyncHelperTest {

	/**
	 * Builds a BookMark from the given fields. type is narrowed to a byte, so values above 127
	 * wrap.
	 */
	static BookMark mark(String title, String url, int type) {
		BookMark bm = new BookMark();
		bm.title = title;
		bm.url = url;
		bm.type = (byte) type;
		return bm;
	}

	@Test
	public void importPageReplacesTheBookmarks() throws Exception {
		try (PageServer server = new PageServer()) {
			ArrayList<BookMark> marks = new ArrayList<BookMark>();
			marks.add(mark("News", "http://127.0.0.1/news", 1));
			marks.add(mark("A folder", "http://127.0.0.1/folder", 0));
			marks.add(mark("Mail", "http://127.0.0.1/mail", 1));
			BookMarkList list = new BookMarkList();
			list.setBookMarks(marks);
			JceOutputStream out = new JceOutputStream();
			out.a("UTF-8");
			list.writeTo(out);
			// small JCE values are all below 0x80, so they pass through the text page unchanged
			server.page("/doDownload", "application/octet-stream", new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
			server.page("/downloadSuccess", "text/html", "<html><head><title>Imported</title></head><body>ok</body></html>");
			server.page("/a.html", "text/html", "<html><head><title>Page A</title></head><body>A</body></html>");

			Host.start(server.url("/a.html"));
			BrowserWindow window = Host.awaitPage(20000);
			BookmarkManager bookmarks = BrowserEngine.getInstance().getBookmarks();
			bookmarks.clearBookmarks();
			BrowserEngine.getInstance().addBookmark("Old", "http://127.0.0.1/old", false);

			// After /doDownload is loaded with KmttWap_Act=3, the browser ends on /downloadSuccess
			// with the same query. That page's title, "Imported", marks the end of the import.
			window.loadUrl(server.url("/doDownload?KmttWap_Act=3"), (byte) 4);
			String done = server.url("/downloadSuccess?KmttWap_Act=3");
			assertTrue(Host.idleUntil(() -> done.equals(window.getUrl()) && "Imported".equals(window.getTitle()), 20000));
			// Three entries were served and one old entry existed, yet two remain. The old entry
			// is gone, and the type 0 entry "A folder" is not added.
			assertEquals(2, bookmarks.countBookmarks());
			assertNull(bookmarks.findByUrl("http://127.0.0.1/old"));
			assertNull(bookmarks.findByUrl("http://127.0.0.1/folder"));
			assertEquals("News", bookmarks.findByUrl("http://127.0.0.1/news").getName());
			assertEquals("Mail", bookmarks.findByUrl("http://127.0.0.1/mail").getName());
		}
	}
}
