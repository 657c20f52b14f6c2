package chat.net.moments;

import com.alibaba.fastjson.JSONObject;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentLikeUser;
import com.chat.uikit.moments.entity.MomentNotification;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's moments: the feed, a moment, its likers, the notifications, publishing and editing. */
public interface MomentService {
    @POST("moments/{id}/extras")
    Observable<Object> submitWithExtras(@Path("id") String id, @Body JSONObject body);

    @GET("moments/list")
    Observable<Object> fetchList();

    @GET("moments")
    Observable<Object> fetchByTwoKeys(@Query("key") String key, @Query("uid") String uid);

    @GET("moments")
    Observable<Object> fetchByKey(@Query("key") String key);

    @GET("moments")
    Observable<Object> fetchByName(@Query("name") String name);

    @GET("moments/{id}/likes")
    Observable<List<MomentLikeUser>> fetchDetail(@Path("id") String momentId);

    @GET("moments/{id}")
    Observable<Moment> fetchByCode(@Path("id") String code);

    @GET("moments/feed")
    Observable<Object> fetchPage(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("moments/notifications")
    Observable<List<MomentNotification>> fetchPageAlt(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("moments/all")
    Observable<Object> fetchAll();

    @GET("moments/default")
    Observable<Object> fetchDefault();

    @GET("moments/search")
    Observable<Object> search(@Query("page_index") int pageIndex, @Query("page_size") int pageSize,
                              @Query("key") String key, @Query("text") String text);

    @GET("users/{uid}/moments")
    Observable<Object> fetchByUid(@Path("uid") String uid);

    @POST("moments/notifications/read")
    Observable<Object> submitFlagged(@Body JSONObject body);

    @POST("moments")
    Observable<Object> publishMoment(@Body JSONObject body);

    @POST("moments/text")
    Observable<Object> submitText(@Body JSONObject body);

    @GET("moments/{id}")
    Observable<Object> fetchById(@Path("id") String id);

    @PUT("moments/{id}")
    Observable<Object> updateMoment(@Path("id") String id, @Body JSONObject body);
}
