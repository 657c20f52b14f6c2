/*
 * Binds each label into a row that shows its name, a formatted member count and its creation time.
 */
package app.label.ui;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.label.entity.Label;

import app.res.LayoutIds;
import app.res.StringRes;
import app.res.ViewIds;

public class LabelAdapter extends BaseQuickAdapter<Label, BaseViewHolder> {

    public LabelAdapter() {
        super(LayoutIds.itemLabel);
    }

    @Override
    protected void convert(BaseViewHolder holder, Label label) {

        // A null or empty name, and likewise a null creation time below, shows as an empty string.
        holder.setText(ViewIds.nameTv, TextUtils.isEmpty(label.name) ? "" : label.name);
        holder.setText(ViewIds.countTv, holder.itemView.getContext().getString(StringRes.memberCount, label.member_count));
        holder.setText(ViewIds.timeTv, label.created_at != null ? label.created_at : "");
    }
}
