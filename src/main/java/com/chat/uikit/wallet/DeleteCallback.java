/*
 * Reports the outcome of the request that WithdrawAccountEditActivity.deleteAccount sends: success
 * shows a toast and finishes the edit screen, while failure shows the returned message and keeps
 * the screen open.
 */
package com.chat.uikit.wallet;

import com.alibaba.fastjson.JSONObject;

import app.callback.RequestCallback;

import app.res.StringRes;

class DeleteCallback implements RequestCallback<JSONObject> {
    final WithdrawAccountEditActivity activity;

    DeleteCallback(WithdrawAccountEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        activity.showToast(activity.getString(StringRes.delete_success));
        activity.finish();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
