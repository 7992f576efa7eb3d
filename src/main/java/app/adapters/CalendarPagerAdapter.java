/*
 * Supplies a three-page ViewPager of fragments, each showing one day's calendar image, with the
 * language folder and file suffix set by position. setDate stores the date string used in every
 * image URL and calls notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, that
 * call drops every live page, and getItem rebuilds each page with the new date. setPrimaryItem
 * keeps a reference to the page on screen, which callers read through getCurrentFragment.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.ixriren.demo.fragment.TodayCalendarImageFragment;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The fragment the pager last made primary; null until the first setPrimaryItem call.
     */
    private Fragment currentFragment;
    /**
     * Spliced verbatim into each image URL, so setDate must run before pages are built for the
     * URLs to carry a date.
     */
    private String date;

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if(getCurrentFragment() != object){
            currentFragment = ((Fragment) object);
        } super.setPrimaryItem(container, position, object);
    }


    @Override
    public Fragment getItem(int position) {
        String url = null ;
        // Position picks the language folder and file suffix; any position outside 0 to 2 returns
        // null instead of a fragment.
        switch (position) {
            case 0:
                url = "https://www.babamurli.com/01.%20Daily%20Murli/01.%20Hindi/25.%20Today%20Calendar/"+date+"-h.jpg";
                break;
            case 1:
                url = "https://www.babamurli.com/01.%20Daily%20Murli/02.%20English/25.%20Today%20Calendar/"+date+"-e.jpg";
                break;
            case 2:
                url = "https://www.babamurli.com/01.%20Daily%20Murli/04.%20Telugu/25.%20Today%20Calendar/"+date+"-t.jpg";
                break;
            default:
                return null;
        }
        return TodayCalendarImageFragment.newInstance(url);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setDate(String date) {
        this.date = date;
        notifyDataSetChanged();
    }
}
