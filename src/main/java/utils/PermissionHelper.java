package utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Asks for runtime permissions, after a message that says why; answers granted or denied. */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    /** The answer to a request; callers take the outcome as onResult, and the refusal or the end as they need. */
    public interface PermissionCallback {
        void onResult(boolean granted);

        default void onDenied(boolean denied) {
        }

        default void onFinish(boolean result) {
        }
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void request(PermissionCallback callback, AppCompatActivity activity, String message, String... permissions) {
        requestPermissions(callback, activity, message, permissions);
    }

    public void requestPermissions(PermissionCallback callback, AppCompatActivity activity, String message,
                                   String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true);
            callback.onFinish(true);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    callback.onResult(false);
                    callback.onDenied(true);
                    callback.onFinish(false);
                })
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.getActivityResultRegistry()
                        .register("permissions-" + UUID.randomUUID(), new ActivityResultContracts.RequestMultiplePermissions(),
                                result -> {
                                    boolean granted = !result.containsValue(false);
                                    callback.onResult(granted);
                                    if (!granted) {
                                        callback.onDenied(true);
                                    }
                                    callback.onFinish(granted);
                                })
                        .launch(missing.toArray(new String[0])))
                .show();
    }
}
