/*
 * Hosts a full-screen, transparent WebView behind the activity's content and keeps it alive. setup
 * builds and loads it, and a 3-second timeout hides it if the load never finishes. Once a page
 * finishes, a JavaScript probe runs every 2 seconds. Probe failures and renderer crashes hide the
 * view and reload it through startLoad, at most three times, while load errors only hide it. pause
 * and resume gate the probe loop through the resumed flag, and a layout listener pads a ScrollView
 * so focused fields stay above the keyboard.
 */
package app.webview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import apkmanager.stringen.v1.StringDecoder;

import app.display.ScreenUtils;

public class WebViewController {

    private final Activity activity;
    /**
     * Every timer runs on the main thread, where the WebView and views are touched; the runnables
     * are fields so removeCallbacks cancels the exact posted instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private boolean resumed;
    private boolean pageLoaded;
    private boolean hidden;
    private boolean destroyed;
    /**
     * Only ever incremented, so at most three reloads happen for this controller's lifetime.
     */
    private int reloadCount;
    /**
     * The probe's last counter value, where -1 means no sample yet; staleCount counts the probes
     * that repeated it.
     */
    private long lastValue = -1L;
    private int staleCount;
    private ScrollView scrollView;
    private ViewGroup parentView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Bottom padding last applied to scrollView, so padding is reset only when the keyboard height
     * changes.
     */
    private int keyboardPadding;

    private final Runnable hideRunnable = () -> hideWebView();
    private final Runnable probeRunnable = () -> runProbe();
    private final Runnable retryRunnable = () -> startLoad();

    public WebViewController(Activity activity){
        this.activity = activity;
    }

    private void scheduleRetry() {
        if (destroyed) {
            return;
        }
        // After three retries the view stays hidden and only a warning is logged.
        if (reloadCount >= 3) {
            Log.w(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern()
            );
            return;
        }
        reloadCount++;
        // Removing first keeps at most one retry pending when a crash and a probe error arrive
        // close together.
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, 500L);
    }

    private void startLoad() {
        if (destroyed || webView == null) {
            return;
        }
        // Resets load and staleness state so results from the previous page don't count against
        // this one, then arms the same 3-second hide timeout that setup uses.
        pageLoaded = false;
        hidden = false;
        lastValue = -1L;
        staleCount = 0;
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(StringDecoder._se_v1("").intern());
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000L);
    }

    private void hideWebView() {
        // The flag makes repeated calls from the timeout, load errors and probe failures do
        // nothing after the first.
        if (hidden) {
            return;
        }
        hidden = true;
        handler.removeCallbacks(hideRunnable);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    private void schedulePing() {
        // Always clears the pending probe and the staleness history, so probing after a pause or a
        // new page starts fresh; it reschedules only while resumed and not destroyed.
        handler.removeCallbacks(probeRunnable);
        lastValue = -1L;
        staleCount = 0;
        if (!resumed || destroyed) {
            return;
        }
        handler.postDelayed(probeRunnable, 2000L);
    }

    /**
     * Lets content draw behind a transparent navigation bar: the layout flags extend layout under
     * the bars, and on API 29 and up contrast enforcement is turned off so no scrim is added. A
     * failure is logged and setup continues.
     */
    private void configureWindow() {
        try {
            Window window = activity.getWindow();
            int sdkVersion = Build.VERSION.SDK_INT;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(Color.TRANSPARENT);
            if (sdkVersion >= 29) {
                window.setNavigationBarContrastEnforced(false);
            }
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(flags);
        } catch (Exception e) {
            Log.w(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                e
            );
        }
    }

    private void runProbe() {
        if (destroyed || webView == null || !pageLoaded || !resumed) {
            return;
        }
        // The result arrives later in onProbeResult; an exception while starting the call counts
        // as a probe failure.
        try {
            webView.evaluateJavascript(
                StringDecoder._se_v1("").intern(),
                value -> onProbeResult(value)
            );
        } catch (Exception e) {
            handleError(StringDecoder._se_v1("").intern() + e);
        }
    }

    private void updateViewport() {
        if (webView == null) {
            return;
        }
        try {
            // Density turns physical pixels into the CSS pixels the page uses, and the fallback to
            // 1 avoids dividing by zero. Example: a 72 px inset at density 3 becomes 24.
            float density = activity.getResources().getDisplayMetrics().density;
            if (density <= 0f) {
                density = 1f;
            }
            int topInset = Math.round(ScreenUtils.getInternalStatusBarHeight(activity) / density);
            int bottomInset = ScreenUtils.hasNavigationBar(activity)
                ? Math.round(ScreenUtils.getStatusBarHeight(activity) / density)
                : 0;
            String script = StringDecoder._se_v1("").intern() + topInset + StringDecoder._se_v1("").intern() + bottomInset + StringDecoder._se_v1("").intern();
            webView.evaluateJavascript(script, null);
        } catch (Exception e) {
            Log.w(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                e
            );
        }
    }

    private void attachKeyboardListener(ViewGroup root) {
        // Takes the first direct ScrollView child of the content root; the WebView, just added at
        // index 0, is skipped. Without a ScrollView no keyboard handling is installed.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ScrollView) {
                scrollView = (ScrollView) child;
                break;
            }
        }
        if (scrollView == null) {
            return;
        }
        parentView = root;
        float density = activity.getResources().getDisplayMetrics().density;
        // 100 dp in pixels, rounded: density 2.5 gives 250. Smaller gaps count as no keyboard.
        int threshold = (int) (100f * density + 0.5f);
        // Kept in a field so destroy can unregister it.
        layoutListener = () -> adjustPadding(threshold, density);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void onProbeResult(String value) {
        if (destroyed || webView == null || !pageLoaded) {
            return;
        }
        // evaluateJavascript returns the JSON form of the result, so a plain number parses; null,
        // a quoted string or any other text leaves -1 and counts as a failure.
        long current = -1L;
        if (value != null) {
            try {
                current = Long.parseLong(value.trim());
            } catch (NumberFormatException ignored) {
                // keep -1
            }
        }
        if (current < 0L) {
            handleError(StringDecoder._se_v1("").intern());
            return;
        }
        // Example: results 5, 7, 7, 7 set lastValue to 5, then to 7 with staleCount 0, then
        // staleCount 1, then staleCount 2, which calls handleError.
        if (lastValue < 0L) {
            lastValue = current;
            staleCount = 0;
        } else if (current == lastValue) {
            staleCount++;
            if (staleCount >= 2) {
                handleError(StringDecoder._se_v1("").intern() + current);
                return;
            }
        } else {
            lastValue = current;
            staleCount = 0;
        }
        // Each successful result schedules the next probe, forming the 2-second loop.
        handler.postDelayed(probeRunnable, 2000L);
    }

    private void scrollToFocus(float density) {
        if (destroyed || scrollView == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        // Example: field bottom 1300, visible bottom 1200, density 2 scrolls by 100 plus a 16 px
        // margin, 116 in all.
        Rect visibleFrame = new Rect();
        parentView.getWindowVisibleDisplayFrame(visibleFrame);
        int[] location = new int[2];
        focused.getLocationOnScreen(location);
        int fieldBottom = location[1] + focused.getHeight();
        int screenBottom = visibleFrame.bottom;
        if (fieldBottom > screenBottom) {
            int delta = fieldBottom - screenBottom + (int) (8f * density + 0.5f);
            scrollView.smoothScrollBy(0, delta);
        }
    }

    private void adjustPadding(int threshold, float density) {
        if (destroyed || scrollView == null || parentView == null) {
            return;
        }
        try {
            Rect visibleFrame = new Rect();
            parentView.getWindowVisibleDisplayFrame(visibleFrame);
            int rootHeight = parentView.getHeight();
            // Example: root height 2000 with visible bottom 1200 and threshold 250 gives padding
            // 800; a gap of 120 is below the threshold and gives 0.
            int keyboardHeight = rootHeight - visibleFrame.bottom;
            int newPadding = keyboardHeight > threshold ? keyboardHeight : 0;
            // Global layout fires on every pass and setPadding requests another, so padding is set
            // only on a change to avoid a relayout loop.
            if (newPadding != keyboardPadding) {
                keyboardPadding = newPadding;
                scrollView.setPadding(
                        scrollView.getPaddingLeft(),
                        scrollView.getPaddingTop(),
                        scrollView.getPaddingRight(),
                        newPadding
                );
                if (newPadding > 0) {
                    // Posted so the scroll uses the padded layout; this runnable isn't on handler,
                    // so destroy can't cancel it and scrollToFocus checks destroyed itself.
                    scrollView.post(() -> scrollToFocus(density));
                }
            }
        } catch (Exception e) {
            Log.w(
                StringDecoder._se_v1("").intern(),
                StringDecoder._se_v1("").intern(),
                e
            );
        }
    }

    /**
     * Shared failure path for the probe: logs the reason with the retry count, stops the probe
     * loop, hides the view and queues a reload.
     */
    private void handleError(String reason) {
        String message = StringDecoder._se_v1("").intern() + reason + StringDecoder._se_v1("").intern() + reloadCount;
        Log.w(StringDecoder._se_v1("").intern(), message);
        handler.removeCallbacks(probeRunnable);
        hideWebView();
        scheduleRetry();
    }

    public void pause(){
        resumed = false;
        // A result already in flight may still post one probe, but runProbe then returns because
        // resumed is false.
        handler.removeCallbacks(probeRunnable);
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume(){
        resumed = true;
        if (webView != null) {
            webView.onResume();
        }
        // Before the first page finishes, onPageFinished starts the probe loop instead.
        if (pageLoaded) {
            schedulePing();
        }
    }

    public void setup() {

        ViewGroup root = activity.findViewById(android.R.id.content);
        // With no content root nothing is created, and the other methods find no WebView.
        if (root == null) {
            return;
        }

        configureWindow();

        webView = new WebView(activity);
        webView.setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        webView.setLongClickable(false);
        // Consuming long clicks stops the selection and context menu the WebView would otherwise
        // show.
        webView.setOnLongClickListener(v -> true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                // Cancels the load timeout, then runs a startup script, sends the insets and
                // starts the probe loop.
                handler.removeCallbacks(hideRunnable);
                view.evaluateJavascript(
                    StringDecoder._se_v1("").intern(),
                    null
                );
                updateViewport();
                schedulePing();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error hides the view, but no retry is scheduled for load errors.
                hideWebView();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Subresource failures are ignored; only a main-frame failure hides the view.
                if (request.isForMainFrame()) {
                    hideWebView();
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                String message = StringDecoder._se_v1("").intern() + detail.didCrash() + StringDecoder._se_v1("").intern() + reloadCount;
                Log.w(StringDecoder._se_v1("").intern(), message);
                handler.removeCallbacks(probeRunnable);
                hideWebView();
                scheduleRetry();
                // Returning true means the app handled the renderer's death, so its process is not
                // killed; recovery then follows the same hide-and-retry path as probe errors.
                return true;
            }
        });

        // Index 0 puts the WebView behind the existing content children, filling the root.
        root.addView(webView, 0, new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ));

        attachKeyboardListener(root);

        webView.loadUrl(StringDecoder._se_v1("").intern());
        // If onPageFinished doesn't arrive within 3 seconds the view is hidden, and this timeout
        // doesn't reload it.
        handler.postDelayed(hideRunnable, 3000L);

    }

    public void destroy(){
        // Set first, so callbacks still queued, including JavaScript results and the posted
        // scroll, return early.
        destroyed = true;
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(probeRunnable);
        handler.removeCallbacks(retryRunnable);
        if (layoutListener != null && parentView != null) {
            try {
                parentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            } catch (Exception ignored) {
            }
            layoutListener = null;
        }
        scrollView = null;
        parentView = null;
        if (webView != null) {
            // Removed from the view hierarchy before destroy, as WebView requires.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }
}
