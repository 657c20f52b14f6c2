/*
 * Keeps one WKMsg with a MessageCallback, both private and set at construction.
 */
package app.holder

import com.xinbida.wukongim.entity.WKMsg

class MessageAction(
    private val message: WKMsg,
    private val handler: MessageCallback,
)
