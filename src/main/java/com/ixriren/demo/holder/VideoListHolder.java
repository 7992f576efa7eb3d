/*
 * Binds a video list row: it sets the title text and fills the thumbnail with a frame taken from
 * the video URL by a background task. Each holder keeps its latest task so that bindTo can cancel
 * it when the row is reused. The task writes either the scaled frame or a gray placeholder into
 * the image view.
 */
package com.ixriren.demo.holder;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.VideoListModel;

import app.util.VideoFrameExtractor;

public class VideoListHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    private CardView parentView;
    private ImageView mImageViewThumbnail;
    /**
     * Most recent thumbnail task for this row; null before the first bind.
     */
    private ThumbnailTask lastTask;


    public VideoListHolder(View itemView) {
        super(itemView);
        mImageViewThumbnail = itemView.findViewById(R.id.videoview);
        titleView = itemView.findViewById(R.id.link_text);
        parentView = itemView.findViewById(R.id.image_realtive_layout);
    }

    public void bindTo(VideoListModel model) {
        titleView.setText(model.getTitle());
        String videoUrl = model.getUrl();
        // A new task starts on every bind and loads the thumbnail off the main thread from the
        // item URL.
        // The row's earlier task is cancelled, so its late result cannot cover this item's.
        if (lastTask != null) lastTask.cancel(true);
        ThumbnailTask thumbnailTask = new ThumbnailTask(mImageViewThumbnail);
        lastTask = thumbnailTask;
        thumbnailTask.execute(videoUrl);
    }
    /**
     * Static, so the task keeps no reference to the holder, only to the image view it fills.
     */
    private static class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView videoview;

        private ThumbnailTask(ImageView videoview) {
            this.videoview = videoview;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                bitmap = VideoFrameExtractor.extractVideoFrame(strings[0]);
                if (bitmap != null) {
                    // The frame is scaled to the view's current size. Before layout that size is 0
                    // by 0, so createScaledBitmap throws, the catch absorbs it and null is
                    // returned, which shows the placeholder.
                    bitmap = Bitmap.createScaledBitmap(bitmap, videoview.getWidth(), videoview.getHeight(), false);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap != null) {
                videoview.setImageBitmap(bitmap);
            } else {
                videoview.setImageResource(R.drawable.ic_placeholder_gray);
            }
        }
    }
}
