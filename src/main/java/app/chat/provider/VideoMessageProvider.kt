/*
 * Renders chat messages of content type 5 as a video bubble with a cover image, a duration and a
 * status label, and turns taps on the bubble into resend, play or download actions. bindContent
 * and refreshStatus derive the same status label from the send status and from whether a playable
 * file exists. That file is either at the message's local path or in the app's external downloads
 * folder, under a name built from clientMsgNO. A tap goes through handleVideoClick, which tries
 * resending first, then a downloaded file, then the local path, and only then starts an OkHttp
 * download. The bubble's view tag marks a download in flight, and the download callbacks change
 * the label only while the tag still matches.
 */
package app.chat.provider

import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import apkmanager.stringen.v1.Hd47efa63

import app.util.ToastHelper

import com.bumptech.glide.Glide
import com.chat.base.config.AvatarUrls
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.uikit.chat.video.VideoPlayerActivity
import com.xinbida.wukongim.entity.WKMsg
import com.xinbida.wukongim.msgmodel.WKVideoContent

import panel.MessageManager2

import app.res.ViewIds
import app.res.LayoutIds
import app.res.StringRes

import app.model.ChatMessageItem

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 自定义视频消息Provider
 * 消息类型为5时使用此Provider处理视频显示
 */
class VideoMessageProvider : WKChatBaseProvider() {

    /**
     * Fixed type number that routes type-5 messages to this provider.
     */
    override fun getContentType(): Int = 5

    override fun onBindView(
        position: Int,
        contentView: View,
        parentLayout: ChatMessageItem,
        fromType: WKChatIteMsgFromType
    ) {
        super.onBindView(position, contentView, parentLayout, fromType)
        // Returns without binding when the inflated layout has no video container, so bindLayout
        // only receives the video layout.
        val videoView = contentView.findViewById<LinearLayout>(ViewIds.videoLayout) ?: return
        bindLayout(videoView, parentLayout)
    }

    override fun createContentView(viewGroup: ViewGroup, fromType: WKChatIteMsgFromType): View =
        LayoutInflater.from(context).inflate(LayoutIds.chatItemVideo, viewGroup, false)

    override fun bindContent(
        position: Int,
        contentView: View,
        parentLayout: ChatMessageItem,
        fromType: WKChatIteMsgFromType
    ) {
        val msg = parentLayout.msg
        // Messages whose content model is not a video are left unbound, and the views keep
        // whatever they showed before.
        val videoContent = msg.baseContentMsgModel as? WKVideoContent ?: return
        val videoView = contentView.findViewById<LinearLayout>(ViewIds.videoLayout) ?: return
        val imgCover = videoView.findViewById<ImageView>(ViewIds.coverIv)
        val tvDuration = videoView.findViewById<TextView>(ViewIds.durationTv)
        val tvStatus = videoView.findViewById<TextView>(ViewIds.statusTv)

        // 1. 优先从本地加载视频封面，其次使用网络封面
        val localVideoFile = if (!TextUtils.isEmpty(videoContent.localPath)) {
            File(videoContent.localPath)
        } else null

        // Cover sources are tried in order: a non-empty local video file, then the local cover
        // file, then the remote cover resolved through AvatarUrls. If none applies, the ImageView
        // is not reset.
        if (localVideoFile != null && localVideoFile.exists() && localVideoFile.length() > 0) {
            // 本地有视频文件，直接用视频文件加载封面
            Glide.with(context).load(localVideoFile).into(imgCover)
        } else if (!TextUtils.isEmpty(videoContent.coverLocalPath)) {
            // 没有完整视频但有本地封面文件
            val cover = File(videoContent.coverLocalPath)
            // The local cover path may be set while the file is gone, so the network cover is used
            // as a fallback.
            if (cover.exists()) {
                Glide.with(context).load(cover).into(imgCover)
            } else if (!TextUtils.isEmpty(videoContent.cover)) {
                Glide.with(context).load(AvatarUrls.resolveUrl(videoContent.cover)).into(imgCover)
            }
        } else if (!TextUtils.isEmpty(videoContent.cover)) {
            Glide.with(context).load(AvatarUrls.resolveUrl(videoContent.cover)).into(imgCover)
        }

        // 2. 显示视频时长
        val durationSeconds = videoContent.second
        // A duration of zero or less hides the view entirely. For 125 seconds, formatDuration
        // receives 2 minutes and 5 seconds.
        tvDuration.text = if (durationSeconds > 0) formatDuration(durationSeconds) else ""
        tvDuration.visibility = if (durationSeconds > 0) View.VISIBLE else View.GONE

        // 3. 根据本地文件存在性设置初始状态
        val isSend = fromType == WKChatIteMsgFromType.SEND
        val downloadedFile = findDownloadedFile(msg)

        // For sent messages, status 2 is treated as failed and 0 as sending. Received messages and
        // any other status fall through to the file check.
        if (isSend && msg.status == 2) {
            // 发送失败
            tvStatus.text = context.getString(StringRes.videoSendFailed)
        } else if (isSend && msg.status == 0) {
            tvStatus.text = context.getString(StringRes.videoSending)
        } else {
            // 检查本地是否有完整文件
            if (downloadedFile != null || (localVideoFile != null && localVideoFile.exists() && localVideoFile.length() > 0)) {
                tvStatus.text = context.getString(StringRes.videoClickPlay)
            } else {
                tvStatus.text = context.getString(StringRes.videoClickDownload)
            }
        }

        // 4. 清除旧的下载相关标签
        videoView.tag = null

        // 5. 所有场景统一使用自定义点击逻辑
        videoView.setOnClickListener {
            // The listener captures this bind's message and views; the next bind replaces it.
            handleVideoClick(msg, videoContent, videoView, tvStatus, isSend)
        }
    }

    /**
     * Recomputes only the status label, with the same rules as bindContent, and leaves the cover
     * and duration untouched.
     */
    override fun refreshStatus(parentLayout: ChatMessageItem, contentView: View, fromType: WKChatIteMsgFromType) {
        super.refreshStatus(parentLayout, contentView, fromType)
        val msg = parentLayout.msg ?: return
        val videoContent = msg.baseContentMsgModel as? WKVideoContent ?: return
        val videoView = contentView.findViewById<LinearLayout>(ViewIds.videoLayout) ?: return
        val tvStatus = videoView.findViewById<TextView>(ViewIds.statusTv) ?: return

        val isSend = fromType == WKChatIteMsgFromType.SEND

        // 检查本地状态：自己下载的文件或消息的本地路径
        val localFile = if (!TextUtils.isEmpty(videoContent.localPath)) {
            File(videoContent.localPath)
        } else null

        val downloadedFile = findDownloadedFile(msg)

        when {
            isSend && msg.status == 2 -> {
                tvStatus.text = context.getString(StringRes.videoSendFailed)
            }
            isSend && msg.status == 0 -> {
                tvStatus.text = context.getString(StringRes.videoSending)
            }
            else -> {
                // 有本地文件就显示可播放状态
                if (downloadedFile != null || (localFile != null && localFile.exists() && localFile.length() > 0)) {
                    tvStatus.text = context.getString(StringRes.videoClickPlay)
                } else {
                    tvStatus.text = context.getString(StringRes.videoClickDownload)
                }
            }
        }
    }

    /**
     * 自定义视频点击逻辑
     */
    private fun handleVideoClick(
        msg: WKMsg,
        videoContent: WKVideoContent,
        videoView: LinearLayout,
        tvStatus: TextView,
        isSend: Boolean
    ) {
        // 场景1：发送失败的视频，点击重新发送
        if (isSend && msg.status == 2) {
            // After the resend call, the label switches to sending only if the status now reads 0;
            // otherwise it keeps the failed text.
            MessageManager2.getInstance().resendMsg(msg)
            if (msg.status == 0) {
                tvStatus.text = context.getString(StringRes.videoSending)
            }
            return
        }

        // 场景2：检查是否已有文件可以直接播放
        val downloadedFile = findDownloadedFile(msg)
        if (downloadedFile != null) {
            openVideoPlayer(downloadedFile.absolutePath)
            return
        }

        // 场景3：检查消息的本地路径
        if (!TextUtils.isEmpty(videoContent.localPath)) {
            val localFile = File(videoContent.localPath)
            if (localFile.exists() && localFile.length() > 0) {
                openVideoPlayer(localFile.absolutePath)
                return
            }
        }

        // 场景4：无本地文件 — 检查是否有下载地址
        if (TextUtils.isEmpty(videoContent.url)) {
            // 无下载地址，仅提示
            ToastHelper.getInstance().show(context.getString(StringRes.videoSending))
            // Without a URL nothing can be fetched, so the click only shows the sending text as a
            // toast.
            return
        }

        // 场景5：下载视频
        if (videoView.tag == null) {
            // A non-null tag means this view already has a download running, so repeated taps do
            // not start a second request. The tag appends clientMsgNO, which ties it to this
            // message.
            val downloadTag = Hd47efa63._se_v1("").intern() + msg.clientMsgNO
            videoView.tag = downloadTag
            tvStatus.text = context.getString(StringRes.videoDownloading)
            downloadVideo(videoContent, msg, videoView, tvStatus, downloadTag)
        }
    }

    /**
     * 使用OkHttp下载视频
     */
    private fun downloadVideo(
        videoContent: WKVideoContent,
        msg: WKMsg,
        videoView: LinearLayout,
        tvStatus: TextView,
        downloadTag: String
    ) {
        // With no external files directory, the bubble returns straight to the download prompt and
        // shows no toast.
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: run {
            showDownloadPrompt(videoView, tvStatus)
            return
        }

        // Built the same way as in findDownloadedFile, so a finished download is found on later
        // binds and clicks.
        val fileName = Hd47efa63._se_v1("").intern() + msg.clientMsgNO + Hd47efa63._se_v1("").intern()
        val downloadFile = File(downloadDir, fileName)
        val videoUrl = AvatarUrls.resolveUrl(videoContent.url)
        // OkHttp delivers callbacks off the main thread, so every view and toast update is posted
        // through this main-looper handler.
        val handler = Handler(Looper.getMainLooper())

        // A new client is created for each download.
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(videoUrl!!)
            .build()

        val call = client.newCall(request)
        // The request runs asynchronously. Every failure path restores the prompt only when the
        // tag still matches, but always shows the failure toast.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post {
                    if (videoView.tag == downloadTag) {
                        showDownloadPrompt(videoView, tvStatus)
                    }
                    ToastHelper.getInstance().show(context.getString(StringRes.videoDownloadFailed))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-successful HTTP status is closed here and handled like a network failure.
                if (!response.isSuccessful) {
                    response.close()
                    handler.post {
                        if (videoView.tag == downloadTag) {
                            showDownloadPrompt(videoView, tvStatus)
                        }
                        ToastHelper.getInstance().show(context.getString(StringRes.videoDownloadFailed))
                    }
                    return
                }

                try {
                    // A missing body is raised as an IOException, so it reaches the same catch as
                    // a write failure.
                    val body = response.body ?: throw IOException(Hd47efa63._se_v1("").intern())
                    // The body is streamed straight into the target file. A failure partway leaves
                    // a nonzero-length file that findDownloadedFile would accept, which is why the
                    // catch deletes it.
                    FileOutputStream(downloadFile).use { output ->
                        body.byteStream().copyTo(output)
                    }

                    // Only the label update checks the tag. The player still opens after a rebind
                    // to another message.
                    handler.post {
                        if (videoView.tag == downloadTag) {
                            videoView.tag = null
                            tvStatus.text = context.getString(StringRes.videoClickPlay)
                        }
                        openVideoPlayer(downloadFile.absolutePath)
                    }
                } catch (e: Exception) {
                    downloadFile.delete()
                    handler.post {
                        if (videoView.tag == downloadTag) {
                            showDownloadPrompt(videoView, tvStatus)
                        }
                        ToastHelper.getInstance().show(context.getString(StringRes.videoDownloadFailed))
                    }
                } finally {
                    // Runs on both the success and exception paths. The non-successful branch
                    // above closes the response itself before returning.
                    response.close()
                }
            }
        })
    }

    /**
     * 查找下载到本地的视频文件（使用clientMsgNO命名）
     */
    private fun findDownloadedFile(msg: WKMsg): File? {
        // Returns null when the external files directory is unavailable, and callers treat that as
        // no download.
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return null
        val fileName = Hd47efa63._se_v1("").intern() + msg.clientMsgNO + Hd47efa63._se_v1("").intern()
        val file = File(downloadDir, fileName)
        // Zero-length files are ignored, matching the length checks on localPath elsewhere.
        return if (file.exists() && file.length() > 0) file else null
    }

    /**
     * 恢复下载提示状态
     */
    private fun showDownloadPrompt(videoView: LinearLayout, tvStatus: TextView) {
        // Clearing the tag lets the download branch in handleVideoClick run again on the next tap.
        videoView.tag = null
        tvStatus.text = context.getString(StringRes.videoClickDownload)
    }

    /**
     * 打开视频播放器
     */
    private fun openVideoPlayer(filePath: String) {
        val intent = Intent(context, VideoPlayerActivity::class.java)
        intent.putExtra(Hd47efa63._se_v1("").intern(), filePath)
        // The NEW_TASK flag lets the start succeed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun formatDuration(seconds: Long): String {
        // Splits total seconds into whole minutes and remaining seconds; 125 gives 2 and 5, which
        // are passed to String.format.
        val min = seconds / 60
        val sec = seconds % 60
        return String.format("", min, sec)
    }
}
