package com.chat.base.common;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.ApiConfig;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/** Loads the backend's configuration of the app and keeps it in AppConfig. */
public class CommonManager extends WKBaseModel {
    private static final CommonManager INSTANCE = new CommonManager();

    interface CommonService {
        @GET("common/appconfig")
        Observable<ApiConfig> getAppConfig();
    }

    public interface ApiConfigListener {
        void onResult(int code, String msg, ApiConfig config);
    }

    public static CommonManager getInstance() {
        return INSTANCE;
    }

    public void loadApiConfig(ApiConfigListener listener) {
        request(createService(CommonService.class).getAppConfig(), new RequestCallback<ApiConfig>() {
            @Override
            public void onSuccess(ApiConfig config) {
                AppConfig.getInstance().setAppConfig(config);
                listener.onResult(200, "", config);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }
}
