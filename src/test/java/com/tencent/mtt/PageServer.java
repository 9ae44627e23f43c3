/*
 * Runs an HTTP server on the loopback interface, on a port the system picks, so that tests can
 * serve fixed pages to the browser and then inspect what it sent. Setup calls fill concurrent maps
 * keyed by request path. The handler runs on the server's threads, records each request, and only
 * then answers from those maps, so a test thread can poll the recorded list while requests arrive.
 * Tests must build links with url after construction, because the port is only known once the
 * server is bound.
 */
package com.tencent.mtt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A web server on 127.0.0.1 for the tests: serves the pages a test puts in it and keeps each request it gets.
 */
public class PageServer implements AutoCloseable {

	/**
	 * A snapshot of one received request. The body is read in full before construction, and
	 * headers is the map the exchange returned.
	 */
	public static class Request {
		public final String method, uri;
		public final Map<String, List<String>> headers;
		public final byte[] body;

		Request(HttpExchange exchange, byte[] body) {
			method = exchange.getRequestMethod();
			uri = exchange.getRequestURI().toString();
			headers = exchange.getRequestHeaders();
			this.body = body;
		}

		/**
		 * Decodes as UTF-8 whatever charset the request's Content-Type names.
		 */
		public String body() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	private final HttpServer server;
	/**
	 * Per path, element 0 is the Content-Type and element 1 the text body. Any later elements are
	 * extra header lines in "Name: value" form.
	 */
	private final Map<String, String[]> pages = new ConcurrentHashMap<>();
	/**
	 * Holds every request in arrival order, including those for unknown paths. It is copy-on-write
	 * so that the test thread can iterate while server threads append.
	 */
	public final List<Request> requests = new CopyOnWriteArrayList<>();
	/**
	 * Binary bodies that replace the text body registered for the same path.
	 */
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final Map<String, Long> delays = new ConcurrentHashMap<>();
	/**
	 * The status sent for a known path in place of 200. Paths with no page still get 404.
	 */
	private final Map<String, Integer> statuses = new ConcurrentHashMap<>();

	public PageServer() throws IOException {
		// Port 0 lets the system choose a free port. A backlog of 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// One root context sends every path to handle, which does its own lookup by path.
		server.createContext("/", this::handle);
		server.start();
	}

	/** Serves body at path; extra headers are given as "Name: value" strings. */
	public PageServer page(String path, String type, String body, String... headers) {
		// Packs type, body and headers into one array, so a single put replaces any earlier page
		// for the path. For example, page("/x", "text/plain", "hi", "A: 1") stores {"text/plain",
		// "hi", "A: 1"}.
		String[] page = new String[headers.length + 2];
		page[0] = type;
		page[1] = body;
		System.arraycopy(headers, 0, page, 2, headers.length);
		pages.put(path, page);
		return this;
	}

	/** Serves bytes (an image, say) at path. */
	public PageServer bytes(String path, String type, byte[] body) {
		// The bytes go in before the page entry, so a request for the path never finds the page
		// without its bytes. Whenever files has the path, handle prefers the bytes over the empty
		// text.
		files.put(path, body);
		return page(path, type, "");
	}

	/** Answers requests for path only after millis, so that a test sees the page loading. */
	public PageServer delay(String path, long millis) {
		delays.put(path, millis);
		return this;
	}

	/** Answers requests for path with a redirect (status 301, 302, 303 or 307) to location. */
	public PageServer redirect(String path, int status, String location) {
		// The status is stored first; page then supplies the Location header and an empty body.
		statuses.put(path, status);
		return page(path, "text/html", "", "Location: " + location);
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void handle(HttpExchange exchange) throws IOException {
		// Drains the whole request body before answering, so the recorded request holds it.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			in.transferTo(body);
		}
		// Recording comes before the delay and the reply, so a polling test can see a request
		// whose answer is still pending.
		requests.add(new Request(exchange, body.toByteArray()));
		// The lookup uses the path only, so "/search?q=red" finds the page registered at
		// "/search".
		String[] page = pages.get(exchange.getRequestURI().getPath());
		byte[] bytes = page == null ? "not found".getBytes(StandardCharsets.UTF_8) : page[1].getBytes(StandardCharsets.UTF_8);
		if (files.containsKey(exchange.getRequestURI().getPath()))
			bytes = files.get(exchange.getRequestURI().getPath());
		try {
			// The delay holds this server thread. An interrupt cuts it short and restores the
			// flag, and the response is still sent.
			Thread.sleep(delays.getOrDefault(exchange.getRequestURI().getPath(), 0L));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		exchange.getResponseHeaders().add("Content-Type", page == null ? "text/plain" : page[0]);
		for (int i = 2; page != null && i < page.length; i++) {
			// Splits at the first colon, so a value that itself contains colons, such as a
			// Location URL, stays whole.
			int colon = page[i].indexOf(':');
			exchange.getResponseHeaders().add(page[i].substring(0, colon).trim(), page[i].substring(colon + 1).trim());
		}
		// The length is the exact byte count. A zero length, as for a redirect's empty body, makes
		// the server use chunked encoding.
		exchange.sendResponseHeaders(page == null ? 404 : statuses.getOrDefault(exchange.getRequestURI().getPath(), 200),
				bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Override
	public void close() {
		// Stops with no grace period and closes the listener at once. Each test does this through
		// try-with-resources.
		server.stop(0);
	}
}
