/*
 * Shows one image whose address is passed to newInstance, loading it with Picasso when the device
 * is online. Offline, the image is hidden and a panel with a button appears. Each tap checks the
 * connection again and either loads the image or opens the Wi-Fi settings. A banner ad above is
 * shown only once it loads.
 */
package com.ixriren.demo.fragment;

import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;

import com.squareup.picasso.Picasso;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class TodayCalendarImageFragment extends Fragment {

    /**
     * Panel shown when offline. The button inside it retries the load.
     */
    private LinearLayout parentLayout;
    /**
     * Hidden only on the offline path; the online path leaves it as the layout sets it.
     */
    private ProgressBar progressBar;
    private Button button;
    private Context context;

    public TodayCalendarImageFragment() {
        // Required empty public constructor
    }

    /**
     * The address travels in the arguments bundle under "loadImage" and is read back from the same
     * key in onCreateView.
     */
    public static TodayCalendarImageFragment newInstance(String loadImage) {
        Bundle bundle = new Bundle();
        bundle.putString("loadImage", loadImage);

        TodayCalendarImageFragment fragment = new TodayCalendarImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getContext();
    }

    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_today_calendar_image, container, false);

        final AdView adView = mView.findViewById(R.id.adView);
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

        final ImageView imageView = mView.findViewById(R.id.imageviewTab);
        parentLayout = mView.findViewById(R.id.parentLayout);
        progressBar = mView.findViewById(R.id.progressBar);
        button = mView.findViewById(R.id.turn_on_internet);

        // Stays null when the fragment was made without an arguments bundle, for example through
        // the empty constructor.
        String loadImage = null;
        if (this.getArguments() != null) {
            loadImage = this.getArguments().getString("loadImage");
        }

        if (InternetConnection.checkConnection(this.context)) {
            imageView.setVisibility(View.VISIBLE);
            // The same gray drawable serves as the placeholder and the error image, so a failed
            // download looks the same as one that has not finished.
            Picasso.with(getActivity())
                    .load(loadImage)
                    .placeholder(R.drawable.ic_placeholder_gray)
                    .error(R.drawable.ic_placeholder_gray)
                    .into(imageView);
        } else {
            // Offline, the image and the progress bar are hidden and the panel with the button is
            // shown instead.
            imageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            button.setText(getString(R.string.turn_on_internet));

            // The anonymous listener can only capture a final local, so the address is copied
            // here.
            final String finalLoadImage = loadImage;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label switches to the retry text on the first tap and keeps it after
                    // that.
                    button.setText(getString(R.string.try_again));
                    // The connection is checked again on each tap. Online, the image loads and the
                    // panel hides. Offline, the Wi-Fi settings open and the panel stays, so the
                    // user can tap again on return.
                    if (InternetConnection.checkConnection(context)) {
                        imageView.setVisibility(View.VISIBLE);
                        Picasso.with(getActivity())
                                .load(finalLoadImage)
                                .placeholder(R.drawable.ic_placeholder_gray)
                                .error(R.drawable.ic_placeholder_gray)
                                .into(imageView);
                        parentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        parentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        return mView;
    }
}
