/*
 * Fills menu rows from User records, each showing text from getKatha() and an image resource, and
 * opens a screen when a row is tapped. The screen depends only on the row's adapter position, not
 * on the User at that row. Positions 0 to 14 map to fixed activities, and any other position opens
 * the dashboard. The order of the users list must therefore match the order of the switch cases.
 * Every launch goes through the stored context with FLAG_ACTIVITY_NEW_TASK, so that context need
 * not be an Activity.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.User;
import com.ixriren.demo.ui.CenterLocatorActivity;
import com.ixriren.demo.ui.DashboardActivity;
import com.ixriren.demo.ui.GallaryAndStickersActivity;
import com.ixriren.demo.ui.HistoryActivity;
import com.ixriren.demo.ui.MagazinesCategoryActivity;
import com.ixriren.demo.ui.MeditationActivity;
import com.ixriren.demo.ui.MurliListActivity;
import com.ixriren.demo.ui.PoemActivity;
import com.ixriren.demo.ui.QuizActivity;
import com.ixriren.demo.ui.QuoteActivity;
import com.ixriren.demo.ui.SevendayCourseTabActivity;
import com.ixriren.demo.ui.SongsCategoryActivity;
import com.ixriren.demo.ui.TodaysCalenderActivity;
import com.ixriren.demo.ui.TodaysMotiActivity;
import com.ixriren.demo.ui.TrafficControlActivity;
import com.ixriren.demo.ui.VideoCategoryActivity;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    /**
     * Held by reference; the adapter reads the caller's list directly and never changes it.
     */
    private ArrayList<User> users;
    private Context context;

    public UserAdapter(ArrayList<User> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row_layout, parent, false);
        UserViewHolder userViewHolder = new UserViewHolder(itemView);
        return userViewHolder;
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        User user = users.get(position);
        /* Set data to UI*/
        holder.name.setText(user.getKatha());
        // Any exception from setting the image is printed and binding simply continues, so one bad
        // resource id does not stop the rest of the list from rendering.
        try {
            holder.image.setImageResource(user.getImage());
        }catch (Exception e){

            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView image;
        LinearLayout gridParent;

        UserViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
            gridParent = itemView.findViewById(R.id.main_grid_parent);

            // The listener is set once per holder when it is created. It reads
            // getAdapterPosition() at click time, so a recycled holder opens the screen for the
            // row it currently shows.
            gridParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Tapping the fifth row (position 4) opens TodaysMotiActivity. Position 15 or
                    // higher, or NO_POSITION (-1) while the layout is changing, falls to default
                    // and opens DashboardActivity.
                    switch (getAdapterPosition()) {
                        case 0:
                            intent = new Intent(context, SevendayCourseTabActivity.class);
                            break;
                        case 1:
                            intent = new Intent(context, MurliListActivity.class);
                            break;
                        case 2:
                            intent = new Intent(context, TrafficControlActivity.class);
                            break;

                        case 3:
                            intent = new Intent(context, MeditationActivity.class);
                            break;
                        case 4:
                            intent = new Intent(context, TodaysMotiActivity.class);
                            break;
                        case 5:
                            intent = new Intent(context, TodaysCalenderActivity.class);
                            break;
                        case 6:
                            intent = new Intent(context, PoemActivity.class);
                            break;
                        case 7:
                            intent = new Intent(context, MagazinesCategoryActivity.class);
                            break;
                        case 8:
                            intent = new Intent(context, QuoteActivity.class);
                            break;
                        case 9:
                            intent = new Intent(context, SongsCategoryActivity.class);
                            break;
                        case 10:
                            intent = new Intent(context, VideoCategoryActivity.class);
                            break;
                        case 11:
                            intent = new Intent(context, GallaryAndStickersActivity.class);
                            break;
                        case 12:
                            intent = new Intent(context, QuizActivity.class);
                            break;
                        case 13:
                            intent = new Intent(context, HistoryActivity.class);
                            break;
                        case 14:
                            intent = new Intent(context, CenterLocatorActivity.class);
                            break;
                        default:
                            intent = new Intent(context, DashboardActivity.class);
                            break;

                    }
                    //start activity
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // intent is never null here because every branch of the switch, including
                    // default, assigns one.
                    context.startActivity(intent);
                }
            });
        }
    }
}
