/*
 * Holds fixed integer resource identifiers used for sticker package and sticker item labels.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int packageCountId = 2131952824;
    public static final int packageTitleId = 2131953407;

    public static final int stickerCountId = 2131953408;
    public static final int stickerItemId = 2131953409;

}
