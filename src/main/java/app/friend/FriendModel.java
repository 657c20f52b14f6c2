/*
 * Keeps local friend state in step with the server and sends the user's friend actions to it. One
 * lazily created shared instance builds FriendService calls through the base model's request
 * method. It reports each result as a status code and message on a FriendApplyCallback. Friend
 * applies arrive either pushed as JSON to handleApplyPush or pulled by syncFriendApplies, and both
 * write NewFriendDatabase rows looked up by uid. syncFriends pulls the friend list by a version
 * stored per user, turns each friend into a personal channel for the IM SDK, and calls itself
 * again until a page comes back empty.
 */
package app.friend;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import app.callback.FriendApplyCallback;
import app.callback.RequestCallback;
import app.util.DateHelper;
import app.util.ListUtils;
import app.util.ThreadPool;
import app.util.UiUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.config.WKSharedPreferencesUtil;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.contacts.service.FriendApplyResp;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.message.MsgModel;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKChannelExtras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import db.NewFriendDatabase;
import event.EventBus;

public class FriendModel extends WKBaseModel {

    /**
     * Private, so the instance in SingletonHolder is the only one.
     */
    private FriendModel() {

    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class-init
     * locking creates INSTANCE once without explicit synchronisation.
     */
    private static class SingletonHolder {
        private static final FriendModel INSTANCE = new FriendModel();

        static FriendModel getInstance() {
            return INSTANCE;
        }
    }

    public static FriendModel getInstance() {
        return FriendModel.SingletonHolder.getInstance();
    }

    /**
     * Shared by every syncFriends page; each non-empty page submits one task that saves its
     * channels and then clears data for friends flagged as deleted.
     */
    private final ThreadPool executor = new ThreadPool(3);

    /*
      同意好友申请
     */
    public void acceptFriend(String toUid, final FriendApplyCallback callback) {
        // The body holds only the target uid under one key. On success the server's status and msg
        // are forwarded unchanged, and on failure the code and msg are forwarded, so callers
        // handle both through onComplete. The callback is used without a null check.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder._se_v1("").intern(), toUid);
        request(createService(FriendService.class).acceptFriendApply(jsonObject), new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onComplete(result.status, result.msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onComplete(code, msg);
            }
        });
    }

    /*
     申请添加好友
    */
    public void applyAddFriend(String toUid, String token, String remark, final FriendApplyCallback callback) {
        // The body carries the target uid, the remark text and the token, each under its own key.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(StringDecoder._se_v1("").intern(), toUid);
        jsonObject.put(StringDecoder._se_v1("").intern(), remark);
        jsonObject.put(StringDecoder._se_v1("").intern(), token);

        request(createService(FriendService.class).applyAddFriend(jsonObject), new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onComplete(result.status, result.msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onComplete(code, msg);
            }
        });
    }

    /*
     拒绝好友申请
    */
    public void rejectFriend(String uid, final FriendApplyCallback callback) {
        // Unlike acceptFriend, the uid goes straight into the service call rather than into a JSON
        // body; the callback must not be null.
        request(createService(FriendService.class).rejectFriendApply(uid), new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onComplete(result.status, result.msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onComplete(code, msg);
            }
        });
    }

    /*
     删除好友
    */
    public void deleteFriend(String toUID, final FriendApplyCallback callback) {
        // Forwards the result the same way as the other actions; no local channel, conversation or
        // database data is touched here.
        request(createService(FriendService.class).deleteFriend(toUID), new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                callback.onComplete(result.status, result.msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onComplete(code, msg);
            }
        });
    }

    /**
     * Returns null for null or empty data without touching the database or the counter. A known
     * applicant's row is reused: status goes back to 0 and the new token, name and remark
     * overwrite the old ones. An unknown applicant is inserted as parsed. Both paths stamp
     * created_at with the current time.
     */
    public NewFriendEntity handleApplyPush(String data) {
        if(TextUtils.isEmpty(data)) return null;
        NewFriendEntity model = JSON.parseObject(data, NewFriendEntity.class);
        final NewFriendEntity dbModel = NewFriendDatabase.getInstance().getByUid(model.apply_uid);
        if(dbModel != null && !TextUtils.isEmpty(dbModel.apply_uid)) {
            dbModel.status = 0;
            dbModel.token = model.token;
            dbModel.apply_name = model.apply_name;
            dbModel.remark = model.remark;
            dbModel.created_at = DateHelper.getInstance().formatNow();
            NewFriendDatabase.getInstance().update(dbModel);
            model = dbModel;
        } else {
            model.created_at = DateHelper.getInstance().formatNow();
            NewFriendDatabase.getInstance().insert(model);
        }
        // The apply counter is stored per logged-in user under the uid plus this suffix. It rises
        // on every push, including repeats that only updated an existing row; for example, a
        // stored 2 becomes 3.
        String countKeySuffix = StringDecoder._se_v1("").intern();
        int applyCount = WKSharedPreferencesUtil.getInstance()
                .getInt(AppConfig.getInstance().getUid() + countKeySuffix);
        applyCount++;
        WKSharedPreferencesUtil.getInstance()
                .putInt(AppConfig.getInstance().getUid() + countKeySuffix, applyCount);
        // 通知好友申请
        EventBus.getInstance()
                .invoke(StringDecoder._se_v1("").intern(), null);
        // Returns the stored entity: the updated database row when one existed, otherwise the
        // parsed object that was just inserted.
        return model;
    }

    /**
     * Requests only page 1 with up to 50 entries, so entries beyond that page are not written.
     * Rows are matched by to_uid, which is stored into apply_uid, so these entries share a key
     * with pushed applies.
     */
    public void syncFriendApplies(final FriendApplyCallback callback) {
        request(createService(FriendService.class).getFriendApplies(1, 50),
                new RequestCallback<List<FriendApplyResp>>() {

                    @Override
                    public void onSuccess(List<FriendApplyResp> applies) {
                        if (ListUtils.isNotEmpty(applies)) {
                            for (FriendApplyResp apply : applies) {
                                // Entries without a to_uid are skipped because they could not be
                                // matched to, or keyed into, a row.
                                if (TextUtils.isEmpty(apply.to_uid)) continue;
                                NewFriendEntity entity = NewFriendDatabase.getInstance().getByUid(apply.to_uid);
                                if(entity != null) {
                                    entity.apply_name = apply.to_name;
                                    entity.token = apply.token;
                                    entity.status = apply.status;
                                    entity.remark = apply.remark;
                                    // The server timestamp is kept, unlike handleApplyPush, which
                                    // stamps the current time.
                                    entity.created_at = apply.created_at;
                                    NewFriendDatabase.getInstance().update(entity);
                                } else {
                                    entity = new NewFriendEntity();
                                    entity.apply_uid = apply.to_uid;
                                    entity.apply_name = apply.to_name;
                                    entity.token = apply.token;
                                    entity.status = apply.status;
                                    entity.remark = apply.remark;
                                    entity.created_at = apply.created_at;
                                    NewFriendDatabase.getInstance().insert(entity);
                                }
                            }
                        }
                        // Reports 200 even when the list was empty or some entries were skipped.
                        if(callback != null) callback.onComplete(200, "");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if(callback != null) {
                            callback.onComplete(code, msg);
                        }
                    }
                });
    }

    public void syncFriends(final FriendApplyCallback callback) {
        // The version is stored per user because the format takes the current uid, so each account
        // resumes from its own version.
        String key = String.format(StringDecoder._se_v1("").intern(), AppConfig.getInstance().getUid());
        long version = WKSharedPreferencesUtil.getInstance().getLong(key);
        // Passes the last stored version, 1000 and 1; the loop below ends when a call returns no
        // users.
        request(createService(FriendService.class).syncFriends(version, 1000, 1),
                new RequestCallback<List<UserInfo>>() {
                    @Override
                    public void onSuccess(List<UserInfo> users) {
                        if (ListUtils.isNotEmpty(users)) {
                            List<WKChannel> list = new ArrayList<>();
                            List<String> deleteUIDList = new ArrayList<>();
                            long newVersion = 0;
                            int size = users.size();
                            for (int i = 0; i < size; i++) {
                                WKChannel wkChannel = new WKChannel();
                                wkChannel.channelID = users.get(i).uid;
                                // 1: personal channel
                                wkChannel.channelType = 1;
                                wkChannel.channelRemark = users.get(i).remark;
                                wkChannel.channelName = users.get(i).name;
                                wkChannel.mute = users.get(i).mute;
                                wkChannel.top = users.get(i).top;
                                wkChannel.version = users.get(i).version;
                                wkChannel.status = users.get(i).status;
                                wkChannel.isDeleted = users.get(i).is_deleted;
                                wkChannel.updatedAt = users.get(i).updated_at;
                                wkChannel.createdAt = users.get(i).created_at;
                                wkChannel.receipt = users.get(i).receipt;
                                wkChannel.robot = users.get(i).robot;
                                wkChannel.category = users.get(i).category;
                                // Every returned user is marked as followed, including those
                                // flagged be_deleted.
                                wkChannel.follow = 1;

                                // Server extras are rebuilt from scratch on each sync, so keys
                                // missing from the response disappear from remoteExtraMap.
                                HashMap<String, Object> remoteExtraMap = new HashMap<>();
                                remoteExtraMap.put(WKChannelExtras.revokeRemind, users.get(i).revoke_remind);
                                Integer screenshot = users.get(i).screenshot;
                                remoteExtraMap.put(StringDecoder._se_v1("").intern(), screenshot);
                                String sourceDesc = users.get(i).source_desc;
                                remoteExtraMap.put(StringDecoder._se_v1("").intern(), sourceDesc);
                                Integer char_pwd_on = users.get(i).chat_pwd_on;
                                remoteExtraMap.put(StringDecoder._se_v1("").intern(), char_pwd_on);
                                String vercode = users.get(i).vercode;
                                remoteExtraMap.put(StringDecoder._se_v1("").intern(), vercode);
                                wkChannel.remoteExtraMap = remoteExtraMap;
                                // Local extras are merged instead: the cached channel's localExtra
                                // map is reused when one exists, so locally set keys survive and
                                // only the two be_ flags are overwritten. Any lookup failure is
                                // ignored, and a fresh map is used.
                                HashMap<String, Object> localMap = null;
                                try {
                                    WKChannel oldChannel = WKIM.getInstance().getChannelManager().getChannel(users.get(i).uid, (byte) 1);
                                    if (oldChannel != null && oldChannel.localExtra != null) {
                                        localMap = oldChannel.localExtra;
                                    }
                                } catch (Exception ignored) {

                                }
                                if (localMap == null) {
                                    localMap = new HashMap<>();
                                }
                                Integer be_deleted = users.get(i).be_deleted;
                                localMap.put(StringDecoder._se_v1("").intern(), be_deleted);
                                Integer be_blacklist = users.get(i).be_blacklist;
                                localMap.put(StringDecoder._se_v1("").intern(), be_blacklist);
                                wkChannel.localExtra = localMap;
                                // A be_deleted value of 1 queues the uid so its conversation and
                                // messages are removed after the channels are saved.
                                if (users.get(i).be_deleted == 1) {
                                    deleteUIDList.add(users.get(i).uid);
                                }
                                list.add(wkChannel);
                                // newVersion ends as the highest version in the page; for example,
                                // versions 5, 9 and 7 store 9, and the next call sends 9.
                                if (users.get(i).version > newVersion) {
                                    newVersion = users.get(i).version;
                                }
                            }
                            // The version is saved before the background task runs, so the next
                            // page request does not wait for the local writes.
                            WKSharedPreferencesUtil.getInstance().putLong(key, newVersion);
                            // Channels are saved before any deletion in the same task. Each uid's
                            // cleanup has its own try block, so one failure does not stop the
                            // rest.
                            executor.execute(() -> {
                                WKIM.getInstance().getChannelManager().saveOrUpdateChannels(list);
                                for (String uid : deleteUIDList) {
                                    try {
                                        WKIM.getInstance().getConversationManager().deleteWitchChannel(uid, (byte) 1);
                                        MsgModel.getInstance().deleteChannelMsg(uid, (byte) 1, null);
                                        WKIM.getInstance().getMsgManager().clearWithChannel(uid, (byte) 1);
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                            // Fetch the next page until the server returns none
                            UiUtils.postDelayed(() -> syncFriends(callback), 500L);
                            // Returns without calling back; only the later call that receives an
                            // empty page reports completion.
                            return;
                        }
                        // With a null callback, the completion event is not sent either.
                        if (callback != null) {
                            EventBus.getInstance()
                                    .invokeAll(StringDecoder._se_v1("").intern(), null);
                            callback.onComplete(200, "");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (callback != null) {
                            callback.onComplete(code, msg);
                        }
                    }
                });
    }

    /**
     * Sends a one-entry body that maps key to value; for example, key with value 1 gives {key: 1}.
     * channel_id is passed to the service call separately, and the callback must not be null.
     */
    public void updateFriendSetting(String channel_id, String key, int value, FriendApplyCallback callback) {
        JSONObject param = new JSONObject();
        param.put(key, value);
        request(createService(FriendService.class).updateFriendSetting(channel_id, param), new RequestCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                callback.onComplete(commonResponse.status, commonResponse.msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onComplete(code, msg);
            }
        });
    }
}
