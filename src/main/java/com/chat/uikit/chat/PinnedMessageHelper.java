/*
 * Fetches a channel's pinned-message list through MessageManager, picks one entry, matches it to
 * its message payload and shows a preview in a single PinnedMessageView bar inside ChatActivity.
 * All state is static: weak references to the last created bar and activity, plus the channel id
 * and type stored by the latest loadPinnedMessage call, which unpinMessage and the reload after
 * each toggle reuse. registerPinnedHandlers must run first, because its first EventBus handler
 * creates the bar and records the activity. Its second handler confirms and sends pin/unpin
 * requests. Each successful toggle reloads the list, so the bar follows the server state after a
 * change.
 */
package com.chat.uikit.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.ConstantsHelper;

import app.util.ToastHelper;
import app.util.UiUtils;
import app.util.DialogManager;

import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.message.MessageManager;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannelMember;

import java.lang.ref.WeakReference;

import event.EventBus;

import holder.PinnedRequest;

import app.callback.RequestCallback;

import app.res.DrawableIds;
import app.res.StringRes;

import dialog.DialogDefaults;

/**
 * Handles pinned-message functionality for the chat screen: loading,
 * displaying, and unpinning pinned messages.
 */
public abstract class PinnedMessageHelper {

    /**
     * Weak, so this static helper does not hold a closed screen's view; it starts as an empty
     * reference so get() returns null before any bar is created.
     */
    private static WeakReference pinnedView = new WeakReference(null);
    /**
     * Stays null until the view-creation handler runs, which is why every reader checks for null
     * before calling get().
     */
    private static WeakReference activityRef;

    /** Currently active channel for pinned messages. */
    private static String channelId = "";
    /**
     * Written together with channelId by loadPinnedMessage, so unpin and reload act on whichever
     * channel was loaded most recently.
     */
    private static byte channelType;

    /**
     * Shows an unpin confirmation dialog and sends the unpin operation.
     * Called from the unpin button.
     */
    public static void unpinMessage() {
        PinnedMessageView view = (PinnedMessageView) pinnedView.get();
        ChatActivity chatActivity = activityRef != null ? (ChatActivity) activityRef.get() : null;
        // The confirmation dialog needs a live activity, so nothing happens once the bar or the
        // activity is gone or finishing.
        if (view == null || chatActivity == null || chatActivity.isFinishing()) return;
        String mId = view.getMessageId();
        long seq = view.getMessageSeq();
        // A cleared bar holds an empty id and seq 0 (see clearPinned), so this stops an unpin
        // attempt on an empty bar.
        if (TextUtils.isEmpty(mId) || seq <= 0) return;
        DialogManager.getInstance().showDialog(
                chatActivity,
                "",
                chatActivity.getString(StringRes.confirmUnpin),
                true, "", "", 0, 0,
                type -> {
                    // Only dialog result 1 continues; any other result leaves the pin as it is.
                    if (type != 1) return;
                    // channelId and channelType are read when the confirmation arrives, not when
                    // the dialog opened, so a load in between changes the target channel.
                    MessageManager.getInstance().togglePin(mId, seq, channelId, channelType, (code, msg) -> {
                        if (code == 200) {
                            ToastHelper.getInstance().showSuccess(chatActivity.getString(StringRes.unpinSuccess));
                            // Reloading lets the bar show the next remaining pin, or clear itself
                            // if none is left.
                            loadPinnedMessage(channelId, channelType);
                        } else {
                            // The server's message is shown when present; an empty one falls back
                            // to the generic failure string.
                            ToastHelper.getInstance().showError(TextUtils.isEmpty(msg) ? chatActivity.getString(StringRes.operationFailed) : msg);
                        }
                    });
                }
        );
    }

    /**
     * Sends the toggle in either direction; req.showUnpin only chooses the success text, and the
     * application context is used because this path also runs when no activity is alive.
     */
    private static void doUnpin(PinnedRequest req) {
        MessageManager.getInstance().togglePin(req.messageId, req.messageSeq, req.channelId, req.channelType, (code, msg) -> {
            if (code == 200) {
                ToastHelper.getInstance().showSuccess(core.AppContext.getInstance().getContext().getString(
                        req.showUnpin ? StringRes.unpinSuccess : StringRes.pinSuccess
                ));
                loadPinnedMessage(req.channelId, req.channelType);
            } else {
                ToastHelper.getInstance().showError(TextUtils.isEmpty(msg) ? core.AppContext.getInstance().getContext().getString(StringRes.operationFailed) : msg);
            }
        });
    }

    // ------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------

    /**
     * Register all endpoint handlers for pinned messages.
     */
    public static void registerPinnedHandlers() {
        // Create the view for a ChatActivity and store the activity
        EventBus.getInstance().register(ConstantsHelper._se_v1("").intern(), obj -> {
            // Only a ChatActivity gets a bar; any other object makes the handler return null.
            if (obj instanceof ChatActivity) {
                ChatActivity ca = (ChatActivity) obj;
                // Each new ChatActivity replaces both references, so only the most recently
                // created bar is updated afterwards.
                activityRef = new WeakReference(ca);
                PinnedMessageView view = new PinnedMessageView(ca);
                pinnedView = new WeakReference(view);
                return view;
            }
            return null;
        });

        // Confirm and send pin/unpin requests
        EventBus.getInstance().register(ConstantsHelper._se_v1("").intern(), obj -> {
            if (obj instanceof PinnedRequest) {
                PinnedRequest req = (PinnedRequest) obj;
                ChatActivity chatActivity = activityRef != null ? (ChatActivity) activityRef.get() : null;
                // With no live activity no dialog can be shown, so the request is sent straight
                // away without confirmation.
                if (chatActivity == null || chatActivity.isFinishing()) {
                    doUnpin(req);
                    return null;
                }
                DialogManager.getInstance().showDialog(
                        chatActivity,
                        "",
                        chatActivity.getString(req.showUnpin ? StringRes.confirmUnpin : StringRes.confirmPin),
                        true, "", "", 0, 0,
                        type -> {
                            // Result 1 sends the request; any other result drops it.
                            if (type == 1) doUnpin(req);
                        }
                );
                return null;
            }
            return null;
        });
    }

    /**
     * Fetches the pinned message list from the server and updates the pinned view.
     *
     * @param chId  the channel ID
     * @param chType the channel type
     */
    public static void loadPinnedMessage(String chId, byte chType) {
        // An empty id returns before the stored channel changes, so the previous channel and bar
        // stay as they were.
        if (TextUtils.isEmpty(chId)) return;
        // Stored before the request goes out, so unpinMessage already targets this channel while
        // the fetch is in flight.
        channelId = chId;
        channelType = chType;
        MessageManager.getInstance().fetchPinnedMessages(chId, chType, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success data is cast to a fastjson JSONObject; any other type would throw
                // ClassCastException here.
                handleResponse(chId, chType, (com.alibaba.fastjson.JSONObject) data);
            }

            // Errors are ignored, so the bar keeps whatever it showed before.
            @Override
            public void onError(int code, String msg) {
                // Silently ignore; pinned bar stays in current state
            }
        });
    }

    /**
     * Callback for handling the pinned-message response.
     */
    static void handleResponse(String chId, byte chType,
                               com.alibaba.fastjson.JSONObject response) {
        applyPinnedMessage(chId, chType, response);
    }

    private static void applyPinnedMessage(String chId, byte chType,
                                           com.alibaba.fastjson.JSONObject wrapper) {
        // A null response, or a missing or empty pinned array, clears the bar instead of leaving
        // stale content.
        if (wrapper == null) {
            clearPinned();
            return;
        }
        com.alibaba.fastjson.JSONArray pinnedArr =
                wrapper.getJSONArray(ConstantsHelper._se_v1("").intern());
        if (pinnedArr == null || pinnedArr.isEmpty()) {
            clearPinned();
            return;
        }
        // Find the latest entry whose flag is not 1
        com.alibaba.fastjson.JSONObject best = null;
        // Starting at Long.MIN_VALUE lets the first kept entry win even when its time is missing
        // and read as 0. Because the test is >=, ties go to the later entry: times 100, 100 pick
        // the second one.
        long bestTime = Long.MIN_VALUE;
        for (int i = 0; i < pinnedArr.size(); i++) {
            com.alibaba.fastjson.JSONObject entry = pinnedArr.getJSONObject(i);
            if (entry == null) continue;
            int pinned = entry.getIntValue(ConstantsHelper._se_v1("").intern());
            // getIntValue reads a missing flag as 0, so only entries with the flag explicitly 1
            // are skipped.
            if (pinned == 1) continue;
            long pt = entry.getLongValue(ConstantsHelper._se_v1("").intern());
            if (pt >= bestTime) {
                bestTime = pt;
                best = entry;
            }
        }
        if (best == null) {
            clearPinned();
            return;
        }

        // Extract message IDs
        String messageIdKey = ConstantsHelper._se_v1("").intern();
        String pinnedMsgId = best.getString(messageIdKey);
        long pinnedMsgSeq = best.getLongValue(ConstantsHelper._se_v1("").intern());
        // An empty id or non-positive seq clears the bar; this matches the guard in unpinMessage,
        // so a bound bar always holds a usable id and seq.
        if (TextUtils.isEmpty(pinnedMsgId) || pinnedMsgSeq <= 0) {
            clearPinned();
            return;
        }

        // Find the matching message payload
        com.alibaba.fastjson.JSONArray messagesArr =
                wrapper.getJSONArray(ConstantsHelper._se_v1("").intern());
        com.alibaba.fastjson.JSONObject payload = null;
        String pinnedBy = "";
        if (messagesArr != null) {
            for (int i = 0; i < messagesArr.size(); i++) {
                com.alibaba.fastjson.JSONObject candidate = messagesArr.getJSONObject(i);
                if (candidate == null) continue;
                String cId = candidate.getString(ConstantsHelper._se_v1("").intern());
                // When the string id is empty, the numeric value under the message-id key is used
                // instead, e.g. 12345 becomes "12345", so the comparison below is always between
                // strings.
                if (TextUtils.isEmpty(cId)) {
                    long cL = candidate.getLongValue(messageIdKey);
                    if (cL > 0) cId = String.valueOf(cL);
                }
                // The first matching message wins and the loop stops.
                if (pinnedMsgId.equals(cId)) {
                    pinnedBy = candidate.getString("");
                    payload = candidate.getJSONObject(ConstantsHelper._se_v1("").intern());
                    break;
                }
            }
        }

        // A valid pin entry with no matching message payload still clears the bar, because there
        // is nothing to preview.
        if (payload == null) {
            clearPinned();
            return;
        }

        // Resolve display text
        String text = buildPreviewText(payload);
        String nickname = getMemberDisplayName(chId, chType, pinnedBy);
        // With a nickname the result is nickname + separator + preview; without one only the
        // preview is shown.
        String displayName = !TextUtils.isEmpty(nickname) ? nickname + ConstantsHelper._se_v1("").intern() + text : text;

        PinnedMessageView view = (PinnedMessageView) pinnedView.get();
        ChatActivity ca = activityRef != null ? (ChatActivity) activityRef.get() : null;
        // Binding is skipped while the activity is gone or finishing, and the event below is then
        // not fired either.
        if (view != null && ca != null && !ca.isFinishing()) {
            view.bind(pinnedMsgId, pinnedMsgSeq, displayName, pinnedBy);
            // Called after bind because setUnpinVisible checks the messageId that bind has just
            // stored.
            view.setUnpinVisible(canUnpin(chId, chType));
            EventBus.getInstance().invoke("", null);
        }
    }

    /**
     * Resolves a preview string for a pinned message payload.
     */
    private static String buildPreviewText(com.alibaba.fastjson.JSONObject payload) {
        // getIntValue reads a missing type as 0, which falls to the default branch and returns the
        // fallback text.
        int type = payload.getIntValue(ConstantsHelper._se_v1("").intern());
        String fallback = ConstantsHelper._se_v1("").intern();
        String text;
        switch (type) {
            case 1:
                text = payload.getString(ConstantsHelper._se_v1("").intern());
                if (TextUtils.isEmpty(text)) return fallback;
                // The replacement runs before trim, so any whitespace it leaves at the ends is
                // removed as well.
                text = text.replace(ConstantsHelper._se_v1("").intern(),
                        ConstantsHelper._se_v1("").intern()).trim();
                // A text of 55 characters becomes its first 40 plus a suffix; a text of exactly 40
                // is left unchanged.
                if (text.length() > 40) text = text.substring(0, 40) + ConstantsHelper._se_v1("").intern();
                return text;
            // Types 2 and 3 share the same preview string.
            case 2:
            case 3:
                return ConstantsHelper._se_v1("").intern();
            case 4:
                return ConstantsHelper._se_v1("").intern();
            case 5:
                return ConstantsHelper._se_v1("").intern();
            case 6:
                return ConstantsHelper._se_v1("").intern();
            case 7:
                return ConstantsHelper._se_v1("").intern();
            case 8:
                return ConstantsHelper._se_v1("").intern();
            default:
                return fallback;
        }
    }

    /**
     * Prefers the member name, then the remark. A missing member, empty names or any exception
     * gives "", and the caller then shows the preview alone.
     */
    private static String getMemberDisplayName(String chId, byte chType, String uid) {
        if (TextUtils.isEmpty(uid)) return "";
        try {
            WKChannelMember member = WKIM.getInstance()
                    .getChannelMembersManager()
                    .getMember(chId, chType, uid);
            if (member != null) {
                String memName = member.memberName;
                if (!TextUtils.isEmpty(memName)) return memName;
                String memRemark = member.memberRemark;
                if (!TextUtils.isEmpty(memRemark)) return memRemark;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Binding empty values hides the unpin button and resets the id and seq that the click guards
     * check; the event is fired even when no bar exists.
     */
    private static void clearPinned() {
        PinnedMessageView view = (PinnedMessageView) pinnedView.get();
        if (view != null) {
            view.bind("", 0L, "", "");
        }
        EventBus.getInstance().invoke(ConstantsHelper._se_v1("").intern(), null);
    }

    /**
     * Returns whether the current user can see the unpin button for the channel.
     */
    private static boolean canUnpin(String chId, byte chType) {
        // Only channel type 2 with a non-zero member role
        if (chType != 2) return false;
        try {
            WKChannelMember member = WKIM.getInstance()
                    .getChannelMembersManager()
                    .getMember(chId, chType, com.chat.base.config.AppConfig.getInstance().getUid());
            // Only a channel of type 2 where the current user's member record has a non-zero role
            // shows the button; a missing member or an exception gives false.
            return member != null && member.role != 0;
        } catch (Exception ignored) {
        }
        return false;
    }

    // ------------------------------------------------------------------
    // InnerClass: pinned message view
    // ------------------------------------------------------------------

    static WeakReference getActivityRef() { return activityRef; }

    /** Bar showing the current pinned message. */
    public static class PinnedMessageView extends LinearLayout {

        /**
         * An empty id means the bar has no pin; bind and setUnpinVisible use this to hide the
         * unpin button.
         */
        private String messageId = "";
        private long messageSeq;
        private String senderUid = "";

        private final TextView contentView;
        private final TextView unpinButton;
        private final AvatarView avatarView;

        public PinnedMessageView(Context context) {
            super(context);
            // Fills its parent in both directions, so the container decides the bar's actual
            // height.
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            // Dark mode is checked once here; the background and content colors are not updated if
            // the theme changes later.
            boolean dark = DialogDefaults.isDarkMode(context);
            setBackgroundColor(dark ? 0xff2e2015 : 0xfffff0e4);
            setPadding(UiUtils.dpToPixels(12f), 0,
                    UiUtils.dpToPixels(12f), 0);

            // -- Pin icon --
            ImageView pinIcon = new ImageView(context);
            pinIcon.setImageResource(DrawableIds.pinIcon);
            pinIcon.setColorFilter(0xfff4531c);
            LayoutParams iconLp = new LayoutParams(
                    UiUtils.dpToPixels(18f), UiUtils.dpToPixels(18f));
            iconLp.rightMargin = UiUtils.dpToPixels(4f);
            pinIcon.setLayoutParams(iconLp);
            addView(pinIcon);

            // -- Title label --
            TextView pinnedLabel = new TextView(context);
            pinnedLabel.setText(StringRes.pinnedTitle);
            pinnedLabel.setTextSize(13f);
            pinnedLabel.setTypeface(Typeface.DEFAULT_BOLD);
            pinnedLabel.setTextColor(0xfff4531c);
            LayoutParams labelLp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLp.rightMargin = UiUtils.dpToPixels(8f);
            pinnedLabel.setLayoutParams(labelLp);
            addView(pinnedLabel);

            // -- Middle label --
            TextView middleLabel = new TextView(context);
            middleLabel.setText(ConstantsHelper._se_v1("").intern());
            middleLabel.setTextSize(13f);
            middleLabel.setTextColor(DialogDefaults.mutedTextColor);
            LayoutParams middleLp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            middleLp.rightMargin = UiUtils.dpToPixels(8f);
            middleLabel.setLayoutParams(middleLp);
            addView(middleLabel);

            // -- Avatar --
            avatarView = new AvatarView(context);
            avatarView.setSize(28f, 14f);
            LayoutParams avatarLp = new LayoutParams(
                    UiUtils.dpToPixels(28f), UiUtils.dpToPixels(28f));
            avatarLp.rightMargin = UiUtils.dpToPixels(6f);
            avatarView.setLayoutParams(avatarLp);
            addView(avatarView);

            // -- Pinned message content --
            contentView = new TextView(context);
            contentView.setSingleLine(true);
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setTextSize(14f);
            contentView.setTextColor(dark ? 0xffe0e0e0 : 0xff333333);
            LayoutParams contentLp = new LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            contentView.setLayoutParams(contentLp);
            addView(contentView);

            // -- Unpin button --
            unpinButton = new TextView(context);
            unpinButton.setText(StringRes.unpin);
            unpinButton.setTextSize(13f);
            unpinButton.setTextColor(0xfff4531c);
            unpinButton.setGravity(Gravity.CENTER);
            // Hidden until setUnpinVisible shows it for a bound pin the user may remove.
            unpinButton.setVisibility(GONE);
            LayoutParams unpinLp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            unpinLp.leftMargin = UiUtils.dpToPixels(8f);
            unpinButton.setLayoutParams(unpinLp);
            addView(unpinButton);

            // -- Click listeners --
            setOnClickListener(v -> onPinnedClick(v));
            // The button has its own listener, so tapping it opens the unpin dialog rather than
            // scrolling to the message.
            unpinButton.setOnClickListener(v -> unpinMessage());
        }

        private void onPinnedClick(View v) {
            ChatActivity ca = PinnedMessageHelper.getActivityRef() != null
                    ? (ChatActivity) PinnedMessageHelper.getActivityRef().get() : null;
            // After clearPinned the seq is 0, so taps on an empty bar do nothing.
            if (ca != null && messageSeq > 0) {
                ca.scrollToMessage(messageSeq);
            }
        }

        /**
         * Binds the pinned message data to the view.
         */
        public void bind(String messageId, long messageSeq, String text, String senderUid) {
            // Null inputs are stored as "", so the getters and the isEmpty checks never see null.
            this.messageId = messageId != null ? messageId : "";
            this.messageSeq = messageSeq;
            this.senderUid = senderUid != null ? senderUid : "";
            contentView.setText(text != null ? text : "");

            // An empty id hides the button and returns before the avatar step, so the old avatar
            // image stays in place.
            if (TextUtils.isEmpty(this.messageId)) {
                unpinButton.setVisibility(GONE);
                return;
            }

            // Set avatar for the sender
            if (!TextUtils.isEmpty(this.senderUid)) {
                // The avatar is refreshed only when a sender uid is present; otherwise the
                // previous image remains.
                avatarView.showAvatar(this.senderUid, (byte) 1);
            }
        }

        public String getMessageId() { return messageId; }
        public long getMessageSeq() { return messageSeq; }

        public void setUnpinVisible(boolean visible) {
            // The button is shown only when the caller allows it and a pin is bound.
            unpinButton.setVisibility(visible && !TextUtils.isEmpty(messageId) ? VISIBLE : GONE);
        }
    }
}
