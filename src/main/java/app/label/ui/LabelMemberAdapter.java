/*
 * Binds each label member into a row with a round avatar, a display name and the uid. Taps on the
 * row's action view go to an optional listener set through setOnMemberClickListener.
 */
package app.label.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.config.AvatarConfig;
import com.chat.uikit.label.entity.LabelMember;

import app.avatar.AvatarModel;
import app.res.LayoutIds;
import app.res.ViewIds;

public class LabelMemberAdapter extends BaseQuickAdapter<LabelMember, BaseViewHolder> {

    private OnMemberClickListener listener;

    public LabelMemberAdapter() {
        super(LayoutIds.itemLabelMember);
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelMember member) {

        ImageView avatar = holder.getView(ViewIds.avatarIv);
        // The avatar URL is derived from the member's uid, and Glide loads it with a circle crop.
        Glide.with(avatar.getContext())
                .load(new AvatarModel(AvatarConfig.getAvatarUrl(member.uid), ""))
                .circleCrop()
                .into(avatar);

        // Falls back to the uid when the name is null or empty.
        holder.setText(ViewIds.nameTv, TextUtils.isEmpty(member.name) ? member.uid : member.name);
        holder.setText(ViewIds.uidTv, member.uid != null ? member.uid : "");

        // The click listener is replaced on each bind, so a recycled row reports the member it
        // currently shows.
        holder.getView(ViewIds.actionTv).setOnClickListener(view -> dispatchClick(member, holder, view));
    }

    private void dispatchClick(LabelMember member, BaseViewHolder holder, View view) {

        // The position is read at click time, so it follows later moves; it is
        // RecyclerView.NO_POSITION when the holder is no longer bound.
        if (listener != null) listener.onMemberClick(member, holder.getBindingAdapterPosition());
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {

        this.listener = listener;
    }

    public interface OnMemberClickListener {
        void onMemberClick(LabelMember member, int position);
    }
}
