/*
 * Lists song categories by name, with a cover image that Picasso loads from a placeholder.png
 * inside the category's folder. A grey placeholder shows until the image arrives. Tapping a row
 * opens the song list screen with the row's adapter position under "category" and the name under
 * "SongCategoryName".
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
import com.ixriren.demo.ui.SongListActivity;

import java.io.File;
import java.util.List;

import com.squareup.picasso.Picasso;

public class SongCategoryAdapter extends RecyclerView.Adapter<SongCategoryAdapter.SongCategoryViewHolder> {
    private List<String> items;
    private Context context;

    public SongCategoryAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SongCategoryViewHolder holder, int position) {
        String category = items.get(position);
        holder.name.setText(category);
        // The same list entry serves as the label above and as the URL path segment here.
        String folder= items.get(position);

        // The catch only sees exceptions thrown while building the request; failures of the
        // asynchronous load happen later and never reach it.
        try {
            Picasso.with(context).load("https://media.example/app/songs/"+folder+File.separator+ "placeholder.png")
                    .placeholder(R.drawable.ic_placeholder_gray).into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SongListActivity.class);
                // Read at click time, so the index follows list changes; it is -1 if the row was
                // removed.
                intent.putExtra("category", holder.getAdapterPosition());
                // category is effectively final, which lets the anonymous listener capture it.
                intent.putExtra("SongCategoryName", category);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public SongCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_songs, parent, false);
        return new SongCategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SongCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        SongCategoryViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.catogaryName);
            image = v.findViewById(R.id.imageSongs);
        }
    }
}
