package com.elrolor.technomanage.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker that opens on today and allows only today or earlier days, as for a date of
 * birth. The picked date goes to the listener from SelectPreviousDate as "05-MAR-2024" to show and
 * "03/05/2024" (MM/dd/yyyy), the forms UpcomingDate gives.
 */
public class PreviousDate extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    // Taken from SelectPreviousDate when the fragment is constructed
    GetPreviousDate getPreviousDate = SelectPreviousDate.getPreviousDate;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(getActivity(), this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getDatePicker().setMaxDate(today.getTimeInMillis());
        return picker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        getPreviousDate.getPreviousDateListner(UpcomingDate.displayDate(year, month, day), UpcomingDate.compareDate(year, month, day));
    }

    public interface GetPreviousDate {
        void getPreviousDateListner(String date, String compare_date);
    }
}
