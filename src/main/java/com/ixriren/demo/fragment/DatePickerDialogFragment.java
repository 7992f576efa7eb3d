package com.ixriren.demo.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Opens a DatePickerDialog at the year, month and day passed through setArguments and reports the chosen
 * date to the listener set with setOnDateSetListener.
 */
public class DatePickerDialogFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private int year;
    private int month;
    private int day;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(),
                dateSetListener, year, month, day);
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    // Reads the initial date from the arguments bundle
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // A missing key reads as 0.
        year = bundle.getInt("year");
        month = bundle.getInt("month");
        day = bundle.getInt("day");
    }
}
