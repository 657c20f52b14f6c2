// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush;

/** The SDK-internal twin of {@link TpnsActivity} that in-app pushes open. */
public class InnerTpnsActivity extends TpnsActivity {
}
