package com.chat.login.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.xinbida.wukongim.WKIM;

import app.callback.RequestCallback;
import core.AppContext;

/** Sign-in and profile completion against the backend; keeps the session in AppConfig and the IM key in the IM SDK. */
public class LoginModel extends WKBaseModel {
    private static final LoginModel INSTANCE = new LoginModel();

    public static LoginModel getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, RequestCallback<UserInfoEntity> callback) {
        request(createService(LoginService.class).login(username, password), saving(callback));
    }

    public void updateName(String name, RequestCallback<UserInfoEntity> callback) {
        request(createService(LoginService.class).updateName(name), saving(callback));
    }

    /** Keeps a signed-in user's session: AppConfig, the app context and the IM SDK's key. */
    public void saveSession(UserInfoEntity user) {
        AppConfig.getInstance().saveUserInfo(user);
        WKIM.getInstance().getCmdManager().setRsaPublicKey(user.im_rsa_public_key);
        AppContext.getInstance().reload(user.uid, user.token);
    }

    private RequestCallback<UserInfoEntity> saving(RequestCallback<UserInfoEntity> callback) {
        return new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity user) {
                saveSession(user);
                callback.onSuccess(user);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        };
    }
}
