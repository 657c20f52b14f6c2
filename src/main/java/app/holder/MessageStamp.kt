/*
 * Keeps a channel id, a clientMsgNo string and a Long timestamp, all private and immutable.
 */
package app.holder

class MessageStamp(
    private val channelId: String,
    private val clientMsgNo: String,
    private val timestamp: Long,
)
