package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;
import android.provider.Settings;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.UserInfoEntity;

import app.settings.SettingsReader;
import app.storage.ProfileStore;
import app.text.ResourceText;
import core.AppContext;
import event.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: the start-up handler, the settings reader, the packed-text decoder and the profile store. */
@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {
    @Test
    public void theRegisteredHandlerReloadsTheSessionOnItsEvent() {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u7";
        user.token = "t7";
        AppConfig.getInstance().saveUserInfo(user);
        AppContext.getInstance().release();
        assertNull(AppContext.getInstance().getPrimaryValue());

        EventBus.getInstance().post("", null);
        assertEquals("u7", AppContext.getInstance().getPrimaryValue());
        assertEquals("t7", AppContext.getInstance().getSecondaryValue());
    }

    @Test
    public void theWatchdogThatTheAppStartsConnectsTheImWhenItHasNoConnection() throws Exception {
        // the watchdog is one per process, and this test process has started the app before: start it again
        java.lang.reflect.Field started = app.connection.ConnectionWatchdog.class.getDeclaredField("started");
        started.setAccessible(true);
        started.setBoolean(app.connection.ConnectionWatchdog.getInstance(), false);
        org.robolectric.RuntimeEnvironment.getApplication().onCreate();
        com.chat.base.entity.UserInfoEntity user = new com.chat.base.entity.UserInfoEntity();
        user.uid = "w1";
        user.token = "t1";
        com.chat.base.config.AppConfig.getInstance().saveUserInfo(user);
        core.AppContext.getInstance().handleEvent("");
        com.xinbida.wukongim.message.WKConnection.getInstance().disconnect();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        org.junit.Assert.assertFalse(com.xinbida.wukongim.message.WKConnection.getInstance().connectionIsNull());
    }

    @Test
    public void settingsReaderFallsBackToOne() {
        SettingsReader reader = new SettingsReader();
        assertEquals(1.0f, reader.getGlobalFloat(RuntimeEnvironment.getApplication().getContentResolver()), 0f);
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), "", 0.5f);
        assertEquals(0.5f, reader.getGlobalFloat(RuntimeEnvironment.getApplication().getContentResolver()), 0f);
    }

    @Test
    public void resourceTextCannotLoadWhileItsPropertyNameIsHidden() {
        // its class reads a system property whose name is a hidden literal, empty here, which Java refuses
        try {
            ResourceText.decode(new String[]{"\u0000abc"});
            throw new AssertionError("decoded with an empty property name");
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test(expected = SQLiteException.class)
    public void profileStoreRunsItsUpdateOnTheAppDatabase() {
        // its table and column names are hidden literals, empty here, so the database refuses the statement
        ProfileStore.getInstance().updateValue("font", 2);
    }
}
