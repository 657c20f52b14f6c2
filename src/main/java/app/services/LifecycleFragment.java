/*
 * Provides a headless platform Fragment, attached to an Activity under a fixed tag, that relays
 * its lifecycle events to named LifecycleCallback objects for the Play services LifecycleFragment
 * interface. ensureFragment finds or creates the instance for an Activity and caches it weakly, so
 * the cache keeps neither object alive. Each lifecycle override records a numeric state before
 * notifying callbacks, and isCreated and isStarted read that state. Saved state is kept per
 * callback as a nested Bundle stored under the callback's name, written in onSaveInstanceState and
 * handed back in onCreate.
 */
package app.services;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LifecycleFragment extends Fragment
    implements com.google.android.gms.common.api.internal.LifecycleFragment
{

    /**
     * Activity keys are weak and values are WeakReference wrappers, so an entry can disappear once
     * either side is collected.
     */
    private static final WeakHashMap fragmentsByActivity = new WeakHashMap();
    private final Map callbacks;
    // 0 initial, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed
    private int state;
    private Bundle savedBundle;

    public LifecycleFragment()
    {
        // Collections.synchronizedMap makes each single put, get or containsKey call synchronized.
        callbacks = Collections.synchronizedMap(new androidx.collection.ArrayMap());
        state = 0;
    }

    /**
     * These static accessors let other classes in this package read the current state and the
     * Bundle given to onCreate.
     */
    static int getState(LifecycleFragment fragment)
    {
        return fragment.state;
    }

    static Bundle getSavedBundle(LifecycleFragment fragment)
    {
        return fragment.savedBundle;
    }

    public static LifecycleFragment ensureFragment(Activity activity)
    {
        String tag = StringDecoder._se_v1("").intern();
        // A live cached fragment is returned at once, without asking the FragmentManager.
        Reference reference = (WeakReference)fragmentsByActivity.get(activity);
        if (reference != null)
        {
            LifecycleFragment cached = (LifecycleFragment)reference.get();
            if (cached != null)
                return cached;
        }
        LifecycleFragment fragment;
        try
        {
            // A fragment under this tag that is of another class raises ClassCastException, which
            // is rethrown as IllegalStateException.
            fragment = (LifecycleFragment)activity.getFragmentManager().findFragmentByTag(tag);
        }
        catch(ClassCastException classcastexception)
        {
            throw new IllegalStateException(StringDecoder._se_v1("").intern(), classcastexception);
        }
        // A fragment that is being removed is replaced, and commitAllowingStateLoss lets the add
        // go through even after the Activity has saved its state.
        if (fragment == null || fragment.isRemoving())
        {
            fragment = new LifecycleFragment();
            activity.getFragmentManager().beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        // The cache is refreshed with whichever fragment was found or created.
        fragmentsByActivity.put(activity, new WeakReference(fragment));
        return fragment;
    }

    @Override
    public final void addCallback(String s, LifecycleCallback lifecyclecallback)
    {
        // Names must be unique; a duplicate name throws instead of replacing the existing
        // callback.
        if (callbacks.containsKey(s))
        {
            throw new IllegalArgumentException((new StringBuilder(StringDecoder._se_v1("").intern())).append(s).append(StringDecoder._se_v1("").intern()).toString());
        }
        callbacks.put(s, lifecyclecallback);
        // A callback added after onCreate did not receive the earlier events, so a
        // CallbackStateRunnable holding it and its name is posted to the main looper.
        if (state > 0)
        {
            (new Handler(Looper.getMainLooper())).post(new CallbackStateRunnable(this, lifecyclecallback, s));
        }
    }

    @Override
    public final LifecycleCallback getCallbackOrNull(String s, Class class1)
    {
        // Returns null when the name is absent; a stored callback of another class makes
        // Class.cast throw ClassCastException.
        return (LifecycleCallback)class1.cast(callbacks.get(s));
    }

    @Override
    public final Activity getLifecycleActivity()
    {
        return getActivity();
    }

    @Override
    public final boolean isCreated()
    {
        // Any state after 0 counts as created, including stopped (4) and destroyed (5).
        return state > 0;
    }

    @Override
    public final boolean isStarted()
    {
        // Resumed (3) also counts as started; stopped and destroyed do not.
        return state == 2 || state == 3;
    }

    @Override
    public final void dump(String s, FileDescriptor filedescriptor, PrintWriter printwriter, String as[])
    {
        super.dump(s, filedescriptor, printwriter, as);
        // Each callback dumps after the fragment's own output, in map iteration order.
        for (Iterator iterator = callbacks.values().iterator(); iterator.hasNext(); ((LifecycleCallback)iterator.next()).dump(s, filedescriptor, printwriter, as));
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        for (Iterator iterator = callbacks.values().iterator(); iterator.hasNext(); ((LifecycleCallback)iterator.next()).onActivityResult(i, j, intent));
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The state is set before callbacks run, so a callback that queries isCreated already sees
        // true.
        state = 1;
        // The bundle is kept so that getSavedBundle can hand it out after onCreate returns.
        savedBundle = bundle;
        for (Iterator iterator = callbacks.entrySet().iterator(); iterator.hasNext();)
        {
            // Each callback gets only its own sub-bundle, found by its name; with no saved state
            // the bundle is null and callbacks get null.
            Map.Entry entry = (Map.Entry)iterator.next();
            ((LifecycleCallback)entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String)entry.getKey()) : null);
        }

    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        state = 5;
        LifecycleCallback lifecyclecallback;
        // The loop body fetches the next callback and the update clause calls onDestroy on it, so
        // each callback is called once, in map order.
        for (Iterator iterator = callbacks.values().iterator(); iterator.hasNext(); lifecyclecallback.onDestroy())
        {
            lifecyclecallback = (LifecycleCallback)iterator.next();
        }

    }

    @Override
    public final void onResume()
    {
        super.onResume();
        state = 3;
        LifecycleCallback lifecyclecallback;
        for (Iterator iterator = callbacks.values().iterator(); iterator.hasNext(); lifecyclecallback.onResume())
        {
            lifecyclecallback = (LifecycleCallback)iterator.next();
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // A null bundle skips saving entirely.
        if (bundle != null)
        {
            for (Iterator iterator = callbacks.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                // A fresh Bundle per callback, stored under its name, keeps callbacks from
                // overwriting each other's keys.
                Bundle bundle1 = new Bundle();
                ((LifecycleCallback)entry.getValue()).onSaveInstanceState(bundle1);
                bundle.putBundle((String)entry.getKey(), bundle1);
            }

        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        state = 2;
        LifecycleCallback lifecyclecallback;
        for (Iterator iterator = callbacks.values().iterator(); iterator.hasNext(); lifecyclecallback.onStart())
        {
            lifecyclecallback = (LifecycleCallback)iterator.next();
        }

    }

    @Override
    public final void onStop()
    {
        super.onStop();
        state = 4;
        LifecycleCallback lifecyclecallback;
        for (Iterator iterator = callbacks.values().iterator(); iterator.hasNext(); lifecyclecallback.onStop())
        {
            lifecyclecallback = (LifecycleCallback)iterator.next();
        }

    }
}
