package ads.identity;

import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import com.google.android.gms.internal.ads_identifier.zzi;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class UrlPinger {
	/**
	 * Sends one GET and checks only its status code, without reading the body. Any IOException or
	 * RuntimeException is logged and not rethrown.
	 */
	public static final void fetchUrl(String urlString) {
		String intern = Hd47efa63._se_v1("").intern();
		String intern2 = Hd47efa63._se_v1("").intern();
		try {
			// zzb(263) is paired with zza() in the outer finally block, which runs on every path.
			zzi.zzb(263);
			HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlString).openConnection();
			try {
				// getResponseCode sends the request. Any code outside 200 to 299 is only logged;
				// for example, 404 produces a warning and no exception.
				int responseCode = httpURLConnection.getResponseCode();
				if (responseCode < 200 || responseCode >= 300)
					Log.w(intern2, new StringBuilder(65 + String.valueOf(urlString).length()).append(Hd47efa63._se_v1("").intern()).append(responseCode).append(Hd47efa63._se_v1("").intern()).append(urlString).toString());
			} finally {
				// Disconnects whether or not reading the status code threw.
				httpURLConnection.disconnect();
			}
		} catch (IndexOutOfBoundsException e) {
			Log.w(intern2, new StringBuilder((32 + String.valueOf(urlString).length()) + String.valueOf(e.getMessage()).length()).append(Hd47efa63._se_v1("").intern()).append(urlString).append(intern).append(e.getMessage()).toString(), e);
		} catch (IOException | RuntimeException e2) {
			Log.w(intern2, new StringBuilder((27 + String.valueOf(urlString).length()) + String.valueOf(e2.getMessage()).length()).append(Hd47efa63._se_v1("").intern()).append(urlString).append(intern).append(e2.getMessage()).toString(), e2);
		} finally {
			zzi.zza();
		}
	}
}
