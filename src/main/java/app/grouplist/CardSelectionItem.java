package app.grouplist;

/** One page dot of the card panel. */
public class CardSelectionItem {
    private boolean selected;

    public CardSelectionItem(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
