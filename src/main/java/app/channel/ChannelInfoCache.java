package app.channel;

import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserInfoEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Users' info from the backend, kept once it has come. */
public class ChannelInfoCache extends WKBaseModel {
    private static final ChannelInfoCache INSTANCE = new ChannelInfoCache();
    private final Map<String, UserInfoEntity> users = new ConcurrentHashMap<>();

    public interface UserInfoCallback {
        void onResult(int code, String msg, UserInfoEntity userInfo);
    }

    interface UserService {
        @GET("users/{uid}")
        Observable<UserInfoEntity> getUserInfo(@Path("uid") String uid, @Query("group_no") String groupNo);
    }

    public static ChannelInfoCache getInstance() {
        return INSTANCE;
    }

    /** The user's info (as a member of the group, when a group number is given), from the cache or the backend. */
    public void getUserInfo(String uid, String groupNo, UserInfoCallback callback) {
        UserInfoEntity cached = users.get(uid);
        if (cached != null) {
            callback.onResult(200, "", cached);
            return;
        }
        request(createService(UserService.class).getUserInfo(uid, groupNo), new RequestCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity result) {
                users.put(uid, result);
                callback.onResult(200, "", result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(code, msg, null);
            }
        });
    }
}
