// Stand-in for the MyDynamicCalendar library (com.desai.vatsal.mydynamiccalendar), not served by the
// registry here: a month view built in code. A header names the month and moves to the previous or
// next month; below the weekday names each date of the month is a cell (tagged with its "dd-MM-yyyy"
// date) that calls the OnDateClickListener on a tap or long press; cells of dates with events and of
// today take their own colours; under the month the events of that month are listed. Events added
// are kept in AppConstants.eventList.
package com.desai.vatsal.mydynamiccalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyDynamicCalendar extends LinearLayout {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    private final Calendar month = Calendar.getInstance();
    private boolean shown;
    private OnDateClickListener onDateClickListener;

    private int calendarBackgroundColor = Color.WHITE;
    private int headerBackgroundColor = Color.DKGRAY;
    private int headerTextColor = Color.WHITE;
    private int nextPreviousIndicatorColor = Color.WHITE;
    private int weekDayLayoutBackgroundColor = Color.LTGRAY;
    private int weekDayLayoutTextColor = Color.BLACK;
    private int datesOfMonthTextColor = Color.BLACK;
    private int currentDateBackgroundColor = Color.CYAN;
    private int currentDateTextColor = Color.BLACK;
    private int eventCellBackgroundColor = Color.YELLOW;
    private int eventCellTextColor = Color.BLACK;
    private int belowMonthEventTextColor = Color.BLACK;
    private int belowMonthEventDividerColor = Color.LTGRAY;

    public MyDynamicCalendar(Context context) {
        this(context, null);
    }

    public MyDynamicCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
    }

    public void showMonthView() {
        shown = true;
        render();
    }

    public void goToCurrentDate() {
        Calendar today = Calendar.getInstance();
        month.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
        render();
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public void addEvent(String date, String startTime, String endTime, String name) {
        AppConstants.eventList.add(new EventModel(date, startTime, endTime, name));
        render();
    }

    public void getEventList(GetEventListListener listener) {
        listener.eventList(AppConstants.eventList);
    }

    public void setCalendarBackgroundColor(String color) {
        calendarBackgroundColor = Color.parseColor(color);
        render();
    }

    public void setHeaderBackgroundColor(String color) {
        headerBackgroundColor = Color.parseColor(color);
        render();
    }

    public void setHeaderTextColor(String color) {
        headerTextColor = Color.parseColor(color);
        render();
    }

    public void setNextPreviousIndicatorColor(String color) {
        nextPreviousIndicatorColor = Color.parseColor(color);
        render();
    }

    public void setWeekDayLayoutBackgroundColor(String color) {
        weekDayLayoutBackgroundColor = Color.parseColor(color);
        render();
    }

    public void setWeekDayLayoutTextColor(String color) {
        weekDayLayoutTextColor = Color.parseColor(color);
        render();
    }

    public void setDatesOfMonthTextColor(String color) {
        datesOfMonthTextColor = Color.parseColor(color);
        render();
    }

    public void setCurrentDateBackgroundColor(String color) {
        currentDateBackgroundColor = Color.parseColor(color);
        render();
    }

    public void setCurrentDateTextColor(String color) {
        currentDateTextColor = Color.parseColor(color);
        render();
    }

    public void setEventCellBackgroundColor(String color) {
        eventCellBackgroundColor = Color.parseColor(color);
        render();
    }

    public void setEventCellTextColor(String color) {
        eventCellTextColor = Color.parseColor(color);
        render();
    }

    public void setBelowMonthEventTextColor(String color) {
        belowMonthEventTextColor = Color.parseColor(color);
        render();
    }

    public void setBelowMonthEventDividerColor(String color) {
        belowMonthEventDividerColor = Color.parseColor(color);
        render();
    }

    private void render() {
        if (!shown) {
            return;
        }
        removeAllViews();
        setBackgroundColor(calendarBackgroundColor);
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(getContext());
        header.setBackgroundColor(headerBackgroundColor);
        header.addView(indicator("<", -1), new LayoutParams(cellHeight, cellHeight));
        TextView title = cell(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()), headerTextColor);
        header.addView(title, new LayoutParams(0, cellHeight, 1f));
        header.addView(indicator(">", 1), new LayoutParams(cellHeight, cellHeight));
        addView(header);

        LinearLayout weekDays = new LinearLayout(getContext());
        weekDays.setBackgroundColor(weekDayLayoutBackgroundColor);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            int day = (month.getFirstDayOfWeek() - 1 + i) % 7 + 1;
            weekDays.addView(cell(names[day], weekDayLayoutTextColor), new LayoutParams(0, cellHeight, 1f));
        }
        addView(weekDays);

        ArrayList<String> eventDates = new ArrayList<>();
        for (EventModel event : AppConstants.eventList) {
            eventDates.add(event.strDate);
        }
        String today = dateFormat.format(new Date());
        Calendar day = (Calendar) month.clone();
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int row = 0; row * 7 < lead + days; row++) {
            LinearLayout week = new LinearLayout(getContext());
            for (int column = 0; column < 7; column++) {
                int dayOfMonth = row * 7 + column - lead + 1;
                TextView dateCell = cell("", datesOfMonthTextColor);
                if (dayOfMonth >= 1 && dayOfMonth <= days) {
                    day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    dateCell.setText(String.valueOf(dayOfMonth));
                    String date = dateFormat.format(day.getTime());
                    dateCell.setTag(date);
                    if (eventDates.contains(date)) {
                        dateCell.setBackgroundColor(eventCellBackgroundColor);
                        dateCell.setTextColor(eventCellTextColor);
                    } else if (date.equals(today)) {
                        dateCell.setBackgroundColor(currentDateBackgroundColor);
                        dateCell.setTextColor(currentDateTextColor);
                    }
                    listenTo(dateCell, day.getTime());
                }
                week.addView(dateCell, new LayoutParams(0, cellHeight, 1f));
            }
            addView(week);
        }

        LinearLayout monthEvents = new LinearLayout(getContext());
        monthEvents.setOrientation(VERTICAL);
        String monthSuffix = new SimpleDateFormat("-MM-yyyy", Locale.getDefault()).format(month.getTime());
        for (EventModel event : AppConstants.eventList) {
            if (event.strDate.endsWith(monthSuffix)) {
                TextView line = cell(event.strDate + "   " + event.strStartTime + " - " + event.strEndTime + "   " + event.strName, belowMonthEventTextColor);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setPadding(cellHeight / 4, cellHeight / 4, cellHeight / 4, cellHeight / 4);
                monthEvents.addView(line);
                View divider = new View(getContext());
                divider.setBackgroundColor(belowMonthEventDividerColor);
                monthEvents.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(monthEvents);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private TextView cell(String text, int textColor) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView indicator(String text, final int step) {
        TextView view = cell(text, nextPreviousIndicatorColor);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                render();
            }
        });
        return view;
    }

    private void listenTo(TextView dateCell, final Date date) {
        dateCell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDateClickListener.onClick(date);
            }
        });
        dateCell.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onDateClickListener.onLongClick(date);
                return true;
            }
        });
    }
}
