/*
 * Collects a six-digit transaction password through TxPwdInputView as a short multi-entry flow,
 * then submits it through WalletRepository. The mode extra picks the flow: one mode takes old, new
 * and confirmation entries and calls verifyPayCode, and any other mode takes new and confirmation
 * and calls submitPayPassword. Each completed entry arrives in onPasswordInput, which stores it,
 * advances step, refreshes the hint through updateHint and clears the input. Success finishes with
 * RESULT_OK. Failure shows the message and restarts from step 1 with the stored passwords cleared.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseActivity;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.res.StringRes;

import databinding.TxPasswordBinding;

public class TxPasswordActivity extends WKBaseActivity<TxPasswordBinding> {

    /**
     * Replaced in initView by the intent extra or a fallback, so the mode checks in
     * onPasswordInput and updateHint compare against a non-null value.
     */
    private String mode = Hd47efa63._se_v1("").intern();
    /**
     * Runs 1 to 3 in the three-entry mode and 1 to 2 otherwise; onPasswordInput advances it and
     * resetFromActivity puts it back to 1.
     */
    private int step = 1;          // current input step, starting at 1
    private String newPassword;
    private String oldPassword;

    
    @Override
    protected TxPasswordBinding getViewBinding() {
        return TxPasswordBinding.inflate(getLayoutInflater());
    }

    
    @Override
    protected void setTitle(TextView title) {
        title.setText(StringRes.txPassword);
    }

    @Override
    protected void initView() {
        mode = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        // A missing extra falls back to a default mode, so the activity still works when started
        // without one.
        if (mode == null) mode = Hd47efa63._se_v1("").intern();

        wkVBinding.pwdInputView.setOnCompleteListener(pwd -> onPasswordInput(pwd));
        wkVBinding.forgotButton.setOnClickListener(view -> onForgotClick(view));

        updateHint();
        // Focus is requested here and again on window focus, so the keyboard gets another chance
        // once the window is actually focused.
        wkVBinding.pwdInputView.scheduleFocus();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            wkVBinding.pwdInputView.scheduleFocus();
        }
    }

    private void onPasswordInput(String pwd) {
        if (Hd47efa63._se_v1("").intern().equals(mode)) {
            // three inputs: old, new, confirmation
            if (step == 1) {
                oldPassword = pwd;
                step = 2;
                updateHint();
                // reset() also clears the input's completion flag; without it the next six digits
                // would never reach this method.
                wkVBinding.pwdInputView.reset();
            } else if (step == 2) {
                newPassword = pwd;
                step = 3;
                updateHint();
                wkVBinding.pwdInputView.reset();
            } else {
                // step == 3: confirm input
                changePassword(oldPassword, newPassword, pwd);
            }
        } else {
            // two inputs: new, confirmation
            if (step == 1) {
                newPassword = pwd;
                step = 2;
                updateHint();
                wkVBinding.pwdInputView.reset();
            } else {
                // Final entry: the first entry and this confirmation are sent together, and no
                // local comparison of the two is made here.
                setPassword(newPassword, pwd);
            }
        }
    }

    private void onForgotClick(View view) {
        // The reset request runs at any step and leaves the entry state untouched; ToastCallback
        // only reports the result.
        WalletRepository.getInstance().forgotTxPassword(new ToastCallback(this));
    }

    /**
     * Returns the flow to its first entry after a failed request and drops the stored passwords,
     * so a retry starts from scratch.
     */
    private void resetFromActivity() {
        step = 1;
        newPassword = null;
        oldPassword = null;
        updateHint();
        wkVBinding.pwdInputView.reset();
    }

    private void changePassword(String oldPwd, String newPwd, String confirmNewPwd) {
        WalletRepository.getInstance().verifyPayCode(oldPwd, newPwd, confirmNewPwd, new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                showToast(getString(StringRes.txPasswordChanged));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                // Restarting, rather than staying on the confirmation step, means a wrong old
                // password must be typed again together with the new ones.
                resetFromActivity();
            }
        });
    }

    private void setPassword(String pwd, String confirmPwd) {
        WalletRepository.getInstance().submitPayPassword(pwd, confirmPwd, new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                showToast(getString(StringRes.txPasswordSet));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                resetFromActivity();
            }
        });
    }

    private void updateHint() {
        int hint;
        if (Hd47efa63._se_v1("").intern().equals(mode)) {
            // Example: in the three-entry mode, step 2 gives the new-password hint; in the
            // two-entry mode, step 2 gives the confirmation hint.
            hint = step == 1 ? StringRes.hintOldTxPassword
                : step == 2 ? StringRes.hintNewTxPassword
                : StringRes.hintConfirmTxPassword;
        } else {
            hint = step == 1 ? StringRes.hintNewTxPassword
                : StringRes.hintConfirmTxPassword;
        }
        wkVBinding.hintText.setText(hint);
        // The forgot button shows only while the old-password hint is up, which is step 1 of the
        // three-entry mode.
        wkVBinding.forgotButton.setVisibility(hint == StringRes.hintOldTxPassword ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
