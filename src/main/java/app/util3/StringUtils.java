package app.util3;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.regex.Pattern;

public abstract class StringUtils {
    private static final Pattern pattern = Pattern.compile(Hd47efa63._se_v1("").intern());

    /**
     * Checks if a String is null, empty, or whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
