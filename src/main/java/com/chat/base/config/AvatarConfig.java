package com.chat.base.config;

public class AvatarConfig {
    public static String getAvatarUrl(String uid) {
        return AvatarUrls.getAvatarUrl(uid);
    }
}
