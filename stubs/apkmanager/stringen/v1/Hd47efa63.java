// Stand-in for the runtime of the string-hiding tool that the app was built with: the hidden literals
// are not in this source, so _se_v1 returns its argument unchanged. Nothing is decoded here.
package apkmanager.stringen.v1;

public final class Hd47efa63 {
    private Hd47efa63() {
    }

    public static String _se_v1(String s) {
        return s;
    }
}
