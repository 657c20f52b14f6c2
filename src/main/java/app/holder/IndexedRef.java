/*
 * Plain holder pairing a ChatMessageSender reference with an integer index.
 */
package app.holder;

import app.chat.ChatMessageSender;

public class IndexedRef {
    public ChatMessageSender ref;
    public int index;

    public IndexedRef(ChatMessageSender ref, int index) {
        this.ref = ref;
        this.index = index;
    }
}
