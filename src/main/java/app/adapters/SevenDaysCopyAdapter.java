/*
 * Binds MyModelDay items into days_row_layout rows exactly as SevenDaysAdapter does, with the same
 * view ids, extras and target screen. Each row shows the day text, URL text and image resource. A
 * tap on parentLayout starts the PDF course screen with the day title and URL. Order and count
 * follow the list passed in, read through items.get and items.size.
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

public class SevenDaysCopyAdapter extends RecyclerView.Adapter<SevenDaysCopyAdapter.SevenDaysCopyViewHolder> {
    private ArrayList<MyModelDay> items;
    private Context context;

    public SevenDaysCopyAdapter(ArrayList<MyModelDay> items, String[] days, String[] urls, int time, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final SevenDaysCopyViewHolder holder, int position) {
        // Final so the anonymous listener holds this row's model and does not depend on the
        // holder's later position.
        final MyModelDay day = items.get(position);
        holder.daysText.setText(day.getDays());
        holder.urlsText.setText(day.getUrls());
        holder.dayImage.setImageResource(day.getImageDay());

        // The listener is set on parentLayout rather than itemView, so only that layout triggers
        // the launch.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SevenDaysCoursePDFActivity.class);
                // Values come from the captured model at click time and therefore match the text
                // bound to the row.
                String title = day.getDays();
                String pdfUrl = day.getUrls();
                intent.putExtra("days",title);
                intent.putExtra("URLs",pdfUrl);
                intent.putExtra("imageDay",pdfUrl);
                // The new-task flag lets startActivity work from a non-Activity Context, which is
                // all the adapter stores.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent );
            }
        });
    }

    @Override
    public SevenDaysCopyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.days_row_layout,parent,false);
        return new SevenDaysCopyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SevenDaysCopyViewHolder extends RecyclerView.ViewHolder {
        TextView daysText;
        ImageView dayImage;
        TextView urlsText;
        RelativeLayout parentLayout;

        SevenDaysCopyViewHolder(View itemView) {
            super(itemView);
            daysText = itemView.findViewById(R.id.textViewDays);
            dayImage = itemView.findViewById(R.id.imageDayCource);
            urlsText = itemView.findViewById(R.id.textViewURLs);
            parentLayout = itemView.findViewById(R.id.parentLayout);
        }
    }
}
