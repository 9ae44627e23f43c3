package com.tencent.mtt.engine.http;

import com.tencent.mtt.engine.BrowserEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * One request as the transports see it: address, method (0 GET, else POST), headers, referer and
 * body. A request that carries a broker request (page, JS or picture) is a WUP request: the
 * transports post the broker request's body to the WUP server instead of fetching the URL, and
 * the URL only picks the cookies.
 */
public class HttpRequest {

	private String url;
	private byte method;
	/**
	 * Load mode of the page: 101 direct, 102 not auto-fill, 103 auto-fill through the broker.
	 */
	private byte mode = 101;
	private String referer;
	private Map<String, String> headers = new HashMap<String, String>();
	private BaseRequest wupRequest;
	private FormBody formBody;
	/**
	 * 1 serves the request from the local copy (see RequestHandlerFactory.create(2)).
	 */
	private byte rushMode;
	private byte openType;
	private boolean background;
	private SecurityOptions securityOptions = new SecurityOptions();

	public HttpRequest() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte getMethod() {
		return method;
	}

	public void setMethod(byte method) {
		this.method = method;
	}

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	/**
	 * Adding a name again replaces its value.
	 */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public boolean isWup() {
		return wupRequest != null;
	}

	public BaseRequest getWupRequest() {
		return wupRequest;
	}

	public void setPageRequest(PageRequestHandler request) {
		wupRequest = request;
	}

	public void setJsRequest(JsRequestHandler request) {
		wupRequest = request;
	}

	public void setBody(PicRequestHandler request) {
		wupRequest = request;
	}

	/**
	 * A page or JS request to the broker: the answer is the broker's framed stream.
	 */
	public boolean isProxyRequest() {
		return isWup() && !isStreamed();
	}

	/**
	 * A picture request to the broker: the answer is the broker's framed stream of pictures.
	 */
	public boolean isStreamed() {
		return wupRequest instanceof PicRequestHandler;
	}

	public FormBody getFormBody() {
		return formBody;
	}

	public void setFormBody(FormBody body) {
		formBody = body;
	}

	public void setPostData(byte[] data) {
		formBody = UriUtils.createBody();
		formBody.setRawBody(data);
	}

	public void setPostData(String data) {
		setPostData(data.getBytes());
	}

	/**
	 * Length of the body sent, or 0 without one.
	 */
	public int getContentLength() {
		return formBody != null ? formBody.getContentLength() : 0;
	}

	public boolean isRushRequest() {
		return rushMode == 1;
	}

	public void setRushRequest(boolean rush) {
		rushMode = (byte) (rush ? 1 : 0);
	}

	public void setRushMode(byte rushMode) {
		this.rushMode = rushMode;
	}

	public byte getOpenType() {
		return openType;
	}

	public boolean isBackground() {
		return background;
	}

	public SecurityOptions getSecurityOptions() {
		return securityOptions;
	}

	/**
	 * Security handling of the page: whether the broker's security answer is applied (the
	 * security setting), and how a search keyword goes into the history (0 by default).
	 */
	public static class SecurityOptions {
		private byte keywordMode;

		public boolean isCheckEnabled() {
			return BrowserEngine.getInstance().getSettings().isSecurityEnabled();
		}

		public byte getKeywordMode() {
			return keywordMode;
		}
	}
}
