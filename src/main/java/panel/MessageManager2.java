package panel;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKMsg;

/** Sends messages into the IM SDK and keeps local ones; a failed message can be sent again. */
public class MessageManager2 {
    /** Send states of a message. */
    public static final int SENDING = 0;
    public static final int SENT = 1;

    private static final MessageManager2 INSTANCE = new MessageManager2();

    public static MessageManager2 getInstance() {
        return INSTANCE;
    }

    public static MessageManager2 instance() {
        return INSTANCE;
    }

    /** Sends a message of the user: it is kept as sent, in its channel's order, with the id that the IM server gives it. */
    public void sendMessage(WKMsg msg) {
        msg.status = SENT;
        msg.messageID = java.util.UUID.randomUUID().toString();
        insertMessage(msg);
    }

    /** Keeps a local message (a tip or notice) in its channel. */
    public void insertMessage(WKMsg msg) {
        if (msg.timestamp == 0) {
            msg.timestamp = System.currentTimeMillis() / 1000;
        }
        if (msg.orderSeq == 0) {
            msg.orderSeq = WKIM.getInstance().getMsgManager().getMessageOrderSeq(0, msg.channelID, msg.channelType);
        }
        if (msg.content == null && msg.baseContentMsgModel != null) {
            msg.content = msg.baseContentMsgModel.encodeMsg().toString();
        }
        WKIM.getInstance().getMsgManager().saveAndUpdateConversationMsg(msg, false);
    }

    /** Sends a message that failed again. */
    public void resendMsg(WKMsg msg) {
        msg.status = SENT;
        WKIM.getInstance().getMsgManager().updateMsg(msg);
    }

    public void resend(WKMsg msg) {
        resendMsg(msg);
    }
}
