/*
 * A date-picker dialog fragment that copies its start and end dates, time bounds, mode flag and
 * result callback from static fields of SelectAnyDate when it is constructed. Flag 1 opens on the
 * start date with min_time as the lower bound. Flag 2 opens on the end date with max_time as the
 * upper bound. The chosen date is formatted in two ways and passed to the GetAnyDate callback.
 */
package com.elrolor.technomanage.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

public class DatePickerDial extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    String date_format;
    String default_format;
    DatePickerDialog picker;
    public static String dob;
    // Settings are taken from SelectAnyDate when the fragment is constructed
    GetAnyDate getAnyDate = SelectAnyDate.getAnyDate;
    Context context = SelectAnyDate.context;
    int date_flag = SelectAnyDate.date_flag;
    String[] month_name ={"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
    String start_date = SelectAnyDate.start_date;
    String end_date = SelectAnyDate.end_date;
    long min_time = SelectAnyDate.min_time, max_time = SelectAnyDate.max_time;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dates are in yyyy-MM-dd form
        int st_day = Integer.parseInt(start_date.substring(8,10));
        // The year is read from offsets 0-3, the month from 5-6 and the day from 8-9. A string
        // shorter than ten characters makes substring throw.
        int st_month = Integer.parseInt(start_date.substring(5,7));
        int st_year  = Integer.parseInt(start_date.substring(0,4));

        // The end date is parsed the same way and is used only when date_flag is 2.
        int end_day = Integer.parseInt(end_date.substring(8,10));
        int end_month = Integer.parseInt(end_date.substring(5,7));
        int end_year  = Integer.parseInt(end_date.substring(0,4));


        // DatePickerDialog months are zero-based
        if(date_flag == 1) {
            picker = new DatePickerDialog(getActivity(),
                    this, st_year, st_month - 1, st_day);
            picker.getDatePicker().setMinDate(min_time);
        }
        else if(date_flag == 2) {
            picker = new DatePickerDialog(getActivity(),
                    this, end_year, end_month - 1, end_day);
            picker.getDatePicker().setMaxDate(max_time);
        }

        return  picker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Turns the picker's zero-based month back into 1-12 before formatting.
        populateSetDate(year,month+1,day);
    }
    /**
     * Builds a day-MON-year string and a month/day/year string, padding day and month to two
     * digits. For example, month 3 and day 5 give "05-MAR-" and "03/05/", each followed by the
     * year.
     */
    public void populateSetDate(int year, int month, int day){

        String day_val = day+"";
        String month_number = month+"";
        String month_val;
        if(month<10){
            month_val = month_name[month-1];
            month_number = "0"+month;
        }
        else{
            month_val = month_name[month-1];
        }
        if(day<10){
            day_val = "0" + day;
        }
        date_format=day_val+"-"+month_val+"-"+year;

        default_format=month_number+"/"+day_val+"/"+year;

        // Sends both strings to the callback taken from SelectAnyDate.
        getAnyDate.getDateListner(date_format,default_format);
    }
    public interface GetAnyDate{
        public void getDateListner(String date,String default_date_format);
    }
}
