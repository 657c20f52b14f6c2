package com.chat.base.config;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

/**
 * Where the app's backend is: the base-URL setting (system property chat.api.url), or the API URL that the
 * user set on the partner sign-in screen, which keeps it in the settings under the key it names.
 */
public class AvatarUrls {
    public static final String BASE = System.getProperty("chat.api.url", "http://127.0.0.1:8090/");
    public static String baseUrl = BASE;

    public static String getBaseUrl() {
        String userUrl = WKSharedPreferencesUtil.getInstance().getString(Hd47efa63._se_v1("").intern());
        if (!TextUtils.isEmpty(userUrl) && userUrl.startsWith("http")) {
            return userUrl.endsWith("/") ? userUrl : userUrl + "/";
        }
        return baseUrl;
    }

    /** A path that the backend answers, as a full URL (a full URL stays as it is). */
    public static String toFullUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String resolveUrl(String path) {
        return toFullUrl(path);
    }

    public static String resolve(String path) {
        return toFullUrl(path);
    }

    public static String getFullUrl(String path) {
        return toFullUrl(path);
    }

    public static String getImageUrl(String path) {
        return toFullUrl(path);
    }

    /** A user's avatar. */
    public static String getAvatarUrl(String uid) {
        return getBaseUrl() + "users/" + uid + "/avatar";
    }

    public static String getUrl(String uid) {
        return getAvatarUrl(uid);
    }

    public static String getUserAvatarUrl(String uid) {
        return getAvatarUrl(uid);
    }

    /** A group's avatar. */
    public static String getGroupAvatarUrl(String groupNo) {
        return getBaseUrl() + "groups/" + groupNo + "/avatar";
    }
}
