package com.tencent.mtt.engine.http;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.tencent.mtt.engine.BrowserEngine;

/**
 * Network state, read again before every request. retryCount holds the active network as one of
 * the NetworkUtils type flags (0 without a network); the connections pass it on through
 * getRetryCount, and the statistics count traffic by it. A mobile network with a proxy set in the
 * system (the carrier gateway) is used through that proxy.
 */
public class ProxyConfig {
	public static int retryCount;
	public static boolean useProxy;
	public static String proxyHost;
	public static int proxyPort = 80;
	/**
	 * 1 sends through the proxy as an HTTP proxy; any other value rewrites the URL to the gateway
	 * and names the real host in X-Online-Host.
	 */
	public static int proxyType = 1;

	public static void init() {
		ConnectivityManager cm = BrowserEngine.getInstance().getConnectivityManager();
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		retryCount = NetworkUtils.getNetworkType(info);

		String host = Proxy.getDefaultHost();
		useProxy = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
				&& host != null && host.length() > 0;
		if (useProxy) {
			proxyHost = host;
			proxyPort = Proxy.getDefaultPort() > 0 ? Proxy.getDefaultPort() : 80;
		}
	}
}
