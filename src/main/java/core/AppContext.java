package core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.chat.base.config.AppConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.xinbida.wukongim.WKIM;

import db.NewFriendDatabase;

/**
 * The application context and the signed-in session that the app works under (uid and token),
 * set up by the Application at start.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    /** Main-thread handler; null until the Application has started. */
    public static Handler handler;

    public Application application;
    private SQLiteOpenHelper database;
    private String primaryValue;
    private String secondaryValue;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        database = new SQLiteOpenHelper(application, "chat.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(NewFriendDatabase.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        handler = new Handler(Looper.getMainLooper());
        handleEvent(null);
    }

    public Context getContext() {
        return application;
    }

    /** The app's own database. */
    public SQLiteDatabase getDatabase() {
        return database.getWritableDatabase();
    }

    /** A feature switch of the settings; on unless turned off. */
    public boolean isFeatureEnabled(String feature) {
        return WKSharedPreferencesUtil.getInstance().getBoolean(feature, true);
    }

    /** The session's uid. */
    public String getPrimaryValue() {
        return primaryValue;
    }

    /** The session's token. */
    public String getSecondaryValue() {
        return secondaryValue;
    }

    /** Takes up a session: the IM SDK starts again under it. */
    public void reload(String primaryValue, String secondaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        WKIM.getInstance().init(application, primaryValue, secondaryValue);
    }

    /** An app event (sign-in, sign-out, …): the session is read again from AppConfig. */
    public void handleEvent(String event) {
        reload(AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
    }

    public void release() {
        reload(null, null);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
