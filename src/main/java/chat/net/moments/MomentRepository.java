/*
 * Singleton client for moment-related server calls. Each public method builds a MomentService
 * proxy through the inherited createService, optionally assembles a fastjson body, and hands the
 * resulting call to the inherited request together with the caller's RequestCallback. Publishing
 * and updating share one body layout: each media item becomes a details object, and its path is
 * also written to a parallel list of paths. Two operations leave that path. uploadAndFetch
 * delegates to FileUploadModel with a URL built from the current uid, and downloadFile streams a
 * URL into the app cache on its own thread. The instance keeps no mutable state.
 */
package chat.net.moments;

import apkmanager.stringen.v1.Hd47efa63;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.moments.entity.MomentMedia;

import app.util2.UriFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.callback.RequestCallback;

import app.net.upload.FileUploadModel;

public class MomentRepository extends WKBaseModel {

    /**
     * Private so that the only instance is the one created in Holder.
     */
    private MomentRepository() {
    }

    /**
     * The JVM initializes INSTANCE the first time Holder is touched, which is the first
     * getInstance call. Class initialization runs once, even with concurrent callers.
     */
    private abstract static class Holder {
        private static final MomentRepository INSTANCE = new MomentRepository();
        static MomentRepository get() {
            return INSTANCE;
        }
    }

    public static MomentRepository getInstance() {
        return Holder.get();
    }

    /**
     * A null extra or extraAlt is sent as an empty string, while content is put unchanged,
     * including null. The id travels as a separate service argument, not inside the body.
     */
    public void submitWithExtras(String id, String content, String extra, String extraAlt,
                                 RequestCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Hd47efa63._se_v1("").intern(), content);
        jsonObject.put(Hd47efa63._se_v1("").intern(), extra == null ? "" : extra);
        jsonObject.put(Hd47efa63._se_v1("").intern(), extraAlt == null ? "" : extraAlt);

        // A new service proxy is created on every call. Every method below repeats this pattern.
        MomentService service = createService(MomentService.class);
        request(service.submitWithExtras(id, jsonObject), callback);
    }

    public void fetchList(RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchList(), callback);
    }

    public void fetchByTwoKeys(String key, String uid, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchByTwoKeys(key, uid), callback);
    }

    public void fetchByKey(String key, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchByKey(key), callback);
    }

    public void fetchByName(String name, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchByName(name), callback);
    }

    public void fetchDetail(String momentId, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchDetail(momentId), callback);
    }

    public void fetchByCode(String code, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchByCode(code), callback);
    }

    public void fetchPage(int pageIndex, int pageSize, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchPage(pageIndex, pageSize), callback);
    }

    public void fetchPageAlt(int pageIndex, int pageSize, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchPageAlt(pageIndex, pageSize), callback);
    }

    public void fetchAll(RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchAll(), callback);
    }

    public void fetchDefault(RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchDefault(), callback);
    }

    /**
     * Both search methods share one service endpoint, whose arguments are page index, page size,
     * key and text in that order. This one fills the key and passes null for the text;
     * searchByText does the reverse.
     */
    public void searchPaged(String key, int pageIndex, int pageSize, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.search(pageIndex, pageSize, key, null), callback);
    }

    public void fetchByUid(String uid, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchByUid(uid), callback);
    }

    /**
     * A null codes list becomes an empty JSON array rather than being left out, so the body always
     * carries both entries.
     */
    public void submitFlagged(boolean flag, List<String> codes, RequestCallback callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Hd47efa63._se_v1("").intern(), flag);
        JSONArray arr = new JSONArray();
        if (codes != null) arr.addAll(codes);
        jsonObject.put(Hd47efa63._se_v1("").intern(), arr);

        MomentService service = createService(MomentService.class);
        request(service.submitFlagged(jsonObject), callback);
    }


    /**
     * For each media item, an object holding its kind, path, thumbnail (null becomes empty) and
     * duration goes into one array, and the bare path goes into a second. Two items therefore
     * yield two objects and two paths in the same order. A null mediaList or topicTags produces
     * empty arrays.
     */
    public void publishMoment(String text, List<MomentMedia> mediaList, int scope, List<String> topicTags, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put(Hd47efa63._se_v1("").intern(), text);

        JSONArray mediaArr = new JSONArray();
        JSONArray filesArr = new JSONArray();
        if (mediaList != null) {
            for (MomentMedia media : mediaList) {
                JSONObject obj = new JSONObject();
                obj.put(Hd47efa63._se_v1("").intern(), media.kind);
                obj.put(Hd47efa63._se_v1("").intern(), media.path);
                obj.put(Hd47efa63._se_v1("").intern(), media.thumb_path == null ? "" : media.thumb_path);
                obj.put(Hd47efa63._se_v1("").intern(), media.duration);
                mediaArr.add(obj);
                // Keeps filesArr index-aligned with mediaArr, so both must receive an entry for
                // every item.
                filesArr.add(media.path);
            }
        }
        body.put(Hd47efa63._se_v1("").intern(), mediaArr);
        body.put(Hd47efa63._se_v1("").intern(), filesArr);
        // scope is sent as the raw int the caller passed.
        body.put(Hd47efa63._se_v1("").intern(), scope);
        JSONArray topicArr = new JSONArray();
        if (topicTags != null) topicArr.addAll(topicTags);
        body.put(Hd47efa63._se_v1("").intern(), topicArr);

        MomentService service = createService(MomentService.class);
        request(service.publishMoment(body), callback);
    }

    /**
     * Text-based counterpart of searchPaged. The key slot is null here, so only the text filter is
     * filled.
     */
    public void searchByText(String text, int pageIndex, int pageSize, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.search(pageIndex, pageSize, null, text), callback);
    }

    /**
     * Sends a one-entry body holding the text, with no null substitution.
     */
    public void submitText(String text, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put(Hd47efa63._se_v1("").intern(), text);
        MomentService service = createService(MomentService.class);
        request(service.submitText(body), callback);
    }

    public void fetchById(String id, RequestCallback callback) {
        MomentService service = createService(MomentService.class);
        request(service.fetchById(id), callback);
    }

    /**
     * Builds exactly the same body as publishMoment; only the id passed beside the body differs.
     * Any change to the body layout must be made in both methods to keep them in step.
     */
    public void updateMoment(String id, String text, List<MomentMedia> mediaList, int scope, List<String> topicTags, RequestCallback callback) {
        JSONObject body = new JSONObject();
        body.put(Hd47efa63._se_v1("").intern(), text);
        JSONArray mediaArr = new JSONArray();
        JSONArray filesArr = new JSONArray();
        if (mediaList != null) {
            for (MomentMedia media : mediaList) {
                JSONObject obj = new JSONObject();
                obj.put(Hd47efa63._se_v1("").intern(), media.kind);
                obj.put(Hd47efa63._se_v1("").intern(), media.path);
                obj.put(Hd47efa63._se_v1("").intern(), media.thumb_path == null ? "" : media.thumb_path);
                obj.put(Hd47efa63._se_v1("").intern(), media.duration);
                mediaArr.add(obj);
                filesArr.add(media.path);
            }
        }
        body.put(Hd47efa63._se_v1("").intern(), mediaArr);
        body.put(Hd47efa63._se_v1("").intern(), filesArr);
        body.put(Hd47efa63._se_v1("").intern(), scope);
        JSONArray topicArr = new JSONArray();
        if (topicTags != null) topicArr.addAll(topicTags);
        body.put(Hd47efa63._se_v1("").intern(), topicArr);

        MomentService service = createService(MomentService.class);
        request(service.updateMoment(id, body), callback);
    }

    /**
     * Result interface for uploadAndFetch. onError carries no detail about the failure.
     */
    public interface ResultCallback {
        void onSuccess(String result);

        void onError();
    }

    /**
     * The target URL joins the avatar base URL, a fixed segment, the current uid, another fixed
     * segment and the filename. For example, uid u1 and filename a.jpg give base + segment + "u1"
     * + segment + "a.jpg". With a null callback, both outcomes are dropped. onSuccess forwards
     * whatever string FileUploadModel reports, not the target built here.
     */
    public void uploadAndFetch(String filePath, String filename, ResultCallback callback) {
        String path = AppConfig.getInstance().getUid();
        String url = AvatarUrls.getBaseUrl() + Hd47efa63._se_v1("").intern() + path + Hd47efa63._se_v1("").intern() + filename;
        FileUploadModel.getInstance().upload(url, filePath, new FileUploadModel.UploadCallback() {
            @Override
            public void onError() {
                if (callback != null) callback.onError();
            }

            @Override
            public void onSuccess(String url) {
                if (callback != null) callback.onSuccess(url);
            }
        });
    }

    /**
     * Result interface for downloadFile. Both methods are invoked on the download's worker thread,
     * not on the caller's thread.
     */
    public interface DownloadCallback {
        void onSuccess(File file);
        void onError(String msg);
    }

    /**
     * All work runs on a newly started thread, so callers touching UI must switch threads inside
     * the callback. Each call builds its own OkHttpClient with a 60 s connect timeout and a 300 s
     * read timeout.
     */
    public void downloadFile(String fileUrl, DownloadCallback callback) {
        new Thread(() -> {
            try {
                String normalizedUrl = UriFileUtils.normalizeUrl(fileUrl);
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(chain -> {
                            Request request = chain.request().newBuilder()
                                    .addHeader(Hd47efa63._se_v1("").intern(), AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                                    .build();
                            return chain.proceed(request);
                        })
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(300, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder().url(normalizedUrl).build();
                // execute blocks the worker thread until the response headers arrive or a timeout
                // throws.
                Response response = client.newCall(request).execute();
                
                // A non-successful status or a missing body is reported with a fixed message. The
                // response is closed before returning.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    if (response != null) response.close();
                    callback.onError(Hd47efa63._se_v1("").intern());
                    return;
                }

                // Save to internal cache directory
                String filename = Hd47efa63._se_v1("").intern() + System.currentTimeMillis() + Hd47efa63._se_v1("").intern() + Math.abs(fileUrl.hashCode());
                // The name joins a fixed prefix, the current milliseconds, a fixed separator and
                // the absolute hash of the original, unnormalized URL. Two downloads of the same
                // URL in different milliseconds therefore write to separate files in the cache
                // directory.
                File outputFile = new File(core.AppContext.getInstance().getContext().getCacheDir(), filename);
                
                // try-with-resources closes both streams even if copying throws; such a failure
                // then reaches the outer catch.
                try (InputStream is = response.body().byteStream();
                     OutputStream os = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                }
                
                // The response is closed only after both streams are done, and then the written
                // file is handed to onSuccess.
                response.close();
                callback.onSuccess(outputFile);
            } catch (Exception e) {
                // Any exception, including connection, timeout and write errors, goes to onError
                // with its message, or with a fixed fallback when the message is null.
                callback.onError(e.getMessage() != null ? e.getMessage() : Hd47efa63._se_v1("").intern());
            }
        }).start();
    }
}
