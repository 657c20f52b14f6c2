/*
 * Plain holder pairing a label string with the ChatMessageSender it targets.
 */
package app.holder;

import app.chat.ChatMessageSender;

public class TextValue {
    public String label;
    public ChatMessageSender target;
    public TextValue(String label,ChatMessageSender target){
        this.label = label;
        this.target = target;
    }
}
