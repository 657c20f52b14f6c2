package dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AvatarUrls;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program: MainActivity as the launcher opens it, with the backend stand-in up. Prints what each
 * screen shows and which activity it opens, saves a PNG of each screen under target/screens, and runs the
 * steps of -Dsteps, separated by ';': "open CLASS [key=value ...]", "type ID TEXT" ("type dialog TEXT": the open
 * dialog's text field), "tap ID", "tap ID N" (row N of a list), "press ID [N]" (a long press), "hold ID MS" (a touch
 * held MS milliseconds), "wait MS", "show" (the current screen again) and "receive FROM TYPE JSON" (a message from
 * user FROM, through the IM stand-in). An ID names a view of the screen or of its dialog, "android:button1" a
 * framework one. A screen that finishes hands its result back to the one that started it, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.Microphone.class)
public class Start {
    /** The microphone, a device that this host lacks: a recording holds silence. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[1024]);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Activity current;
    private int screens;
    private android.widget.Toast lastToast;
    /** The screens under the current one, and the request code each screen was started with. */
    private final Deque<Activity> back = new ArrayDeque<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    private int received;

    @Test
    public void run() throws Exception {
        BackendServer backend = BackendServer.start(AvatarUrls.getBaseUrl());
        try {
            show(Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get());
            for (String step : System.getProperty("steps", "wait 2500").split(";")) {
                String[] words = step.trim().split(" ", 3);
                System.out.println("> " + step.trim());
                switch (words[0]) {
                    case "open":
                        Intent intent = new Intent().setClassName(current, words[1]);
                        if (words.length > 2) {
                            for (String extra : words[2].split(" ")) {
                                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                            }
                        }
                        open(intent, -1);
                        break;
                    case "type":
                        ((TextView) (words[1].equals("dialog") ? find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class)
                                : view(words[1]))).setText(words.length > 2 ? words[2] : "");
                        break;
                    case "tap":
                        View target = view(words[1]);
                        if (words.length > 2 && target instanceof AdapterView) {
                            int n = Integer.parseInt(words[2]);
                            ((AdapterView<?>) target).performItemClick(row(target, n), n, ((AdapterView<?>) target).getItemIdAtPosition(n));
                        } else {
                            (words.length > 2 ? row(target, Integer.parseInt(words[2])) : target).performClick();
                        }
                        break;
                    case "press":
                        View pressed = view(words[1]);
                        (words.length > 2 ? row(pressed, Integer.parseInt(words[2])) : pressed).performLongClick();
                        break;
                    case "hold":
                        View held = view(words[1]);
                        touch(held, MotionEvent.ACTION_DOWN);
                        idle(Long.parseLong(words[2]));
                        touch(held, MotionEvent.ACTION_UP);
                        break;
                    case "wait":
                        idle(Long.parseLong(words[1]));
                        break;
                    case "show":
                        show(current);
                        break;
                    case "receive":
                        receive(step.trim().split(" ", 4));
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + step);
                }
                follow();
            }
        } finally {
            backend.stop();
        }
    }

    /**
     * Goes where Android would after a step: into an activity that was started (an implicit intent is only printed),
     * or, when the current one finished, back to the one that started it, with its result.
     */
    private void follow() throws Exception {
        boolean returned = false;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
                lastToast = ShadowToast.getLatestToast();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                System.out.println("opens " + next.intent.getAction() + (next.intent.getData() != null ? " " + next.intent.getData() : ""));
            } else if (next != null) {
                System.out.println("opens " + next.intent.getComponent().getClassName());
                returned = !open(next.intent, next.requestCode) && returned;
            } else if (current.isFinishing() && !back.isEmpty()) {
                Activity done = current;
                current = back.pop();
                Integer requestCode = requestCodes.remove(done);
                if (requestCode != null && requestCode >= 0) {
                    shadowOf(current).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                returned = true;
            } else {
                if (returned) {
                    show(current);
                }
                return;
            }
        }
    }

    /** Opens the intent's activity over the current one; one that fails to start is printed, and the current one stays. */
    private boolean open(Intent intent, int requestCode) throws Exception {
        Activity opened;
        try {
            opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (RuntimeException e) {
            System.out.println("  stops: " + e);
            return false;
        }
        back.push(current);
        requestCodes.put(opened, requestCode);
        show(opened);
        return true;
    }

    /** A message from another user as the IM server delivers it: TYPE is a content type, or a content class that decodes the JSON. */
    private void receive(String[] words) throws Exception {
        WKMsg msg = new WKMsg();
        msg.channelID = msg.fromUID = words[1];
        msg.channelType = 1;
        msg.content = words[3];
        if (words[2].matches("\\d+")) {
            msg.type = Integer.parseInt(words[2]);
        } else {
            msg.baseContentMsgModel = ((WKMessageContent) Class.forName(words[2]).getConstructor().newInstance())
                    .decodeMsg(new JSONObject(words[3]));
            msg.type = msg.baseContentMsgModel.type;
        }
        msg.messageSeq = ++received;
        msg.messageID = msg.clientMsgNO = "received" + received;
        msg.orderSeq = WKIM.getInstance().getMsgManager().getMessageOrderSeq(msg.messageSeq, msg.channelID, msg.channelType);
        msg.timestamp = System.currentTimeMillis() / 1000;
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, true);
    }

    /** Row N of a list, laid out as it is now. */
    private View row(View list, int n) {
        layout(current.getWindow().getDecorView());
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView;
        }
        return ((ViewGroup) list).getChildAt(list instanceof AdapterView ? n - ((AdapterView<?>) list).getFirstVisiblePosition() : n);
    }

    private void touch(View view, int action) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private void idle(long millis) throws InterruptedException {
        long until = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A view of the current screen, or of the dialog on top of it; "android:NAME" names a framework id. */
    private View view(String idName) {
        String[] name = idName.split(":");
        int id = name.length == 2 ? current.getResources().getIdentifier(name[1], "id", name[0])
                : current.getResources().getIdentifier(idName, "id", current.getPackageName());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return found != null ? found : current.findViewById(id);
    }

    private void show(Activity activity) throws Exception {
        current = activity;
        System.out.println("== " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
            System.out.println("  " + id + text.getText() + (text.getHint() != null && text.length() == 0 ? "[" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
