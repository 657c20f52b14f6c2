package app.readstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AvatarUrls;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.msgmodel.WKScreenshotContent;
import com.chat.uikit.flagship.ReadDetailActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

import java.util.Arrays;

import backend.BackendServer;
import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

/** J16: through the chat screen, ReadStateSync (registered at start) opens a message's read detail and keeps read receipts to send. */
@RunWith(RobolectricTestRunner.class)
public class ReadStateSyncTest {
    @Test
    public void aTapOnAnOwnMessagesReadCountInTheChatOpensTheReadDetail() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            Looping.login("rita");
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "r1")).setup().get();
            chat.sendMessage(new WKScreenshotContent());
            RecyclerView list = chat.findViewById(R.id.recyclerView);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView readCount = Looping.row(list, 0).findViewById(R.id.readCountTv);
            assertEquals("Read by 0", readCount.getText().toString());
            readCount.performClick();
            Intent detail = shadowOf(chat).getNextStartedActivity();
            assertEquals(ReadDetailActivity.class.getName(), detail.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theChatHandsOnReceivedMessagesWhoseReceiptsAreKeptPendingWhenTheyCannotBePosted() {
        for (String id : Arrays.asList("m8", "m9")) {
            WKMsg msg = new WKMsg();
            msg.channelID = msg.fromUID = "r2";
            msg.channelType = 1;
            msg.messageID = id;
            WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
        }
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "r2")).setup();
        // StickerModel posts a JSON body, whose media type is a hidden literal, so the post fails
        String pending = WKSharedPreferencesUtil.getInstance().getString("");
        assertTrue(pending, pending.contains("r21m8") && pending.contains("r21m9"));
    }
}
