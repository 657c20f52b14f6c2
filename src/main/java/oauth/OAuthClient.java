package oauth;

import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;

import app.callback.RequestCallback;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Third-party sign-in: an auth code for the web page, then the status of that authorisation. */
public class OAuthClient extends WKBaseModel {
    private static final OAuthClient INSTANCE = new OAuthClient();

    /** The backend's answer about an auth code: 0 waiting, 200 authorised (with the user), 400 refused. */
    public static class AuthStatus extends UserInfoEntity {
        public int status;
        public String msg;
    }

    public static class AuthCode {
        public String authcode;
    }

    interface OAuthService {
        @GET("oauth/authcode")
        Observable<AuthCode> getAuthCode();

        @GET("oauth/status")
        Observable<AuthStatus> getStatus(@Query("authcode") String authCode);
    }

    public interface AuthCodeListener {
        void onResult(int code, String msg, String authCode);
    }

    public interface AuthStatusListener {
        void onResult(int status, String msg);
    }

    public static OAuthClient getInstance() {
        return INSTANCE;
    }

    public void getAuthCode(AuthCodeListener listener) {
        request(createService(OAuthService.class).getAuthCode(), new RequestCallback<AuthCode>() {
            @Override
            public void onSuccess(AuthCode result) {
                listener.onResult(200, "", result.authcode);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    /** Asks whether the auth code has been authorised; once it is, the user's session is kept. */
    public void checkAuthStatus(String authCode, AuthStatusListener listener) {
        request(createService(OAuthService.class).getStatus(authCode), new RequestCallback<AuthStatus>() {
            @Override
            public void onSuccess(AuthStatus result) {
                if (result.status == 200) {
                    LoginModel.getInstance().saveSession(result);
                }
                listener.onResult(result.status, result.msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }
}
