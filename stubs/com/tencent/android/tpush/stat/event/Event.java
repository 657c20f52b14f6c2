// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.stat.event;

/** The push SDK's stats event: the install channel that events report (none set here). */
public class Event {
    public static String channel = null;
}
