/*
 * Lazily builds one HTTP client for all requests: http on port 80 and https on port 443, through a
 * TLS context initialized with IgnoreCertTrustManager. The static field is the shared state,
 * reached only through the synchronized getter. The tests show that trust manager refusing a
 * self-signed chain.
 */
package com.nativex.monetization.communication;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * One thread-safe HTTP client shared by all requests; https goes through IgnoreCertTrustManager.
 */
public class SSLHttpClientFactory {

	private static HttpClient httpClient;

	/**
	 * Null for a null or malformed URL.
	 */
	public static synchronized HttpClient getSSLHttpClient(String url) {
		try {
			// Only checks that the URL parses; a null or malformed one throws
			// MalformedURLException, an IOException. Every valid URL gets the same client.
			new URL(url);
			// Built once on the first valid URL and reused; synchronization keeps two threads from
			// each building one.
			if (httpClient == null) {
				SSLContext context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { new IgnoreCertTrustManager() }, null);
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https", new ContextSocketFactory(context), 443));
				HttpParams params = new BasicHttpParams();
				// ThreadSafeClientConnManager lets the one client serve the session and fetch
				// threads at the same time.
				httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
			}
		} catch (GeneralSecurityException | IOException e) {
			return null;
		}
		return httpClient;
	}

	/**
	 * Makes every TLS socket from the given context, so its trust manager is the one applied.
	 */
	private static class ContextSocketFactory extends SSLSocketFactory {
		private final SSLContext context;

		ContextSocketFactory(SSLContext context) throws GeneralSecurityException {
			// The base class needs a trust store, though the context's factory makes all sockets.
			super(KeyStore.getInstance(KeyStore.getDefaultType()));
			this.context = context;
		}

		@Override
		public Socket createSocket() throws IOException {
			return context.getSocketFactory().createSocket();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			return context.getSocketFactory().createSocket(socket, host, port, autoClose);
		}
	}
}
