/*
 * Media helpers. One copies a content URI into the app cache. The others turn a raw media
 * reference into something the image loader accepts. normalizeUrl leaves references that start
 * with either of two fixed prefixes untouched, and URL-encodes those with a third prefix behind
 * the avatar base URL. Everything else goes through AvatarUrls.toFullUrl. resolveMedia builds on
 * that. A normalized URL containing a fixed marker becomes a GlideUrl carrying the current token
 * as a header. A raw value with a fixed prefix becomes a File. Anything else is returned as the
 * normalized string.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import apkmanager.stringen.v1.Hd47efa63;

import com.chat.base.config.AppConfig;
import com.chat.base.config.AvatarUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.GlideUrl;

public abstract class UriFileUtils {
    /**
     * Returns the copied file, or null if the stream can't be opened or any exception occurs while
     * resolving, opening or copying.
     */
    public static File copyUriToCache(Context context, Uri uri, String prefix) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String mimeType = resolver.getType(uri);
            // This default extension is replaced only when the MIME type maps to a non-empty
            // extension.
            String ext = Hd47efa63._se_v1("").intern();
            if (mimeType != null) {
                String fromMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (!TextUtils.isEmpty(fromMime)) {
                    ext = fromMime;
                }
            }
            // The name joins the prefix, the current time in milliseconds and the extension, so
            // calls made at different moments get distinct names.
            File dest = new File(context.getCacheDir(), prefix + System.currentTimeMillis() + "" + ext);
            try (
                 InputStream in = resolver.openInputStream(uri);
                 OutputStream out = new FileOutputStream(dest)) {
                // A null stream from the resolver makes the whole call return null.
                if (in == null) return null;
                byte[] buf = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read reports no more bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                return dest;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean containsMarker(String raw) {
        return !TextUtils.isEmpty(raw) && raw.contains(Hd47efa63._se_v1("").intern());
    }

    public static boolean startsWithPrefix(String raw) {
        return !TextUtils.isEmpty(raw) && raw.startsWith(Hd47efa63._se_v1("").intern());
    }

    // Marked URLs get a header-carrying model, prefixed paths a local file, the rest stays a URL string.
    public static Object resolveMedia(String raw) {
        String normalized = normalizeUrl(raw);
        // Marker detection looks at the normalized form, while the file-prefix check below looks
        // at the raw value.
        if (containsMarker(normalized)) {
            // The header value is the current token, or an empty string when none is set, so the
            // header is added either way.
            LazyHeaders filters = new LazyHeaders.Builder()
                    .addHeader(Hd47efa63._se_v1("").intern(),
                       AppConfig.getInstance().getToken() == null ? "" : AppConfig.getInstance().getToken())
                    .build();
            return new GlideUrl(normalized, filters);
        }
        if (startsWithPrefix(raw)) {
            return new File(raw);
        }
        return normalized;
    }

    public static String normalizeUrl(String raw) {
        String separator = Hd47efa63._se_v1("").intern();
        // Null and empty input are returned unchanged before any prefix check.
        if (TextUtils.isEmpty(raw)) return raw;
        if (raw.startsWith(Hd47efa63._se_v1("").intern())
                || raw.startsWith(Hd47efa63._se_v1("").intern())) {
            return raw;
        }
        if (raw.startsWith(Hd47efa63._se_v1("").intern())) {
            try {
                // The whole raw value, prefix included, is URL-encoded with a fixed charset name
                // and appended to the avatar base URL after a fixed separator.
                return AvatarUrls.baseUrl + separator
                        + URLEncoder.encode(raw, Hd47efa63._se_v1("").intern());
            } catch (UnsupportedEncodingException e) {
                // If that charset name is rejected, the raw value is appended unencoded.
                return AvatarUrls.baseUrl + separator + raw;
            }
        }
        return AvatarUrls.toFullUrl(raw);
    }
}
