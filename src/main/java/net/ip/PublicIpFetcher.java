/*
 * Finds the device's public IP address asynchronously by querying a fixed list of HTTP endpoints
 * one after another. fetchPublicIp builds an OkHttp client with 3 s connect and read timeouts and
 * no proxy. When a context is available, it binds the client to a non-VPN Wi-Fi or cellular
 * network. requestEndpoint tries endpoint index, and a network error, non-success response or
 * non-public body moves it to index + 1. The callback fires once, with the first accepted address
 * or with null after the last endpoint.
 */
package net.ip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import core.AppContext;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.SocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class PublicIpFetcher {
  /**
   * Order matters: index 0 is tried first and later entries serve only as fallbacks.
   */
  private static final String[] endpoints = new String[]{
      StringDecoder._se_v1("").intern(),
      StringDecoder._se_v1("").intern(),
      StringDecoder._se_v1("").intern()
  };
  private static final Pattern ipPattern =
      Pattern.compile(StringDecoder._se_v1("").intern());

  public interface IpCallback {
    void onResult(String ip); // null = all endpoints failed
  }

  static void requestFrom(OkHttpClient client, int index, IpCallback callback) {
    requestEndpoint(client, index, callback);
  }

  static boolean isPublicIp(String ip) {
    return isPublicAddress(ip);
  }

  /**
   * The index >= length check ends the retry chain, so the callback receives null exactly once
   * after every endpoint has failed.
   */
  private static void requestEndpoint(OkHttpClient client, int index, IpCallback callback) {
    if (index >= endpoints.length) {
      callback.onResult(null);
      return;
    }
    final Request request = new Request.Builder()
        .url(endpoints[index])
        .get()
        .build();

    // enqueue returns immediately, so both onFailure and onResponse, and the user callback, run on
    // OkHttp's background threads rather than the caller's.
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        requestFrom(client, index + 1, callback);
      }

      @Override
      public void onResponse(Call call, Response response) {
        String ip = null;
        try {
          // A non-2xx response, a body that fails isPublicIp, or any exception while reading
          // leaves ip null, and the chain moves to the next endpoint.
          if (response.isSuccessful() && response.body() != null) {
            String body = response.body().string().trim();
            if (isPublicIp(body)) {
              ip = body;
            }
          }
        } catch (Exception ignored) {
        } finally {
          // Closing in finally releases the connection even when reading threw.
          try {
            if (response.body() != null) response.body().close();
          } catch (Exception ignored) {
          }
        }
        if (ip != null) {
          callback.onResult(ip);
        } else {
          requestFrom(client, index + 1, callback);
        }
      }
    });
  }

  public static void fetchPublicIp(IpCallback callback) {
    Context ctx = null;
    try {
      // If the app context cannot be obtained, ctx stays null and the client keeps OkHttp's
      // default socket factory.
      ctx = AppContext.getInstance().getContext();
    } catch (Exception ignored) {
    }
    OkHttpClient.Builder b = new OkHttpClient.Builder()
        .connectTimeout(3000, TimeUnit.MILLISECONDS)
        .readTimeout(3000, TimeUnit.MILLISECONDS)
        .proxy(Proxy.NO_PROXY);

    // When a network is found, sockets are created on it directly, so traffic takes that path even
    // if the system default route is elsewhere.
    final SocketFactory netFactory = getNetworkSocketFactory(ctx);
    if (netFactory != null) b.socketFactory(netFactory);
    OkHttpClient client = b.build();
    requestEndpoint(client, 0, callback);
  }

  // Prefers a Wi-Fi network, then cellular, ignoring VPN networks.
  private static SocketFactory getNetworkSocketFactory(Context ctx) {
    if (ctx == null) return null;
    try {
      ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(StringDecoder._se_v1("").intern());
      if (cm == null) return null;
      Network active = null;
      Network wifi = null;
      Network cell = null;
      // When several networks share a transport, the last one returned by getAllNetworks wins. A
      // network that reports both Wi-Fi and cellular counts as Wi-Fi.
      for (Network n : cm.getAllNetworks()) {
        NetworkCapabilities caps = cm.getNetworkCapabilities(n);
        if (caps == null) continue;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) continue;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
          wifi = n;
        } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
          cell = n;
        }
      }
      active = wifi != null ? wifi : cell;
      if (active != null) {
        return active.getSocketFactory();
      }
    } catch (Exception ignored) {
    }
    return null;
  }

  private static boolean isPublicAddress(String ip) {
    if (TextUtils.isEmpty(ip) || !ipPattern.matcher(ip).matches()) return false;
    if (ip.startsWith(StringDecoder._se_v1("").intern())) return false;
    if (ip.startsWith(StringDecoder._se_v1("").intern())) return false;
    if (ip.startsWith(StringDecoder._se_v1("").intern())) return false;
    if (ip.startsWith(StringDecoder._se_v1("").intern())) return false;
    try {
      // Fewer than two parts or a non-numeric octet throws here, and the catch turns that into
      // false.
      String[] parts = ip.split(StringDecoder._se_v1("").intern());
      int first = Integer.parseInt(parts[0]);
      int second = Integer.parseInt(parts[1]);
      // Reject 100.64.0.0/10 and 172.16.0.0/12.
      if (first == 100 && second >= 64 && second <= 127) return false;
      if (first == 172 && second >= 16 && second <= 31) return false;
    } catch (Exception ignored) {
      return false;
    }
    return true;
  }
}
