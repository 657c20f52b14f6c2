package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.click.ClickDebounce;
import backend.BackendServer;
import locale.LocaleManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import util.math.ModularMath;

/** J50: the utilities each do their call. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Test
    public void datesAndProgressionEnds() {
        long noon = new java.util.GregorianCalendar(2026, Calendar.DECEMBER, 16, 12, 30).getTimeInMillis();
        assertEquals("2026-12-16 12:30", DateHelper.getInstance().formatWithPattern(noon, "yyyy-MM-dd HH:mm"));
        assertEquals(9, ModularMath.wrapInt(0, 10, 3));
        assertEquals(1, ModularMath.wrapInt(10, 0, -3));
        assertEquals(9L, ModularMath.wrapLong(0L, 10L, 3L));
        try {
            util.PreconditionsKt.branchNull("no channel");
            org.junit.Assert.fail("a missing value went on");
        } catch (IllegalStateException expected) {
            assertEquals("no channel", expected.getMessage());
        }
        try {
            ModularMath.wrapInt(0, 10, 0);
            org.junit.Assert.fail("a zero step was taken");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void aSecondClickWithinASecondIsDropped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        activity.setContentView(view);
        int[] clicks = {0};
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1000));
        ClickDebounce.setOnClick(view, v -> clicks[0]++);
        ClickDebounce.setOnClick(view, v -> clicks[0]++);
        assertEquals(1, clicks[0]);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1000));
        ClickDebounce.setOnClick(view, v -> clicks[0]++);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void theThreadPoolRunsTasksOffTheMainThread() throws Exception {
        CountDownLatch done = new CountDownLatch(2);
        Thread[] ran = new Thread[1];
        ThreadPool pool = new ThreadPool(2);
        pool.execute(() -> {
            ran[0] = Thread.currentThread();
            done.countDown();
        });
        pool.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(ran[0] == Thread.currentThread());
    }

    @Test
    public void aNotificationStopsAtTheHiddenNameOfTheNotificationService() {
        NotificationUtils.NotificationChannelConfig config = new NotificationUtils.NotificationChannelConfig(
                "chat", "Chat", NotificationManager.IMPORTANCE_HIGH, null, -1, null, null);
        try {
            NotificationUtils.NotificationHelper.buildNotification(RuntimeEnvironment.getApplication(),
                    config, "Ann", "see you", new Intent(RuntimeEnvironment.getApplication(), Activity.class));
            org.junit.Assert.fail("the channel was made");
        } catch (NullPointerException expected) {
            // getSystemService("") has no service
        }
    }

    @Test
    public void theLanguageSettingIsKeptAndTheCacheCleared() throws Exception {
        LocaleManager.getInstance().setLanguageSetting(2);
        assertEquals(2, LocaleManager.getInstance().getLanguageSetting());
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "x.bin");
        Files.write(cached.toPath(), new byte[2048]);
        CacheUtils.clearCache(RuntimeEnvironment.getApplication());
        assertFalse(cached.exists());
    }

    @Test
    public void aMomentsVideoDownloadStopsAtItsHiddenHeaderName() throws Exception {
        BackendServer backend = BackendServer.start(com.chat.base.config.AvatarUrls.getBaseUrl());
        try {
            com.chat.uikit.moments.entity.MomentMedia video = new com.chat.uikit.moments.entity.MomentMedia();
            video.kind = ""; // the video kind is a hidden literal
            video.path = com.chat.base.config.AvatarUrls.getBaseUrl() + "files/v1.mp4";
            com.chat.uikit.moments.entity.Moment moment = new com.chat.uikit.moments.entity.Moment();
            moment.media = java.util.Arrays.asList(video);
            Activity activity = Robolectric.setupActivity(Activity.class);
            app.util2.MomentVideoOpener.openVideo(activity, moment);
            testsupport.Looping.until(() -> activity.getString(dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R.string.e6)
                    .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            // MomentRepository sends the token under a hidden header name, which OkHttp refuses
            testsupport.Looping.until(() -> "name is empty".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.stop();
        }
    }
}
