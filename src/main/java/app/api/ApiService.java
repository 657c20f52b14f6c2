package app.api;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's records that ChatModel reads and writes: lists and texts, each under an id. */
public interface ApiService {
    @POST("records/{id}/list")
    Observable<JSONObject> submitList(@Path("id") String id, @Body JSONObject body);

    @POST("records")
    Observable<JSONObject> submitText(@Body JSONObject body);

    @GET("records/{id}")
    Observable<JSONObject> getById(@Path("id") String id);

    @GET("records")
    Observable<JSONObject> getByKey(@Query("key") String key);

    @GET("records")
    Observable<JSONObject> getPage(@Query("limit") int limit, @Query("offset") int offset);

    @DELETE("records/{id}")
    Observable<JSONObject> removeById(@Path("id") String id);

    @GET("records/{id}")
    Observable<JSONObject> queryByPair(@Path("id") String id, @Query("key") String key);

    @PUT("records/{id}")
    Observable<JSONObject> updateText(@Path("id") String id, @Body JSONObject body);
}
