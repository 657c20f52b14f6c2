package app.cast.media;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

/** The artwork of the media in the Cast notification: its address, and the bitmap once it has loaded. */
final class ArtworkHolder {

    final Uri a;

    Bitmap b;

    ArtworkHolder(final WebImage image) {
        this.a = (image == null) ? null : image.getUrl();
    }
}
