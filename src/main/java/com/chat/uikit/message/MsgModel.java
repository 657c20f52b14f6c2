package com.chat.uikit.message;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.Path;

/** Messages on the backend: a channel's messages are deleted there. */
public class MsgModel extends WKBaseModel {
    private static final MsgModel INSTANCE = new MsgModel();

    interface MsgService {
        @DELETE("channels/{channelType}/{channelId}/messages")
        Observable<CommonResponse> deleteChannelMsg(@Path("channelId") String channelId, @Path("channelType") int channelType);
    }

    public static MsgModel getInstance() {
        return INSTANCE;
    }

    /** Deletes the channel's messages on the backend; the callback may be null. */
    public void deleteChannelMsg(String channelId, byte channelType, RequestCallback<? super CommonResponse> callback) {
        request(createService(MsgService.class).deleteChannelMsg(channelId, channelType),
                callback != null ? callback : result -> { });
    }
}
