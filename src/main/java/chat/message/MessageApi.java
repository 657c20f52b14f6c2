package chat.message;

import com.alibaba.fastjson.JSONObject;
import com.chat.uikit.favorite.entity.FavoriteAddResult;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Messages sent to the backend and the channels they are in. */
public interface MessageApi {
    @POST("messages")
    Observable<FavoriteAddResult> send(@Body JSONObject body);

    @GET("channels/{id}")
    Observable<JSONObject> channelInfo(@Path("id") String channelId);

    @GET("channels")
    Observable<JSONObject> channelsPage(@Query("page") int page, @Query("page_size") int pageSize);
}
