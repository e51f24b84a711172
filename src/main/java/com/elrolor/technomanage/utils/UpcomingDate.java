package com.elrolor.technomanage.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker that opens on today, for dates from today on (joining, admission, academic years,
 * plans) and for the date ranges of past results, so no day is barred. The picked date goes to
 * the listener from SelectUpcomingDate in the two forms DatePickerDial gives: "05-MAR-2024" to show
 * and "03/05/2024" (MM/dd/yyyy, what CompareDate reads).
 */
public class UpcomingDate extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    // Taken from SelectUpcomingDate when the fragment is constructed
    GetDate getDate = SelectUpcomingDate.getDate;
    static final String[] month_name = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog picker = new DatePickerDialog(getActivity(), this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        getDate.getDateListner(displayDate(year, month, day), compareDate(year, month, day));
    }

    /** month is zero-based, as DatePicker gives it. */
    static String displayDate(int year, int month, int day) {
        return String.format(Locale.US, "%02d-%s-%d", day, month_name[month], year);
    }

    /** month is zero-based, as DatePicker gives it. */
    static String compareDate(int year, int month, int day) {
        return String.format(Locale.US, "%02d/%02d/%d", month + 1, day, year);
    }

    public interface GetDate {
        void getDateListner(String date, String compare_date);
    }
}
