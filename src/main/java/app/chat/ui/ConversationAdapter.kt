/*
 * Binds conversation rows in a list: each row gets an icon whose background depends on the item's
 * kind, a title, an unread counter shown only for positive counts, an optional avatar, and a
 * divider whose visibility depends on whether the row is last. convert hands all work to bindItem,
 * which also reads the adapter's data list to tell the last row apart.
 */
package app.chat.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import apkmanager.stringen.v1.Hd47efa63

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.ui.components.AvatarView
import com.chat.base.ui.components.CounterView

import app.holder.ConversationItem

import app.res.ColorRes
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.ViewIds

class ConversationAdapter : BaseQuickAdapter<ConversationItem, BaseViewHolder>(LayoutIds.conversation_item) {

    override fun convert(holder: BaseViewHolder, item: ConversationItem) {
        bindItem(holder, item)
    }

    protected fun bindItem(holder: BaseViewHolder, item: ConversationItem) {
        holder.setImageResource(ViewIds.iconImage, item.iconRes)
        val iconImage = holder.getView<ImageView>(ViewIds.iconImage)
        // Kind is matched against two helper-produced strings; any other value falls through to
        // the else branch.
        if (Hd47efa63._se_v1("") == item.kind) {
            iconImage.setBackgroundResource(ResourceIds.iconBackgroundPrimary)
        } else if (Hd47efa63._se_v1("") == item.kind) {
            iconImage.setBackgroundResource(ResourceIds.iconBackgroundSecondary)
        } else {
            // Resource 0 clears the background, so a recycled row does not keep the previous
            // item's background.
            iconImage.setBackgroundResource(0)
        }
        holder.setText(ViewIds.titleText, item.title)

        val unreadCounter = holder.getView<CounterView>(ViewIds.unreadCounter)
        unreadCounter.setColors(
            ColorRes.counterBackground,
            ColorRes.counterText
        )
        unreadCounter.setCount(item.count, true)
        // A count of zero or less hides the counter without reserving space in the row.
        unreadCounter.setVisibility(if (item.count > 0) View.VISIBLE else View.GONE)

        val avatarView = holder.getView<AvatarView>(ViewIds.avatarView)
        avatarView.setSize(40f)

        // TextUtils.isEmpty treats null and empty text alike, so both hide the avatar layer.
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            holder.setVisible(ViewIds.avatarLayer, true)
            holder.setVisible(ViewIds.avatarOverlay, true)
            avatarView.showAvatar(item.avatarUrl, 1.toByte())
        } else {
            holder.setVisible(ViewIds.avatarLayer, false)
        }

        // The divider is hidden on every row except the last one
        holder.setGone(ViewIds.dividerView, holder.bindingAdapterPosition != data.size - 1)
    }
}
