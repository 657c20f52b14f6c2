package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.webview.WebViewController;
import debug.Config;
import device.info.DeviceInfo;
import device.info.RomDetector;
import logging.Logger2;
import logging.MessageBuilder;

/** J49: the debug logger (only when switched on), the ROM detector's device info, and the web view set up on an activity. */
@RunWith(RobolectricTestRunner.class)
public class DebugPiecesTest {
    @Test
    public void loggerRomDetectorAndWebView() {
        Logger2.INSTANCE.log("tag", "off");
        Config.EnableLogging = true;
        MessageBuilder.Factory.create(1).append2("title", "on").flush("tag");
        Config.EnableLogging = false;
        assertEquals(1, ShadowLog.getLogsForTag("Logger2").size());
        assertTrue(ShadowLog.getLogsForTag("Logger2").get(0).msg.startsWith("tag"));

        DeviceInfo info = RomDetector.INSTANCE.buildDeviceInfo();
        assertEquals(Build.MODEL, info.getModel());
        assertEquals(Build.VERSION.SDK_INT, info.getSdkInt());

        Activity activity = Robolectric.setupActivity(Activity.class);
        new WebViewController(activity).setup();
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
