package dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.base.config.AvatarUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program: MainActivity as the launcher opens it, with the backend stand-in up. Prints what each
 * screen shows and which activity it opens, saves a PNG of each screen under target/screens, and runs the
 * steps of -Dsteps, separated by ';': "open CLASS [key=value ...]", "type ID TEXT", "tap ID", "wait MS"; an ID
 * names a view of the screen or of its dialog, "android:button1" a framework one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Activity current;
    private int screens;
    private android.widget.Toast lastToast;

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
                        show(Robolectric.buildActivity(Class.forName(words[1]).asSubclass(Activity.class), intent).setup().get());
                        break;
                    case "type":
                        ((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
                        break;
                    case "tap":
                        view(words[1]).performClick();
                        break;
                    case "wait":
                        long until = System.currentTimeMillis() + Long.parseLong(words[1]);
                        while (System.currentTimeMillis() < until) {
                            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                            Thread.sleep(50);
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step: " + step);
                }
                shadowOf(Looper.getMainLooper()).idle();
                if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
                    lastToast = ShadowToast.getLatestToast();
                    System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                }
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null) {
                    System.out.println("opens " + next.getComponent().getClassName());
                    show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get());
                }
            }
        } finally {
            backend.stop();
        }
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
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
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
