/*
 * Exposes remote endpoints through one shared instance: each method builds the ApiService, packs
 * any arguments into a JSON body, and passes the call and callback to the inherited request
 * helper. Text bodies turn null into an empty string and list bodies drop blank entries, so no
 * null value is put into a body.
 */
package app.api;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;

import java.util.List;

import app.callback.RequestCallback;

public class ChatModel extends WKBaseModel {
    private ChatModel() {
    }

    public static ChatModel getInstance() {
        return SingletonHolder.getInstance();
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * A null list sends an empty array, and null or empty strings are skipped, so ["a", "", null,
     * "b"] is sent as ["a", "b"]. Elements are read as strings, so a non-String element throws
     * ClassCastException.
     */
    public void submitList(String id, List list, RequestCallback callback) {
        JSONObject body = new JSONObject();
        JSONArray values = new JSONArray();
        if (list != null) {
            for (String value : (List<String>) list) {
                if (value != null && !value.isEmpty()) {
                    values.add(value);
                }
            }
        }
        body.put(Hd47efa63._se_v1("").intern(), values);
        request(createService(ApiService.class).submitList(id, body), callback);
    }

    public void submitText(String value, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put(Hd47efa63._se_v1("").intern(), emptyIfNull(value));
        request(createService(ApiService.class).submitText(body), callback);
    }

    public void getById(String id, RequestCallback callback) {
        request(createService(ApiService.class).getById(id), callback);
    }

    public void getByKey(String key, RequestCallback callback) {
        request(createService(ApiService.class).getByKey(key), callback);
    }

    public void getPage(int limit, int offset, RequestCallback callback) {
        request(createService(ApiService.class).getPage(limit, offset), callback);
    }

    public void removeById(String id, RequestCallback callback) {
        request(createService(ApiService.class).removeById(id), callback);
    }

    public void queryByPair(String id, String key, RequestCallback callback) {
        request(createService(ApiService.class).queryByPair(id, key), callback);
    }

    public void updateText(String id, String value, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put(Hd47efa63._se_v1("").intern(), emptyIfNull(value));
        request(createService(ApiService.class).updateText(id, body), callback);
    }

    /**
     * The holder class is initialised only on the first getInstance call, so class loading creates
     * the single instance lazily and thread-safely.
     */
    private static abstract class SingletonHolder {
        private static final ChatModel instance = new ChatModel();

        static ChatModel getInstance() {return instance;}
    }
}
