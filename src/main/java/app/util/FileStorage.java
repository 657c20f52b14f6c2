/*
 * Provides one shared helper for app storage: it creates and deletes directories, reports file
 * sizes, appends text, writes bitmaps as JPEG files, and publishes files to the device gallery.
 * Bitmap saving works inside a subfolder of the app's external files directory, which is resolved
 * lazily and cached in instance state that later calls share. Gallery publishing branches on the
 * platform version. Below Android Q the file is copied byte by byte into DCIM and handed to the
 * media scanner. From Q onward a MediaStore video row is inserted, filled through its URI, updated
 * and then broadcast.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.Hd47efa63;

import core.AppContext;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

public class FileStorage {
    /**
     * Built once per instance at construction; each row pairs two strings produced by the same
     * helper.
     */
    private final String[][] lookupTable = new String[][]{
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern()},
            {"", Hd47efa63._se_v1("").intern()},
    };


    /**
     * The app-specific external files directory, captured once at construction; paths built by
     * ensureDirectory are rooted here.
     */
    private final File baseDir;
    private final String placeholder = Hd47efa63._se_v1("").intern();
    /**
     * Cached folder path; the empty string means "not resolved yet", and resetting it to empty
     * makes ensureDirectory rebuild it from folderName.
     */
    private String currentDir;
    private String folderName;

    /**
     * Throws NullPointerException if the external files directory is unavailable, and since this
     * runs inside the holder's static initializer the failure surfaces on the first getInstance
     * call.
     */
    private FileStorage() {
        baseDir = Objects.requireNonNull(AppContext.getInstance().getContext().getExternalFilesDir(null));
        currentDir = "";
        folderName = Hd47efa63._se_v1("").intern();
    }

    /**
     * The instance is created when this holder class is first initialized, i.e. on the first
     * getInstance call, and JVM class initialization guarantees it is built only once.
     */
    private abstract static class SingletonHolder {
        private static final FileStorage INSTANCE = new FileStorage();

        static FileStorage get() {
            return INSTANCE;
        }
    }

    public static FileStorage getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Resolves baseDir + separator + folderName on the first call after a reset and caches it, so
     * later calls return the cached string without touching the file system.
     */
    private String ensureDirectory() {
        if (currentDir.equals("")) {
            currentDir = baseDir.getAbsolutePath() + File.separator + folderName;
            File dir = new File(currentDir);
            if (!dir.exists()) {
                // mkdir creates only the last segment, so this relies on baseDir already existing;
                // the result is not checked, and the path is returned even if creation failed.
                dir.mkdir();
            }
        }
        return currentDir;
    }

    // Deletes a file or a whole directory tree; always reports true.
    public static boolean deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // listFiles returns null when the directory cannot be read, in which case the
                // children are skipped and only the directory itself is attempted.
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteRecursively(child);
                    }
                }
                file.delete();
            }
        }
        return true;
    }

    /**
     * A null or already existing directory returns immediately; otherwise mkdirs also creates
     * missing parents, and its boolean result is ignored.
     */
    public void createDirectory(File dir) {
        if (dir == null || dir.exists()) {
            return;
        }
        try {
            dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as createDirectory but from a string path; a null path throws NullPointerException from
     * the File constructor, which is outside the try.
     */
    public void createDirectoryPath(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            return;
        }
        try {
            dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 in three cases: the file is missing, the file is empty, or opening or reading it
     * fails. Callers cannot tell these cases apart from the value.
     */
    public long getFileSize(File file) {
        long len = 0;
        try {
            if (file.exists()) {
                try (InputStream is = new FileInputStream(file)) {
                    // For a FileInputStream that has just been opened, available() reports the
                    // bytes remaining from position 0, which is taken as the file length.
                    len = is.available();
                }
            } else {
                String TAG = Hd47efa63._se_v1("").intern();
                String errorMsg = Hd47efa63._se_v1("").intern();
                Log.e(TAG, errorMsg);
            }
        } catch (IOException e) {

            String TAG = Hd47efa63._se_v1("").intern();
            String str = Hd47efa63._se_v1("").intern();
            String errorMessage = str + e.getLocalizedMessage();
            Log.e(TAG, errorMessage);
        }
        return len;
    }


    /**
     * Wraps getFileSize and logs the resulting size; any exception from that call is logged and 0
     * is returned.
     */
    public long getFileSizeByPath(String filePath) {
        long fileS = 0;
        File file = new File(filePath);
        try {
            fileS = getFileSize(file);
            Log.e(Hd47efa63._se_v1("").intern(), "" + fileS);
        } catch (Exception e) {
            Log.e(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());

        }
        return fileS;
    }

    /**
     * The external files directory is queried again here rather than taken from baseDir. The path
     * is built by concatenating a helper-provided separator string with childName, and it is
     * returned whether or not the directory could be created.
     */
    public String createSubDirectory(String childName) {
        String rootPath = Objects.requireNonNull(AppContext.getInstance().getContext().getExternalFilesDir(null)).getAbsolutePath() + Hd47efa63._se_v1("").intern() + childName;
        createDirectoryPath(rootPath);
        return rootPath;
    }
    /**
     * Publishes a file through MediaStore: build metadata, insert a video row, stream the bytes
     * into it, rewrite the row with a single column set to 0, then broadcast an intent carrying
     * the new URI. Any exception along this path gives false.
     */
    private boolean saveVideoToMediaStore(Context context,  String filePath) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File sourceFile = new File(filePath);
            ContentValues values = buildMediaValues(context,sourceFile, System.currentTimeMillis());

            Uri insertedUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            copyToUri(context,contentResolver, sourceFile, insertedUri);

            // The first ContentValues set is cleared so that the update below changes only this
            // one column rather than rewriting all the metadata.
            values.clear();
            values.put(Hd47efa63._se_v1("").intern(), 0);
            context.getContentResolver().update(insertedUri, values, null, null);
            Intent intent = new Intent(Hd47efa63._se_v1("").intern(), insertedUri);
            // 发送广播
            context.sendBroadcast(intent);
            return true;
        } catch (Exception err) {
            err.printStackTrace();
            return false;
        }
    }
    /**
     * Copies only when both the running platform and the app's targetSdkVersion are Q or higher.
     * Otherwise the row inserted by the caller gets no data, and the caller still returns true.
     */
    private void copyToUri(Context context,ContentResolver contentResolver, File file, Uri uri) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            // 复制文件到媒体库
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            Path inputPath = file.toPath();
            Files.copy(inputPath, outputStream);
            outputStream.close();
        }
    }
    /**
     * The relative path DCIM/<package name> is added only on Q and above. For a file "clip.mp4"
     * and time t, two keys get "clip.mp4", one gets a fixed string, three get t, and the last gets
     * the file length.
     */
    public ContentValues buildMediaValues(Context context,
            File file,
                                          long currentTimeMillis) {
        ContentValues values = new ContentValues();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath = Environment.DIRECTORY_DCIM + File.separator + context.getPackageName();
            values.put(Hd47efa63._se_v1("").intern(), relativePath);
        }
        values.put(Hd47efa63._se_v1("").intern(), file.getName());
        values.put(Hd47efa63._se_v1("").intern(), file.getName());
        values.put(Hd47efa63._se_v1("").intern(), Hd47efa63._se_v1("").intern());
        values.put(Hd47efa63._se_v1("").intern(), currentTimeMillis);
        values.put(Hd47efa63._se_v1("").intern(), currentTimeMillis);
        values.put(Hd47efa63._se_v1("").intern(), currentTimeMillis);
        // File.length() returns 0 for a missing file, so a wrong path still produces a row with
        // size 0 instead of an error.
        Long length = file.length();
        values.put(Hd47efa63._se_v1("").intern(), length);
        return values;
    }
    /**
     * Checks four leading bytes and the final byte against fixed values. Any exception, including
     * a missing file, gives false.
     */
    public boolean isGifFile(String file) {
        try {
            final int fileParams = 5;
            final int params0 = 0;
            final int params1 = 1;
            final int params2 = 2;
            final int params3 = 3;
            FileInputStream is = new FileInputStream(file);
            int[] p = new int[fileParams];
            p[params0] = is.read();
            p[params1] = is.read();
            p[params2] = is.read();
            p[params3] = is.read();
            // After the four reads, available() equals length - 4, so skipping one less than that
            // lands on the last byte; for a 10-byte file it skips 5 and then reads index 9.
            is.skip(is.available() - params1);
            p[fileParams - params1] = is.read();
            is.close();
            // Past end of file read() returns -1, which matches none of the expected values, so
            // very short files come out false.
            return p[params0] == 71 && p[params1] == 73 && p[params2] == 70
                    && p[params3] == 56 && p[fileParams - params1] == 59;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
    /**
     * Below Q the file is copied into public DCIM; from Q onward it goes through MediaStore, whose
     * row is always inserted into the video collection.
     */
    public boolean saveToGallery(Context context, String filePath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyFileToDcim(context, filePath);
        } else {
            return saveVideoToMediaStore(context, filePath);
        }

    }
    /**
     * Writes to DCIM/<package name>/<source file name>, so an existing file with that name is
     * truncated and replaced.
     */
    private boolean copyFileToDcim(Context context, String filePath) {
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File sourceFile = new File(filePath);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File appDir = new File(dcimDir, context.getPackageName() + File.separator);
            if (!appDir.exists()) {
                if (!appDir.mkdirs()) {
                    String TAG = Hd47efa63._se_v1("").intern();
                    String errorMessage = Hd47efa63._se_v1("").intern() + appDir.getAbsolutePath();
                    Log.e(TAG, errorMessage);
                    return false;
                }
            }
        }
        // The destination name repeats the source name exactly, including its extension.
        File destinationFile = new File(dcimDir, context.getPackageName() + File.separator + sourceFile.getName());
        FileInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new FileInputStream(sourceFile);
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // Scanning is asynchronous and the callback is empty, so true means the copy finished
            // and the scan was requested, not that the gallery already lists the file.
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{destinationFile.getAbsolutePath()},
                    new String[]{Hd47efa63._se_v1("").intern()},
                    (path, uri) -> {
                        // 文件扫描完成后的回调
                    }
            );
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Outcome listener for appendTextToFile.
     */
    public interface SaveCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Creates the file if it is absent, then writes the text at its current end. onFailure is
     * called when creation returns false or any IOException occurs; otherwise onSuccess is called.
     * A null callback throws NullPointerException.
     */
    public void appendTextToFile(String textToAppend, String filePath, SaveCallback callback) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {

                if(!file.createNewFile()) {
                    callback.onFailure();
                    return;
                }
            }
            // The access mode string comes from the same helper as the other constants; writing at
            // the end requires a mode that allows writes.
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, Hd47efa63._se_v1("").intern());
            long fileLength = file.length();
            // Seeking to the current length is what makes this an append instead of an overwrite
            // at offset 0.
            randomAccessFile.seek(fileLength);
            // getBytes() uses the platform default charset, so the bytes written depend on that
            // setting.
            randomAccessFile.write(textToAppend.getBytes());
            randomAccessFile.close();
            callback.onSuccess();
        } catch (IOException e) {

            Logger2.log("");

            callback.onFailure();
        }
    }

    /**
     * A non-empty filePre changes the singleton's folder for this call and all later ones, and the
     * empty string is returned on any failure.
     */
    public String saveBitmap(String filePre, Bitmap bitmap) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        // Resetting currentDir alongside folderName is needed; without it ensureDirectory would
        // keep returning the previously cached folder.
        if (!TextUtils.isEmpty(filePre)) {
            this.folderName = filePre;
            this.currentDir = "";
        }
        // The file name is the current millisecond with no extension, so two saves in the same
        // millisecond resolve to the same path and the second replaces the first.
        String imgPath = ensureDirectory() + File.separator + "" + System.currentTimeMillis() + "";
        try {
            File imgFile = new File(imgPath);
            fos = new FileOutputStream(imgFile);
            bos = new BufferedOutputStream(fos);
            // JPEG at quality 100; closing bos also flushes and closes the underlying fos.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return imgPath;
        } catch (IOException e) {
            e.printStackTrace();

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
