package com.chat.uikit.wallet;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Asks for the six-digit pay password. */
public final class PasswordDialog {
    public interface Callback {
        void onPassword(String password);
    }

    private PasswordDialog() {
    }

    public static void show(Activity activity, String title, Callback callback) {
        EditText input = new EditText(activity);
        input.setId(R.id.payPasswordInput);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onPassword(input.getText().toString()))
                .show();
    }
}
