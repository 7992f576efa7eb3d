/*
 * Opens a video by path or URL, with an empty header map, and returns the frame closest to 1
 * microsecond. The retriever is released in finally on both success and failure.
 */
package app.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class VideoFrameExtractor {
    public static Bitmap extractVideoFrame(String videoPath) throws Throwable {
        // Get Bitmap from Video Url
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<>());
            return mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            // The original exception is only printed and its message appended, without being
            // chained as the cause.
            throw new Throwable("Exception in extractVideoFrame(String videoPath)" + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
    }
}
