/*
 * Drives a three-step withdrawal screen: pick a payout account, enter an amount, then confirm and
 * submit with a transaction password. The current step index lives in the step field, and showStep
 * is the only method that switches the visible panel. From that index the back button, the step
 * dots and the next button's text and enabled state are refreshed. onResume reloads the wallet
 * balance each time the screen returns and, while no account is chosen, picks one from the
 * server's account list. The chosen account and the amount field feed both the confirm panel and
 * the final submitWithdraw request, whose callbacks clear the submitting flag.
 */
package com.chat.uikit.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import app.callback.RequestCallback;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import java.util.List;

import databinding.ActivityWithdrawBinding;

import app.api2.WalletRepository;

import app.res.ColorRes;
import res.ImageRes;
import app.res.StringRes;

/**
 * 提现页面：3步流程：选择提现账户 + 输入金额 + 确认并输入交易密码
 */
public class WithdrawActivity extends WKBaseActivity<ActivityWithdrawBinding> {

    /**
     * Request code for the account picker; onActivityResult only reads a result that carries this
     * code.
     */
    private static final int REQ_SELECT_ACCOUNT = 3001;

    /**
     * Latest wallet data loaded in onResume; it stays null until the first load succeeds. While it
     * is null the balance checks are skipped, but step 1 still routes to password setup.
     */
    private WalletAccount walletAccount;
    /**
     * Account used for submission; set either by bindAccount from the server list or by
     * onActivityResult with only account_id and channel_type filled in.
     */
    private WalletWithdrawAccount selectedAccount;
    /**
     * Index of the visible panel (0 account, 1 amount, 2 confirm); changed only by showStep.
     */
    private int step = 0;
    /**
     * True from the start of submitWithdraw until either callback runs; it keeps the confirm
     * button disabled and makes goNext ignore taps on step 2.
     */
    private boolean submitting;
    /**
     * Parallel arrays, indexed like step, that updateStepIndicator restyles.
     */
    private TextView[] stepCircles;
    private TextView[] stepLabels;

    /**
     * Parses the amount field to cents and clamps any negative result to 0, so callers only need
     * to test for amount > 0.
     */
    private long getAmountCents() {
        return Math.max(WalletTextUtils.parseAmount(wkVBinding.amountEdit.getText().toString()), 0L);
    }

    // 根据渠道类型返回图标
    static int channelIcon(String channelType) {
        // Compares against three fixed channel-type strings in order; null or any other value
        // falls through to the default icon.
        if (Hd47efa63._se_v1("").intern().equals(channelType)) return ImageRes.ic_channel_first;
        if (Hd47efa63._se_v1("").intern().equals(channelType)) return ImageRes.ic_channel_second;
        if (Hd47efa63._se_v1("").intern().equals(channelType)) return ImageRes.ic_channel_third;
        return ImageRes.ic_channel_default;
    }

    @Override
    protected ActivityWithdrawBinding getViewBinding() {
        return ActivityWithdrawBinding.inflate(getLayoutInflater());
    }

    @Override
    protected String getRightBtnText(Button rightBtn) {
        // Strips the button's tint and background so it shows as plain coloured text; the returned
        // label becomes its text, and a click opens the records list through rightButtonClick.
        rightBtn.setBackgroundTintList(null);
        rightBtn.setBackgroundColor(Color.TRANSPARENT);
        rightBtn.setTextColor(ContextCompat.getColor(this, ColorRes.wallet_title_action));
        return getString(StringRes.withdraw_records);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(StringRes.withdraw_title);
    }

    @Override
    protected void rightButtonClick() {
        startActivity(new Intent(this, WithdrawRecordActivity.class));
    }

    @Override
    protected void initView() {
        ToolbarHelper.setup(this, wkVBinding.headerView);

        // The circles and labels must be listed in step order, because updateStepIndicator
        // compares each array index with step.
        stepCircles = new TextView[]{wkVBinding.stepCircle1, wkVBinding.stepCircle2, wkVBinding.stepCircle3};
        stepLabels = new TextView[]{wkVBinding.stepLabel1, wkVBinding.stepLabel2, wkVBinding.stepLabel3};

        wkVBinding.prevButton.setOnClickListener(this::onBackStepClick);
        wkVBinding.nextButton.setOnClickListener(this::onNextClick);
        wkVBinding.accountLayout.setOnClickListener(this::onAccountClick);
        wkVBinding.allButton.setOnClickListener(this::onFillAllClick);
        // Every edit of the amount refreshes the preview, the over-balance error and the next
        // button, so the button state follows the field.
        wkVBinding.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                updateBalanceText();
                updateActionButtons();
            }
        });
        wkVBinding.addAccountButton.setOnClickListener(this::onAddAccountClick);

        // Initial render before any wallet data has arrived: with walletAccount null no balance
        // error is shown, and step 0 waits for an account.
        updateBalanceText();
        showStep(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from password setup or another wallet screen reloads
        // the balance and has_tx_password before the next goNext check.
        WalletRepository.getInstance().getWalletAccount(new RequestCallback<WalletAccount>() {
            @Override
            public void onSuccess(WalletAccount result) {
                walletAccount = result;
                // Prefers the server's preformatted balance_yuan and only formats balance_cents
                // when it is null, then re-runs the checks that depend on the balance.
                wkVBinding.balanceText.setText(getString(StringRes.available_balance)
                        + Hd47efa63._se_v1("").intern()
                        + (result.balance_yuan != null ? result.balance_yuan : WalletTextUtils.formatAmount(result.balance_cents)));
                updateBalanceText();
                updateActionButtons();
            }
            @Override
            public void onFail(int code, String msg) { showToast(msg); }
        });

        // Skips the lookup once an account is chosen, so a selection made in the picker is not
        // replaced on return.
        if (selectedAccount == null) {
            WalletRepository.getInstance().queryWithdrawAccounts(new RequestCallback<List<WalletWithdrawAccount>>() {
                @Override public void onSuccess(List<WalletWithdrawAccount> result) {
                    // An empty list leaves no account; step 0 stays disabled, and a next tap sends
                    // the user off to add one.
                    if (result == null || result.isEmpty()) return;
                    for (WalletWithdrawAccount account : result) {
                        // Takes the first account that is flagged default with status 1; e.g. for
                        // [A non-default, B default with status 0] nothing matches here and A is
                        // bound below.
                        if (account.is_default && account.status == 1) {
                            bindAccount(account);
                            return;
                        }
                    }
                    // Checks again because the picker result may have set an account while this
                    // request was in flight.
                    if (selectedAccount == null) bindAccount(result.get(0));
                }
                @Override public void onFail(int code, String msg) { }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions are required; a cancelled picker or empty result data leave the
        // current account unchanged.
        if (requestCode == REQ_SELECT_ACCOUNT && resultCode == RESULT_OK && data != null) {
            String accountId = data.getStringExtra(Hd47efa63._se_v1("").intern());
            String mask = data.getStringExtra(Hd47efa63._se_v1("").intern());
            String channelType = data.getStringExtra(Hd47efa63._se_v1("").intern());
            // Only account_id is required; the label falls back from the mask to the raw id, and
            // holder_name stays unset on this partial object.
            if (accountId != null) {
                WalletWithdrawAccount account = new WalletWithdrawAccount();
                account.account_id = accountId;
                account.channel_type = channelType;
                wkVBinding.accountIcon.setImageResource(channelIcon(channelType));
                wkVBinding.accountText.setText(mask != null ? mask : accountId);
                selectedAccount = account;
                updateActionButtons();
            }
        }
    }

    /**
     * Shows the normalized channel type, holder name and mask joined by a fixed separator, with
     * null parts replaced by empty text, then re-enables next for step 0.
     */
    private void bindAccount(WalletWithdrawAccount account) {
        selectedAccount = account;
        wkVBinding.accountIcon.setImageResource(channelIcon(account.channel_type));
        String separator = Hd47efa63._se_v1("").intern();
        wkVBinding.accountText.setText(WalletTextUtils.normalizeStatus(account.channel_type)
                + separator + (account.holder_name != null ? account.holder_name : "")
                + separator + (account.account_mask != null ? account.account_mask : ""));
        updateActionButtons();
    }

    /**
     * target must be 0 to 2, since it indexes layouts directly; the matching panel is shown and
     * the other two are hidden.
     */
    private void showStep(int target) {
        step = target;
        View[] layouts = {wkVBinding.stepAccountLayout, wkVBinding.stepAmountLayout, wkVBinding.stepConfirmLayout};
        for (int i = 0; i < layouts.length; i++) {
            layouts[i].setVisibility(i == target ? View.VISIBLE : View.GONE);
        }
        // Fills the confirm panel before it animates in, so it shows the current account label and
        // amount rather than stale values.
        if (target == 2) fillConfirmStep();
        ViewHelper.animateIn(layouts[target]);
        updateStepIndicator();
        updateActionButtons();
    }

    private void fillConfirmStep() {
        if (selectedAccount != null) {
            wkVBinding.confirmIcon.setImageResource(channelIcon(selectedAccount.channel_type));
        }
        // Copies whatever label is on the account row, so both the bindAccount format and the
        // picker format carry over.
        wkVBinding.confirmAccountText.setText(wkVBinding.accountText.getText());
        long amount = getAmountCents();
        ViewHelper.setAmountText(wkVBinding.confirmAmountText, WalletTextUtils.formatAmount(amount));
        wkVBinding.confirmTotalText.setText(Hd47efa63._se_v1("").intern() + WalletTextUtils.formatAmount(amount));
    }

    private void updateStepIndicator() {
        int primary = ContextCompat.getColor(this, ColorRes.wallet_primary);
        int dotBg = ContextCompat.getColor(this, ColorRes.wallet_step_dot_bg);
        int textSecondary = ContextCompat.getColor(this, ColorRes.wallet_text_secondary);
        int textPrimary = ContextCompat.getColor(this, ColorRes.wallet_text_primary);

        // Steps before the current one get the primary colour and a fixed marker text, the current
        // one keeps its number in the primary colour, and later ones are grey; e.g. step 1 gives a
        // marker, a highlighted "2" and a grey "3".
        for (int i = 0; i < stepCircles.length; i++) {
            TextView circle = stepCircles[i];
            TextView label = stepLabels[i];
            // mutate() gives this circle its own drawable state so recolouring does not affect
            // other views sharing that background; the cast requires the background to be a
            // GradientDrawable.
            GradientDrawable bg = (GradientDrawable) circle.getBackground().mutate();
            if (i < step) {
                bg.setColor(primary);
                circle.setText(Hd47efa63._se_v1("").intern());
                circle.setTextColor(ContextCompat.getColor(this, ColorRes.wallet_white));
                label.setTextColor(textSecondary);
            } else if (i == step) {
                bg.setColor(primary);
                circle.setText(String.valueOf(i + 1));
                circle.setTextColor(ContextCompat.getColor(this, ColorRes.wallet_white));
                label.setTextColor(textPrimary);
            } else {
                bg.setColor(dotBg);
                circle.setText(String.valueOf(i + 1));
                circle.setTextColor(textSecondary);
                label.setTextColor(textSecondary);
            }
        }
    }

    private void updateBalanceText() {
        long amount = getAmountCents();
        wkVBinding.amountPreviewText.setText(getString(StringRes.withdraw_amount_format,
                Hd47efa63._se_v1("").intern(), WalletTextUtils.formatAmount(amount)));
        // The error only appears once the balance is known; e.g. 5001 cents entered against a
        // balance of 5000 cents shows it.
        if (walletAccount != null && amount > walletAccount.balance_cents) {
            wkVBinding.amountErrorText.setText(StringRes.amount_exceeds_balance);
        } else {
            wkVBinding.amountErrorText.setText("");
        }
    }

    private void updateActionButtons() {
        // INVISIBLE rather than GONE on step 0, so the back button keeps its space in the layout.
        wkVBinding.prevButton.setVisibility(step > 0 ? View.VISIBLE : View.INVISIBLE);

        // On the confirm step only the in-flight flag matters; the account and amount were checked
        // when leaving the earlier steps.
        if (step == 2) {
            wkVBinding.nextButton.setText(StringRes.withdraw_confirm);
            wkVBinding.nextButton.setEnabled(!submitting);
            return;
        }

        wkVBinding.nextButton.setText(StringRes.next_step);
        if (step == 0) {
            wkVBinding.nextButton.setEnabled(selectedAccount != null);
        } else {
            // Step 1 needs a positive amount that does not exceed the balance; an unknown balance
            // does not block it.
            long amount = getAmountCents();
            wkVBinding.nextButton.setEnabled(amount > 0
                    && (walletAccount == null || amount <= walletAccount.balance_cents));
        }
    }

    private void onBackStepClick(View v) {
        // Does nothing on step 0; otherwise it steps back one panel without clearing the entered
        // data.
        if (step > 0) showStep(step - 1);
    }

    private void onNextClick(View v) {
        goNext();
    }

    // 点击选择提现账户
    private void onAccountClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        Intent intent = new Intent(this, WithdrawAccountActivity.class);
        // The extras flag picker mode and, when known, pass the current account id; the choice
        // returns through onActivityResult under REQ_SELECT_ACCOUNT.
        intent.putExtra(Hd47efa63._se_v1("").intern(), true);
        if (selectedAccount != null && selectedAccount.account_id != null) {
            intent.putExtra(Hd47efa63._se_v1("").intern(), selectedAccount.account_id);
        }
        startActivityForResult(intent, REQ_SELECT_ACCOUNT);
    }

    // 全部提现
    private void onFillAllClick(View v) {
        // Writes the full balance as text and puts the cursor at its end, and the text watcher
        // then updates the preview and buttons; nothing is filled before the balance loads.
        if (walletAccount != null) {
            String amount = WalletTextUtils.formatAmount(walletAccount.balance_cents);
            wkVBinding.amountEdit.setText(amount);
            wkVBinding.amountEdit.setSelection(amount.length());
        }
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    // 添加收款账户
    private void onAddAccountClick(View v) {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    private void goNext() {
        // Acts per step: step 0 needs an account, step 1 checks the amount and password setup, and
        // step 2 starts submission.
        if (step == 0) {
            if (selectedAccount == null) {
                showToast(getString(StringRes.withdraw_select_account));
                // With no account the user is sent to the account screen, where one can be added,
                // while step stays 0.
                startActivity(new Intent(this, WithdrawAccountActivity.class));
                return;
            }
            showStep(1);
            return;
        }
        if (step == 1) {
            long amount = getAmountCents();
            if (amount <= 0) {
                showToast(getString(StringRes.amount_invalid));
                return;
            }
            if (walletAccount != null && amount > walletAccount.balance_cents) {
                showToast(getString(StringRes.balance_insufficient));
                return;
            }
            // 如果没有交易密码，跳转到设置支付密码页面
            if (walletAccount == null || !walletAccount.has_tx_password) {
                showToast(getString(StringRes.tx_password_not_set));
                Intent intent = new Intent(this, TxPasswordActivity.class);
                intent.putExtra(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                startActivity(intent);
                return;
            }
            showStep(2);
            return;
        }
        // Ignores taps while a request is running, then hands verifyAndWithdraw to
        // LoginChecker.check as the action to run.
        if (submitting) return;
        LoginChecker.check(this, () -> verifyAndWithdraw());
    }

    private void verifyAndWithdraw() {
        if (selectedAccount == null) {
            showToast(getString(StringRes.withdraw_select_account));
            startActivity(new Intent(this, WithdrawAccountActivity.class));
            return;
        }
        // Reads the field directly rather than through getAmountCents, so a negative parse is
        // caught by the <= 0 check instead of being clamped.
        String amountStr = wkVBinding.amountEdit.getText().toString();
        long amountCents = WalletTextUtils.parseAmount(amountStr);
        if (amountCents <= 0) {
            showToast(getString(StringRes.amount_invalid));
            return;
        }
        if (walletAccount != null && amountCents > walletAccount.balance_cents) {
            showToast(getString(StringRes.balance_insufficient));
            return;
        }
        if (walletAccount != null && walletAccount.has_tx_password) {
            // The amount captured here is passed on with the password, so later edits to the field
            // do not change the submitted value.
            PasswordDialog.show(this, getString(StringRes.enter_tx_password), password -> onPasswordConfirmed(amountCents, password));
        } else {
            showToast(getString(StringRes.tx_password_not_set));
            Intent intent = new Intent(this, TxPasswordActivity.class);
            intent.putExtra(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            startActivity(intent);
        }
    }

    private void onPasswordConfirmed(long amountCents, String password) {
        submitWithdraw(amountCents, password);
    }

    private void submitWithdraw(long amountCents, String password) {
        // Sets the flag and disables the button before the request, so a repeat tap cannot send a
        // second withdrawal.
        submitting = true;
        wkVBinding.nextButton.setEnabled(false);
        wkVBinding.progressBar.setVisibility(View.VISIBLE);
        // The key joins fixed text, the account id and the amount; e.g. the same account with 1000
        // cents twice gives the same key. removeUuid runs only in onSuccess, so after a failure
        // the stored entry for this key stays for the next attempt.
        String raw = Hd47efa63._se_v1("").intern() + selectedAccount.account_id + Hd47efa63._se_v1("").intern() + amountCents;
        String clientOrderNo = WalletRepository.getOrCreateUuid(raw);
        WalletRepository.getInstance().submitWithdraw(
                selectedAccount.account_id, amountCents, password, clientOrderNo, new RequestCallback<WalletWithdraw>() {
                    @Override
                    public void onSuccess(WalletWithdraw result) {
                        // Releases the key, resets the busy state, then opens the detail page for
                        // the returned order_no and closes this screen.
                        WalletRepository.removeUuid(raw);
                        submitting = false;
                        wkVBinding.nextButton.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(getString(StringRes.withdraw_submitted));
                        // 跳转到提现详情页面
                        Intent intent = new Intent(WithdrawActivity.this, WithdrawDetailActivity.class);
                        intent.putExtra(Hd47efa63._se_v1("").intern(), result.order_no);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        // On failure the flag and button are reset, so the user can retry from the
                        // confirm step; the server message is shown as is.
                        submitting = false;
                        wkVBinding.nextButton.setEnabled(true);
                        wkVBinding.progressBar.setVisibility(View.GONE);
                        showToast(msg);
                    }
                });
    }
}
