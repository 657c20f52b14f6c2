package core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.chat.base.config.AppConfig;

/**
 * The application context and the signed-in session that the app works under (uid and token),
 * set up by the Application at start.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    /** Main-thread handler; null until the Application has started. */
    public static Handler handler;

    private Context context;
    private String primaryValue;
    private String secondaryValue;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        handler = new Handler(Looper.getMainLooper());
        handleEvent(null);
    }

    public Context getContext() {
        return context;
    }

    /** The session's uid. */
    public String getPrimaryValue() {
        return primaryValue;
    }

    /** The session's token. */
    public String getSecondaryValue() {
        return secondaryValue;
    }

    public void reload(String primaryValue, String secondaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    /** An app event (sign-in, sign-out, …): the session is read again from AppConfig. */
    public void handleEvent(String event) {
        reload(AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
    }

    public void release() {
        reload(null, null);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
