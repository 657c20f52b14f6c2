/*
 * Reports the outcome of the password-checked transfer-status request from
 * WithdrawAccountActivity: success shows a toast and calls the activity's onResume, which queries
 * the account list again; failure only shows the message.
 */
package com.chat.uikit.wallet;

import com.alibaba.fastjson.JSONObject;

import app.callback.RequestCallback;

import app.res.StringRes;

class ResultCallback implements RequestCallback<JSONObject> {
    final WithdrawAccountActivity activity;

    ResultCallback(WithdrawAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        activity.showToast(activity.getString(StringRes.operation_success));
        activity.onResume();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
