package app.holder;

/** An icon of the icon grid: its image, an alternate image, and whether it is dimmed. */
public class IconItem {
    public int resId;
    public int alternateResId;
    public boolean useAlternate;
    public boolean dimmed;

    public IconItem(int resId) {
        this.resId = resId;
    }
}
