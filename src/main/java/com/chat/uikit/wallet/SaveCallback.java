/*
 * Reports the outcome of WithdrawAccountEditActivity.submitAccount, which uses it for both of its
 * request branches.
 */
package com.chat.uikit.wallet;

import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import app.callback.RequestCallback;

import app.res.StringRes;

class SaveCallback implements RequestCallback<WalletWithdrawAccount> {
    final WithdrawAccountEditActivity activity;

    SaveCallback(WithdrawAccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WalletWithdrawAccount accountWithdrawResp) {
        // The existing flag on the response picks the toast, true for the account-exists text and
        // false for the saved text; either way the edit screen closes.
        activity.showToast(accountWithdrawResp.existing ? activity.getString(StringRes.withdraw_account_exists) : activity.getString(StringRes.withdraw_account_saved));
        activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
