/*
 * Binds each row of a chat chooser list to the LayoutIds.itemChooseChat layout. A full bind fills
 * the checkbox, name, avatar and the visibility of the badge, checkbox and status views. A partial
 * bind with payloads only refreshes the checkbox's checked state and background. When a
 * conversation has no channel object yet, the row shows an avatar by id and asks the channel
 * manager to fetch the channel, so a later full bind can show the name and flags.
 */
package app.chooser;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.base.ui.components.CheckBox;
import com.chat.uikit.chat.ChooseChatActivity;
import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKUIConversationMsg;
import com.xinbida.wukongim.manager.ChannelManager;

import java.util.List;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.UiUtils;

/** Adapter for choose chat list items with checkbox selection. */
public class ChooseChatAdapter extends BaseQuickAdapter<ChooseChatActivity.ChatSelectItem, BaseViewHolder> {

    public ChooseChatAdapter(List<ChooseChatActivity.ChatSelectItem> items) {
        super(LayoutIds.itemChooseChat, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseChatActivity.ChatSelectItem item) {
        bindChatItem(holder, item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChooseChatActivity.ChatSelectItem item, List payloads) {
        bindChatPayload(holder, item, payloads);
    }

    /**
     * Checkbox styling is applied again on every full bind because holders are recycled between
     * items. Both the checked mark and the filled background follow item.selected, so an
     * unselected item draws neither.
     */
    protected void bindChatItem(BaseViewHolder holder, ChooseChatActivity.ChatSelectItem item) {

        CheckBox checkBox = holder.getView(ViewIds.checkBox);
        checkBox.setResId(getContext(), DrawableIds.checkIcon);
        checkBox.setDrawBackground(item.selected);
        checkBox.setHasBorder(true);
        checkBox.setStrokeWidth(UiUtils.dpToPixels(2f));
        checkBox.setBorderColor(ContextCompat.getColor(getContext(), ColorRes.borderColor));
        checkBox.setSize(24);
        checkBox.setColor(ContextCompat.getColor(getContext(), ColorRes.checkBoxFill), ContextCompat.getColor(getContext(), ColorRes.checkBoxMark));
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setChecked(item.selected, true);

        AvatarView avatarView = holder.getView(ViewIds.avatarView);
        if (item.conversation.getWkChannel() != null) {
            String remark = item.conversation.getWkChannel().channelRemark;
            // A non-empty remark wins over the channel name; a null or empty remark falls back to
            // channelName.
            String channelName = TextUtils.isEmpty(remark) ? item.conversation.getWkChannel().channelName : remark;
            holder.setText(ViewIds.nameTv, channelName);
            avatarView.showAvatar(item.conversation.getWkChannel());
            holder.setGone(ViewIds.badgeView, !item.badged);

            // The checkbox is hidden when the item is checkable or badged, so it shows only when
            // both flags are false; for example checkable=false and badged=true hides it while the
            // badge shows.
            boolean hideCheckBox = item.checkable || item.badged;
            holder.setGone(ViewIds.checkBox, hideCheckBox);

            // The status view appears only for checkable items, the opposite of the checkbox in
            // the checkable case.
            boolean hideStatusView = !item.checkable;
            holder.setGone(ViewIds.statusView, hideStatusView);

        } else {
            // This branch leaves the name text and the badge untouched and uses only the
            // conversation's id and type.
            WKUIConversationMsg conversation = item.conversation;
            avatarView.showAvatarById(conversation.channelID, conversation.channelType);

            // Channel info is not cached yet, so request it
            ChannelManager channelManager = WKIM.getInstance().getChannelManager();
            // The fetch is issued on every bind for as long as the channel object stays null.
            channelManager.fetchChannelInfo(conversation.channelID, conversation.channelType);

            holder.setGone(ViewIds.statusView, true);

            // Whatever the item's flags, this branch shows the checkbox and hides the status view.
            holder.setGone(ViewIds.checkBox, false);

        }
    }

    /**
     * Runs BaseQuickAdapter's own payload convert first. It then casts the first payload to
     * ChatSelectItem and, only when it is non-null, syncs the checkbox with data.selected without
     * rebinding the rest of the row.
     */
    protected void bindChatPayload(BaseViewHolder holder, ChooseChatActivity.ChatSelectItem data, List payloads) {
        super.convert(holder, data, payloads);
        if ((ChooseChatActivity.ChatSelectItem) payloads.get(0) != null) {
            CheckBox checkBox = holder.getView(ViewIds.checkBox);
            checkBox.setChecked(data.selected, true);
            checkBox.setDrawBackground(data.selected);
        }
    }
}
