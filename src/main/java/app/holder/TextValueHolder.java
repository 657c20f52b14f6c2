/*
 * Mutable holder pairing a label with a ChatMessageSender, with the same fields as TextValue.
 */
package app.holder;

import app.chat.ChatMessageSender;

public class TextValueHolder {

    public String label;
    public ChatMessageSender target;

    public TextValueHolder(String label, ChatMessageSender target) {
        this.label = label;
        this.target = target;
    }
}
