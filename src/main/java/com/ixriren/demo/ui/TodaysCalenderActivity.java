/*
 * Shows a tabbed calendar page for one date, today by default, through a CalendarPagerAdapter in a
 * ViewPager linked both ways with a TabLayout. The calendar icon opens a date picker whose latest
 * selectable date is the current moment. The picked date, formatted as "dd.MM.yy", becomes the
 * toolbar subtitle and is passed to the adapter with setDate. The share button passes the current
 * fragment's image view to DownloadFileHelper.shareViewAsPng.
 */
package com.ixriren.demo.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixriren.brahmakumaris.R;

import app.adapters.CalendarPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.ContextLocaleWrapper;
import app.util.DateFormatHelper;
import app.util.DownloadFileHelper;

public class TodaysCalenderActivity extends AppCompatActivity {
    private Context context;
    private CalendarPagerAdapter pagerAdapter;
    private int currentDay, currentYear, currentMonth;
    private Toolbar toolbar;

    /**
     * Applies the wrapped locale to the base context before any resource lookup.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_calender);
        context = getApplicationContext();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView imageViewCalender = findViewById(R.id.imageViewCalender);
        ImageView fab = findViewById(R.id.fab);
        ViewPager viewPager = findViewById(R.id.container);
        TabLayout tabLayout = findViewById(R.id.tabs);

        // Must run before getSupportActionBar, which returns this toolbar once it is installed.
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.today_calender);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so adding 1 turns March's 2 into 3. The modulo keeps the
        // year's last two digits, matching the "yy" used for picked dates.
        String date = DateFormatHelper.formatDate(currentDay, currentMonth + 1, currentYear % 100);
        // Keeps one page on each side of the visible page alive.
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new CalendarPagerAdapter(getSupportFragmentManager());
        // The two listeners link the pager and the tabs in both directions, so swiping moves the
        // tab indicator and tapping a tab changes the page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so the adapter already belongs to the pager when it receives
        // the starting date.
        pagerAdapter.setDate(date);
        toolbar.setSubtitle(date);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares whatever the visible fragment's imageviewTab view currently renders.
                DownloadFileHelper.shareViewAsPng(context, pagerAdapter.getCurrentFragment().getView().findViewById(R.id.imageviewTab));

            }
        });
        imageViewCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });


    }

    /**
     * The picker always opens on today rather than the last picked date. The listener writes the
     * chosen fields into the same Calendar and formats it with the default locale.
     */
    private void showDatePicker() {

        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String selectedPattern = "dd.MM.yy";
                SimpleDateFormat sdf = new SimpleDateFormat(selectedPattern, Locale.getDefault());
                String onSelectDate = sdf.format(myCalendar.getTime());
                toolbar.setSubtitle(onSelectDate);
                pagerAdapter.setDate(onSelectDate);
            }

        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(TodaysCalenderActivity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // Capping at the current instant keeps future dates out of the picker.
        datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
        datePickerDialog.show();


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

        }

        // Only home is acted on here; every item still reaches the superclass.
        return super.onOptionsItemSelected(item);
    }

}
