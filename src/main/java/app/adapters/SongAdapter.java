/*
 * Binds a list of song entries into RecyclerView rows, each with a play control, a loading spinner
 * and a download icon, and passes taps on to a SongActionListener supplied by the caller. The
 * adapter keeps one int per row in playStates. A play tap marks that row 1 and clears all the
 * others, and each bind reads the array to show either the spinner or the play icon. Tapping the
 * spinner, or the play icon of the active row, clears the state and calls the listener with
 * isReset true. Download icons show whether DownloadFileHelper finds the file, and refresh redraws
 * them.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;

import java.util.List;

import app.util.DownloadFileHelper;
import app.util.ToastHelper;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {
    private Context context;
    private SongActionListener listener;
    /**
     * Each entry is both the row's label (after stripMp3Extension) and the value passed to the
     * listener as songUrl.
     */
    private List<String> songs;
    private int[] playStates; // 1 marks the row that is loading or playing, 0 all others

    public interface SongActionListener {
        /**
         * isReset is true when the tapped row was the active one and should stop, and false when a
         * new row is starting.
         */
        void onPlayToggled(View view, int position, String songUrl, boolean isReset);
        void onDownloadClicked(View view, int position, String songUrl);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView songName;
        private ImageView playImage;
        private ImageView downloadImage;
        private SpinKitView loadingView;
        private SongActionListener listener;

        SongViewHolder(View itemView, SongActionListener listener) {
            super(itemView);
            songName = itemView.findViewById(R.id.SongName);
            loadingView = itemView.findViewById(R.id.spin_kit);
            playImage = itemView.findViewById(R.id.image_play);
            downloadImage = itemView.findViewById(R.id.imageDownload);
            this.listener = listener;

            playImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String songUrl = songs.get(getAdapterPosition());

            // A second tap on the active row hides the spinner and clears only this slot, without
            // a rebind, so other rows keep their current look.
            if (playStates[getAdapterPosition()] == 1) {
                loadingView.setVisibility(View.GONE);
                playStates[getAdapterPosition()] = 0;
                listener.onPlayToggled(v, getAdapterPosition(), songUrl, true);
            } else if (DownloadFileHelper.isSongFileExists(context, songUrl) || InternetConnection.checkConnection(context)) {
                loadingView.setVisibility(View.VISIBLE);
                listener.onPlayToggled(v, getAdapterPosition(), songUrl, false);
                // Runs after the listener call. It marks this row 1, zeroes every other slot and
                // rebinds all rows, so the spinner on any row that was playing before disappears.
                updatePlayState(getAdapterPosition(), false);
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public SongAdapter(Context context, List<String> songs, SongActionListener listener) {
        this.songs = songs;
        this.context = context;
        this.listener = listener;
        // One slot per song, sized from the list here. New int arrays start at zero, so every row
        // begins stopped.
        playStates = new int[songs.size()];

        for (int i = 0; i < playStates.length; i++) {
            playStates[i] = 0;
        }
    }

    /**
     * With isReset true every slot becomes 0. Otherwise only pos becomes 1, e.g. states {1,0,0}
     * with pos 2 give {0,0,1}. Both cases end with a full rebind.
     */
    private void updatePlayState(int pos, boolean isReset) {
        for (int i = 0; i < playStates.length; i++) {
            if (isReset) {
                playStates[i] = 0;
            } else {
                if (i == pos) {
                    playStates[i] = 1;
                } else {
                    playStates[i] = 0;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, so each bind checks its song's download state again. Called when a
     * download finishes.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final SongViewHolder songHolder, final int position) {
        String fileName = ToastHelper.stripMp3Extension(songs.get(position));

        songHolder.songName.setText(fileName);

        // The download icon is chosen again on every bind, which is how refresh picks up files
        // that have finished downloading.
        if (DownloadFileHelper.isSongFileExists(context, songs.get(position))) {
            songHolder.downloadImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_download_done));
        } else {
            songHolder.downloadImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file_download));
        }

        // Rows in state 0 show the play icon. The active row hides it and shows the spinner
        // instead, so that row is stopped through the spinner.
        if (playStates[position] == 0) {
            songHolder.loadingView.setVisibility(View.GONE);
            songHolder.playImage.setVisibility(View.VISIBLE);
            songHolder.playImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play));
        } else {
            songHolder.loadingView.setVisibility(View.VISIBLE);
            songHolder.playImage.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind because recycled holders move between rows. The
        // position used is the one this bind received.
        songHolder.loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                songHolder.playImage.setVisibility(View.VISIBLE);
                songHolder.playImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play));
                songHolder.loadingView.setVisibility(View.GONE);
                // Clears every slot and rebinds before telling the listener to stop, so the list
                // already shows all rows stopped when the callback runs.
                updatePlayState(position, true);
                listener.onPlayToggled(v, position, songs.get(position), true);
            }
        });

        songHolder.downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap. The icon stays as it is until a later bind finds the
                // file.
                listener.onDownloadClicked(v, position, songs.get(position));
            }
        });
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_song_pay, parent, false);
        return new SongViewHolder(rowView, listener);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

}
