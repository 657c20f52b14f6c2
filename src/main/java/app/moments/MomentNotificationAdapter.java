package app.moments;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.moments.entity.MomentNotification;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** Moment notices: who and what, when; an unread one in bold. */
public class MomentNotificationAdapter extends BaseQuickAdapter<MomentNotification, BaseViewHolder> {
    public MomentNotificationAdapter() {
        super(R.layout.item_global_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, MomentNotification item) {
        holder.setText(R.id.nameTv, item.from_name);
        holder.setText(R.id.contentTv, item.content);
        holder.setText(R.id.timeTv, item.created_at);
        ((TextView) holder.getView(R.id.contentTv)).setTypeface(null, item.flagged ? Typeface.NORMAL : Typeface.BOLD);
        holder.setGone(R.id.avatarView, true);
    }
}
