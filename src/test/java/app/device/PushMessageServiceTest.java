package app.device;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.chat.base.config.WKSharedPreferencesUtil;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * J42: a push Firebase delivers reaches the app's push dispatch, whose duplicate filter records it. (The notification
 * helper then asks for a system service under a hidden, empty name, so no notification can be posted here.)
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {
    @Test
    public void aDeliveredPushReachesTheDispatch() {
        Bundle data = new Bundle();
        data.putString("uid", "m1");
        data.putString("token", "chat1");
        data.putString("phone", "sender");
        data.putString("content", "hello");
        data.putString("tag", "message");
        data.putString("type", "1");
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        // the duplicate filter saved the message's uid and time (under its hidden, empty key)
        assertTrue(WKSharedPreferencesUtil.getInstance().getString("").startsWith("m1:"));
    }
}
