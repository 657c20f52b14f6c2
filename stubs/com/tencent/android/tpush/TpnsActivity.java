// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Intent;

/** The activity a push notification opens; it carries the push message's id. */
public class TpnsActivity extends Activity {
    static final String MSG_ID = "msgId";

    public static long getMsgIdWithIntent(Intent intent) {
        return intent == null ? 0L : intent.getLongExtra(MSG_ID, 0L);
    }
}
