package app.notification3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserInfoSetting;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.UserInfo2;

/** J42 (rules): a push notifies unless the user turned notices off, it is the user's own, or the chat is muted. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDispatcherTest {
    @Test
    public void settingsOwnMessagesMutedChatsAndRepeats() {
        UserInfoEntity me = new UserInfoEntity();
        me.uid = "u1";
        me.token = "t";
        me.setting = new UserInfoSetting();
        AppConfig.getInstance().saveUserInfo(me);
        UserInfo2 push = new UserInfo2();
        push.phone = "u2";
        push.token = "chat9";
        push.type = 1;
        assertTrue(NotificationDispatcher.shouldNotify(push));

        WKChannel channel = new WKChannel("chat9", (byte) 1);
        channel.mute = 1;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        assertFalse(NotificationDispatcher.shouldNotify(push));

        push.phone = "u1";
        assertFalse(NotificationDispatcher.shouldNotify(push));

        me.setting.new_msg_notice = 0;
        AppConfig.getInstance().saveUserInfo(me);
        push.phone = "u2";
        push.token = "chat8";
        assertFalse(NotificationDispatcher.shouldNotify(push));

        // a chat keeps one notification id; no chat gets the shared one
        app.notification.NotificationHelper helper = app.notification.NotificationHelper.INSTANCE;
        assertEquals(helper.hashNotificationId("chat9"), helper.hashNotificationId("chat9"));
        assertEquals(999001, helper.hashNotificationId(null));
    }
}
