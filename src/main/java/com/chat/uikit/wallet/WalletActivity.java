/*
 * Shows the wallet balance, transaction-password status and real-name status, and routes each
 * button to its screen. onResume reloads the account through WalletRepository every time the
 * screen returns. The result is cached in account, and the shown amount in balanceText, so the eye
 * toggle can mask and unmask without a reload. Transfer and red packet first open
 * ChooseContactsActivity for a result; onActivityResult reads the chosen uid and opens
 * TransferActivity or RedPacketSendActivity according to the request code. The
 * transaction-password item starts TxPasswordActivity with a mode chosen from the loaded account.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.realname.RealNameSubmitActivity;
import com.chat.uikit.wallet.entity.WalletAccount;

import app.api2.WalletRepository;
import app.callback.RequestCallback;
import app.res.ResourceIds;
import app.res.StringRes;

import databinding.WalletBinding;

public class WalletActivity extends WKBaseActivity<WalletBinding> {

    /**
     * These codes tell onActivityResult which screen the picked contact is for, so they must
     * differ.
     */
    private static final int REQ_SELECT_CONTACT_TRANSFER = 1001;
    private static final int REQ_SELECT_CONTACT_RED_PACKET = 1002;

    
    /**
     * Kept across reloads, so a masked balance stays masked after onResume refreshes it.
     */
    private boolean balanceHidden = false;
    /**
     * Null until the first load succeeds; onTxPasswordClick treats null like an account without a
     * password.
     */
    private WalletAccount account;
    /**
     * The last balance text shown, restored when the eye toggles back to visible.
     */
    private String balanceText = "";

    
    @Override
    protected WalletBinding getViewBinding() {
        return WalletBinding.inflate(getLayoutInflater());
    }

    
    @Override
    protected void setTitle(TextView title) {
        title.setText(StringRes.wallet);
    }

    @Override
    protected void initView() {
        wkVBinding.balanceEyeIcon.setOnClickListener(view -> onBalanceEyeClick(view));
        wkVBinding.rechargeButton.setOnClickListener(view -> onRechargeClick(view));
        wkVBinding.withdrawButton.setOnClickListener(view -> onWithdrawClick(view));
        wkVBinding.transferButton.setOnClickListener(view -> onTransferClick(view));
        wkVBinding.redPacketButton.setOnClickListener(view -> onRedPacketClick(view));
        wkVBinding.transactionRecordItem.setOnClickListener(view -> onTransactionRecordClick(view));
        wkVBinding.withdrawAccountItem.setOnClickListener(view -> onWithdrawAccountClick(view));
        wkVBinding.txPasswordItem.setOnClickListener(view -> onTxPasswordClick(view));
        wkVBinding.realNameItem.setOnClickListener(view -> onRealNameClick(view));
    }

    private void onBalanceEyeClick(View view) {
        toggleBalanceVisibility();
    }

    private void onRechargeClick(View view) {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    private void onWithdrawClick(View view) {
        // Withdraw is not opened directly; openWithdraw is handed to LoginChecker.check as the
        // action to run.
        LoginChecker.check(this, () -> openWithdraw());
    }

    private void openWithdraw() {
        startActivity(new Intent(this, WithdrawActivity.class));
    }

    private void onTransferClick(View view) {
        chooseContact(REQ_SELECT_CONTACT_TRANSFER);
    }

    private void onRedPacketClick(View view) {
        chooseContact(REQ_SELECT_CONTACT_RED_PACKET);
    }

    private void onTransactionRecordClick(View view) {
        startActivity(new Intent(this, TransactionRecordActivity.class));
    }

    private void onWithdrawAccountClick(View view) {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    private void onTxPasswordClick(View view) {
        Intent intent = new Intent(this, TxPasswordActivity.class);
        // The mode depends on has_tx_password, and an account not yet loaded takes the no-password
        // branch; TxPasswordActivity reads this value to pick its flow.
        String mode = account != null && account.has_tx_password
            ? Hd47efa63._se_v1("").intern()
            : Hd47efa63._se_v1("").intern();
        intent.putExtra(Hd47efa63._se_v1("").intern(), mode);
        startActivity(intent);
    }

    private void onRealNameClick(View view) {
        startActivity(new Intent(this, RealNameSubmitActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the status shown after returning from the screens opened
        // here comes from a fresh request.
        loadAccount();
    }

    private void loadAccount() {
        WalletRepository.getInstance().getWalletAccount(new RequestCallback<WalletAccount>() {
            private void onRetryClick(View view) {
                loadAccount();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                wkVBinding.balanceAmount.setText(Hd47efa63._se_v1("").intern());
                wkVBinding.availableBalanceText.setText(StringRes.walletLoadFailed);
                // On failure the balance area stays visible and is then turned into a retry
                // control that calls loadAccount again.
                wkVBinding.balanceLayout.setVisibility(View.VISIBLE);
                // tapping the balance area retries the load
                wkVBinding.balanceLayout.setOnClickListener(view -> onRetryClick(view));
            }

            @Override
            public void onSuccess(WalletAccount result) {
                account = result;
                String balanceYuan = result.balance_yuan;
                // A yuan string from the result is preferred; only when it is null is the cents
                // value formatted locally.
                balanceText = balanceYuan == null ? WalletTextUtils.formatAmount(result.balance_cents) : balanceYuan;
                wkVBinding.balanceAmount.setText(balanceHidden ? Hd47efa63._se_v1("").intern() : balanceText);
                // Available is balance minus frozen, floored at zero. For example, balance 500 and
                // frozen 200 cents give 300, while frozen 800 gives 0 rather than a negative
                // amount.
                long available = Math.max(0L, result.balance_cents - result.frozen_cents);
                wkVBinding.availableBalanceText.setText(getString(StringRes.availableBalance)
                    + Hd47efa63._se_v1("").intern() + WalletTextUtils.formatAmount(available));
                wkVBinding.txPasswordLabel.setText(StringRes.txPassword);
                wkVBinding.txPasswordStatus.setText(result.has_tx_password
                    ? StringRes.modifyTxPassword
                    : StringRes.setupTxPassword);
                String status = result.realname_status;
                String defaultStatus = Hd47efa63._se_v1("").intern();
                // A null status becomes a default value before the switch, so hashCode is never
                // called on null.
                if (status == null) {
                    status = defaultStatus;
                }
                // The switch keys on the string's hash, and each case then confirms with equals
                // because different strings can share a hash. Any hash not listed, or one that
                // fails its equals check, shows the unverified text.
                switch (status.hashCode()) {
                    case -682587753:
                        if (status.equals(Hd47efa63._se_v1("").intern())) {
                            wkVBinding.realNameStatus.setText(StringRes.realNamePending);
                            break;
                        }
                        wkVBinding.realNameStatus.setText(StringRes.realNameUnverified);
                        break;
                    case -608496514:
                        if (status.equals(Hd47efa63._se_v1("").intern())) {
                            wkVBinding.realNameStatus.setText(StringRes.realNameRejected);
                            break;
                        }
                        wkVBinding.realNameStatus.setText(StringRes.realNameUnverified);
                        break;
                    case -468155295:
                        // the default status shows the same text as unknown ones
                        wkVBinding.realNameStatus.setText(StringRes.realNameUnverified);
                        break;
                    case 1185244855:
                        if (status.equals(Hd47efa63._se_v1("").intern())) {
                            wkVBinding.realNameStatus.setText(StringRes.realNameApproved);
                            break;
                        }
                        wkVBinding.realNameStatus.setText(StringRes.realNameUnverified);
                        break;
                    default:
                        wkVBinding.realNameStatus.setText(StringRes.realNameUnverified);
                        break;
                }
                wkVBinding.balanceLayout.setVisibility(View.VISIBLE);
                // setOnClickListener makes a view clickable even when given null, so clickable is
                // cleared afterward to remove the retry tap left by an earlier failure.
                wkVBinding.balanceLayout.setOnClickListener(null);
                wkVBinding.balanceLayout.setClickable(false);
            }
        });
    }

    private void chooseContact(int requestCode) {
        Intent intent = new Intent(this, ChooseContactsActivity.class);
        intent.putExtra(Hd47efa63._se_v1("").intern(), true);
        intent.putExtra(Hd47efa63._se_v1("").intern(), true);
        // The result returns to onActivityResult, where requestCode tells a transfer from a red
        // packet.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, missing data or an empty uid opens nothing, and an unknown request
        // code is ignored as well.
        if (resultCode == RESULT_OK && data != null) {
            String uid = data.getStringExtra(Hd47efa63._se_v1("").intern());
            if (uid != null && !uid.isEmpty()) {
                if (requestCode == REQ_SELECT_CONTACT_TRANSFER) {
                    Intent intent = new Intent(this, TransferActivity.class);
                    intent.putExtra(Hd47efa63._se_v1("").intern(), uid);
                    startActivity(intent);
                } else if (requestCode == REQ_SELECT_CONTACT_RED_PACKET) {
                    Intent intent = new Intent(this, RedPacketSendActivity.class);
                    // Besides the uid, the red-packet screen receives one more fixed extra.
                    intent.putExtra(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                    intent.putExtra(Hd47efa63._se_v1("").intern(), uid);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Only the displayed text and icon change; balanceText is kept, so unmasking needs no network
     * call.
     */
    private void toggleBalanceVisibility() {
        balanceHidden = !balanceHidden;
        wkVBinding.balanceEyeIcon.setImageResource(balanceHidden ? ResourceIds.icBalanceHidden : ResourceIds.icBalanceVisible);
        wkVBinding.balanceAmount.setText(balanceHidden ? Hd47efa63._se_v1("").intern() : balanceText);
    }
}
