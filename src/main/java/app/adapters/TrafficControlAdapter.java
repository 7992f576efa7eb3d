/*
 * Shows TrafficControlModel entries as rows with a title, a time, a play control, a download icon
 * with a progress bar, and an on/off button, and passes play and download taps to a
 * TrafficControlListener. Play state works as in the song list: one int per row, with the single
 * active row marked 1 and each bind choosing the spinner or the play icon from it. The on/off
 * button stores a per-song flag in NotificationPrefs under the song URL and copies it into the
 * model. The language passed in picks which language keys the button touches. Turning on a song in
 * a language that is not active first asks through a dialog, then makes that language active and
 * the other inactive.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.TrafficControlModel;

import java.util.List;

import app.util.DownloadFileHelper;
import app.util.NotificationPrefs;

public class TrafficControlAdapter extends RecyclerView.Adapter<TrafficControlAdapter.TrafficControlViewHolder> {
    private Context context;
    private TrafficControlListener listener;
    private List<TrafficControlModel> models;
    /**
     * language 1 selects the Hindi preference keys and any other value the English ones. It is
     * also passed to DownloadFileHelper.isFileDownloaded to check files.
     */
    private int language, playStates[]; // playStates: 1 marks the row that is loading or playing, 0 all others
    /**
     * Read again from NotificationPrefs on every button tap, so they only hold the values from the
     * latest tap.
     */
    private boolean isHindiOn, isEnglishOn;
    /**
     * Holds the model of the row bound most recently, and only onBindViewHolder reads it.
     */
    private TrafficControlModel currentModel;

    public class TrafficControlViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView playImage;
        private ImageView downloadImage;
        private TextView titleText;
        private TextView timeText;
        private Button toggleButton;
        /**
         * This adapter only hides it, when the file is already downloaded.
         */
        private ProgressBar progressBar;
        private SpinKitView loadingView;

        private TrafficControlListener listener;

        TrafficControlViewHolder(View itemView, TrafficControlListener listener) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txtHindiSongs);
            timeText = itemView.findViewById(R.id.txtTime);
            playImage = itemView.findViewById(R.id.image_play);
            downloadImage = itemView.findViewById(R.id.imageDownload);
            toggleButton = itemView.findViewById(R.id.btnOnOff);

            progressBar = itemView.findViewById(R.id.progressbar);
            loadingView = itemView.findViewById(R.id.spin_kit);

            this.listener = listener;

            // Only the play icon uses the holder's own onClick. The spinner, download and toggle
            // listeners are set on each bind.
            playImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String songUrl = models.get(getAdapterPosition()).getSongUrl();

            // A second tap on the active row hides the spinner and clears only this slot, without
            // rebinding the list.
            if (playStates[getAdapterPosition()] == 1) {
                loadingView.setVisibility(View.GONE);
                playStates[getAdapterPosition()] = 0;
                listener.onPlayToggled(v, getAdapterPosition(), songUrl, true);
            } else if (DownloadFileHelper.isFileDownloaded(language, context, songUrl) || InternetConnection.checkConnection(context)) {
                loadingView.setVisibility(View.VISIBLE);
                listener.onPlayToggled(v, getAdapterPosition(), songUrl, false);
                // Marks this row as the single active one after the listener call and rebinds all
                // rows.
                updatePlayState(getAdapterPosition(), false);
            } else {
                Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        }

    }


    public TrafficControlAdapter(int language, Context context, List<TrafficControlModel> models, TrafficControlListener listener) {
        this.context = context;
        this.models = models;
        this.language = language;
        this.listener = listener;
        // Sized from the model list here, with one zero-initialised slot per row.
        playStates = new int[models.size()];
        for (int i = 0; i < playStates.length; i++) {
            playStates[i] = 0;
        }
    }

    /**
     * Reset zeroes every slot. Otherwise pos becomes 1 and the rest 0, e.g. {0,1,0} with pos 0
     * give {1,0,0}. A full rebind follows either way.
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

    @Override
    public void onBindViewHolder(final TrafficControlViewHolder holder, final int position) {
        currentModel = models.get(position);
        // The dot is replaced literally (not as a regex) and the name split on underscores, so the
        // title is the text before the first '.' or '_'. For example "Morning_Hindi.mp3" becomes
        // "Morning_Hindi_mp3", which splits to {"Morning","Hindi","mp3"} and shows "Morning".
        String title[] = currentModel.getSongName().replace(".", "_").split("_");
        String time = currentModel.getSongTime();

        holder.titleText.setText(title[0]);
        holder.timeText.setText(time);

        // The done icon and the hidden progress bar both depend on finding the file for this
        // language on each bind.
        if (DownloadFileHelper.isFileDownloaded(language, context, models.get(position).getSongUrl())) {
            holder.downloadImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_download_done));
            holder.progressBar.setVisibility(View.GONE);
        } else {
            holder.downloadImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file_download));
        }

        // A tap disables the icon until the row is bound again, e.g. when a download completes.
        holder.downloadImage.setEnabled(true);
        holder.downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the song URL of the position received at this bind.
                listener.onDownloadClicked(v, position, models.get(position).getSongUrl());
                Log.d("tag", "onClick: " + models.get(position).getSongUrl());
                holder.downloadImage.setEnabled(false);
            }
        });

        // Rows in state 0 show the play icon. The active row shows only the spinner, which is then
        // its stop control.
        if (playStates[position] == 0) {
            holder.loadingView.setVisibility(View.GONE);
            holder.playImage.setVisibility(View.VISIBLE);
            holder.playImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play));
        } else {
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.playImage.setVisibility(View.GONE);
        }

        holder.loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.playImage.setVisibility(View.VISIBLE);
                holder.playImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play));
                holder.loadingView.setVisibility(View.GONE);
                // Clears every slot and rebinds, then tells the listener to stop with isReset
                // true.
                updatePlayState(position, true);
                listener.onPlayToggled(v, position, models.get(position).getSongUrl(), true);
            }
        });

        // The button label comes from the per-song flag stored under the song URL, not from the
        // model's status. The toggle code below reads that label back to decide the new state.
        if (NotificationPrefs.getBoolean(context, models.get(position).getSongUrl())) {
            holder.toggleButton.setText(context.getString(R.string.btn_txt_on));
        } else {
            holder.toggleButton.setText(context.getString(R.string.btn_txt_off));
        }

        // Each tap flips the row by its label: an "on" label turns the URL flag and the model off,
        // and any other label turns them on. Turning a song on also sets the language's alarm flag
        // if it is not set yet.
        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both language flags are read at tap time, so a change made from another row's
                // dialog is seen on the next tap.
                isHindiOn = NotificationPrefs.getBoolean(context, context.getString(R.string.taffic_control_hindi_song));
                isEnglishOn = NotificationPrefs.getBoolean(context, context.getString(R.string.taffic_control_english_song));

                // Switching to a language that is not active yet asks for confirmation first
                if (language == 1) {
                    // Hindi is not active yet: nothing changes until the user confirms. "No" only
                    // dismisses the dialog.
                    if (!isHindiOn) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        builder.setMessage(R.string.message_traffic_control_dialog_hindi);

                        builder.setPositiveButton(context.getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming makes Hindi active and English inactive, then flips
                                // this row as the direct branch would.
                                NotificationPrefs.setBoolean(context, context.getString(R.string.taffic_control_hindi_song), true);
                                NotificationPrefs.setBoolean(context, context.getString(R.string.taffic_control_english_song), false);

                                // The label is read when "Yes" is pressed, not when the dialog
                                // opened.
                                if (holder.toggleButton.getText().toString().equals(context.getString(R.string.btn_txt_on))) {
                                    NotificationPrefs.setBoolean(context, models.get(position).getSongUrl(), false);
                                    holder.toggleButton.setText(context.getString(R.string.btn_txt_off));
                                    models.get(position).setStatusOn(false);
                                } else {
                                    NotificationPrefs.setBoolean(context, models.get(position).getSongUrl(), true);
                                    models.get(position).setStatusOn(true);
                                    holder.toggleButton.setText(context.getString(R.string.btn_txt_on));

                                    // This adapter only sets this flag to true. Turning a song off
                                    // leaves it unchanged.
                                    if (!NotificationPrefs.getBoolean(context, "isHindiAlarmSet")) {
                                        NotificationPrefs.setBoolean(context, "isHindiAlarmSet", true);
                                    }
                                }
                            }
                        });

                        builder.setNegativeButton(context.getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        // show returns at once. The flip happens later in the positive callback,
                        // after this handler has finished.
                        dialog.show();
                    } else {
                        // Hindi is already active, so the row flips immediately without a dialog.
                        if (holder.toggleButton.getText().toString().equals(context.getString(R.string.btn_txt_on))) {
                            NotificationPrefs.setBoolean(context, models.get(position).getSongUrl(), false);
                            Log.e("version", "Adapter called Version");
                            holder.toggleButton.setText(context.getString(R.string.btn_txt_off));
                            models.get(position).setStatusOn(false);
                        } else {
                            NotificationPrefs.setBoolean(context, models.get(position).getSongUrl(), true);
                            Log.e("version", "Adapter called Version");
                            models.get(position).setStatusOn(true);
                            holder.toggleButton.setText(context.getString(R.string.btn_txt_on));

                            if (!NotificationPrefs.getBoolean(context, "isHindiAlarmSet")) {
                                NotificationPrefs.setBoolean(context, "isHindiAlarmSet", true);
                            }
                        }
                    }
                } else {
                    // Any language value other than 1 takes this branch, which uses the English
                    // keys and isEnglishAlarmSet.
                    if (!isEnglishOn) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        builder.setMessage(R.string.message_traffic_control_dialog_english);

                        builder.setPositiveButton(context.getString(R.string.lbl_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming makes English active and Hindi inactive before this
                                // row is flipped.
                                NotificationPrefs.setBoolean(context, context.getString(R.string.taffic_control_hindi_song), false);
                                NotificationPrefs.setBoolean(context, context.getString(R.string.taffic_control_english_song), true);

                                // As in the Hindi dialog, the label at the moment "Yes" is pressed
                                // decides whether the song turns on or off.
                                if (holder.toggleButton.getText().toString().equals(context.getString(R.string.btn_txt_on))) {
                                    NotificationPrefs.setBoolean(context, models.get(position).getSongUrl(), false);
                                    holder.toggleButton.setText(context.getString(R.string.btn_txt_off));
                                    models.get(position).setStatusOn(false);
                                } else {
                                    NotificationPrefs.setBoolean(context, models.get(position).getSongUrl(), true);
                                    models.get(position).setStatusOn(true);
                                    holder.toggleButton.setText(context.getString(R.string.btn_txt_on));

                                    // Set only when a song is turned on, and left unchanged when
                                    // one is turned off.
                                    if (!NotificationPrefs.getBoolean(context, "isEnglishAlarmSet")) {
                                        NotificationPrefs.setBoolean(context, "isEnglishAlarmSet", true);
                                    }
                                }
                            }
                        });

                        builder.setNegativeButton(context.getString(R.string.lbl_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();

                    } else {
                        // English is already active, so the row flips straight away, with the same
                        // steps as the confirmed path minus the language switch.
                        if (holder.toggleButton.getText().toString().equals(context.getString(R.string.btn_txt_on))) {
                            NotificationPrefs.setBoolean(context, models.get(position).getSongUrl(), false);
                            Log.e("version", "Adapter called Version");
                            holder.toggleButton.setText(context.getString(R.string.btn_txt_off));
                            models.get(position).setStatusOn(false);
                        } else {
                            NotificationPrefs.setBoolean(context, models.get(position).getSongUrl(), true);
                            models.get(position).setStatusOn(true);
                            Log.e("version", "Adapter called Version");
                            holder.toggleButton.setText(context.getString(R.string.btn_txt_on));

                            if (!NotificationPrefs.getBoolean(context, "isEnglishAlarmSet")) {
                                NotificationPrefs.setBoolean(context, "isEnglishAlarmSet", true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public TrafficControlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates row_layout_traffic_control, and the holder looks up its views by id
        // from that layout.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_traffic_control, parent, false);
        return new TrafficControlViewHolder(rowView, listener);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Same contract as the song list: isReset true asks to stop the row at position, false to
     * start it. Download taps only report the URL.
     */
    public interface TrafficControlListener {
        void onPlayToggled(View view, int position, String songUrl, boolean isReset);

        void onDownloadClicked(View view, int position, String songUrl);
    }

}
