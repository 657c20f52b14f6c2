/*
 * Shows a chat file message as a row with an icon, a name, a size-and-status line and a progress
 * bar, and handles taps on that row. bindData and refreshData pick one of four states from the
 * send direction, the message status, and whether a non-empty copy exists in the app's external
 * Downloads directory or at the content's local path. A tap resends a failed outgoing message,
 * opens an existing copy through a FileProvider URI, or starts an OkHttp download into the
 * Downloads directory. While a download runs, the container's tag holds a token for that message.
 * Background callbacks post to the main thread and change the views only if the tag still matches,
 * since the row may have been rebound to another message by then.
 */
package app.chat.provider

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider

import apkmanager.stringen.v1.Hd47efa63

import app.model.ChatMessageItem

import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StringRes
import app.res.ViewIds

import app.util.ToastHelper

import com.chat.base.config.AvatarUrls
import com.chat.base.msgitem.WKChatBaseProvider
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chat.uikit.chat.msgmodel.WKFileContent
import com.xinbida.wukongim.entity.WKMsg

import panel.MessageManager2

import java.io.File
import java.io.IOException
import java.util.Locale

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileMessageProvider : WKChatBaseProvider() {

    override val itemViewType: Int get() = 8

    override fun createItemView(parent: ViewGroup, chatIteMsgFromType: WKChatIteMsgFromType): View =
        LayoutInflater.from(context).inflate(LayoutIds.chatItemFile, parent, false)

    override fun updateItemView(position: Int, view: View, model: ChatMessageItem, iteMsgFromType: WKChatIteMsgFromType) {
        super.updateItemView(position, view, model, iteMsgFromType)
        // Returns with no change when the inflated layout has no file container, so setupContainer
        // only runs on file rows.
        val container = view.findViewById<LinearLayout>(ViewIds.fileContainer) ?: return
        setupContainer(container, model)
    }

    override fun bindData(position: Int, holder: View, model: ChatMessageItem, iteMsgFromType: WKChatIteMsgFromType) {
        val msg = model.msg
        // A message whose content is not a WKFileContent is skipped, so the row keeps whatever
        // text it showed before.
        val content = msg.baseContentMsgModel as? WKFileContent ?: return
        val container = holder.findViewById<LinearLayout>(ViewIds.fileContainer) ?: return

        val iconView = container.findViewById<ImageView>(ViewIds.fileIcon)
        val nameView = container.findViewById<TextView>(ViewIds.fileNameTv)
        val statusView = container.findViewById<TextView>(ViewIds.fileStatusTv)

        iconView.setImageResource(ResourceIds.fileTypeIcon)
        // A null or empty name falls back to a localized placeholder, both here and in the status
        // line.
        nameView.text =
            if (TextUtils.isEmpty(content.name)) context.getString(StringRes.unnamedFile) else content.name
        val sizeText = formatFileSize(content.size)
        val isSend = iteMsgFromType == WKChatIteMsgFromType.SEND
        val downloadedFile = findDownloadedFile(content)
        val localFile =
            if (TextUtils.isEmpty(content.localPath)) null else File(content.localPath)
        // status 2: sending failed, status 0: still sending
        when {
            // The send checks come before the presence checks, so an outgoing file that is still
            // sending or has failed shows that state even when a local copy exists.
            isSend && msg.status == 2 -> {
                statusView.text =
                    context.getString(StringRes.fileSendFailed, sizeText)
                setProgressVisible(container, false)
            }

            isSend && msg.status == 0 -> {
                statusView.text =
                    context.getString(StringRes.fileSending, sizeText)
                setProgressVisible(container, true)
            }

            // A copy counts as present only if it exists and has a length above zero.
            downloadedFile != null || (localFile != null && localFile.exists() && localFile.length() > 0L) -> {
                statusView.text =
                    context.getString(StringRes.fileDownloaded, sizeText)
                setProgressVisible(container, false)
            }

            else -> {
                statusView.text =
                    context.getString(StringRes.fileNotDownloaded, sizeText)
                setProgressVisible(container, false)
            }
        }
        // Clearing the tag on rebind detaches any download started for an earlier binding, so its
        // callbacks stop touching this row. It also means a new tap can start a second download
        // for the same message.
        container.tag = null
        // The listener captures the sizeText and isSend values computed at bind time, not values
        // at click time.
        container.setOnClickListener {
            onItemClick(msg, content, container, statusView, sizeText, isSend)
        }
    }

    /**
     * Repeats bindData's state choice on an existing row but leaves the tag and click listener
     * alone, so a running download keeps its token.
     */
    override fun refreshData(model: ChatMessageItem, clickView: View, iteMsgFromType: WKChatIteMsgFromType) {
        super.refreshData(model, clickView, iteMsgFromType)
        val msg = model.msg ?: return
        val content = msg.baseContentMsgModel as? WKFileContent ?: return
        val container = clickView.findViewById<LinearLayout>(ViewIds.fileContainer) ?: return
        val statusView = container.findViewById<TextView>(ViewIds.fileStatusTv) ?: return
        val sizeText = formatFileSize(content.size)
        val isSend = iteMsgFromType == WKChatIteMsgFromType.SEND
        val downloadedFile = findDownloadedFile(content)
        val localFile =
            if (TextUtils.isEmpty(content.localPath)) null else File(content.localPath)
        when {
            isSend && msg.status == 2 -> {
                statusView.text =
                    context.getString(StringRes.fileSendFailed, sizeText)
                setProgressVisible(container, false)
            }

            isSend && msg.status == 0 -> {
                statusView.text =
                    context.getString(StringRes.fileSending, sizeText)
                setProgressVisible(container, true)
            }

            downloadedFile != null || (localFile != null && localFile.exists() && localFile.length() > 0L) -> {
                statusView.text =
                    context.getString(StringRes.fileDownloaded, sizeText)
                setProgressVisible(container, false)
            }

            else -> {
                statusView.text =
                    context.getString(StringRes.fileNotDownloaded, sizeText)
                setProgressVisible(container, false)
            }
        }
    }

    private fun onItemClick(
        msg: WKMsg,
        content: WKFileContent,
        container: LinearLayout,
        statusView: TextView,
        sizeText: String,
        isSend: Boolean
    ) {
        when {
            isSend && msg.status == 2 -> {
                // The row switches to the sending state only if msg.status reads 0 right after
                // resend returns; otherwise the failed text stays until a later refresh.
                MessageManager2.instance().resend(msg)
                if (msg.status == 0) {
                    statusView.text =
                        context.getString(StringRes.fileSending, sizeText)
                    setProgressVisible(container, true)
                }
            }

            else -> {
                // The lookup order is the Downloads copy first, then the local path, then the
                // network, so a file already fetched is never downloaded again.
                val downloadedFile = findDownloadedFile(content)
                if (downloadedFile != null) {
                    openFile(downloadedFile)
                    return
                }
                val localFile =
                    if (TextUtils.isEmpty(content.localPath)) null else File(content.localPath)
                if (localFile != null && localFile.exists() && localFile.length() > 0L) {
                    openFile(localFile)
                    return
                }
                if (TextUtils.isEmpty(content.url)) {
                    ToastHelper.instance().showError(
                        context.getString(
                            StringRes.fileSending, sizeText
                        )
                    )
                    return
                }
                // a non-null tag marks a download already running for this item
                if (container.tag == null) {
                    // The token joins a fixed prefix with the message's clientMsgNO, so each
                    // callback can tell whether the row still belongs to its own download.
                    val tag = Hd47efa63._se_v1("").intern() + msg.clientMsgNO
                    container.tag = tag
                    statusView.text =
                        context.getString(StringRes.fileDownloading, sizeText)
                    setProgressVisible(container, true)
                    startDownload(content, container, statusView, sizeText, tag)
                }
            }
        }
    }

    /**
     * The request runs through enqueue on OkHttp's threads. The body is written to Downloads under
     * the sanitized name, replacing any earlier file of that name.
     */
    private fun startDownload(
        content: WKFileContent,
        container: LinearLayout,
        statusView: TextView,
        sizeText: String,
        tag: String
    ) {
        val fileName = sanitizeFileName(content.name)
        // With no usable name there is nowhere to write, so the row simply goes back to the
        // not-downloaded state without a toast.
        if (fileName.isEmpty()) {
            showDownloadable(container, statusView, sizeText)
            return
        }
        // getExternalFilesDir returns null when shared storage is unavailable; in that case no
        // request is made.
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (downloadDir == null) {
            showDownloadable(container, statusView, sizeText)
            ToastHelper.instance()
                .showError(context.getString(StringRes.downloadFailed))
            return
        }
        val file = File(downloadDir, fileName)
        val url = AvatarUrls.resolve(content.url)
        // OkHttp callbacks run off the main thread, so every view or toast update is posted
        // through this handler.
        val mainHandler = Handler(Looper.getMainLooper())
        OkHttpClient().newCall(Request.Builder().url(url).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post {
                        // The error toast appears even when the row no longer matches the tag, so
                        // the user still learns that the download failed.
                        if (container.tag == tag) {
                            showDownloadable(container, statusView, sizeText)
                        }
                        ToastHelper.instance().showError(
                            context.getString(StringRes.downloadFailed)
                        )
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    if (!response.isSuccessful) {
                        response.close()
                        mainHandler.post {
                            if (container.tag == tag) {
                                showDownloadable(container, statusView, sizeText)
                            }
                            ToastHelper.instance().showError(
                                context.getString(StringRes.downloadFailed)
                            )
                        }
                        return
                    }
                    try {
                        // A missing body is turned into an IOException so it takes the same catch
                        // path as a failed write.
                        val body = response.body ?: throw IOException(Hd47efa63._se_v1("").intern())
                        // use closes the output stream even when the copy throws, before the catch
                        // deletes the file.
                        file.outputStream().use { output ->
                            body.byteStream().copyTo(output)
                        }
                        mainHandler.post {
                            if (container.tag == tag) {
                                container.tag = null
                                statusView.text =
                                    context.getString(StringRes.fileDownloaded, sizeText)
                                setProgressVisible(container, false)
                            }
                            // The file opens once it is written, even if the row has since been
                            // rebound and its views were left untouched.
                            openFile(file)
                        }
                    } catch (_: Exception) {
                        // Deleting the partial file stops findDownloadedFile from treating a
                        // truncated non-empty write as a finished download.
                        file.delete()
                        mainHandler.post {
                            if (container.tag == tag) {
                                showDownloadable(container, statusView, sizeText)
                            }
                            ToastHelper.instance().showError(
                                context.getString(StringRes.downloadFailed)
                            )
                        }
                    } finally {
                        // Closes the response on both the success path and the failure path; the
                        // unsuccessful-status branch closed it already before returning.
                        response.close()
                    }
                }
            })
    }

    /**
     * Returns null when the name sanitizes to empty, when storage is unavailable, or when the file
     * is missing or zero bytes long. Otherwise it returns the path a completed download would have
     * used.
     */
    private fun findDownloadedFile(content: WKFileContent): File? {
        val fileName = sanitizeFileName(content.name)
        if (fileName.isEmpty()) {
            return null
        }
        val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: return null
        val file = File(downloadDir, fileName)
        return if (file.exists() && file.length() > 0L) file else null
    }

    /**
     * Applies two string replacements to the name. A null or empty name gives "", which every
     * caller treats as having no usable file.
     */
    private fun sanitizeFileName(name: String?): String {
        if (name.isNullOrEmpty()) {
            return ""
        }
        return name.replace(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern())
            .replace(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern())
    }

    /**
     * The URI authority is the package name plus a fixed suffix. getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths, and that lands
     * in the generic catch below.
     */
    private fun openFile(file: File) {
        try {
            val uri = FileProvider.getUriForFile(
                context, context.packageName + Hd47efa63._se_v1("").intern(), file
            )
            val ext = file.extension.lowercase(Locale.ROOT)
            // An empty extension, or one MimeTypeMap does not know, falls back to a fixed default
            // type, so the chooser still gets a type.
            val mimeType =
                if (ext.isEmpty()) Hd47efa63._se_v1("").intern() else MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(ext) ?: Hd47efa63._se_v1("").intern()
            val intent = Intent(Hd47efa63._se_v1("").intern())
            intent.setDataAndType(uri, mimeType)
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI, and
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.instance().showError(context.getString(StringRes.noAppToOpenFile))
        } catch (e: Exception) {
            ToastHelper.instance().showError(context.getString(StringRes.openFileFailed))
        }
    }

    /**
     * Resets the row to not downloaded and clears the tag, so the next tap can start a fresh
     * download.
     */
    private fun showDownloadable(
        container: LinearLayout,
        statusView: TextView,
        sizeText: String
    ) {
        container.tag = null
        statusView.text =
            context.getString(StringRes.fileNotDownloaded, sizeText)
        setProgressVisible(container, false)
    }

    private fun setProgressVisible(container: LinearLayout, visible: Boolean) {
        val progressBar = container.findViewById<ProgressBar>(ViewIds.fileProgressBar)
        // Does nothing when the layout has no progress bar; hidden bars use GONE, so they take up
        // no space.
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun formatFileSize(size: Long): String {
        // Sizes under 1024, negative values included, are shown as the raw byte count with a
        // suffix.
        if (size < 1024) {
            return "$size" + Hd47efa63._se_v1("").intern()
        }
        // Larger sizes are divided in float, so 1536 becomes 1.5 in the first branch and 3145728
        // becomes 3.0 in the second before formatting.
        return if (size < 1024 * 1024) {
            String.format(Hd47efa63._se_v1("").intern(), size / 1024f)
        } else {
            String.format(Hd47efa63._se_v1("").intern(), size / 1024f / 1024f)
        }
    }
}
