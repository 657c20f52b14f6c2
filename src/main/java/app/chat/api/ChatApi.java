/*
 * Singleton request layer that turns caller arguments into calls on ChatService and hands each
 * call, with the caller's RequestCallback, to the inherited request method. File uploads take a
 * separate path through FileUploadModel and report to an UploadListener. String values are turned
 * from null into empty before they go into JSON bodies. The single instance is created by the
 * holder class the first time getInstance runs.
 */
package app.chat.api;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;

import java.util.List;

import app.callback.RequestCallback;

import app.net.upload.FileUploadModel;

public class ChatApi extends WKBaseModel {

	public interface UploadListener {
		void onSuccess(String content);

		void onError();
	}

	public static class ChannelItem {
		public String name;
		public String content;
		public int type;
		public int status;

		public ChannelItem(String name, String content, int type, int status) {
			this.name = name;
			this.content = content;
			this.type = type;
			this.status = status;
		}
	}

	/**
	 * Private so that the holder's INSTANCE stays the only instance.
	 */
	private ChatApi() {
	}

	public static ChatApi getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * Applied to every string written into a JSON body, so a null field is sent as an empty
	 * string.
	 */
	private static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}

	public void requestWithKey(String key, RequestCallback callback) {
		JSONObject params = new JSONObject();
		params.put(Hd47efa63._se_v1("").intern(), nullToEmpty(key));
		request(createService(ChatService.class).requestWithKey(params), callback);
	}

	/**
	 * Each ChannelItem becomes one JSON object with its four fields. A null list still sends the
	 * array key with an empty array rather than leaving it out.
	 */
	public void requestWithItems(String key, List<ChannelItem> items, RequestCallback callback) {
		JSONObject params = new JSONObject();
		params.put(Hd47efa63._se_v1("").intern(), nullToEmpty(key));

		JSONArray itemArray = new JSONArray();
		if (items != null) {
			for (ChannelItem item : items) {
				JSONObject itemJson = new JSONObject();
				itemJson.put(Hd47efa63._se_v1("").intern(), nullToEmpty(item.name));
				itemJson.put(Hd47efa63._se_v1("").intern(), nullToEmpty(item.content));
				itemJson.put(Hd47efa63._se_v1("").intern(), item.type);
				itemJson.put(Hd47efa63._se_v1("").intern(), item.status);
				itemArray.add(itemJson);
			}
		}
		params.put(Hd47efa63._se_v1("").intern(), itemArray);

		// createService is called again for every request; this class keeps no service reference
		// between calls.
		request(createService(ChatService.class).requestWithItems(params), callback);
	}

	public void requestDetail(String id, RequestCallback callback) {
		request(createService(ChatService.class).requestDetail(id), callback);
	}

	public void requestList(String type, RequestCallback callback) {
		request(createService(ChatService.class).requestList(type), callback);
	}

	public void requestAll(RequestCallback callback) {
		request(createService(ChatService.class).requestAll(), callback);
	}

	public void requestSummary(RequestCallback callback) {
		request(createService(ChatService.class).requestSummary(), callback);
	}

	public void requestById(String id, RequestCallback callback) {
		request(createService(ChatService.class).requestById(id), callback);
	}

	public void uploadFile(String filePath, String fileId, UploadListener callback) {
		// The URL joins the base URL, the current uid and fileId with two fixed pieces; a null uid
		// or fileId is concatenated as the text "null".
		String uuid = AppConfig.getInstance().getUid();
		String url = AvatarUrls.getBaseUrl() + Hd47efa63._se_v1("").intern() + uuid + Hd47efa63._se_v1("").intern() + fileId;
		// The anonymous callback only forwards results; with a null listener the upload still
		// runs, but both outcomes are dropped.
		FileUploadModel.getInstance().upload(url, filePath, new FileUploadModel.UploadCallback() {
			@Override
			public void onSuccess(String response) {
				if (callback != null) {
					callback.onSuccess(response);
				}
			}

			@Override
			public void onError() {
				if (callback != null) {
					callback.onError();
				}
			}
		});
	}

	/**
	 * Holder idiom: INSTANCE is built when this class is first initialised, which the JVM does
	 * once and thread-safely on the first getInstance call.
	 */
	private abstract static class InstanceHolder {
		private static final ChatApi INSTANCE = new ChatApi();

		static ChatApi getInstance() {
			return INSTANCE;
		}
	}
}
