package picker;

/** A picked file, copied into the app's cache. */
public class ChooseResult {
    public String path;

    public ChooseResult(String path) {
        this.path = path;
    }
}
