package app.teaminvite;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The backend's team invite calls: the user's invite, reward progress, team tree, members and invite records. */
public interface TeamInviteApi {
    @GET("team/invite/me")
    Observable<JSONObject> getInviteMe();

    @GET("team/invite")
    Observable<JSONObject> getInviteMeFallback();

    @GET("team/invite/reward-progress")
    Observable<JSONObject> getRewardProgress();

    @GET("team/tree")
    Observable<JSONObject> getTeamTree();

    @GET("team/members")
    Observable<JSONObject> getTeamMembers(@Query("level") String level, @Query("country") String country,
                                          @Query("page") int page, @Query("page_size") int pageSize);

    @GET("team/invite/records")
    Observable<JSONObject> getInviteRecords(@Query("descending") String descending, @Query("sort_field") String sortField,
                                            @Query("invite_status") Integer inviteStatus, @Query("page") int page,
                                            @Query("page_size") int pageSize);
}
