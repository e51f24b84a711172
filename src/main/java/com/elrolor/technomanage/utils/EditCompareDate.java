/*
 * Parses two dd/MM/yyyy strings and reports whether the second date is strictly later than the
 * first.
 */
package com.elrolor.technomanage.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EditCompareDate {

    public boolean isValid(String enterDate, String nowdate) {
        boolean isValid = false;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date inputDate = null;
        Date compareDate = null;
        try {
            inputDate = sdf.parse(enterDate);
        compareDate = sdf.parse(nowdate);

             isValid=compareDate.after(inputDate);


        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable input prints its stack trace and returns false, the same result as equal
            // dates.
            return false;
        }
         if(isValid)
             return true;
         else
             return false;
    }

}
