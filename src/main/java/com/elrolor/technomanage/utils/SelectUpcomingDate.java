package com.elrolor.technomanage.utils;

import android.content.Context;

/**
 * Keeps the listener for the next UpcomingDate picker. Build one just before constructing the
 * picker, which reads these fields then.
 */
public class SelectUpcomingDate {
    public static Context context;
    public static UpcomingDate.GetDate getDate;

    public SelectUpcomingDate(Context context, UpcomingDate.GetDate getDate) {
        SelectUpcomingDate.context = context;
        SelectUpcomingDate.getDate = getDate;
    }
}
