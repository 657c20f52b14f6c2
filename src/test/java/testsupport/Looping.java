package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the main looper (and its clock) until a condition holds, while background calls answer; and the steps built on it. */
public final class Looping {
    private Looping() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        boolean done = condition.getAsBoolean();
        for (int i = 0; i < 200 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            done = condition.getAsBoolean();
        }
        assertTrue(done);
    }

    /** Starts the activity of the given type that `from` opens next, as the system would. */
    public static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** A list laid out on a phone-sized screen, showing the adapter's rows. */
    public static RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Posts a JSON body to the backend stand-in, as another client of the signed-in user would, and returns its answer. */
    public static com.alibaba.fastjson.JSONObject post(String path, String json) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(com.chat.base.config.AvatarUrls.getBaseUrl() + path).openConnection();
        String token = com.chat.base.config.AppConfig.getInstance().getToken();
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return com.alibaba.fastjson.JSONObject.parseObject(new String(connection.getInputStream().readAllBytes(),
                java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Signs a user in on the backend stand-in (registering an unknown name) and returns them. */
    public static com.chat.base.entity.UserInfoEntity login(String name) throws InterruptedException {
        com.chat.base.entity.UserInfoEntity[] user = new com.chat.base.entity.UserInfoEntity[1];
        com.chat.login.service.LoginModel.getInstance().login(name, "pw",
                (app.callback.RequestCallback<com.chat.base.entity.UserInfoEntity>) u -> user[0] = u);
        until(() -> user[0] != null);
        return user[0];
    }

    /**
     * Undoes an earlier test's push set-up in this JVM (the app's singletons outlive a test), as a new process of
     * the app would start: PushManager has not registered yet, and its handlers are off the event bus.
     */
    public static void forgetPushSetUp() throws ReflectiveOperationException {
        java.lang.reflect.Field done = app.notification2.PushManager.class.getDeclaredField("registrationDone");
        done.setAccessible(true);
        done.setBoolean(app.notification2.PushManager.getInstance(), false);
        dropHandlers(app.notification2.PushManager.class.getName());
    }

    /** Takes the handlers that classes whose names start with the prefix registered off the event bus. */
    public static void dropHandlers(String classNamePrefix) throws ReflectiveOperationException {
        java.lang.reflect.Field handlers = event.EventBus.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        for (Object byKey : ((java.util.Map<?, ?>) handlers.get(event.EventBus.getInstance())).values()) {
            synchronized (byKey) {
                ((java.util.Map<?, ?>) byKey).values().removeIf(handler -> handler.getClass().getName().startsWith(classNamePrefix));
            }
        }
    }
}
