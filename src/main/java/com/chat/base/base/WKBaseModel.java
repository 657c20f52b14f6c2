package com.chat.base.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AvatarUrls;

import app.callback.JsonConverterFactory;
import app.callback.RequestCallback;
import app.callback.RequestInterceptor;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/** Base of the backend models: Retrofit services at the base-URL setting, answers on the main thread. */
public class WKBaseModel {
    private static Retrofit retrofit;

    public static synchronized <T> T createService(Class<T> service) {
        String baseUrl = AvatarUrls.getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()).build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(JsonConverterFactory.Companion.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /** Runs the call off the main thread and answers on it: the parsed body, or the failure's code and message. */
    protected <T> void request(Observable<T> observable, RequestCallback<? super T> callback) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, error -> {
                    int code = 0;
                    String msg = error.getMessage();
                    if (error instanceof HttpException) {
                        HttpException http = (HttpException) error;
                        code = http.code();
                        try {
                            JSONObject body = JSON.parseObject(http.response().errorBody().string());
                            msg = body.getString("msg");
                        } catch (Exception ignored) {
                            // the body is not the backend's {status, msg}: keep the HTTP message
                        }
                    }
                    callback.onFailure(code, msg);
                });
    }
}
