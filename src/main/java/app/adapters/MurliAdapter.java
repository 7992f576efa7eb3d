/*
 * Shows a list of ModelMurli entries as cards, each with its title text and icon resource. Tapping
 * a card opens the details screen. It passes the card's current adapter position under
 * "languagePosition" and the entry's name under "murliName". Views are looked up once per holder
 * in the view holder, and binding only sets text, icon and listener.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.ModelMurli;
import com.ixriren.demo.ui.MurliDetailsActivity;
import com.ixriren.demo.ui.MurliListActivity;

import java.util.ArrayList;

public class MurliAdapter extends RecyclerView.Adapter<MurliAdapter.MurliViewHolder> {
    private ArrayList<ModelMurli> murlis;
    private Context context;

    /**
     * Takes a MurliListActivity specifically but keeps it as a plain Context, used only to start
     * the details screen.
     */
    public MurliAdapter(MurliListActivity context, ArrayList<ModelMurli> murlis) {
        this.context = context;
        this.murlis=murlis;

    }

    @Override
    public void onBindViewHolder(final MurliViewHolder holder, int position) {
        final ModelMurli murli = murlis.get(position);
        // The name is read at bind time and captured by the listener, while the position is read
        // only when the card is clicked.
        final String murliName=murli.getMurli();
        holder.title.setText(murli.getMurli());
        holder.icon.setImageResource(murli.getImageMurli());

        // The click is attached to the CardView found in the holder, not to itemView.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MurliDetailsActivity.class);
                // getAdapterPosition gives the card's current place in the list, or -1 if it was
                // removed before the click.
                intent.putExtra("languagePosition", holder.getAdapterPosition());
                intent.putExtra("murliName", murliName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MurliViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.murli_row_layout,parent,false);
        return new MurliViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return murlis.size();
    }

    public class MurliViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;
        private CardView card;
        MurliViewHolder(View itemView) {
            super(itemView);
            title =  itemView.findViewById(R.id.textViewMurli);
            icon =  itemView.findViewById(R.id.imageMurliIcon);
            card = itemView.findViewById(R.id.cardView);
        }
    }
}
