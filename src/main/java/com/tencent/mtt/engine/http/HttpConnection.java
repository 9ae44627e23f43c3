package com.tencent.mtt.engine.http;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * One request per task: call execute, then read the result (execute returns it, and subclasses may
 * also keep it for getResult), then call close.
 */
public abstract class HttpConnection {

	protected int retryCount;
	protected int timeout = 10000;

	protected boolean useCache = true;

	/**
	 * 本方法不会捕获或者处理IO异常的，由用法的人去处理异常。
	 * 
	 * @param httpParams
	 * @return null return value indicates failure
	 * @throws KeyManagementException 
	 * @throws NoSuchAlgorithmException 
	 * @throws IOException
	 */
	public abstract HttpResponseInfo execute(HttpRequest httpParams) throws IOException, KeyManagementException, NoSuchAlgorithmException, NetworkException;

	/**
	 * 关闭此网络链接
	 */
	public abstract void close();

	/**
	 * 中止此HttpConnection
	 */
	public abstract void abort();

	/**
	 * 设置网络访问超时的毫秒数
	 * 
	 * @param millis
	 */
	public void setTimeout(int millis) {
		timeout = millis;
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	/**
	 * HttpRequestTask overwrites this from ProxyConfig on every execute, so a value set earlier
	 * does not survive.
	 */
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * Returns null here. Subclasses return their last result.
	 */
	public HttpResponseInfo getResult() {
		return null;
	};

}
