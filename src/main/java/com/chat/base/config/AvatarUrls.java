package com.chat.base.config;

/** Where the app's backend is: the base-URL setting (system property chat.api.url). */
public class AvatarUrls {
    public static final String BASE = System.getProperty("chat.api.url", "http://127.0.0.1:8090/");
    public static String baseUrl = BASE;

    public static String getBaseUrl() {
        return baseUrl;
    }
}
