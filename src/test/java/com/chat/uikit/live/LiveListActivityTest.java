package com.chat.uikit.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J39: the live rooms from the backend; a tap opens the room, which shows its host, sends to its chat and likes. */
@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {
    @Test
    public void opensARoomAndChatsAndLikesInIt() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            AppConfig.getInstance().saveUserInfo(Looping.login("lena"));
            Looping.post("live/rooms", "{\"title\":\"Concert\",\"host\":\"Ann\"}");
            LiveListActivity list = Robolectric.setupActivity(LiveListActivity.class);
            RecyclerView rooms = list.findViewById(R.id.recyclerView);
            Looping.until(() -> rooms.getAdapter().getItemCount() == 2);
            rooms.measure(0, 0);
            rooms.layout(0, 0, 1080, 1920);
            Looping.row(rooms, 1).performClick();

            LiveRoomActivity room = Looping.open(list, LiveRoomActivity.class);
            TextView name = room.findViewById(R.id.nameText);
            Looping.until(() -> "Ann".equals(name.getText().toString()));
            assertEquals("Concert", ((TextView) room.findViewById(R.id.titleText)).getText().toString());
            Looping.until(() -> "1".equals(((TextView) room.findViewById(R.id.countText)).getText().toString()));

            ((EditText) room.findViewById(R.id.messageInput)).setText("hello");
            room.findViewById(R.id.sendButton).performClick();
            RecyclerView chat = room.findViewById(R.id.messageList);
            Looping.until(() -> chat.getAdapter().getItemCount() == 2); // the viewer's own note and the message
            // two sends whose refreshes overlap show each message once
            ((EditText) room.findViewById(R.id.messageInput)).setText("one");
            room.findViewById(R.id.sendButton).performClick();
            ((EditText) room.findViewById(R.id.messageInput)).setText("two");
            room.findViewById(R.id.sendButton).performClick();
            Thread.sleep(500); // both sends are answered, and both refreshes start together
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Looping.until(() -> chat.getAdapter().getItemCount() >= 4);
            Thread.sleep(500); // the later refresh is answered too
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(4, chat.getAdapter().getItemCount());
            room.findViewById(R.id.likeButton).performClick();
            Looping.until(() -> {
                try {
                    return Looping.post("live/rooms/2", "").getIntValue("likes") == 1;
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            });
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aRoomWithoutAHostNameOpensAndOneClosedWhileLoadingIsNotLeftEntered() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            AppConfig.getInstance().saveUserInfo(Looping.login("lena"));
            long quiet = Looping.post("live/rooms", "{\"title\":\"Quiet\"}").getLongValue("id");
            LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class,
                    new android.content.Intent().putExtra("", quiet)).setup().get();
            TextView title = room.findViewById(R.id.titleText);
            Looping.until(() -> "Quiet".equals(title.getText().toString()));

            // closed at once, while its requests are on their way
            long closed = Looping.post("live/rooms", "{\"title\":\"Closed\"}").getLongValue("id");
            LiveRoomActivity closing = Robolectric.buildActivity(LiveRoomActivity.class,
                    new android.content.Intent().putExtra("", closed)).create().get();
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(closing);
            for (int i = 0; i < 15; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertEquals(0, Looping.post("live/rooms/" + closed, "").getIntValue("expiresAt"));
        } finally {
            backend.stop();
        }
    }
}
