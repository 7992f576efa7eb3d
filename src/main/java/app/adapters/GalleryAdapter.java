/*
 * Lists remote images in a RecyclerView, where each entry in paths is a file name appended to one
 * of two base URLs chosen by type. Picasso loads each image into a RoundedImageView. The view
 * holder sizes that view from screen metrics read once in the constructor. A logo shows as the
 * placeholder, and the row's progress bar is hidden when loading ends, whether it succeeds or
 * fails. Tapping a row opens the preview screen with the type, the file name and the row's current
 * adapter position.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.ui.GalleryPreviewActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    private List<String> paths;
    private Activity activity;
    /**
     * Selects both the base URL and the cell size; only the value 1 (typeImages) means images.
     */
    private int type;
    private final int typeImages = 1;
    /**
     * Display size in pixels, captured once at construction; every cell size is a fraction of
     * these values.
     */
    private int screenHeight, screenWidth;


    public GalleryAdapter(Activity activity, List<String> paths, int type) {
        this.activity = activity;
        this.paths = paths;
        this.type = type;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }


    @Override
    public void onBindViewHolder(final GalleryViewHolder holder, int position) {
        final String path = paths.get(position);
        final String url;
        // Any type other than typeImages falls through to the stickers folder.
        if (type == typeImages) {
            url = "https://media.example/app/images/";
        } else {
            url = "https://media.example/app/stickers/";
        }

        try {
            // fit() scales to the ImageView's laid-out size, which the view holder fixes from the
            // screen dimensions, and centerCrop fills that box without distortion.
            Picasso.with(activity).load(url + path).fit().centerCrop().placeholder(R.drawable.bk_logo)
                    .into(holder.image, new Callback() {
                        // Both outcomes hide the progress bar, so a failed load does not leave the
                        // spinner running over the placeholder.
                        @Override
                        public void onSuccess() {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            holder.progressBar.setVisibility(View.GONE);
                        }
                    });

            holder.image.setPadding(4, 4, 4, 4);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, GalleryPreviewActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("path", path);
                // The position is read at click time so it reflects any shifts since binding; it
                // is -1 (NO_POSITION) if the item was removed.
                intent.putExtra("imagePosition", holder.getAdapterPosition());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallary, parent, false);
        return new GalleryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }


    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView image;
        ProgressBar progressBar;

        GalleryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.roundedImageView);
            progressBar = itemView.findViewById(R.id.progressBar);

            LinearLayout.LayoutParams params;
            // Image cells take half the width and a quarter of the height; any other type gets a
            // quarter of the width and a seventh of the height. On a 1080x1920 display that gives
            // 540x480 against 270x274, using integer division.
            if (type == typeImages) {
                params = new LinearLayout.LayoutParams(screenWidth / 2, screenHeight / 4);
            } else {
                params = new LinearLayout.LayoutParams(screenWidth / 4, screenHeight / 7);
            }

            image.setLayoutParams(params);
        }
    }
}
