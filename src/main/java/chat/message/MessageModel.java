/*
 * Single shared model that maps message sending and channel lookups onto MessageApi calls, handing
 * each call and the caller's callback to the inherited request method. sendMessage flattens its
 * arguments into one JSON body, while the channel methods forward their arguments as given.
 */
package chat.message;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import app.callback.RequestCallback;

public class MessageModel extends WKBaseModel {
    /**
     * Private so that instances come only through getInstance.
     */
    private MessageModel() {
    }

    public static MessageModel getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Null strings are sent as empty strings, so every text field of the body holds a string; a
     * message without a file, for example, sends file_url as empty.
     */
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    public void sendMessage(String messageRef, String channelId, int channelType, int msgType,
                            String senderUid, String senderName, String content, String imageUrl,
                            String fileUrl, String fileName, long fileSize,
                            RequestCallback callback) {
        JSONObject request = new JSONObject();
        request.put(Hd47efa63._se_v1("").intern(), emptyIfNull(messageRef));
        request.put("channel_id", emptyIfNull(channelId));
        request.put("channel_type", channelType);
        request.put("msg_type", msgType);
        request.put("sender_uid", emptyIfNull(senderUid));
        request.put("sender_name", emptyIfNull(senderName));
        request.put("content", emptyIfNull(content));
        request.put("image_url", emptyIfNull(imageUrl));
        request.put("file_url", emptyIfNull(fileUrl));
        request.put("file_name", emptyIfNull(fileName));
        request.put("file_size", fileSize);
        // A MessageApi service is created on each call rather than kept in a field.
        request(createService(MessageApi.class).send(request), callback);
    }

    public void loadChannelInfo(String channelId, RequestCallback callback) {
        request(createService(MessageApi.class).channelInfo(channelId), callback);
    }

    public void loadChannelsByPage(int page, int pageSize, RequestCallback callback) {
        // page and pageSize are passed on without any range check here.
        request(createService(MessageApi.class).channelsPage(page, pageSize), callback);
    }

    /**
     * The instance is built when this holder is first initialized, which the JVM does once and
     * thread-safely on the first getInstance call.
     */
    private abstract static class InstanceHolder {
        private static final MessageModel INSTANCE = new MessageModel();

        static MessageModel getInstance() {
            return INSTANCE;
        }
    }
}
