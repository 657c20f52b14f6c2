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

    public interface PermissionCallback {
        void onResult(boolean granted);

        void onDenied(boolean denied);
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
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
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onDenied(true))
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.getActivityResultRegistry()
                        .register("permissions-" + UUID.randomUUID(), new ActivityResultContracts.RequestMultiplePermissions(),
                                result -> {
                                    boolean granted = !result.containsValue(false);
                                    if (granted) {
                                        callback.onResult(true);
                                    } else {
                                        callback.onDenied(true);
                                    }
                                })
                        .launch(missing.toArray(new String[0])))
                .show();
    }
}
