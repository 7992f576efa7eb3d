/*
 * Lists the issues of one magazine category, where each item is a string split on underscores. Its
 * first segment is parsed as a month number and passed to ToastHelper.getMonthName for the row
 * label. Tapping a row opens the detail screen with the whole unsplit item string and the category
 * given at construction.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.ui.MagazineDetailActivity;

import java.util.List;

import app.util.ToastHelper;

public class MagazineDetailAdapter extends RecyclerView.Adapter<MagazineDetailAdapter.MagazineDetailViewHolder> {
    private List<String> items;
    private Context context;
    /**
     * Passed through unchanged to every detail screen launch.
     */
    private String category;

    public MagazineDetailAdapter(Context context,String category, List<String> items) {
        this.context = context;
        this.items = items;
        this.category=category;
    }

    @Override
    public void onBindViewHolder(MagazineDetailViewHolder holder, int position) {
        final String magazine = items.get(position);
        // An item without an underscore yields a single segment, so the whole string is parsed.
        final String magazineNameParts[] = magazine.split("_");
        // The first segment must be an integer or parseInt throws NumberFormatException; for
        // example "3_x" passes 3 to getMonthName.
        String magazineTitle = ToastHelper.getMonthName(Integer.parseInt(magazineNameParts[0]));
        holder.name.setText(magazineTitle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MagazineDetailActivity.class);
                // The full item string is sent rather than the label, so the parts after the month
                // still reach the detail screen.
                intent.putExtra("magazineNamePDF", magazine);
                intent.putExtra("selectedCategory", category);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public MagazineDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_megazine, parent, false);
        return new MagazineDetailViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MagazineDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        MagazineDetailViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.SongName);
        }
    }
}
