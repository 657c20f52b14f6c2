package theme;

/** The app's theme colours as colour values. */
public final class ThemeColors {
    /** The primary colour (colors.xml colorPrimary). */
    public static final int primary = 0xFF1E6FD9;

    private ThemeColors() {
    }
}
