/*
 * Lets the user write the poem for a chosen date, or edit the one already stored, in the Firebase
 * Realtime Database under "todayspoem". onCreate shows tomorrow's date and calls loadPoemForDate,
 * which listens for entries whose poemDate child equals dateString and copies a match into the
 * title and body fields. Picking a date in the picker repeats that load. The listener's callback
 * sets the shared isEditing flag and poem field, and these decide whether submit overwrites the
 * loaded entry (updatePoem) or creates a new one under a pushed key (savePoem).
 */
package com.ixriren.demo.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.fragment.DatePickerDialogFragment;
import com.ixriren.demo.util.TodaysPoem;

import java.util.Calendar;

import app.util.ContextLocaleWrapper;
import app.util.DateFormatHelper;

public class TodaysPoemAddActivity extends AppCompatActivity {
	
	/**
	 * Points at the "todayspoem" node, set in onCreate before the first load; every query and
	 * write in this class goes through it.
	 */
	private DatabaseReference poemReference;
	private TextView dateView;
	/**
	 * Date last chosen in the picker; month is 0-based like Calendar.MONTH and gets +1 only when
	 * formatted.
	 */
	private int day, year, month;
	private Context appContext;
	private EditText poemEditText,titleEditText;
	/**
	 * Last entry delivered by the query listener; updatePoem writes this object back, so it is
	 * only meaningful while isEditing is true.
	 */
	private TodaysPoem poem;
	/**
	 * Formatted date that is both shown in dateView and used as the exact-match query value.
	 */
	private String dateString;
	boolean isEditing;
	private Query poemQuery;
	private ValueEventListener poemListener;
	
	/**
	 * Hands the current day, month and year to the dialog fragment under the keys "year", "month"
	 * and "day". On confirmation it stores the new date, reformats it and reloads the poem for
	 * that date.
	 */
	private void showDatePicker() {
		DatePickerDialogFragment date = new DatePickerDialogFragment();
		Bundle args = new Bundle();
		args.putInt("year", year);
		args.putInt("month", month);
		args.putInt("day", day);
		date.setArguments(args);
		date.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
			
			public void onDateSet(DatePicker view, int selectedYear,
								  int selectedMonth, int selectedDay) {
				day = selectedDay;
				month = selectedMonth;
				year = selectedYear;
				// Example: picking 5 March 2024 gives month 2, so formatDate(5, 3, 24) is called;
				// year % 100 keeps two digits.
				dateString = DateFormatHelper.formatDate(day, month + 1, year % 100);
				dateView.setText(dateString);
				loadPoemForDate();
			}
		});
		date.show(getSupportFragmentManager(), "DATE");
	}
	
	/**
	 * Validation runs in order: an empty title is reported first, then an empty date or body. The
	 * date comes from the view's text, which load and pick keep equal to dateString.
	 */
	private void savePoem() {
		String title = titleEditText.getText().toString();
		String poem = poemEditText.getText().toString();
		String date = dateView.getText().toString();
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(appContext, getString(R.string.string_write_poem_title), Toast.LENGTH_SHORT).show();
		}
		else if (TextUtils.isEmpty(date) || TextUtils.isEmpty(poem)) {
			Toast.makeText(appContext, getString(R.string.string_write_poem), Toast.LENGTH_SHORT).show();
		} else {
			// push().getKey() makes a new unique child key. The key is also stored inside the
			// object, so updatePoem can later find the child from the loaded entry.
			String id = poemReference.push().getKey();
			TodaysPoem todaysPoem = new TodaysPoem(title, poem, date,id);
			poemReference.child(id).setValue(todaysPoem);
			Toast.makeText(appContext, getString(R.string.string_poem_add_successfully), Toast.LENGTH_SHORT).show();
			// The toast and finish() happen right after setValue is issued, without waiting for
			// the write to complete.
			finish();
		}
	}
	
	private void loadPoemForDate() {
		// Using startAt and endAt with the same value matches only entries whose poemDate equals
		// dateString exactly, so saved dates must use the same formatting. This listener stays
		// attached and fires again on later changes until the next date is loaded or the screen
		// is destroyed.
		if (poemQuery != null) poemQuery.removeEventListener(poemListener);
		poemQuery = poemReference.orderByChild("poemDate").startAt(dateString).endAt(dateString);
		poemListener = poemQuery.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
				int size = (int) dataSnapshot.getChildrenCount();
				
				if (size > 0) {
					// When several entries share the date, the loop leaves the last one in poem
					// and in the fields.
					for (com.google.firebase.database.DataSnapshot d : dataSnapshot.getChildren()) {
						poem = d.getValue(TodaysPoem.class);
						if (!TextUtils.isEmpty(poem.getTitlePoem())) {
							// isEditing stays true until a date without entries is loaded, so
							// submits until then go to updatePoem.
							isEditing=true;
							titleEditText.setText(poem.getTitlePoem());
							poemEditText.setText(poem.getPoemString());
							dateView.setText(dateString);
						} else {
							titleEditText.setText("");
							poemEditText.setText("");
						}
						
					}
				} else {
					isEditing = false;
					titleEditText.setText("");
					poemEditText.setText("");
				}
			}
			
			@Override
			public void onCancelled(DatabaseError databaseError) {
				titleEditText.setText("");
				poemEditText.setText("");
			}
		});
	}
	
	
	/**
	 * Copies the edited title and body into the loaded entry and overwrites the child at its
	 * stored id; the entry's date is left as it was. Unlike savePoem, it shows no toast and leaves
	 * the screen open.
	 */
	public void updatePoem() {
		poem.setTitlePoem(titleEditText.getText().toString());
		poem.setPoemString(poemEditText.getText().toString());
		poemReference.child(poem.getId()).setValue(poem);
	}
	
	@Override
	protected void onDestroy() {
		// poemQuery is assigned by the loadPoemForDate call in onCreate, and removing the listener
		// here stops further callbacks into this destroyed screen.
		poemQuery.removeEventListener(poemListener);
		super.onDestroy();
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Resources and strings for this screen are resolved through the context returned by
		// ContextLocaleWrapper.wrap.
		super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todays_poem_add);
		
		// Toasts use the application context, so a toast shown just before finish() is not tied to
		// this activity.
		appContext = getApplicationContext();
		poemEditText = findViewById(R.id.editTextPoem);
		titleEditText = findViewById(R.id.editTextPoemTitle);
		ImageView calendarImageView = findViewById(R.id.imageCalander);
		dateView = findViewById(R.id.textviewDate);
		Button submitButton = findViewById(R.id.buttonSubmit);
		
		poemReference = FirebaseDatabase.getInstance().getReference("todayspoem");
		
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Only the shown text uses the next day, rolled over into the next month or year as needed.
		// The day, month and year fields keep today's values, so the picker opens on today.
		c.add(Calendar.DAY_OF_MONTH, 1);
		// Example: on 31 December 2024, c becomes 1 January 2025, so formatDate(1, 1, 25) is
		// called.
		dateString = DateFormatHelper.formatDate(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR) % 100);
		dateView.setText(dateString);
		loadPoemForDate();
		getSupportActionBar().setTitle(R.string.string_add_todays_poem);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		calendarImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDatePicker();
			}
		});
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isEditing is set only by the query listener, so the branch follows whatever the
				// last load for the shown date found.
				if(isEditing){
					updatePoem();
				}else{
					savePoem();
				}

			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Home finishes the screen; the call still falls through to the superclass handler.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		
		return super.onOptionsItemSelected(item);
	}
	
}
