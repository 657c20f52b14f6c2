/*
 * Resolves host names through a pluggable Resolver instead of system DNS and helps connections use
 * the results. Lookups work only while a resolver is set, and every public resolve method returns
 * null while none is. resolveAddresses is the shared core: IP literals become addresses directly,
 * while names go to the resolver through resolveHosts, and the parsed addresses are kept in a
 * small time-limited cache that also holds short-lived failure entries. remapUrl swaps a URL's
 * host for the first resolved address, and applyHttpsFix sets an HTTPS connection up to send and
 * verify a given host name.
 */
package com.tencent.tpns.baseapi.base;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.core.net.SniSSLSocketFactory;

import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class XGHttpDns {
    /**
     * A failed lookup is remembered for 10 seconds, so repeated calls for a name that does not
     * resolve do not query the resolver each time; successful entries live 60 seconds instead.
     */
    private static final long CACHE_FAIL_TTL_MS = 10000L;
    /**
     * Keyed by the host string exactly as passed in; each entry holds the addresses (null for a
     * remembered failure) and an absolute expiry time in milliseconds.
     */
    private static final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();
    /**
     * Volatile so readers see changes made by setResolver without taking the lock.
     */
    private static volatile Resolver resolver = null;

    private static final class CacheEntry {
        private final InetAddress[] addresses;
        private final long expireTime;

        private CacheEntry(InetAddress[] addresses, long expireTime) {
            this.addresses = addresses;
            this.expireTime = expireTime;
        }
    }

    public interface Resolver {
        String resolve(String str);
    }

    private XGHttpDns() {
    }

    /**
     * Switching to a different resolver, including to or from null, empties the cache so answers
     * from the old resolver are not served; setting the same one keeps the cache.
     */
    public static synchronized void setResolver(Resolver r) {
        if (resolver != r) {
            cache.clear();
        }
        resolver = r;
        Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + (r == null ? Hd47efa63._se_v1("").intern() : Hd47efa63._se_v1("").intern()));
    }

    public static Resolver getResolver() {
        return resolver;
    }

    public static boolean isActive() {
        return resolver != null;
    }

    /**
     * True for IPv4 or IPv6 text, with a surrounding delimiter pair or zone suffix allowed,
     * exactly as toIpBytes accepts it.
     */
    public static boolean isIpLiteral(String host) {
        return toIpBytes(host) != null;
    }

    private static InetAddress resolveFirst(String host) {
        InetAddress[] all = resolveAddresses(host);
        if (all == null || all.length == 0) {
            return null;
        }
        return all[0];
    }

    public static InetAddress resolveForSocket(String host) {
        return resolveOne(host);
    }

    /**
     * Returns every address for the host, or null when inactive, unresolvable or recently failed.
     */
    public static InetAddress[] resolveAll(String host) {
        if (!isActive() || host == null) {
            return null;
        }
        return resolveAddresses(host);
    }

    private static InetAddress[] resolveAddresses(String host) {
        if (!isActive() || host == null) {
            return null;
        }
        // Literal addresses skip both the cache and the resolver; the address keeps the normalized
        // text as its host name.
        byte[] literal = toIpBytes(host);
        String tag = Hd47efa63._se_v1("").intern();
        if (literal != null) {
            try {
                return new InetAddress[]{InetAddress.getByAddress(normalizeHost(host), literal)};
            } catch (Throwable t) {
                Logger.w(tag, Hd47efa63._se_v1("").intern() + host);
                return null;
            }
        } else {
            long now = System.currentTimeMillis();
            CacheEntry ce = cache.get(host);
            // A live entry is returned even when its addresses are null, which is how a recent
            // failure short-circuits. Example: a success at now = 1000 expires at 61000, a failure
            // at 11000.
            if (ce != null && ce.expireTime > now) {
                return ce.addresses;
            }
            List<String> ips = resolveHosts(host);
            if (ips != null && !ips.isEmpty()) {
                List<InetAddress> out = new ArrayList<>(ips.size());
                // Items that are not IP text are dropped silently; one that fails getByAddress is
                // logged and skipped, so a partly bad list can still succeed.
                for (String ip : ips) {
                    byte[] bytes = toIpBytes(ip);
                    if (bytes != null) {
                        try {
                            out.add(InetAddress.getByAddress(host, bytes));
                        } catch (Throwable t2) {
                            Logger.w(tag, Hd47efa63._se_v1("").intern() + host + Hd47efa63._se_v1("").intern() + ip);
                        }
                    }
                }
                if (!out.isEmpty()) {
                    InetAddress[] result = (InetAddress[]) out.toArray(new InetAddress[out.size()]);
                    // Only a result with at least one address is cached, for 60000 ms; an empty
                    // outcome falls through to the failure entry below.
                    putCache(host, new CacheEntry(result, now + 60000));
                    Logger.i(tag, Hd47efa63._se_v1("").intern() + host + Hd47efa63._se_v1("").intern() + ips);
                    return result;
                }
            }
            // Remember the failure for a short time
            putCache(host, new CacheEntry(null, now + CACHE_FAIL_TTL_MS));
            Logger.i(tag, Hd47efa63._se_v1("").intern() + host);
            return null;
        }
    }

    public static InetAddress resolveOne(String host) {
        if (!isActive() || host == null) {
            return null;
        }
        return resolveFirst(host);
    }

    /**
     * Builds a URL with the same protocol, port and file but the first resolved address as host;
     * returns null when inactive, when the URL has no host, when nothing resolves, or when the URL
     * cannot be built.
     */
    public static URL remapUrl(URL url) {
        String tag = Hd47efa63._se_v1("").intern();
        if (url == null || !isActive()) {
            return null;
        }
        String host = url.getHost();
        InetAddress ip = host == null ? null : resolveFirst(host);
        if (ip == null) {
            return null;
        }
        try {
            String ipText = ip.getHostAddress();
            Logger.i(tag, Hd47efa63._se_v1("").intern() + host + Hd47efa63._se_v1("").intern() + ipText + Hd47efa63._se_v1("").intern() + url.getProtocol() + Hd47efa63._se_v1("").intern());
            // getPort is -1 when the URL had no explicit port, so the new URL keeps the protocol's
            // default port.
            return new URL(url.getProtocol(), formatHostForUrl(ipText), url.getPort(), url.getFile());
        } catch (Throwable t) {
            Logger.w(tag, Hd47efa63._se_v1("").intern() + host + Hd47efa63._se_v1("").intern() + t);
            return null;
        }
    }

    /**
     * host is the name the connection should present; non-HTTPS connections, a null host and a
     * host that is itself an IP literal leave the connection unchanged.
     */
    public static void applyHttpsFix(URLConnection connection, final String host) {
        if ((connection instanceof HttpsURLConnection) && host != null) {
            boolean ipLiteral = isIpLiteral(host);
            String tag = Hd47efa63._se_v1("").intern();
            if (ipLiteral) {
                Logger.w(tag, Hd47efa63._se_v1("").intern() + host);
                return;
            }
            final HttpsURLConnection https = (HttpsURLConnection) connection;
            String _se_v1 = Hd47efa63._se_v1("").intern();
            // Sets a request header, whose name is a string constant, to the given host name.
            https.setRequestProperty(_se_v1, host);
            // Wraps the connection's current socket factory together with the host name.
            https.setSSLSocketFactory(new SniSSLSocketFactory(https.getSSLSocketFactory(), host));
            final HostnameVerifier verifier = https.getHostnameVerifier();
            if (verifier != null) {
                // Verify the certificate against the original host name, not the IP
                https.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // Delegates to the verifier installed before, so its checks still apply,
                        // only with the saved host in place of the name passed in.
                        return verifier.verify(host, sslSession);
                    }
                });
            }
            Logger.i(tag, Hd47efa63._se_v1("").intern() + host);
        }
    }

    /**
     * Calls the resolver once and splits its answer on a separator constant; items are trimmed,
     * and empty items and those equal to one marker constant are dropped. Returns null for a null,
     * empty or fully dropped answer or when the resolver throws, so callers treat all of these as
     * a failure.
     */
    private static List<String> resolveHosts(String host) {
        Resolver r = resolver;
        if (r == null) {
            return null;
        }
        try {
            String data = r.resolve(host);
            if (data == null || data.length() == 0) {
                return null;
            }
            List<String> out = new ArrayList<>();
            for (String part : data.split(Hd47efa63._se_v1("").intern())) {
                String item = part.trim();
                if (item.length() != 0 && !Hd47efa63._se_v1("").intern().equals(item)) {
                    out.add(item);
                }
            }
            if (out.isEmpty()) {
                return null;
            }
            return out;
        } catch (Throwable t) {
            String message = Hd47efa63._se_v1("").intern() + host + Hd47efa63._se_v1("").intern() + t;
            Logger.w(Hd47efa63._se_v1("").intern(), message);
            return null;
        }
    }

    private static void putCache(String host, CacheEntry entry) {
        // With 32 entries held and a new host arriving, the whole cache is cleared instead of
        // evicting one entry; updating an existing host never clears it.
        if (cache.size() >= 32 && !cache.containsKey(host)) {
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            cache.clear();
        }
        cache.put(host, entry);
    }

    /**
     * Text without a colon (char 58) is returned as is; text with one is treated as IPv6 and
     * wrapped in a prefix and suffix constant unless it already starts with the prefix.
     */
    private static String formatHostForUrl(String hostOrIp) {
        if (hostOrIp == null) {
            return null;
        }
        String host = normalizeHost(hostOrIp);
        if (host.indexOf(58) < 0) {
            return host;
        }
        String _se_v1 = Hd47efa63._se_v1("").intern();
        if (host.startsWith(_se_v1)) {
            return host;
        }
        return _se_v1 + host + Hd47efa63._se_v1("").intern();
    }

    /**
     * A cheap shape check: at most 45 characters, only hex digits, colons and dots, a marker
     * constant at most once, 3 to 9 groups after splitting on a separator constant (limit -1 keeps
     * empty trailing groups), groups of at most 4 characters, and a dotted group only in last
     * place, where it must parse as IPv4.
     */
    private static boolean isValidIpv6(String s) {
        if (s.length() > 45) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c < '0' || c > '9') && ((c < 'a' || c > 'f') && ((c < 'A' || c > 'F') && c != ':' && c != '.'))) {
                return false;
            }
        }
        String _se_v1 = Hd47efa63._se_v1("").intern();
        int idx1 = s.indexOf(_se_v1);
        if (idx1 >= 0 && s.indexOf(_se_v1, idx1 + 1) >= 0) {
            return false;
        }
        String[] groups = s.split(Hd47efa63._se_v1("").intern(), -1);
        if (groups.length < 3 || groups.length > 9) {
            return false;
        }
        for (int i2 = 0; i2 < groups.length; i2++) {
            String g = groups[i2];
            if (g.length() != 0) {
                if (g.indexOf(46) >= 0) {
                    if (i2 != groups.length - 1 || parseIpv4(g) == null) {
                        return false;
                    }
                } else if (g.length() > 4) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Trims, removes a matching delimiter pair by dropping the first and last character, then cuts
     * at the first '%' (char 37), so "fe80::1%wlan0" gives "fe80::1"; a '%' in first position is
     * kept.
     */
    private static String normalizeHost(String host) {
        String h = host.trim();
        if (h.startsWith(Hd47efa63._se_v1("").intern()) && h.endsWith(Hd47efa63._se_v1("").intern())) {
            h = h.substring(1, h.length() - 1);
        }
        int cut = h.indexOf(37);
        if (cut > 0) {
            return h.substring(0, cut);
        }
        return h;
    }

    /**
     * Returns the raw address bytes, four for IPv4, or null when the text is not an IP literal.
     * Text with no colon goes to parseIpv4; other text must pass isValidIpv6 first, so only
     * literal-shaped text reaches InetAddress.getByName, which would otherwise try a network
     * lookup for a name.
     */
    private static byte[] toIpBytes(String host) {
        if (host == null) {
            return null;
        }
        String h = normalizeHost(host);
        if (h.length() == 0) {
            return null;
        }
        if (h.indexOf(58) < 0) {
            return parseIpv4(h);
        }
        if (!isValidIpv6(h)) {
            return null;
        }
        try {
            return InetAddress.getByName(h).getAddress();
        } catch (Throwable t) {
            String message = Hd47efa63._se_v1("").intern() + host;
            Logger.w(Hd47efa63._se_v1("").intern(), message);
            return null;
        }
    }

    /**
     * Requires exactly four parts after splitting on a separator constant, each 1 to 3 decimal
     * digits with value at most 255; leading zeros are accepted, so "010" is 10. Example: parts
     * 192, 168, 1, 300 fail on 300 > 255.
     */
    private static byte[] parseIpv4(String s) {
        String[] parts = s.split(Hd47efa63._se_v1("").intern(), -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] out = new byte[4];
        for (int i = 0; i < 4; i++) {
            String p = parts[i];
            if (p.length() == 0 || p.length() > 3) {
                return null;
            }
            int value = 0;
            for (int j = 0; j < p.length(); j++) {
                char c = p.charAt(j);
                if (c < '0' || c > '9') {
                    return null;
                }
                value = (value * 10) + (c - '0');
            }
            if (value > 255) {
                return null;
            }
            // Values above 127 wrap to negative bytes, so 200 becomes -56, but the bit pattern is
            // the address byte that InetAddress expects.
            out[i] = (byte) value;
        }
        return out;
    }
}
