package app.holder;

/** An entry of a panel or menu: icon, title, and what a tap does. */
public class IconTextItem {
    public interface ClickListener {
        void onClick();
    }

    public int iconRes;
    public String title;
    public ClickListener clickListener;

    public IconTextItem(int iconRes, String title, ClickListener clickListener) {
        this.iconRes = iconRes;
        this.title = title;
        this.clickListener = clickListener;
    }
}
