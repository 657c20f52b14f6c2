package res;

import dormerix.gkdyuou82li.fzllqg9nvojxmaw.goffzqq1dyh.R;

/** The moment publish screen's strings, over the app's R. */
public final class MomentStrings {
    public static final int editMoment = R.string.moment_edit_moment;
    public static final int existingImageCount = R.string.moment_existing_image_count;
    public static final int existingVideo = R.string.moment_existing_video;
    public static final int imageLimitReached = R.string.moment_image_limit_reached;
    public static final int noChannelSelected = R.string.moment_no_channel_selected;
    public static final int pickImage = R.string.moment_pick_image;
    public static final int pickVideo = R.string.moment_pick_video;
    public static final int publishEmpty = R.string.moment_publish_empty;
    public static final int publishFailed = R.string.moment_publish_failed;
    public static final int publishMoment = R.string.moment_publish_moment;
    public static final int publishSuccess = R.string.moment_publish_success;
    public static final int saveMoment = R.string.moment_save_moment;
    public static final int selectedCount = R.string.moment_selected_count;
    public static final int uploadProgress = R.string.moment_upload_progress;
    public static final int visibilityHideFrom = R.string.moment_visibility_hide_from;
    public static final int visibilityLabel = R.string.moment_visibility_label;
    public static final int visibilityPrivate = R.string.moment_visibility_private;
    public static final int visibilityPublic = R.string.moment_visibility_public;
    public static final int visibilityShareWith = R.string.moment_visibility_share_with;

    private MomentStrings() {
    }
}
