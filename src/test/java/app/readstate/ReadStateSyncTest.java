package app.readstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.flagship.ReadDetailActivity;

import java.util.Arrays;

import app.holder.SectionHeader;
import app.holder.TextValue;
import event.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16: ReadStateSync, registered at start, opens a message's read detail and keeps read receipts to send. */
@RunWith(RobolectricTestRunner.class)
public class ReadStateSyncTest {
    @Test
    public void aReadCountTapInTheChatOpensTheReadDetail() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("", "r1")).setup().get();
        EventBus.getInstance().post("", new TextValue("m7", chat));
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReadDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void aReadReceiptIsKeptPendingWhenItCannotBePosted() {
        // StickerModel posts a JSON body, whose media type is a hidden literal, so the post fails
        EventBus.getInstance().post("", new SectionHeader("r2", (byte) 1, Arrays.asList("m8", "m9")));
        String pending = WKSharedPreferencesUtil.getInstance().getString("");
        assertTrue(pending, pending.contains("r21m8") && pending.contains("r21m9"));
    }
}
