/*
 * Lets the user write a titled poem and save it as a new child under the "poems" node of the
 * Firebase Realtime Database. onCreate binds the two text fields and the database reference, then
 * hands the submit button to submitPoem. submitPoem rejects an empty title or body with a toast,
 * stamps the entry with today's date, writes it under a freshly pushed key and closes the screen.
 * The up arrow in the action bar also just finishes the activity.
 */
package com.ixriren.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.util.TodaysPoem;

import java.util.Calendar;

import app.util.ContextLocaleWrapper;
import app.util.DateFormatHelper;

public class PoemAddActivity extends AppCompatActivity {

    /**
     * Reference to the "poems" node, set in onCreate; submitPoem uses it both to make the new key
     * and to write the child.
     */
    private DatabaseReference poemsReference;

    // variables
    private EditText titleEditText, poemEditText;
    private Context appContext;

    /**
     * Filled from the device clock on each submit; month holds Calendar's zero-based value, so
     * January is 0.
     */
    private int year;
    private int month;
    private int day;
    private String dateString;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity starts, so resources resolve through the
        // locale ContextLocaleWrapper supplies.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poem_add);
        appContext = getApplicationContext();
        titleEditText = (EditText) findViewById(R.id.editTextPoemTitle);
        poemEditText = (EditText) findViewById(R.id.editTextPoem);
        Button button_submit = (Button) findViewById(R.id.buttonSubmit);

        getSupportActionBar().setTitle(R.string.string_add_poem);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        poemsReference =  FirebaseDatabase.getInstance().getReference("poems");
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPoem();
            }
        });
    }

    private void submitPoem() {
        final String title = titleEditText.getText().toString();
        final String body = poemEditText.getText().toString();

        // Check for an empty title and poem body.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(appContext, getString(R.string.string_write_poem_title), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(body)) {
            Toast.makeText(appContext, getString(R.string.string_write_poem), Toast.LENGTH_SHORT).show();
            return;
        }


        // Write new post
        String addKey = poemsReference.push().getKey();
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Month is shifted out of Calendar's zero-based range and the year is cut to two digits: 5
        // March 2024 gives formatDate(5, 3, 24).
        dateString = DateFormatHelper.formatDate(day, (month + 1), (year % 100));
        TodaysPoem todaysPoem = new TodaysPoem(title, body, dateString, addKey);

        // The write is not awaited; the success toast and finish() below follow at once.
        poemsReference.child(addKey).setValue(todaysPoem);

        Toast.makeText(appContext, getString(R.string.string_poem_add_successfully), Toast.LENGTH_SHORT).show();
        finish();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation closes this screen and returns to whatever started it.
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
