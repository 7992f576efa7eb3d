/*
 * Lists course days from MyModelDay items, binding each row of days_row_layout with the day text,
 * the URL text and the day's image resource. The click listener sits on the row's parentLayout and
 * opens the PDF course screen with the day title and URL as extras. All row data comes from the
 * model at the bound position, so the list passed in alone decides order and count.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.MyModelDay;
import com.ixriren.demo.ui.SevenDaysCoursePDFActivity;

import java.util.ArrayList;

public class SevenDaysAdapter extends RecyclerView.Adapter<SevenDaysAdapter.SevenDaysViewHolder> {
    private ArrayList<MyModelDay> items;
    private Context context;

    public SevenDaysAdapter(ArrayList<MyModelDay> items, String[] days, String[] urls, int time, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final SevenDaysViewHolder holder, int position) {
        // Kept final so the click listener captures this row's model object rather than looking up
        // a position later.
        final MyModelDay day = items.get(position);
        holder.daysText.setText(day.getDays());
        holder.urlsText.setText(day.getUrls());
        holder.dayImage.setImageResource(day.getImageDay());

        // Only the RelativeLayout with id parentLayout reacts to taps; the holder finds it once at
        // creation.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SevenDaysCoursePDFActivity.class);
                // Title and URL are read from the captured model when the row is clicked, so they
                // match what was bound.
                String title = day.getDays();
                String pdfUrl = day.getUrls();
                intent.putExtra("days",title);
                intent.putExtra("URLs",pdfUrl);
                intent.putExtra("imageDay",pdfUrl);
                // FLAG_ACTIVITY_NEW_TASK is added because the stored context is a plain Context,
                // not guaranteed to be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent );
            }
        });
    }

    @Override
    public SevenDaysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.days_row_layout,parent,false);
        return new SevenDaysViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SevenDaysViewHolder extends RecyclerView.ViewHolder {
        TextView daysText;
        ImageView dayImage;
        TextView urlsText;
        RelativeLayout parentLayout;

        SevenDaysViewHolder(View itemView) {
            super(itemView);
            daysText = itemView.findViewById(R.id.textViewDays);
            dayImage = itemView.findViewById(R.id.imageDayCource);
            urlsText = itemView.findViewById(R.id.textViewURLs);
            parentLayout = itemView.findViewById(R.id.parentLayout);
        }
    }
}
