package app.config;

/** A message of a live room's chat: its sequence number, text, whether it flies over the video, or is the viewer's own note. */
public class ChatMessage {
    public long seq;
    public String text;
    public boolean barrage;
    public boolean local;
}
