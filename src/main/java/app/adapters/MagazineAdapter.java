/*
 * Lists magazine folders by name. Each row shows the folder name after
 * ToastHelper.removeUnderscores, and a cover image that Picasso loads from a placeholder.png
 * inside that folder. Tapping a row opens the date list screen and passes both the raw folder name
 * and the cleaned display title.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.ui.MagazineDateListActivity;

import java.io.File;
import java.util.List;

import app.util.ToastHelper;
import com.squareup.picasso.Picasso;

public class MagazineAdapter extends RecyclerView.Adapter<MagazineAdapter.MagazineViewHolder> {
    private List<String> items;
    private Context context;

    public MagazineAdapter(List<String> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MagazineViewHolder holder, final int position) {
        // The raw folder name is used both in the image URL and as an extra.
        final String folder = items.get(position);
        holder.title.setText(ToastHelper.removeUnderscores(folder));
        // The cleaned title is computed again as a final local so the click listener can capture
        // it.
        final String magazineTitle = ToastHelper.removeUnderscores(folder);

        // File.separator joins folder and file name; on Android it is "/", which matches the URL
        // path separator.
        Picasso.with(context).load("https://media.example/app/magazine/" + folder+ File.separator+ "placeholder.png").into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MagazineDateListActivity.class);
                // The receiving screen must read these exact keys: the first carries the raw
                // folder name and the second the cleaned title.
                intent.putExtra("magazineNameWith_", folder);
                intent.putExtra("magazineNameWithout_", magazineTitle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MagazineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_songs, parent, false);
        return new MagazineViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MagazineViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;

        MagazineViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imageSongs);
            title = v.findViewById(R.id.catogaryName);
        }
    }
}
