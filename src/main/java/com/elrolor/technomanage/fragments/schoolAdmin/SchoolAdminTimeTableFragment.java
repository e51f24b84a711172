/*
 * Shows a class timetable as a row of weekday tabs above a list of periods for the chosen day.
 * Admins pick a class, then a section, then a batch from three cascading spinners. Each spinner is
 * filled by its own background request, which the previous selection starts, and the save button
 * then fetches the timetable for the chosen section and batch. Student sessions hide the pickers
 * and fetch at once. Shared id strings and model lists carry data from the requests to the
 * listeners, and the day adapter calls back into dayNoListner and indexCheckListner to filter the
 * stored periods and move the highlighted day.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminDayTimeTableAdapter;
import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminTimingTimeTableAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminWeekDaysModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own spinner and click listener and as both callbacks the day adapter expects, so the
 * adapter can report which day was tapped and which index to highlight.
 */
public class SchoolAdminTimeTableFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, SchoolAdminDayTimeTableAdapter.DayNo, SchoolAdminDayTimeTableAdapter.IndexID{

    Spinner spn_class,spn_section,spn_batch;
    TextView tv_save;
    RecyclerView list_day_name,list_timing;
    LinearLayout lnr_no_record,lnr_class_header,lnr_class_spn,lnr_batch_header,lnr_save_btn;

    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginModel loginModel;
    LoginSession loginSession;

    /**
     * Each model list stays index-aligned with its string list because both start with a
     * placeholder at index 0, so a spinner position picks the matching model directly.
     */
    CourseModel courseModel,sectionModel,batchModel;
    List<CourseModel> courseModelList,sectionModelList,batchModelList;

    SchoolAdminWeekDaysModel weekDaysModel,tableModel,tableDayWiseModel;
    List<SchoolAdminWeekDaysModel> weekDaysModelList,timingModelList,tableModelList,tableDayWiseModelList;

    List<String> course_list,section_list,batch_list;

    /**
     * Both hold this fragment and are handed to each new day adapter as its callbacks.
     */
    SchoolAdminDayTimeTableAdapter.DayNo dayNo;
    SchoolAdminDayTimeTableAdapter.IndexID indexID;
    SchoolAdminDayTimeTableAdapter dayTimeTableAdapter;
    SchoolAdminTimingTimeTableAdapter timingTimeTableAdapter;

    View view;
    /**
     * The three ids start as "0" and change only when a real entry is chosen, so the student path
     * sends "0" for section and batch in the timetable url.
     */
    String message,course_id = "0",section_id = "0",batch_id = "0";
    /**
     * Index of the highlighted day, set by indexCheckListner and passed to every day adapter built
     * later, so a reload keeps the same position.
     */
    int index_pos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_time_table, container, false);
        // initView needs view to be set first, because every lookup goes through it.
        initView();
        return view;
    }
    public void initView(){
        spn_class = (Spinner)view.findViewById(R.id.spn_class_timeTableFragment);
        spn_section = (Spinner)view.findViewById(R.id.spn_section_timeTableFragment);
        spn_batch = (Spinner)view.findViewById(R.id.spn_batch_timeTableFragment);
        tv_save = (TextView)view.findViewById(R.id.tv_save_timeTableFragment);
        list_day_name = (RecyclerView)view.findViewById(R.id.list_day_name);
        list_timing = (RecyclerView)view.findViewById(R.id.list_timing_schoolAdminTimeTableFragment);
        lnr_no_record = (LinearLayout) view.findViewById(R.id.lnr_no_record);
        lnr_class_header = (LinearLayout) view.findViewById(R.id.thid_top_linear_layout);
        lnr_class_spn = (LinearLayout) view.findViewById(R.id.fourth_top_linear_layout);
        lnr_batch_header = (LinearLayout) view.findViewById(R.id.fifth_top_linear_layout);
        lnr_save_btn = (LinearLayout)view.findViewById(R.id.sixth_top_linear_layout);


        // Listeners are attached before the spinners have adapters; the spinners stay empty until
        // their requests finish.
        spn_class.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_batch.setOnItemSelectedListener(this);
        tv_save.setOnClickListener(this);

        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();

        // These lists are created once here; the requests later clear and refill them in place
        // rather than replacing them.
        courseModelList = new ArrayList<>();
        course_list = new ArrayList<>();
        courseModelList = new ArrayList<>();
        sectionModelList = new ArrayList<>();
        section_list = new ArrayList<>();
        batchModelList = new ArrayList<>();
        batch_list = new ArrayList<>();
        weekDaysModelList = new ArrayList<>();
        timingModelList = new ArrayList<>();
        tableModelList = new ArrayList<>();
        tableDayWiseModelList = new ArrayList<>();

        dayNo = this;
        indexID = this;


        // The role comes from the stored login session, and the value "Student" switches to the
        // read-only path.
        String role = null;
        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            role = loginModel.roll;
        }
        if (role.equals("Student")){
            // for student app
            lnr_class_header.setVisibility(View.GONE);
            lnr_batch_header.setVisibility(View.GONE);
            lnr_class_spn.setVisibility(View.GONE);
            lnr_save_btn.setVisibility(View.GONE);
            // On the student path nothing is ever selected, so the timetable is requested with
            // section and batch ids still "0".
            new TimeTableApi().execute();
        }else {
            // for admin
            new GetCourseApi().execute();
        }


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Switching on the spinner id lets one listener serve all three spinners.
        switch (adapterView.getId()){
            case R.id.spn_class_timeTableFragment:
                // Position 0 is the placeholder, so it neither stores an id nor starts a request.
                // For example, choosing position 3 takes courseModelList.get(3), stores its Value
                // as course_id and then loads the sections for that class.
                if (i != 0){
                    course_id = courseModelList.get(i).getValue();
                    new GetSectionApi().execute();
                }
                break;

            case R.id.spn_section_timeTableFragment:
                if (i != 0){
                    section_id = sectionModelList.get(i).getValue();
                    // Batches depend on both course_id and section_id, which are sent together in
                    // the POST body.
                    new GetBatchApi().execute();
                }
                break;

            case  R.id.spn_batch_timeTableFragment:
                if (i != 0){
                    // Choosing a batch only stores its id; the timetable loads only when save is
                    // pressed.
                    batch_id = batchModelList.get(i).getValue();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {
        // ArrayAdapter uses the position as the item id, so an id of 0 means that spinner still
        // shows its placeholder.
        if (spn_class.getSelectedItemId() != 0 && spn_section.getSelectedItemId() != 0 && spn_batch.getSelectedItemId() != 0){
            new TimeTableApi().execute();
        }else {
            Toast.makeText(getActivity(), "Select all required fields", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void dayNoListner(SchoolAdminWeekDaysModel model) {
        // Rebuilds the period list for the tapped day by copying, in stored order, every row of
        // tableModelList whose day number equals the day's as a string. For example, if the table
        // holds rows for days "1", "1" and "2", tapping day "1" shows two periods.
        tableDayWiseModelList.clear();
        for (int i=0;i<tableModelList.size();i++){
            if (model.getDay_no().equals(tableModelList.get(i).getDay_no())){
                tableDayWiseModel= new SchoolAdminWeekDaysModel();
                tableDayWiseModel.setDay_no(tableModelList.get(i).getDay_no());
                tableDayWiseModel.setSubject_name(tableModelList.get(i).getSubject_name());
                tableDayWiseModel.setTeacher(tableModelList.get(i).getTeacher());
                tableDayWiseModel.setStart_time(tableModelList.get(i).getStart_time());
                tableDayWiseModel.setEnd_time(tableModelList.get(i).getEnd_time());
                tableDayWiseModelList.add(tableDayWiseModel);
            }
        }

        // An empty result, such as a day with no periods, replaces the list with the no-record
        // panel.
        if(tableDayWiseModelList.size() > 0){
            // A new adapter and a new layout manager are set on every tap; the old adapter is not
            // updated.
            timingTimeTableAdapter = new SchoolAdminTimingTimeTableAdapter(getActivity(),tableDayWiseModelList);
            LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
            list_timing.setLayoutManager(layoutManager);
            list_timing.setAdapter(timingTimeTableAdapter);
            lnr_no_record.setVisibility(View.GONE);
            list_timing.setVisibility(View.VISIBLE);
        }else {
            lnr_no_record.setVisibility(View.VISIBLE);
            list_timing.setVisibility(View.GONE);
        }
    }

    @Override
    public void indexCheckListner(int index) {
        // The adapter reports a new highlighted index, and the whole day strip is rebuilt with it
        // so the highlight moves.
        index_pos = index;
        dayTimeTableAdapter = new SchoolAdminDayTimeTableAdapter(getActivity(),weekDaysModelList,dayNo,index_pos,indexID);
        // The span count equals the number of days, so all days fit in one grid row; for example,
        // six days give six equal columns.
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),weekDaysModelList.size());
        list_day_name.setLayoutManager(layoutManager);
        list_day_name.setAdapter(dayTimeTableAdapter);
    }

    /**
     * Loads the classes created by the logged-in user and fills the class spinner.
     */
    public class GetCourseApi extends AsyncTask<Void,Void,JSONObject> {
        String created_by;
        LoginModel loginModel;
        String access_token;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown here and hidden at the start of onPostExecute, before
            // any parsing, so it closes on every outcome.
            customProgress.progressDialog(getActivity(),true);
            // The token and user id are read on the UI thread before the background step uses
            // them.
            if (loginSession!= null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String, String> mapParams = new HashMap<String, String>();
            // The user id goes in the path; the GET sends no parameters, so mapParams stays empty.
            String url = AppConstant.school_admin_course_url+"/"+created_by;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", mapParams,access_token);
                // Logging sits inside the try, so a null response also lands in the catch and
                // shows the timeout alert.
                Log.d("dashboard response.....",jsonObject.toString());

            }catch (final Exception e){
                e.printStackTrace();
                // The alert must run on the UI thread; if the fragment is detached, getActivity()
                // is null and no alert is shown.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });

            }
            // Null after any failure.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                // A null response makes this call throw, and the generic catch swallows it, so
                // after a failure the timeout alert is the only thing the user sees.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A body without ApiStatus is treated as an expired session: the stored session is
                // cleared and the finish alert is shown.
                if (apiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                }else {
                    String Status = apiStatus.getString("Status");
                    String Message = apiStatus.getString("Message");
                    // Status arrives as text and must equal "true"; any other value leaves the
                    // spinner unchanged.
                    if (Status.equals("true")){
                        JSONArray jsonArray = jsonObject.optJSONArray("CourseList");
                        courseModelList.clear();
                        course_list.clear();
                        // The placeholder entry and its empty model keep both lists aligned, so
                        // position i maps to courseModelList.get(i). For a reply with two classes,
                        // both lists end with three entries.
                        course_list.add("..select class..");
                        courseModel = new CourseModel();
                        courseModelList.add(courseModel);
                        // If CourseList is missing, jsonArray is null, and the loop throws into
                        // the generic catch before any adapter is set.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.optJSONObject(i);
                            courseModel = new CourseModel();
                            courseModel.setDisable(object.optString("Disabled"));
                            courseModel.setGroup(object.optString("Group"));
                            courseModel.setSelected(object.optString("Selected"));
                            courseModel.setText(object.optString("Text"));
                            courseModel.setValue(object.optString("Value"));
                            courseModelList.add(courseModel);
                            course_list.add(object.optString("Text"));
                        }
                        ArrayAdapter<String> class_adapter = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,course_list);
                        // The new adapter starts on the placeholder at position 0, which
                        // onItemSelected ignores.
                        spn_class.setAdapter(class_adapter);
                    }
                }

            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Follows the same flow as GetCourseApi, but for the sections of course_id, filling the
     * section spinner.
     */
    public class GetSectionApi extends AsyncTask<Void,Void,JSONObject> {
        String user_id;
        LoginModel loginModel;
        String access_token;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!= null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String, String> mapParams = new HashMap<String, String>();
            // course_id is read when the background step runs, so it must be set before execute,
            // as onItemSelected does.
            String url = AppConstant.school_admin_section_url+"/"+course_id+"/"+user_id;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", mapParams,access_token);
                Log.d("dashboard response.....",jsonObject.toString());

            }catch (final Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });

            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                }else {
                    String Status = apiStatus.getString("Status");
                    String Message = apiStatus.getString("Message");
                    if (Status.equals("true")){
                        JSONArray jsonArray = jsonObject.optJSONArray("SectionList");
                        sectionModelList.clear();
                        section_list.clear();
                        // The placeholder keeps sectionModelList aligned with spinner positions.
                        section_list.add("..select section..");
                        sectionModel = new CourseModel();
                        sectionModelList.add(sectionModel);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.optJSONObject(i);
                            sectionModel = new CourseModel();
                            sectionModel.setDisable(object.optString("Disabled"));
                            sectionModel.setGroup(object.optString("Group"));
                            sectionModel.setSelected(object.optString("Selected"));
                            sectionModel.setText(object.optString("Text"));
                            sectionModel.setValue(object.optString("Value"));
                            sectionModelList.add(sectionModel);
                            section_list.add(object.optString("Text"));
                        }
                        ArrayAdapter<String> section_adapter = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,section_list);
                        spn_section.setAdapter(section_adapter);
                    }
                }

            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the batches for the chosen class and section by POST and fills the batch spinner.
     */
    public class GetBatchApi extends AsyncTask<Void,Void,JSONObject> {
        String user_id;
        LoginModel loginModel;
        String access_token;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!= null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String, String> mapParams = new HashMap<String, String>();
            // Unlike the other requests, the ids travel as POST parameters; course_id is sent as
            // GradeID.
            mapParams.put("UserID",user_id);
            mapParams.put("SectionID",section_id);
            mapParams.put("GradeID",course_id);
            String url = AppConstant.school_admin_batch_url;
            try {
                jsonObject = handler.makeHttpRequest(url, "POST", mapParams,access_token);
                Log.d("dashboard response.....",jsonObject.toString());

            }catch (final Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });

            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                }else {
                    String Status = apiStatus.getString("Status");
                    String Message = apiStatus.getString("Message");
                    if (Status.equals("true")){
                        JSONArray jsonArray = jsonObject.optJSONArray("BatchList");
                        batchModelList.clear();
                        batch_list.clear();
                        // The placeholder keeps batchModelList aligned with spinner positions.
                        batch_list.add("..select batch..");
                        batchModel = new CourseModel();
                        batchModelList.add(batchModel);
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.optJSONObject(i);
                            batchModel = new CourseModel();
                            batchModel.setDisable(object.optString("Disabled"));
                            batchModel.setGroup(object.optString("Group"));
                            batchModel.setSelected(object.optString("Selected"));
                            batchModel.setText(object.optString("Text"));
                            batchModel.setValue(object.optString("Value"));
                            batchModelList.add(batchModel);
                            batch_list.add(object.optString("Text"));
                        }
                        ArrayAdapter<String> batch_adapter = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,batch_list);
                        spn_batch.setAdapter(batch_adapter);
                    }
                }

            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the week days and periods for the user, section and batch, then rebuilds the day
     * strip; periods appear only when a day is chosen through dayNoListner.
     */
    public class TimeTableApi extends AsyncTask<Void,Void,JSONObject> {
        String user_id;
        LoginModel loginModel;
        String access_token;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!= null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String, String> mapParams = new HashMap<String, String>();
            // For example, user 12, section 4 and batch 7 give the base url followed by /12/4/7,
            // while the student path gives /12/0/0.
            String url = AppConstant.school_admin_get_time_table_url+"/"+user_id+"/"+section_id+"/"+batch_id;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", mapParams,access_token);
                Log.d("dashboard response.....",jsonObject.toString());

            }catch (final Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });

            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                }else {
                    String Status = apiStatus.getString("Status");
                    String Message = apiStatus.getString("Message");
                    if (Status.equals("true")){
                        JSONArray day_array = jsonObject.optJSONArray("Dayweek");
                        JSONArray timing_array = jsonObject.optJSONArray("Timing");
                        JSONArray table_array = jsonObject.optJSONArray("TimeTable");

                        // With no days there is nothing to show, so the old strip and periods
                        // are removed and the no-record panel is shown.
                        if (day_array == null || day_array.length() == 0){
                            list_day_name.setAdapter(null);
                            list_timing.setAdapter(null);
                            lnr_no_record.setVisibility(View.VISIBLE);
                            // Returning here leaves weekDaysModelList and tableModelList holding
                            // the previous load's data.
                            return;
                        }

                        // Days are rebuilt from scratch on each load in server order, which
                        // becomes the tab order.
                        weekDaysModelList.clear();
                        for (int i=0;i<day_array.length();i++){
                            JSONObject object = day_array.getJSONObject(i);
                            weekDaysModel = new SchoolAdminWeekDaysModel();
                            String day_no = object.optString("DayNo");
                            weekDaysModel.setDay_no(day_no);
                            weekDaysModel.setIs_active(object.optString("IsActive"));
                            weekDaysModel.setStatus(object.optString("Status"));
                            weekDaysModel.setWeek_day_id(object.optString("WeekDayId"));
                            weekDaysModel.setCreated_by(object.optString("CreatedBy"));

                            // Day numbers run from "0" for Sunday to "6" for Saturday; any other
                            // value leaves the day name unset.
                            if (day_no.equals("0")){
                                weekDaysModel.setDay_name("SUN");
                            }else if (day_no.equals("1")){
                                weekDaysModel.setDay_name("MON");
                            }else if (day_no.equals("2")){
                                weekDaysModel.setDay_name("TUE");
                            }else if (day_no.equals("3")){
                                weekDaysModel.setDay_name("WED");
                            }else if (day_no.equals("4")){
                                weekDaysModel.setDay_name("THU");
                            }else if (day_no.equals("5")){
                                weekDaysModel.setDay_name("FRI");
                            }else if (day_no.equals("6")){
                                weekDaysModel.setDay_name("SAT");
                            }
                            weekDaysModelList.add(weekDaysModel);
                        }


                        // If TimeTable is missing, this loop throws after the days were already
                        // replaced, and the catch skips the strip rebuild below.
                        tableModelList.clear();
                        for (int i=0;i<table_array.length();i++){
                            JSONObject object = table_array.optJSONObject(i);
                            tableModel = new SchoolAdminWeekDaysModel();
                            tableModel.setSubject_name(object.optString("SubjectName"));
                            tableModel.setTeacher(object.optString("Teacher"));
                            // DayNo is the value dayNoListner matches on to group periods under a
                            // tab.
                            tableModel.setDay_no(object.optString("DayNo"));
                            tableModel.setStart_time(object.optString("StartTime1"));
                            tableModel.setEnd_time(object.optString("EndTime1"));
                            tableModelList.add(tableModel);
                        }

                        // The adapter receives index_pos from the last indexCheckListner call, so
                        // a reload highlights the same position; the period list is not refreshed
                        // here.
                        dayTimeTableAdapter = new SchoolAdminDayTimeTableAdapter(getActivity(),weekDaysModelList,dayNo,index_pos,indexID);
                        // The span equals the day count so the row holds every day. The early
                        // return for an empty day list keeps this above zero, which
                        // GridLayoutManager requires.
                        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),weekDaysModelList.size());
                        list_day_name.setLayoutManager(layoutManager);
                        list_day_name.setAdapter(dayTimeTableAdapter);
                    }
                }

            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
