/*
 * Hostname verification that passes each host and session to the default verifier installed on
 * HttpsURLConnection and returns its verdict unchanged.
 */
package com.tencent.mtt.engine.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
    final HttpTask task;

    AllowAllHostnameVerifier(HttpTask httptask) {
        task = httptask;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
