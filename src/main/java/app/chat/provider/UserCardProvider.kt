/*
 * Binds a user-card message and holds an add-friend flow for it. convert builds the label from the
 * channel's remark or name, shows it, and configures an o_2 chain on the content view whose d
 * lambda runs the flow. The flow looks up the user's short_no through ChannelInfoCache, searches
 * it with UserSearchService to get a vercode, and asks for a verification message in an input
 * dialog. It then calls FriendModel.applyAddFriend. Each failed step ends in a toast.
 */
package app.chat.provider

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import dialog.DialogDefaults
import app.channel.ChannelInfoCache
import app.friend.FriendModel
import app.model.ChatMessageItem
import app.res.LayoutIds
import app.res.StringRes
import app.res.ViewIds
import app.search.UserSearchService
import app.util.DialogManager
import app.util.ToastHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msg.ChatAdapter
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.base.views.o_2
import com.xinbida.wukongim.WKIM

class UserCardProvider : WKChatBaseProvider() {
    override fun convert(helper: BaseViewHolder, uiChatMsgItemEntity: ChatMessageItem) {
        super.convert(helper, uiChatMsgItemEntity)
        val channelManager = WKIM.getInstance().channelManager

        val message = uiChatMsgItemEntity.message
        // If getChannel returns null, name is empty and the formatted text gets an empty
        // placeholder.
        val wkChannel = channelManager.getChannel(message.channelID, message.channelType)
        val name: String = if (wkChannel != null) {
            // A non-empty remark always wins over the channel name.
            if (TextUtils.isEmpty(wkChannel.channelRemark)) wkChannel.channelName else wkChannel.channelRemark
        } else ""

        // addMsg serves both as the row text and as the text handed to f below.
        val addMsg = String.format(context.getString(StringRes.chat_user_card_add_friend), name)

        helper.setText(ViewIds.contentTv, addMsg)

        o_2().e(DialogDefaults.ic_baseline_account_circle_24)
            .h(true)
            .g(context.getString(StringRes.chat_user_card_title))
            .f(addMsg)
            .c(helper.getView(ViewIds.contentTv))
            .d { _, _ ->
                (getAdapter() as ChatAdapter).K0().C()
                // The message's channelID is used as the user id for both the profile lookup and
                // the friend application.
                val channel = uiChatMsgItemEntity.message.channelID
                ChannelInfoCache.getInstance().getUserInfo(channel, "") { _, _, userInfo ->
                    val shortNo = userInfo?.short_no
                    // Without a short_no the user cannot be searched, so the flow stops with
                    // friend_cannot_add.
                    if (shortNo != null && shortNo.isNotEmpty()) {
                        // 通过 shortNo 查询用户详情，提取 vercode 后发起好友申请
                        UserSearchService.instance().searchUser(shortNo) { code, _, response ->
                            val vercode = response?.data?.vercode
                            // Both code 200 and a non-empty vercode are required; any other
                            // response ends with the same friend_cannot_add toast as a missing
                            // short_no.
                            if (code == 200 && !vercode.isNullOrEmpty()) {
                                // The text entered in this dialog becomes the message sent with
                                // applyAddFriend, alongside the vercode from the search.
                                DialogManager.getInstance()
                                    .showInputDialog(
                                        context,
                                        context.getString(StringRes.friend_verify_title),
                                        context.getString(StringRes.friend_verify_send),
                                        "",
                                        context.getString(StringRes.friend_verify_send),
                                        20
                                    ) { msg ->
                                        FriendModel.getInstance().applyAddFriend(channel, vercode, msg) { ret, resp ->
                                            if (ret == 200) {
                                                ToastHelper.getInstance().showToast(context.getString(StringRes.friend_request_sent))
                                            } else {
                                                // On failure, the resp value from applyAddFriend is
                                                // shown as given.
                                                ToastHelper.getInstance().showToast(resp)
                                            }
                                        }
                                    }
                            } else {
                                ToastHelper.getInstance().showToast(context.getString(StringRes.friend_cannot_add))
                            }
                        }
                    } else {
                        ToastHelper.getInstance().showToast(context.getString(StringRes.friend_cannot_add))
                    }
                }
            }
    }


    /**
     * Returning null here leaves the row to the layout named by layoutId.
     */
    override fun X(parentView: ViewGroup, fromType: WKChatIteMsgFromType): View? {
        return null
    }


    override fun t0(position: Int, v: View, data: ChatMessageItem, fromType: WKChatIteMsgFromType) {

    }

    override val layoutId: Int get() {
        return LayoutIds.chat_item_user_card
    }

    /**
     * -9 is the item view type that ties this provider to user-card rows.
     */
    override val itemViewType: Int get() {
        return -9
    }
}
