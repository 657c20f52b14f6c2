/*
 * Models a tip shown when someone claims a red packet, and inserts such tips into a conversation.
 * The five string fields travel through JSON via encodeMsg and decodeMsg and through a Parcel in
 * one fixed order. getDisplayContent compares the claimer with the current user's uid and picks
 * one of two texts, falling back from name to uid. insertTip first asks hasTip whether a tip for
 * the same packet and claimer already exists in the channel, and only if not builds a message of
 * type 2003 wrapping the encoded tip and saves it through the WKIM message manager.
 */
package com.chat.uikit.chat.msgmodel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.config.AppConfig;
import core.AppContext;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.util.List;

import org.json.JSONObject;

import app.res.StringRes;

public class WKRedPacketClaimTipContent extends WKMessageContent {
    public String packetId;
    public String claimerUid;
    public String claimerName;
    public String senderUid;
    public String senderName;

    public WKRedPacketClaimTipContent() {
        type = 2003;
    }

    public WKRedPacketClaimTipContent(String packetId, String claimerUid, String claimerName, String senderUid, String senderName) {
        this.type = 2003;
        this.packetId = packetId;
        this.claimerUid = claimerUid;
        this.claimerName = claimerName;
        this.senderUid = senderUid;
        this.senderName = senderName;
    }

    /**
     * Field order here must match writeToParcel exactly: packetId, claimerUid, claimerName,
     * senderUid, senderName.
     */
    protected WKRedPacketClaimTipContent(Parcel in) {
        super(in);
        packetId = in.readString();
        claimerUid = in.readString();
        claimerName = in.readString();
        senderUid = in.readString();
        senderName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(packetId);
        dest.writeString(claimerUid);
        dest.writeString(claimerName);
        dest.writeString(senderUid);
        dest.writeString(senderName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WKRedPacketClaimTipContent> CREATOR = new Parcelable.Creator<WKRedPacketClaimTipContent>() {
        @Override
        public WKRedPacketClaimTipContent createFromParcel(Parcel in) {
            return new WKRedPacketClaimTipContent(in);
        }

        @Override
        public WKRedPacketClaimTipContent[] newArray(int size) {
            return new WKRedPacketClaimTipContent[size];
        }
    };

    @NonNull
    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        // With org.json, putting a null value removes the key, so null fields are simply absent;
        // decodeMsg then reads them back as empty strings.
        try {
            jsonObject.put(Hd47efa63._se_v1("").intern(), packetId);
            jsonObject.put(Hd47efa63._se_v1("").intern(), claimerUid);
            jsonObject.put(Hd47efa63._se_v1("").intern(), claimerName);
            jsonObject.put(Hd47efa63._se_v1("").intern(), senderUid);
            jsonObject.put(Hd47efa63._se_v1("").intern(), senderName);
        } catch (Exception e) {
            // ignore
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        if (jsonObject == null)
            return this;
        // Reads either a nested payload under this key or, when there is none, the outer object
        // itself.
        JSONObject json = jsonObject.optJSONObject(Hd47efa63._se_v1("").intern());
        if (json == null) {
            json = jsonObject;
        }
        // optString with no fallback yields an empty string for a missing key, so decoded fields
        // are never null.
        packetId = json.optString(Hd47efa63._se_v1("").intern());
        claimerUid = json.optString(Hd47efa63._se_v1("").intern());
        claimerName = json.optString(Hd47efa63._se_v1("").intern());
        senderUid = json.optString(Hd47efa63._se_v1("").intern());
        senderName = json.optString(Hd47efa63._se_v1("").intern());
        return this;
    }

    @Override
    public String getDisplayContent() {
        Context ctx = AppContext.getInstance().getContext();
        String myUid = AppConfig.getInstance().getUid();

        // The "you claimed" text only applies when both uids are non-null and equal; otherwise the
        // generic claimed text names the claimer.
        if (claimerUid != null && myUid != null && claimerUid.equals(myUid)) {
            // Prefers the sender name, then the sender uid, and finally an empty string if both
            // are missing.
            String senderName = !isEmpty(this.senderName) ? this.senderName : senderUid;
            return ctx.getString(StringRes.red_packet_you_claimed, senderName != null ? senderName : "");
        } else {
            String claimerName = !isEmpty(this.claimerName) ? this.claimerName : this.claimerUid;
            return ctx.getString(StringRes.red_packet_claimed, claimerName != null ? claimerName : "");
        }
    }

    @Override
    public String getSearchableWord() {
        return "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Reports whether the search results for this channel already hold a type-2003 tip with the
     * same packet and claimer; any failure, including unparsable content, yields false.
     */
    private static boolean hasTip(String packetId, String channelId, byte channelType, String targetUid) {
        try {
            List<WKMsg> msgs = WKIM.getInstance().getMsgManager().searchMsgWithChannelAndContentTypes(channelId, channelType, 0, 100, new int[]{2003});
            if (msgs == null)
                return false;
            for (WKMsg msg : msgs) {
                if (msg != null && msg.content != null && !msg.content.isEmpty()) {
                    WKRedPacketClaimTipContent c = new WKRedPacketClaimTipContent();
                    c.decodeMsg(new JSONObject(msg.content));
                    // An empty or null id matches only a stored empty one, so a tip with no packet
                    // id never matches a tip that has one.
                    boolean samePacket = isEmpty(packetId) ? isEmpty(c.packetId) : packetId.equals(c.packetId);
                    boolean sameTarget = isEmpty(targetUid) ? isEmpty(c.claimerUid) : targetUid.equals(c.claimerUid);
                    if (samePacket && sameTarget)
                        return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Does nothing when channelId is null or empty, or when hasTip finds a matching tip; all other
     * failures are swallowed, so the caller gets no signal whether a tip was saved.
     */
    public static void insertTip(String packetId, String channelId, byte channelType, String claimerUid, String claimerName, String senderUid, String senderName) {
        if (channelId == null || channelId.isEmpty())
            return;
        try {
            if (hasTip(packetId, channelId, channelType, claimerUid))
                return;
        } catch (Exception ignored) {
        }
        try {
            WKRedPacketClaimTipContent tip = new WKRedPacketClaimTipContent(packetId, claimerUid, claimerName, senderUid, senderName);
            // The stored content wraps the encoded tip inside an outer object that also carries
            // type 2003, the nested layout decodeMsg looks for first.
            JSONObject contentJson = new JSONObject();
            contentJson.put(Hd47efa63._se_v1("").intern(), 2003);
            contentJson.put(Hd47efa63._se_v1("").intern(), tip.encodeMsg());
            WKMsg msg = new WKMsg();
            msg.channelID = channelId;
            msg.channelType = channelType;
            msg.type = 2003;
            msg.content = contentJson.toString();
            // The claimer is recorded as the message's sender uid.
            msg.fromUID = claimerUid;
            // The timestamp is in whole seconds, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
            msg.timestamp = System.currentTimeMillis() / 1000;
            // The order sequence comes from the message manager for this channel, so the tip is
            // placed among the channel's existing messages.
            msg.orderSeq = WKIM.getInstance().getMsgManager().getMessageOrderSeq(0, channelId, channelType);
            msg.status = 1;
            WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
        } catch (Exception ignored) {
        }
    }
}
