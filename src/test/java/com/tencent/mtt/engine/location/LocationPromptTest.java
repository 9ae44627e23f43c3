/*
 * Drives a page whose response headers ask for the device location, and checks what the browser
 * sends back after the user answers the prompt. asking registers the page with the q-need, q-nkey
 * and q-tip headers, answer waits for the prompt and presses a button, and answered waits for the
 * request that carries q-gps. The answer headers are encrypted, and decrypt turns them back into
 * text with a key derived from the q-nkey value. The first round refuses and expects "no". The
 * second round fakes a GPS fix, a GSM cell and a Wi-Fi scan through Robolectric shadows and checks
 * each reported value.
 */
package com.tencent.mtt.engine.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.internat.mtt.R;
import com.tencent.mtt.Host;
import com.tencent.mtt.PageServer;
import com.tencent.mtt.engine.config.UserInfo;
import com.tencent.mtt.ui.dialog.MttAlertDialog;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocationPromptTest {

	private static final String KEY = "0123456789abcdef";
	private static final String PAGE = "<html><head><title>Where</title></head><body>Near you</body></html>";

	/** What the server reads from an answer header: hex of the data encrypted under the key it gave. */
	private static String decrypt(String hex) throws Exception {
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[8], "DES"));
		byte[] key = MessageDigest.getInstance("MD5").digest(des.doFinal(HexFormat.of().parseHex(KEY)));
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return new String(aes.doFinal(HexFormat.of().parseHex(hex)), StandardCharsets.UTF_8);
	}

	private static void asking(PageServer server) {
		// q-tip is sent percent-encoded, and answer checks that the prompt shows it decoded as
		// "Share where you are?".
		server.page("/where.html", "text/html", PAGE, "q-need: cellid,wifimac,gps", "q-nkey: " + KEY,
				"q-tip: Share%20where%20you%20are%3F");
	}

	/** Waits for the prompt, lets the page be served plainly from now on and presses the button. */
	private static void answer(PageServer server, int button) {
		assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MttAlertDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 20000));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(Host.findText(prompt.getWindow().getDecorView(), "Share where you are?") != null);
		// The page is registered again without the asking headers, so the reload that carries the
		// answer gets a plain page.
		server.page("/where.html", "text/html", PAGE);
		// button is a string resource id; its text in the application's current resources is used
		// to find and click the matching button in the dialog.
		Host.findText(prompt.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(button)).performClick();
	}

	/**
	 * Waits until more than before requests have been recorded and the newest one carries q-gps,
	 * then returns that newest request. before lets the caller skip requests made earlier in the
	 * test.
	 */
	private static PageServer.Request answered(PageServer server, int before) {
		assertTrue(Host.idleUntil(() -> server.requests.size() > before
				&& server.requests.get(server.requests.size() - 1).headers.get("q-gps") != null, 20000));
		return server.requests.get(server.requests.size() - 1);
	}

	@Test
	public void aPageAskingForTheLocationPromptsAndGetsItOnlyAfterYes() throws Exception {
		try (PageServer server = new PageServer()) {
			asking(server);
			Host.start(null);
			// the sites allowed to ask, as the configuration keeps them
			UserInfo config = new UserInfo();
			config.load();
			// The page's host is added to recentList and saved before any window loads the page.
			config.recentList.add("127.0.0.1");
			config.save();

			BrowserWindow window = com.tencent.mtt.engine.BrowserEngine.getInstance().getWindowManager().newWindow(1);
			window.loadUrl(server.url("/where.html"), (byte) 4);
			answer(server, R.string.cancel);
			// The 1 skips the request made by loading where.html, so the request returned is the
			// one carrying the refusal.
			PageServer.Request refused = answered(server, 1);
			assertEquals("no", decrypt(refused.headers.get("q-gps").get(0)));
			assertEquals("no", decrypt(refused.headers.get("q-cell").get(0)));

			// what the device offers: a GPS fix, a GSM cell and an access point
			Context context = RuntimeEnvironment.getApplication();
			LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			GsmCellLocation cell = new GsmCellLocation();
			cell.setLacAndCid(4660, 17);
			shadowOf(phone).setNetworkType(TelephonyManager.NETWORK_TYPE_GPRS);
			shadowOf(phone).setNetworkOperator("46000");
			shadowOf(phone).setCellLocation(cell);
			ScanResult station = new ScanResult();
			station.SSID = "home";
			station.BSSID = "00:11:22:33:44:55";
			station.level = -40;
			shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(station));
			// answer replaced the page with a plain one, so the asking headers are registered
			// again before the second load.
			asking(server);
			// Taken before the reload, so the reload is request before + 1 and the answer must
			// come after it.
			int before = server.requests.size();
			window.loadUrl(server.url("/where.html"), (byte) 4);
			answer(server, R.string.ok);
			Location here = new Location(LocationManager.GPS_PROVIDER);
			here.setLongitude(113.5);
			here.setLatitude(22.25);
			// The fix is simulated again on each pass of the wait, until a request beyond the
			// reload has been recorded.
			Host.idleUntil(() -> {
				shadowOf(locations).simulateLocation(here);
				return server.requests.size() > before + 1;
			}, 20000);
			PageServer.Request given = answered(server, before + 1);
			// Longitude comes before latitude, each with six decimals, so 113.5 becomes
			// "113.500000".
			assertEquals("113.500000,22.250000", decrypt(given.headers.get("q-gps").get(0)));
			// The operator "46000" appears as "460" and "00", followed by the lac 4660 and the cid
			// 17 set above.
			assertEquals("460,00,4660,17", decrypt(given.headers.get("q-cell").get(0)));
			// The access point is reported as its SSID and its BSSID with the colons removed, and
			// the entry ends with ";".
			assertEquals("home,001122334455;", decrypt(given.headers.get("q-wifi").get(0)));
		}
	}
}
