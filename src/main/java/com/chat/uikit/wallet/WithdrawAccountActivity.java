/*
 * Lists the user's withdraw accounts in one of two modes, chosen by a boolean intent extra. In
 * pick mode a tapped account is handed back to the caller as the result and the screen closes;
 * otherwise a tap opens WithdrawAccountEditActivity prefilled from that account. Every onResume
 * reloads the list, so changes made on the edit screen show on return, and each successful reload
 * also decides whether the verify button shows through refreshAddButton. The verify button asks
 * for the pay password and sends it with a transfer-status request whose ResultCallback reloads
 * the list again.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.res.StringRes;
import app.wallet.list.WithdrawAccountAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import java.util.List;

import contactmodel.ContactResult;
import contactapi.ContactRepository;

import databinding.WithdrawAccountBinding;

public class WithdrawAccountActivity extends WKBaseActivity<WithdrawAccountBinding> {

    private WithdrawAccountAdapter adapter;
    private boolean pickMode;
    private String channelType;
    /**
     * Last list returned by queryWithdrawAccounts, null until the first load succeeds;
     * refreshAddButton and its nested callback read it to decide the verify button.
     */
    private List accounts;

    /**
     * 跳转到编辑账户页
     */
    private void startEditAccount(WalletWithdrawAccount account) {
        Intent intent = new Intent(this, WithdrawAccountEditActivity.class);
        // These extras carry the account fields that WithdrawAccountEditActivity.initView reads,
        // and a non-null account id is what puts that screen into edit mode.
        intent.putExtra(Hd47efa63._se_v1("").intern(), account.account_id);
        intent.putExtra(Hd47efa63._se_v1("").intern(), account.channel_type);
        intent.putExtra(Hd47efa63._se_v1("").intern(), account.holder_name);
        intent.putExtra(Hd47efa63._se_v1("").intern(), account.bank_name);
        intent.putExtra(Hd47efa63._se_v1("").intern(), account.bank_full_name);
        intent.putExtra(Hd47efa63._se_v1("").intern(), account.is_default);
        startActivity(intent);
    }

    /**
     * 列表项点击事件处理
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the activity's adapter field, not from the listener parameter that
        // has the same name.
        WalletWithdrawAccount account = (WalletWithdrawAccount) this.adapter.getItem(position);
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (pickMode) {
            Intent intent = new Intent();
            intent.putExtra(Hd47efa63._se_v1("").intern(), account.account_id);
            intent.putExtra(Hd47efa63._se_v1("").intern(), account.channel_type);
            // Builds a one-line summary for the caller from the normalized channel type, holder
            // name and masked account number; a null name or mask becomes empty text, so the word
            // null never appears.
            intent.putExtra(Hd47efa63._se_v1("").intern(), WalletTextUtils.normalizeStatus(account.channel_type) + Hd47efa63._se_v1("").intern()
                    + (account.holder_name != null ? account.holder_name : "")
                    + Hd47efa63._se_v1("").intern()
                    + (account.account_mask != null ? account.account_mask : ""));
            setResult(RESULT_OK, intent);
            finish();
            // Returning here skips the edit path, so in pick mode a tap never opens the editor.
            return;
        }
        ActionGuard.run(this, () -> startEditAccount(account));
    }

    @Override
    protected WithdrawAccountBinding getViewBinding() {
        return WithdrawAccountBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(StringRes.withdraw_account);
    }

    @Override
    protected void initView() {
        // The pick flag defaults to false when the extra is absent, so a plain launch opens the
        // editable list; the channel type may be null.
        pickMode = getIntent().getBooleanExtra(Hd47efa63._se_v1("").intern(), false);
        channelType = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        adapter = new WithdrawAccountAdapter();
        adapter.setSelection(pickMode, channelType);
        adapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
        initAdapter(wkVBinding.recyclerView, adapter);
        wkVBinding.addBtn.setOnClickListener(view -> onAddClick(view));
        wkVBinding.verifyBtn.setOnClickListener(view -> onVerifyClick(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, including after the edit screen finishes, so saves
        // and deletes show without a manual refresh; on failure the previous list stays and only
        // the message is shown.
        WalletRepository.getInstance().queryWithdrawAccounts(new RequestCallback<List<WalletWithdrawAccount>>() {
            @Override
            public void onSuccess(List<WalletWithdrawAccount> result) {
                accounts = result;
                adapter.setList(result);
                // The empty view follows the adapter data after setList, so an empty result shows
                // it and any non-empty result hides it.
                wkVBinding.emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                refreshAddButton();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 新增按钮点击
     */
    private void onAddClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        ActionGuard.run(this, this::openAddAccount);
    }

    /**
     * 进入新增账户页
     */
    private void openAddAccount() {
        startActivity(new Intent(this, WithdrawAccountEditActivity.class));
    }

    /**
     * 认证入口点击事件
     */
    private void onVerifyClick(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        showPasswordDialog();
    }

    /**
     * 展示密码输入框
     */
    private void showPasswordDialog() {
        PasswordDialog.show(this, getString(StringRes.pay_password_title),
                password -> onPasswordVerified(password));
    }

    /**
     * 密码输入完成后的回调
     */
    private void onPasswordVerified(String password) {
        // The entered password goes with the transfer-status request, and ResultCallback reloads
        // the list on success.
        WalletRepository.getInstance().getTransferStatus(password, new ResultCallback(this));
    }

    private void refreshAddButton() {
        // The button is hidden first and stays hidden unless both nested requests succeed and
        // every check passes; with no accounts loaded, no request is made at all.
        wkVBinding.verifyBtn.setVisibility(View.GONE);
        if (accounts == null || accounts.isEmpty()) return;
        WalletRepository.getInstance().getWalletAccount(new RequestCallback<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount account) {
                if (!ActionGuard.isValid(account)) return;
                ContactRepository.getInstance().queryContacts(new RequestCallback<ContactResult>() {
                    @Override
                    public void onSuccess(ContactResult wrap) {
                        // accounts is checked again because it may have changed while the two
                        // requests ran; a failed or hidden contact result also leaves the button
                        // hidden.
                        if (wrap == null || !wrap.isSuccess() || wrap.hidden || accounts == null || accounts.isEmpty()) return;
                        wkVBinding.verifyBtn.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onFailure(int code, String msg) {}
                });
            }
            // Failures leave the button hidden and show no message.
            @Override
            public void onFailure(int code, String msg) {}
        });
    }
}
