/*
 * Reports a request's outcome through the owning TxPasswordActivity's toasts: a fixed reset-sent
 * string on success, or the server's message on failure, ignoring the failure code.
 */
package com.chat.uikit.wallet;

import com.alibaba.fastjson.JSONObject;

import app.callback.RequestCallback;

import app.res.StringRes;

/** 简单 Toast 回调 */
class ToastCallback implements RequestCallback<JSONObject> {
    private final TxPasswordActivity activity;

    ToastCallback(TxPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.showToast(activity.getString(StringRes.txPasswordResetSent));
    }

    @Override
    public void onFailure(int code, String message) {
        activity.showToast(message);
    }
}
