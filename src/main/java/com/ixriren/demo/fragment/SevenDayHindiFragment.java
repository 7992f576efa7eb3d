/*
 * Fills a list with eight entries, an introduction followed by seven days, and shows it through
 * SevenDaysAdapter under a banner ad. Each entry pairs a title with the address of a Hindi PDF and
 * an icon. The layout is inflated in onCreateView, and onViewCreated fills the list and requests
 * the ad after the views exist.
 */
package com.ixriren.demo.fragment;

import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SevenDaysAdapter;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.MyModelDay;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class SevenDayHindiFragment extends Fragment {

    private Context context;

    public SevenDayHindiFragment() {
        // Required empty public constructor
    }

    public static SevenDayHindiFragment newInstance() {
        SevenDayHindiFragment fragment = new SevenDayHindiFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter and the layout manager built in onViewCreated receive this stored context.
        this.context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_seven_day_hindi, container, false);
        return mView;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This lookup needs the view returned by onCreateView, which is why the list is set up
        // here and not there.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ArrayList<MyModelDay> listDay = new ArrayList<>();

        // The three arrays line up by index, so one entry's icon, title and file share the same i.
        // The loop is bounded by title.length, so if imageDay or urlString is shorter it throws
        // ArrayIndexOutOfBoundsException.
        int[] imageDay = {R.drawable.ic_calender,
                R.drawable.ic_day_one, R.drawable.ic_day_two, R.drawable.ic_day_three,
                R.drawable.ic_day_four, R.drawable.ic_day_five, R.drawable.ic_day_six,
                R.drawable.ic_day_seven};

        String[] title = new String[]{getString(R.string.string_introduction),
                getString(R.string.day_1), getString(R.string.day_2), getString(R.string.day_3), getString(R.string.day_4),
                getString(R.string.day_5), getString(R.string.day_6), getString(R.string.day_7)};
        String[] urlString = new String[]{"Introduction.pdf", "Day-1.pdf", "Day-2.pdf", "Day-3.pdf",
                "Day-4.pdf", "Day-5.pdf", "Day-6.pdf", "Day-7.pdf"};

        // For example, i = 5 pairs the day_5 title with "Day-5.pdf" and ic_day_five.
        for (int i = 0; i < title.length; i++) {
            MyModelDay myModelDay = new MyModelDay("days", "urls");
            myModelDay.setDays(title[i]); // index 0 to 7
            // The file name is appended to the fixed Hindi folder, so i = 7 ends in
            // /Hindi/Day-7.pdf.
            myModelDay.setUrls("https://downloads.example/seven_day_pdf/Hindi/" + urlString[i]);
            myModelDay.setImageDay(imageDay[i]);
            listDay.add(myModelDay);
        }
        // Besides the built list, the adapter receives the title and urlString arrays, the row
        // layout and the stored context.
        SevenDaysAdapter sevenDaysAdapter = new SevenDaysAdapter(listDay, title, urlString, R.layout.days_row_layout, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(sevenDaysAdapter);

        // The banner is hidden by onAdFailedToLoad, which receives the error, and shown again by
        // onAdLoaded.
        final AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
