/*
 * Shows a feedback form with a banner ad. Tapping Send checks the fields in a fixed order and
 * toasts the first failure. Once the name, suggestion and a valid email are given, it builds a
 * plain-text message, adding the contact and device lines only when those fields are filled. It
 * then hands the message to an email app with a fixed recipient and subject. The stored locale is
 * applied through attachBaseContext, and the up arrow closes the screen.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.textfield.TextInputEditText;
import com.ixriren.brahmakumaris.R;

import app.util.ContextLocaleWrapper;
import app.util.ToastHelper;

public class FeedbackActivity extends AppCompatActivity {

    /**
     * Read only when Send is tapped, so their contents are never saved by this screen.
     */
    private TextInputEditText nameEditText, emailEditText, contactEditText, suggestionEditText, deviceEditText;
    private Button sendButton;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        // Initialises the ads SDK before the banner below requests an ad.
        MobileAds.initialize(this);

        getSupportActionBar().setTitle(getString(R.string.lbl_feedback));
        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        nameEditText = (TextInputEditText) findViewById(R.id.nameEdtTxtview);
        emailEditText = (TextInputEditText) findViewById(R.id.emailEdtTxtview);
        contactEditText = (TextInputEditText) findViewById(R.id.contactNumberEdtTxtview);
        suggestionEditText = (TextInputEditText) findViewById(R.id.suggestionEdtTxtview);
        deviceEditText = (TextInputEditText) findViewById(R.id.mobileDetailEdtTxtview);
        sendButton = (Button) findViewById(R.id.btnSend);

        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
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

        sendButton.setOnClickListener(view -> sendFeedbackEmail(view));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure, and whitespace-only input counts as empty
     * because of trim; for example, a blank name and a blank email give only "Please Enter Name".
     */
    private void sendFeedbackEmail(View view) {

        String errorMessage = "";
        if (nameEditText.getText().toString().trim().isEmpty()) {
            errorMessage = "Please Enter Name";
        } else if (suggestionEditText.getText().toString().trim().isEmpty()) {
            errorMessage = "Please Enter Suggestions";
        } else if (emailEditText.getText().toString().trim().isEmpty()) {
            errorMessage = "Please Enter Email";
        } else if (!ToastHelper.isValidEmail(emailEditText.getText().toString().trim())) {
            errorMessage = "Please Enter Valid Email";
        } else {
            String message;
            // Only the suggestion is trimmed in the message, while name, contact and email go in
            // as typed; with a blank contact the text starts "From: name", followed by a blank
            // line and the Email line.
            if (!contactEditText.getText().toString().trim().isEmpty()) {
                message = "From: " + nameEditText.getText().toString() + "\nContact: " + contactEditText.getText().toString() +
                        "\n\nEmail: " + emailEditText.getText().toString() +
                        "\n\nSuggestion: " + suggestionEditText.getText().toString().trim();
            } else {
                message = "From: " + nameEditText.getText().toString() +
                        "\n\nEmail: " + emailEditText.getText().toString() +
                        "\n\nSuggestion: " + suggestionEditText.getText().toString().trim();
            }

            if (!deviceEditText.getText().toString().trim().isEmpty()) {
                message += "\n\nDevice: " + deviceEditText.getText().toString();
            }

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Sample App Suggestions");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(intent);
            // Returning here skips the toast, so the toast below appears only when a check failed.
            return;
        }
        // Every failing branch sets a non-empty message, so this toast never shows an empty
        // string.
        ToastHelper.showToast(FeedbackActivity.this, errorMessage);
    }

}
