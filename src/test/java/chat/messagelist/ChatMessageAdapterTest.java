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
    public void chooseChatListsTheStoresConversationsAndATapChoosesOne() {
        com.xinbida.wukongim.WKIM im = com.xinbida.wukongim.WKIM.getInstance();
        com.xinbida.wukongim.entity.WKChannel ann = new com.xinbida.wukongim.entity.WKChannel("choose-ann", (byte) 1);
        ann.channelName = "Ann";
        im.getChannelManager().saveOrUpdateChannel(ann);
        for (String channelId : new String[]{"choose-ann", "choose-bob", "choose-ann"}) {
            com.xinbida.wukongim.entity.WKMsg msg = new com.xinbida.wukongim.entity.WKMsg();
            msg.channelID = channelId;
            msg.channelType = 1;
            im.getMsgManager().saveAndUpdateConversationMsg(msg, false);
        }
        RecyclerView list = findList(org.robolectric.Robolectric.setupActivity(com.chat.uikit.chat.ChooseChatActivity.class).getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);

        app.chooser.ChooseChatAdapter adapter = (app.chooser.ChooseChatAdapter) list.getAdapter();
        assertEquals("choose-ann", adapter.getItem(0).conversation.channelID);
        assertEquals("choose-bob", adapter.getItem(1).conversation.channelID);
        assertEquals("Ann", text(list, 0, R.id.nameTv));
        com.chat.base.ui.components.CheckBox checkBox = Looping.row(list, 0).findViewById(R.id.checkBox);
        assertEquals(false, checkBox.isChecked());
        Looping.row(list, 0).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        list.layout(0, 0, 480, 1600);
        assertEquals(true, ((com.chat.base.ui.components.CheckBox) Looping.row(list, 0).findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void iconGridDimsAndShowsTheAlternateIcon() {
        app.holder.IconItem dimmed = new app.holder.IconItem(R.drawable.ic_panel_tinted);
        dimmed.dimmed = true;
        app.holder.IconItem alternate = new app.holder.IconItem(R.drawable.ic_panel_tinted);
        alternate.useAlternate = true;
        alternate.alternateResId = R.drawable.check_icon;
        app.chooser.IconItemAdapter adapter = new app.chooser.IconItemAdapter();
        adapter.setList(Arrays.asList(dimmed, alternate));
        RecyclerView list = Looping.laidOut(adapter);

        android.widget.ImageView first = Looping.row(list, 0).findViewById(R.id.iconIv);
        android.widget.ImageView second = Looping.row(list, 1).findViewById(R.id.iconIv);
        assertEquals(100, first.getImageAlpha());
        assertEquals(255, second.getImageAlpha());
        assertEquals(R.drawable.check_icon, org.robolectric.Shadows.shadowOf(second.getDrawable()).getCreatedFromResId());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    @Test
    public void apiWrappersReadTheBackendButCannotPostJsonWhoseMediaTypeIsHidden() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            try {
                call(cb -> app.api.ChatModel.getInstance().submitText("hello", cb));
                org.junit.Assert.fail("a JSON body went out");
            } catch (IllegalArgumentException expected) {
                // JsonRequestBodyConverter's media type is a hidden literal, which OkHttp refuses
            }
            String id = Looping.post("records", "{\"text\":\"hello\"}").getJSONObject("data").getString("id");
            JSONObject read = call(cb -> app.api.ChatModel.getInstance().getById(id, cb));
            assertEquals("hello", read.getJSONObject("data").getString("text"));
            Looping.post("chat/records", "{\"key\":\"k\"}");
            JSONObject all = call(cb -> app.chat.api.ChatApi.getInstance().requestAll(cb));
            assertEquals(1, all.getJSONArray("data").size());

            Looping.post("messages", "{\"channel_id\":\"ch9\",\"channel_type\":1,\"content\":\"hi\"}");
            JSONObject channel = call(cb -> chat.message.MessageModel.getInstance().loadChannelInfo("ch9", cb));
            assertEquals(1, channel.getJSONObject("data").getIntValue("message_count"));
            try {
                call(cb -> chat.message.MessageModel.getInstance().loadChannelInfo("nobody", cb));
                org.junit.Assert.fail("an unknown channel was found");
            } catch (AssertionError expected) {
                assertEquals("404 no such channel", expected.getMessage());
            }
        } finally {
            backend.stop();
        }
    }

    @Test
    public void accountIdReadsItsKeyAsTextOrNumberAndRefusesAnObjectWithoutIt() throws Exception {
        // the id's key is a hidden literal, "" here
        assertEquals(42, app.chat.id.AccountId.parse(new java.io.StringReader("{\"name\":\"x\",\"\":\"42\"}")).getValue());
        assertEquals(app.chat.id.AccountId.parse(new java.io.StringReader("{\"\":42}")),
                app.chat.id.AccountId.parse(new java.io.StringReader("{\"\":\"42\"}")));
        try {
            app.chat.id.AccountId.parse(new java.io.StringReader("{\"name\":\"x\"}"));
            org.junit.Assert.fail("an object without the id was read");
        } catch (java.io.IOException expected) {
            // refused
        }
    }

    private static JSONObject call(java.util.function.Consumer<RequestCallback> request) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new RequestCallback<Object>() {
            public void onSuccess(Object result) {
                answer.set(result);
            }

            public void onError(int code, String msg) {
                answer.set(new AssertionError(code + " " + msg));
            }
        });
        Looping.until(() -> answer.get() != null);
        if (answer.get() instanceof AssertionError) {
            throw (AssertionError) answer.get();
        }
        return (JSONObject) answer.get();
    }
}
