package chat.messagelist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.AppInfo;
import com.chat.base.entity.GlobalChannel;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.callback.RequestCallback;
import backend.BackendServer;
import chat.ChatModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Looping;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** J20 and J21 (in part): the search and conversation lists show their rows, and ChatModel reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {
    @Test
    public void searchListShowsTitleChannelMessageAndFooter() {
        GlobalChannel channel = new GlobalChannel();
        channel.channel_id = "g1";
        channel.channel_type = 2;
        channel.channel_name = "Team <A>";
        GlobalMessage message = new GlobalMessage();
        message.channel = channel;
        message.contentType = 1;
        message.payload = new JSONObject();
        message.payload.put("content", "see you at 5");
        ChatMessageAdapter adapter = new ChatMessageAdapter();
        adapter.setList(Arrays.asList(new MessageListItem(0, null, null, "Messages"),
                new MessageListItem(2, channel, message, ""), new MessageListItem(3, null, null, "More")));
        RecyclerView list = Looping.laidOut(adapter);

        assertEquals("Messages", text(list, 0, R.id.title));
        assertEquals("Team <A>", text(list, 1, R.id.name));
        assertEquals("see you at 5", text(list, 1, R.id.content));
        assertEquals("More", text(list, 2, R.id.footer));
    }

    @Test
    public void conversationRowsShowTitleAndUnreadCount() {
        app.chat.ui.ConversationAdapter adapter = new app.chat.ui.ConversationAdapter();
        adapter.setList(Arrays.asList(new app.holder.ConversationItem(R.drawable.ic_panel_tinted, "", "Friends", 3, null),
                new app.holder.ConversationItem(R.drawable.ic_panel_tinted, "", "Groups", 0, null)));
        RecyclerView list = Looping.laidOut(adapter);

        assertEquals("Friends", text(list, 0, R.id.titleText));
        assertEquals("3", text(list, 0, R.id.unreadCounter));
        assertEquals(View.GONE, Looping.row(list, 1).findViewById(R.id.unreadCounter).getVisibility());
    }

    @Test
    public void blacklistDeviceAndPopupMenuListsShowTheirItems() {
        com.chat.uikit.setting.entity.BlacklistUser user = new com.chat.uikit.setting.entity.BlacklistUser();
        user.name = "Gina";
        user.usename = "gina01";
        chat.adapter.BlacklistAdapter blacklist = new chat.adapter.BlacklistAdapter();
        blacklist.setList(Arrays.asList(user));
        assertEquals("gina01", text(Looping.laidOut(blacklist), 0, R.id.subtitleText));

        com.chat.uikit.enity.Device device = new com.chat.uikit.enity.Device();
        device.device_name = "Pixel";
        device.last_login = "2026-12-01";
        chat.adapter.DeviceAdapter devices = new chat.adapter.DeviceAdapter();
        devices.setList(Arrays.asList(device));
        assertEquals("2026-12-01", text(Looping.laidOut(devices), 0, R.id.timeText));

        int[] clicked = {-1};
        app.chat.provider.PopupMenuAdapter menu = new app.chat.provider.PopupMenuAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new android.util.Pair<>(R.drawable.ic_panel_tinted, "Copy"),
                        new android.util.Pair<>(R.drawable.ic_panel_tinted, "Forward")));
        menu.setItemClickListener(position -> clicked[0] = position);
        RecyclerView list = Looping.laidOut(menu);
        assertEquals("Forward", text(list, 1, R.id.menuTitleTv));
        Looping.row(list, 1).findViewById(R.id.menuItemLayout).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void chatModelLoadsAUsersApp() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            AtomicReference<UserInfoEntity> me = new AtomicReference<>();
            LoginModel.getInstance().login("frank", "secret", (RequestCallback<UserInfoEntity>) me::set);
            Looping.until(() -> me.get() != null);
            AtomicReference<AppInfo> app = new AtomicReference<>();
            AtomicBoolean failed = new AtomicBoolean();
            ChatModel.getInstance().requestAppInfo(me.get().uid, (code, msg, info) -> {
                app.set(info);
                failed.set(code != 200);
            });
            Looping.until(() -> app.get() != null || failed.get());
            assertEquals("app-" + me.get().uid, app.get().app_id);
        } finally {
            backend.stop();
        }
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) Looping.row(list, position).findViewById(id)).getText().toString();
    }
}
