/*
 * Covers the offer to remember a login. Submitting a form with a password shows a save dialog;
 * accepting posts the form and writes the account, and a later visit fills both fields back in. An
 * empty password is posted with no offer. logIn types into the first two text items and taps the
 * only button. The tests read the request the PageServer got, and the stored account through
 * reflection.
 */
package com.tencent.mtt.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.account.AccountStore;
import com.tencent.mtt.engine.account.AccountInfo;
import com.tencent.mtt.render.ButtonWidget;
import com.tencent.mtt.render.TextItem;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedPasswordTest {

	/**
	 * A plain post form whose user and password inputs are the only text fields, followed by one
	 * submit button.
	 */
	static final String LOGIN = "<html><head><title>Login</title></head><body><form action=\"/session\" method=\"post\">"
			+ "User name <input type=text name=user><br>Password <input type=password name=pass><br>"
			+ "<input type=submit value=\"Login\"></form></body></html>";

	/**
	 * TextItem 0 is the user field and TextItem 1 the password field; the password input is
	 * counted as a TextItem too.
	 */
	static void logIn(BrowserWindow window, String user, String password) {
		FormSubmitTest.type(window, FormSubmitTest.nth(window, TextItem.class, 0), user);
		FormSubmitTest.type(window, FormSubmitTest.nth(window, TextItem.class, 1), password);
		FormSubmitTest.tap(window, FormSubmitTest.nth(window, ButtonWidget.class, 0));
	}

	@Test
	public void savedLoginIsPostedStoredAndFilledInOnTheNextVisit() throws Exception {
		try (PageServer server = new PageServer()) {
			// The form's fields sit in one block inside it.
			server.page("/login.html", "text/html", LOGIN.replace("post\">", "post\"><div>").replace("</form>", "</div></form>"));
			server.page("/session", "text/html", "<html><head><title>Welcome</title></head><body>Welcome</body></html>");
			Host.start(server.url("/login.html"));
			BrowserWindow window = Host.awaitPage(20000);

			logIn(window, "alice", "s3cret");
			// The dialog is shown right after the submit tap, and OK is pressed before the test
			// waits for the POST.
			Dialog save = ShadowDialog.getLatestDialog();
			assertTrue(save instanceof MttAlertDialog && save.isShowing());
			Host.findText(save.getWindow().getDecorView(), "OK").performClick();
			assertTrue(Host.idleUntil(() -> server.requests.size() == 2, 5000));
			assertEquals("POST", server.requests.get(1).method);
			assertEquals("user=alice&pass=s3cret", server.requests.get(1).body());

			// account.dat keeps the password as the password and the user name beside it.
			AccountStore store = new AccountStore();
			// A new store loads what the browser saved, so the checks read the stored data.
			store.load();
			// The accounts list is private, so it is read by reflection; index 0 is the first
			// saved account.
			Field accounts = AccountStore.class.getDeclaredField("accounts");
			accounts.setAccessible(true);
			AccountInfo account = (AccountInfo) ((List) accounts.get(store)).get(0);
			assertEquals("s3cret", account.getPassword());
			assertEquals("alice", account.getToken());

			// Lets the welcome page from the submission finish before the login page is loaded
			// again.
			Host.awaitPage(5000);
			window.loadUrl(server.url("/login.html"), (byte) 0);
			// The condition includes the filled-in password, so it holds only once fill-in has
			// run, not merely once the page has loaded.
			assertTrue(Host.idleUntil(() -> "Login".equals(window.getTitle()) && !window.isAddressBarLocked()
					&& "s3cret".equals(FormSubmitTest.nth(window, TextItem.class, 1).getValue()), 10000));
			assertEquals("alice", FormSubmitTest.nth(window, TextItem.class, 0).getValue());
		}
	}

	@Test
	public void loginWithAnEmptyPasswordIsPostedWithoutAnOfferToSave() throws Exception {
		try (PageServer server = new PageServer()) {
			server.page("/login.html", "text/html", LOGIN);
			server.page("/session", "text/html", "<html><body>Password needed</body></html>");
			Host.start(server.url("/login.html"));
			BrowserWindow window = Host.awaitPage(20000);
			// The latest dialog before the login. A save offer after the submit would replace it
			// as the latest.
			Dialog before = ShadowDialog.getLatestDialog();

			logIn(window, "alice", "");
			assertTrue(Host.idleUntil(() -> server.requests.size() == 2, 5000));
			// The empty password is still sent, as pass= with no value.
			assertEquals("user=alice&pass=", server.requests.get(1).body());
			assertSame(before, ShadowDialog.getLatestDialog());
		}
	}
}
