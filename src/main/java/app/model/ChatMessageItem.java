package app.model;

import com.xinbida.wukongim.entity.WKMsg;

/** A row of the chat: its message, and the messages before and after it (for the bubble's shape). */
public class ChatMessageItem {
    public final WKMsg message;
    public final WKMsg previousMsg;
    public final WKMsg nextMsg;

    public ChatMessageItem(WKMsg message, WKMsg previousMsg, WKMsg nextMsg) {
        this.message = message;
        this.previousMsg = previousMsg;
        this.nextMsg = nextMsg;
    }

    public WKMsg getBinding() {
        return message;
    }

    public WKMsg getMsg() {
        return message;
    }

    public WKMsg getWkMsg() {
        return message;
    }

    public WKMsg getMessageFlags() {
        return nextMsg;
    }
}
