package com.chat.uikit.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AvatarUrls;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.msgmodel.WKCallRecordContent;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.Collections;

import backend.BackendServer;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Looping;

/**
 * J37 and J38: calls ring, are answered or refused through the call signals, and open their screens (which stop at
 * a hidden literal). WebRTC's native library does not load here, so a room connects only as far as that error.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    private static void signal(String channelId, int channelType, String from, String kind, int callType) {
        WKMsg msg = new WKMsg();
        msg.channelID = channelId;
        msg.channelType = (byte) channelType;
        msg.fromUID = from;
        msg.type = RtcApi.SIGNAL_TYPE;
        msg.content = "{\"kind\":\"" + kind + "\",\"call_type\":" + callType + "}";
        WKIM.getInstance().getMsgManager().pushNewMsg(Collections.singletonList(msg));
    }

    @Test
    public void aCallRecordRedialsAndThePeersRefusalEndsTheDialingScreen() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            com.chat.base.entity.UserInfoEntity caller = Looping.login("caller");
            WKMsg record = new WKMsg();
            record.channelID = "peer1";
            record.channelType = 1;
            record.fromUID = "peer1";
            record.type = 21;
            record.baseContentMsgModel = new WKCallRecordContent(WKCallRecordContent.RESULT_ENDED, 0, 5);
            WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(record, false);
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "peer1")).setup().get();
            RecyclerView list = chat.findViewById(R.id.recyclerView);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View row = Looping.row(list, 0);
            ImageView icon = row.findViewById(R.id.callIconIv);
            assertEquals(R.drawable.ic_call_audio, shadowOf(icon.getDrawable()).getCreatedFromResId());

            row.findViewById(R.id.msgBubble).performClick();
            Intent[] started = new Intent[1];
            Looping.until(() -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null);
            assertEquals(CallActivity.class.getName(), started[0].getComponent().getClassName());
            // the screen reads the status bar's height under a hidden resource name, so it stops there
            assertThrows(Resources.NotFoundException.class, () -> Robolectric.buildActivity(CallActivity.class, started[0]).setup());
            assertEquals(RtcSignalManager.State.DIALING, RtcSignalManager.getInstance().currentState());
            assertEquals("peer1", RtcSignalManager.getInstance().peerId());
            Looping.until(() -> !backend.rtcSignals.isEmpty());
            assertEquals("invite", backend.rtcSignals.get(0).getString("kind"));
            assertEquals("peer1", backend.rtcSignals.get(0).getString("channel_id"));

            signal("peer1", 1, "someone-else", "reject", 0);
            signal("peer1", 1, "peer1", "reject", 0);
            Looping.until(() -> RtcSignalManager.getInstance().currentState() == RtcSignalManager.State.IDLE);
            java.util.List<WKMsg> messages = WKIM.getInstance().getMsgManager().getChannelMessages("peer1", (byte) 1);
            assertEquals(2, messages.size());
            assertEquals(caller.uid, messages.get(1).fromUID);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anAcceptedIncomingCallEndsWithTheRoomsErrorAndABusyLineRefusesASecondCall() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            Looping.login("callee");
            signal("peer2", 1, "peer2", "invite", 0);
            Intent[] started = new Intent[1];
            Looping.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(1, started[0].getIntExtra("", 0));
            assertEquals(RtcSignalManager.State.INCOMING, RtcSignalManager.getInstance().currentState());

            signal("peer3", 1, "peer3", "invite", 0);
            Looping.until(() -> backend.rtcSignals.size() == 1);
            assertEquals("reject", backend.rtcSignals.get(0).getString("kind"));
            assertEquals("peer3", backend.rtcSignals.get(0).getString("channel_id"));

            RtcSignalManager.getInstance().accept();
            Looping.until(() -> RtcSignalManager.getInstance().currentState() == RtcSignalManager.State.IDLE);
            assertTrue(String.valueOf(RtcSignalManager.getInstance().lastError()),
                    String.valueOf(RtcSignalManager.getInstance().lastError()).contains("UnsatisfiedLinkError"));
            assertEquals("accept", backend.rtcSignals.get(1).getString("kind"));
            assertEquals("peer2", WKIM.getInstance().getMsgManager().getChannelMessages("peer2", (byte) 1).get(0).fromUID);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aGroupCallInviteStartsTheIncomingScreenAndDecliningEndsIt() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            Looping.login("member");
            signal("g1", 2, "m1", "invite", 0);
            Intent[] started = new Intent[1];
            Looping.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(GroupCallActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals(GroupCallManager.State.INCOMING, GroupCallManager.getInstance().getState());

            GroupCallManager.getInstance().decline();
            assertEquals(GroupCallManager.State.IDLE, GroupCallManager.getInstance().getState());
            Looping.until(() -> !backend.rtcSignals.isEmpty());
            assertEquals("reject", backend.rtcSignals.get(0).getString("kind"));
            assertEquals("g1", backend.rtcSignals.get(0).getString("channel_id"));
        } finally {
            backend.stop();
        }
    }
}
