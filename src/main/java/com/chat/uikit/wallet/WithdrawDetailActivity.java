/*
 * Shows the details of one withdrawal order, keyed by an order number taken from the launching
 * intent. initView reads that number and closes the screen when it is absent. Otherwise
 * loadWithdrawDetail fetches the order and fills in the amount, status tag, account line, order
 * number and failure reason. Two follow-ups run from that success callback: checkDefaultAccount
 * sends a second request for the account list to toggle the default tag, and renderWithdrawStatus
 * sets the three progress steps (created, process, result) from the status string. All UI writes
 * go through the shared wkVBinding.
 */
package com.chat.uikit.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.StringDecoder;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import java.util.List;

import app.api2.WalletRepository;

import r5.WithdrawDetailBinding;

import app.callback.RequestCallback;

import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.StringRes;

public class WithdrawDetailActivity extends WKBaseActivity<WithdrawDetailBinding> {

    /**
     * Order number of the withdrawal on screen; set once in initView and read by
     * loadWithdrawDetail.
     */
    private String orderNo;

    @Override
    protected WithdrawDetailBinding getViewBinding() {
        return WithdrawDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(StringRes.wallet_withdraw_detail);
    }

    @Override
    protected void initView() {
        // A missing extra leaves orderNo null, which ends the activity before any request is made.
        orderNo = getIntent().getStringExtra(StringDecoder._se_v1("").intern());
        if (orderNo == null) {
            finish();
            return;
        }
        loadWithdrawDetail();
    }

    private void loadWithdrawDetail() {
        // On failure the server message is toasted and the screen closes, so the page is never
        // left partly filled.
        WalletRepository.getInstance().getWithdrawDetail(orderNo, new RequestCallback() {
            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(Object data) {
                WalletWithdraw withdraw = (WalletWithdraw) data;

                // Amount
                String amount = withdraw.amount_yuan != null ? withdraw.amount_yuan : WalletTextUtils.formatAmount(withdraw.amount_cents);
                // The preformatted yuan string is used when present; cents are formatted only when
                // it is null, and the same amount string is reused for the cost line below.
                ViewHelper.setAmountText(wkVBinding.tvAmount, amount);

                // Status
                WalletTextUtils.applyStatusStyle(wkVBinding.tvStatusTag,
                        WalletTextUtils.getStatusText(WithdrawDetailActivity.this, withdraw.status),
                        WalletTextUtils.getStatusLevel(withdraw.status));
                wkVBinding.tvCostAmount.setText(getString(StringRes.wallet_cost_number, amount));

                // Bank info
                String bankName = withdraw.bank_full_name != null && !withdraw.bank_full_name.isEmpty() ? withdraw.bank_full_name : withdraw.bank_name;
                String separator = StringDecoder._se_v1("").intern();
                // The full bank name is preferred unless it is null or empty, and then the short
                // name is used. With a name, the label and the last four digits of the account
                // mask are appended when those digits are non-empty. With no name at all, the line
                // is built from the normalized channel type, the holder name and the mask, with
                // nulls turned into empty text.
                if (bankName != null && !bankName.isEmpty()) {
                    String maskedAccount = WalletTextUtils.lastFourDigits(withdraw.account_mask);
                    if (!maskedAccount.isEmpty()) {
                        bankName += separator + getString(StringRes.wallet_account_number) + separator + maskedAccount;
                    }
                } else {
                    String fieldSeparator = StringDecoder._se_v1("").intern();
                    bankName = WalletTextUtils.normalizeStatus(withdraw.channel_type) + fieldSeparator
                            + (withdraw.holder_name != null ? withdraw.holder_name : "") + fieldSeparator
                            + (withdraw.account_mask != null ? withdraw.account_mask : "");
                }
                wkVBinding.tvAccount.setText(bankName);

                // Show the default tag if this account is the default one
                checkDefaultAccount(withdraw.account_id);

                // Progress steps
                renderWithdrawStatus(withdraw);

                wkVBinding.tvOrderNo.setText(withdraw.order_no);

                // The rejection line is shown only for a non-empty fail_reason and is set to GONE
                // otherwise.
                boolean hasFailReason = withdraw.fail_reason != null && !withdraw.fail_reason.isEmpty();
                wkVBinding.tvFailReason.setVisibility(hasFailReason ? View.VISIBLE : View.GONE);
                if (hasFailReason) {
                    wkVBinding.tvFailReason.setText(getString(StringRes.wallet_rejection_reason_title) + separator + withdraw.fail_reason + StringDecoder._se_v1("").intern() + getString(StringRes.wallet_reason));
                }
            }
        });
    }

    /**
     * Hides the default tag at once for a null or empty id. Otherwise it fetches the withdraw
     * accounts and shows the tag only when an entry with the same account_id has is_default set. A
     * failed request or a null list also hides it.
     */
    private void checkDefaultAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            wkVBinding.defaultAccountTag.setVisibility(View.GONE);
            return;
        }
        WalletRepository.getInstance().queryWithdrawAccounts(new RequestCallback() {
            @Override
            public void onFail(int code, String msg) {
                wkVBinding.defaultAccountTag.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object data) {
                List<WalletWithdrawAccount> accounts = (List<WalletWithdrawAccount>) data;
                boolean isDefault = false;
                if (accounts != null) {
                    for (WalletWithdrawAccount acc : accounts) {
                        // Calling equals on the non-null accountId means an entry with a null
                        // account_id simply fails to match.
                        if (accountId.equals(acc.account_id) && acc.is_default) {
                            isDefault = true;
                            break;
                        }
                    }
                }
                wkVBinding.defaultAccountTag.setVisibility(isDefault ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Fills the three progress steps. The created step always gets the done icon, with its time
     * shown only when created_at is positive. The process and result steps depend on which known
     * status constant the order's status equals, and a null status is compared as empty text.
     */
    private void renderWithdrawStatus(WalletWithdraw withdraw) {
        String status = withdraw.status != null ? withdraw.status : "";

        // The created step is always shown as done
        int doneIcon = ResourceIds.ic_withdraw_step_done;
        String dateText;
        if (withdraw.created_at > 0) {
            dateText = WalletTextUtils.formatTime(withdraw.created_at);
        } else {
            dateText = "";
        }
        wkVBinding.ivStepCreated.setImageResource(doneIcon);
        wkVBinding.tvCreatedTime.setText(dateText);

        String middleStepStatus = StringDecoder._se_v1("").intern();
        String finalStepStatus = StringDecoder._se_v1("").intern();
        String doneStatus = StringDecoder._se_v1("").intern();
        String finalStepNoteStatus = StringDecoder._se_v1("").intern();

        int reasonIcon;
        String reasonText;
        boolean isFailure = false;

        // doneStatus, finalStepNoteStatus and finalStepStatus all mark the process step done; only
        // finalStepNoteStatus gets its own note text.
        if (doneStatus.equals(status) || finalStepNoteStatus.equals(status) || finalStepStatus.equals(status)) {
            reasonIcon = doneIcon;
            reasonText = finalStepNoteStatus.equals(status) ? getString(StringRes.wallet_no_value_2) : getString(StringRes.wallet_no_value);
        } else if (status.equals(StringDecoder._se_v1("").intern())
                || status.equals(StringDecoder._se_v1("").intern())
                || status.equals(StringDecoder._se_v1("").intern())
                || status.equals(StringDecoder._se_v1("").intern())) {
            // Four more status values count as failure: the failed icon, the server's fail_reason
            // as detail text, and isFailure set so that the title turns colorError and the result
            // text stays empty.
            reasonIcon = ResourceIds.ic_withdraw_step_failed;
            reasonText = withdraw.fail_reason != null ? withdraw.fail_reason : "";
            isFailure = true;
        } else {
            // Any other status is treated as still in progress, with the current icon and the
            // refund text.
            reasonIcon = ResourceIds.ic_withdraw_step_current;
            reasonText = getString(StringRes.wallet_refund);
        }
        wkVBinding.ivStepProcess.setImageResource(reasonIcon);

        String statusLabel;
        // Once the status is middleStepStatus or one of the later constants, the title is a fixed
        // label. Otherwise the raw status is normalized for display.
        if (middleStepStatus.equals(status)
                || finalStepStatus.equals(status)
                || finalStepNoteStatus.equals(status)
                || doneStatus.equals(status)) {
            statusLabel = getString(StringRes.wallet_no_value_3);
        } else {
            statusLabel = WalletTextUtils.normalizeText(status);
        }
        wkVBinding.tvProcessTitle.setText(statusLabel);
        wkVBinding.tvProcessTitle.setTextColor(ContextCompat.getColor(this, isFailure ? ColorRes.colorError : ColorRes.colorPrimary));
        wkVBinding.tvProcessDetail.setText(reasonText);

        // The result step gets the done icon only for doneStatus. finalStepNoteStatus and
        // finalStepStatus mark it current, and every other status leaves it pending, with no text
        // for failures.
        int stepIconRes = doneIcon;
        String stepText = "";
        if (doneStatus.equals(status)) {
            stepText = getString(StringRes.wallet_no_value_4);
        } else if (finalStepNoteStatus.equals(status) || finalStepStatus.equals(status)) {
            stepIconRes = ResourceIds.ic_withdraw_step_current;
            stepText = getString(StringRes.wallet_refund_2);
        } else {
            stepIconRes = ResourceIds.ic_withdraw_step_pending;
            if (!isFailure) {
                stepText = getString(StringRes.wallet_refund_2);
            }
        }
        wkVBinding.ivStepResult.setImageResource(stepIconRes);
        wkVBinding.tvResultText.setText(stepText);
    }
}
