/*
 * Turns activity start and stop events into app-level foreground and background signals by
 * counting started activities and reporting only the steps to and from zero to a single listener
 * set through register.
 */
package dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BackgroundWatcher {

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        // Started minus stopped activities; for example, A starts (1, foreground), B starts (2), A
        // stops (1), B stops (0, background).
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the step from 0 to 1 fires; moving between activities does not, since the next
            // one starts before the previous one stops.
            if (startedCount == 1) {
                if (mCallback != null) {
                    mCallback.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {

            startedCount--;
            if (startedCount == 0) {
                if (mCallback != null) {
                    mCallback.onBack();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private ForegroundListener mCallback;

    public void register(Application application, ForegroundListener foregroundListener) {
        // Listener is stored before the callbacks are registered so the first start event already
        // sees it; a null listener just silences the events.
        this.mCallback = foregroundListener;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public interface ForegroundListener {
        void onForeground();

        void onBack();
    }
}
