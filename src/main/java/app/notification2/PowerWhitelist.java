/*
 * Builds a vertical panel that helps the user exempt the app from battery optimization and open a
 * manufacturer's auto-start screen, plus the static helpers behind its two buttons. The battery
 * button calls requestIgnoreBatteryOptimization and then rechecks isBatteryOptimizationIgnored to
 * relabel itself. The auto-start button calls openAutoStartSettings, which tries a
 * per-manufacturer list of activity components through tryStartComponent and otherwise falls back
 * to openAppDetailsSettings. Every launch passes through addNewTaskFlag, so callers may hand in a
 * non-Activity context, and launch failures are caught and logged instead of thrown.
 */
package app.notification2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.ToastHelper;

/**
 * Abstract with only static members, so it is used without instances.
 */
public abstract class PowerWhitelist {

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
     * context such as the application context. An Activity launches into its own task, so it gets
     * no flag.
     */
    private static void addNewTaskFlag(Context context, Intent intent) {
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static String getManufacturer() {
        String m = Build.MANUFACTURER;
        // A null or empty Build.MANUFACTURER is replaced by fixed text, so the auto-start button
        // label never shows "null" or a blank gap.
        return TextUtils.isEmpty(m) ? Hd47efa63._se_v1("").intern() : m;
    }

    public static View buildPermissionView(Context context) {
        // State checks use the application context, while views and launches use the context
        // passed in.
        Context appContext = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = dpToPx(context, 16);
        layout.setPadding(pad, dpToPx(context, 8), pad, dpToPx(context, 8));
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView desc = new TextView(context);
        desc.setText(Hd47efa63._se_v1("").intern());
        desc.setTextSize(16f);
        layout.addView(desc);

        TextView batteryHint = new TextView(context);
        batteryHint.setText(Hd47efa63._se_v1("").intern());
        batteryHint.setTextSize(13f);
        batteryHint.setPadding(0, dpToPx(context, 4), 0, dpToPx(context, 8));
        layout.addView(batteryHint);

        Button batteryBtn = new Button(context);
        // The label reflects whether the app was already exempt when the panel was built.
        batteryBtn.setText(isBatteryOptimizationIgnored(appContext)
                ? Hd47efa63._se_v1("").intern()
                : Hd47efa63._se_v1("").intern());
        batteryBtn.setBackgroundResource(ButtonResources.background);
        batteryBtn.setTextColor(Color.WHITE);
        batteryBtn.setTextSize(15f);
        batteryBtn.setTypeface(null, Typeface.BOLD);
        batteryBtn.setAllCaps(false);
        batteryBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 48)));
        batteryBtn.setOnClickListener(v -> {
            requestIgnoreBatteryOptimization(context);
            // startActivity returns before the user acts in the opened screen. The relabel
            // therefore shows the state at click time, and a change made there appears only when
            // the panel is rebuilt.
            batteryBtn.setText(isBatteryOptimizationIgnored(appContext)
                    ? Hd47efa63._se_v1("").intern()
                    : Hd47efa63._se_v1("").intern());
        });
        layout.addView(batteryBtn);

        Button autoStartBtn = new Button(context);
        autoStartBtn.setText(Hd47efa63._se_v1("").intern() + getManufacturer() + Hd47efa63._se_v1("").intern());
        autoStartBtn.setBackgroundResource(ButtonResources.background);
        autoStartBtn.setTextColor(Color.WHITE);
        autoStartBtn.setTextSize(15f);
        autoStartBtn.setTypeface(null, Typeface.BOLD);
        autoStartBtn.setAllCaps(false);
        autoStartBtn.setOnClickListener(v -> {
            // When this toast shows, openAutoStartSettings has already opened the app details
            // screen as a fallback.
            if (!openAutoStartSettings(context))
                ToastHelper.getInstance().show(Hd47efa63._se_v1("").intern());
        });
        // The height and an 8 dp top margin are passed to addView here, while the battery button
        // sets its params directly.
        LinearLayout.LayoutParams autoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(context, 48));
        autoParams.topMargin = dpToPx(context, 8);
        layout.addView(autoStartBtn, autoParams);

        return layout;
    }

    private static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds half up. For example, 4 dp at density 2.625 gives
        // 10.5 + 0.5 = 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isBatteryOptimizationIgnored(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Hd47efa63._se_v1("").intern());
            // Returns true only when the lookup yields a PowerManager that reports this package as
            // exempt. A null service or any exception, such as a failed cast, gives false.
            if (pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName())) return true;
        } catch (Exception ignored) {}
        return false;
    }

    public static void openAppDetailsSettings(Context context) {
        try {
            // The intent's data is a fixed URI prefix followed by this package name. A failed
            // launch is only logged.
            Intent intent = new Intent(Hd47efa63._se_v1("").intern());
            intent.setData(Uri.parse(Hd47efa63._se_v1("").intern() + context.getPackageName()));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
        }
    }

    // Tries the vendor-specific auto-start screens; falls back to the app details screen.
    public static boolean openAutoStartSettings(Context context) {
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer becomes an empty brand, so the contains checks below cannot throw.
        String brand = manufacturer == null ? "" : manufacturer.toLowerCase();

        // Each row is a {package, activity class} pair, tried in row order. The first branch whose
        // fragments match wins, so earlier branches take priority for a brand that matches
        // several.
        String[][] targets;

        if (brand.contains(Hd47efa63._se_v1("").intern())
                || brand.contains(Hd47efa63._se_v1("").intern())) {
            targets = new String[][]{
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()}
            };
        } else if (brand.contains(Hd47efa63._se_v1("").intern())
                || brand.contains(Hd47efa63._se_v1("").intern())) {
            targets = new String[][]{
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()}
            };
        } else if (brand.contains(Hd47efa63._se_v1("").intern())
                || brand.contains(Hd47efa63._se_v1("").intern())) {
            targets = new String[][]{
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()}
            };
        } else if (brand.contains(Hd47efa63._se_v1("").intern()) || brand.contains(Hd47efa63._se_v1("").intern())) {
            targets = new String[][]{
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()}
            };
        } else if (brand.contains(Hd47efa63._se_v1("").intern())) {
            targets = new String[][]{
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
                    {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()}
            };
        } else {
            // For an unrecognised manufacturer the list is empty, so control goes straight to the
            // app details fallback and returns false.
            targets = new String[][]{};
        }

        // Stops at the first component that launches. If the first of three entries throws, the
        // second is tried next, and so on.
        for (String[] t : targets)
            if (tryStartComponent(context, t[0], t[1]))
                return true;
        openAppDetailsSettings(context);
        // Returns false even though the details screen was opened, which tells the caller to show
        // its toast.
        return false;
    }

    public static void requestIgnoreBatteryOptimization(Context context) {
        try {
            // If the app is already exempt, a toast is shown and no screen is opened.
            if (isBatteryOptimizationIgnored(context)) {
                ToastHelper.getInstance().show(Hd47efa63._se_v1("").intern());
                return;
            }
            Intent intent = new Intent(Hd47efa63._se_v1("").intern());
            intent.setData(Uri.parse(Hd47efa63._se_v1("").intern() + context.getPackageName()));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), e);
            // Any failure while building or launching the exemption request falls back to the
            // general app details screen.
            openAppDetailsSettings(context);
        }
    }

    /**
     * startActivity throws, for example ActivityNotFoundException, when the component is absent or
     * cannot be started. That case yields false. A true result only means the launch call
     * returned.
     */
    private static boolean tryStartComponent(Context context, String pkg, String cls) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(pkg, cls));
            addNewTaskFlag(context, intent);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + pkg + Hd47efa63._se_v1("").intern() + cls, e);
            return false;
        }
    }
}
