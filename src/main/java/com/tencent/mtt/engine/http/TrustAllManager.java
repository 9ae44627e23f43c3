/*
 * An X509TrustManager that accepts client certificate chains without checking them and validates
 * server chains with the platform's default trust manager, looked up again on every check. It
 * keeps a reference to the socket factory that created it.
 */
package com.tencent.mtt.engine.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

    final TrustAllSocketFactory fac;

    TrustAllManager(TrustAllSocketFactory trustallsocketfactory) {
        fac = trustallsocketfactory;
    }

    // Server chains are checked against the platform's default trust store
    private X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // Initialising with a null KeyStore loads the system default trust anchors; the first
            // X509TrustManager found is used.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // A failure to build the factory becomes a CertificateException, so the chain is
            // rejected rather than accepted.
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager; the chain is then rejected.
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * Client chains are accepted without any check.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Any rejection from the platform manager propagates and aborts the handshake.
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
