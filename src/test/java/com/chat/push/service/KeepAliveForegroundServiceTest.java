package com.chat.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.TabActivity;
import com.xinbida.wukongim.message.WKConnection;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Looping;

/** J43: the main screen starts the keep-alive service, which goes to the foreground and reconnects a dropped IM connection. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveForegroundServiceTest {
    @Test
    public void theMainScreenStartsItAndItReconnects() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            AppConfig.getInstance().saveUserInfo(Looping.login("kim"));
            Robolectric.setupActivity(TabActivity.class);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(KeepAliveForegroundService.class.getName(), started.getComponent().getClassName());

            WKConnection.getInstance().connect();
            WKConnection.getInstance().disconnect();
            assertTrue(WKConnection.getInstance().connectionIsNull());
            KeepAliveForegroundService service = Robolectric.buildService(KeepAliveForegroundService.class, started)
                    .create().startCommand(0, 1).get();
            assertTrue(KeepAliveForegroundService.isRunning());
            assertTrue(shadowOf(service).getLastForegroundNotification() != null);
            assertFalse(WKConnection.getInstance().connectionIsNull());
        } finally {
            backend.stop();
        }
    }
}
