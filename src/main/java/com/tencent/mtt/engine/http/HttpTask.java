/*
 * Performs one HTTP or HTTPS exchange through HttpURLConnection for an HttpRequest. execute first
 * initializes ProxyConfig and picks the target: the wup server's "/wup" address for wup requests,
 * otherwise the request URL. It opens a direct, HTTP-proxy or host-rewriting proxy connection,
 * then calls applyRequestHeaders and writeRequestBody before readResponseHeaders, because headers
 * and body must be in place before the response is read. The body is unwrapped for gzip or deflate
 * and returned in a counting stream, and cookies are saved while useCache is on. The connection,
 * streams and response are kept in fields, so close, abort and getResult act on the last execute.
 */
package com.tencent.mtt.engine.http;

import android.webkit.MimeTypeMap;

import com.tencent.mtt.device.MimeTypeMap2;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import java.util.zip.InflaterInputStream;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.engine.webview.BookMarkSyncHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpTask extends HttpConnection {
	private HttpURLConnection connection;
	private HttpRequest request;
	private CountingInputStream responseStream;
	private OutputStream requestStream;
	private URL url;
	private HttpResponseInfo response;

	/**
	 * Static switch shared by every instance: it controls sending Q-UA and the trusted-host
	 * QCookie, Q-GUID and Q-Auth headers.
	 */
	public static boolean qUaEnabled = true;

	HttpTask() {
		// Cookies are read and saved until setUseCache(false) is called.
		useCache = true;
	}

	/**
	 * Returns 0 for a missing, blank or non-numeric value, so 0 also stands for an unknown length;
	 * " 1024 " gives 1024.
	 */
	private long parseLength(String value) {
		if (value != null) {
			try {
				return Long.parseLong(value.trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}	

	/**
	 * getResponseCode sends the request if it has not been sent yet and waits for the status, so
	 * this must run after the headers and body are written.
	 */
	private void readResponseHeaders(HttpURLConnection connection, HttpResponseInfo response) throws IOException {
		if (connection != null) {
			response.setStatusCode(connection.getResponseCode());

			String value;

			value = connection.getHeaderField("Location");
			response.setLocation(value);

			value = connection.getHeaderField("Server");
			response.setServer(value);

			value = connection.getHeaderField("Content-Length");
			response.setContentLength(parseLength(value));

			value = connection.getHeaderField("Content-Encoding");
			response.setContentEncoding(value);

			value = connection.getHeaderField("Charset");
			response.setCharset(value);

			value = connection.getHeaderField("Transfer-Encoding");
			response.setTransferEncoding(value);

			value = connection.getHeaderField("Last-Modified");
			response.setLastModified(value);

			value = connection.getHeaderField("Byte-Ranges");
			response.setByteRanges(value);

			value = connection.getHeaderField("Cache-Control");
			response.setCacheControl(value);

			value = connection.getHeaderField("Connection");
			response.setConnection(value);

			value = connection.getHeaderField("Content-Range");
			response.setContentRange(value);

			value = connection.getHeaderField("Content-Disposition");
			response.setContentDisposition(value);

			value = connection.getHeaderField("q-need");
			response.setQNeed(value);

			value = connection.getHeaderField("q-nkey");
			response.setQKey(value);

			value = connection.getHeaderField("q-tip");
			response.setQTip(value);

			// Defaults to text/html when neither the header nor the URL extension yields a type.
			MimeType mimeType = new MimeType("text", "html", null);
			String contentType = connection.getHeaderField("Content-Type");
			if (contentType == null) {
				// can not get the contentType, try to guess from the ext
				String ext = MimeTypeMap.getFileExtensionFromUrl(connection.getURL().toString());
				if (ext != null) {
					contentType = MimeTypeMap2.getInstance().getMimeTypeFromExtension(ext);
				}
			}

			if (contentType != null) {
				contentType = contentType.trim();
				if (!"".equals(contentType)) {
					// Trace: "text/html; charset=utf-8" splits at ';' into "text/html" and "
					// charset=utf-8", giving type "text", subtype "html" and parameters "utf-8".
					// Everything after the first '=' is kept, so "a=b; c=d" yields "b; c=d".
					int index = contentType.indexOf(';');
					String type = null;
					String parameters = null;

					if (index != -1) {
						type = contentType.substring(0, index);
						parameters = contentType.substring(index + 1);
					} else {
						type = contentType;
					}

					if (type != null) {
						index = type.indexOf('/');
						if (index != -1) {
							mimeType.setType(type.substring(0, index));
							mimeType.setSubtype(type.substring(index + 1));
						} else {
							// With no '/', only the type is set, so the subtype keeps its default
							// "html".
							mimeType.setType(type);
						}
					}

					if (parameters != null) {
						index = parameters.indexOf('=');
						if (index != -1) {
							mimeType.setParameters(parameters.substring(index + 1));
						}
					}
				}
			}

			response.setContentType(mimeType);
		}
	}

	/**
	 * wup requests always send a Content-Length for the body the wup request builds. Other
	 * requests send a body only when the method code is 1, which execute sends as POST, and a form
	 * body exists.
	 */
	private void writeRequestBody(HttpRequest request) throws IOException {
		if (this.request.isWup()) {
			FormBody fb = this.request.getWupRequest().createBody();
			connection.setRequestProperty("Content-Length", String.valueOf(fb.getContentLength()));
			if (fb.hasContent()) {
				// getOutputStream comes after every setRequestProperty call, because it opens the
				// connection and later property changes are rejected.
				requestStream = connection.getOutputStream();
				fb.writeTo(requestStream);
			}
		} else if (request.getMethod() == 1 && this.request.getFormBody() != null) {
			FormBody fb = this.request.getFormBody();
			// Repeatable bodies are sent as multipart. A non-repeatable body is sent as multipart
			// only when BookMarkSyncHelper.lastActionCode is 2; that code is reset to -1 here, so
			// the next such post goes back to url-encoded.
			if (fb.isRepeatable()) {
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + fb.getBoundary());
			} else if (2 == BookMarkSyncHelper.lastActionCode) {
				BookMarkSyncHelper.lastActionCode = -1;
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + fb.getBoundary());
			} else {
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			}
			connection.setRequestProperty("Content-Length", String.valueOf(fb.getContentLength()));

			if (fb.isRepeatable()) {
				// Fixed-length mode streams the body without buffering it, but then exactly
				// getContentLength bytes must be written.
				connection.setFixedLengthStreamingMode(fb.getContentLength());
			}
			if (fb.hasContent()) {
				requestStream = connection.getOutputStream();
				fb.writeTo(requestStream);
			}
		}
	}

	/**
	 * For wup requests, the caller's headers, Referer, Cookie and the Q headers go into the wup
	 * request itself; for others they go on the connection. In both cases the Q-UA and
	 * trusted-host headers below are then also set on the connection.
	 */
	private void applyRequestHeaders(HttpRequest request) {

		if (this.request.isWup()) { // set request for wup
			Map<String, String> map = request.getHeaders();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				this.request.getWupRequest().addHeader(entry.getKey(), entry.getValue());
			}

			if (!ResourceStrings.isEmpty(this.request.getReferer())) {
				this.request.getWupRequest().addHeader("Referer", this.request.getReferer());
			}

			URL cookieUrl = null;
			try {
				URL url = new URL(this.request.getUrl());
				cookieUrl = url;
				if (useCache) {

					if (this.request.isWup()) {
						String u = this.request.getUrl();
						if (!ResourceStrings.isEmpty(u)) {
							// The cookie URL is taken from the first "http:" onward, so any prefix
							// before it is dropped and cookies are looked up for that page URL; an
							// address with no "http:" is used whole.
							int index = u.indexOf("http:");
							if (index >= 0) {
								u = u.substring(index);
							}
							cookieUrl = UrlUtils.toUrl(u);
						}
					}
					String cookie = AppEngine.getInstance().getConfigMgr().getCookie(cookieUrl);
					if (cookie != null) {
						this.request.getWupRequest().addHeader("Cookie", cookie);
					}
				}

				ConfigRequestManager configMgr = AppEngine.getInstance().getTaskMgr();

				if (qUaEnabled) {
					String qUa = configMgr.getQua();
					if (qUa != null) {
						this.request.getWupRequest().addHeader("Q-UA", qUa);
					}

					// Trust is checked on the URL parsed from the request, while the QCookie is
					// looked up and built for cookieUrl.
					if (configMgr.isTrustedHost(url)) {
						String cookie = AppEngine.getInstance().getConfigMgr().getQCookie(cookieUrl);
						if (!ResourceStrings.isEmpty(cookie)) {
							String qCookie = AppEngine.getInstance().getConfigMgr().buildQCookie(cookie, cookieUrl, this.request.getUrl());
							this.request.getWupRequest().addHeader("QCookie", qCookie);
						}

						String guid = configMgr.getSessionKey();
						if ((guid != null) && !("".equals(guid))) {
							this.request.getWupRequest().addHeader("Q-GUID", configMgr.getSessionKey());
						}
						String authToken = configMgr.getSessionToken();
						if ((authToken != null) && !("".equals(authToken))) {
							this.request.getWupRequest().addHeader("Q-Auth", configMgr.getSessionToken());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else { // set request normally
			Map<String, String> map = request.getHeaders();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				connection.setRequestProperty(entry.getKey(), entry.getValue());
			}

			if (!ResourceStrings.isEmpty(this.request.getReferer())) {
				connection.setRequestProperty("Referer", this.request.getReferer());
			}

			if (useCache) {
				// Reads the url field, so execute must assign it before calling this method.
				String cookie = AppEngine.getInstance().getConfigMgr().getCookie(url);
				if (cookie != null) {
					connection.setRequestProperty("Cookie", cookie);
				}
			}
		}

		// Runs for both branches and checks trust against the url field, which for wup requests is
		// the wup server address.
		ConfigRequestManager configMgr = AppEngine.getInstance().getTaskMgr();

		if (qUaEnabled) {
			String qUa = configMgr.getQua();
			if (qUa != null) {
				connection.setRequestProperty("Q-UA", qUa);
			}
			// only send the Q-cookie to trusted hosts
			if (configMgr.isTrustedHost(url)) {
				String cookie = AppEngine.getInstance().getConfigMgr().getQCookie(url);
				if (!ResourceStrings.isEmpty(cookie)) {
					String qCookie = AppEngine.getInstance().getConfigMgr().buildQCookie(cookie, url, this.request.getUrl());
					connection.setRequestProperty("QCookie", qCookie);
				}

				String guid = configMgr.getSessionKey();
				if ((guid != null) && !("".equals(guid))) {
					connection.setRequestProperty("Q-GUID", configMgr.getSessionKey());
				}
				String authToken = configMgr.getSessionToken();
				if ((authToken != null) && !("".equals(authToken))) {
					connection.setRequestProperty("Q-Auth", configMgr.getSessionToken());
				}
			}
		}
	}

	/**
	 * Replaces the process-wide default SSL socket factory, so every HttpsURLConnection created
	 * afterwards uses SystemTrustManager, not only this task's connection.
	 */
	private static void  installSslSocketFactory() throws KeyManagementException, NoSuchAlgorithmException{
		TrustManager[] trust_managers = {new SystemTrustManager()};
		SSLContext sc = SSLContext.getInstance("TLS");    
	    sc.init(null, trust_managers, null);    
	    HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory()); 
	}
	
	@Override
	public HttpResponseInfo execute(HttpRequest request) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		if (request == null) {
			return null;
		}

		// Must run first, because retryCount, useProxy, proxyType and proxyHost are read right
		// after it.
		ProxyConfig.init();
		this.request = request;
		setRetryCount(ProxyConfig.retryCount);

		String address = this.request.isWup()
				? BrowserEngine.getBrowserCore().getTaskMgr().getWupServer() + "/wup"
				: this.request.getUrl();
		url = UrlUtils.toUrl(address);
		if (UrlUtils.isHttpsUrl(address)) {// https protocol
			installSslSocketFactory();
		}

		if (ProxyConfig.useProxy) {
			String strUrl = url.toString();
			String host, path;

			int nPos = strUrl.indexOf("://") + 3;

			int nPos1 = strUrl.indexOf('/', nPos);
			if (nPos1 < 0) {
				host = strUrl.substring(nPos);
				path = "";
			} else {
				host = strUrl.substring(nPos, nPos1);
				path = strUrl.substring(nPos1);
			}

			// Type 1 goes through a standard HTTP proxy on port 80. Any other type sends the
			// request straight to the proxy host with the original path and carries the real host
			// in X-Online-Host.
			if (ProxyConfig.proxyType == 1) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ProxyConfig.proxyHost, 80));
				connection = (HttpURLConnection) (url.openConnection(proxy));
			} else {
				connection = (HttpURLConnection) (new URL("http://" + ProxyConfig.proxyHost + path).openConnection());
				connection.setRequestProperty("X-Online-Host", host);
			}
		} else {
			connection = (HttpURLConnection) url.openConnection();
		}

		if (this.request.isWup()) {
			connection.setRequestMethod("POST");
		} else {
			connection.setRequestMethod(this.request.getMethod() == 0 ? "GET" : "POST");
		}

		// Redirects are not followed, so 3xx responses reach the caller with Location already read
		// by readResponseHeaders.
		connection.setInstanceFollowRedirects(false);
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(timeout);
		// Output is enabled for wup and for any method other than GET, so writeRequestBody can get
		// the output stream.
		connection.setDoOutput(this.request.isWup() || this.request.getMethod() != 0);
		connection.setDoInput(true);

		applyRequestHeaders(request);
		writeRequestBody(request);

		response = new HttpResponseInfo();
		readResponseHeaders(connection, response);
		// For 4xx and 5xx statuses, getInputStream throws an IOException. execute then throws
		// after the status is recorded in response but before a body is set.
		InputStream inputStream = connection.getInputStream();

		String c = connection.getContentEncoding();
		// Encodings are matched by case-insensitive substring. If the GZIPInputStream constructor
		// fails on a bad header, the error is printed and the raw stream is used.
		if (c != null && c.toLowerCase().indexOf("gzip") != -1) {
			try {
				inputStream = new GZIPInputStream(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (c != null && c.toLowerCase().indexOf("deflate") != -1){
			inputStream = new InflaterInputStream(inputStream);
		}

      // Counting is on, so getCount reports the decoded bytes the caller has read.
      responseStream = new CountingInputStream(inputStream);
		response.setBody(responseStream);

		if (useCache) {
			 Map<String, List<String>> headers = connection.getHeaderFields(); 
			 // For wup requests, cookies are saved under the same page URL that
			 // applyRequestHeaders used to read them.
			 URL u = url;
			 
					if (this.request.isWup()) {
						String url2 = this.request.getUrl();
						if (!ResourceStrings.isEmpty(url2)) {
							int index = url2.indexOf("http:");
							if (index >= 0) {
								url2 = url2.substring(index);
							}
							u = UrlUtils.toUrl(url2);
						}
					}
			 
			AppEngine.getInstance().getConfigMgr().saveCookies(u, headers);
		}
		
		// Only wup responses are marked complete here.
		response.setCompleted(this.request.isWup());

		return response;
	}

	@Override
	public void close() {
		// Each close step is wrapped on its own, so a failing stream close still lets the later
		// steps run. The fields are not cleared, so getResult still returns the last response.
		if (responseStream != null) {
			try {
				responseStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (requestStream != null) {
			try {
				requestStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (request != null && request.getMethod() == 1 && request.getFormBody() != null) {
			request.getFormBody().cancel();
		}
		if (connection != null) {
			connection.disconnect();
		}
	}

	@Override
	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	// Abort the request
	@Override
	public void abort() {
		// Aborting does the same as close: it closes both streams, cancels a POST form body and
		// disconnects.
		close();
	}

	@Override
	public HttpResponseInfo getResult() {
		return response;
	}

}
