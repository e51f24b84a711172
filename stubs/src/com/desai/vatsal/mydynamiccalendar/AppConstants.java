// Stand-in for the MyDynamicCalendar library (com.desai.vatsal.mydynamiccalendar), not served by the
// registry here: the events added to the calendar, kept for the whole app.
package com.desai.vatsal.mydynamiccalendar;

import java.util.ArrayList;

public class AppConstants {
    public static ArrayList<EventModel> eventList = new ArrayList<>();
}
