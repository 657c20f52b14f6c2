package avatarapi;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.user.entity.DefaultAvatar;

import java.util.List;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The default avatars on the backend, and the one the user takes. */
public class AvatarRepository extends WKBaseModel {
    private static final AvatarRepository INSTANCE = new AvatarRepository();

    public interface UpdateCallback {
        void onResult(int code, String msg);
    }

    interface AvatarService {
        @GET("user/default-avatars")
        Observable<List<DefaultAvatar>> queryAvatars();

        @FormUrlEncoded
        @POST("user/default-avatars")
        Observable<CommonResponse> updateAvatar(@Field("id") long id);
    }

    public static AvatarRepository getInstance() {
        return INSTANCE;
    }

    public void queryAvatars(RequestCallback<? super List<DefaultAvatar>> callback) {
        request(createService(AvatarService.class).queryAvatars(), callback);
    }

    public void updateAvatar(long id, UpdateCallback callback) {
        request(createService(AvatarService.class).updateAvatar(id), new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onResult(200, "");
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(code, msg);
            }
        });
    }
}
