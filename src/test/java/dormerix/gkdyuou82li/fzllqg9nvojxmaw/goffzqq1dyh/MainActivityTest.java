package dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chat.base.config.AvatarUrls;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.service.LoginModel;
import com.chat.login.ui.PerfectUserInfoActivity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.uikit.TabActivity;
import com.xinbida.wukongim.WKIM;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.RequestCallback;
import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Looping;

/** J1: the splash routes to login, profile completion or the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(AvatarUrls.getBaseUrl());
        WKIM.getInstance().getCmdManager().setRsaPublicKey(null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void withoutTokenTheSplashOpensLogin() {
        assertEquals(WKLoginActivity.class.getName(), splashOpens());
    }

    @Test
    public void signedInWithoutNameOpensProfileCompletion() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        LoginModel.getInstance().login("bob", "secret", callback(done));
        await(done);
        assertEquals(PerfectUserInfoActivity.class.getName(), splashOpens());
    }

    @Test
    public void signedInWithNameAndImKeyOpensMainTabs() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        LoginModel.getInstance().login("carol", "secret", callback(done));
        await(done);
        done.set(false);
        LoginModel.getInstance().updateName("Carol", callback(done));
        await(done);
        assertEquals(TabActivity.class.getName(), splashOpens());

        WKIM.getInstance().getCmdManager().setRsaPublicKey(null);
        assertEquals(WKLoginActivity.class.getName(), splashOpens());
    }

    private String splashOpens() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static RequestCallback<UserInfoEntity> callback(AtomicBoolean done) {
        return result -> done.set(true);
    }

    private static void await(AtomicBoolean done) throws InterruptedException {
        Looping.until(done::get);
    }
}
