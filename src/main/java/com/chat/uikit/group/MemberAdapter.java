package com.chat.uikit.group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.xinbida.wukongim.entity.WKChannel;

import java.util.List;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The members of a group being made: avatar and name; a tap on one removes it. */
public class MemberAdapter extends BaseQuickAdapter<WKChannel, BaseViewHolder> {
    public interface OnRemoveListener {
        void onRemove(int position);
    }

    public MemberAdapter(List<WKChannel> members, OnRemoveListener listener) {
        super(R.layout.item_group_member, members);
        setOnItemClickListener((adapter, view, position) -> listener.onRemove(position));
    }

    @Override
    protected void convert(BaseViewHolder holder, WKChannel channel) {
        AvatarView avatarView = holder.getView(R.id.avatarView);
        avatarView.showAvatar(channel);
        holder.setText(R.id.nameTv, channel.channelName != null ? channel.channelName : channel.channelID);
    }
}
