package app.chat.api;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's chat records that ChatApi reads and writes. */
public interface ChatService {
    @POST("chat/records")
    Observable<JSONObject> requestWithKey(@Body JSONObject body);

    @POST("chat/records")
    Observable<JSONObject> requestWithItems(@Body JSONObject body);

    @GET("chat/records/{id}")
    Observable<JSONObject> requestDetail(@Path("id") String id);

    @GET("chat/records")
    Observable<JSONObject> requestList(@Query("type") String type);

    @GET("chat/records")
    Observable<JSONObject> requestAll();

    @GET("chat/records")
    Observable<JSONObject> requestSummary();

    @GET("chat/records/{id}")
    Observable<JSONObject> requestById(@Path("id") String id);
}
