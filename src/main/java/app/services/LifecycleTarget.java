/*
 * Holds a non-null Activity and lets callers test and cast it as a platform Activity or an
 * androidx FragmentActivity. Preconditions.checkNotNull rejects null in the constructor, and
 * getFragmentActivity casts without checking, so isFragmentActivity should be tested first.
 */
package app.services;

import android.app.Activity;

import apkmanager.stringen.v1.StringDecoder;

public class LifecycleTarget
{

    private final Object activity;

    public LifecycleTarget(Activity activity1)
    {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(activity1, StringDecoder._se_v1("").intern());
        activity = activity1;
    }

    public final Activity getActivity()
    {
        return (Activity)activity;
    }

    public final androidx.fragment.app.FragmentActivity getFragmentActivity()
    {
        return (androidx.fragment.app.FragmentActivity)activity;
    }

    public final boolean isActivity()
    {
        return activity instanceof Activity;
    }

    public final boolean isFragmentActivity()
    {
        return activity instanceof androidx.fragment.app.FragmentActivity;
    }
}
