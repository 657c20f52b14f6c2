/*
 * Maps the network-tips dialog's title, message and button text to string resource ids, which
 * PushManager reads when it builds that dialog.
 */
package app.notification2;

public abstract class DialogStringRes {
    public static final int dialogButton;
    public static final int dialogMessage;
    public static final int dialogTitle;

    static {
        dialogMessage = app.R.string.network_tips;
        dialogTitle = app.R.string.sdk_title;
        dialogButton = app.R.string.setup;
    }

}
