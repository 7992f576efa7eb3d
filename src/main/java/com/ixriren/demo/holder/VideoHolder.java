/*
 * Holds one video category row and fills its title from the model's name; bindTo sets up no click
 * handling.
 */
package com.ixriren.demo.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.VideoModelTitle;

public class VideoHolder extends RecyclerView.ViewHolder {

    private TextView titleView;
    private RelativeLayout parentView;

    public VideoHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.nameCategory);
        parentView = itemView.findViewById(R.id.videoCategoryParentView);
    }

    /**
     * Only the name is shown; this method never reads the model's URL.
     */
    public void bindTo(VideoModelTitle videoModelTitle) {
        titleView.setText(videoModelTitle.getName());
    }
    interface ClickListener{
    }
}
