/*
 * Checks the rotating hot words on Home. The test gives a StandInServer a hot-word address and a
 * 5000 ms interval, and waits until the app settings carry that interval. It then replaces the
 * words and their addresses with six entries each and follows the shown line as it moves on by
 * four words per interval. Finally it taps the fifth word and expects its page to open. The
 * original config server address is restored, and the server is stopped in a finally block
 * whatever the assertions do.
 */
package com.tencent.mtt.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.browser.AppSettings;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.stub.StandInServer;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotWordViewTest {

	@Test
	public void hotWordsShowScrollInTurnAndAWordOpensItsPage() throws Exception {
		try (PageServer pages = new PageServer()) {
			pages.page("/w5.html", "text/html", "<html><head><title>Word five</title></head><body>5</body></html>");
			Properties settings = new Properties();
			settings.setProperty("hotword.url", pages.url("/hot"));
			settings.setProperty("hotword.interval", "5000");
			StandInServer standIn = new StandInServer(0, settings);
			String configServer = ConfigRequestManager.configServer;
			try {
				ConfigRequestManager.configServer = standIn.address();
				Host.start(null);
				HotWordView view = Host.find((View) Host.current(), HotWordView.class);
				Host.idleUntil(() -> false, 500);
				// Before any words come from the settings, the line shows the initial words,
				// separated by two spaces.
				assertEquals("News  Weather  Sports", view.primaryTextView.getText().toString());

				// The interval comes with the start page of the config steps.
				AppSettings appSettings = BrowserEngine.getInstance().getSettings();
				assertTrue(Host.idleUntil(() -> appSettings.getHotWordsPeriod() == 5000, 20000));
				// Words and addresses are matched by position in the two comma lists, so only the
				// fifth address points at a real page.
				appSettings.setHotWords("w1,w2,w3,w4,w5,w6");
				appSettings.setHotWordsUrls("u1,u2,u3,u4," + pages.url("/w5.html") + ",u6");

				// Every interval (the first one a minute at most) the next four words come in turn.
				for (int i = 0; i < 61 && !view.primaryTextView.getText().toString().startsWith("w"); i++)
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				// The line is split on the double-space separator, so four parts mean four words
				// are shown at a time.
				String[] shown = view.primaryTextView.getText().toString().split("  ");
				assertEquals(4, shown.length);
				// Drops the leading "w" to get the number of the first shown word.
				int first = Integer.parseInt(shown[0].substring(1));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
				Host.idleUntil(() -> false, 300);
				// The next line must start four words further on, wrapping over six. Starting at
				// w1 gives (1 + 3) % 6 + 1 = 5, and starting at w5 gives (5 + 3) % 6 + 1 = 3.
				int next = (first + 3) % 6 + 1;
				assertEquals("w" + next, view.primaryTextView.getText().toString().split("  ")[0]);
				String five = "w5";
				// Waits up to 20 seconds for a turn in which w5 is shown, because only a shown
				// word can be tapped.
				assertTrue(Host.idleUntil(() -> view.primaryTextView.getText().toString().contains(five), 20000));
				// Reuses the text-position tap from PageNavigationTest to hit the word inside the
				// single line of text.
				PageNavigationTest.tap(view.primaryTextView, five);
				BrowserWindow window = Host.awaitPage(20000);
				assertEquals(pages.url("/w5.html"), window.getUrl());
			} finally {
				standIn.stop();
				ConfigRequestManager.configServer = configServer;
			}
		}
	}
}
