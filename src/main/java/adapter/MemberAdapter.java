package adapter;

import android.text.format.DateFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.entity.GlobalMessage;
import com.chat.base.ui.components.AvatarView;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The messages of one member: the member's avatar and name, each message's text and time. */
public class MemberAdapter extends BaseQuickAdapter<GlobalMessage, BaseViewHolder> {
    private final String memberName;
    private final String avatarCacheKey;

    public MemberAdapter(String memberName, String avatarCacheKey) {
        super(R.layout.item_global_message);
        this.memberName = memberName;
        this.avatarCacheKey = avatarCacheKey;
    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalMessage item) {
        holder.setText(R.id.nameTv, memberName);
        holder.setText(R.id.contentTv, item.payload == null ? "" : item.payload.getString("content"));
        holder.setText(R.id.timeTv, DateFormat.format("yyyy-MM-dd HH:mm", item.timestamp * 1000));
        AvatarView avatarView = holder.getView(R.id.avatarView);
        avatarView.showAvatarById(item.channel.channel_id, item.channel.channel_type);
    }
}
