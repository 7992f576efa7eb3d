/*
 * Resolves per-category folders under the app's external files directory, tests whether a named
 * file exists in one of them, and turns a View into a bitmap that is either saved as a JPEG or
 * shared as a PNG. Only getAppFolder and getQuizFolder create a directory. The other folder
 * getters just build path strings, so their existence checks read false until some other code
 * creates that folder. Both image paths go through captureView. The saved JPEG is then passed to
 * the media scanner. The shared PNG is written to the cache directory and exposed through a
 * FileProvider URI.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadFileHelper {
    public static String getAppFolder(Context context) {
        // The returned path ends with a separator, so every caller can append a sub-folder or file
        // name directly.
        File file = new File(context.getExternalFilesDir(File.separator + "Harmony Center").getPath());
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath() + File.separator;
    }

    private static String getMeditationFolder(Context context) {
        return getAppFolder(context) + "Meditation" + File.separator;
    }

    private static String getMurliFolder(Context context) {
        return getAppFolder(context) + "Murli" + File.separator;
    }

    private static String getMurliPdfFolder(Context context) {
        return getAppFolder(context) + "Murli" + File.separator + "PDF" + File.separator;
    }

    public static String getQuizFolder(Context context) {
        // Unlike the other folders, this one has no trailing separator.
        File file = new File(getAppFolder(context) + "Quiz");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }

    private static String getSongFolder(Context context) {
        return getAppFolder(context) + "Song" + File.separator;
    }

    /**
     * Only typeSong 1 picks the Hindi folder. Every other value, including 0 or 2, picks English.
     */
    private static String getTrafficControlFolder(Context context, int typeSong) {
        return (typeSong == 1) ? getAppFolder(context) + "Traffic Control" + File.separator + "Hindi" + File.separator :
                getAppFolder(context) + "Traffic Control" + File.separator + "English" + File.separator;
    }

    /**
     * Looks only in the root app folder, not in any category sub-folder.
     */
    public static boolean fileExists(Context context, String fileName) {
        File file = new File(getAppFolder(context) + fileName);
        return file.exists();
    }

    public static boolean isDownloaded(Context context, String fileName) {
        File file = new File(getMeditationFolder(context) + fileName);
        return file.exists();
    }

    public static boolean isMp3Downloaded(Context context, String fileName) {
        File file = new File(getMurliFolder(context) + fileName);
        return file.exists();
    }

    public static boolean isPdfDownloaded(Context context, String fileName) {
        File file = new File(getMurliPdfFolder(context) + fileName);
        return file.exists();
    }

    public static boolean isSongFileExists(Context context, String fileName) {
        File file = new File(getSongFolder(context) + fileName);
        return file.exists();
    }

    /**
     * The int-first overload checks the traffic-control folder for the language. The two-argument
     * overload below checks the magazine folder instead.
     */
    public static boolean isFileDownloaded(int typeSong, Context context, String fileName) {
        File file = new File(getTrafficControlFolder(context, typeSong) + fileName);
        return file.exists();
    }

    /**
     * The magazine screen keeps its PDFs in its own "Sample Library" folder.
     */
    public static String getDownloadDirectory(Context context) {
        // Unlike getAppFolder, no exists check or mkdir is done here.
        return context.getExternalFilesDir(File.separator + "Sample Library").getPath() + File.separator;
    }

    public static boolean isFileDownloaded(Context context, String fileName) {
        return new File(getDownloadDirectory(context) + fileName).exists();
    }

    public static void scanMediaFile(Context context, File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    // ------------------ Save view as jpg
    public static boolean saveViewAsJpeg(Context context, View view, String fileName) {
        // Runs before the try, so anything captureView throws reaches the caller instead of
        // producing false.
        Bitmap bitmap = captureView(view);
        FileOutputStream outputStream = null;

        try {
            // Written into the root app folder, and FileOutputStream overwrites any existing file
            // with the same name.
            File photo = new File(getAppFolder(context), fileName);
            outputStream = new FileOutputStream(photo);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();

            // Scanning happens only after compress and flush have finished without an exception.
            scanMediaFile(context, photo);

            return true;  // Successfully saved
        } catch (Exception e) {
            e.printStackTrace();
            return false; // Error occurred
        } finally {
            // The finally block closes the stream on both success and failure. A failed close is
            // only logged and does not change the returned value.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // The bitmap uses the view's current size, so the view must already be laid out. Android
        // rejects a width or height of 0 here.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent areas of the view come out white, which
        // matters most for JPEG because it has no alpha.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    // ------------------- Share View as PNG
    public static void shareViewAsPng(Context context, View view) {
        // Every failure in the whole share flow is caught and printed, so the user gets no share
        // sheet and no message.
        try {
            Bitmap bitmap = captureView(view);

            // Create a file to store the PNG
            File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
            // try-with-resources closes the file before the URI is handed to another app.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }

            // Make the file readable
            file.setReadable(true, false);

            // Share the file with FileProvider
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets this start from a Context that is not an Activity.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must equal a provider declared as package name plus ".provider", and
            // its paths must cover the cache directory. Otherwise getUriForFile throws
            // IllegalArgumentException, which the outer catch absorbs.
            Uri imageUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    file
            );
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, ToastHelper.getShareMessage(context));
            shareIntent.setType("image/png");

            // Starts ACTION_SEND directly, without a chooser. If no app handles it, the
            // ActivityNotFoundException lands in the catch.
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
