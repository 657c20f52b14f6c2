/*
 * Form for adding or editing a withdraw account, switched by whether an account id extra was
 * passed. In edit mode initView fills the fields from the extras, shows the bank fields only for
 * the bank channel, and keeps the default switch and checkbox in step. Submitting checks the
 * inputs, asks for the pay password, then sends the form with SaveCallback; the delete button also
 * asks for the password and sends it with DeleteCallback. Both callbacks finish the screen on
 * success, which lets the list screen reload in its onResume.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.res.StringRes;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;

import databinding.WithdrawAccountEditBinding;

public class WithdrawAccountEditActivity extends WKBaseActivity<WithdrawAccountEditBinding> {

    private String accountId;
    private boolean isEdit;
    private boolean isBank;

    @Override
    protected WithdrawAccountEditBinding getViewBinding() {
        return WithdrawAccountEditBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(isEdit ? StringRes.edit_withdraw_account : StringRes.add_withdraw_account);
    }

    @Override
    protected void initView() {
        accountId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        // A missing id means add mode, where the channel is taken as bank, so the bank fields
        // start out visible.
        isEdit = accountId != null;
        if (isEdit) {
            String type = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
            // isBank is true only when the type extra equals the fixed bank code, and a null type
            // gives false.
            isBank = Hd47efa63._se_v1("").intern().equals(type);
            wkVBinding.holderNameEt.setText(getIntent().getStringExtra(Hd47efa63._se_v1("").intern()));
            wkVBinding.bankNameEt.setText(getIntent().getStringExtra(Hd47efa63._se_v1("").intern()));
            wkVBinding.bankFullNameEt.setText(getIntent().getStringExtra(Hd47efa63._se_v1("").intern()));
            wkVBinding.defaultSwitch.setChecked(getIntent().getBooleanExtra(Hd47efa63._se_v1("").intern(), false));
            wkVBinding.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            isBank = true;
            wkVBinding.deleteBtn.setVisibility(View.GONE);
        }
        // Runs after both branches have set isBank, since the bank field visibility depends on it.
        updateFieldVisibility();
        // The listeners are attached after the saved default flag is applied, so that setChecked
        // does not fire them; syncSwitches then copies the switch state to the checkbox once.
        wkVBinding.defaultSwitch.setOnCheckedChangeListener((button, checked) -> onSwitchIChanged(button, checked));
        wkVBinding.defaultCheckBox.setOnCheckedChangeListener((button, checked) -> onSwitchJChanged(button, checked));
        syncSwitches();
        updateFieldState();
        wkVBinding.submitBtn.setOnClickListener(view -> onSubmitClick(view));
        wkVBinding.deleteBtn.setOnClickListener(view -> onDeleteClick(view));
    }

    private void syncSwitches() {
        // It writes only on a mismatch, and the checkbox listener then finds the switch already
        // equal and stops, so no loop follows.
        if (wkVBinding.defaultCheckBox.isChecked() != wkVBinding.defaultSwitch.isChecked()) {
            wkVBinding.defaultCheckBox.setChecked(wkVBinding.defaultSwitch.isChecked());
        }
    }

    private void updateFieldVisibility() {
        int visibility = isBank ? View.VISIBLE : View.GONE;
        wkVBinding.bankNameEt.setVisibility(visibility);
        wkVBinding.bankNameLabel.setVisibility(visibility);
        wkVBinding.bankNameDivider.setVisibility(visibility);
        wkVBinding.bankFullNameEt.setVisibility(visibility);
        wkVBinding.bankFullNameLabel.setVisibility(visibility);
        wkVBinding.bankFullNameDivider.setVisibility(visibility);
    }

    /**
     * 删除按钮点击事件
     */
    private void onDeleteClick(View view) {
        PasswordDialog.show(this, getString(StringRes.pay_password_title),
                password -> deleteAccount(password));
    }

    /**
     * defaultSwitch 状态变化回调
     */
    private void onSwitchIChanged(CompoundButton button, boolean checked) {
        // Each listener copies its state to the other control only when the two differ, which ends
        // the exchange after one hop: turning the switch on sets the checkbox, whose listener sees
        // the switch already on and does nothing.
        if (wkVBinding.defaultCheckBox.isChecked() != checked) {
            wkVBinding.defaultCheckBox.setChecked(checked);
        }
    }

    /**
     * defaultCheckBox 状态变化回调
     */
    private void onSwitchJChanged(CompoundButton button, boolean checked) {
        if (wkVBinding.defaultSwitch.isChecked() != checked) {
            wkVBinding.defaultSwitch.setChecked(checked);
        }
    }

    /**
     * 提交按钮点击事件
     */
    private void onSubmitClick(View view) {
        verifySecurity();
    }

    private String getChannelCode() {
        return Hd47efa63._se_v1("").intern();
    }

    private void deleteAccount(String password) {
        // Sends the current account id together with the entered password; DeleteCallback finishes
        // the screen on success.
        WalletRepository.getInstance().setPayPassword(accountId, password, new DeleteCallback(this));
    }

    private void updateFieldState() {
        // Changes the holder name field only after the wallet account passes ActionGuard.isValid:
        // edit mode locks the name, and add mode sets a hint. A failure changes nothing.
        WalletRepository.getInstance().getWalletAccount(new RequestCallback<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount account) {
                if (!ActionGuard.isValid(account)) return;
                if (isEdit) {
                    wkVBinding.holderNameEt.setEnabled(false);
                } else {
                    wkVBinding.holderNameEt.setHint(StringRes.holder_name_hint);
                }
            }
            @Override
            public void onFailure(int code, String msg) {}
        });
    }

    private void verifySecurity() {
        ActionGuard.run(this, this::validateInputs);
    }

    private void validateInputs() {
        // All four fields are trimmed, so whitespace-only input counts as empty.
        String holderName = wkVBinding.holderNameEt.getText().toString().trim();
        String accountNumber = wkVBinding.accountEt.getText().toString().trim();
        String bankName = wkVBinding.bankNameEt.getText().toString().trim();
        String bankFullName = wkVBinding.bankFullNameEt.getText().toString().trim();
        if (holderName.isEmpty() || accountNumber.isEmpty()) {
            showToast(getString(StringRes.fill_in_complete_info));
            return;
        }
        // Bank name and full name are required only for the bank channel; for other channels their
        // hidden values are sent as they stand, possibly empty.
        if (isBank && bankName.isEmpty()) {
            showToast(getString(StringRes.fill_in_complete_info));
            return;
        }
        if (isBank && bankFullName.isEmpty()) {
            showToast(getString(StringRes.fill_in_complete_info));
            return;
        }
        // The default flag is read from the switch, which the listeners keep equal to the
        // checkbox.
        boolean isDefault = wkVBinding.defaultSwitch.isChecked();
        // The values are captured before the dialog opens, so edits typed while the password
        // dialog is showing are not sent.
        PasswordDialog.show(this, getString(StringRes.pay_password_title),
                password -> submitAccount(holderName, bankName, bankFullName, accountNumber, isDefault, password));
    }

    private void submitAccount(String name, String bankName, String bankFullName, String account, boolean isDefault, String password) {
        // One SaveCallback serves both branches: in edit mode the account id is sent, otherwise
        // getChannelCode supplies a fixed channel code in that position.
        SaveCallback callback = new SaveCallback(this);
        if (isEdit) {
            WalletRepository.getInstance().addWithdrawAccount(accountId, name, bankName, bankFullName, account, isDefault, password, callback);
        } else {
            WalletRepository.getInstance().updateWithdrawAccount(getChannelCode(), name, bankName, bankFullName, account, isDefault, password, callback);
        }
    }
}
