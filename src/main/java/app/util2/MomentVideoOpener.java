/*
 * Opens the first video attached to a moment. It picks the first media entry whose kind equals a
 * fixed key, shows a toast and downloads that entry's path through the moment repository. On
 * success it starts the video player with the local file path; on failure it shows the error
 * message as a toast. Both outcomes are posted to the activity's UI thread before they touch views
 * or start an activity.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import app.res.StringRes;

import app.util.ToastHelper;

import chat.net.moments.MomentRepository;

import com.chat.uikit.chat.video.VideoPlayerActivity;
import com.chat.uikit.moments.entity.Moment;
import com.chat.uikit.moments.entity.MomentMedia;

import java.io.File;

public abstract class MomentVideoOpener {
    public static void openVideo(Activity activity, Moment moment) {
        // A null moment, or one with no media, is ignored without any message.
        if (moment == null || moment.media == null || moment.media.isEmpty()) return;
        MomentMedia video = null;
        for (MomentMedia media : moment.media) {
            if (Hd47efa63._se_v1("").intern().equals(media.kind)) {
                video = media;
                break;
            }
        }
        // If no entry matches, or the matching entry has an empty path, nothing is shown and
        // nothing is downloaded.
        if (video != null && !TextUtils.isEmpty(video.path)) {
            ToastHelper.getInstance().show(activity.getString(StringRes.e6));
            MomentRepository.getInstance().downloadFile(video.path,
                    new MomentRepository.DownloadCallback() {
                        @Override public void onSuccess(File file) {
                            activity.runOnUiThread(() -> {
                                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                                // The player gets the downloaded file's absolute path under a
                                // fixed extra key.
                                intent.putExtra(Hd47efa63._se_v1("").intern(), file.getAbsolutePath());
                                activity.startActivity(intent);
                            });
                        }
                        @Override public void onError(String errorMsg) {
                            activity.runOnUiThread(() -> ToastHelper.getInstance().showError(errorMsg));
                        }
                    });
        }
    }
}
