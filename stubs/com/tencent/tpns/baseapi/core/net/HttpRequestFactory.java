// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.tpns.baseapi.core.net;

import android.content.Context;

import com.tencent.tpns.baseapi.base.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a JSON body to a push server over HTTP(S). */
public final class HttpRequestFactory {
    /** The code of a request that got no answer (bad address, no connection, an HTTP error). */
    public static final int CODE_NO_ANSWER = -520;
    private static HttpRequestFactory instance;

    private HttpRequestFactory() {
    }

    public static synchronized HttpRequestFactory getInstance(Context context) {
        if (instance == null) {
            instance = new HttpRequestFactory();
        }
        return instance;
    }

    /** The key a server URL's answers are kept under: the URL's MD5. */
    public static String getRequestKey(String url) {
        return Util.getKey(url);
    }

    /**
     * Posts the body to the URL and returns the answer, or "" after telling the callback why there is none.
     * The request and version keys name the server's cached answers, which this replacement does not keep.
     */
    public String sendRequest(String url, String requestKey, String versionKey, String body, HttpRequestCallback callback, boolean post) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(post ? "POST" : "GET");
            connection.setRequestProperty("Content-Type", "application/json");
            if (post) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onFailure(CODE_NO_ANSWER, "HTTP " + status);
                return "";
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            String response = answer.toString("UTF-8");
            callback.onSuccess(response);
            return response;
        } catch (Exception e) {
            callback.onFailure(CODE_NO_ANSWER, String.valueOf(e));
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
