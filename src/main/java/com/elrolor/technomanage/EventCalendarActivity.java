/*
 * Fetches the logged-in user's events from a server and shows them on a month calendar, opening a
 * detail dialog when a marked date is tapped. onCreate reads the saved login (token, user id,
 * role, school id) and calls checkedStatus, which starts an EventDetailApi request; the public and
 * private checkboxes rerun that request with their flags in the URL. onPostExecute turns each
 * returned event into an EventsModel in eventModelList and, through getBetweenDate, adds one
 * calendar entry per day of its range. calenderEvents copies the calendar's entry dates into
 * eventDateList, which the date-click listener matches against eventModelList. Dates travel as
 * "dd-MM-yyyy" strings, so parseDateToddMMyyyy, getBetweenDate and the click handler must agree on
 * that pattern.
 */
package com.elrolor.technomanage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.desai.vatsal.mydynamiccalendar.AppConstants;
import com.desai.vatsal.mydynamiccalendar.EventModel;
import com.desai.vatsal.mydynamiccalendar.GetEventListListener;
import com.desai.vatsal.mydynamiccalendar.MyDynamicCalendar;
import com.desai.vatsal.mydynamiccalendar.OnDateClickListener;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.EventsModel;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCalendarActivity extends AppCompatActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private MyDynamicCalendar myCalendar;

    private Toolbar toolbar;

    /**
     * Kept mutually exclusive by onCheckedChanged: checking one unchecks the other.
     */
    CheckBox chk_private,chk_public;

    /**
     * Put into the request URL as the literal text "true" or "false", so they are strings, not
     * booleans; the first fetch asks for public and not private events.
     */
    String isPublic="true",isPrivate="false";

    LinearLayout lnr_back_header,lnr_admin_color_code,
            lnr_school_color_code,lnr_teacher_color_code,lnr_private_color_code,lnr_check_box_container;

    /**
     * Filled from the stored login in onCreate and read by EventDetailApi on its background thread
     * to build the URL and authorize the request.
     */
    String access_token;
    String created_by;
    String user_roll;
    String school_id;

    ImageView img_current_date;

    CustomProgress customProgress;
    CustomAlert customAlert;
    JsonObjectHandler handler;

    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * Text of the most recent alert, set just before each alert is shown.
     */
    String message;

    /**
     * eventDateList holds the date strings of the calendar's entries and is rebuilt by
     * calenderEvents. eventModelList holds one model per fetched event. eventsModel is the last
     * model built, which the empty-result branch adds again.
     */
    List<String> eventDateList;
    List<EventsModel> eventModelList;
    EventsModel eventsModel;

    /**
     * Overwritten with the IsPublic value of each parsed event; the value left by the last event
     * decides the event cell colour in calenderEvents.
     */
    boolean is_public=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_calendar);

        toolbar =(Toolbar)findViewById(R.id.toolbar);
        myCalendar = (MyDynamicCalendar) findViewById(R.id.myCalendar);

        chk_private = (CheckBox) findViewById(R.id.chk_private_eventCalendarActivity);
        chk_public = (CheckBox) findViewById(R.id.chk_public_eventCalendarActivity);

        lnr_check_box_container = (LinearLayout) findViewById(R.id.lnr_check_box_container_eventCalendarActivity);

        lnr_back_header = (LinearLayout) findViewById(R.id.lnr_header_back_eventCalendarActivity);
        img_current_date = (ImageView) findViewById(R.id.iv_current_date_eventCalendarActivity);

        lnr_admin_color_code = (LinearLayout) findViewById(R.id.lnr_super_admin_color_code_eventCalendarActivity);
        lnr_school_color_code = (LinearLayout) findViewById(R.id.lnr_school_admin_color_code_eventCalendarActivity);
        lnr_teacher_color_code = (LinearLayout) findViewById(R.id.lnr_teacher_color_code_eventCalendarActivity);
        lnr_private_color_code = (LinearLayout) findViewById(R.id.lnr_private_color_code_eventCalendarActivity);

        // Installs the toolbar as the action bar, so the menu built in onCreateOptionsMenu shows
        // in it.
        setSupportActionBar(toolbar);

        img_current_date.setOnClickListener(this);
        lnr_back_header.setOnClickListener(this);

        // Listeners are attached after inflation, so any checked state set in the layout fires no
        // callback and no extra request.
        chk_public.setOnCheckedChangeListener(this);
        chk_private.setOnCheckedChangeListener(this);

        // Created before the first request so onPostExecute and the click listener always have
        // lists to clear and scan.
        eventDateList = new ArrayList<>();
        eventModelList = new ArrayList<>();

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();

        //get login details
        loginSession = new LoginSession();
        if(loginSession != null){
            loginModel = new LoginModel();
            // Loads the login model saved under "login_session"; its token, user id, role and
            // school id feed every request this screen makes.
            loginModel = loginSession.getPreferences(EventCalendarActivity.this, "login_session");

            access_token = loginModel.access_token;
            created_by = loginModel.user_id;
            user_roll = loginModel.roll;
            school_id = loginModel.school_id;
        }

        // The student URL in doInBackground carries no public or private flags, so the filter row
        // is hidden; INVISIBLE still keeps its space in the layout.
        if (user_roll.equals("Student")){
            lnr_check_box_container.setVisibility(View.INVISIBLE);
        }
        // First fetch, made with the default flags.
        checkedStatus();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.event_calendar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_month is consumed with no effect, action_today jumps to the current date like the
        // header image, and any other item goes to the superclass.
        int id = item.getItemId();

        switch (id){

            case R.id.action_month:
                return true;
            case R.id.action_today:
                myCalendar.goToCurrentDate();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the month view with a listener that only logs the tapped date; calenderEvents installs
     * its own listener that replaces it.
     */
    private void showMonthView() {
        myCalendar.showMonthView();
        myCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onClick(Date date) {
                Log.e("date", String.valueOf(date));
            }

            @Override
            public void onLongClick(Date date) {
                Log.e("date", String.valueOf(date));
            }
        });

    }

    /**
     * Called once per parsed event by onPostExecute, or once when a response has no events. It
     * rebuilds the date index, reinstalls the click listener and resets the colours each time.
     */
    public void calenderEvents(final boolean is_public){

        // Asks the calendar for its current entries and rebuilds eventDateList from each entry's
        // date string, which the click handler below compares against.
        myCalendar.getEventList(new GetEventListListener() {
            @Override
            public void eventList(ArrayList<EventModel> eventList) {
                Log.e("tag","eventList.size():-"+eventList.size());
                eventDateList.clear();
                for (int i = 0; i < eventList.size(); i++) {
                    eventDateList.add(eventList.get(i).getStrDate());
                }
            }
        });

        myCalendar.setOnDateClickListener(new OnDateClickListener() {

            @Override
            public void onClick(Date date) {

                // The tapped date is formatted with the same pattern getBetweenDate used for the
                // entries, so equal days give equal strings.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                String dateString=formatter.format(date);

                // For each entry in eventDateList that matches the tapped day, the inner scan runs
                // again. Inside it, only events whose start or end date equals that day open a
                // dialog. For an event from day 3 to day 5, tapping day 4 matches an entry but
                // neither end, so nothing opens.
                for (int i = 0; i < eventDateList.size(); i++) {

                    if (dateString.equals(eventDateList.get(i))){

                        for (int j = 0; j < eventModelList.size(); j++) {

                            if (dateString.equals(eventModelList.get(j).getDate_from()) || dateString.equals(eventModelList.get(j).getDate_to())){
                                String s_title = eventModelList.get(j).getTitle();
                                String s_description = eventModelList.get(j).getDescription();
                                String s_date_from = eventModelList.get(j).getDate_from();
                                String s_date_to = eventModelList.get(j).getDate_to();
                                String s_location = eventModelList.get(j).getLocation();
                                eventDetailDialog(s_title,s_description,s_date_from,s_date_to,s_location);
                            }

                        }

                    }

                }

            }

            @Override
            public void onLongClick(Date date) {

            }
        });

        // Use below mentioned methods for custom colours.
        myCalendar.setCalendarBackgroundColor("#eeeeee");
        myCalendar.setHeaderBackgroundColor("#27c66a");
        myCalendar.setHeaderTextColor("#ffffff");
        myCalendar.setNextPreviousIndicatorColor("#ffffff");
        myCalendar.setWeekDayLayoutBackgroundColor("#91daf7");
        myCalendar.setWeekDayLayoutTextColor("#246245");
        myCalendar.setDatesOfMonthTextColor("#077c24");
        myCalendar.setCurrentDateBackgroundColor("#adf4cd");
        myCalendar.setCurrentDateTextColor("#4e39ef");
        // The cell colour follows the flag passed in: orange when public, red otherwise. Since
        // onPostExecute calls this once per event, the last event's flag decides the final
        // setting.
        if (is_public) {
            myCalendar.setEventCellBackgroundColor("#FF8D19");
        }
        else {
            myCalendar.setEventCellBackgroundColor("#FF3A4C");
        }
        myCalendar.setEventCellTextColor("#425684");
        myCalendar.setBelowMonthEventTextColor("#425684");
        myCalendar.setBelowMonthEventDividerColor("#27c66a");

    }

    @Override
    public void onClick(View v) {

        // The date image jumps to today, and the back header closes the screen.
        switch (v.getId()){

            case R.id.iv_current_date_eventCalendarActivity :
                myCalendar.goToCurrentDate();
                break;
            case R.id.lnr_header_back_eventCalendarActivity :
                finish();
                break;

        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checking private while public is checked runs the private branch. Its
        // chk_public.setChecked(false) re-enters this method for public with isChecked false,
        // which sets isPublic to "false" and starts a fetch. Control then returns here, where
        // chk_private.setChecked(true) is a no-op on an already checked box, and a second fetch
        // starts with the same flags. Unchecking the only checked box leaves both flags "false".
        switch (buttonView.getId()){

            case R.id.chk_private_eventCalendarActivity :
                if (isChecked){
                    isPrivate = "true";
                    chk_public.setChecked(false);
                    chk_private.setChecked(true);
                }else {
                    isPrivate = "false";
                }
                break;

            case R.id.chk_public_eventCalendarActivity :
                if (isChecked){
                    isPublic = "true";
                    chk_private.setChecked(false);
                    chk_public.setChecked(true);
                }else {
                    isPublic = "false";
                }
                break;

        }
        checkedStatus();
    }

    /**
     * Each call starts a new task. AsyncTask.execute runs tasks one after another by default, so
     * the result of the latest request is the one left on screen.
     */
    public void checkedStatus() {

        new EventDetailApi().execute();

    }

    public class EventDetailApi extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {

            JSONObject jsonObject = null;
            HashMap<String,String> param = new HashMap<>();

            try {
                // The URL depends on the role. SuperAdmin gets base/isPublic/isPrivate/userId.
                // SchoolAdmin and Teacher put the school id before the user id. For a SchoolAdmin
                // with default flags the tail is "/true/false/" + school_id + "/" + created_by.
                // Student gets base/schoolId only.
                String url = "";

                if (user_roll.equals("SuperAdmin")) {
                    url = AppConstant.super_admin_event_calendar_url+"/"+isPublic+"/"+isPrivate+"/"+created_by;
                }
                else if (user_roll.equals("SchoolAdmin")){
                    url = AppConstant.school_admin_event_calendar_url+"/"+isPublic+"/"+isPrivate+"/"+school_id+"/"+created_by;
                }
                else if (user_roll.equals("Teacher")){
                    url = AppConstant.teacher_event_calendar_url+"/"+isPublic+"/"+isPrivate+"/"+school_id+"/"+created_by;
                }
                else if (user_roll.equals("Student")){
                    url = AppConstant.student_event_calendar_url+"/"+school_id;
                }

                // A GET with an empty parameter map, authorized with the stored access token.
                jsonObject = handler.makeHttpRequest(url,"GET",param,access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //handle exception UI thread

                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(EventCalendarActivity.this, message);
                    }
                });
            }

            // Stays null when the request threw before assigning it.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            try {

                // A response without an ApiStatus object is treated as an expired session: the
                // stored login is cleared and the finish alert is shown. A null response throws
                // here and lands in the outer catch.
                JSONObject jsonApiStatus = jsonObject.optJSONObject("ApiStatus");

                if (jsonApiStatus == null){
                    //destroy login session

                    loginSession.setPreferences(EventCalendarActivity.this,"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(EventCalendarActivity.this,message);
                }
                else {

                    // Compared as text; optString renders a JSON boolean true as "true" too, so
                    // either form passes.
                    String onlyStatus = jsonApiStatus.optString("Status");

                    if (onlyStatus.equals("true")){

                        // Only the first non-empty array is used, in the order public, private,
                        // Calendar, CalenderDetail; any others in the same response are ignored.
                        JSONArray jsonArrayCalendarPublic = jsonObject.optJSONArray("CalenderDetailPublic");
                        JSONArray jsonArrayCalendarPrivate = jsonObject.optJSONArray("CalenderDetailPrivate");
                        JSONArray jsonArrayCalendarDetail = jsonObject.optJSONArray("CalenderDetail");
                        JSONArray jsonArrayCalendar = jsonObject.optJSONArray("Calendar");

                        // Both lists are cleared before rebuilding so a refetch replaces earlier
                        // results; the static event list in AppConstants is cleared too, before
                        // getBetweenDate adds new entries.
                        eventModelList.clear();
                        AppConstants.eventList.clear();

                        if (jsonArrayCalendarPublic != null && jsonArrayCalendarPublic.length() != 0){

                            for (int i = 0; i < jsonArrayCalendarPublic.length(); i++) {

                                JSONObject jsonObjectCalendarPublic = jsonArrayCalendarPublic.optJSONObject(i);
                                String s_cpublic_title = jsonObjectCalendarPublic.optString("Title");
                                String s_cpublic_description = jsonObjectCalendarPublic.optString("Descripton");
                                String s_cpublic_location = jsonObjectCalendarPublic.optString("Location");
                                is_public = jsonObjectCalendarPublic.optBoolean("IsPublic");
                                String s_cpublic_date_from = jsonObjectCalendarPublic.optString("DateFrom");
                                String s_cpublic_date_to = jsonObjectCalendarPublic.optString("DateTo");

                                // The server's "yyyy-MM-dd" dates become "dd-MM-yyyy" strings, the
                                // form getBetweenDate parses and the click handler compares.
                                s_cpublic_date_from = parseDateToddMMyyyy(s_cpublic_date_from);
                                s_cpublic_date_to = parseDateToddMMyyyy(s_cpublic_date_to);

                                eventsModel = new EventsModel();
                                eventsModel.setTitle(s_cpublic_title);
                                eventsModel.setDescription(s_cpublic_description);
                                eventsModel.setLocation(s_cpublic_location);
                                eventsModel.setDate_from(s_cpublic_date_from);
                                eventsModel.setDate_to(s_cpublic_date_to);
                                eventsModel.setIs_public(is_public);

                                // Adds one calendar entry per day of the range. If a date failed
                                // to convert, this throws, and the outer catch stops the loop with
                                // only the earlier events added.
                                getBetweenDate(s_cpublic_date_from, s_cpublic_date_to, s_cpublic_location, s_cpublic_description,s_cpublic_title);

                                // Runs inside the loop, so the month view, date index and listener
                                // are refreshed after each event's entries are added.
                                myCalendar.showMonthView();

                                calenderEvents(is_public);
                                // Added after calenderEvents; the click listener reads
                                // eventModelList only when a date is tapped, so by then it sees
                                // every event of the response.
                                eventModelList.add(eventsModel);

                            }
                        }
                        else if (jsonArrayCalendarPrivate != null && jsonArrayCalendarPrivate.length() != 0){

                            // Same steps as the public branch. This model's public flag is not
                            // set, though the field is_public still takes the event's IsPublic
                            // value for the colour.
                            for (int i = 0; i < jsonArrayCalendarPrivate.length(); i++) {

                                JSONObject jsonObjectCalendarPrivate = jsonArrayCalendarPrivate.optJSONObject(i);
                                String s_cprivate_title = jsonObjectCalendarPrivate.optString("Title");
                                String s_cprivate_description = jsonObjectCalendarPrivate.optString("Descripton");
                                String s_cprivate_location = jsonObjectCalendarPrivate.optString("Location");
                                is_public = jsonObjectCalendarPrivate.optBoolean("IsPublic");
                                String s_cprivate_date_from = jsonObjectCalendarPrivate.optString("DateFrom");
                                String s_cprivate_date_to = jsonObjectCalendarPrivate.optString("DateTo");

                                s_cprivate_date_from = parseDateToddMMyyyy(s_cprivate_date_from);
                                s_cprivate_date_to = parseDateToddMMyyyy(s_cprivate_date_to);

                                eventsModel = new EventsModel();
                                eventsModel.setTitle(s_cprivate_title);
                                eventsModel.setDescription(s_cprivate_description);
                                eventsModel.setLocation(s_cprivate_location);
                                eventsModel.setDate_from(s_cprivate_date_from);
                                eventsModel.setDate_to(s_cprivate_date_to);

                                getBetweenDate(s_cprivate_date_from, s_cprivate_date_to, s_cprivate_location, s_cprivate_description,s_cprivate_title);

                                myCalendar.showMonthView();

                                calenderEvents(is_public);
                                eventModelList.add(eventsModel);

                            }
                        }
                        else if (jsonArrayCalendar != null && jsonArrayCalendar.length() != 0){

                            // Same steps as the public branch, for the Calendar array.
                            for (int i = 0; i < jsonArrayCalendar.length(); i++) {

                                JSONObject jsonObjectCalendar = jsonArrayCalendar.optJSONObject(i);
                                String s_cpublic_title = jsonObjectCalendar.optString("Title");
                                String s_cpublic_description = jsonObjectCalendar.optString("Descripton");
                                String s_cpublic_location = jsonObjectCalendar.optString("Location");
                                is_public = jsonObjectCalendar.optBoolean("IsPublic");
                                String s_cpublic_date_from = jsonObjectCalendar.optString("DateFrom");
                                String s_cpublic_date_to = jsonObjectCalendar.optString("DateTo");

                                s_cpublic_date_from = parseDateToddMMyyyy(s_cpublic_date_from);
                                s_cpublic_date_to = parseDateToddMMyyyy(s_cpublic_date_to);

                                eventsModel = new EventsModel();
                                eventsModel.setTitle(s_cpublic_title);
                                eventsModel.setDescription(s_cpublic_description);
                                eventsModel.setLocation(s_cpublic_location);
                                eventsModel.setDate_from(s_cpublic_date_from);
                                eventsModel.setDate_to(s_cpublic_date_to);

                                getBetweenDate(s_cpublic_date_from, s_cpublic_date_to, s_cpublic_location, s_cpublic_description,s_cpublic_title);

                                myCalendar.showMonthView();

                                calenderEvents(is_public);
                                eventModelList.add(eventsModel);
                            }

                        }
                        else if (jsonArrayCalendarDetail != null && jsonArrayCalendarDetail.length() !=0){

                            // Same steps as the public branch, for the CalenderDetail array.
                            for (int i = 0; i < jsonArrayCalendarDetail.length(); i++) {

                                JSONObject jsonObjectCalendarDetail = jsonArrayCalendarDetail.optJSONObject(i);
                                String s_cpublic_title = jsonObjectCalendarDetail.optString("Title");
                                String s_cpublic_description = jsonObjectCalendarDetail.optString("Descripton");
                                String s_cpublic_location = jsonObjectCalendarDetail.optString("Location");
                                is_public = jsonObjectCalendarDetail.optBoolean("IsPublic");
                                String s_cpublic_date_from = jsonObjectCalendarDetail.optString("DateFrom");
                                String s_cpublic_date_to = jsonObjectCalendarDetail.optString("DateTo");

                                s_cpublic_date_from = parseDateToddMMyyyy(s_cpublic_date_from);
                                s_cpublic_date_to = parseDateToddMMyyyy(s_cpublic_date_to);

                                eventsModel = new EventsModel();
                                eventsModel.setTitle(s_cpublic_title);
                                eventsModel.setDescription(s_cpublic_description);
                                eventsModel.setLocation(s_cpublic_location);
                                eventsModel.setDate_from(s_cpublic_date_from);
                                eventsModel.setDate_to(s_cpublic_date_to);

                                getBetweenDate(s_cpublic_date_from, s_cpublic_date_to, s_cpublic_location, s_cpublic_description,s_cpublic_title);

                                myCalendar.showMonthView();

                                calenderEvents(is_public);
                                eventModelList.add(eventsModel);
                            }

                        }
                        else {

                            // With no events in any array, the calendar is still shown and its
                            // listener installed. The model added is whatever eventsModel last
                            // held: null on the first fetch, or the last event of an earlier
                            // response.
                            myCalendar.showMonthView();

                            calenderEvents(is_public);
                            eventModelList.add(eventsModel);
                        }

                    }
                    else{
                        // A status other than "true" only shows a toast with empty text.
                        Toast.makeText(EventCalendarActivity.this,"",Toast.LENGTH_SHORT).show();
                    }

                }

            } catch (Exception e) {
                // Any exception here, a null response included, stops processing after its trace
                // is printed, leaving whatever was added so far.
                e.printStackTrace();
            }

        }

    }

    /**
     * Rewrites a "yyyy-MM-dd" string as "dd-MM-yyyy". DateFormat.parse reads from the start and
     * need not consume all the text, so a value with a trailing time part still converts by its
     * date. Both formats use the default time zone, so the day is kept, and unparseable input
     * returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Adds one calendar entry per date from the start to the end date, both inclusive, each
     * carrying the same title, location and description. The dates are "dd-MM-yyyy" strings, and a
     * parse failure throws to the caller.
     */
    public void getBetweenDate(String from, String to,String S_location,String S_description,String S_title) throws ParseException {

        SimpleDateFormat formatter;

        List<Date> dates = new ArrayList<Date>();
        formatter = new SimpleDateFormat("dd-MM-yyyy");

        Date dateStart = formatter.parse(from);
        Date dateEnd = formatter.parse(to);

        long endTime = dateEnd.getTime();
        long curTime = dateStart.getTime();

        dates.clear();

        // one calendar event per day in the range, inclusive
        while (curTime <= endTime) {
            dates.add(new Date(curTime));
            // Steps forward 86,400,000 ms, one day; a range from day 3 to day 5 yields three
            // entries. If the end is before the start, nothing is added.
            curTime += 1000 * 60 * 60 * 24;
        }

        for (int i = 0; i < dates.size(); i++) {
            Date lDate = dates.get(i);

            String ds = formatter.format(lDate);

            myCalendar.addEvent(ds, S_title, S_location, S_description);
        }
    }

    /**
     * Shows the event's fields in a custom dialog whose OK text dismisses it; the two dates arrive
     * already formatted as "dd-MM-yyyy".
     */
    public void eventDetailDialog(String S_title,String S_description,String S_date_from,String S_dateTo,String S_location){

        AlertDialog.Builder builder = new AlertDialog.Builder(EventCalendarActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.view_event_dialog, null);
        // The custom view must be set before create(); afterwards the builder's changes no longer
        // reach the dialog.
        builder.setView(dialogView);

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_event_title_dialog);
        TextView tv_date_from = (TextView) dialogView.findViewById(R.id.tv_event_from_dialog);
        TextView tv_date_to = (TextView) dialogView.findViewById(R.id.tv_event_to_dialog);
        TextView tv_location = (TextView) dialogView.findViewById(R.id.tv_event_location_dialog);
        TextView tv_desc = (TextView) dialogView.findViewById(R.id.tv_description_dialog);
        TextView tv_ok_dialog = (TextView) dialogView.findViewById(R.id.tv_ok_dialog);

        tv_title.setText(S_title);
        tv_desc.setText(S_description);
        tv_date_from.setText(S_date_from);
        tv_date_to.setText(S_dateTo);
        tv_location.setText(S_location);


        final AlertDialog dialog = builder.create();
        dialog.show();

        // Bound after show() because the listener needs the created dialog to dismiss.
        tv_ok_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
