/*
 * Pairs a numeric id and a label with a handler that receives a WKMsg along with a
 * ChatMessageSender.
 */
package app.holder

import app.chat.ChatMessageSender
import com.xinbida.wukongim.entity.WKMsg

class ChatMenuItem(
    val id: Int,
    val label: String,
    val handler: MessageHandler,
) {
    val subtitle: String = ""
    val hint: String = ""

    interface MessageHandler {
        fun onMessage(message: WKMsg, sender: ChatMessageSender)
    }
}
