/*
 * Binds sticker package rows: cover image, name, item count and an optional action button. A
 * PackageActionListener, set through setListener, supplies the button label and receives clicks
 * with the row's adapter position; without one the button is hidden. Only rows bound after
 * setListener pick up the listener, so it must be set before the rows bind.
 */
package app.sticker.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.Hd47efa63;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AvatarUrls;
import com.chat.uikit.sticker.entity.StickerPackage;

import picker.ImageLoader;

import app.res.LayoutIds;
import app.res.ViewIds;

public class StickerPackageAdapter extends BaseQuickAdapter<StickerPackage, BaseViewHolder> {
    private PackageActionListener listener;

    public StickerPackageAdapter() {
        super(LayoutIds.stickerPackageItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerPackage item) {
        bindPackage(helper, item);
    }

    protected void bindPackage(BaseViewHolder helper, StickerPackage item) {
        ImageView cover = (ImageView) helper.getView(ViewIds.packageCover);
        TextView name = (TextView) helper.getView(ViewIds.packageName);
        TextView count = (TextView) helper.getView(ViewIds.packageCount);
        Button action = (Button) helper.getView(ViewIds.packageAction);

        // Falls back to the first item's image when the package has no cover; for example
        // cover_url "" with items [a, b] uses a.image_url. If both are missing, no image load is
        // started.
        String coverUrl = item.cover_url;
        if ((coverUrl == null || coverUrl.isEmpty()) && item.items != null && !item.items.isEmpty()) {
            coverUrl = item.items.get(0).image_url;
        }
        if (coverUrl != null && !coverUrl.isEmpty()) {
            ImageLoader.get().load(cover.getContext(), AvatarUrls.resolveUrl(coverUrl), cover);
        }
        // A null name shows as empty text instead of reaching setText as null.
        name.setText(item.name == null ? "" : item.name);
        count.setText(String.valueOf(item.item_count) + Hd47efa63._se_v1("").intern());
        if (listener != null) {
            action.setText(listener.labelFor(item));
            action.setOnClickListener(view -> onPackageClicked(item, helper, view));
        } else {
            action.setVisibility(View.GONE);
        }
    }

    /**
     * The position is read at click time through getAdapterPosition rather than captured at bind
     * time, so it reflects moves made since binding.
     */
    private void onPackageClicked(StickerPackage item, BaseViewHolder helper, View view) {
        listener.onPackageAction(item, helper.getAdapterPosition());
    }

    public void setListener(PackageActionListener listener) {
        this.listener = listener;
    }

    public interface PackageActionListener {
        String labelFor(StickerPackage item);

        void onPackageAction(StickerPackage item, int position);
    }
}
