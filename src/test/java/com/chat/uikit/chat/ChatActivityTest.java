package com.chat.uikit.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.msg.ChatAdapter;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.msgmodel.WKRedPacketClaimTipContent;
import com.chat.uikit.chat.msgmodel.WKScreenshotContent;
import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.chat.msgmodel.WKRedPacketContent;
import com.chat.uikit.chat.msgmodel.WKTransferContent;
import com.chat.uikit.chat.video.VideoPlayerActivity;
import com.xinbida.wukongim.msgmodel.WKVideoContent;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.wallet.RedPacketDetailActivity;
import com.chat.uikit.wallet.TransferDetailActivity;
import com.chat.base.config.AvatarUrls;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

import app.holder.IconTextItem;
import backend.BackendServer;
import event.EventBus;
import org.junit.Test;
import panel.MessageManager2;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/**
 * J14 (in part): a chat opened from the main screen shows its messages through the registered row providers;
 * J4: its "more" control opens the card panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Test
    public void aNewChatFromTheMainScreenOpensTheContactsChat() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        tabs.findViewById(R.id.chatBtn).performClick();
        Intent pick = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(ChooseContactsActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(tabs).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("", "u2"));
        Intent chat = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra(""));
    }

    @Test
    public void rowsUseTheProviderOfTheirContentTypeAndUnknownOtherwise() {
        WKMsg tip = new WKMsg();
        tip.channelID = "u3";
        tip.channelType = 1;
        tip.type = 2003;
        tip.baseContentMsgModel = new WKRedPacketClaimTipContent();
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(tip, false);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "u3")).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(2003, adapter.getItemViewType(0));

        chat.sendMessage(new WKScreenshotContent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals(ChatAdapter.UNKNOWN, adapter.getItemViewType(1));
    }

    @Test
    public void aLongPressPinsTheMessageAndATapOnThePinnedBarScrollsToIt() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            for (int seq = 1; seq <= 40; seq++) {
                WKMsg msg = new WKMsg();
                msg.messageID = "pin-m" + seq;
                msg.messageSeq = seq;
                msg.channelID = "pin1";
                msg.channelType = 1;
                msg.type = 1;
                WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
            }
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "pin1")).setup().get();
            android.view.ViewGroup pinnedLayout = chat.findViewById(R.id.pinnedLayout);
            PinnedMessageHelper.PinnedMessageView bar = (PinnedMessageHelper.PinnedMessageView) pinnedLayout.getChildAt(0);
            RecyclerView list = chat.findViewById(R.id.recyclerView);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);

            Looping.row(list, 39).performLongClick();
            androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            Looping.until(() -> chat.getString(R.string.pinSuccess).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            com.alibaba.fastjson.JSONObject[] pinned = new com.alibaba.fastjson.JSONObject[1];
            com.chat.uikit.message.MessageManager.getInstance().fetchPinnedMessages("pin1", (byte) 1, result -> pinned[0] = result);
            Looping.until(() -> pinned[0] != null);
            assertEquals("pin-m40", pinned[0].getJSONArray("").getJSONObject(0).getString("message_id"));
            // the entry's keys are hidden literals, so the bar finds no pinned message in it
            assertEquals("", bar.getMessageId());

            bar.bind("pin-m1", 1, "first", "");
            bar.performClick();
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            assertEquals(0, ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRedPacketRowShowsItsGreetingAndOpensItsDetailWhenItCannotBeOpened() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            WKRedPacketContent packet = new WKRedPacketContent();
            packet.packetId = "P9";
            packet.greeting = "Happy new year";
            packet.senderUid = "u5";
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "u5")).setup().get();
            chat.sendMessage(packet);
            View row = firstRow(chat);
            assertEquals("Happy new year", ((TextView) row.findViewById(R.id.greetingText)).getText().toString());
            row.findViewById(R.id.msgBubble).performClick();
            Intent[] detail = new Intent[1];
            Looping.until(() -> (detail[0] = shadowOf(chat).getNextStartedActivity()) != null);
            assertEquals(RedPacketDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFileRowShowsItsNameAndThatItIsNotDownloaded() {
        WKFileContent file = new WKFileContent();
        file.name = "notes.pdf";
        file.size = 2048;
        file.url = "files/notes.pdf";
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "u6")).setup().get();
        WKMsg msg = new WKMsg();
        msg.channelID = "u6";
        msg.channelType = 1;
        msg.fromUID = "u6";
        msg.type = file.type;
        msg.baseContentMsgModel = file;
        MessageManager2.getInstance().insertMessage(msg);
        View row = firstRow(chat);
        assertEquals("notes.pdf", ((TextView) row.findViewById(R.id.fileNameTv)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.fileStatusTv)).getText().toString()
                .startsWith(chat.getString(R.string.fileNotDownloaded).replace("%1$s", "").trim()));
    }

    @Test
    public void aVideoRowOffersToPlayItsLocalFileAndPlaysIt() throws Exception {
        java.io.File video = java.io.File.createTempFile("clip", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        WKVideoContent content = new WKVideoContent();
        content.localPath = video.getAbsolutePath();
        content.second = 75;
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "u8")).setup().get();
        chat.sendMessage(content);
        View row = firstRow(chat);
        assertEquals(chat.getString(R.string.videoClickPlay), ((TextView) row.findViewById(R.id.statusTv)).getText().toString());
        row.findViewById(R.id.videoLayout).performClick();
        Intent player = shadowOf(chat).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), player.getStringExtra(""));
    }

    @Test
    public void aTransferRowShowsItsAmountAndOpensTheTransfer() {
        WKTransferContent transfer = new WKTransferContent();
        transfer.orderNo = "T7";
        transfer.amountYuan = "12.50";
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "u4")).setup().get();
        chat.sendMessage(transfer);
        View row = firstRow(chat);
        assertTrue(((TextView) row.findViewById(R.id.transferAmountText)).getText().toString().endsWith("12.50"));
        row.findViewById(R.id.msgBubble).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(TransferDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T7", detail.getStringExtra(""));
    }

    @Test
    public void aUserCardFindsTheUserAndAsksForTheFriendRequestsNote() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            com.chat.base.entity.UserInfoEntity[] users = new com.chat.base.entity.UserInfoEntity[2];
            com.chat.login.service.LoginModel.getInstance().login("ulla", "pw", (app.callback.RequestCallback<com.chat.base.entity.UserInfoEntity>) u -> users[0] = u);
            Looping.until(() -> users[0] != null);
            com.chat.login.service.LoginModel.getInstance().login("me", "pw", (app.callback.RequestCallback<com.chat.base.entity.UserInfoEntity>) u -> users[1] = u);
            Looping.until(() -> users[1] != null);
            com.chat.base.config.AppConfig.getInstance().saveUserInfo(users[1]);
            for (String channel : new String[]{users[0].uid, "nobody"}) {
                WKMsg card = new WKMsg();
                card.channelID = channel;
                card.channelType = 1;
                card.type = -9;
                WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(card, false);
            }

            ChatActivity stranger = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "nobody")).setup().get();
            firstRow(stranger).findViewById(R.id.contentTv).performClick();
            Looping.until(() -> stranger.getString(R.string.friend_cannot_add).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", users[0].uid)).setup().get();
            TextView card = firstRow(chat).findViewById(R.id.contentTv);
            assertTrue(card.getText().toString().startsWith(chat.getString(R.string.chat_user_card_title)));
            // once push is set up, each chat's opening shows its dialog too (they share the hidden event name)
            android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            card.performClick();
            Looping.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != shown
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            androidx.appcompat.app.AlertDialog note = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
            try {
                note.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                org.junit.Assert.fail("the request went out");
            } catch (IllegalArgumentException expected) {
                // FriendModel posts the request as JSON, whose media type is a hidden literal
                assertTrue(expected.getMessage(), expected.getMessage().contains("FriendService.applyAddFriend"));
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void holdToTalkRejectsShortOrSilentRecordingsAndSendsAVoiceMessage() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "voice1")).setup().get();
        View button = chat.findViewById(R.id.recordAudioView);

        press(button, android.view.MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.voiceOverlay).getVisibility());
        press(button, android.view.MotionEvent.ACTION_UP);
        assertEquals(chat.getString(R.string.record_too_short), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Robolectric's microphone records nothing
        press(button, android.view.MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        press(button, android.view.MotionEvent.ACTION_UP);
        assertEquals(chat.getString(R.string.record_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        press(button, android.view.MotionEvent.ACTION_DOWN);
        // here the test is the microphone: it writes the recorder's file
        java.lang.reflect.Field recorder = com.chat.uikit.view.voice.AudioRecordManager.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        java.io.File recording = new java.io.File(shadowOf((android.media.MediaRecorder) recorder.get(
                com.chat.uikit.view.voice.AudioRecordManager.getInstance())).getOutputPath());
        java.nio.file.Files.write(recording.toPath(), new byte[]{1, 2, 3});
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        press(button, android.view.MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<WKMsg> sent = WKIM.getInstance().getMsgManager().getChannelMessages("voice1", (byte) 1);
        assertEquals(1, sent.size());
        com.xinbida.wukongim.msgmodel.WKVoiceContent voice = (com.xinbida.wukongim.msgmodel.WKVoiceContent) sent.get(0).baseContentMsgModel;
        assertEquals(3, voice.timeTrad);
        assertEquals(recording.getAbsolutePath(), voice.localPath);
        assertEquals(View.GONE, chat.findViewById(R.id.voiceOverlay).getVisibility());
    }

    /** A touch on the view; after a lift, what it posted (its toast) runs. */
    private static void press(View view, int action) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10, 10, 0));
        if (action == android.view.MotionEvent.ACTION_UP) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View firstRow(ChatActivity chat) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return Looping.row(list, 0);
    }

    @Test
    public void moreOpensTheCardPanelWithTheBusItemsForThisChatAndATapRunsTheItem() throws Exception {
        // push's, the pinned bar's and other tests' handlers answer under the same hidden name with what the panel cannot show
        Looping.forgetPushSetUp();
        Looping.dropHandlers(PinnedMessageHelper.class.getName());
        Looping.dropHandlers("panel.");
        boolean[] tapped = new boolean[1];
        EventBus.getInstance().register("", sender -> sender instanceof ChatActivity
                ? new IconTextItem(R.drawable.ic_panel_tinted, "card", () -> tapped[0] = true) : null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "u9")).setup().get();
        chat.findViewById(R.id.moreBtn).performClick();
        View panel = chat.findViewById(R.id.panelLayout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View root = chat.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView pages = (RecyclerView) ((ViewGroup) panel.findViewById(R.id.viewPager)).getChildAt(0);
        RecyclerView firstPage = pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.groupRecyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the click debounce
        firstPage.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(tapped[0]);
    }
}
