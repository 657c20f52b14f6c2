package chat;

import com.chat.base.entity.AppInfo;
import com.chat.base.entity.AuthInfo;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** A user's app and authorisation on the backend. */
public interface InfoService {
    @GET("users/{uid}/app")
    Observable<AppInfo> getAppInfo(@Path("uid") String uid);

    @GET("users/{uid}/auth")
    Observable<AuthInfo> getAuthInfo(@Path("uid") String uid);
}
