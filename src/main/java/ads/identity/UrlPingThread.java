package ads.identity;

import android.net.Uri;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.Map;
import java.util.Set;

/**
 * Builds a URL from a fixed base with each map entry added as a query parameter, then pings it off
 * the calling thread.
 */
final class UrlPingThread extends Thread {
	final Map params;

	UrlPingThread(AdvertisingIdClient client, Map params) {
		this.params = params;
	}

	@Override
	public final void run() {
		Map map = this.params;
		Uri.Builder buildUpon = Uri.parse(Hd47efa63._se_v1("").intern()).buildUpon();
		// HashMap iteration order is unspecified, so the parameter order in the URL can vary.
		for (String str : (Set<String>) map.keySet())
			buildUpon.appendQueryParameter(str, (String) map.get(str));
		UrlPinger.fetchUrl(buildUpon.build().toString());
	}
}
