/*
 * Two-page fragment pager with a Hindi quotes page at position 0 and an English one at position 1,
 * each created fresh in getItem. getItemPosition answers POSITION_NONE, so any
 * notifyDataSetChanged call rebuilds both pages. setPrimaryItem records the visible fragment for
 * getCurrentFragment.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.ixriren.demo.fragment.EnglishQuotesFragment;
import com.ixriren.demo.fragment.HindiQuotesFragment;

public class QuotesPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment currentFragment;

    public QuotesPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        return 2;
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
        switch (position) {
            case 0:
                return HindiQuotesFragment.newInstance();
            case 1:
                return EnglishQuotesFragment.newInstance();
        }
        // Reached only for positions other than 0 and 1, which getCount never produces.
        return null;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
