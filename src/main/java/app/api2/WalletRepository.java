/*
 * Wallet client that turns each wallet operation into a WalletApi service call, passes it to the
 * inherited request, and reports back through a RequestCallback. Most methods wrap the caller's
 * callback: failures pass straight through, and a successful JSON body goes to handleObject or
 * handleList. Those helpers reject null responses and non-empty server error messages with code
 * 500, and otherwise parse the body into one of the wallet entity classes. Ten methods hand the
 * caller's callback to request directly, so their results are neither checked nor parsed. Parsing
 * exceptions are logged with the body capped at 500 characters, and recordError writes them and
 * null responses to per-failure text files. A static map of UUIDs keyed by caller-chosen strings
 * gives callers one stable request id per key.
 */
package app.api2;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import app.callback.RequestCallback;
import core.AppContext;
import app.util.FileStorage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.uikit.wallet.entity.WalletAccount;
import com.chat.uikit.wallet.entity.WalletClaimResult;
import com.chat.uikit.wallet.entity.WalletLedgerItem;
import com.chat.uikit.wallet.entity.WalletManualChannel;
import com.chat.uikit.wallet.entity.WalletManualRecharge;
import com.chat.uikit.wallet.entity.WalletRecharge;
import com.chat.uikit.wallet.entity.WalletRedPacket;
import com.chat.uikit.wallet.entity.WalletTransfer;
import com.chat.uikit.wallet.entity.WalletWithdraw;
import com.chat.uikit.wallet.entity.WalletWithdrawAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends WKBaseModel to use its createService and request. Callers get the one shared instance
 * through getInstance rather than constructing their own.
 */
public class WalletRepository extends WKBaseModel {

    // ---- UUID 缓存 ----
    private static final Map<String, String> uuidCache = new ConcurrentHashMap<>();

    /**
     * Builds a new random UUID string on every call and caches nothing. requestTransfer and
     * sendTransfer use it, so each of their calls carries a different id even when the same order
     * is sent again.
     */
    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 获取或创建指定 key 对应的 UUID。
     * 相同 key 返回相同 id。
     */
    public static String getOrCreateUuid(String key) {
        // The cache is static, so every thread and caller shares it, and a key keeps its id until
        // removeUuid is called. Example: two calls with key "order-7" return the same id; after
        // removeUuid("order-7") the next call returns a new one. A null key makes
        // ConcurrentHashMap.get throw NullPointerException.
        String id = uuidCache.get(key);
        if (id == null) {
            id = UUID.randomUUID().toString();
            uuidCache.put(key, id);
        }
        return id;
    }

    /**
     * 移除指定 key 的缓存，下次生成新 id
     */
    public static void removeUuid(String key) {
        // Removing a key that is not cached does nothing. A null key throws NullPointerException
        // from ConcurrentHashMap.
        uuidCache.remove(key);
    }

    // ---- 单例 ----
    private abstract static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialized, which happens on the first
         * getInstance call. JVM class initialization runs this once, even when several threads
         * make that first call together.
         */
        private static final WalletRepository INSTANCE = new WalletRepository();

        static WalletRepository getInstance() {
            return INSTANCE;
        }
    }

    public static WalletRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    // ---- 便捷参数构建 ----
    private JSONObject buildParams(Object... kv) {
        // Reads kv as alternating key and value pairs: buildParams("a", 1, "b", 2) gives
        // {"a":1,"b":2}. Keys pass through String.valueOf, so a null key becomes the text "null".
        // A trailing key with no value is not added, and a repeated key keeps its last value. With
        // no arguments the result is an empty object, which the wallet-info, balance and detail
        // calls send.
        JSONObject params = new JSONObject();
        for (int i = 0; i < kv.length - 1; i += 2) params.put(String.valueOf(kv[i]), kv[i + 1]);
        return params;
    }

    // ---- 响应处理 ----
    private void handleList(JSONObject res, Class<?> cls, RequestCallback callback) {
        // Shared by every list query. The checks run in order: null response, then server error
        // message, then parsing, and each path ends in a single onFailure or onSuccess. Every
        // failure uses code 500, whatever the server returned. Only the null-response branch calls
        // recordError here. A parse exception is recorded inside parseList, and a server error
        // message is only logged.
        String defaultError = Hd47efa63._se_v1("").intern();
        String logTag = Hd47efa63._se_v1("").intern();
        if (res == null) {
            Log.e(logTag, Hd47efa63._se_v1("").intern() + cls.getSimpleName()
                    + Hd47efa63._se_v1("").intern());
            RuntimeException error = new RuntimeException(Hd47efa63._se_v1("").intern());
            recordError(cls, Hd47efa63._se_v1("").intern(), error);
            callback.onFailure(500, defaultError);
            return;
        }
        // 响应中带有非空错误信息时直接按失败返回
        String errorKey = Hd47efa63._se_v1("").intern();
        // Only a present, non-empty message counts as failure. A key holding null or an empty
        // string falls through, so that body is still parsed as data.
        if (res.containsKey(errorKey)) {
            String errorMessage = res.getString(errorKey);
            if (errorMessage != null && !errorMessage.isEmpty()) {
                Log.e(logTag, Hd47efa63._se_v1("").intern() + cls.getSimpleName()
                        + Hd47efa63._se_v1("").intern() + errorMessage + Hd47efa63._se_v1("").intern()
                        + truncateForLog(res.toJSONString()));
                callback.onFailure(500, errorMessage);
                return;
            }
        }
        // A missing or null list field makes parseList return null, which ends as the
        // default-error failure with no file record. An empty array is not a failure and reaches
        // onSuccess as an empty list.
        List<?> list = parseList(res, cls);
        if (list == null) {
            callback.onFailure(500, defaultError);
        } else {
            callback.onSuccess(list);
        }
    }

    /**
     * Same steps as handleList, except that parseObject maps the whole body, not one field of it,
     * into cls. A null result has already been logged and recorded by parseObject, and here it
     * becomes onFailure(500, defaultError).
     */
    private void handleObject(JSONObject res, Class<?> cls, RequestCallback callback) {
        String defaultError = Hd47efa63._se_v1("").intern();
        String logTag = Hd47efa63._se_v1("").intern();
        if (res == null) {
            Log.e(logTag, Hd47efa63._se_v1("").intern() + cls.getSimpleName()
                    + Hd47efa63._se_v1("").intern());
            RuntimeException error = new RuntimeException(Hd47efa63._se_v1("").intern());
            recordError(cls, Hd47efa63._se_v1("").intern(), error);
            callback.onFailure(500, defaultError);
            return;
        }
        // 响应中带有非空错误信息时直接按失败返回
        String errorKey = Hd47efa63._se_v1("").intern();
        if (res.containsKey(errorKey)) {
            String errorMessage = res.getString(errorKey);
            if (errorMessage != null && !errorMessage.isEmpty()) {
                Log.e(logTag, Hd47efa63._se_v1("").intern() + cls.getSimpleName()
                        + Hd47efa63._se_v1("").intern() + errorMessage + Hd47efa63._se_v1("").intern()
                        + truncateForLog(res.toJSONString()));
                callback.onFailure(500, errorMessage);
                return;
            }
        }
        // The error check above has to run before this. parseObject maps the entire body, so an
        // error body that fastjson can bind to cls would otherwise be passed on as a success.
        Object obj = parseObject(res, cls);
        if (obj == null) {
            callback.onFailure(500, defaultError);
        } else {
            callback.onSuccess(obj);
        }
    }

    // ---- 查询接口 ----

    public void getRechargeDetail(String rechargeId, RequestCallback callback) {
        // Pattern used by every wrapped method below. Failures from request reach the caller
        // unchanged. A success result is cast to JSONObject, then checked and parsed by
        // handleObject into a WalletRecharge. handleResponse is a plain method of the anonymous
        // class, not an override, and only onSuccess calls it.
        request(WKBaseModel.createService(WalletApi.class).getRecharge(rechargeId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletRecharge.class, callback);
            }
        });
    }

    /**
     * Same wrapping as getRechargeDetail, looking up one withdrawal by id; success yields a
     * WalletWithdraw.
     */
    public void getWithdrawDetail(String withdrawId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getWithdraw(withdrawId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletWithdraw.class, callback);
            }
        });
    }

    /**
     * Takes no id, and the whole response body becomes a single WalletAccount.
     */
    public void getWalletAccount(RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getAccount(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletAccount.class, callback);
            }
        });
    }

    /**
     * Parses into WalletManualRecharge, the same type that submitRechargeOrder and
     * submitManualRecharge return.
     */
    public void getManualRechargeDetail(String rechargeId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getManualRecharge(rechargeId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletManualRecharge.class, callback);
            }
        });
    }

    /**
     * Looks up one red packet by id and yields a WalletRedPacket, the type that sendRedPacket and
     * sendGroupRedPacket also produce.
     */
    public void getRedPacketInfo(String redPacketId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getRedPacket(redPacketId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletRedPacket.class, callback);
            }
        });
    }

    /**
     * Yields a parsed WalletTransfer. getTransferStatus, by contrast, hands back the raw result.
     */
    public void getTransferDetail(String transferId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getTransfer(transferId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletTransfer.class, callback);
            }
        });
    }

    // ---- 充值 ----

    public void submitRechargeOrder(String rechargeChannel, long amount, String requestId, RequestCallback callback) {
        // The body holds the channel and the amount as a long, and requestId goes to the service
        // call as its own argument. The reply is parsed as WalletManualRecharge. A caller sending
        // the order again can pass the same requestId, for example one from getOrCreateUuid keyed
        // by the order.
        request(WKBaseModel.createService(WalletApi.class).submitRecharge(
                buildParams(Hd47efa63._se_v1("").intern(), rechargeChannel, Hd47efa63._se_v1("").intern(), amount), requestId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletManualRecharge.class, callback);
            }
        });
    }

    /**
     * Passes the caller's callback straight to request, so the result is neither checked for an
     * error message nor parsed. The transfer id travels in a one-field body built by buildParams.
     */
    public void getTransferStatus(String transferId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getTransferStatus(buildParams(Hd47efa63._se_v1("").intern(), transferId)), callback);
    }

    public void queryRecharges(int page, RequestCallback callback) {
        // Page size is fixed at 20, as in every paged query here, and the page number is passed on
        // as given. The response's list field becomes WalletRecharge items.
        request(WKBaseModel.createService(WalletApi.class).getRecharges(page, 20), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleList(res, WalletRecharge.class, callback);
            }
        });
    }

    // ---- 红包 ----

    public void sendGroupRedPacket(String groupNo, long amount, String blessing, String payCode, String requestId, RequestCallback callback) {
        // The body has six pairs: the group number, one key bound to a fixed string value, the
        // amount, a count fixed at 1, the blessing and the pay code. requestId is a separate
        // argument, and the reply becomes a WalletRedPacket.
        request(WKBaseModel.createService(WalletApi.class).sendGroupRedPacket(
                buildParams(Hd47efa63._se_v1("").intern(), groupNo, Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(),
                        Hd47efa63._se_v1("").intern(), amount, Hd47efa63._se_v1("").intern(), 1,
                        Hd47efa63._se_v1("").intern(), blessing, Hd47efa63._se_v1("").intern(), payCode), requestId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletRedPacket.class, callback);
            }
        });
    }

    /**
     * Only the red packet id goes in the body, and the reply parses into WalletClaimResult rather
     * than WalletRedPacket.
     */
    public void claimRedPacket(String redPacketId, String requestId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).claimRedPacket(buildParams(Hd47efa63._se_v1("").intern(), redPacketId), requestId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletClaimResult.class, callback);
            }
        });
    }

    // ---- 转账 ----

    public void requestTransfer(String orderInfo, RequestCallback callback) {
        // Takes no request id from the caller. newUuid makes a new one on each call, so calling
        // this twice for the same orderInfo sends two different ids.
        request(WKBaseModel.createService(WalletApi.class).requestTransfer(buildParams(Hd47efa63._se_v1("").intern(), orderInfo), newUuid()), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletTransfer.class, callback);
            }
        });
    }

    /**
     * The body has four pairs: recipient, amount as a long, remark and pay code. requestId is sent
     * separately, and the reply becomes a WalletTransfer.
     */
    public void transferToUser(String to, long transferAmount, String transferRemark, String payCode, String requestId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).transferToUser(
                buildParams(Hd47efa63._se_v1("").intern(), to, Hd47efa63._se_v1("").intern(), transferAmount,
                        Hd47efa63._se_v1("").intern(), transferRemark, Hd47efa63._se_v1("").intern(), payCode), requestId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletTransfer.class, callback);
            }
        });
    }

    /**
     * The body holds only the pay code. As in requestTransfer, a fresh UUID is generated on every
     * call.
     */
    public void sendTransfer(String payCode, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).sendTransfer(buildParams(Hd47efa63._se_v1("").intern(), payCode), newUuid()), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletTransfer.class, callback);
            }
        });
    }

    /**
     * The body has six pairs: receiver, packet type, total amount, packet count, blessing and pay
     * code. No check on amount or count happens here; the values go to the server as given.
     */
    public void sendRedPacket(String receiver, String packetType, long packetAmount, int packetCount, String packetBlessing, String payCode, String requestId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).sendRedPacket(
                buildParams(Hd47efa63._se_v1("").intern(), receiver, Hd47efa63._se_v1("").intern(), packetType,
                        Hd47efa63._se_v1("").intern(), packetAmount, Hd47efa63._se_v1("").intern(), packetCount,
                        Hd47efa63._se_v1("").intern(), packetBlessing, Hd47efa63._se_v1("").intern(), payCode), requestId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletRedPacket.class, callback);
            }
        });
    }

    // ---- 提现 ----

    public void submitWithdraw(String channel, long outAmount, String bankCode, String requestId, RequestCallback callback) {
        // The body has three pairs: channel, amount as a long and bank code. requestId is a
        // separate argument, and the reply becomes a WalletWithdraw.
        request(WKBaseModel.createService(WalletApi.class).submitWithdraw(
                buildParams(Hd47efa63._se_v1("").intern(), channel, Hd47efa63._se_v1("").intern(), outAmount,
                        Hd47efa63._se_v1("").intern(), bankCode), requestId), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletWithdraw.class, callback);
            }
        });
    }

    /**
     * The channel filter and page go to the service call with the fixed page size of 20, and the
     * list field becomes WalletWithdraw items.
     */
    public void queryWithdraws(String channel, int page, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getWithdraws(channel, page, 20), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleList(res, WalletWithdraw.class, callback);
            }
        });
    }

    // ---- 其他 ----

    public void submitManualRecharge(String proofText, String channel, String phone, RequestCallback callback) {
        // The proof text is its own argument, placed ahead of a body holding the channel and
        // phone. Unlike the other submissions, no request id is passed.
        request(WKBaseModel.createService(WalletApi.class).submitManualRecharge(
                proofText, buildParams(Hd47efa63._se_v1("").intern(), channel, Hd47efa63._se_v1("").intern(), phone)), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletManualRecharge.class, callback);
            }
        });
    }

    /**
     * The order id and password go in the body as given. The caller's callback receives the raw
     * result, with no error check or parsing.
     */
    public void submitPayPassword(String orderId, String payPassword, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).submitPayPassword(buildParams(Hd47efa63._se_v1("").intern(), orderId,
                Hd47efa63._se_v1("").intern(), payPassword)), callback);
    }

    /**
     * Paged like queryWithdraws, with a channel filter and 20 items per page, and the items are
     * parsed as WalletManualRecharge.
     */
    public void queryManualRecharges(String channel, int page, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getManualRecharges(channel, page, 20), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleList(res, WalletManualRecharge.class, callback);
            }
        });
    }

    /**
     * nameStr is its own argument and only pwdStr goes in the body. The result reaches the
     * callback unparsed.
     */
    public void setPayPassword(String nameStr, String pwdStr, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).setPayPassword(nameStr, buildParams(Hd47efa63._se_v1("").intern(), pwdStr)), callback);
    }

    /**
     * The body has three pairs: pay code, operation id and extra. The caller interprets the
     * unparsed result itself.
     */
    public void verifyPayCode(String payCode, String operId, String extra, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).verifyPayCode(buildParams(Hd47efa63._se_v1("").intern(), payCode,
                Hd47efa63._se_v1("").intern(), operId, Hd47efa63._se_v1("").intern(), extra)), callback);
    }

    // ---- 出款账户 ----

    public void queryWithdrawAccounts(RequestCallback callback) {
        // Not paged: the whole list field of one response becomes WalletWithdrawAccount items.
        request(WKBaseModel.createService(WalletApi.class).getWithdrawAccounts(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleList(res, WalletWithdrawAccount.class, callback);
            }
        });
    }

    /**
     * reqId is passed first, as its own argument. The body has six pairs: account name, bank
     * number, bank name, branch, the default flag as a boolean, and pay code. The reply parses
     * into a single WalletWithdrawAccount.
     */
    public void addWithdrawAccount(String reqId, String accName, String bankNo, String bankName, String bankBranch, boolean isDefault, String payCode, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).addWithdrawAccount(reqId, buildParams(Hd47efa63._se_v1("").intern(), accName,
                Hd47efa63._se_v1("").intern(), bankNo, Hd47efa63._se_v1("").intern(), bankName,
                Hd47efa63._se_v1("").intern(), bankBranch, Hd47efa63._se_v1("").intern(), isDefault,
                Hd47efa63._se_v1("").intern(), payCode)), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletWithdrawAccount.class, callback);
            }
        });
    }

    /**
     * Sends the same fields as addWithdrawAccount, plus the account id as the first pair, and no
     * request id.
     */
    public void updateWithdrawAccount(String accId, String accName, String bankNo, String bankName, String bankBranch, boolean isDefault, String payCode, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).updateWithdrawAccount(buildParams(Hd47efa63._se_v1("").intern(), accId,
                Hd47efa63._se_v1("").intern(), accName, Hd47efa63._se_v1("").intern(), bankNo,
                Hd47efa63._se_v1("").intern(), bankName, Hd47efa63._se_v1("").intern(), bankBranch,
                Hd47efa63._se_v1("").intern(), isDefault, Hd47efa63._se_v1("").intern(), payCode)), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleObject(res, WalletWithdrawAccount.class, callback);
            }
        });
    }

    // ---- 流水 ----

    public void getLedgerList(int page, RequestCallback callback) {
        // Ledger pages are fixed at 20 entries, and each element of the list field becomes a
        // WalletLedgerItem.
        request(WKBaseModel.createService(WalletApi.class).getLedger(page, 20), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleList(res, WalletLedgerItem.class, callback);
            }
        });
    }

    // ---- 通道 ----

    public void getManualChannels(RequestCallback callback) {
        // Not paged; the list field becomes WalletManualChannel items.
        request(WKBaseModel.createService(WalletApi.class).getManualChannels(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((JSONObject) result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }

            public void handleResponse(JSONObject res) {
                handleList(res, WalletManualChannel.class, callback);
            }
        });
    }

    /**
     * Sends an empty body from buildParams() and returns the raw result unparsed.
     */
    public void loadWalletInfo(RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).loadWalletInfo(buildParams()), callback);
    }

    /**
     * accountType is passed as its own argument alongside an empty body, and the raw result goes
     * to the callback.
     */
    public void getAccountBalance(String accountType, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getAccountBalance(accountType, buildParams()), callback);
    }

    /**
     * walletId is passed as its own argument with an empty body, and the result is not parsed.
     */
    public void getWalletDetail(String walletId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).getWalletDetail(walletId, buildParams()), callback);
    }

    // ---- 工具 ----

    private static final int TRUNCATE_LENGTH = 500;

    /**
     * The raw result goes straight to the caller, with no error-field check.
     */
    public void cancelRecharge(String rechargeId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).cancelRecharge(rechargeId), callback);
    }

    /**
     * Same shape as cancelRecharge, addressed to a manual recharge id.
     */
    public void cancelManualRecharge(String rechargeId, RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).cancelManualRecharge(rechargeId), callback);
    }

    /**
     * Takes no arguments, and the raw result goes to the caller.
     */
    public void forgotTxPassword(RequestCallback callback) {
        request(WKBaseModel.createService(WalletApi.class).forgotTxPassword(), callback);
    }

    /**
     * Reads the array under one fixed key, serializes it again and lets fastjson map each element
     * to itemType, then copies the result into a new ArrayList<Object>. A null response, a missing
     * key or a null array returns null without logging. Only a thrown exception is logged and
     * recorded. Example: an array of three mappable objects gives a three-item list, but one
     * element fastjson cannot map makes the whole call return null.
     */
    private List<?> parseList(JSONObject res, Class<?> itemType) {
        String listKey = Hd47efa63._se_v1("").intern();
        if (res == null) return null;
        // Serialized before the try so the catch block can log and record the full body.
        String rawJson = res.toJSONString();
        try {
            if (!res.containsKey(listKey) || res.getJSONArray(listKey) == null)
                return null;
            List<?> parsed = JSON.parseArray(res.getJSONArray(listKey).toJSONString(), itemType);
            if (parsed == null) return null;
            List<Object> list = new ArrayList<>();
            list.addAll(parsed);
            return list;
        } catch (Exception e) {
            String msg = Hd47efa63._se_v1("").intern() + itemType.getSimpleName() + Hd47efa63._se_v1("").intern()
                    + e.getMessage() + Hd47efa63._se_v1("").intern() + truncateForLog(rawJson);
            Log.e(Hd47efa63._se_v1("").intern(), msg, e);
            recordError(itemType, rawJson, e);
            return null;
        }
    }

    /**
     * Maps the entire body to type with fastjson. A null result is logged, recorded with a new
     * RuntimeException and returned as null. A thrown exception is logged with its message,
     * recorded, and also yields null. The caller gets null in both cases and cannot tell them
     * apart.
     */
    private Object parseObject(JSONObject res, Class<?> type) {
        String separator = Hd47efa63._se_v1("").intern();
        String logTag = Hd47efa63._se_v1("").intern();
        if (res == null) return null;
        String rawJson = res.toJSONString();
        try {
            Object obj = JSON.parseObject(rawJson, type);
            if (obj == null) {
                Log.e(logTag, Hd47efa63._se_v1("").intern() + type.getSimpleName() + separator + truncateForLog(rawJson));
                recordError(type, rawJson, new RuntimeException(Hd47efa63._se_v1("").intern()));
                return obj;
            }
            return obj;
        } catch (Exception e) {
            String msg = Hd47efa63._se_v1("").intern() + type.getSimpleName() + Hd47efa63._se_v1("").intern()
                    + e.getMessage() + separator + truncateForLog(rawJson);
            Log.e(logTag, msg, e);
            recordError(type, rawJson, e);
            return null;
        }
    }

    /**
     * Example: a 1,200-character body yields its first 500 characters followed by a fixed suffix.
     * A body of exactly 500 characters comes back unchanged, because only lengths above the limit
     * are cut. Null maps to a fixed placeholder string.
     */
    private static String truncateForLog(String json) {
        if (json == null) return Hd47efa63._se_v1("").intern();
        if (json.length() > TRUNCATE_LENGTH)
            return json.substring(0, TRUNCATE_LENGTH) + Hd47efa63._se_v1("").intern();
        return json;
    }

    // 将解析失败的信息写入文件：优先外部存储，其次应用私有目录，都失败则只打日志
    private void recordError(Class<?> type, String rawJson, Exception e) {
        final String DIR = Hd47efa63._se_v1("").intern();
        final String SEP = Hd47efa63._se_v1("").intern();
        final String SEP2 = Hd47efa63._se_v1("").intern();
        // Every exception is caught here and in the inner steps, so recording a failure never
        // throws back into the handleList, handleObject or parse code that called it.
        try {
            SimpleDateFormat fmt = new SimpleDateFormat(Hd47efa63._se_v1("").intern(), Locale.getDefault());
            String time = fmt.format(new Date());
            long timestamp = System.currentTimeMillis();
            // The name joins a fixed prefix, the simple class name, the formatted time and the
            // epoch milliseconds. Each failure therefore gets its own file rather than appending
            // to a shared one.
            String fileName = Hd47efa63._se_v1("").intern() + type.getSimpleName() + SEP + time + SEP + timestamp
                    + Hd47efa63._se_v1("").intern();

            // The content is four entries, each followed by the same separator: the time, the
            // fully qualified class name, the exception's toString, and the raw body, which is
            // empty when null.
            StringBuilder content = new StringBuilder();
            content.append(Hd47efa63._se_v1("").intern()).append(time).append(SEP2);
            content.append(Hd47efa63._se_v1("").intern()).append(type.getName()).append(SEP2);
            content.append("").append(e.toString()).append(SEP2);
            content.append("").append(rawJson == null ? "" : rawJson).append(SEP2);

            boolean saved = false;
            try {
                // External storage is tried only when its state equals one fixed value. Any
                // exception from that attempt is swallowed, and saved stays false so the private
                // directory is tried next.
                if (Environment.getExternalStorageState().equals(Hd47efa63._se_v1("").intern())) {
                    saved = writeLogFile(FileStorage.getInstance().createSubDirectory(DIR), fileName, content.toString());
                }
            } catch (Exception ignored) {
            }
            if (!saved) {
                try {
                    // The fallback uses a subdirectory of the same name under the app's files
                    // directory. It is skipped when AppContext has no Context.
                    Context ctx = AppContext.getInstance().getContext();
                    if (ctx != null) {
                        File dir = new File(ctx.getFilesDir(), DIR);
                        saved = writeLogFile(dir.getAbsolutePath(), fileName, content.toString());
                    }
                } catch (Exception ignored) {
                }
            }
            // When neither write succeeded only the file name is logged, and the content itself is
            // not kept anywhere.
            if (!saved) {
                Log.e("", "" + fileName);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Creates the directory chain if it is missing, then writes content in the platform default
     * charset, replacing any existing file of that name. Returns true only when the open, write
     * and close all finish. Any exception gives false, including an open that fails because the
     * directory could not be made.
     */
    private boolean writeLogFile(String dirPath, String fileName, String content) {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
