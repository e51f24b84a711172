// Stand-in for the MyDynamicCalendar library (com.desai.vatsal.mydynamiccalendar), not served by the
// registry here: receives the events that the calendar holds.
package com.desai.vatsal.mydynamiccalendar;

import java.util.ArrayList;

public interface GetEventListListener {
    void eventList(ArrayList<EventModel> eventList);
}
