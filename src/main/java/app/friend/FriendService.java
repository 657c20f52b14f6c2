package app.friend;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.contacts.service.FriendApplyResp;
import com.chat.uikit.enity.UserInfo;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's friends and friend requests. */
public interface FriendService {
    @POST("friend/apply")
    Observable<CommonResponse> applyAddFriend(@Body JSONObject body);

    @POST("friend/sure")
    Observable<CommonResponse> acceptFriendApply(@Body JSONObject body);

    @DELETE("friend/apply/{uid}")
    Observable<CommonResponse> rejectFriendApply(@Path("uid") String uid);

    @DELETE("friends/{uid}")
    Observable<CommonResponse> deleteFriend(@Path("uid") String uid);

    @GET("friend/apply")
    Observable<List<FriendApplyResp>> getFriendApplies(@Query("page_index") int pageIndex, @Query("page_size") int pageSize);

    @GET("friend/sync")
    Observable<List<UserInfo>> syncFriends(@Query("version") long version, @Query("limit") int limit,
                                           @Query("api_version") int apiVersion);

    @PUT("friends/{uid}/setting")
    Observable<CommonResponse> updateFriendSetting(@Path("uid") String uid, @Body JSONObject body);
}
