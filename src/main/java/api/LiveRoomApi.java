package api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.List;

import app.callback.RequestCallback;
import app.config.ChatMessage;
import app.config.ServiceConfig;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's live rooms: the list, a room, entering and leaving it, its chat, likes and status. */
public class LiveRoomApi extends WKBaseModel {
    private static final LiveRoomApi INSTANCE = new LiveRoomApi();

    public static LiveRoomApi getInstance() {
        return INSTANCE;
    }

    interface Service {
        @GET("live/rooms")
        Observable<JSONArray> getLiveList();

        @GET("live/rooms/{id}")
        Observable<ServiceConfig> getRoom(@Path("id") long roomId);

        @POST("live/rooms/{id}/enter")
        Observable<ServiceConfig> enterRoom(@Path("id") long roomId);

        @POST("live/rooms/{id}/leave")
        Observable<JSONObject> leaveRoom(@Path("id") long roomId);

        @GET("live/rooms/{id}/messages")
        Observable<JSONArray> getMessages(@Path("id") long roomId, @Query("after") long lastSeq);

        @FormUrlEncoded
        @POST("live/rooms/{id}/messages")
        Observable<JSONObject> sendMessage(@Path("id") long roomId, @Field("text") String text);

        @POST("live/rooms/{id}/likes")
        Observable<Integer> like(@Path("id") long roomId);

        @GET("live/rooms/{id}/status")
        Observable<JSONObject> getRoomStatus(@Path("id") long roomId);
    }

    private Service service() {
        return createService(Service.class);
    }

    public void getLiveList(RequestCallback<List<ServiceConfig>> callback) {
        request(service().getLiveList().map(list -> list.toJavaList(ServiceConfig.class)), callback);
    }

    public void getRoom(long roomId, RequestCallback<ServiceConfig> callback) {
        request(service().getRoom(roomId), callback);
    }

    public void enterRoom(long roomId, RequestCallback<ServiceConfig> callback) {
        request(service().enterRoom(roomId), callback);
    }

    public void leaveRoom(long roomId) {
        request(service().leaveRoom(roomId), result -> { });
    }

    public void getMessages(long roomId, long lastSeq, RequestCallback<List<ChatMessage>> callback) {
        request(service().getMessages(roomId, lastSeq).map(list -> list.toJavaList(ChatMessage.class)), callback);
    }

    public void sendMessage(long roomId, String text, RequestCallback<Void> callback) {
        request(service().sendMessage(roomId, text), new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    public void like(long roomId, RequestCallback<Integer> callback) {
        request(service().like(roomId), callback);
    }

    public void getRoomStatus(long roomId, RequestCallback<JSONObject> callback) {
        request(service().getRoomStatus(roomId), callback);
    }

    /** The viewer's time and cost in the room, or null. */
    public static ServiceConfig.Snapshot parseSnapshot(JSONObject json) {
        return json == null ? null : json.toJavaObject(ServiceConfig.Snapshot.class);
    }

    /** The notice of the minutes watched and what they cost, or null. */
    public static ServiceConfig.Timing parseTiming(JSONObject json) {
        return json == null ? null : json.toJavaObject(ServiceConfig.Timing.class);
    }
}
