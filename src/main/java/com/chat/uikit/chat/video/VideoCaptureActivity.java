/*
 * Records a video through an external capture app and sends it as a type-5 message to the channel
 * named in the intent. onCreate either starts the capture at once or first asks for two runtime
 * permissions. onRequestPermissionsResult then starts the capture or shows a dialog.
 * onActivityResult copies the returned content into the cache on a worker thread, reads the
 * duration and a cover image, builds the message, and sends it on the UI thread. Each failure path
 * finishes the activity, most of them after a toast.
 */
package com.chat.uikit.chat.video;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import apkmanager.stringen.v1.Hd47efa63;

import app.res.StringRes;

import util.MediaUtils;

import app.util.ToastHelper;

import app.util.DialogManager;

import dialog.DialogDefaults;

import common.DialogStrings;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKVideoContent;

import panel.MessageManager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCaptureActivity extends AppCompatActivity {

    /**
     * The two request codes tell the capture result apart from the permission result.
     */
    private static final int REQ_VIDEO_CAPTURE = 1001;
    private static final int PERMISSION_CODE   = 1002;

    private String channelId;
    private int    channelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId   = getIntent().getStringExtra(Hd47efa63._se_v1("").intern());
        channelType = getIntent().getIntExtra(Hd47efa63._se_v1("").intern(), 0);
        // Without a channel id there is no target, so the activity closes before asking for
        // anything.
        if (TextUtils.isEmpty(channelId)) { finish(); return; }
        if (savedInstanceState != null) return; // recreated: the capture or the permission request is open already

        String firstPermission  = Hd47efa63._se_v1("").intern();
        String secondPermission = Hd47efa63._se_v1("").intern();
        // The capture starts only if both permissions are already held. Otherwise both are
        // requested together.
        if (ContextCompat.checkSelfPermission(this, firstPermission)  == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(this, secondPermission) == PackageManager.PERMISSION_GRANTED) {
            startVideoCapture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{firstPermission, secondPermission}, PERMISSION_CODE);
        }
    }

    private void startVideoCapture() {
        Intent intent = new Intent(Hd47efa63._se_v1("").intern());
        // A null result means no installed app handles the intent, so the user sees a toast and
        // the activity closes.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQ_VIDEO_CAPTURE);
        } else {
            ToastHelper.getInstance().show(getString(StringRes.noVideoCaptureApp));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String TAG = Hd47efa63._se_v1("").intern();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_VIDEO_CAPTURE) return;

        // A cancelled capture, meaning any result other than RESULT_OK, is treated the same as a
        // missing Uri.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            ToastHelper.getInstance().show(getString(StringRes.videoCaptureFailed));
            finish();
            return;
        }

        Uri srcUri = data.getData();
        // the copy and the probes of a large video run off the main thread
        new Thread(() -> {
            // The timestamp in the name keeps captures apart unless two of them land in the same
            // millisecond.
            File diskFile = new File(getCacheDir(), Hd47efa63._se_v1("").intern() + System.currentTimeMillis() + Hd47efa63._se_v1("").intern());
            try {
                copyUriToFile(srcUri, diskFile);
            } catch (IOException e) {
                ToastHelper.getInstance().show(getString(StringRes.videoCaptureFailed));
                runOnUiThread(this::finish);
                return;
            }

            long duration = 0;
            try {
                // Integer division by 1000 drops the remainder, so 12345 becomes 12. If the probe
                // throws, the duration stays 0 and the error is only logged.
                duration = MediaUtils.getInstance().getVideoDuration(diskFile.getAbsolutePath()) / 1000L;
            } catch (Exception e) { Log.e(TAG, Hd47efa63._se_v1("").intern() + e.getClass().getSimpleName(), e); }

            String cover = null;
            try {
                cover = MediaUtils.getInstance().getVideoCover(diskFile.getAbsolutePath());
            } catch (Exception e) { Log.e(TAG, Hd47efa63._se_v1("").intern() + e.getClass().getSimpleName(), e); }

            // A missing cover aborts the send and deletes the copied file, while a failed duration
            // does not.
            if (TextUtils.isEmpty(cover)) {
                diskFile.delete();
                ToastHelper.getInstance().show(getString(StringRes.videoCoverFailed));
                runOnUiThread(this::finish);
                return;
            }

            if (TextUtils.isEmpty(cover)) {
                diskFile.delete();
                ToastHelper.getInstance().show(getString(StringRes.videoCoverFailed));
                runOnUiThread(this::finish);
                return;
            }

            WKVideoContent videoContent = new WKVideoContent();
            videoContent.localPath      = diskFile.getAbsolutePath();
            videoContent.coverLocalPath = cover;
            videoContent.second         = duration;
            // The size is read from the copy in the cache after the copy has finished.
            videoContent.size           = diskFile.length();

            WKMsg msg = new WKMsg();
            msg.channelID= channelId;
            msg.channelType  = (byte) channelType;
            msg.type  = 5;
            msg.baseContentMsgModel = videoContent;

            WKChannel ch = WKIM.getInstance().getChannelManager().getChannel(channelId, (byte) channelType);
            // If the channel is not stored locally, a bare WKChannel built from the id and type is
            // attached instead.
            msg.setChannelInfo(ch != null ? ch : new WKChannel(channelId, (byte) channelType));

            // Sending and finishing are moved back to the UI thread from the worker thread.
            runOnUiThread(() -> {
                MessageManager2.getInstance().sendMessage(msg);
                finish();
            });
        }).start();
    }

    /**
     * Streams the content in 8 KiB chunks. Both streams are closed in finally and errors from
     * closing are ignored, but read and write errors reach the caller.
     */
    private void copyUriToFile(Uri src, File dst) throws IOException {
        InputStream  in  = getContentResolver().openInputStream(src);
        // openInputStream may return null, and that is turned into an IOException so the caller's
        // failure path handles it.
        if (in == null) throw new IOException(Hd47efa63._se_v1("").intern());
        OutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[8192];
        int len;
        try { while ((len = in.read(buf)) != -1) out.write(buf, 0, len); }
        finally { try { out.close(); } catch (IOException ignored) {} try { in.close(); } catch (IOException ignored) {} }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_CODE) return;
        // Access counts as granted only when exactly two results come back and both are granted.
        // An empty result array, as from an interrupted request, counts as denied.
        boolean granted = grantResults.length == 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            startVideoCapture();
        } else {
            DialogManager.getInstance().showConfirmDialog(this,
                    getString(DialogStrings.tipTitle),
                    getString(StringRes.videoPermissionDenied),
                    false,
                    getString(DialogStrings.buttonCancel),
                    getString(DialogStrings.buttonConfirm), 0, DialogDefaults.defaultStyle,
                    which -> onPermissionDialogResult(which));
        }
    }

    private void onPermissionDialogResult(int which) {
        // A choice of 1 launches an intent whose data URI ends with this package's name. The
        // activity finishes whichever button is chosen.
        if (which == 1) {
            Intent intent = new Intent(Hd47efa63._se_v1("").intern());
            intent.setData(Uri.parse(Hd47efa63._se_v1("").intern() + getPackageName()));
            startActivity(intent);
        }
        finish();
    }
}
