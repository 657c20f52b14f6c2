package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import core.AppContext;

/** Short messages to the user, from any thread. */
public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public static ToastHelper instance() {
        return INSTANCE;
    }

    public void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mainHandler.post(() -> Toast.makeText(AppContext.getInstance().getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public void showToast(String text) {
        show(text);
    }

    public void showError(String text) {
        show(text);
    }

    public void showSuccess(String text) {
        show(text);
    }
}
