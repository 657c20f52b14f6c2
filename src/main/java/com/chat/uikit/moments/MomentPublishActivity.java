/*
 * Lets the user write a moment with text, up to nine images or one video, and a visibility
 * setting, either as a new post or as an edit of an existing one when the intent carries an id.
 * Picked content is first copied into cache files, and images and video exclude each other:
 * picking one kind clears the other. On submit, media is uploaded through MomentRepository one
 * file at a time (cover then video, or images in sequence), and publish or update is called only
 * once every upload has succeeded. The submitting flag blocks repeat taps during that chain.
 * Visibility types 3 and 4 need a contact list from an EventBus picker before they take effect,
 * and text, image paths and visibility are carried across instance-state saves.
 */
package com.chat.uikit.moments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import apkmanager.stringen.v1.Hd47efa63;

import app.callback.RequestCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentMedia;
import com.xinbida.wukongim.entity.WKChannel;

import databinding.MomentPublishBinding;

import event.EventBus;

import app.moments.ImageGridAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import picker.ChannelPickRequest;

import chat.net.moments.MomentRepository;

import res.MomentStrings;

import app.util.ToastHelper;

/**
 * Edit mode is decided only by whether channelId is non-empty; title, button text, loading and the
 * final repository call all branch on it.
 */
public class MomentPublishActivity extends WKBaseActivity<MomentPublishBinding> {
    private String channelId;
    private Moment moment;
    /**
     * Newly picked images as cache copies, capped at nine by pickImages and onImagesPicked; kept
     * empty whenever a video is picked.
     */
    private final List<File> imageFiles = new ArrayList<>();
    /**
     * Picked video copy; when set it takes priority over images at submit and suppresses the add
     * cell in the grid.
     */
    private File videoFile;
    private File thumbFile;
    private int videoDuration;
    /**
     * True from the start of submit until a publish callback or showPublishFailed resets it.
     */
    private boolean submitting = false;
    /**
     * One of 1 public, 2 private, 3 share with, 4 hide from, matching the dialog order plus one.
     */
    private int visibilityType = 1;
    /**
     * Contact channel ids used only with types 3 and 4; cleared when type 1 or 2 is chosen.
     */
    private final List<String> visibleUsers = new ArrayList<>();
    private ImageGridAdapter mediaAdapter;

    /**
     * Registered at field initialisation because AndroidX requires launchers to be registered
     * before the activity starts.
     */
    private final ActivityResultLauncher<Intent> imagePickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onImagesPicked(result));

    private final ActivityResultLauncher<Intent> videoPickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onVideoPicked(result));

    @Override
    protected MomentPublishBinding getViewBinding() {
        return MomentPublishBinding.inflate(getLayoutInflater());
    }

    /**
     * Drops any picked video, its cover and duration. The label stays visible for an edited
     * moment, since there it shows loadMoment's summary of the existing media.
     */
    private void resetMedia() {
        videoFile = null;
        thumbFile = null;
        videoDuration = 0;
        if (moment == null) {
            wkVBinding.videoTv.setVisibility(View.GONE);
        }
    }

    // Copies the picked content into the cache directory; null when it cannot be read.
    private File copyUriToCache(Uri uri) {
        // Any exception, including failure to create or write the target file, makes the result
        // null, and callers skip that item.
        try {
            File file = buildCacheFile(uri);
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                // A null stream from the resolver also gives null, even though the output file has
                // already been opened.
                if (in == null) return null;
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                return file;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The extension comes from the MIME type via MimeTypeMap and falls back to a constant when the
     * type is unknown or unmapped. The name mixes the current time with the current image count,
     * so with 2 images held at time T the next copy's name contains T and 2, keeping names
     * distinct as imageFiles grows.
     */
    private File buildCacheFile(Uri uri) {
        String mime = getContentResolver().getType(uri);
        String ext = Hd47efa63._se_v1("").intern();
        if (mime != null) {
            String map = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (!TextUtils.isEmpty(map)) ext = map;
        }
        return new File(getCacheDir(), Hd47efa63._se_v1("").intern() + System.currentTimeMillis()
                + Hd47efa63._se_v1("").intern() + imageFiles.size() + Hd47efa63._se_v1("").intern() + ext);
    }

    @Override
    protected void initPresenter() {
        // Read here so it is set before initView, which uses it to decide whether to load an
        // existing moment.
        channelId = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
    }

    @androidx.annotation.Nullable
    @Override
    protected String getRightTvText(TextView tvRight) {
        // Button reads save when editing, publish when creating.
        return getString(TextUtils.isEmpty(channelId) ? MomentStrings.publishMoment : MomentStrings.saveMoment);
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(TextUtils.isEmpty(channelId) ? MomentStrings.publishMoment : MomentStrings.editMoment);
    }

    @Override
    protected void rightLayoutClick() {
        // Tapping the title bar's right button is the only path into submitMoment.
        super.rightLayoutClick();
        submitMoment();
    }

    @Override
    protected void initListener() {
        wkVBinding.videoTv.setOnClickListener(this::onVideoPreviewClick);
        wkVBinding.visibilityTv.setOnClickListener(this::showVisibilityDialog);
    }

    @Override
    protected void initView() {
        // Three-column grid of image paths plus an optional add cell.
        wkVBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mediaAdapter = new ImageGridAdapter();
        wkVBinding.recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setOnAddClickListener(this::showMediaTypeDialog);
        mediaAdapter.setOnItemClickListener(this::onImageRemoved);
        // The label and grid are drawn at once with defaults; loadMoment overwrites content and
        // visibility when its callback arrives.
        if (!TextUtils.isEmpty(channelId)) {
            loadMoment();
        }
        updateVisibilityLabel();
        refreshMediaGrid();
    }

    private void onImageRemoved(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Adapter items are absolute path strings, so removal matches the first file with the same
        // path.
        String path = (String) adapter.getItem(position);
        // The add placeholder cell is not a removable image
        if (path == null || Hd47efa63._se_v1("").intern().equals(path)) {
            return;
        }
        for (int i = 0; i < imageFiles.size(); i++) {
            if (TextUtils.equals(imageFiles.get(i).getAbsolutePath(), path)) {
                imageFiles.remove(i);
                break;
            }
        }
        refreshMediaGrid();
    }

    private void showMediaTypeDialog() {
        String[] items = {getString(MomentStrings.pickImage), getString(MomentStrings.pickVideo)};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    // Index 0 picks images; any other index picks a video.
                    if (which == 0) {
                        pickImages();
                    } else {
                        pickVideo();
                    }
                })
                .show();
    }

    private void pickImages() {
        // Checked before launching so a full set of nine never opens the picker.
        if (imageFiles.size() >= 9) {
            showToast(getString(MomentStrings.imageLimitReached));
            return;
        }
        Intent intent = new Intent(Hd47efa63._se_v1("").intern());
        intent.setType(Hd47efa63._se_v1("").intern());
        intent.putExtra(Hd47efa63._se_v1("").intern(), true);
        imagePickLauncher.launch(Intent.createChooser(intent, getString(MomentStrings.pickImage)));
    }

    private void onImagesPicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        Intent data = result.getData();
        List<Uri> picked = new ArrayList<>();
        // A multi-item result arrives as ClipData, a single item as getData; with neither, the
        // list stays empty and only resetMedia takes effect.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        // Picking images discards any video, then appends until nine are held. For example, with 7
        // held and 4 picked, only 2 are copied. Failed copies do not count toward the limit.
        resetMedia();
        for (Uri uri : picked) {
            if (imageFiles.size() >= 9) break;
            File file = copyUriToCache(uri);
            if (file != null) imageFiles.add(file);
        }
        refreshMediaGrid();
    }

    private void pickVideo() {
        Intent intent = new Intent(Hd47efa63._se_v1("").intern());
        intent.setType(Hd47efa63._se_v1("").intern());
        videoPickLauncher.launch(Intent.createChooser(intent, getString(MomentStrings.pickVideo)));
    }

    private void onVideoPicked(ActivityResult result) {
        // Needs an OK result and a content Uri; otherwise the current selection is untouched.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null) return;
        File file = copyUriToCache(result.getData().getData());
        // Images are cleared only after the copy succeeds, so a failed copy keeps the previous
        // selection.
        if (file != null) {
            imageFiles.clear();
            refreshMediaGrid();
            videoFile = file;
            extractVideoInfo(file);
            wkVBinding.videoTv.setVisibility(View.VISIBLE);
            // Label shows the file name, plus the duration wrapped in constant text when the
            // duration is above zero.
            wkVBinding.videoTv.setText(file.getName() + (videoDuration > 0 ? Hd47efa63._se_v1("").intern() + videoDuration + Hd47efa63._se_v1("").intern() : ""));
        }
    }

    // Reads the duration in seconds and saves the frame at one second as the cover image.
    private void extractVideoInfo(File file) {
        // Reset first, so a failed extraction leaves no duration or cover from an earlier video.
        videoDuration = 0;
        thumbFile = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                // Metadata duration is in milliseconds, and integer division truncates: 65400
                // becomes 65 seconds.
                videoDuration = (int) (Long.parseLong(duration) / 1000L);
            }
            // The time argument is in microseconds, so 1000000 is the one-second frame; it is
            // saved as JPEG at quality 85.
            Bitmap frame = retriever.getFrameAtTime(1000000L);
            if (frame != null) {
                File thumbFile = new File(getCacheDir(), Hd47efa63._se_v1("").intern() + System.currentTimeMillis() + Hd47efa63._se_v1("").intern());
                try (FileOutputStream out = new FileOutputStream(thumbFile)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                }
                // The field is set only after the stream closes without error; a write failure
                // jumps to the catch and leaves it null.
                this.thumbFile = thumbFile;
            }
        } catch (Exception ignored) {
        } finally {
            try {
                // Released in finally whether extraction succeeded or not; a release error is
                // swallowed too.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Rebuilt from imageFiles on every change, so the adapter never holds state of its own.
     */
    private void refreshMediaGrid() {
        List<String> displayPaths = new ArrayList<>();
        for (File f : imageFiles) displayPaths.add(f.getAbsolutePath());
        // The add cell appears only with no video and fewer than nine images, so a picked video
        // leaves the list empty and the grid hidden.
        if (videoFile == null && imageFiles.size() < 9) {
            displayPaths.add(Hd47efa63._se_v1("").intern());
        }
        mediaAdapter.setList(displayPaths);
        wkVBinding.recyclerView.setVisibility(displayPaths.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Tapping the video label removes the video and hides the label even in edit mode; the grid
     * then shows the add cell again.
     */
    private void onVideoPreviewClick(View view) {
        resetMedia();
        wkVBinding.videoTv.setVisibility(View.GONE);
        refreshMediaGrid();
    }

    private void showVisibilityDialog(View view) {
        String[] items = {
                getString(MomentStrings.visibilityPublic),
                getString(MomentStrings.visibilityPrivate),
                getString(MomentStrings.visibilityShareWith),
                getString(MomentStrings.visibilityHideFrom)
        };
        new AlertDialog.Builder(this)
                .setItems(items, this::onVisibilityChosen)
                .show();
    }

    private void onVisibilityChosen(DialogInterface dialog, int which) {
        // Dialog index 0 to 3 maps to visibility type 1 to 4.
        int type = which + 1;
        // Types 3 and 4 need a chosen list of contacts first
        if (type == 3 || type == 4) {
            // For these types visibilityType is not changed until the picker returns at least one
            // id.
            selectChannels(type);
        } else {
            visibilityType = type;
            visibleUsers.clear();
            updateVisibilityLabel();
        }
    }

    private void selectChannels(int type) {
        // The chosen type is captured in the callback so onChannelsSelected applies the one the
        // user tapped.
        EventBus.getInstance().subscribe(Hd47efa63._se_v1("").intern(),
                new ChannelPickRequest(-1, true, false, null, selected -> onChannelsSelected(type, selected)));
    }

    private void onChannelsSelected(int type, List<WKChannel> selected) {
        List<String> ids = new ArrayList<>();
        if (selected != null) {
            for (WKChannel channel : selected) {
                // Null channels and empty ids are skipped; if none remain, the previous visibility
                // is kept and a toast is shown.
                if (channel != null && !TextUtils.isEmpty(channel.channelID)) {
                    ids.add(channel.channelID);
                }
            }
        }
        if (ids.isEmpty()) {
            showToast(getString(MomentStrings.noChannelSelected));
            return;
        }
        visibilityType = type;
        visibleUsers.clear();
        visibleUsers.addAll(ids);
        updateVisibilityLabel();
    }

    private void updateVisibilityLabel() {
        String desc;
        // Default covers type 1 and any unexpected value. For types 3 and 4 a count is appended
        // when the list is non-empty; for example, 5 users adds a separator and selectedCount
        // formatted with 5.
        switch (visibilityType) {
            case 2:
                desc = getString(MomentStrings.visibilityPrivate);
                break;
            case 3:
                desc = getString(MomentStrings.visibilityShareWith) + (visibleUsers.isEmpty() ? "" : Hd47efa63._se_v1("").intern() + getString(MomentStrings.selectedCount, visibleUsers.size()));
                break;
            case 4:
                desc = getString(MomentStrings.visibilityHideFrom) + (visibleUsers.isEmpty() ? "" : Hd47efa63._se_v1("").intern() + getString(MomentStrings.selectedCount, visibleUsers.size()));
                break;
            default:
                desc = getString(MomentStrings.visibilityPublic);
                break;
        }
        wkVBinding.visibilityTv.setText(getString(MomentStrings.visibilityLabel) + Hd47efa63._se_v1("").intern() + desc);
    }

    private void loadMoment() {
        // Fetches the moment by the intent id; onSuccess assumes the data is a Moment.
        MomentRepository.getInstance().fetchByCode(channelId, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                moment = (Moment) data;
                wkVBinding.contentEt.setText(moment.content == null ? "" : moment.content);
                // A stored visibility of 0 is treated as public (1).
                visibilityType = moment.visibility == 0 ? 1 : moment.visibility;
                visibleUsers.clear();
                if (moment.visibility_users != null) visibleUsers.addAll(moment.visibility_users);
                updateVisibilityLabel();
                // Existing media is not placed in the grid, only summarised in the video label.
                // The text depends on whether media_kind equals a constant; otherwise it counts
                // the items whose kind equals another constant.
                if (moment.media != null && !moment.media.isEmpty()) {
                    wkVBinding.videoTv.setVisibility(View.VISIBLE);
                    if (Hd47efa63._se_v1("").intern().equals(moment.media_kind)) {
                        wkVBinding.videoTv.setText(MomentStrings.existingVideo);
                    } else {
                        int count = 0;
                        for (MomentMedia media : moment.media) {
                            if (Hd47efa63._se_v1("").intern().equals(media.kind)) count++;
                        }
                        wkVBinding.videoTv.setText(getString(MomentStrings.existingImageCount, count));
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Without the moment the edit cannot proceed, so the screen closes after the
                // message.
                showToast(message);
                finish();
            }
        });
    }

    private void submitMoment() {
        if (submitting) return;
        // Rejects only when there is no trimmed text, no new images, no video and no existing
        // media.
        String text = wkVBinding.contentEt.getText() == null ? "" : wkVBinding.contentEt.getText().toString().trim();
        boolean hasExisting = moment != null && moment.media != null && !moment.media.isEmpty();
        if (TextUtils.isEmpty(text) && imageFiles.isEmpty() && videoFile == null && !hasExisting) {
            showToast(getString(MomentStrings.publishEmpty));
            return;
        }
        // Set before the async chain begins, so taps during uploads return early.
        submitting = true;
        wkVBinding.progressTv.setVisibility(View.VISIBLE);
        // New video wins over new images, and new media replaces the existing list entirely; only
        // with neither is the existing media, or an empty list, republished.
        if (videoFile != null) {
            uploadCoverAndPublish(text);
        } else if (!imageFiles.isEmpty()) {
            // Starts the sequential upload at index 0 with a fresh list that collects the server
            // paths.
            uploadImagesThenPublish(0, new ArrayList<>(), text);
        } else {
            publishMoment(text, moment == null ? new ArrayList<>() : moment.media);
        }
    }

    private void uploadCoverAndPublish(String text) {
        // The cover is uploaded first and its returned path is handed to the video upload; with no
        // cover, an empty path is sent.
        if (thumbFile != null) {
            MomentRepository.getInstance().uploadAndFetch(thumbFile.getAbsolutePath(), thumbFile.getName(),
                    new MomentRepository.ResultCallback() {
                        @Override
                        public void onSuccess(String path) {
                            uploadVideoAndPublish(text, path);
                        }

                        @Override
                        public void onError() {
                            // A cover failure ends the chain before the video is uploaded.
                            showPublishFailed();
                        }
                    });
        } else {
            uploadVideoAndPublish(text, "");
        }
    }

    private void uploadVideoAndPublish(String text, String thumbPath) {
        MomentRepository.getInstance().uploadAndFetch(videoFile.getAbsolutePath(), videoFile.getName(),
                new MomentRepository.ResultCallback() {
                    @Override
                    public void onSuccess(String path) {
                        // Builds a single media entry with the video kind constant, the uploaded
                        // path, the cover path and the duration in seconds.
                        MomentMedia media = new MomentMedia();
                        media.kind = Hd47efa63._se_v1("").intern();
                        media.path = path;
                        media.thumb_path = thumbPath;
                        media.duration = videoDuration;
                        List<MomentMedia> list = new ArrayList<>();
                        list.add(media);
                        publishMoment(text, list);
                    }

                    @Override
                    public void onError() {
                        showPublishFailed();
                    }
                });
    }

    // Uploads the images one after another, then publishes with all uploaded paths.
    private void uploadImagesThenPublish(int index, List<String> paths, String text) {
        // Base case. The paths follow imageFiles order because each upload starts only after the
        // previous one succeeds: 3 files run indexes 0, 1 and 2, then index 3 publishes 3 entries.
        if (index >= imageFiles.size()) {
            List<MomentMedia> list = new ArrayList<>();
            for (String path : paths) {
                MomentMedia media = new MomentMedia();
                media.kind = Hd47efa63._se_v1("").intern();
                media.path = path;
                list.add(media);
            }
            publishMoment(text, list);
            return;
        }
        // Progress is 1-based: index 1 of 3 shows position 2 of 3 through uploadProgress.
        wkVBinding.progressTv.setText(getString(MomentStrings.uploadProgress, index + 1, imageFiles.size()));
        File file = imageFiles.get(index);
        MomentRepository.getInstance().uploadAndFetch(file.getAbsolutePath(), file.getName(),
                new MomentRepository.ResultCallback() {
                    @Override
                    public void onSuccess(String path) {
                        paths.add(path);
                        uploadImagesThenPublish(index + 1, paths, text);
                    }

                    @Override
                    public void onError() {
                        // A failure at any index ends the chain; the paths already uploaded are
                        // dropped, and the next submit restarts from index 0.
                        showPublishFailed();
                    }
                });
    }

    private void publishMoment(String text, List<MomentMedia> media) {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // Success clears the flag and closes the screen after the toast.
                submitting = false;
                ToastHelper.getInstance().show(getString(MomentStrings.publishSuccess));
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure only clears the flag and shows the server message, so the user can
                // submit again.
                submitting = false;
                showToast(message);
            }
        };
        // Edit mode updates the moment by its id; otherwise a new one is created. Both send the
        // current visibility and user list.
        if (!TextUtils.isEmpty(channelId)) {
            MomentRepository.getInstance().updateMoment(channelId, text, media,
                    visibilityType, visibleUsers, callback);
        } else {
            MomentRepository.getInstance().publishMoment(text, media, visibilityType, visibleUsers, callback);
        }
    }

    private void showPublishFailed() {
        submitting = false;
        // The progress label keeps showing, now with the failure text.
        wkVBinding.progressTv.setText(MomentStrings.publishFailed);
        showToast(getString(MomentStrings.publishFailed));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the text, image paths, visibility type and user ids.
        String text = wkVBinding.contentEt.getText().toString();
        outState.putString(Hd47efa63._se_v1("").intern(), text);
        ArrayList<String> paths = new ArrayList<>();
        for (File f : imageFiles) paths.add(f.getAbsolutePath());
        outState.putStringArrayList(Hd47efa63._se_v1("").intern(), paths);
        outState.putInt(Hd47efa63._se_v1("").intern(), visibilityType);
        ArrayList<String> users = new ArrayList<>(visibleUsers);
        outState.putStringArrayList(Hd47efa63._se_v1("").intern(), users);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        wkVBinding.contentEt.setText(savedInstanceState.getString(Hd47efa63._se_v1("").intern(), ""));
        ArrayList<String> paths = savedInstanceState.getStringArrayList(Hd47efa63._se_v1("").intern());
        if (paths != null) {
            imageFiles.clear();
            for (String p : paths) {
                File f = new File(p);
                // Cached files that no longer exist are dropped without notice.
                if (f.exists()) imageFiles.add(f);
            }
            refreshMediaGrid();
        }
        // Falls back to public (1) when no value was saved.
        visibilityType = savedInstanceState.getInt(Hd47efa63._se_v1("").intern(), 1);
        ArrayList<String> users = savedInstanceState.getStringArrayList(Hd47efa63._se_v1("").intern());
        if (users != null) {
            visibleUsers.clear();
            visibleUsers.addAll(users);
        }
        // Redrawn after the users are restored so the shown count matches the list.
        updateVisibilityLabel();
    }
}
