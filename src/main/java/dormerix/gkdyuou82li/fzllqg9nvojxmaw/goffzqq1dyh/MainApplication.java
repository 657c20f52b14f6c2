package dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh;

import android.app.Application;

import app.init.Bootstrap;
import core.AppContext;
import event.EventBus;

/** Sets the app up at start: app context, foreground watcher and the handlers that the code registers. */
public class MainApplication extends Application {
    public static final String EVENT_FOREGROUND = "app_foreground";
    public static final String EVENT_BACKGROUND = "app_background";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        new BackgroundWatcher().register(this, new BackgroundWatcher.ForegroundListener() {
            @Override
            public void onForeground() {
                EventBus.getInstance().post(EVENT_FOREGROUND, null);
            }

            @Override
            public void onBack() {
                EventBus.getInstance().post(EVENT_BACKGROUND, null);
            }
        });
        Bootstrap.registerHandler();
    }
}
