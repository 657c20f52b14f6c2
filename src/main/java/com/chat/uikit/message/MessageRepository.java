package com.chat.uikit.message;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;

import java.util.List;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The read state of a channel's messages on the backend. */
public class MessageRepository extends WKBaseModel {
    private static final MessageRepository INSTANCE = new MessageRepository();

    interface ReadStatusService {
        @FormUrlEncoded
        @POST("messages/read-status")
        Observable<CommonResponse> readStatus(@Field("channel_id") String channelId, @Field("channel_type") int channelType,
                                              @Field("message_ids") List<String> messageIds);
    }

    public static MessageRepository getInstance() {
        return INSTANCE;
    }

    /** Syncs the read status of the messages with the backend. */
    public void fetchReadStatus(String channelId, byte channelType, List<String> messageIds,
                                RequestCallback<? super CommonResponse> callback) {
        request(createService(ReadStatusService.class).readStatus(channelId, channelType, messageIds), callback);
    }
}
