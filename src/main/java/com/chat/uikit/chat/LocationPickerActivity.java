/*
 * Lets the user pick a geographic point and hand it back to the caller as latitude, longitude and
 * an address string. Four sources feed the same coordinate fields: the device location service,
 * typed coordinates, an HTTP address search whose JSON results become tappable rows, and a
 * JavaScript bridge in the embedded map page. Marker updates are held back until the map page has
 * finished loading. A background reverse-geocode fills the address only if the fields still hold
 * the same point. The confirm text validates the fields and finishes with RESULT_OK.
 */
package com.chat.uikit.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import utils.PermissionHelper;
import app.util.ToastHelper;

import app.res.StringRes;

import com.chat.base.base.WKBaseActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import databinding.LocationPickerBinding;

/**
 * 地图位置选择页面
 * 支持定位当前位置、输入坐标、搜索地址
 */
public class LocationPickerActivity extends WKBaseActivity<LocationPickerBinding> {

    /**
     * Brings results from OkHttp callbacks and the geocoding thread back to the main thread, and
     * runs the locating timeout.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One client is reused for every address search.
     */
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Registered with both providers while locating; it is cleared again by stopLocating.
     */
    private LocationListener locationListener;
    private Runnable timeoutRunnable;
    /**
     * Set only in onPageFinished; until then updateMapMarker parks the point in pendingLocation
     * instead of running script.
     */
    private boolean pageLoaded = false;
    /**
     * Holds just the latest deferred point, so a newer deferred call overwrites an older one.
     */
    private double[] pendingLocation = null;
    /**
     * Stops a second listener and timeout being registered while one is active, and makes
     * stopLocating a no-op when nothing is running.
     */
    private boolean locating = false;

    @Override
    protected LocationPickerBinding getViewBinding() {
        return LocationPickerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.location_picker_title);
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(StringRes.location_confirm);
    }

    @Override
    protected void rightLayoutClick() {
        // Reads the fields as currently typed, not the last marker position. An empty field makes
        // parseDouble throw, which leads to the invalid-coordinates toast.
        String latString = wkVBinding.latitudeInput.getText().toString().trim();
        String lngString = wkVBinding.longitudeInput.getText().toString().trim();
        String address = wkVBinding.addressText.getText().toString().trim();

        double lat, lng;
        try {
            lat = Double.parseDouble(latString);
            lng = Double.parseDouble(lngString);
        } catch (NumberFormatException e) {
            ToastHelper.getInstance().showToast(getString(StringRes.location_invalid_coordinates));
            return;
        }

        // Bounds are inclusive: 90 is accepted, 90.5 is rejected.
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            ToastHelper.getInstance().showToast(getString(StringRes.location_invalid_coordinates));
            return;
        }

        // A blank address is replaced with text built from the coordinates. Locale.US keeps the
        // decimal separator a dot on any device locale.
        if (TextUtils.isEmpty(address)) {
            address = String.format(Locale.US, Hd47efa63._se_v1("").intern(), lat, lng);
        }

        // The caller reads these three extras when the result is RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(Hd47efa63._se_v1("").intern(), lat);
        intent.putExtra(Hd47efa63._se_v1("").intern(), lng);
        intent.putExtra(Hd47efa63._se_v1("").intern(), address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListener() {
        wkVBinding.locateButton.setOnClickListener(this::onLocateButtonClick);
        wkVBinding.applyCoordinatesButton.setOnClickListener(this::onConfirmCoordinatesClick);
        wkVBinding.searchButton.setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void initView() {
        // The map starts loading before the permission prompt, so it can be ready for the first
        // fix. A point that arrives earlier waits in pendingLocation.
        initWebView();
        requestLocationPermission();
    }

    @Override
    protected void onDestroy() {
        // Runs first so the pending timeout and the location listener cannot touch views after the
        // activity is gone.
        stopLocating();
        // The WebView is detached from its parent before destroy. Exceptions are swallowed so
        // super.onDestroy still runs.
        try {
            if (wkVBinding.webView != null) {
                wkVBinding.webView.stopLoading();
                ViewGroup parent = (ViewGroup) wkVBinding.webView.getParent();
                if (parent != null) parent.removeView(wkVBinding.webView);
                wkVBinding.webView.destroy();
            }
        } catch (Exception ignored) {}
        super.onDestroy();
    }

    // ==================== WebView ====================

    private String getMapHtml() {
        return Hd47efa63._se_v1("").intern();
    }

    private void initWebView() {
        WebView webView = wkVBinding.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Exposes LocationJsBridge to page script under this name, so map taps can call
        // onLocationPicked.
        webView.addJavascriptInterface(new LocationJsBridge(), Hd47efa63._se_v1("").intern());

        // On down and move, the parent is told not to intercept, so a scrolling container does not
        // steal map drags. Returning false lets the WebView still handle the event.
        webView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Any point deferred before load is flushed exactly once, then cleared.
                pageLoaded = true;
                if (pendingLocation != null) {
                    updateMapMarker(pendingLocation[0], pendingLocation[1]);
                    pendingLocation = null;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient());

        String mapHtml = getMapHtml();
        String encoding = Hd47efa63._se_v1("").intern();
        // The map page is loaded from a string with a base URL and no history URL.
        webView.loadDataWithBaseURL(Hd47efa63._se_v1("").intern(), mapHtml, Hd47efa63._se_v1("").intern(), encoding, null);
    }

    private class LocationJsBridge {
        @JavascriptInterface
        public void onLocationPicked(double lat, double lng) {
            runOnUiThread(() -> showCoordinates(lat, lng));
        }
    }

    // ==================== 按钮回调 ====================

    private void onLocateButtonClick(View v) {
        requestLocationPermission();
    }

    private void onConfirmCoordinatesClick(View v) {
        // Uses the same range rules as the confirm action. On success it moves the marker and
        // starts a reverse-geocode for the typed point.
        double[] coords = parseCoordinates();
        if (coords == null) {
            ToastHelper.getInstance().showToast(getString(StringRes.location_invalid_coordinates));
            return;
        }
        updateMapMarker(coords[0], coords[1]);
        reverseGeocodeAsync(coords[0], coords[1]);
    }

    private void onSearchClick(View v) {
        String address = wkVBinding.searchInput.getText().toString().trim();
        // A blank query shows a toast and sends no request.
        if (TextUtils.isEmpty(address)) {
            ToastHelper.getInstance().showToast(getString(StringRes.location_search_empty));
            return;
        }
        searchAddress(address);
    }

    // ==================== 地图操作 ====================

    private void updateMapMarker(double lat, double lng) {
        // Before the page has loaded, only the point is stored; onPageFinished replays it later.
        if (!pageLoaded) {
            pendingLocation = new double[]{lat, lng};
            return;
        }
        String js = String.format(Locale.US, "", lat, lng);
        wkVBinding.webView.evaluateJavascript(js, null);
    }

    private void showCoordinates(double lat, double lng) {
        // The same format string is applied to both fields, and the status line is cleared once a
        // point is shown.
        String format = Hd47efa63._se_v1("").intern();
        wkVBinding.latitudeInput.setText(String.format(Locale.US, format, lat));
        wkVBinding.longitudeInput.setText(String.format(Locale.US, format, lng));
        wkVBinding.statusText.setText("");
        updateMapMarker(lat, lng);
        // The lookup is keyed by the unformatted values. Its result is applied only if the fields
        // parse back within 0.000001 of them.
        reverseGeocodeAsync(lat, lng);
    }

    private double[] parseCoordinates() {
        // Returns null for empty, non-numeric or out-of-range text, since any exception while
        // parsing is caught.
        try {
            double lat = Double.parseDouble(wkVBinding.latitudeInput.getText().toString().trim());
            double lng = Double.parseDouble(wkVBinding.longitudeInput.getText().toString().trim());
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) return null;
            return new double[]{lat, lng};
        } catch (Exception e) {
            return null;
        }
    }

    // ==================== 定位 ====================

    private void requestLocationPermission() {
        // A grant starts locating; a refusal only writes the denied message to the status line.
        PermissionHelper.getInstance().request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    startLocating();
                } else {
                    wkVBinding.statusText.setText(StringRes.location_permission_denied);
                }
            }

            @Override
            public void onFinish(boolean result) {}
        }, LocationPickerActivity.this, getString(StringRes.location_permission_rationale), Hd47efa63._se_v1("").intern());
    }

    private void startLocating() {
        // Permission is checked again here, so startLocating does nothing beyond setting the
        // status when permission is missing.
        if (ContextCompat.checkSelfPermission(this, Hd47efa63._se_v1("").intern()) !=
                PackageManager.PERMISSION_GRANTED) {
            wkVBinding.statusText.setText(StringRes.location_permission_denied);
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Hd47efa63._se_v1("").intern());
        if (locationManager == null) {
            wkVBinding.statusText.setText(StringRes.location_failed);
            return;
        }

        wkVBinding.statusText.setText(StringRes.location_locating);

        Location bestLastLocation = null;
        String[] providers = {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()};

        // Takes the newest last-known fix across both providers by timestamp. For example, fixes
        // stamped 1000 and 2000 keep the 2000 one. A provider that throws is skipped.
        for (String provider : providers) {
            try {
                Location lastLoc = locationManager.getLastKnownLocation(provider);
                if (lastLoc != null) {
                    if (bestLastLocation == null || lastLoc.getTime() > bestLastLocation.getTime()) {
                        bestLastLocation = lastLoc;
                    }
                }
            } catch (Exception ignored) {}
        }

        if (bestLastLocation != null) {
            // The cached fix is shown at once, even when a live request is already running.
            showCoordinates(bestLastLocation.getLatitude(), bestLastLocation.getLongitude());
        }

        // Placed after the cached fix so that repeated taps still refresh from the cache but never
        // register a second listener.
        if (locating) return;
        locating = true;

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener stops itself after the first live fix, so at most one update is
                // shown per locate.
                showCoordinates(location.getLatitude(), location.getLongitude());
                stopLocating();
            }
        };

        // Both providers share one listener, each registered in its own try, so one failing
        // provider does not block the other.
        try {
            locationManager.requestLocationUpdates(Hd47efa63._se_v1("").intern(), 0L, 0.0F, locationListener);
        } catch (Exception ignored) {}
        try {
            locationManager.requestLocationUpdates(Hd47efa63._se_v1("").intern(), 0L, 0.0F, locationListener);
        } catch (Exception ignored) {}

        timeoutRunnable = this::onLocationTimeout;
        // Gives up after 10000 ms if no live fix has arrived.
        mainHandler.postDelayed(timeoutRunnable, 10000);
    }

    private void stopLocating() {
        // Does nothing when not locating, so the listener, onDestroy and the timeout can all call
        // it safely.
        if (!locating) return;
        locating = false;

        if (timeoutRunnable != null) {
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }

        try {
            // Unregistering also uses a fresh LocationManager lookup; any failure is ignored and
            // the listener reference is dropped either way.
            LocationManager lm = (LocationManager) getSystemService(Hd47efa63._se_v1("").intern());
            if (lm != null && locationListener != null) {
                lm.removeUpdates(locationListener);
            }
        } catch (Exception ignored) {}
        locationListener = null;
    }

    private void onLocationTimeout() {
        stopLocating();
        // The failure message appears only if the latitude field is still empty. A cached fix
        // shown earlier suppresses it.
        String currentLatitude = wkVBinding.latitudeInput.getText().toString().trim();
        if (TextUtils.isEmpty(currentLatitude)) {
            wkVBinding.statusText.setText(StringRes.location_failed);
        }
    }

    // ==================== 地址搜索 ====================

    private void searchAddress(String address) {
        // The button stays disabled during the request and is re-enabled on failure, on response,
        // and when building the request throws.
        wkVBinding.searchButton.setEnabled(false);
        try {
            // The query is URL-encoded and appended to a fixed prefix.
            String url = Hd47efa63._se_v1("").intern() + URLEncoder.encode(address, Hd47efa63._se_v1("").intern());
            Request request = new Request.Builder().url(url)
                    .header(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(() -> {
                        wkVBinding.searchButton.setEnabled(true);
                        ToastHelper.getInstance().showToast(getString(StringRes.location_search_failed));
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the OkHttp thread before the response is closed; only
                    // parsing and view updates go to the main thread.
                    String body = response.body() != null ? response.body().string() : "";
                    response.close();
                    mainHandler.post(() -> {
                        wkVBinding.searchButton.setEnabled(true);
                        // Old rows are cleared even if the new body fails to parse.
                        wkVBinding.searchResultLayout.removeAllViews();
                        try {
                            // A body that is not a JSON array throws here and falls through to the
                            // search-failed toast.
                            JSONArray results = new JSONArray(body);
                            if (results.length() == 0) {
                                ToastHelper.getInstance().showToast(getString(StringRes.location_search_no_result));
                                return;
                            }
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject item = results.getJSONObject(i);
                                String displayName = item.optString(Hd47efa63._se_v1("").intern());
                                // A missing coordinate defaults to 0 rather than skipping the row;
                                // only an empty display name skips it.
                                double lat = item.optDouble(Hd47efa63._se_v1("").intern(), 0);
                                double lon = item.optDouble(Hd47efa63._se_v1("").intern(), 0);

                                if (TextUtils.isEmpty(displayName)) continue;

                                TextView itemView = new TextView(LocationPickerActivity.this);
                                itemView.setText(displayName);
                                itemView.setTextSize(14);
                                itemView.setPadding(0, 16, 0, 16);
                                // Choosing a row fills the address directly and starts no
                                // reverse-geocode, so the search's display name is kept. The rows
                                // are then cleared.
                                itemView.setOnClickListener(v -> {
                                    wkVBinding.addressText.setText(displayName);
                                    String format = Hd47efa63._se_v1("").intern();
                                    wkVBinding.latitudeInput.setText(String.format(Locale.US, format, lat));
                                    wkVBinding.longitudeInput.setText(String.format(Locale.US, format, lon));
                                    updateMapMarker(lat, lon);
                                    wkVBinding.searchResultLayout.removeAllViews();
                                });
                                wkVBinding.searchResultLayout.addView(itemView);
                            }
                        } catch (Exception e) {
                            ToastHelper.getInstance().showToast(getString(StringRes.location_search_failed));
                        }
                    });
                }
            });
        } catch (Exception e) {
            wkVBinding.searchButton.setEnabled(true);
            ToastHelper.getInstance().showToast(getString(StringRes.location_search_failed));
        }
    }

    // ==================== 逆地理编码 ====================

    private void reverseGeocodeAsync(double lat, double lng) {
        // getFromLocation blocks, so each lookup gets its own thread; overlapping lookups are
        // sorted out by applyAddressIfMatching.
        new Thread(() -> reverseGeocode(lat, lng)).start();
    }

    private void reverseGeocode(double lat, double lng) {
        String addressText = null;
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            // Only the first result's first address line is used. No result, an empty line or any
            // exception leaves null.
            if (addresses != null && !addresses.isEmpty() && !TextUtils.isEmpty(addresses.get(0).getAddressLine(0))) {
                addressText = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception ignored) {}

        final String resolvedAddress = addressText;
        // Null is posted too, which empties the address field when the coordinates still match.
        mainHandler.post(() -> applyAddressIfMatching(lat, lng, resolvedAddress));
    }

    private void applyAddressIfMatching(double lat, double lng, String addressText) {
        double[] coords = parseCoordinates();
        // Discards stale results. For example, a lookup for 10.0, 20.0 finishing after the user
        // typed 11.0 differs by 1.0, so the address is not changed.
        if (coords != null && Math.abs(coords[0] - lat) < 0.000001 && Math.abs(coords[1] - lng) < 0.000001) {
            wkVBinding.addressText.setText(addressText);
        }
    }
}
