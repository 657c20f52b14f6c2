/*
 * Draws six digit boxes over an EditText limited to six characters, and keeps the soft keyboard
 * attached to that EditText. Each text change redraws the boxes and, on reaching six characters,
 * calls the OnCompleteListener once; the completing flag blocks further calls until reset() clears
 * it. Taps on the boxes or the layout, reset() and the owning activity all go through
 * scheduleFocus. That method posts focus and keyboard requests and repeats them after 150 and 400
 * ms.
 */
package com.chat.uikit.wallet;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.res.LayoutIds;
import app.res.ViewIds;

public class TxPwdInputView extends LinearLayout {
    /**
     * Filled in initViews from the six ViewIds; box i reflects character i of the typed text.
     */
    private final TextView[] digitViews = new TextView[6];
    private EditText passwordEdit;
    /**
     * Set when the listener fires and cleared only by reset(), so one full entry is reported once.
     */
    private boolean completing;
    private OnCompleteListener completeListener;

    public TxPwdInputView(Context context) {
        super(context);
        initViews(context);
    }

    public TxPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(LayoutIds.viewTxPwdInput, this, true);

        int[] digitIds = {
            ViewIds.txPwdDigit1, ViewIds.txPwdDigit2, ViewIds.txPwdDigit3,
            ViewIds.txPwdDigit4, ViewIds.txPwdDigit5, ViewIds.txPwdDigit6
        };
        for (int i = 0; i < 6; i++) {
            digitViews[i] = findViewById(digitIds[i]);
            digitViews[i].setOnClickListener(v -> onDigitClick(v));
        }

        passwordEdit = findViewById(ViewIds.txPwdEdit);
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        passwordEdit.setShowSoftInputOnFocus(true);
        // The filter caps the text at six characters, so length 6 in afterTextChanged means a full
        // entry that is never exceeded.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                renderDigits(s.toString());
                // The flag check stops repeat reports of the same entry; with no listener set,
                // nothing is reported and the flag stays unset.
                if (!completing && s.length() == 6 && completeListener != null) {
                    completing = true;
                    completeListener.onComplete(s.toString());
                }
            }
        });
        setOnClickListener(v -> onRootClick(v));
        // Draws the empty state at once, with the first box selected.
        renderDigits("");
    }

    private void focusAndShowKeyboard() {
        requestInputFocus();
        showSoftKeyboard();
    }

    private void retryFocusAndShowKeyboard() {
        requestInputFocus();
        showSoftKeyboard();
    }

    /**
     * One immediate attempt plus two delayed ones, each repeating the focus and keyboard requests
     * in case an earlier one had no effect.
     */
    private void scheduleKeyboardRetries() {
        requestInputFocus();
        showSoftKeyboard();
        passwordEdit.postDelayed(() -> focusAndShowKeyboard(), 150);
        passwordEdit.postDelayed(() -> retryFocusAndShowKeyboard(), 400);
    }

    private void onDigitClick(View v) {
        scheduleFocus();
    }

    private void onRootClick(View v) {
        scheduleFocus();
    }

    /**
     * Boxes before the typed length show a fixed mask text and the rest stay blank, and only the
     * next empty box is selected. For example, with three characters typed, boxes 0 to 2 are
     * masked and box 3 is selected; with six typed, none is selected.
     */
    private void renderDigits(String pwd) {
        for (int i = 0; i < 6; i++) {
            digitViews[i].setText(i < pwd.length() ? Hd47efa63._se_v1("").intern() : "");
            digitViews[i].setSelected(i == pwd.length() && pwd.length() < 6);
        }
    }

    private boolean requestInputFocus() {
        // requestFocusFromTouch is tried first, with plain requestFocus as the fallback when it
        // returns false.
        if (passwordEdit.requestFocusFromTouch()) return true;
        return passwordEdit.requestFocus();
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Hd47efa63._se_v1("").intern());
        // getSystemService may return null, in which case the keyboard call is skipped instead of
        // failing.
        if (imm != null) {
            imm.showSoftInput(passwordEdit, 0);
        }
    }

    /**
     * Hides the keyboard, empties the text and restarts the input connection so the editor drops
     * the old entry, then schedules focus so the keyboard returns. Clearing completing first lets
     * the next six characters be reported.
     */
    public void reset() {
        completing = false;
        Context context = getContext();
        String service = Hd47efa63._se_v1("").intern();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(service);
        if (imm != null) {
            imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
        }
        // setText fires afterTextChanged with empty text, which never reaches the six-character
        // check.
        passwordEdit.setText("");
        renderDigits("");
        imm = (InputMethodManager) getContext().getSystemService(service);
        if (imm != null) {
            imm.restartInput(passwordEdit);
        }
        scheduleFocus();
    }

    public void scheduleFocus() {
        // View.post holds the task until the view is attached, so this can be called from
        // initView.
        passwordEdit.post(() -> scheduleKeyboardRetries());
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        // Only one listener is held; a new one replaces the previous one.
        this.completeListener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(String password);
    }
}
