package com.chat.uikit.message;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import app.callback.RequestCallback;

/** Pins and unpins a channel's messages on the backend and reads the pinned ones. */
public class MessageManager extends WKBaseModel {
    private static final MessageManager INSTANCE = new MessageManager();

    /** The answer of a pin or unpin. */
    public interface PinCallback {
        void onResult(int code, String msg);
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    /** Pins the message, or unpins it when it is pinned. */
    public void togglePin(String messageId, long messageSeq, String channelId, byte channelType, PinCallback callback) {
        request(createService(MessageService.class).togglePin(messageId, messageSeq, channelId, channelType),
                new RequestCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        callback.onResult(200, "");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        callback.onResult(code, msg);
                    }
                });
    }

    /** The channel's pinned entries and their messages. */
    public void fetchPinnedMessages(String channelId, byte channelType, RequestCallback<? super JSONObject> callback) {
        request(createService(MessageService.class).pinnedMessages(channelId, channelType), callback);
    }
}
