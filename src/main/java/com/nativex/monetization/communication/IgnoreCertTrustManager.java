/*
 * X509 trust manager that passes client and server certificate checks to the platform's default
 * trust manager, which each instance looks up once when its field is initialised. If no default is
 * found, both checks reject every chain with a CertificateException.
 */
package com.nativex.monetization.communication;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class IgnoreCertTrustManager implements X509TrustManager{
	/**
	 * Null when no X509 trust manager is offered or the factory lookup throws a
	 * GeneralSecurityException.
	 */
	private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

	// Looks up the platform's default X509 trust manager, or null if none is available
	private static X509TrustManager findDefaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust store.
			factory.init((KeyStore) null);
			// The first X509 trust manager the factory offers is the one used.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
		}
		return null;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager available");
		}
		defaultTrustManager.checkClientTrusted(chain, authType);
	}
	
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No default trust manager available");
		}
		defaultTrustManager.checkServerTrusted(chain, authType);
	}
	
	public X509Certificate[] getAcceptedIssuers() {
		
		return null;
	}
}
