// Part of the push SDK stand-in (the SDK is not served): the answer to a push registration.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int code, String msg);
}
