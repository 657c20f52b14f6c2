package app.retry;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.WKSharedPreferencesUtil;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends the device's push token (or its own device id) to the backend. The registration is kept until the
 * backend has taken it, and tried again after a failure (after 5, 10, 20 … seconds, five times), and at the next
 * sync.
 */
public class RetryModel extends WKBaseModel {
    static final String PENDING_KEY = "push_registration_pending";
    static final int MAX_TRIES = 5;
    private static final RetryModel INSTANCE = new RetryModel();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean fcmMode;
    private int tries;

    public static RetryModel getInstance() {
        return INSTANCE;
    }

    interface Service {
        @FormUrlEncoded
        @POST("user/device")
        Observable<JSONObject> register(@Field("token") String token, @Field("uid") String uid,
                                        @Field("kind") String kind, @Field("fcm") int fcm);

        @FormUrlEncoded
        @POST("user/badge")
        Observable<JSONObject> badge(@Field("badge") int badge);
    }

    /** Keeps the token of the given kind for the user and sends it. */
    public void saveAndSubmit(String token, String uid, String kind) {
        JSONObject pending = new JSONObject();
        pending.put("token", token);
        pending.put("uid", uid);
        pending.put("kind", kind);
        WKSharedPreferencesUtil.getInstance().putString(PENDING_KEY, pending.toJSONString());
        tries = 0;
        submit();
    }

    /** Takes the push mode (Firebase or the device's own id) and sends a registration that is still kept. */
    public void sync(boolean fcmMode) {
        this.fcmMode = fcmMode;
        tries = 0;
        submit();
    }

    /** Tells the backend the app's badge count. */
    public void reportStatus(int badge) {
        request(createService(Service.class).badge(badge), result -> {
        });
    }

    private void submit() {
        String kept = WKSharedPreferencesUtil.getInstance().getString(PENDING_KEY);
        if (TextUtils.isEmpty(kept)) {
            return;
        }
        JSONObject pending = JSONObject.parseObject(kept);
        request(createService(Service.class).register(pending.getString("token"), pending.getString("uid"),
                pending.getString("kind"), fcmMode ? 1 : 0), new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (kept.equals(WKSharedPreferencesUtil.getInstance().getString(PENDING_KEY))) {
                    WKSharedPreferencesUtil.getInstance().putString(PENDING_KEY, "");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (++tries < MAX_TRIES) {
                    handler.postDelayed(RetryModel.this::submit, 5000L << (tries - 1));
                }
            }
        });
    }
}
