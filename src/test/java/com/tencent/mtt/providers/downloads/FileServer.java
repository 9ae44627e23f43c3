package com.tencent.mtt.providers.downloads;

import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;
import com.tencent.mtt.Host;
import com.tencent.mtt.ui.window.BrowserWindow;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * For the download tests: a server on 127.0.0.1 that sends a file of size bytes slowly (1 KB every 100 ms) from
 * the offset a Range header asks for, and keeps the Range header of each request ("none" without one).
 */
public class FileServer implements AutoCloseable {

	public final List<String> ranges = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public FileServer(String path, int size) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(path, exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			ranges.add(range == null ? "none" : range);
			int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(range == null ? 200 : 206, size - from);
			byte[] chunk = new byte[1024];
			Arrays.fill(chunk, (byte) 'x');
			try (OutputStream out = exchange.getResponseBody()) {
				for (int i = from; i < size; i += chunk.length) {
					out.write(chunk, 0, Math.min(chunk.length, size - i));
					out.flush();
					Thread.sleep(100);
				}
			} catch (IOException | InterruptedException e) {
				// the client stopped reading
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/**
	 * Follows the first link of the page with the keys, as a user without a touch screen does, once the page
	 * has laid it out.
	 */
	public static void followFirstLink(BrowserWindow window) {
		Host.idleUntil(() -> {
			window.webView.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			return window.webView.getAutoFillManager() != null && window.webView.getAutoFillManager().getCurrentItem() != null;
		}, 5000);
		window.webView.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
