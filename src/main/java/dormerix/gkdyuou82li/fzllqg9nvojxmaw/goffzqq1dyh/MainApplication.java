package dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh;

import android.app.Application;

import app.connection.ConnectionWatchdog;
import app.init.Bootstrap;
import app.util.CrashHandler;
import app.util.UiUtils;
import core.AppContext;

/**
 * Sets the app up at start: app context (and with it the IM SDK for the signed-in user), the screen's density,
 * the crash handler, the foreground
 * watcher, which checks the IM connection each time the app comes to the foreground, and the handlers that
 * the code registers.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        UiUtils.setDensity(getResources().getDisplayMetrics().density);
        CrashHandler.getInstance().init(this);
        new BackgroundWatcher().register(this, new BackgroundWatcher.ForegroundListener() {
            @Override
            public void onForeground() {
                ConnectionWatchdog.getInstance().checkConnection();
            }

            @Override
            public void onBack() {
                // the connection is left as it is in the background
            }
        });
        Bootstrap.registerHandler();
        com.chat.uikit.chat.PinnedMessageHelper.registerPinnedHandlers();
        app.readstate.ReadStateSync.init();
        ConnectionWatchdog.getInstance().start();
        com.chat.uikit.rtc.RtcSignalManager.getInstance().init(this);
        com.chat.uikit.rtc.GroupCallManager.getInstance().init(this);
    }
}
