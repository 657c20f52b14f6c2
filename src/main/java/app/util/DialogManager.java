package app.util;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.chat.base.entity.PopupMenuItem;

import java.util.List;

/** The app's dialogs. */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public interface InputListener {
        void onInput(String text);
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** Asks for one line of text (at most maxLength characters), starting from oldValue. */
    public void showInputDialog(Context context, String title, String hint, String oldValue, String okText,
                                int maxLength, InputListener listener) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        input.setText(oldValue);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(okText, (dialog, which) -> listener.onInput(input.getText().toString().trim()))
                .show();
    }

    public interface ButtonListener {
        /** 1 for the confirm button, 0 for cancel. */
        void onClick(int which);
    }

    /**
     * A message with a confirm button (OK when its text is empty) and, when its text is not empty, a cancel button; style and icon are
     * the dialog's look (DialogDefaults), 0 for the plain one.
     */
    public void showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                  String cancelText, String confirmText, int icon, int style, ButtonListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(confirmText == null || confirmText.isEmpty() ? context.getString(android.R.string.ok)
                        : confirmText, (dialog, which) -> listener.onClick(1));
        if (cancelText != null && !cancelText.isEmpty()) {
            builder.setNegativeButton(cancelText, (dialog, which) -> listener.onClick(0));
        }
        if (icon != 0) {
            builder.setIcon(icon);
        }
        builder.show();
    }

    public void showDialog(Context context, String title, String message, boolean cancelable,
                           String cancelText, String confirmText, int icon, int style, ButtonListener listener) {
        showConfirmDialog(context, title, message, cancelable, cancelText, confirmText, icon, style, listener);
    }

    /** A menu at the anchor; choosing an entry runs its action. */
    public void showPopupMenu(View anchor, List<PopupMenuItem> items) {
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < items.size(); i++) {
            menu.getMenu().add(0, i, i, items.get(i).text);
        }
        menu.setOnMenuItemClickListener(item -> {
            items.get(item.getItemId()).action.run();
            return true;
        });
        menu.show();
    }
}
