/*
 * Renders each sticker item in a list by loading its image URL, resolved through AvatarUrls, into
 * the row's image view.
 */
package app.sticker.ui;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.sticker.entity.StickerItem;

import picker.ImageLoader;

import app.res.LayoutIds;
import app.res.ViewIds;

public class StickerItemAdapter extends BaseQuickAdapter<StickerItem, BaseViewHolder> {
    public StickerItemAdapter() {
        super(LayoutIds.stickerItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerItem item) {
        loadStickerImage(helper, item);
    }

    /**
     * Being protected, it can be overridden by subclasses; the loader receives the image view's
     * own context.
     */
    protected void loadStickerImage(BaseViewHolder helper, StickerItem item) {
        ImageView sticker = (ImageView) helper.getView(ViewIds.stickerImage);
        ImageLoader.get().load(sticker.getContext(), AvatarUrls.resolveUrl(item.image_url), sticker);
    }
}
