package app.dialog;

/** The looks a dialog of DialogManager can take. */
public final class DialogDefaults {
    /** The plain dialog. */
    public static final int DEFAULT = 0;

    private DialogDefaults() {
    }
}
