package com.ixriren.demo.fragment;

import a7.m_2;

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

import lc.t_2;

import a7.d_2;
import a7.g_2;

/**
 * Shows one image from the address given to newInstance. When there is no connection, a panel with
 * a button lets the user retry.
 */
public class TodayCalendarImageFragment extends Fragment {

    private LinearLayout parentLayout;
    private ProgressBar progressBar;
    private Button button;
    private Context context;

    public TodayCalendarImageFragment() {
        // Required empty public constructor
    }

    /**
     * The address travels in the arguments bundle under "loadImage" and is read back from the same
     * key in v0.
     */
    public static TodayCalendarImageFragment newInstance(String loadImage) {
        Bundle bundle = new Bundle();
        bundle.putString("loadImage", loadImage);

        TodayCalendarImageFragment fragment = new TodayCalendarImageFragment();
        fragment.z1(bundle);
        return fragment;
    }

    @Override
    public void o0(Context context) {
        super.o0(context);
        this.context = t();
    }

    @SuppressLint("MissingPermission")
    @Override
    public View v0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_today_calendar_image, container, false);

        final AdView adView = (AdView) mView.findViewById(R.id.adView);
        g_2 adRequest = new g_2.a_2().g();
        adView.b(adRequest);
        adView.setAdListener(new d_2() {
            @Override
            public void e(m_2 adError) {
                super.e(adError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void i() {
                super.i();
                adView.setVisibility(View.VISIBLE);
            }
        });

        final ImageView imageView = mView.findViewById(R.id.imageviewTab);
        parentLayout = mView.findViewById(R.id.parentLayout);
        progressBar = mView.findViewById(R.id.progressBar);
        button = mView.findViewById(R.id.turn_on_internet);

        // Stays null if the fragment has no arguments bundle.
        String loadImage = null;
        if (this.q() != null) {
            loadImage = this.q().getString("loadImage");
        }

        // The connection is checked once here. Offline, the image and progress bar are hidden and
        // the retry panel is shown instead.
        if (InternetConnection.checkConnection(this.context)) {
            imageView.setVisibility(View.VISIBLE);
            t_2.o(l())
                    .j(loadImage)
                    .c(R.drawable.ic_placeholder_gray)
                    .h(R.drawable.ic_placeholder_gray)
                    .f(imageView);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            parentLayout.setVisibility(View.VISIBLE);
            button.setText(U(R.string.turn_on_internet));

            // Copied into a final local so the click listener can capture it.
            final String finalLoadImage = loadImage;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the first tap the button reads as a retry. If still offline, Wi-Fi
                    // settings open and the panel stays visible for another attempt.
                    button.setText(U(R.string.try_again));
                    if (InternetConnection.checkConnection(context)) {
                        imageView.setVisibility(View.VISIBLE);
                        t_2.o(l())
                                .j(finalLoadImage)
                                .c(R.drawable.ic_placeholder_gray)
                                .h(R.drawable.ic_placeholder_gray)
                                .f(imageView);
                        parentLayout.setVisibility(View.INVISIBLE);
                    } else {
                        K1(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        parentLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        return mView;
    }
}
