// Stand-in for a class of the push SDK (not served by any registry): only the members the app calls.
package com.tencent.android.tpush.service.protocol;

/** One message the push server sent: its target app, id, type, texts and timing. */
public class PushMessage {
    public String pkgName;
    public long msgId;
    public String title;
    public String content;
    public String date;
    public long type;
    public long accessId;
    public long seq;
    public long startTime;
    public long multiPkgId;
    public long serverTime;
    public int ttl;
    public String groupId;
    public String threadId;
    public String threadSumText;
    public long revokeId;
    public long channelId;
    public String extraData;
    public String inAppContent;
    public String statTag;
    public long targetId;

    @Override
    public String toString() {
        return "PushMessage{msgId=" + msgId + ", type=" + type + ", pkgName=" + pkgName + "}";
    }
}
