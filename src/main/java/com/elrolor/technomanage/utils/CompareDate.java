/*
 * Checks that a to-date string falls strictly after a from-date string, with both read as
 * MM/dd/yyyy.
 */
package com.elrolor.technomanage.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompareDate {
    public boolean isValid(String from_date, String to_date) {
        // SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls into
        // the next year instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date startDate = new Date();
        Date endDate = new Date();
        try {
            startDate = sdf.parse(from_date);
            endDate = sdf.parse(to_date);
            // Dates on the same day are equal, not after, so they return false.
            if (endDate.after(startDate)) {
                return true;
            } else {
                return false;
            }

        } catch (ParseException e) {
            // Text that cannot be parsed as either date ends up returning false.
            e.printStackTrace();
        }
        return false;
    }
}
