package app.avatar;

import com.bumptech.glide.load.model.GlideUrl;

/** An avatar for Glide: its URL, cached under the URL and a key that changes when the avatar does. */
public class AvatarModel extends GlideUrl {
    private final String key;

    public AvatarModel(String url, String key) {
        super(url);
        this.key = key == null ? "" : key;
    }

    @Override
    public String getCacheKey() {
        return super.getCacheKey() + key;
    }
}
