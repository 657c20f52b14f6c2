/*
 * Binds each icon-and-text item of one group into its grid cell, using the item's icon resource
 * and title.
 */
package app.grouplist;

import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.holder.IconTextItem;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

public class IconTextAdapter extends BaseQuickAdapter<IconTextItem, BaseViewHolder> {

    int itemWidth;

    public IconTextAdapter(List<IconTextItem> list, int width) {
        super(LayoutIds.itemIconText, list);
        this.itemWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder holder, IconTextItem model) {
        holder.setImageResource(ViewIds.itemIcon, model.iconRes);
        holder.setText(ViewIds.itemText, model.title);
        // Only this particular icon gets a tint
        if (model.iconRes == DrawableIds.tintedIcon) {
            ImageView image = holder.getView(ViewIds.itemIcon);
            // The tint colour is read from resources through ContextCompat every time that icon is
            // bound.
            image.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), ColorRes.iconTint)));
        }
        // Sets the item layout's height to wrap its content on each bind, replacing whatever
        // height the inflated layout params carried.
        holder.getView(ViewIds.itemLayout).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
