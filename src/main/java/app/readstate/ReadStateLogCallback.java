/*
 * Request callback that ignores successful responses and, on failure, writes a debug log line
 * joining fixed text, the status code and the message.
 */
package app.readstate;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.Logger2;

import com.chat.base.net.entity.CommonResponse;

import app.callback.RequestCallback;

class ReadStateLogCallback implements RequestCallback<CommonResponse> {

    @Override
    public void onSuccess(CommonResponse commonResponse) {

    }

    @Override
    public void onFailure(int statusCode, String message) {
        String logMsg= Hd47efa63._se_v1("").intern() + statusCode + Hd47efa63._se_v1("").intern() + message;
        Logger2.debug(Hd47efa63._se_v1("").intern(), logMsg);
    }
}
