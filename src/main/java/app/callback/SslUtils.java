/*
 * Supplies HTTPS helpers: the platform's default hostname verifier, and a socket factory from an
 * SSL context set up with the default trust store's trust managers and a fresh SecureRandom.
 */
package app.callback;

import apkmanager.stringen.v1.Hd47efa63;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public abstract class SslUtils {

	public static HostnameVerifier getHostnameVerifier() {
		return HttpsURLConnection.getDefaultHostnameVerifier();
	}

	public static SSLSocketFactory getSslSocketFactory() {
		try {
			SSLContext sslContext = SSLContext.getInstance(Hd47efa63._se_v1("").intern());
			// Null key managers leave key selection to the installed security providers;
			// createTrustManagers runs here, so a trust store failure surfaces from this call.
			sslContext.init(null, createTrustManagers(), new java.security.SecureRandom());
			return sslContext.getSocketFactory();
		} catch (Exception ex) {
			// Any failure, such as an unknown protocol name or a trust store error, is rethrown
			// unchecked, so callers never receive null.
			throw new RuntimeException(ex);
		}
	}

	// Trust managers backed by the platform's default trust store.
	private static TrustManager[] createTrustManagers() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		return factory.getTrustManagers();
	}
}
