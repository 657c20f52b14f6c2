package app.holder;

/** An entry of the conversations list: icon, kind, title, unread count and avatar. */
public class ConversationItem {
    public int iconRes;
    public String kind;
    public String title;
    public int count;
    public String avatarUrl;

    public ConversationItem(int iconRes, String kind, String title, int count, String avatarUrl) {
        this.iconRes = iconRes;
        this.kind = kind;
        this.title = title;
        this.count = count;
        this.avatarUrl = avatarUrl;
    }
}
