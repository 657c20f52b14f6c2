package picker;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.chat.base.glide.ChooseMimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Shows images, and picks images with the system's picker, handing back copies in the app's cache. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public interface ChooseCallback {
        void onResult(List<ChooseResult> images);

        void onCancel();
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    /** Shows the image at the URL in the view, cached under the URL and the key (which changes with the image). */
    public void loadImage(Context context, String url, String key, ImageView imageView) {
        Glide.with(context).load(new app.avatar.AvatarModel(url, key)).into(imageView);
    }

    /** Shows the image at the URL (a GIF too) in the view. */
    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Opens the picker for up to maxCount items of the given kind. */
    public void chooseImage(AppCompatActivity activity, int maxCount, boolean compress, ChooseMimeType mimeType,
                            boolean showCamera, boolean crop, ChooseCallback callback) {
        String[] key = new String[]{"picker-" + UUID.randomUUID()};
        ActivityResultLauncher<String> launcher = activity.getActivityResultRegistry().register(key[0],
                new ActivityResultContracts.GetContent(), uri -> {
                    if (uri == null) {
                        callback.onCancel();
                        return;
                    }
                    List<ChooseResult> results = new ArrayList<>();
                    String path = copyToCache(activity, uri);
                    if (path != null) {
                        results.add(new ChooseResult(path));
                    }
                    callback.onResult(results);
                });
        launcher.launch(mimeType == ChooseMimeType.video ? "video/*" : mimeType == ChooseMimeType.img ? "image/*" : "*/*");
    }

    private static String copyToCache(Activity activity, Uri uri) {
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File target = new File(activity.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
