/*
 * Lets the user type one quote and store it in the Firebase Realtime Database under the
 * "englishquotes" node. The button's click handler reads the text field. On non-empty text it
 * writes a QuotesModelTitle under a fresh key, shows a toast and closes. On empty text it only
 * shows a toast and the screen stays open.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.QuotesModelTitle;

import app.util.ContextLocaleWrapper;

public class QuotesAddActivity extends AppCompatActivity {

    private Context appContext;
    private EditText quotesEditText;
    private DatabaseReference databaseReference;
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        appContext = getApplicationContext();


        quotesEditText = findViewById(R.id.editTextQuotes);
        Button button = findViewById(R.id.buttonSubmit);


        // Fetched once in onCreate and reused by every submit.
        databaseReference = FirebaseDatabase.getInstance().getReference("englishquotes");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                submitQuote();

            }

            private void submitQuote() {

                String quote = quotesEditText.getText().toString();


                // TextUtils.isEmpty only rejects zero-length text, so a quote made only of spaces
                // is still saved.
                if (!TextUtils.isEmpty(quote)) {
                    // push() makes a new unique child key on the client, so each submit adds a
                    // record instead of overwriting one.
                    String id = databaseReference.push().getKey();

                    QuotesModelTitle quotesModel = new QuotesModelTitle(quote);

                    //saving the quote under a new key
                    databaseReference.child(id).setValue(quotesModel);


                    Toast.makeText(appContext, getString(R.string.artist_add), Toast.LENGTH_SHORT).show();
                    // The write is not awaited, so the screen closes while it may still be
                    // pending.
                    finish();


                } else {

                    Toast.makeText(appContext, R.string.you_should_write_quotes, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
}
