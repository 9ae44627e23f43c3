/*
 * Turns an HttpRequest into one Apache HttpClient call and an HttpResponseInfo. execute picks the
 * target URL, sets or clears the proxy, and builds a GET or POST. It then lets applyRequestHeaders
 * and applyRequestBody fill that request before sending. After the reply, parseResponseHeaders
 * builds the result, the entity stream is wrapped in a CountingInputStream, and the reply's
 * cookies are saved. Per-task fields hold the request, response and streams that close and abort
 * release, while the client, its pool and sendQUaHeaders are static.
 */
package com.tencent.mtt.engine.http;

import android.webkit.MimeTypeMap;

import com.tencent.mtt.device.MimeTypeMap2;
import com.tencent.mtt.device.ResourceStrings;
import com.tencent.mtt.device.UrlUtils;
import com.tencent.mtt.engine.AppEngine;
import com.tencent.mtt.engine.BrowserEngine;
import com.tencent.mtt.engine.config.ConfigRequestManager;
import com.tencent.mtt.engine.webview.BookMarkSyncHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Runs one HttpRequest on a client shared by every instance. The result's body stays an open
 * stream until close is called, so callers read the body first and then call close.
 */
public class HttpRequestTask extends HttpConnection {
	/**
	 * Set by execute; the header, body and response helpers all read it, so they only work after
	 * execute has stored it.
	 */
	private HttpRequest requestInfo;

	private URL url = null;
	/**
	 * The raw entity stream and its counting wrapper; close closes both.
	 */
	private InputStream inputStream;
	private CountingInputStream responseStream;
	private HttpRequestBase request;
	private HttpResponse response;

	/**
	 * Nothing in this class sets it to false, so the cookie branches run on every request.
	 */
	private boolean sendCookies = true;
	/**
	 * Public and static, so turning it off drops the Q-UA, QCookie, Q-GUID and Q-Auth headers for
	 * every task.
	 */
	public static boolean sendQUaHeaders = true;

	private HttpResponseInfo result;
	private static DefaultHttpClient httpClient;
	private static ThreadSafeClientConnManager connManager;

	static {
		// Runs once when the class loads, so a client exists before any task executes.
		createClient();
	}

	/**
	 * shutdown2 builds the client again after closing its pool: the process outlives the browser
	 * that it releases.
	 */
	private static void createClient() {
		final BasicHttpParams params = new BasicHttpParams(); // 建立HTTP請求參數
		// Redirects are not followed, so a 3xx reply reaches parseResponseHeaders and its Location
		// header is kept in the result.
		HttpClientParams.setRedirecting(params, false);

		// Connecting may take up to 10 seconds, and a read may then wait up to 20 seconds between
		// data.
		HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
		HttpConnectionParams.setTcpNoDelay(params, true);

		// ThreadSafeClientConnManager設置--------->>>>>>
		ConnManagerParams.setMaxTotalConnections(params, 200);
		// The pool allows 200 connections in total and 20 per route, with localhost:80 capped at
		// 5.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
		HttpHost localhost = new HttpHost("localhost", 80);
		connPerRoute.setMaxForRoute(new HttpRoute(localhost), 5);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

		//支持HTTp https
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));

		connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		// ThreadSafeClientConnManager設置---------<<<<<<<<<

		httpClient  = new DefaultHttpClient(connManager, params);
		// The client keeps no cookies itself; cookies come from the config manager as headers and
		// are saved from each response in execute.
		HttpClientParams.setCookiePolicy(params, CookiePolicy.IGNORE_COOKIES);
		httpClient.setCookieStore(null);
		httpClient.addResponseInterceptor(new ResponseInterceptor());

	}

	HttpRequestTask() {
		super();
	}

	/**
	 * Any parse failure, including null, gives 0; for example "abc" yields 0.
	 */
	private long parseLong(String l) {
		long result = 0;
		try {
			result = Long.parseLong(l);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Shuts down the shared pool, which affects every task because the client is static, and
	 * builds a new client for the requests that come after.
	 */
	public static void shutdown2() {
		httpClient.getConnectionManager().shutdown();
		// The new client starts with fresh params, so no proxy is set until the next execute sets
		// one.
		createClient();
	}

	/**
	 * execute calls this after building the request and before applyRequestBody, whose createBody
	 * call on the wup request comes after these headers are added.
	 */
	private void applyRequestHeaders() {

		Map.Entry<String, String> entry;
		if (requestInfo.isWup()) {

			// For wup requests the caller's headers go onto the wup request object, not onto the
			// HTTP request.
			Set<Map.Entry<String, String>> set = requestInfo.getHeaders().entrySet();
			for (Iterator<Map.Entry<String, String>> iterator = set.iterator();
				iterator.hasNext();) {
				entry = iterator.next();
				requestInfo.getWupRequest().addHeader(entry.getKey(), entry.getValue());
			}

			if (!ResourceStrings.isEmpty(requestInfo.getReferer()))
				requestInfo.getWupRequest().addHeader("Referer", requestInfo.getReferer());

			try {

				// For wup, url is the wup endpoint, so cookies are looked up for the page URL
				// carried in the request instead.
				URL tmpUrl = url;

				if (sendCookies) {

					if (requestInfo.isWup()) {
						String schemeSpecificUrl = requestInfo.getUrl();
						if (!ResourceStrings.isEmpty(schemeSpecificUrl)) {

							int startPosition = schemeSpecificUrl.indexOf("http:");
				        	if(startPosition >= 0)
				        		schemeSpecificUrl = schemeSpecificUrl.substring(startPosition);

				        	tmpUrl = UrlUtils.toUrl(schemeSpecificUrl);

						}
					}

					String cookies = AppEngine.getInstance().getConfigMgr().getCookie(tmpUrl);
					if (cookies != null) {
						requestInfo.getWupRequest().addHeader("Cookie", cookies);
					}

				}

				if (sendQUaHeaders) {
					ConfigRequestManager mgr = AppEngine.getInstance().getTaskMgr();
					String qua = mgr.getQua();
					if (qua != null)
						requestInfo.getWupRequest().addHeader("Q-UA", qua);//Q-UA

					// The trust check uses url, the wup endpoint for wup requests, while the
					// QCookie lookups use tmpUrl.
					boolean trustedHost = mgr.isTrustedHost(url);

					if (trustedHost) {
						String clubCookie = AppEngine.getInstance().getConfigMgr().getQCookie(tmpUrl);
						if (!ResourceStrings.isEmpty(clubCookie)) {

							clubCookie = AppEngine.getInstance().getConfigMgr().buildQCookie(clubCookie, tmpUrl, requestInfo.getUrl());
							requestInfo.getWupRequest().addHeader("QCookie", clubCookie);
						}

				        String guid = mgr.getSessionKey();

				        if (guid != null && !"".equals(guid))
				        	requestInfo.getWupRequest().addHeader("Q-GUID", mgr.getSessionKey());

				        String authKey = mgr.getSessionToken();

				        if (authKey != null && !"".equals(authKey))
				        	requestInfo.getWupRequest().addHeader("Q-Auth", mgr.getSessionToken());

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			Set<Map.Entry<String, String>> set = requestInfo.getHeaders().entrySet();
			for (Iterator<Map.Entry<String, String>> iterator = set.iterator();
				iterator.hasNext();) {
				entry = iterator.next();
				// setHeader replaces a header of the same name, so the Referer and Cookie set
				// below override the caller's values.
				request.setHeader(entry.getKey(), entry.getValue());
			}

			if (!ResourceStrings.isEmpty(requestInfo.getReferer()))
				request.setHeader("Referer", requestInfo.getReferer());

			if (sendCookies) {

				String cookies = AppEngine.getInstance().getConfigMgr().getCookie(url);
				// Empty cookie strings are skipped here; the wup branch checks only for null.
				if (!ResourceStrings.isEmpty(cookies))
					request.setHeader("Cookie", cookies);
			}

		}

		// Runs for wup and non-wup alike, so wup requests also carry these headers at the HTTP
		// level.
		if (sendQUaHeaders) {
			ConfigRequestManager mgr = AppEngine.getInstance().getTaskMgr();
			String qua = mgr.getQua();
			if (qua != null)
				request.setHeader("Q-UA", qua);

			boolean trustedHost = mgr.isTrustedHost(url);

			if (trustedHost) {
				String clubCookie = AppEngine.getInstance().getConfigMgr().getQCookie(url);
				if (!ResourceStrings.isEmpty(clubCookie)) {

					clubCookie = AppEngine.getInstance().getConfigMgr().buildQCookie(clubCookie, url, requestInfo.getUrl());
					request.setHeader("QCookie", clubCookie);
				}

		        if (!ResourceStrings.isEmpty(mgr.getSessionKey()))
		        	request.setHeader("Q-GUID", mgr.getSessionKey());

		        if (!ResourceStrings.isEmpty(mgr.getSessionToken()))
		        	request.setHeader("Q-Auth", mgr.getSessionToken());

			}
		}

	}

	private void applyRequestBody() {
		// Set the request body, if any
		if (requestInfo.isWup()) {//WUP

			FormBody body = requestInfo.getWupRequest().createBody();
			if (body.hasContent()) {

				// The cast holds because execute builds an HttpPost for every wup request; an
				// OutOfMemoryError here leaves the POST without an entity, and it is still sent.
				HttpPost httpPost = (HttpPost) request;
				try {
					ByteArrayEntity byteArrayEntity = new ByteArrayEntity(body.toByteArray());
					httpPost.setEntity(byteArrayEntity);
				} catch (OutOfMemoryError e) {
				}
			}

		} else {

			// Method 1 makes execute build an HttpPost, so the cast below holds.
			if (requestInfo.getMethod() == 1 &&
				requestInfo.getFormBody() != null) {
				FormBody body = requestInfo.getFormBody();
				if (body.isRepeatable()) {

					request.setHeader("Content-Type", "multipart/form-data; boundary=" + body.getBoundary());

				} else {
					// lastActionCode is static and is reset to -1 right away, so only one
					// non-repeatable body gets the multipart type for each time it is set to 2.
					if (2 == BookMarkSyncHelper.lastActionCode) {
						BookMarkSyncHelper.lastActionCode = -1;
						request.setHeader("Content-Type", "multipart/form-data; boundary=" + body.getBoundary());
					} else {
						request.setHeader("Content-Type", "application/x-www-form-urlencoded");
					}
				}

				if (body.hasContent()) {
					HttpPost httpPost = (HttpPost) request;
					try {
						httpPost.setEntity(new ByteArrayEntity(body.toByteArray()));
					} catch (OutOfMemoryError e) {
						// Rethrown as an IOException, which execute declares, so the caller sees
						// it instead of the request going out without a body.
						throw sneakyThrow(new IOException("form body could not be encoded: " + e));
					}
				}
			}

		}
	}

	private void parseResponseHeaders() {
		// A new result is made on each execute, so getResult describes the latest response.
		result = new HttpResponseInfo();

		result.setStatusCode(Integer.valueOf(response.getStatusLine().getStatusCode()));

		Header header;
		header = response.getFirstHeader("Location");
		result.setLocation(header == null ? null : header.getValue());

		header = response.getFirstHeader("Server");
		result.setServer(header == null ? null : header.getValue());

		header = response.getFirstHeader("Content-Length");
		// A missing header, as with chunked replies, or an unparsable one gives 0.
		result.setContentLength(header == null ? 0 : parseLong(header.getValue()));

		header = response.getFirstHeader("Content-Encoding");
		result.setContentEncoding(header == null ? null : header.getValue());

		header = response.getFirstHeader("Charset");
		result.setCharset(header == null ? null : header.getValue());

		header = response.getFirstHeader("Transfer-Encoding");
		result.setTransferEncoding(header == null ? null : header.getValue());

		header = response.getFirstHeader("Last-Modified");
		result.setLastModified(header == null ? null : header.getValue());

		header = response.getFirstHeader("Byte-Ranges");
		result.setByteRanges(header == null ? null : header.getValue());

		header = response.getFirstHeader("Cache-Control");
		result.setCacheControl(header == null ? null : header.getValue());

		header = response.getFirstHeader("Connection");
		result.setConnection(header == null ? null : header.getValue());

		header = response.getFirstHeader("Content-Range");
		result.setContentRange(header == null ? null : header.getValue());

		header = response.getFirstHeader("Content-Disposition");
		result.setContentDisposition(header == null ? null : header.getValue());

		header = response.getFirstHeader("q-need");
		result.setQNeed(header == null ? null : header.getValue());

		header = response.getFirstHeader("q-nkey");
		result.setQKey(header == null ? null : header.getValue());

		header = response.getFirstHeader("q-tip");
		result.setQTip(header == null ? null : header.getValue());

		header = response.getFirstHeader("Content-Type");
		String contentType = header == null ? null : header.getValue();

		// Defaults to text/html with no parameters whenever no type can be found.
		MimeType mime = new MimeType("text", "html", null);
		if (contentType == null) {
			// With no Content-Type, the type is guessed from the URL's extension, for example
			// "png" for ".../a.png".
			String extension = MimeTypeMap.getFileExtensionFromUrl(url.toString());
			if (extension != null)
				contentType = MimeTypeMap2.getInstance().getMimeTypeFromExtension(extension);
		}

		if (contentType != null)
		{
			contentType = contentType.trim();
			if(!"".equals(contentType))
			{
				String type = contentType;
				String params = null;
	
				// For example "text/html; charset=utf-8" gives the type "text/html" and params "
				// charset=utf-8"; a ';' at the very end leaves params null.
				int index = type.indexOf(';');
				if (index != -1) {
					type = contentType.substring(0, index);
					if (++index < contentType.length()) {
						params = contentType.substring(index);
					}
				}
	
				if (type != null) {
					index = type.indexOf('/');
					if (index != -1) {
						mime.setType(type.substring(0, index));
						index++;
						mime.setSubtype(type.substring(index));
					} else {
						// With no '/', only the type changes and the subtype stays "html", so
						// "application" reads as application/html.
						mime.setType(type);
					}
				}
	
				if (params != null) {
					// Everything after the first '=' is kept, so "a=b; c=d" stores "b; c=d".
					index = params.indexOf('=');
					if (index != -1) {
						index++;
						mime.setParameters(params.substring(index));
					}
				}
			}
		}
		result.setContentType(mime);
	}

	@Override
	public HttpResponseInfo execute(HttpRequest info) throws IOException, KeyManagementException, NoSuchAlgorithmException {

		// A null request returns null without touching the client.
		if (info == null)
			return null;

		ProxyConfig.init();

		this.requestInfo = info;

		setRetryCount(ProxyConfig.retryCount);

		String urlString;
		if (this.requestInfo.isWup()) {
			urlString = BrowserEngine.getBrowserCore().getTaskMgr().getWupServer() + "/wup";
		} else
			urlString = this.requestInfo.getUrl();

		url = UrlUtils.toUrl(urlString);


		boolean bHttps = UrlUtils.isHttpsUrl(urlString);

		if (ProxyConfig.useProxy) {
			int beginPathIndex = urlString.indexOf("://") + 3;
			int pathIndex = urlString.indexOf('/', beginPathIndex);
			String host = null;
			String path = null;
			if (pathIndex < 0) {
				host = urlString.substring(beginPathIndex);
			} else {
				host = urlString.substring(beginPathIndex, pathIndex);
				path = urlString.substring(pathIndex);
			}

			HttpHost proxy = new HttpHost(ProxyConfig.proxyHost, ProxyConfig.proxyPort);
			// The proxy is set on the shared client, so it applies to every request sent after it
			// until another execute changes it.
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		} else {
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, null);
		}


		// wup requests are always POST, method 0 is GET, and any other method is POST.
		if (this.requestInfo.isWup()) {

			request = new HttpPost(url.toString());

		} else if (this.requestInfo.getMethod() == 0) {

			request = new HttpGet(url.toString());

		} else {

			request = new HttpPost(url.toString());

		}

		applyRequestHeaders();
		applyRequestBody();


		URI url1;
		try {
			url1 = url.toURI();
		} catch (URISyntaxException e) {
			throw sneakyThrow(e);
		}
		String scheme = url1.getScheme();
		int port = url1.getPort();
		// A URL without a port gives -1; https gets 443, while http stays -1, which the http
		// scheme's registered default of 80 covers.
		if(port < 0){
			if("https".equalsIgnoreCase(scheme)){
				port = 443;
			}
		}
		
		HttpHost targetHost = new HttpHost(url1.getHost(), port, scheme);
		
		// request is already stored, so abort or close can cancel it if this throws or hangs.
		response = httpClient.execute(targetHost, request);


		HttpEntity entity = response.getEntity();

		// Runs before the body is touched; it needs url for the extension fallback.
		parseResponseHeaders();

		if (entity != null) {

			// The stream stays open inside the result until close; with no entity the body stays
			// null.
			inputStream = entity.getContent();
			responseStream = new CountingInputStream(inputStream);

			result.setBody(responseStream);
		}

		if (sendCookies) {
			Header[] headers = response.getAllHeaders();
			URL tmpUrl = url;
			// Same page-URL choice as in applyRequestHeaders, so a wup reply's cookies are saved
			// for the page, not the endpoint.
			if (requestInfo.isWup()) {
				String schemeSpecificUrl = requestInfo.getUrl();
				if (!ResourceStrings.isEmpty(schemeSpecificUrl)) {

					int startPosition = schemeSpecificUrl.indexOf("http:");
		        	if(startPosition >= 0)
		        		schemeSpecificUrl = schemeSpecificUrl.substring(startPosition);

		        	tmpUrl = UrlUtils.toUrl(schemeSpecificUrl);

				}
			}

			AppEngine.getInstance().getConfigMgr().saveCookies(tmpUrl, headers);

			AppEngine.getInstance().getConfigMgr().getCookie(tmpUrl);

			AppEngine.getInstance().getConfigMgr().getQCookie(tmpUrl);
		}

		// completed is true only for wup requests.
		result.setCompleted(requestInfo.isWup());

		return result;
	}

	@Override
	public void close() {
		// Each close failure is only logged, so the later steps still run.
		if (responseStream != null)
			try {
				responseStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		if (inputStream != null)
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Only POST form bodies are cancelled.
		if (requestInfo != null && requestInfo.getMethod() == 1 &&
			requestInfo.getFormBody() != null) {
			requestInfo.getFormBody().cancel();
		}

		// Aborting the request releases its connection, and then expired connections in the shared
		// pool are closed.
		abort();

		connManager.closeExpiredConnections();

	}

	/**
	 * 关闭此网络链接
	 */
	@Override
	public void abort() {
		// A no-op if execute never got as far as building a request.
		if (request != null)
			request.abort();
	}

	@Override
	public HttpResponseInfo getResult() {
		return result;
	}

	// Rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
