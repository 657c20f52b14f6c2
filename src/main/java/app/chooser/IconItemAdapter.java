/*
 * Binds icon items to the LayoutIds.itemIcon layout: every bind sets dimming, tint and the shared
 * dialog icon style, then picks which image resource to show.
 */
package app.chooser;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.holder.IconItem;
import app.res.ColorRes;
import app.res.LayoutIds;
import app.res.ViewIds;
import dialog.DialogDefaults;

/** Adapter for icon chooser items. */
public class IconItemAdapter extends BaseQuickAdapter<IconItem, BaseViewHolder> {

    public IconItemAdapter() {
        super(LayoutIds.itemIcon);
    }

    @Override
    protected void convert(BaseViewHolder holder, IconItem item) {
        bindIcon(holder, item);
    }

    protected void bindIcon(BaseViewHolder holder, IconItem item) {
        ImageView iconView = holder.getView(ViewIds.iconIv);
        // Dimmed items are drawn at alpha 100 out of 255, about 39 percent opacity; all others are
        // fully opaque.
        iconView.setImageAlpha(item.dimmed ? 100 : 255);
        iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), ColorRes.iconTint)));
        DialogDefaults.applyIconStyle(iconView);
        // The alternate resource is used only when useAlternate is set and alternateResId is
        // non-zero. If useAlternate is false, or the alternate id is 0, the icon falls back to
        // resId.
        if (item.useAlternate) {
            if (item.alternateResId != 0) {
                iconView.setImageResource(item.alternateResId);
            } else {
                iconView.setImageResource(item.resId);
            }
        } else {
            iconView.setImageResource(item.resId);
        }
    }
}
