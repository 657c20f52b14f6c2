package app.services;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/** Brings a callback added late up to the state its fragment has already reached. */
final class CallbackStateRunnable implements Runnable
{
    private final LifecycleFragment fragment;
    private final LifecycleCallback callback;
    private final String key;

    CallbackStateRunnable(LifecycleFragment fragment, LifecycleCallback callback, String key)
    {
        this.fragment = fragment;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void run()
    {
        int state = LifecycleFragment.getState(fragment);
        if (state > 0)
        {
            android.os.Bundle saved = LifecycleFragment.getSavedBundle(fragment);
            callback.onCreate(saved != null ? saved.getBundle(key) : null);
        }
        if (state >= 2)
        {
            callback.onStart();
        }
        if (state >= 3)
        {
            callback.onResume();
        }
        if (state >= 4)
        {
            callback.onStop();
        }
        if (state >= 5)
        {
            callback.onDestroy();
        }
    }
}
