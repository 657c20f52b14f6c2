/*
 * Singleton model over the team invite endpoints of TeamInviteApi. Each public method sends one
 * request through the base model's request and turns the JSON result into entity objects before
 * calling the caller's RequestCallback. Single-object responses go through parseSingle, and a null
 * parse is reported as failure code 500. List responses go through parseArrayField, which always
 * returns a list. Failures are passed on unchanged, except that getInviteMe answers a 404 by
 * calling a fallback endpoint.
 */
package app.teaminvite;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.teaminvite.entity.TeamInviteMe;
import com.chat.uikit.teaminvite.entity.TeamInviteRecord;
import com.chat.uikit.teaminvite.entity.TeamInviteRewardProgress;
import com.chat.uikit.teaminvite.entity.TeamMember;
import com.chat.uikit.teaminvite.entity.TeamTreeNode;

import java.util.ArrayList;
import java.util.List;

import app.callback.RequestCallback;

/**
 * 组队邀请模型层
 */
public class TeamInviteModel extends WKBaseModel {

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialized, that is on the
     * first getInstance call. The JVM runs that initialization once, even across threads.
     */
    private abstract static class InstanceHolder {
        private static final TeamInviteModel INSTANCE = new TeamInviteModel();

        static TeamInviteModel getInstance() {
            return INSTANCE;
        }
    }

    public static TeamInviteModel getInstance() {
        return InstanceHolder.getInstance();
    }

    // 获取邀请人信息；返回 404 时改走备用接口
    public void getInviteMe(RequestCallback callback) {
        request(createService(TeamInviteApi.class).getInviteMe(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((JSONObject) result);
            }

            @Override
            public void onFail(int code, String msg) {
                // Only code 404 triggers the fallback request; every other failure code reaches
                // the caller's callback directly.
                if (code == 404) {
                    requestAndDispatch(callback, code, msg);
                } else {
                    callback.onFail(code, msg);
                }
            }

            // A null body or one that fails to parse becomes onFail(500, ...), so the caller's
            // onSuccess never receives null.
            private void handleResult(JSONObject data) {
                TeamInviteMe inviteMe = (TeamInviteMe) parseSingle(data, TeamInviteMe.class);
                if (inviteMe == null) {
                    callback.onFail(500, Hd47efa63._se_v1("").intern());
                    return;
                }
                callback.onSuccess(inviteMe);
            }
        });
    }

    /**
     * Sends the fallback request. Its outcome is handled by DispatchCallback, which gets this
     * model, the caller's callback and the original 404 code and message.
     */
    private void requestAndDispatch(RequestCallback callback, int code, String msg) {
        request(createService(TeamInviteApi.class).getInviteMeFallback(), new DispatchCallback(this, callback, code, msg));
    }

    /**
     * Reads the array stored under one fixed key and returns it as a list of clazz. It returns an
     * empty list when data is null, the key is missing, its value is null or parsing throws, so
     * callers can iterate without a null check.
     */
    private List parseArrayField(JSONObject data, Class clazz) {
        String key = Hd47efa63._se_v1("").intern();

        List list = new ArrayList<>();

        if (data == null) return list;

        try {
            if (!data.containsKey(key)) return list;
            if (data.getJSONArray(key) == null) return list;
            // The array is turned back into JSON text and parsed again so fastjson can map each
            // element onto clazz.
            List parsed = JSON.parseArray(data.getJSONArray(key).toJSONString(), clazz);

            if (parsed != null) list.addAll(parsed);
        } catch (Exception ignored) {
        }

        return list;
    }

    /**
     * Round-trips the whole object through JSON text to build an instance of clazz. A null input
     * or any parse exception gives null, which every caller treats as failure 500.
     */
    private Object parseSingle(JSONObject data, Class clazz) {
        if (data == null) return null;
        try {
            return JSON.parseObject(data.toJSONString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    // 获取邀请奖励进度
    public void getRewardProgress(RequestCallback callback) {
        request(createService(TeamInviteApi.class).getRewardProgress(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                TeamInviteRewardProgress progress = (TeamInviteRewardProgress) parseSingle((JSONObject) result, TeamInviteRewardProgress.class);
                if (progress == null) {
                    callback.onFail(500, Hd47efa63._se_v1("").intern());
                    return;
                }
                callback.onSuccess(progress);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    // 获取团队树
    public void getTeamTree(RequestCallback callback) {
        request(createService(TeamInviteApi.class).getTeamTree(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                TeamTreeNode node = (TeamTreeNode) parseSingle((JSONObject) result, TeamTreeNode.class);
                if (node == null) {
                    callback.onFail(500, Hd47efa63._se_v1("").intern());
                    return;
                }
                callback.onSuccess(node);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    // 获取团队成员列表（每页 20 条）
    public void getTeamMembers(String level, String country, int page, RequestCallback callback) {
        // Page size is fixed at 20. On success the caller always gets a List of TeamMember, which
        // may be empty.
        request(createService(TeamInviteApi.class).getTeamMembers(level, country, page, 20), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(parseArrayField((JSONObject) result, TeamMember.class));
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    // 获取邀请记录列表
    public void getInviteRecords(String descending, String sortField, Integer invoteStatus, int page, int pageSize, RequestCallback callback) {
        request(createService(TeamInviteApi.class).getInviteRecords(descending, sortField, invoteStatus, page, pageSize), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // Records are parsed before the null check on data because parseArrayField already
                // returns an empty list for a null body.
                InviteRecordResult recordResult = new InviteRecordResult();
                recordResult.records = parseArrayField((JSONObject) result, TeamInviteRecord.class);
                JSONObject data = (JSONObject) result;
                if (data != null) {
                    // fastjson's getLongValue gives 0 for a missing or null field, so total and
                    // maxId fall back to 0 instead of throwing.
                    recordResult.total = data.getLongValue(Hd47efa63._se_v1("").intern());
                    recordResult.maxId = data.getLongValue(Hd47efa63._se_v1("").intern());
                }
                callback.onSuccess(recordResult);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    // 按每页 20 条获取邀请记录
    public void getInviteRecordsPage(String descending, String sortField, Integer invoteStatus, int page, RequestCallback callback) {
        // Same request as getInviteRecords with pageSize set to 20.
        getInviteRecords(descending, sortField, invoteStatus, page, 20, callback);
    }

    // 邀请记录结果包装类
    public static class InviteRecordResult {
        /**
         * Starts as an empty list, and total and maxId start at 0, so a result built from a null
         * body still holds usable values.
         */
        public List records = new ArrayList<>();
        public long total;
        public long maxId;
    }
}
