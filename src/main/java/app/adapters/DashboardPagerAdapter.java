/*
 * Shows a fixed list of drawable resources as swipeable pages, inflating one row layout per page
 * and adding it to the container itself. The view returned by instantiateItem is also the page's
 * key object, so isViewFromObject compares the two directly and destroyItem removes that same
 * view. Tapping any page image opens the about screen.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.ui.AboutActivity;
import com.ixriren.demo.ui.DashboardActivity;

import java.util.ArrayList;

public class DashboardPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Drawable resource ids, one per page; the list size is the page count.
     */
    private ArrayList<Integer> pages;

    public DashboardPagerAdapter(DashboardActivity context, ArrayList<Integer> pages) {
        this.context = context;
        this.pages = pages;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        View view = inflater.inflate(R.layout.viewpager_row_layout,container,false);
        ImageView imageView = view.findViewById(R.id.imageViewPager);
        imageView.setImageResource(pages.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AboutActivity.class);
                context.startActivity(intent);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
