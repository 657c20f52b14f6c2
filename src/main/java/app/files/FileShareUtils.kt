/*
 * Builds a Uri for sharing a file through a chain of fallbacks. It first asks FileProvider using
 * the package-based authority. If that throws, it copies the file into a cache subdirectory and
 * asks again. If that also fails, it creates a directory named from a string built around the
 * authority and parses a Uri from that string plus the file name. Only an exception escaping that
 * stage leads to a file Uri under external cache on pre-Q devices, and finally to a plain file Uri
 * of the original file.
 */
package app.files

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider

import apkmanager.stringen.v1.Hd47efa63

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Paths

fun getShareUri(context: Context, file: File): Uri {
    val tag = Hd47efa63._se_v1("")
    val authority = context.getAuthority()
    return try {
        Log.i(tag , Hd47efa63._se_v1(""))
        FileProvider.getUriForFile(context,authority,file)
    } catch (e : Exception){
        try {
            Log.e(tag,e.message.toString())
            Log.w(tag, Hd47efa63._se_v1(""))
            // The mkdirs result is ignored; a failure shows up when the output stream opens.
            // Reusing the name overwrites any earlier copy.
            val newDir = File(context.cacheDir, Hd47efa63._se_v1(""))
            newDir.mkdirs()
            val newFile = File(newDir, file.name)
            //Copying to new location
            var inputStream: FileInputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                inputStream = FileInputStream(file)
                outputStream = FileOutputStream(newFile)
                // Both streams are closed in finally, even after the Uri has been returned.
                inputStream.copyTo(outputStream)
                Log.i(tag, Hd47efa63._se_v1(""))
                FileProvider.getUriForFile(context, authority, newFile)
            }catch (e: Exception) {
                Log.e(tag, e.message.toString())
                //Falling back to a Uri built from a path containing the authority
                Log.i(tag , Hd47efa63._se_v1(""))
                // The same string serves as the directory to create and as the Uri prefix, so the
                // file name is appended directly to it.
                val spec = Hd47efa63._se_v1("")+authority+Hd47efa63._se_v1("")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.createDirectories(Paths.get(spec))
                } else {
                    val file = File(spec)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                }
                Uri.parse(spec+file.name)
            }finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: Exception) {
            Log.e(tag, e.message.toString())
            // Only below Android Q, and only when external cache exists; otherwise control drops
            // to the plain file Uri.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val externalCacheDir = context.externalCacheDir
                if (externalCacheDir != null) {
                    try {
                        Log.i(tag, Hd47efa63._se_v1(""))
                        // The original file's absolute path is nested beneath the external cache
                        // path.
                        return Uri.fromFile(File(externalCacheDir.path, file.absolutePath))
                    } catch (e: Exception) {
                        Log.e(tag, e.message.toString())
                    }
                }
            }
            Log.i(tag, Hd47efa63._se_v1(""))
            Uri.fromFile(file)
        }
    }
}
/**
 * FileProvider.getUriForFile throws when this authority does not match a provider declared by the
 * app, which sends getShareUri into its fallbacks.
 */
fun Context.getAuthority() : String {
    return this.packageName + Hd47efa63._se_v1("")
}
