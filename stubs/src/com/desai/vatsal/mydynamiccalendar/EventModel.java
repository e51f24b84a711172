// Stand-in for the MyDynamicCalendar library (com.desai.vatsal.mydynamiccalendar), not served by the
// registry here: one event added to the calendar, on a "dd-MM-yyyy" date.
package com.desai.vatsal.mydynamiccalendar;

public class EventModel {

    final String strDate;
    final String strStartTime;
    final String strEndTime;
    final String strName;

    EventModel(String strDate, String strStartTime, String strEndTime, String strName) {
        this.strDate = strDate;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
        this.strName = strName;
    }

    public String getStrDate() {
        return strDate;
    }
}
