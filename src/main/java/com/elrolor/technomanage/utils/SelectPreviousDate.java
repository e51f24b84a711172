package com.elrolor.technomanage.utils;

import android.content.Context;

/**
 * Keeps the listener for the next PreviousDate picker. Build one just before constructing the
 * picker, which reads these fields then.
 */
public class SelectPreviousDate {
    public static Context context;
    public static PreviousDate.GetPreviousDate getPreviousDate;

    public SelectPreviousDate(Context context, PreviousDate.GetPreviousDate getPreviousDate) {
        SelectPreviousDate.context = context;
        SelectPreviousDate.getPreviousDate = getPreviousDate;
    }
}
