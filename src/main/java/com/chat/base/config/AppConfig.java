package com.chat.base.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chat.base.entity.ApiConfig;
import com.chat.base.entity.UserInfoEntity;

/** The signed-in session: uid, token and user info, kept in the app's settings. */
public class AppConfig {
    private static final String USER_INFO_KEY = "wk_user_info";
    private static final AppConfig INSTANCE = new AppConfig();
    private ApiConfig appConfig;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public UserInfoEntity getUserInfo() {
        String json = WKSharedPreferencesUtil.getInstance().getString(USER_INFO_KEY);
        UserInfoEntity info = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfoEntity.class);
        return info == null ? new UserInfoEntity() : info;
    }

    public void saveUserInfo(UserInfoEntity userInfo) {
        WKSharedPreferencesUtil.getInstance().putString(USER_INFO_KEY, JSON.toJSONString(userInfo));
    }

    public String getUid() {
        return getUserInfo().uid;
    }

    /** The signed-in user's name. */
    public String getNickname() {
        UserInfoEntity user = getUserInfo();
        return user == null ? "" : user.name;
    }

    public String getToken() {
        return getUserInfo().token;
    }

    /** The backend's configuration, once CommonManager has loaded it. */
    public ApiConfig getAppConfig() {
        return appConfig;
    }

    public String getAppId() {
        return appConfig == null ? null : appConfig.app_id;
    }

    public void setAppConfig(ApiConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void logout() {
        WKSharedPreferencesUtil.getInstance().putString(USER_INFO_KEY, "");
    }
}
