/*
 * Builds an "add favorite" request from either a loosely typed HashMap or a WKMsg. It normalizes
 * the fields into strings and ints and hands them, through submitFavorite, to
 * MessageModel.sendMessage, whose callback shows an error or success toast. The map path fills a
 * missing channel from the IM message store, looked up first by message ID and then by client
 * message number. If no message is found, the primary value from AppContext becomes the channel
 * ID. The message path derives a remark, an image URL or file details from the content type, and a
 * non-empty custom remark replaces the derived remark.
 */
package app.favorites;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

import app.callback.RequestCallback;
import app.res.StringRes;
import app.util.ToastHelper;

import chat.message.MessageModel;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AvatarUrls;
import core.AppContext;
import com.chat.uikit.chat.msgmodel.WKFileContent;
import com.chat.uikit.favorite.entity.FavoriteAddResult;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKImageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;

import java.util.HashMap;

/**
 * 收藏相关的辅助方法
 */
public abstract class FavoriteHelper {

    /**
     * 根据Map中的参数添加收藏
     *
     * @param favoriteMap HashMap，包含消息ID、消息类型、发送者、频道及payload(JSONObject)等字段
     */
    public static void addFavoriteFromMap(Object favoriteMap) {
        // Any input that is not a HashMap, including null, is dropped without feedback; the cast
        // is unchecked, so mixed value types are handled by toStr and toInt rather than here.
        if (!(favoriteMap instanceof HashMap)) return;
        HashMap<String, Object> map = (HashMap<String, Object>) favoriteMap;

        String messageId = toStr(map.get(StringDecoder._se_v1("")
                                        .intern()));
        // A missing key or null value turns into an empty string through toStr, so such a map
        // stops here without sending anything.
        if (TextUtils.isEmpty(messageId)) return;

        // Message type falls back to 2 when absent or unparsable: a Long 7 gives 7, while the
        // string "abc" fails Integer.parseInt and gives 2.
        int msgType = toInt(map.get(StringDecoder._se_v1("")
                                    .intern()), 2);
        String from = toStr(map.get(StringDecoder._se_v1("")
                                    .intern()));
        String fromName = toStr(map.get(StringDecoder._se_v1("")
                                        .intern()));

        String channelId = toStr(map.get(StringDecoder._se_v1("")
                                         .intern()));
        // A channel type of 0 is treated as unknown and, like an empty channel ID, triggers the
        // lookup below.
        int channelType = toInt(map.get(StringDecoder._se_v1("")
                                        .intern()), 0);

        // 提取图片URL
        String imageUrl = "";
        Object payloadObj = map.get(StringDecoder._se_v1("")
                                    .intern());
        // Only a fastjson JSONObject payload is read; any other payload type leaves imageUrl
        // empty.
        if (payloadObj instanceof JSONObject) {
            JSONObject payload = (JSONObject) payloadObj;
            imageUrl = payload.getString(StringDecoder._se_v1("")
                                                 .intern());
        }

        // 当channelId/channelType为空时，从WKIM查询消息获取
        if (TextUtils.isEmpty(channelId) || channelType == 0) {
            WKMsg wkMsg = null;
            // Lookup errors are swallowed so that a failed query falls through to the fallback
            // branch instead of aborting the favorite.
            try {
                wkMsg = WKIM.getInstance().getMsgManager().getWithMessageID(messageId);
                if (wkMsg == null) {
                    wkMsg = WKIM.getInstance().getMsgManager().getWithClientMsgNO(messageId);
                }
            } catch (Exception ignored) {
            }
            // A found message overrides both channel fields, even if only one was missing, and
            // supplies sender ID and name only when the map gave no sender.
            if (wkMsg != null) {
                channelId = nullToEmpty(wkMsg.channelID);
                channelType = wkMsg.channelType;
                if (TextUtils.isEmpty(from) && wkMsg.getFrom() != null) {
                    from = nullToEmpty(wkMsg.getFrom().channelID);
                    fromName = nullToEmpty(wkMsg.getFrom().channelName);
                }
            } else if (TextUtils.isEmpty(channelId)) {
                // 最终兜底：使用 ChatApp 中保存的 uid
                String loginUid = AppContext.getInstance().getPrimaryValue();
                // This fallback runs only when no message was found and the channel ID is still
                // empty; channelType keeps its map value, possibly 0.
                if (!TextUtils.isEmpty(loginUid)) {
                    channelId = loginUid;
                }
            }
        }

        // Map input carries no remark or file data, so those go as empty strings and a size of 0.
        submitFavorite(messageId, channelId, channelType, msgType,
                       from, fromName, "", imageUrl, "", "", 0);
    }

    /**
     * 从WKMsg对象添加收藏
     * 根据消息类型提取remark、图片和文件信息；customRemark非空时作为remark使用
     */
    public static void addFavoriteFromMsg(WKMsg wkMsg, String customRemark) {
        if (wkMsg == null) return;

        // The server message ID is preferred; for example, messageID "" with clientMsgNO "c1"
        // yields "c1", and both empty ends the call.
        String messageId = TextUtils.isEmpty(wkMsg.messageID) ? wkMsg.clientMsgNO : wkMsg.messageID;
        if (TextUtils.isEmpty(messageId)) return;

        String from = "";
        String fromName = "";
        if (wkMsg.getFrom() != null) {
            from = nullToEmpty(wkMsg.getFrom().channelID);
            fromName = nullToEmpty(wkMsg.getFrom().channelName);
        }
        // fromUID is used when the sender channel is absent or has an empty ID; fromName then
        // stays empty.
        if (TextUtils.isEmpty(from)) {
            from = nullToEmpty(wkMsg.fromUID);
        }

        String remark = "";
        String imageUrl = "";
        String fileUrl = "";
        String fileName = "";
        long fileSize = 0;

        // Extraction errors are swallowed, keeping whatever fields were already set, so the
        // favorite is still submitted.
        try {
            WKMessageContent content = wkMsg.baseContentMsgModel;
            // Specific content types are tested first; any other non-null content falls through to
            // its display text as the remark.
            if (content instanceof WKTextContent) {
                remark = nullToEmpty(((WKTextContent) content).content);
            } else if (content instanceof WKImageContent) {
                // Image and file URLs go through AvatarUrls.getFullUrl before submission, with
                // null first turned into an empty string.
                imageUrl = AvatarUrls.getFullUrl(nullToEmpty(((WKImageContent) content).url));
            } else if (content instanceof WKFileContent) {
                WKFileContent fc = (WKFileContent) content;
                fileUrl = AvatarUrls.getFullUrl(nullToEmpty(fc.url));
                fileName = nullToEmpty(fc.name);
                fileSize = fc.size;
                // The file name doubles as the remark, so a file favorite carries readable text.
                remark = fileName;
            } else if (content != null) {
                remark = nullToEmpty(content.getDisplayContent());
            }
        } catch (Exception ignored) {
        }

        // A non-empty custom remark wins for every content type; null or empty keeps the derived
        // remark.
        if (!TextUtils.isEmpty(customRemark)) {
            remark = customRemark;
        }

        submitFavorite(messageId, nullToEmpty(wkMsg.channelID), wkMsg.channelType, wkMsg.type,
                from, fromName, remark, imageUrl, fileUrl, fileName, fileSize);
    }

    // ========== 内部 ==========

    private static void submitFavorite(String messageId, String channelId, int channelType,
                                       int msgType, String from, String fromName, String remark,
                                       String imageUrl, String fileUrl, String fileName, long fileSize) {
        // The result reaches the user only as a toast; callers get no return value or callback.
        MessageModel.getInstance().sendMessage(messageId,
                channelId, channelType, msgType, from, fromName, remark,
                imageUrl, fileUrl, fileName, fileSize, new RequestCallback() {

            @Override
            public void onFail(int code, String msg) {
                // An empty server message is replaced by the localized addFavoriteFailed string.
                String text = TextUtils.isEmpty(msg)
                        ? AppContext.getInstance().getContext().getString(StringRes.addFavoriteFailed)
                        : msg;
                ToastHelper.getInstance().showError(text);
            }

            public void onAddSuccess(FavoriteAddResult favouriteAddResult) {
                ToastHelper.getInstance().showSuccess(AppContext.getInstance().getContext().getString(StringRes.addFavoriteSucceeded));
            }

            @Override
            public void onSuccess(Object result) {
                // Success is routed through onAddSuccess, and the cast expects the request to
                // deliver a FavoriteAddResult.
                onAddSuccess((FavoriteAddResult) result);
            }
        });
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Any non-null value is turned into text with String.valueOf, so an Integer 123 becomes "123".
     */
    private static String toStr(Object obj) {
        if (obj == null) return "";
        return String.valueOf(obj);
    }

    /**
     * Numbers are truncated by intValue (3.9 gives 3); other values are parsed as text, so "12"
     * gives 12 while "1.5" gives defaultVal.
     */
    private static int toInt(Object obj, int defaultVal) {
        if (obj == null) return defaultVal;
        if (obj instanceof Number) return ((Number) obj).intValue();
        try {
            return Integer.parseInt(String.valueOf(obj));
        } catch (Exception e) {
            return defaultVal;
        }
    }
}
