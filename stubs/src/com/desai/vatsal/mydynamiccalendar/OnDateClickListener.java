// Stand-in for the MyDynamicCalendar library (com.desai.vatsal.mydynamiccalendar), not served by the
// registry here: told of a tap or long press on a date of the month view.
package com.desai.vatsal.mydynamiccalendar;

import java.util.Date;

public interface OnDateClickListener {
    void onClick(Date date);

    void onLongClick(Date date);
}
