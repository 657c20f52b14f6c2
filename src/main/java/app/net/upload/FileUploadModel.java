/*
 * Uploads local files as multipart requests and builds remote storage paths for them, reporting
 * results through two callback interfaces. One instance is reached through getInstance. The
 * Retrofit client used for uploads is built lazily on first use and then shared. Both public
 * upload methods enter uploadFile with a retry count of zero, and a failed request is posted again
 * once on the main thread before the caller gets onError. buildFileUrl composes a URL locally,
 * while fetchFileUrl composes a path and asks the server for the URL through a separate service.
 */
package app.net.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.DateHelper;

import com.chat.base.base.WKBaseModel;
import com.chat.base.config.AvatarUrls;
import com.chat.base.config.AppConfig;
import com.chat.base.net.entity.UploadFileUrl;
import com.chat.base.net.entity.UploadResultEntity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import app.callback.FileUrlService;
import app.callback.JsonConverterFactory;
import app.callback.RequestCallback;
import app.callback.RequestInterceptor;
import app.callback.ResponseInterceptor;
import app.callback.SslUtils;

public class FileUploadModel extends WKBaseModel {

    /**
     * Gets either the path returned by the server, or onError when url or path is empty or when
     * both attempts have failed.
     */
    public interface UploadCallback {
        void onSuccess(String path);

        void onError();
    }

    /**
     * url is null when the lookup fails or localPath is empty; path is the generated storage path,
     * null only when localPath is empty.
     */
    public interface UrlCallback {
        void onResult(String url, String path);
    }

    /**
     * Volatile so that the double-checked locking in getService hands a fully built instance to
     * other threads.
     */
    private static volatile Retrofit retrofit;

    /**
     * The holder is initialised on the first call to getInstance, which gives a lazily created
     * singleton without explicit locking.
     */
    private abstract static class InstanceHolder {
        static final FileUploadModel instance = new FileUploadModel();
    }

    public static FileUploadModel getInstance() {
        return InstanceHolder.instance;
    }

    private FileUploadModel() {
    }

    /**
     * Only the Retrofit instance is cached, and a new service proxy is created on each call. The
     * base URL is read once, when the first upload builds the client, so later changes to it are
     * not picked up here.
     */
    private static UploadService getService() {
        if (retrofit == null) {
            synchronized (FileUploadModel.class) {
                if (retrofit == null) {
                    // The long read timeout (900 s) and write timeout (300 s) allow for large
                    // files. Both interceptors are added to every upload request made through this
                    // client.
                    OkHttpClient uploadClient = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(900, TimeUnit.SECONDS)
                            .writeTimeout(300, TimeUnit.SECONDS)
                            .addInterceptor(new RequestInterceptor())
                            .addInterceptor(new ResponseInterceptor())
                            .build();

                    retrofit = new Retrofit.Builder()
                            .baseUrl(AvatarUrls.getBaseUrl())
                            .client(uploadClient)
                            .addConverterFactory(JsonConverterFactory.Companion.create())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit.create(UploadService.class);
    }

    /**
     * retryCount counts the attempts already made: 0 on the first call and 1 on the single retry.
     */
    private void uploadFile(String url, String path, Object tag, UploadCallback callback, int retryCount) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        MediaType mediaType = MediaType.Companion.parse(Hd47efa63._se_v1("").intern());
        File file = new File(path);
        RequestBody requestFile = RequestBody.Companion.create(file, mediaType);
        // The streamed file body is wrapped together with the caller's tag before it goes into the
        // form part.
        ProgressRequestBody pr = new ProgressRequestBody(requestFile, tag);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData(Hd47efa63._se_v1("").intern(), file.getName(), pr);

        request(getService().upload(url, multipartBody), new RequestCallback<UploadResultEntity>() {

            @Override
            public void onSuccess(UploadResultEntity result) {
                if (callback != null) {
                    callback.onSuccess(result.path);
                }
            }
            @Override
            public void onFailure(int errorCode, String error) {
                // Retry once after a second before reporting the error
                if (retryCount < 1) {
                    // With retryCount 0 the delayed call runs with retryCount 1, so a second
                    // failure falls to the else branch and reaches onError.
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            uploadFile(url, path, tag, callback, retryCount + 1), 1000);
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * Builds the URL without a network call and returns null if localPath, channelId or the
     * configured app id is empty. The path segments are app id, channel type, channel id, current
     * millis and extension; a channelType of 2 appears as the text 2.
     */
    public String buildFileUrl(String channelId, byte channelType, String localPath) {
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(channelId)) {
            return null;
        }
        String appId = AppConfig.getInstance().getAppId();
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        String name = new File(localPath).getName();
        int dot = name.lastIndexOf(Hd47efa63._se_v1("").intern());
        // When the file name has no separator, the fallback string is used as the extension.
        String ext = dot >= 0 ? name.substring(dot + 1) : Hd47efa63._se_v1("").intern();
        String delim = Hd47efa63._se_v1("").intern();
        String uploadPath = delim + appId + delim + channelType + delim + channelId + delim
                + DateHelper.getInstance().currentMillis() + Hd47efa63._se_v1("").intern() + ext;
        return AvatarUrls.getBaseUrl() + Hd47efa63._se_v1("").intern() + uploadPath;
    }


    /**
     * Unlike buildFileUrl, the path leaves out the app id and channelId is not checked. The
     * generated path is passed back on success and on failure, so a caller still has it when url
     * is null.
     */
    public void fetchFileUrl(String channelId, byte channelType, String localPath, UrlCallback callback) {
        if (TextUtils.isEmpty(localPath)) {
            if (callback != null) callback.onResult(null, null);
            return;
        }
        File file = new File(localPath);
        String name = file.getName();
        int dot = name.lastIndexOf(Hd47efa63._se_v1("").intern());
        // With no separator, lastIndexOf gives -1 and substring(0) makes the whole file name the
        // extension.
        String ext = name.substring(dot + 1);
        String delim = Hd47efa63._se_v1("").intern();
        String path = delim + channelType + delim + channelId + delim
                + DateHelper.getInstance().currentMillis() + Hd47efa63._se_v1("").intern() + ext;
        String target = AvatarUrls.getBaseUrl() + Hd47efa63._se_v1("").intern() + path;
        request(createService(FileUrlService.class).getUrl(target), new RequestCallback<UploadFileUrl>() {
            @Override
            public void onSuccess(UploadFileUrl result) {
                if (callback != null) {
                    callback.onResult(result.url, path);
                }
            }
            @Override
            public void onFailure(int errorCode, String error) {
                if (callback != null) {
                    callback.onResult(null, path);
                }
            }
        });
    }


    public void upload(String url, String path, Object tag, UploadCallback callback) {
        uploadFile(url, path, tag, callback, 0);
    }

    /**
     * Uses the file path itself as the tag.
     */
    public void upload(String url, String path, UploadCallback callback) {
        upload(url, path, path, callback);
    }
}
