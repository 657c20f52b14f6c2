package com.chat.uikit.message;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** A channel's pinned messages on the backend. */
public interface MessageService {
    @FormUrlEncoded
    @POST("messages/pin")
    Observable<JSONObject> togglePin(@Field("message_id") String messageId, @Field("message_seq") long messageSeq,
                                     @Field("channel_id") String channelId, @Field("channel_type") int channelType);

    @GET("messages/pinned")
    Observable<JSONObject> pinnedMessages(@Query("channel_id") String channelId, @Query("channel_type") int channelType);
}
