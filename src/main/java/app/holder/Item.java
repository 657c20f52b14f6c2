package app.holder;

/** Base of the holders that are handed around as list items. */
public class Item {
}
