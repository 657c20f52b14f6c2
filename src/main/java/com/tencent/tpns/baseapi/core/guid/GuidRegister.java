/*
 * Registers the app with a push server to get a GUID, a token and connection credentials, and
 * decides when a saved registration can be reused. getGuidInfo and fetchGuidInfo choose between a
 * fresh registration through requestGuid and the copy saved in preferences, then resolve the
 * returned messaging host to an IP and cache it. requestGuid builds or takes a JSON body, adds the
 * stored token and token history, and sends it through a RequestProxy or over HTTP to a URL whose
 * host resolveUrlHost has replaced with an IP. It then decrypts and parses the reply and saves the
 * results. Static fields hold in-memory copies of preference values and once-per-process flags
 * that all callers share; only the four IP and host cache accessors are synchronized.
 */
package com.tencent.tpns.baseapi.core.guid;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import apkmanager.stringen.v1.Hd47efa63;

import com.tencent.tpns.baseapi.XGApiConfig;
import com.tencent.tpns.baseapi.base.DNSResolver;
import com.tencent.tpns.baseapi.base.PushPreferences;
import com.tencent.tpns.baseapi.base.XGHttpDns;
import com.tencent.tpns.baseapi.base.device.GUIDInfo;
import com.tencent.tpns.baseapi.base.device.GuidInfoManager;
import com.tencent.tpns.baseapi.base.device.RequestProxy;
import com.tencent.tpns.baseapi.base.logger.TBaseLogger;
import com.tencent.tpns.baseapi.base.util.CloudManager;
import com.tencent.tpns.baseapi.base.util.CommonHelper;
import com.tencent.tpns.baseapi.base.util.Logger;
import com.tencent.tpns.baseapi.base.util.NetworkUtil;
import com.tencent.tpns.baseapi.base.util.RC4;
import com.tencent.tpns.baseapi.base.util.StatHelper;
import com.tencent.tpns.baseapi.base.util.Util;
import com.tencent.tpns.baseapi.core.PushIdentityCache;
import com.tencent.tpns.baseapi.core.net.HttpRequestCallback;
import com.tencent.tpns.baseapi.core.net.HttpRequestFactory;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidRegister {
    // ============ Static cached values ============
    private static boolean netFailureReported = false;
    /**
     * In-memory copy of a preference string, served by getCachedGuidList; loadCredentialPair uses
     * it as the stored token. Null or empty makes the next read go back to preferences.
     */
    private static String cachedGuidList = null;
    /**
     * Makes isServerDestroyed run the version-change check only on its first call in the process.
     */
    private static boolean serverDestroyChecked = false;
    /**
     * Last resolved messaging-server IP. It is null until getCachedMqttIp first loads it, and that
     * load defaults to an empty string, so preferences are read once per process.
     */
    private static String cachedMqttIp = null;
    /**
     * Millisecond time of the last successful host resolution, which isResolvedIpStale measures
     * against; 0 means not loaded yet.
     */
    private static long lastGuidRequestTime = 0;
    /**
     * Limits shouldRefreshGuid's comparison of the configured and stored access id to its first
     * call in the process.
     */
    private static boolean accessIdChecked = false;
    private static long cachedTimestamp = 0;
    /**
     * Lazily loaded copy of a stored host string, kept in the same way as cachedMqttIp.
     */
    private static String cachedServerHost = null;
    /**
     * Set by resolveUrlHost after its first resolution error is reported while online;
     * requestGuid's failure callback reads it to avoid reporting unknown-host failures twice.
     */
    private static boolean netErrorReported = false;

    // ============ GUID request ============

    /**
     * Request GUID from server.
     * presetBody is an optional JSONObject payload sent instead of a freshly built request body.
     * proxy is the optional RequestProxy (null = direct HTTP).
     */
    public static GUIDInfo requestGuid(Context context, int flag, JSONObject presetBody, RequestProxy proxy) {
        // Despite its name, url is used only as a log-message prefix on the error paths of the
        // response parsing.
        String url = Hd47efa63._se_v1("").intern();
        // Names the charset used both to turn the RC4 key into bytes and to decode the decrypted
        // reply.
        String charset = Hd47efa63._se_v1("").intern();
        String respStr = "";
        GUIDInfo guidInfo = new GUIDInfo();
        String TAG = Hd47efa63._se_v1("").intern();
        // A null context returns errCode -1 before any preferences or config are touched.
        if (context == null) {
            Logger.e(TAG, Hd47efa63._se_v1("").intern());
            guidInfo.errCode = -1;
            return guidInfo;
        }
        // Check server destroy
        if (isServerDestroyed(context)) {
            Logger.e(TAG, Hd47efa63._se_v1("").intern());
            guidInfo.errCode = 10030006;
            return guidInfo;
        }
        Logger.d(TAG, Hd47efa63._se_v1("").intern());
        long accessId = XGApiConfig.getAccessId(context);
        String accessKey = XGApiConfig.getAccessKey(context);
        // The access id and the access key must both pass their checks; otherwise the result is
        // -501 and no request is sent.
        if (!(Util.checkAccessId(accessId) && Util.checkAccessKey(accessKey))) {
            guidInfo.errCode = -501;
            return guidInfo;
        }
        // startTime is final so the anonymous callback can capture it. It is also sent in the
        // body, passed to cloud-config parsing and error reports, and becomes refreshTime on
        // success.
        final long startTime = System.currentTimeMillis();
        Logger.i(TAG, Hd47efa63._se_v1("").intern() + startTime);
        // Step 2: Load cached credential pair
        Pair<String, String> tokenPair = loadCredentialPair(context);
        String storedGuid = tokenPair.first;
        String storedTokenList = tokenPair.second;

        String exceptionMsg = Hd47efa63._se_v1("").intern();
        JSONObject body = null;
        // A preset body, from fetchGuidInfo's inherited path, replaces buildRegisterRequest
        // completely. The token, token list and meta-data fields below are still put into it,
        // which changes the caller's JSONObject.
        if (presetBody != null) {
            body = presetBody;
        } else {
            // Step 3: Build request body
            try {
                body = buildRegisterRequest(context, startTime);
            } catch (Throwable e) {
                TBaseLogger.ee(TAG, exceptionMsg, e);
                guidInfo.errCode = -101;
            }
        }
        String tokenKey = Hd47efa63._se_v1("").intern();
        // Add last Token
        try {
            // The stored token is added only when one exists. The token list field is always sent,
            // as an empty array when nothing is stored.
            if (storedGuid != null) {
                body.put(tokenKey, storedGuid);
            }
            String tokenListKey = Hd47efa63._se_v1("").intern();
            if (!Util.isNullOrEmptyString(storedTokenList)) {
                // A malformed stored list makes the JSONArray constructor throw; the catch below
                // records it as -101.
                body.put(tokenListKey, new JSONArray(storedTokenList));
            } else {
                body.put(tokenListKey, new JSONArray());
            }
        } catch (Throwable e) {
            TBaseLogger.ee(TAG, exceptionMsg, e);
            guidInfo.errCode = -101;
        }
        // Optional value from the manifest meta-data, falling back to a default
        try {
            // Reads an optional manifest meta-data value. When the value is missing, or blank
            // after trimming (for example "  "), the default string is put instead. Non-string
            // meta-data such as an integer is sent as its decimal text through String.valueOf.
            Object mcc = CommonHelper.getMetaData(context, Hd47efa63._se_v1("").intern(), "");
            String defaultMcc = Hd47efa63._se_v1("").intern();
            String mccStr = defaultMcc;
            if (mcc != null) {
                mccStr = String.valueOf(mcc);
            }
            if (!TextUtils.isEmpty(mccStr.trim())) {
                body.put(Hd47efa63._se_v1("").intern(), mccStr);
            } else {
                body.put(Hd47efa63._se_v1("").intern(), defaultMcc);
            }
        } catch (Throwable e) {
            TBaseLogger.ee(TAG, Hd47efa63._se_v1("").intern(), e);
        }
        TBaseLogger.ii(TAG, Hd47efa63._se_v1("").intern() + storedGuid);
        TBaseLogger.i(TAG, Hd47efa63._se_v1("").intern() + body.toString());

        // Step 4: Send HTTP request (or proxy)
        String postUrl = Hd47efa63._se_v1("").intern();
        String refuseRatePrefix = Hd47efa63._se_v1("").intern();
        // With an active proxy, the proxy's onRegister receives the body and its JSONObject reply
        // replaces the HTTP call. A null reply gives -502; an exception gives -504, with the
        // throwable text appended to result.
        if (proxy != null && proxy.hasProxy()) {
            Logger.i(TAG, Hd47efa63._se_v1("").intern());
            try {
                JSONObject resp = proxy.onRegister(body);
                if (resp == null) {
                    guidInfo.errCode = -502;
                    return guidInfo;
                }
                respStr = resp.toString();
                TBaseLogger.ii(TAG, Hd47efa63._se_v1("").intern() + respStr);
            } catch (Throwable e) {
                Logger.e(TAG, Hd47efa63._se_v1("").intern(), e);
                guidInfo.errCode = -504;
                guidInfo.result = respStr + refuseRatePrefix + Util.getThrowableToString(e);
                return guidInfo;
            }
        } else {
            // The GUID key serves as the URL here. resolveUrlHost replaces its host with an IP,
            // and getRequestKey derives the second key passed to sendRequest.
            String serverGuidKey = PushIdentityCache.getGuidKey(context);
            String serverGuidVersionKey = HttpRequestFactory.getRequestKey(serverGuidKey);
            String resolvedUrl = resolveUrlHost(context, serverGuidKey);
            Logger.i(TAG, Hd47efa63._se_v1("").intern() + resolvedUrl);
            // The return value of sendRequest is the reply parsed below, and onSuccess is empty,
            // so the callback only handles failures.
            respStr = HttpRequestFactory.getInstance(context).sendRequest(resolvedUrl,
                serverGuidKey, serverGuidVersionKey, body.toString(), new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // Until a failure has been reported, each failure clears the cloud GUID.
                        // Offline failures are only logged and leave the flag false. Online, any
                        // code is reported if no DNS error was reported yet; if one was, -506 (the
                        // unknown-host code from resolveUrlHost) is skipped so the same resolution
                        // problem is not counted twice.
                        if (!netFailureReported) {
                            CloudManager.getInstance(context).clearGuid();
                            if (!NetworkUtil.isNetworkConnected(context)) {
                                Logger.w("", Hd47efa63._se_v1("").intern());
                            } else {
                                if (!netErrorReported) {
                                    StatHelper.reportErrCode(context, errCode, errMsg, startTime, "");
                                    netFailureReported = true;
                                } else if (errCode != -506) {
                                    // Unknown-host errors are skipped once a resolve error was reported
                                    StatHelper.reportErrCode(context, errCode, errMsg, startTime, "");
                                    netFailureReported = true;
                                }
                            }
                        }
                    }
                }, true);
            TBaseLogger.ii(TAG, postUrl + respStr);
        }
        // An empty or null reply from either path gives -502.
        if (Util.isNullOrEmptyString(respStr)) {
            guidInfo.errCode = -502;
            return guidInfo;
        }

        // Step 5: Parse response + errcode handling
        try {
            // The RC4 key text is a fixed prefix followed by the decimal access id and the access
            // key; for example, access id 100 and key ABC give prefix + "100ABC".
            String aesKey = Hd47efa63._se_v1("").intern() + accessId + accessKey;
            JSONObject jsonResp = new JSONObject(respStr);
            // When the outer reply has a non-empty encrypted field, it is Base64-decoded and
            // RC4-decrypted, and the plain text replaces respStr. data is always parsed from
            // respStr, while errcode, errmsg and token come from the outer jsonResp.
            String dataStr = jsonResp.optString(Hd47efa63._se_v1("").intern(), "");
            if (!Util.isNullOrEmptyString(dataStr)) {
                byte[] decrypted = RC4.decrypt(Base64.decode(dataStr, Base64.DEFAULT), aesKey.getBytes(charset));
                respStr = new String(decrypted, charset);
                TBaseLogger.d(TAG, Hd47efa63._se_v1("").intern() + respStr);
            }
            guidInfo.result = respStr;
            JSONObject data = new JSONObject(respStr);
            TBaseLogger.d(TAG, postUrl + respStr);

            // A missing errcode defaults to -1 and is treated as a malformed reply, giving -502.
            int errcode = jsonResp.optInt(Hd47efa63._se_v1("").intern(), -1);
            String errmsg = jsonResp.optString(Hd47efa63._se_v1("").intern(), "");
            String error = Hd47efa63._se_v1("").intern();

            if (errcode == -1) {
                Logger.e(TAG, Hd47efa63._se_v1("").intern() + errcode + error + errmsg);
                guidInfo.errCode = -502;
                return guidInfo;
            }
            String countdownKey = Hd47efa63._se_v1("").intern();

            // 0 and 10030007 both count as success; 10030007 also carries a refuse rate and a
            // cooldown.
            if (errcode == 0 || errcode == 10030007) {
                String guidkeyStr = Hd47efa63._se_v1("").intern();
                String appkeyStr = Hd47efa63._se_v1("").intern();
                String usernameStr = Hd47efa63._se_v1("").intern();
                String pwdStr = Hd47efa63._se_v1("").intern();
                // The cloud config is handed to CloudManager before the credential check, so it is
                // applied even if the reply is then rejected for missing fields.
                CloudManager.getInstance(context).parseCloudConfig(data.optString(Hd47efa63._se_v1("").intern(), null), startTime);
                String token = jsonResp.optString(tokenKey, null);
                String appkey = data.optString(appkeyStr, null);
                String username = data.optString(usernameStr, null);
                // The username and the password each fall back to a second field when the first is
                // null or empty.
                if (Util.isNullOrEmptyString(username)) {
                    username = data.optString(Hd47efa63._se_v1("").intern(), null);
                }
                String pwd = data.optString(pwdStr, null);
                if (Util.isNullOrEmptyString(pwd)) {
                    pwd = data.optString(Hd47efa63._se_v1("").intern(), null);
                }

                // Token, appkey, username and password are all required; if any is null, nothing
                // is saved and the result is -502. Empty strings pass this check.
                if (token == null || appkey == null || username == null || pwd == null) {
                    Logger.e(TAG, Hd47efa63._se_v1("").intern() + respStr);
                    guidInfo.errCode = -502;
                    return guidInfo;
                }

                long guid = data.optLong(guidkeyStr, 0);
                long expiredTime = data.optLong(Hd47efa63._se_v1("").intern(), 0);
                int encrypt = data.optInt(Hd47efa63._se_v1("").intern(), 0);
                guidInfo.token = token;
                // Tokens the server lists are dropped from the stored history before the new token
                // goes to the front. For example, history ["a","b","c"], exclusions ["b"] and
                // token "d" give ["d","a","c"].
                JSONArray excludeGuid = data.optJSONArray(Hd47efa63._se_v1("").intern());
                if (excludeGuid != null) {
                    Logger.i(TAG, Hd47efa63._se_v1("").intern() + excludeGuid);
                    storedTokenList = subtractJsonArray(excludeGuid, storedTokenList);
                }
                // If subtractJsonArray failed and returned null, mergeRecentGuid starts a new list
                // that holds only the token.
                String serializedGuidList = mergeRecentGuid(token, storedTokenList);
                JSONArray mptlist = data.optJSONArray(Hd47efa63._se_v1("").intern());
                if (mptlist != null) {
                    guidInfo.mqttPortList = mptlist.toString();
                }
                guidInfo.tokenList = serializedGuidList;
                // A non-empty value in this field becomes the messaging host; otherwise the appkey
                // value is used as the host.
                String eip = data.optString(Hd47efa63._se_v1("").intern(), null);
                if (Util.isNullOrEmptyString(eip)) {
                    guidInfo.mqttServer = appkey;
                } else {
                    guidInfo.mqttServer = eip;
                }
                guidInfo.passWord = pwd;
                guidInfo.userName = username;
                guidInfo.refreshTime = startTime;
                guidInfo.guid = guid;
                guidInfo.expiredSeconds = expiredTime;
                guidInfo.guidLastAccessid = accessId;
                guidInfo.encrypt = encrypt;
                // The cooldown is stored as an absolute deadline in milliseconds; for example, 600
                // s at time T stores T + 600000. 0 clears it to 0.
                if (errcode == 10030007) {
                    guidInfo.refuseRate = data.optInt(Hd47efa63._se_v1("").intern(), 0);
                    long coolDownSeconds = data.optLong(countdownKey, 0);
                    if (coolDownSeconds == 0) {
                        PushPreferences.putLong(context, Hd47efa63._se_v1("").intern(), 0);
                    } else {
                        TBaseLogger.ww(TAG, Hd47efa63._se_v1("").intern() + coolDownSeconds);
                        PushPreferences.putLong(context, Hd47efa63._se_v1("").intern(), System.currentTimeMillis() + coolDownSeconds * 1000);
                    }
                } else {
                    guidInfo.refuseRate = 0;
                }
                Logger.d(TAG, Hd47efa63._se_v1("").intern() + respStr);
                // These saves happen only on this success path: the GUID info goes to preferences
                // first, then the token cache, then the token and history pair.
                guidInfo.saveGuidToSha(context);
                GuidInfoManager.updateTokenCache(token);
                saveCredentialPair(context, token, serializedGuidList);
                return guidInfo;
            } else if (errcode == 10030006) {
                String key = Hd47efa63._se_v1("").intern();
                long countdown = data.optLong(countdownKey, 0);
                String existRefuseRatetimekey = Hd47efa63._se_v1("").intern();
                if (countdown == 0) {
                    PushPreferences.putLong(context, existRefuseRatetimekey, 0);
                } else {
                    TBaseLogger.ww(TAG, Hd47efa63._se_v1("").intern() + countdown);
                    PushPreferences.putLong(context, existRefuseRatetimekey, System.currentTimeMillis() + countdown * 1000);
                }
                TBaseLogger.ww(TAG, key);
                guidInfo.errCode = errcode;
                return guidInfo;
            } else {
                // Any other server code is logged and returned unchanged as errCode.
                TBaseLogger.ee(TAG, url + errcode + error + errmsg);
                guidInfo.errCode = errcode;
                return guidInfo;
            }
        } catch (Throwable e) {
            // A decrypt or JSON failure gives -503, and result holds the reply plus the throwable
            // text.
            Logger.e(TAG, url, e);
            guidInfo.errCode = -503;
            guidInfo.result = respStr + refuseRatePrefix + Util.getThrowableToString(e);
            return guidInfo;
        }
    }

    /**
     * Get GUID with refresh logic.
     */
    public static GUIDInfo getGuidInfo(Context context, RequestProxy proxy) {
        // Returns a registration with mqttServerIP filled in: fresh from the server when the saved
        // one has expired, otherwise the saved copy, re-resolved when the last resolution is over
        // 30 minutes old.
        GUIDInfo result = new GUIDInfo();
        // While blocked, the result is 10030006 and nothing is read or sent.
        if (isServerDestroyed(context)) {
            Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            result.errCode = 10030006;
            return result;
        }
        // shouldRefreshGuid is true when the TTL has expired. It is also true on the first call
        // after the access id changed, in which case it has already wiped the saved GUID state.
        if (shouldRefreshGuid(context)) {
            Logger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

            GUIDInfo guidInfo = requestGuid(context, 0, null, proxy);
            // A block is passed straight back. Any other failure falls back to the saved GUID info
            // when that is valid, otherwise keeps the failed result; either way the cached IP is
            // attached.
            if (guidInfo.isError()) {
                if (guidInfo.errCode == 10030006) {
                    Logger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                    return guidInfo;
                }
                Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

                GUIDInfo localGuidInfo = GUIDInfo.getGuidInfoFromShar(context);
                if (!localGuidInfo.isError()) {
                    guidInfo = localGuidInfo;
                }
                guidInfo.mqttServerIP = getCachedMqttIp(context);
                return guidInfo;
            }

            // A successful resolution updates the IP cache and the resolution time that
            // isResolvedIpStale measures. A failed one falls back to the cached IP and leaves that
            // time unchanged.
            String ip = DNSResolver.hostToIp(guidInfo.mqttServer, guidInfo.mqttPortList);
            if (Util.isNullOrEmptyString(ip)) {
                ip = getCachedMqttIp(context);
                Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + ip);
            } else {
                Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + guidInfo.mqttServer + Hd47efa63._se_v1("").intern() + ip);
                setCachedMqttIp(context, ip);
                setLastGuidTime(context, System.currentTimeMillis());
            }
            guidInfo.mqttServerIP = ip;
            return guidInfo;
        } else {
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

            GUIDInfo guidInfo;
            String ip = getCachedMqttIp(context);
            // The saved registration is still within its TTL, so a new server request happens only
            // if the cached IP's resolution is stale and the host's address has moved.
            if (isResolvedIpStale(context)) {
                Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + ip);

                guidInfo = GUIDInfo.getGuidInfoFromShar(context);
                if (!Util.isNullOrEmptyString(guidInfo.mqttServer)) {
                    String currentIp = DNSResolver.hostToIp(guidInfo.mqttServer, guidInfo.mqttPortList);
                    // If the saved host cannot be resolved now, the saved info is returned with
                    // the old cached IP.
                    if (Util.isNullOrEmptyString(currentIp)) {
                        guidInfo.mqttServerIP = ip;
                        return guidInfo;
                    }
                    // Compare the cached and current IP without their last section
                    if (ip != null) {
                        final String guidIpRegx = Hd47efa63._se_v1("").intern();
                        int lastIndex = ip.lastIndexOf(guidIpRegx);
                        int curIndex = currentIp.lastIndexOf(guidIpRegx);
                        String lastPrefix = lastIndex > 0 ? ip.substring(0, lastIndex) : ip;
                        String curPrefix = curIndex > 0 ? currentIp.substring(0, curIndex) : currentIp;
                        if (!lastPrefix.equals(curPrefix)) {
                            Logger.w(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                            // Differing prefixes trigger a fresh registration with flag 1. The
                            // block check runs again because that request may have just stored a
                            // new block deadline.
                            GUIDInfo proxyInfo = requestGuid(context, 1, null, proxy);
                            if (isServerDestroyed(context)) {
                                Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                                guidInfo.errCode = 10030006;
                                return guidInfo;
                            }
                            // If re-registration fails, the saved info is kept with the old cached
                            // IP.
                            if (proxyInfo == null || proxyInfo.isError()) {
                                Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                                guidInfo.mqttServerIP = ip;
                                return guidInfo;
                            }
                            // On success, proxyInfo replaces the saved info even when its host
                            // does not resolve; in that case ip keeps the old cached value. Only a
                            // successful resolution updates the cache and the time.
                            if (!Util.isNullOrEmptyString(proxyInfo.mqttServer)) {
                                String currentIpNew = DNSResolver.hostToIp(proxyInfo.mqttServer, proxyInfo.mqttPortList);
                                if (!Util.isNullOrEmptyString(currentIpNew)) {
                                    Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + proxyInfo.mqttServer + Hd47efa63._se_v1("").intern() + currentIpNew);
                                    setCachedMqttIp(context, currentIpNew);
                                    setLastGuidTime(context, System.currentTimeMillis());
                                    ip = currentIpNew;
                                }
                                guidInfo = proxyInfo;
                            } else {
                                Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                            }
                            // Assigning ip here makes the assignment after this block keep the
                            // address chosen above, not the pre-request resolution.
                            currentIp = ip;
                        }
                    }
                    ip = currentIp;

                } else {
                    // Saved info without a host keeps the cached IP unchanged.
                    Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                }

            } else {
                Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                guidInfo = GUIDInfo.getGuidInfoFromShar(context);
            }

            // Valid info gets the chosen IP, or the host name itself when no IP is known. Error
            // info is returned without an address.
            if (guidInfo != null && !guidInfo.isError()) {
                if (!Util.isNullOrEmptyString(ip)) {
                    guidInfo.mqttServerIP = ip;
                } else if (!Util.isNullOrEmptyString(guidInfo.mqttServer)) {
                    guidInfo.mqttServerIP = guidInfo.mqttServer;
                }
            }
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + guidInfo);
            return guidInfo;
        }
    }

    /**
     * Requests a GUID with the given header as body when inherited, otherwise uses getGuidInfo.
     */
    public static GUIDInfo fetchGuidInfo(Context context, boolean inherited, String header, RequestProxy proxy) {
        // The inherited path sends the caller's header JSON, with two fields set to 1, as a preset
        // body; any other call goes to getGuidInfo. A malformed header or any exception gives
        // -101. On success, mqttServerIP is set even when resolution returned nothing.
        String TAG = Hd47efa63._se_v1("").intern();
        Logger.d(TAG, Hd47efa63._se_v1("").intern());
        if (inherited) {
            GUIDInfo guidInfo = new GUIDInfo();
            try {
                JSONObject jsonObject = new JSONObject(header);
                jsonObject.put(Hd47efa63._se_v1("").intern(), 1);
                jsonObject.put(Hd47efa63._se_v1("").intern(), 1);
                guidInfo = requestGuid(context, 0, jsonObject, proxy);
                if (!guidInfo.isError()) {
                    String currentIp = DNSResolver.hostToIp(guidInfo.mqttServer, guidInfo.mqttPortList);
                    if (!Util.isNullOrEmptyString(currentIp)) {
                        Logger.i(TAG, Hd47efa63._se_v1("").intern() + guidInfo.mqttServer + Hd47efa63._se_v1("").intern() + currentIp);
                        setCachedMqttIp(context, currentIp);
                        setLastGuidTime(context, System.currentTimeMillis());
                    }
                    guidInfo.mqttServerIP = currentIp;
                }
            } catch (Throwable e) {
                guidInfo.errCode = -101;
            }
            return guidInfo;
        }
        return getGuidInfo(context, proxy);
    }

    /**
     * Get serializedGuidList from preferences; returns an empty string on failure.
     */
    public static String getCachedGuid(Context context) {
        // Returns null when the value is absent, because that is the default passed here; an empty
        // string comes back only when reading throws. loadCredentialPair relies on the null to try
        // its fallback file.
        try {
            return PushPreferences.getString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), null);
        } catch (Throwable t) {
            Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), t);
        }
        return "";
    }

    /**
     * Returns the cached value, reading it from preferences when forced or not cached yet.
     */
    public static String getCachedGuidList(Context context, boolean forceReload) {
        try {
            // An empty cached value counts as not cached, so it is reread on each call. Whatever
            // the read returns, null included, replaces the cache.
            if (!forceReload && !TextUtils.isEmpty(cachedGuidList)) {
                return cachedGuidList;
            }
            return cachedGuidList = PushPreferences.getString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), null);
        } catch (Throwable t) {
            Logger.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern(), t);
            return "";
        }
    }

    // ============ Host resolution ============

    /**
     * Resolve URL host to IP.
     * Uses XGHttpDns when active, falling back to InetAddress.getByName.
     */
    public static String resolveUrlHost(Context context, String url) {
        // Returns url with its host replaced by a resolved IP; a null context returns url
        // unchanged. IPv6 addresses are wrapped in a prefix and suffix string. Each non-empty
        // result is stored as the last resolved IP, and that stored IP is what resolution failures
        // fall back to.
        String ipAddress = "";
        String TAG = Hd47efa63._se_v1("").intern();
        Logger.d(TAG, Hd47efa63._se_v1("").intern() + url);
        if (context == null) {
            return url;
        }
        // General failures report -505, while UnknownHostException reports -506. Only the first
        // error in the process is reported, and only while the network is connected.
        int errorCode = -505;
        Throwable resolution = null;
        try {
            URL u = new URL(url);
            InetAddress inetAddress = null;
            // The HTTP DNS resolver is tried first when active; the system resolver is used when
            // it returns null.
            if (XGHttpDns.isActive()) {
                inetAddress = XGHttpDns.resolveOne(u.getHost());
                if (inetAddress == null) {
                    inetAddress = InetAddress.getByName(u.getHost());
                }
            } else {
                inetAddress = InetAddress.getByName(u.getHost());
            }
            if (inetAddress instanceof Inet6Address) {
                ipAddress = Hd47efa63._se_v1("").intern() + inetAddress.getHostAddress() + Hd47efa63._se_v1("").intern();
            } else {
                if (inetAddress != null) {
                    ipAddress = inetAddress.getHostAddress();
                }
            }
            Logger.d(TAG, Hd47efa63._se_v1("").intern() + Hd47efa63._se_v1("").intern() + ipAddress);
            if (!TextUtils.isEmpty(ipAddress)) {
                GuidInfoManager.setLastResolvedGuidServerIP(context, ipAddress);
            }
            // When no address was obtained, ipAddress stays empty and replaceHostWithIp returns
            // url unchanged.
            url = replaceHostWithIp(url, ipAddress);
        } catch (UnknownHostException e) {
            resolution = e;
            errorCode = -506;
        } catch (Throwable e) {
            resolution = e;
        }
        if (resolution != null) {
            url = replaceWithLastResolvedIp(context, url);
            TBaseLogger.ee(TAG, Hd47efa63._se_v1("").intern() + resolution.toString(), resolution);
            if (!netErrorReported) {
                if (NetworkUtil.isNetworkConnected(context)) {
                    StatHelper.reportErrCode(context, errorCode, Hd47efa63._se_v1("").intern() + resolution.getMessage(), 0, "");
                    netErrorReported = true;
                } else {
                    Logger.w(TAG, "");
                }
            }
        }
        Logger.d(TAG, "" + url);
        return url;
    }

    /**
     * Replace hostname with IP address.
     */
    public static String replaceHostWithIp(String url, String ip) {
        // The first regex match in url is taken as the host, and String.replace swaps every
        // occurrence of it for ip. An empty url or ip returns url as given, and exceptions are
        // logged with url left as it was.
        String TAG = Hd47efa63._se_v1("").intern();
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ip)) {
            try {
                String host = "";
                String regex = Hd47efa63._se_v1("").intern();
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(url);
                if (m.find()) {
                    host = m.group();
                }
                url = url.replace(host, ip);
                Logger.d(TAG, Hd47efa63._se_v1("").intern() + host + Hd47efa63._se_v1("").intern() + url);
            } catch (Throwable t) {
                TBaseLogger.ee(TAG, Hd47efa63._se_v1("").intern(), t);
            }
        }
        return url;
    }

    /**
     * Replaces the host of the URL with the last resolved server IP, if one is stored.
     */
    private static String replaceWithLastResolvedIp(Context context, String url) {
        // When no IP is stored, url is returned unchanged; a null context or empty url yields an
        // empty string.
        if (context != null && !TextUtils.isEmpty(url)) {
            String lastResolvedIp = GuidInfoManager.getLastResolvedGuidServerIP(context);
            if (TextUtils.isEmpty(lastResolvedIp)) {
                return url;
            }
            String replaced = replaceHostWithIp(url, lastResolvedIp);
            String message = Hd47efa63._se_v1("").intern() + lastResolvedIp
                    + Hd47efa63._se_v1("").intern() + url
                    + Hd47efa63._se_v1("").intern() + replaced;
            Logger.d(Hd47efa63._se_v1("").intern(), message);
            return replaced;
        }
        return "";
    }

    // ============ Cached IP and host ============

    /**
     * Get cached mqtt IP, reading it from preferences on first use.
     */
    public static synchronized String getCachedMqttIp(Context context) {
        // Default "" means that after the first call cachedMqttIp is never null, so later calls
        // never reread preferences.
        if (cachedMqttIp == null) {
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            cachedMqttIp = PushPreferences.getString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), "");
        }
        Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + cachedMqttIp);
        return cachedMqttIp;
    }

    /**
     * Set cached mqtt IP.
     */
    public static synchronized void setCachedMqttIp(Context context, String ip) {
        // Empty IPs are ignored so a failed resolution never erases the cached one, and
        // preferences are written only when the value changes.
        if (Util.isNullOrEmptyString(ip)) {
            return;
        }
        Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + ip);
        if (ip.equals(cachedMqttIp) == false) {
            cachedMqttIp = ip;
            PushPreferences.putString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), ip);
        }
    }

    /**
     * Get cached server host.
     */
    public static synchronized String getCachedServerHost(Context context) {
        // Loaded once with default "", just as the IP cache is.
        if (cachedServerHost == null) {
            cachedServerHost = PushPreferences.getString(context.getApplicationContext(),
                    Hd47efa63._se_v1("").intern(), "");
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        }
        Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + cachedServerHost);
        return cachedServerHost;
    }

    /**
     * Set cached server host.
     */
    public static synchronized void setCachedServerHost(Context context, String storeHost) {
        if (Util.isNullOrEmptyString(storeHost)) {
            return;
        }
        Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + cachedServerHost + Hd47efa63._se_v1("").intern() + storeHost);
        // The comparison ignores case, so a host that differs only in letter case is not
        // rewritten.
        if (storeHost.equalsIgnoreCase(cachedServerHost) == false) {
            cachedServerHost = storeHost;
            PushPreferences.putString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), storeHost);
        }
    }

    // ============ GUID accessor methods ============

    /**
     * Get stored token.
     */
    public static String getStoredToken(Context context) {
        return PushPreferences.getString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), null);
    }

    /**
     * Get stored secret.
     */
    public static String getStoredSecret(Context context) {
        return PushPreferences.getString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), null);
    }

    /**
     * Get stored appkey.
     */
    public static String getStoredAppKey(Context context) {
        return PushPreferences.getString(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), null);
    }

    /**
     * Get stored last update timestamp.
     */
    public static long getStoredLastUpdate(Context context) {
        return PushPreferences.getLong(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), 0L);
    }

    /**
     * Get GUID TTL in seconds.
     * Default: 43200 seconds (12 hours).
     */
    public static long getGuidTtlSeconds(Context context) {
        return PushPreferences.getLong(context.getApplicationContext(),
                Hd47efa63._se_v1("").intern(), 43200L);
    }

    /**
     * Check if GUID should be refreshed.
     */
    public static boolean shouldRefreshGuid(Context context) {
        // On the first call only, a configured access id that differs from the stored one wipes
        // GUID state and forces a refresh. After that, elapsed whole seconds are compared with the
        // TTL: an update 13 h ago gives 46800 > 43200, which is true. A stored 0 always refreshes,
        // and exactly the TTL does not.
        long lastUpdate = getStoredLastUpdate(context.getApplicationContext());
        if (!accessIdChecked) {
            accessIdChecked = true;
            long prefAccessId = PushPreferences.getLong(context, Hd47efa63._se_v1("").intern(), 0);
            if (XGApiConfig.getAccessId(context) != prefAccessId) {
                Logger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
                resetGuidState(context);
                return true;
            }
        }
        long currentTime = System.currentTimeMillis();
        long ecpirdTimeMs = (currentTime - lastUpdate) / 1000;
        Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + ecpirdTimeMs + Hd47efa63._se_v1("").intern() + getGuidTtlSeconds(context.getApplicationContext()));
        return ecpirdTimeMs > getGuidTtlSeconds(context.getApplicationContext());
    }

    /**
     * Get last GUID request time.
     */
    public static long getLastGuidRequestTime(Context context) {
        // 0 means not loaded, so while the stored value is also 0, each call reads preferences
        // again.
        if (lastGuidRequestTime == 0) {
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
            lastGuidRequestTime = PushPreferences.getLong(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), 0);
        }
        Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + lastGuidRequestTime);
        return lastGuidRequestTime;
    }

    /**
     * Set last GUID request time.
     */
    public static void setLastGuidTime(Context context, long nowTime) {
        Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + lastGuidRequestTime + Hd47efa63._se_v1("").intern() + nowTime);
        // The preference is written only when the time actually changes.
        if (lastGuidRequestTime != nowTime) {
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + nowTime);
            lastGuidRequestTime = nowTime;
            PushPreferences.putLong(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), nowTime);
        }
    }

    /**
     * Check if resolved IP is stale (older than 30 minutes).
     */
    public static boolean isResolvedIpStale(Context context) {
        // Stale means more than 1800 whole seconds since the last resolution; 31 minutes gives
        // 1860, which is stale. A time never set (0) is always stale.
        String TAG = Hd47efa63._se_v1("").intern();
        Logger.d(TAG, Hd47efa63._se_v1("").intern());
        long lastTime = getLastGuidRequestTime(context);
        long currTime = System.currentTimeMillis();
        long timeInterval = (currTime - lastTime) / 1000;
        Logger.i(TAG, Hd47efa63._se_v1("").intern() + timeInterval + Hd47efa63._se_v1("").intern() + "");
        return timeInterval > 30 * 60;
    }

    /**
     * Get destroy countdown.
     */
    public static int getDestroyCountdown(Context context) {
        // An unset or passed deadline is reset to 0 and yields 0; a future deadline returns the
        // stored int from a second key.
        String key = Hd47efa63._se_v1("").intern();
        long refuseRateEndTime = PushPreferences.getLong(context, key, 0);
        long nowTime = System.currentTimeMillis();
        if (refuseRateEndTime <= nowTime) {
            PushPreferences.putLong(context, key, 0);
            return 0;
        } else {
            return PushPreferences.getInt(context.getApplicationContext(), Hd47efa63._se_v1("").intern(), 0);
        }
    }

    /**
     * Check if server is destroyed.
     */
    public static boolean isServerDestroyed(Context context) {
        // On the first call per process, a raised app version code clears the block and returns
        // false. Otherwise the block holds while the stored deadline is later than now; a deadline
        // of now + 600000 blocks for ten minutes.
        String isServerDestroyKey = Hd47efa63._se_v1("").intern();
        if (!serverDestroyChecked) {
            serverDestroyChecked = true;
            if (GuidRegister.checkVersionChanged(context)) {
                PushPreferences.putLong(context, isServerDestroyKey, 0);
                return false;
            }
        }
        long refuseRateEndTime = PushPreferences.getLong(context, isServerDestroyKey, 0);
        long nowtime = System.currentTimeMillis();
        if (refuseRateEndTime > nowtime) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get stored retry count.
     */
    public static int getStoredRetryCount(Context context) {
        return PushPreferences.getInt(context.getApplicationContext(),
                Hd47efa63._se_v1("").intern(), 0);
    }

    /**
     * Get stored timestamp.
     */
    public static long getStoredTimestamp(Context context) {
        return PushPreferences.getLong(context.getApplicationContext(),
                Hd47efa63._se_v1("").intern(), 0);
    }

    // ============ Reset/Persistence methods ============

    /**
     * Reset cached serializedGuidList.
     */
    public static void resetCachedGuidList() {
        // Forces the next getCachedGuidList call to reread preferences.
        cachedGuidList = null;
    }

    /**
     * Set cached serializedGuidList.
     */
    public static void setCachedGuidList(String list) {
        cachedGuidList = list;
    }

    /**
     * Reset stored time.
     */
    public static void resetStoredTime(Context context) {
        TBaseLogger.ii(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        PushPreferences.putLong(context, Hd47efa63._se_v1("").intern(), 0);
    }

    /**
     * Reset all GUID state.
     */
    public static void resetGuidState(Context context) {
        // Clears the in-memory list and the token pair, then writes every default value plus
        // CloudManager's reset values in a single putContentValues batch.
        resetCachedGuidList();
        Logger.d(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

        // Clear token pair
        saveCredentialPair(context, "", "");

        // Reset guid info in shared preferences
        ContentValues values = new ContentValues();
        values.put(Hd47efa63._se_v1("").intern(), "");
        values.put(Hd47efa63._se_v1("").intern(), (String) null);
        values.put(Hd47efa63._se_v1("").intern(), "");
        values.put(Hd47efa63._se_v1("").intern(), "");
        values.put(Hd47efa63._se_v1("").intern(), "");
        values.put(Hd47efa63._se_v1("").intern(), 172800);  // 48*60*60
        values.put(Hd47efa63._se_v1("").intern(), 0L);
        values.put(Hd47efa63._se_v1("").intern(), 0L);
        values.put(Hd47efa63._se_v1("").intern(), 0L);

        ContentValues cloudConfigValues = CloudManager.getInstance(context).reset();
        if (cloudConfigValues != null) {
            values.putAll(cloudConfigValues);
        }
        PushPreferences.putContentValues(context, values);
    }

    /**
     * Save token pair; does nothing.
     */
    public static void saveTokenPair(Context context, String token, String serializedGuidList) {
    }

    // ============ Private token refresh methods ============

    /**
     * Load token pair from cache.
     */
    private static Pair<String, String> loadCredentialPair(Context context) {
        // Token and history come first from the preference caches. Each value that is null, but
        // not one that is empty, falls back to a separate SharedPreferences file under encoded
        // keys, which saveCredentialPair writes. A non-empty token not found in the serialized
        // list text is merged to its front.
        SharedPreferences sp = context.getSharedPreferences(Hd47efa63._se_v1("").intern(), 0);
        String token = getCachedGuidList(context, false);
        String serializedGuidList = getCachedGuid(context);
        if (token == null) {
            token = sp.getString(GuidRegister.encodeKey(Hd47efa63._se_v1("").intern()), null);
        }
        if (serializedGuidList == null) {
            serializedGuidList = sp.getString(GuidRegister.encodeKey(Hd47efa63._se_v1("").intern()), null);
        }
        if (Util.isNullOrEmptyString(token)) {
            return new Pair<>(token, serializedGuidList);
        } else {
            // Ensure current token is in serializedGuidList
            if (serializedGuidList != null) {
                if (!serializedGuidList.contains(token)) {
                    String newList = mergeRecentGuid(token, serializedGuidList);
                    return new Pair<>(token, newList);
                }
            } else {
                String newList = mergeRecentGuid(token, serializedGuidList);
                return new Pair<>(token, newList);
            }
        }
        return new Pair<>(token, serializedGuidList);
    }

    /**
     * Save token pair to cache.
     */
    private static void saveCredentialPair(Context context, String token, String tokenList) {
        // Both keys go in one edit, and commit writes synchronously; resetGuidState clears them by
        // saving empty strings.
        SharedPreferences sp = context.getSharedPreferences(Hd47efa63._se_v1("").intern(), 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(GuidRegister.encodeKey(Hd47efa63._se_v1("").intern()), token);
        editor.putString(GuidRegister.encodeKey(Hd47efa63._se_v1("").intern()), tokenList);
        editor.commit();
    }

    /**
     * Build register request body.
     */
    private static JSONObject buildRegisterRequest(Context context, long startTime) throws JSONException {
        // Collects access id and key, a constant 0, a request-type string, startTime and the cloud
        // config version. In the payload, appId holds the app version, deviceId the package name
        // and token the OS release, and a second timestamp is taken here at build time.
        JSONObject json = new JSONObject();
        long accessId = XGApiConfig.getAccessId(context);
        String accessKey = XGApiConfig.getAccessKey(context);
        long timestamp = System.currentTimeMillis();
        json.put(Hd47efa63._se_v1("").intern(), accessId);
        json.put(Hd47efa63._se_v1("").intern(), accessKey);
        json.put(Hd47efa63._se_v1("").intern(), 0);
        String requestType = Hd47efa63._se_v1("").intern();
        json.put(Hd47efa63._se_v1("").intern(), requestType);
        json.put(Hd47efa63._se_v1("").intern(), startTime);
        long cloudVersion = CloudManager.getInstance(context).getCloudVersion();
        json.put(Hd47efa63._se_v1("").intern(), cloudVersion);
        JsonPayload payload = new JsonPayload();
        payload.appId = Util.getCurAppVersion(context);
        payload.channel = "";
        payload.deviceId = context.getPackageName();
        payload.token = Build.VERSION.RELEASE;
        if (!Util.isNullOrEmptyString(payload.appId)) {
            json.put("", payload.appId);
        }
        if (!Util.isNullOrEmptyString(payload.deviceId)) {
            json.put("", payload.deviceId);
        }
        json.put("", payload.toJson());
        json.put("", 2);
        json.put("", timestamp);
        return json;
    }

    // ============ Token merging utilities ============

    /**
     * Encode key for SharedPreferences.
     */
    private static String encodeKey(String key) {
        // Delegates to Util.getKey; the same encoding must be used for reads and writes in the
        // fallback file.
        return Util.getKey(key);
    }

    /**
     * Put token first in the recent guid list, keeping at most 10 entries.
     */
    private static String mergeRecentGuid(String token, String serializedGuidList) {
        // The token moves to the front, with any earlier copy removed, and the list is cut to 10
        // entries. For example, ["a","b"] with "b" gives ["b","a"], and an 11th entry drops the
        // oldest. A null or empty list gives [token]; malformed JSON returns null.
        try {
            JSONArray list;
            if (serializedGuidList != null && !serializedGuidList.isEmpty()) {
                list = new JSONArray(serializedGuidList);
            } else {
                list = new JSONArray();
            }
            List<String> tokenList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                tokenList.add(list.getString(i));
            }
            if (tokenList.contains(token)) {
                tokenList.remove(token);
            }
            tokenList.add(0, token);
            final int MAX_TOKEN_NUM = 10;
            while (tokenList.size() > MAX_TOKEN_NUM) {
                tokenList.remove(tokenList.size() - 1);
            }
            JSONArray result = new JSONArray(tokenList);
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + result.toString());
            return result.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Subtract JSON array from serialized guid list.
     */
    private static String subtractJsonArray(JSONArray needRemoveList, String serializedGuidList) {
        // List.remove(Object) drops the first match of each listed value, and absent values are
        // ignored. A null or empty list yields "[]", and any failure returns null.
        try {
            JSONArray list;
            if (serializedGuidList != null && !serializedGuidList.isEmpty()) {
                list = new JSONArray(serializedGuidList);
            } else {
                list = new JSONArray();
            }
            List<String> tokenList = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                tokenList.add(list.getString(i));
            }
            for (int i = 0; i < needRemoveList.length(); i++) {
                tokenList.remove(needRemoveList.getString(i));
            }
            JSONArray result = new JSONArray(tokenList);
            Logger.i(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern() + result.toString());
            return result.toString();
        } catch (Throwable t) {
        }
        return null;
    }

    // ============ Check version methods ============

    /**
     * Stores the current version code; returns true if it is higher than the stored one.
     */
    private static boolean checkVersionChanged(Context context) {
        // The current version code is stored whenever it differs from the stored one, on upgrades
        // and downgrades alike, but true is returned only when it increased. A first run with no
        // stored value (0) returns true for any positive version code.
        String VerKey = Hd47efa63._se_v1("").intern();
        long lastVer = PushPreferences.getLong(context, VerKey, 0);
        long curVer = Util.getCurVersionCode(context);
        if (lastVer != curVer) {
            PushPreferences.putLong(context, VerKey, curVer);
            if (curVer > lastVer) {
                Logger.i("", Hd47efa63._se_v1("").intern());
                return true;
            }
        }
        return false;
    }
}
