/*
 * Shows quotes in a swipeable ViewPager filled by QuotesPagerAdapter under a tab strip, with the
 * toolbar title taken from a string resource. The two listeners added in onCreate keep the
 * selected tab and the current page in step in both directions, and the Up arrow closes the
 * screen.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapters.QuotesPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ixriren.brahmakumaris.R;

import app.util.ContextLocaleWrapper;

public class QuoteActivity extends AppCompatActivity{
    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context here, before onCreate runs, means layouts and strings load
        // through the context that ContextLocaleWrapper returns.
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);



        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewPager mViewPager = findViewById(R.id.container);
        TabLayout tabLayout = findViewById(R.id.tabs);


        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.quotes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Keeps one page on each side of the current page alive while swiping.
        mViewPager.setOffscreenPageLimit(1);

        QuotesPagerAdapter mSectionsPagerAdapter = new QuotesPagerAdapter(getSupportFragmentManager());

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {

            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
