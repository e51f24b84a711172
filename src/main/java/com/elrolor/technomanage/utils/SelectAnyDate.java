package com.elrolor.technomanage.utils;

import android.content.Context;

/**
 * Keeps the settings for the next DatePickerDial, which reads these fields when it is constructed.
 * date_flag 1 opens the picker on start_date with min_time as the earliest day; 2 opens it on
 * end_date with max_time as the latest. start_date and end_date begin with yyyy-MM-dd.
 */
public class SelectAnyDate {
    public static DatePickerDial.GetAnyDate getAnyDate;
    public static Context context;
    public static int date_flag;
    public static String start_date, end_date;
    public static long min_time, max_time;

    public SelectAnyDate(Context context, DatePickerDial.GetAnyDate getAnyDate, long min_time, long max_time, int date_flag, String start_date, String end_date) {
        SelectAnyDate.context = context;
        SelectAnyDate.getAnyDate = getAnyDate;
        SelectAnyDate.min_time = min_time;
        SelectAnyDate.max_time = max_time;
        SelectAnyDate.date_flag = date_flag;
        SelectAnyDate.start_date = start_date;
        SelectAnyDate.end_date = end_date;
    }
}
