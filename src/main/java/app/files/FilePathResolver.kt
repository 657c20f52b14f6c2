/*
 * Turns a Uri into a filesystem path string. If the Uri's path begins with a fixed prefix, that
 * path is returned as is; otherwise the Uri's content is copied into a new file in the app cache
 * directory and that file's path is returned. Local helpers pick an extension from the MIME type
 * or the path, build a file name that can include the current time, and copy the bytes in 8 KB
 * chunks. Copy errors are printed and swallowed, so the returned file can be empty or partial.
 */
package app.files

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

import apkmanager.stringen.v1.Hd47efa63

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun getPathFromUri(context: Context ,uri: Uri , take : Boolean) : String{
    if(uri.path?.startsWith(Hd47efa63._se_v1("")) == true)
        return uri.path!!
    fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(8192)
        var read: Int
        // The loop stops once read returns -1 at end of stream; each pass writes only the bytes
        // just read.
        while (input.read(buffer).also { read = it } > 0) {
            output.write(buffer,0,read)
        }
    }

    fun getFileExtension(context: Context, uri: Uri): String? {
        // For one scheme the extension comes from the resolver's MIME type; for any other scheme
        // it comes from the extension in the path.
        return if (uri.scheme == Hd47efa63._se_v1("")) {
            val mime = context.contentResolver.getType(uri)
            MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
        } else {
            uri.path?.let { path ->
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
            }
        }
    }

    fun copyUriToCache(context: Context, sourceUri: Uri , timeStamp : Boolean): File {
        // A null extension becomes an empty string, so the name simply ends without one.
        val extension = getFileExtension(context,sourceUri) ?: ""
        val timeStampValue = SimpleDateFormat(Hd47efa63._se_v1(""), Locale.getDefault()).format(Date())
        // With take false the time part is empty, so every call yields the same name and rewrites
        // that one cache file, since FileOutputStream truncates it.
        val finalTimeStamp = if (timeStamp) timeStampValue else ""
        val fileName = Hd47efa63._se_v1("")+finalTimeStamp+Hd47efa63._se_v1("")+extension
        val cacheFile = File(context.cacheDir, fileName)
        cacheFile.createNewFile()

        var fileInputStream : InputStream? = null
        var fileOutputStream : FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(cacheFile)
            fileInputStream = context.contentResolver.openInputStream(sourceUri)
            // openInputStream can return null, which leaves the cache file empty.
            fileInputStream?.let { copyStream(it , fileOutputStream) }

            fileOutputStream.flush()
        } catch(e : Exception){
            e.printStackTrace()
        } finally {
            fileInputStream?.close()
            fileOutputStream?.close()
        }
        return cacheFile
    }
    return copyUriToCache(context = context , sourceUri = uri , timeStamp = take ).path
}
