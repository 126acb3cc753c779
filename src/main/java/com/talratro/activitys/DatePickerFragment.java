/*
 * Creates a DatePickerDialog with itself as the listener, so the user's choice arrives in
 * onDateSet; the onDateSet declared here does nothing.
 */
package com.talratro.activitys;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Date picker dialog opening on today; callers override onDateSet to take the chosen date.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the three fields pass
        // straight through; a fresh Calendar is read each time the dialog is built.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
    }
}
