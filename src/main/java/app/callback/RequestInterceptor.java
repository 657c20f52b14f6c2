package app.callback;

import android.text.TextUtils;

import com.chat.base.config.AppConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Signs each backend request with the session's token. */
public class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        String token = AppConfig.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            request.header("token", token);
        }
        return chain.proceed(request.build());
    }
}
