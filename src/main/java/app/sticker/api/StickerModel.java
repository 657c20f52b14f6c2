/*
 * Builds JSON request bodies for sticker operations and sends them through the base model's
 * request helper to a StickerService endpoint, with the outcome going to the caller's callback.
 * One shared instance comes from a lazily loaded holder class. Each fetch or submit method drops
 * null and empty strings from its input list before sending, so blank ids or tags never reach the
 * server.
 */
package app.sticker.api;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.List;

import app.callback.RequestCallback;

public class StickerModel extends WKBaseModel {
    private StickerModel() {
    }

    /**
     * The holder class is initialized on first call, so the instance is created once without
     * explicit locking.
     */
    public static StickerModel getInstance() {
        return SingletonHolder.getInstance();
    }

    private static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * A null list yields an empty array rather than a missing field; for example ["a", null, "",
     * "b"] is sent as ["a","b"].
     */
    public void fetchStickerPackages(List<String> packageIds, RequestCallback callback) {
        JSONObject json = new JSONObject();
        JSONArray ids = new JSONArray();
        if (packageIds != null) {
            for (String packageId : packageIds) {
                if (packageId != null && !packageId.isEmpty()) {
                    ids.add(packageId);
                }
            }
        }
        json.put(Hd47efa63._se_v1("").intern(), ids);
        request(WKBaseModel.createService(StickerService.class).packages(json), callback);
    }

    public void fetchStickerItems(List<String> itemIds, RequestCallback callback) {
        JSONObject json = new JSONObject();
        JSONArray ids = new JSONArray();
        if (itemIds != null) {
            for (String itemId : itemIds) {
                if (itemId != null && !itemId.isEmpty()) {
                    ids.add(itemId);
                }
            }
        }
        json.put(Hd47efa63._se_v1("").intern(), ids);
        request(WKBaseModel.createService(StickerService.class).items(json), callback);
    }

    /**
     * A null imageUrl is sent as an empty string, kind is boxed as an Integer, and tags are
     * filtered like the id lists before the body goes to the submit endpoint.
     */
    public void submitSticker(String imageUrl, int kind, List<String> tags, RequestCallback callback) {
        JSONObject json = new JSONObject();
        json.put(Hd47efa63._se_v1("").intern(), emptyIfNull(imageUrl));
        json.put(Hd47efa63._se_v1("").intern(), Integer.valueOf(kind));
        JSONArray tagArray = new JSONArray();
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null && !tag.isEmpty()) {
                    tagArray.add(tag);
                }
            }
        }
        json.put(Hd47efa63._se_v1("").intern(), tagArray);
        request(WKBaseModel.createService(StickerService.class).submit(json), callback);
    }

    private abstract static class SingletonHolder {
        private static final StickerModel INSTANCE = new StickerModel();

        static StickerModel getInstance() {
            return INSTANCE;
        }
    }
}
