package app.notification2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.TabActivity;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

/**
 * J41: after sign-in the main screen sets push up; with no Play services and no push SDK configured here, the
 * device's own id goes to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    @Test
    public void theMainScreenRegistersTheDeviceIdOfTheSignedInUser() throws Exception {
        Looping.forgetPushSetUp();
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            UserInfoEntity me = Looping.login("pushuser");
            Robolectric.setupActivity(TabActivity.class);
            Looping.until(() -> !backend.pushRegistrations.isEmpty());
            JSONObject registration = backend.pushRegistrations.get(0);
            assertEquals(me.uid, registration.getString("uid"));
            assertFalse(registration.getString("token").isEmpty());
            assertEquals("0", registration.getString("fcm"));
        } finally {
            backend.stop();
        }
    }
}
