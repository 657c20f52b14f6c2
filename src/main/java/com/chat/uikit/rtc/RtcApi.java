package com.chat.uikit.rtc;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's call endpoints: the media room's address and token for a call, and the call signals (invite,
 * accept, reject, hang-up) that the backend hands on to the channel's members as IM messages of SIGNAL_TYPE,
 * whose content is {"kind", "call_type"}.
 */
public class RtcApi extends WKBaseModel {
    public static final int SIGNAL_TYPE = 9990;
    public static final String INVITE = "invite";
    public static final String ACCEPT = "accept";
    public static final String REJECT = "reject";
    public static final String HANGUP = "hangup";
    public static final String CAMERA_OFF = "camera_off";
    private static final RtcApi INSTANCE = new RtcApi();

    public static RtcApi getInstance() {
        return INSTANCE;
    }

    interface Service {
        @FormUrlEncoded
        @POST("rtc/token")
        Observable<JSONObject> token(@Field("channel_id") String channelId, @Field("channel_type") int channelType);

        @FormUrlEncoded
        @POST("rtc/signal")
        Observable<JSONObject> signal(@Field("channel_id") String channelId, @Field("channel_type") int channelType,
                                      @Field("kind") String kind, @Field("call_type") int callType);
    }

    /** The room's address ("url") and this user's token ("token") for the call in the channel. */
    public void token(String channelId, int channelType, RequestCallback<JSONObject> callback) {
        request(createService(Service.class).token(channelId, channelType), callback);
    }

    public void signal(String channelId, int channelType, String kind, int callType) {
        request(createService(Service.class).signal(channelId, channelType, kind, callType), result -> {
        });
    }
}
