/*
 * Hosts the seven-day course as swipeable pages from TabsPagerAdapter under a tab strip, with the
 * toolbar title taken from a string resource. A page listener on the pager and a tab listener on
 * the TabLayout keep the selected tab and the current page matched in both directions. The Up
 * arrow closes the screen.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapters.TabsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ixriren.brahmakumaris.R;

import app.util.ContextLocaleWrapper;

public class SevendayCourseTabActivity extends AppCompatActivity{
    @Override
    protected void attachBaseContext(Context base) {
        // Because the wrap happens before onCreate, this activity's resources resolve through the
        // context that ContextLocaleWrapper returns.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sevenday_course_tab);



        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewPager mViewPager = findViewById(R.id.container);
        TabLayout tabLayout = findViewById(R.id.tabs);


        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string._7_day_s_course);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Keeps one neighbouring page on each side built while swiping.
        mViewPager.setOffscreenPageLimit(1);

        TabsPagerAdapter mSectionsPagerAdapter = new TabsPagerAdapter ( getSupportFragmentManager() );

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item still reaches the superclass.
        if (item.getItemId() == android.R.id.home) {

            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
