package util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Facts about a video file: its length, and a cover picture taken from its first frame. */
public class MediaUtils {
    private static final MediaUtils INSTANCE = new MediaUtils();

    public static MediaUtils getInstance() {
        return INSTANCE;
    }

    /** Length in milliseconds, 0 when the file says nothing. */
    public long getVideoDuration(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            retriever.release();
        }
    }

    /** The path of a JPEG of the video's first frame beside the video, or null when there is no frame. */
    public String getVideoCover(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File cover = new File(path + ".jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            return cover.getAbsolutePath();
        } finally {
            retriever.release();
        }
    }
}
