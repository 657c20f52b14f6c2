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
