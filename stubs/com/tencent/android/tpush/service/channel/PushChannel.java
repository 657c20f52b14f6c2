// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.channel;

/** The connection a batch of messages came in on; the dispatch only passes it along. */
public class PushChannel {
}
