/*
 * Holds one chat list row: its view type, the channel and message it may show, and the text that
 * title and footer rows display.
 */
package chat.messagelist

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chat.base.entity.GlobalChannel
import com.chat.base.entity.GlobalMessage

class MessageListItem(override val itemType: Int, val channel: GlobalChannel?, val message: GlobalMessage?, val text: String) :
    MultiItemEntity {
    val rawType: Int
        get() = itemType

    companion object
}
