/*
 * Binds each default avatar to a list row. The quick adapter inflates the item layout and calls
 * convert for each item, and convert hands off to bindAvatar. bindAvatar sizes the avatar, loads
 * its image from the URL and shows the selection marker from the selected flag.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.user.entity.DefaultAvatar;

import java.util.List;

import picker.ImageLoader;

import app.res.LayoutIds;
import app.res.ViewIds;

public class AvatarAdapter extends BaseQuickAdapter<DefaultAvatar, BaseViewHolder> {


    public AvatarAdapter(List<DefaultAvatar> data) {
        super(LayoutIds.defaultAvatarItem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DefaultAvatar item) {

        bindAvatar(helper, item);
    }


    /**
     * Protected and non-final, so a subclass can replace the row binding while convert still calls
     * it.
     */
    protected void bindAvatar(BaseViewHolder holder, DefaultAvatar avatar) {
        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        avatarView.setSize(76.0F);
        ImageLoader.getInstance().loadImage(this.getContext(), avatar.avatar_url, "", avatarView.imageView);
        holder.setVisible(ViewIds.selectedView, avatar.selected);
    }


}
