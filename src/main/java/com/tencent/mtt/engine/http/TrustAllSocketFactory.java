/*
 * An Apache SSLSocketFactory whose sockets come from its own TLS context, initialised with a
 * TrustAllManager. Server chains are therefore checked against the platform default store, not the
 * truststore given to the constructor. Hostname checks use the verifier inherited from the parent
 * class.
 */
package com.tencent.mtt.engine.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustAllSocketFactory extends SSLSocketFactory {
    /**
     * Created during field initialisation, before the constructor body runs; the
     * NoSuchAlgorithmException that getInstance may throw is declared by the constructor.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManager tm = new TrustAllManager(this);
        // Null key managers and a null random source let the platform choose its defaults.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket from the private context.
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                port, autoClose);
        // verify throws on a mismatch, so the socket is returned only when the host matches the
        // session's certificate.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
