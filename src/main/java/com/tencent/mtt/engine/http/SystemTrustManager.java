/*
 * An X509TrustManager that passes server and client certificate checks to the platform's default
 * X509 trust manager, looking that manager up again on every check. HttpTask installs it as the
 * only trust manager of the default TLS socket factory.
 */
package com.tencent.mtt.engine.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SystemTrustManager implements TrustManager, X509TrustManager
{
  // certificate validation is delegated to the platform's default trust store
  private X509TrustManager getSystemTrustManager() throws CertificateException
  {
    try
    {
      // Initializing with a null KeyStore selects the system's default trust store, and the first
      // X509TrustManager found is used. A lookup failure, or no such manager, surfaces as a
      // CertificateException, which fails the certificate check.
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers())
      {
        if (manager instanceof X509TrustManager)
        {
          return (X509TrustManager) manager;
        }
      }
    }
    catch (GeneralSecurityException e)
    {
      throw new CertificateException(e);
    }
    throw new CertificateException("No default X509TrustManager available");
  }

  @Override
  public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
  {
    getSystemTrustManager().checkServerTrusted(certs, authType);
  }

  @Override
  public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException
  {
    getSystemTrustManager().checkClientTrusted(certs, authType);
  }

  @Override
  public X509Certificate[] getAcceptedIssuers()
  {
    return null;
  }

}
