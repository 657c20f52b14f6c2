/*
 * Static helpers for view code. They cover unit conversion, number formatting, a typeface cache,
 * task posting on AppContext.handler, edge-effect tinting, haptic ticks, RTL detection and a link
 * movement method. density starts at 1 and displayMetrics starts as an empty object until
 * setDensity loads the real ones. Conversions and screen sizes that read these fields are only
 * meaningful after that call. tmpRect and tmpRectF are scratch objects shared by all callers, so
 * each caller overwrites their contents.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Vibrator;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.widget.EdgeEffect;
import android.widget.ScrollView;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

public abstract class UiUtils {
    /**
     * Null until setDensity creates it.
     */
    public static Paint overlayPaint;
    public static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();


    /**
     * A raw table from asset path to Typeface, used only inside the synchronized block in
     * loadTypeface.
     */
    private static final Hashtable typefaceCache = new Hashtable();
    /**
     * All fields are zero until setDensity replaces this with the resources' metrics, so
     * getScreenWidth and getScreenHeight return 0 before then.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    public static float density = 1;
    public static boolean isDebug = false;
    public static boolean animationsEnabled = true;

    public static final Rect tmpRect = new Rect();
    public static final RectF tmpRectF = new RectF();
    public static Point screenSize = new Point();

    public static float refreshRate = 60.0f;
    public static int navBarOffset = 0;
    private static final boolean isQOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Does nothing when the handler is not set yet.
     */
    public static void cancelMainThreadTask(Runnable task) {
        if (AppContext.handler == null) {
            return;
        }
        AppContext.handler.removeCallbacks(task);
    }

    /**
     * The arguments are (pos, max, min). NaN gives min, and either infinity gives max. clamp(5, 3,
     * 0) gives 3. If min exceeds max, min wins, since it is applied last.
     */
    public static float clamp(float pos, float max, float min) {
        if (Float.isNaN(pos)) {
            return min;
        }
        if (Float.isInfinite(pos)) {
            return max;
        }
        return Math.max(Math.min(pos, max), min);
    }

    /**
     * Rounds up: at density 2.625, 1 dp gives 2.625, which becomes 3 px. Zero returns 0 at once.
     */
    public static int dpToPixels(float dp) {
        if (dp == 0) {
            return 0;
        }
        return (int) Math.ceil(density * dp);
    }

    public static float scaleDp(float dp) {
        if (dp == 0) {
            return 0;
        }
        return density * dp;
    }

    /**
     * Values below 1000, negatives included, are returned as they are. Larger values are split
     * into groups of three digits from the low end. Every group except the highest uses a fixed
     * format, and the groups are joined highest first with a separator. 1234567 yields pieces
     * fmt(567), fmt(234), "1", and these are output as 1, 234, 567 with separators between.
     */
    public static String formatCount(int count) {
        if (count < 1000) {
            return Integer.toString(count);
        }
        ArrayList<String> pieces = new ArrayList<>();

        // Format groups
        while (count != 0) {
            int group = count % 1000;
            count /= 1000;
            if (count > 0) {
                pieces.add(String.format(Locale.ENGLISH, Hd47efa63._se_v1("").intern(), group));
            } else {
                pieces.add(Integer.toString(group));
            }
        }

        // Join the groups
        StringBuilder sb = new StringBuilder();
        for (int i = pieces.size() - 1; i >= 0; i--) {
            sb.append(pieces.get(i));
            if (i != 0) {
                sb.append(Hd47efa63._se_v1("").intern());
            }
        }
        return sb.toString();
    }

    /**
     * Index 0 has no suffix; each later index stands for one more division by 1000.
     */
    public static final String[] unitSuffixes =
            new String[] {"", Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
                    Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
                    Hd47efa63._se_v1("").intern()};

    /**
     * Returns a fixed string for zero. A count of 0 means countOrig also sets the scale. The int
     * count picks the suffix index while the float value keeps the fraction, so 1234 gives value
     * 1.234 at index 1. Values under 0.1 after scaling also return the fixed string.
     */
    public static String formatCompactCount(int countOrig, int count) {
        String suffix = Hd47efa63._se_v1("").intern();
        if (countOrig == 0) {
            return suffix;
        }

        float value = countOrig;
        if (count == 0) count = countOrig;
        if (count < 1000) {
            return formatCount(countOrig);
        }

        int i = 0;
        while (count >= 1000 && i < unitSuffixes.length - 1) {
            count /= 1000;
            value /= 1000;
            i++;
        }
        if (value < 0.1) {
            return suffix;
        }

        // One decimal place, truncated
        if (value * 10 == (int) (value * 10)) {
            // Taken when value has at most one decimal digit: 2000 gives 2.0, formatted as
            // formatCount(2) plus the suffix.
            return String.format(Locale.ENGLISH, Hd47efa63._se_v1("").intern(), formatCount((int) value),
                    unitSuffixes[i]);
        } else {
            // Otherwise the value is cut to one decimal place: 1.234 becomes 12.34, cast to 12,
            // then divided to 1.2.
            return String.format(Locale.ENGLISH, Hd47efa63._se_v1("").intern(), (int) (value * 10) / 10.0f,
                    unitSuffixes[i]);
        }
    }

    /**
     * Converts centimetres to inches, then multiplies by the dpi on the chosen axis: 2.54 cm at
     * 420 xdpi gives 420 px.
     */
    public static float centimetersToPx(float cm, boolean x) {
        return cm / 2.54f * (x ? displayMetrics.xdpi : displayMetrics.ydpi);
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static boolean isDarkMode() {
        return false;
    }

    /**
     * Builds each path's typeface once and caches it under the lock. On API 26 and later, marker
     * substrings in the path set weight 700 or italic. A failure returns null without caching, so
     * the next call tries again.
     */
    public static Typeface loadTypeface(String path) {
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(path)) {
                try {
                    Typeface typeface;
                    if (Build.VERSION.SDK_INT >= 26) {
                        Typeface.Builder builder =
                                new Typeface.Builder(AppContext.getInstance().getContext().getAssets(), path);
                        if (path.contains(Hd47efa63._se_v1("").intern())) {
                            builder.setWeight(700);
                        }
                        if (path.contains(Hd47efa63._se_v1("").intern())) {
                            builder.setItalic(true);
                        }
                        typeface = builder.build();
                    } else {
                        typeface = Typeface.createFromAsset(AppContext.getInstance().getContext().getAssets(), path);
                    }
                    typefaceCache.put(path, typeface);
                } catch (Exception e) {
                    return null;
                }
            }
            return (Typeface) typefaceCache.get(path);
        }
    }

    /**
     * Returns 0 for a null view. It also returns 0 when the view's height equals the screen
     * height, or the screen height minus navBarOffset. Otherwise it reads the stable bottom inset
     * from the root window insets; a missing insets object or any exception gives 0.
     */
    public static int getNavBarHeight(View view) {
        if (view != null &&
                view.getHeight() != screenSize.y &&
                view.getHeight() != screenSize.y - navBarOffset) {

            try {
                WindowInsets insets = view.getRootWindowInsets();
                if (insets != null) {
                    return insets.getStableInsetBottom();
                }
            } catch (Exception ignore) {}
        }
        return 0;
    }

    /**
     * Scans for any character in U+0590 to U+06FF, the Hebrew and Arabic blocks, and stops at the
     * first hit.
     */
    public static boolean containsRtl(CharSequence text) {
        if (text != null && text.length() > 0) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c >= 0x0590 && c <= 0x06ff) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isTablet() {
        return false;
    }

    /**
     * amt is not clamped: lerp(10, 20, 0.25) is 12.5, and amt 2 gives 30.
     */
    public static float lerp(float a, float b, float amt) {
        return a + amt * (b - a);
    }

    /**
     * The cast truncates toward zero, so lerpInt(0, 3, 0.5) gives 1.
     */
    public static int lerpInt(int a, int b, float amt) {
        return (int) (a + amt * (b - a));
    }


    /**
     * Divides by the scaledDensity that setDensity loaded.
     */
    public static float pxToSp(float px) {
        return px / UiUtils.displayMetrics.scaledDensity;
    }

    public static void post(Runnable task) {
        postDelayed(task, 0);
    }

    /**
     * A delay of 0 uses a plain post. With no handler, the task is dropped without notice.
     */
    public static void postDelayed(Runnable task, long ms) {
        if (AppContext.handler == null) {
            return;
        }
        if (ms == 0) {
            AppContext.handler.post(task);
        } else {
            AppContext.handler.postDelayed(task, ms);
        }
    }

    /**
     * Stores the density, takes the resources' display metrics, and creates the overlay paint:
     * anti-aliased black with alpha 0x2a, which is 42 of 255.
     */
    public static void setDensity(float density) {
        UiUtils.density = density;
        displayMetrics = AppContext.getInstance().getContext().getResources().getDisplayMetrics();
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(0x2a000000);
    }

    /**
     * API 29 and later have public setters. Earlier versions read two ScrollView fields by
     * reflection and tint each one that is non-null; any failure, such as a missing field, is
     * ignored.
     */
    public static void setEdgeEffectColor(ScrollView scrollView, int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            scrollView.setTopEdgeEffectColor(color);
            scrollView.setBottomEdgeEffectColor(color);
            return;
        }
        try {
            Field field = ScrollView.class.getDeclaredField(Hd47efa63._se_v1("").intern());
            field.setAccessible(true);
            EdgeEffect firstEffect = (EdgeEffect) field.get(scrollView);
            if (firstEffect != null) {
                firstEffect.setColor(color);
            }
            field = ScrollView.class.getDeclaredField(Hd47efa63._se_v1("").intern());
            field.setAccessible(true);
            EdgeEffect secondEffect = (EdgeEffect) field.get(scrollView);
            if (secondEffect != null) {
                secondEffect.setColor(color);
            }
        } catch (Exception ignore) {}
    }


    /**
     * The cast truncates the scaled float toward zero.
     */
    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                UiUtils.displayMetrics);
    }

    /**
     * Runs only on API 26 and later, and only when the vibrator reports amplitude control. It
     * passes fixed feedback and flag values. A null vibrator or any other exception is swallowed.
     */
    public static void hapticTick(View v) {
        try {
            if (v != null && v.getContext() != null && Build.VERSION.SDK_INT >= 26) {
                Vibrator vibrator = (Vibrator) v.getContext().getSystemService(Hd47efa63._se_v1("").intern());
                if (vibrator.hasAmplitudeControl()) {
                    v.performHapticFeedback(9, 1);
                }
            }
        } catch (Exception ignore) {}
    }

    public interface ViewMarker {
    }

    /**
     * Calls the parent handler first. On ACTION_UP or ACTION_CANCEL it then clears the buffer's
     * selection, so no selection stays on the text after the touch. Any exception makes the event
     * count as unhandled.
     */
    public static class SafeLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                boolean result = super.onTouchEvent(widget, buffer, event);
                if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Selection.removeSelection(buffer);
                }
                return result;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
