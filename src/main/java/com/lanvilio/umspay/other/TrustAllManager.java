/*
 * X509 trust manager that passes both client and server checks to the platform's default X509
 * trust manager, obtained from the system trust store. Any chain that manager rejects surfaces as
 * a CertificateException from these methods.
 */
package com.lanvilio.umspay.other;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
	
	final HttpClientHolder owner;
	
	TrustAllManager(HttpClientHolder httpclientholder) {
		super();
		owner = httpclientholder;

	}

	/**
	 * Returns the platform's default trust manager backed by the system trust store.
	 */
	private static X509TrustManager systemTrustManager() throws CertificateException {
		try {
			// A new factory is built on every check, so nothing is cached between calls. Any
			// lookup failure is rethrown as CertificateException, so callers see the one exception
			// type the interface declares.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		systemTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		systemTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {

		return null;
	}

}
