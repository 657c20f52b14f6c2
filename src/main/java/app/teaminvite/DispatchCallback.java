package app.teaminvite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.uikit.teaminvite.entity.TeamInviteMe;

import app.callback.RequestCallback;

/** The fallback answer for the user's invite: the invite when it comes, else the first call's failure. */
class DispatchCallback implements RequestCallback<Object> {
    private final RequestCallback callback;
    private final int code;
    private final String msg;

    DispatchCallback(TeamInviteModel model, RequestCallback callback, int code, String msg) {
        this.callback = callback;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void onSuccess(Object result) {
        TeamInviteMe inviteMe = result == null ? null : JSON.parseObject(((JSONObject) result).toJSONString(), TeamInviteMe.class);
        if (inviteMe == null) {
            callback.onFail(code, msg);
        } else {
            callback.onSuccess(inviteMe);
        }
    }

    @Override
    public void onFail(int failure, String failureMsg) {
        callback.onFail(code, msg);
    }
}
