/*
 * Plays the local video file whose path comes from the intent, using VideoView with a
 * MediaController. Playback starts as soon as the file is prepared. A missing path, a file that
 * does not exist, or a playback error shows a toast and closes the activity.
 */
package com.chat.uikit.chat.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.ToastHelper;

import java.io.File;

import app.res.ViewIds;
import app.res.LayoutIds;
import app.res.StringRes;

public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityVideoPlayer);

        String path = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        // The path is checked before any view is looked up, so a bad path never reaches the
        // player.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            ToastHelper.getInstance().show(getString(StringRes.videoPlayFailed));
            finish();
            return;
        }

        VideoView videoView = findViewById(ViewIds.videoView);

        findViewById(ViewIds.backButton).setOnClickListener(this::onBackClick);

        MediaController mc = new MediaController(this);
        // Anchoring the controller to the VideoView places its controls over the video.
        mc.setAnchorView(videoView);
        videoView.setMediaController(mc);
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(mp -> videoView.start());
        videoView.setOnErrorListener((mp, what, extra) -> {
            ToastHelper.getInstance().show(getString(StringRes.videoPlayFailed));
            finish();
            // Returning true marks the error as handled, so VideoView skips its own error dialog
            // and the completion listener.
            return true;
        });
        videoView.requestFocus();
    }

    /**
     * The on-screen back button only closes the activity.
     */
    private void onBackClick(View v) { finish(); }
}
