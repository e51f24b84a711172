/*
 * Builds the teacher screen for scheduling a new exam and posts it to the server. The screen works
 * as a cascade: loading a class list fills the course spinner, picking a class fetches its
 * sections, and picking a section fetches its batches. Each step stores the chosen server id in a
 * shared fragment field, and the next request reads it. The save button checks the form in a fixed
 * order and then sends the exam details. Every request is an AsyncTask that shows a progress
 * dialog, reads the stored login, calls the server off the UI thread, and treats a reply without
 * ApiStatus as an expired session.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherDashBoardListModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import io.blackbox_vision.datetimepickeredittext.view.TimePickerEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own date-picker callback, click listener and spinner listener, so every spinner and
 * button event goes through the switch statements below, keyed on view id.
 */
public class TeacherCreateScheduleFragment extends Fragment implements UpcomingDate.GetDate, View.OnClickListener ,
        AdapterView.OnItemSelectedListener {
    View view;
    Spinner spn_course,spn_status,spn_batch,spn_section;
    EditText exam_title,exam_duration;
    Button save;
    JsonObjectHandler handler;
    LoginSession loginSession;
    ConnectionDetector detector;
    CustomAlert customAlert;
    String message;
    /**
     * These ids start as "0" and stay "0" until the user picks a real entry. For example, if no
     * batch is ever chosen, AddNewExam sends BatchId "0".
     */
    String course_id="0", section_id="0",batch_id="0";

    CustomProgress customProgress;
    /**
     * Each model list holds a blank CourseModel at index 0, matching the placeholder text at index
     * 0 of the paired string list. Because of this, a spinner position can be used directly as an
     * index into the model list.
     */
    CourseModel courseModel,sectionModel,batchModel;

    List<CourseModel> courseModelList,sectionModelList,batchModelList;
    /**
     * These are the display strings given to the spinner adapters; each is cleared and rebuilt
     * whenever its list request succeeds.
     */
    List<String> course_list,batch_list,section_list;

    List<TeacherDashBoardListModel> dashBoardListModel;

    /**
     * Set to 1 when the date field is tapped; getDateListner only writes the picked date while it
     * is 1.
     */
    int date_flag = 0;
    DialogFragment newFragment;
    UpcomingDate.GetDate getDate;
    private TextView datePickerEditText;
    private TimePickerEditText timePickerEditText;
    /**
     * statusCheck stays null until a status entry is picked. grade_section_association_id is null
     * until a section is picked, and it is reset to null on every class change, which is what
     * validation checks.
     */
    String statusCheck,grade_section_association_id,timeDisplayName, timeZoneId;
    TimeZone timeZone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the layout to container, because the
        // fragment system attaches the returned view itself.
        view =inflater.inflate(R.layout.fragment_teacher_create_schedule, container, false);
        init();
        return view;
    }

    private void init() {

        exam_title=(EditText)view.findViewById(R.id.edt_examTitle_teacherCreateSchedule);
        exam_duration=(EditText)view.findViewById(R.id.edt_examDuration_teacherCreateSchedule);

        spn_course=(Spinner)view.findViewById(R.id.spin_course_teacherCreateSchedule);
        spn_status=(Spinner)view.findViewById(R.id.spin_status_teacherCreateSchedule);
        spn_batch=(Spinner)view.findViewById(R.id.spn_batch_teacherCreateScheduleFragment);
        spn_section=(Spinner)view.findViewById(R.id.spin_section_teacherCreateSchedule);

        save=(Button) view.findViewById(R.id.btn_save_teacherCreateSchedule);

        datePickerEditText = (TextView) view.findViewById(R.id.datePickerEditText);
        timePickerEditText = (TimePickerEditText) view.findViewById(R.id.timePickerEditText);
        // The time picker needs a FragmentManager to show its dialog, so it is handed one here
        // before the user can tap it.
        timePickerEditText.setManager(getFragmentManager());

        // Keeps a GetDate reference to this fragment so it can be passed to SelectUpcomingDate
        // when the date field is tapped.
        getDate = this;
        spn_course.setOnItemSelectedListener(this);
        spn_status.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_batch.setOnItemSelectedListener(this);
        datePickerEditText.setOnClickListener(this);
        save.setOnClickListener(this);

        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();

        // All lists must exist before GetCourseApi runs, because its onPostExecute clears and
        // fills them.
        courseModelList = new ArrayList<>();
        course_list = new ArrayList<>();
        courseModelList = new ArrayList<>();
        sectionModelList = new ArrayList<>();
        section_list = new ArrayList<>();
        batchModelList = new ArrayList<>();
        batch_list = new ArrayList<>();

        // Only timeZoneId is sent with the exam. It is the device's default zone ID, for example
        // "Europe/London".
        timeZone = TimeZone.getDefault();
        timeDisplayName = timeZone.getDisplayName(false, TimeZone.SHORT);
        timeZoneId = timeZone.getID();

        // Starts the cascade. The class list must load before any section or batch request can be
        // made, because those requests need course_id from a class selection.
        GetCourseApi getCourseApi = new GetCourseApi();
        getCourseApi.execute();


    }

    @Override
    public void onClick(View view) {

        // Only the save button and the date field are registered for clicks in init, so these are
        // the only two cases that can arrive.
        switch (view.getId()){
            case R.id.btn_save_teacherCreateSchedule:
                validation();
                break;

            case R.id.datePickerEditText:
                // The helper is built with this fragment as its GetDate callback before the
                // UpcomingDate dialog is shown through the platform FragmentManager.
                new SelectUpcomingDate(getActivity(),getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag  = 1;

                break;


        }

    }

    /**
     * Checks fields top to bottom and stops at the first failure, showing one toast. For example,
     * with a title but no time, the user sees "Select Time" even if the duration is also blank.
     * Nothing is sent unless every check passes, and the batch is never required.
     */
    private void validation() {

        if(exam_title.getText().toString().equals("") || exam_title.getText().toString().equals(null)){
            Toast.makeText(getActivity(),"Exam Title should not be blank",Toast.LENGTH_LONG).show();
        }else if(datePickerEditText.getText().equals("")){
            Toast.makeText(getActivity(),"Select Date ",Toast.LENGTH_LONG).show();
        }
        else if(timePickerEditText.getText().toString().equals("") || timePickerEditText.getText().toString().equals(null)){
                Toast.makeText(getActivity(),"Select Time ",Toast.LENGTH_LONG).show();
        }else if(exam_duration.getText().toString().equals("") || exam_duration.getText().toString().equals(null)){
            Toast.makeText(getActivity(),"Exam Duration Should not be blank ",Toast.LENGTH_LONG).show();

        }else if(spn_course.getSelectedItemId() == 0){
            Toast.makeText(getActivity(),"Please Select Class Section First",Toast.LENGTH_LONG).show();
        }else if(grade_section_association_id == null){
            Toast.makeText(getActivity(),"Please Select Section First",Toast.LENGTH_LONG).show();
        }else if(spn_status.getSelectedItemId() == 0){
            Toast.makeText(getActivity(),"Please Select Status First",Toast.LENGTH_LONG).show();
        }else{
            // A fresh task is built on each save, because an AsyncTask instance can only be
            // executed once.
            AddNewExam addNewExam = new AddNewExam();
            addNewExam.execute();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {

        switch (parent.getId()){
            case R.id.spin_course_teacherCreateSchedule:
                if(i != 0) {
                    // The position i indexes courseModelList directly, because the blank model at
                    // index 0 lines up with the placeholder text.
                    course_id = courseModelList.get(i).getValue();
                    // Clears the ids picked under the previous class so that ids from another
                    // class are not sent with the new one. The section list is then reloaded for
                    // the new course_id.
                    section_id = "0";
                    batch_id = "0";
                    grade_section_association_id = null;
                    GetSectionApi getSectionApi = new GetSectionApi();
                    getSectionApi.execute();
                }
                break;
            case R.id.spin_section_teacherCreateSchedule:
                if(i != 0) {
                    section_id = sectionModelList.get(i).getValue();
                    // The section's Value is used both as section_id for the batch request and as
                    // the association id sent when the exam is saved.
                    grade_section_association_id = section_id;
                    GetBatchApi getBatchApi = new GetBatchApi();
                    getBatchApi.execute();
                }
                break;
            case R.id.spn_batch_teacherCreateScheduleFragment:
                if(i != 0) {
                    // Only the id is stored; picking a batch starts no request.
                    batch_id = batchModelList.get(i).getValue();
                }
                break;

            case R.id.spin_status_teacherCreateSchedule:
                // Maps the status spinner's position to the string sent as IsActive: position 1
                // gives "true" and position 2 gives "false". Any other position leaves the
                // previous value in place.
                if(i == 1){
                    statusCheck = "true";
                }else if(i == 2){
                    statusCheck = "false";
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Callback from the date picker. The compare_date argument is not used here, and the time
     * comes from timePickerEditText.
     */
    @Override
    public void getDateListner(String selectedDate, String compare_date) {

        // The flag stops a date callback from filling the field before the field itself has been
        // tapped.
        if (date_flag == 1) {
            datePickerEditText.setText(selectedDate);
        }
    }


    /**
     * Sends the new exam. onPreExecute reads the form on the UI thread, doInBackground posts it,
     * and onPostExecute shows the server's reply.
     */
    public class AddNewExam extends AsyncTask<Void,Void,JSONObject> {

        String  school_id,time_zone,examTitle,examDate,examTime,duration,association_id,isActive,created_by,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
                // Reads all form values here, on the UI thread, so that doInBackground does not
                // touch views. batch_id is the one value read later, from the background thread.
                time_zone = timeZoneId;
                examTitle = exam_title.getText().toString();
                examDate = datePickerEditText.getText().toString();
                examTime = timePickerEditText.getText().toString();
                duration = exam_duration.getText().toString();
                association_id = grade_section_association_id;
                isActive = statusCheck;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject jsonObject = null;
            String url = AppConstant.teacher_AddNewExam;
            HashMap<String, String> nameValuePair = new HashMap<String, String>();
            nameValuePair.put("SchoolID",school_id);
            nameValuePair.put("TimeZone",time_zone);
            nameValuePair.put("ExamTitle",examTitle);
            // Sends date and time as one field with a single space between them. For example, date
            // text D and time text T are sent as "D T".
            nameValuePair.put("ExamDate",examDate +""+" "+""+examTime );
            nameValuePair.put("ExamDuration",duration);
            nameValuePair.put("SchoolGradeSectionAssociationID",association_id);
            // batch_id is read straight from the fragment field at send time. It is "0" if no
            // batch was picked, or if the class changed since the last pick.
            nameValuePair.put("BatchId",batch_id);
            nameValuePair.put("IsActive",isActive);
            nameValuePair.put("CreatedBy",created_by);

            try {
                // The stored access token is passed with the request. Any exception leaves
                // jsonObject null, and the catch below reports a timeout.
                jsonObject = handler.makeHttpRequest(url,"POST",nameValuePair,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                // getActivity() can be null if the fragment has been detached, so the alert is
                // only posted when an activity exists. It is posted with runOnUiThread because
                // this code runs on a background thread.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable(){
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try {
                // If the request failed, jsonObject is null here. The resulting exception is
                // caught by the generic catch, so only the timeout alert from doInBackground is
                // seen.
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                if (apiStatusObject == null) {
                    // A reply without ApiStatus is treated as an expired session: the stored login
                    // is replaced with null before the alert is shown.
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                } else{
                    // Unlike the list tasks, Status is not read here, so the same toast path is
                    // used for success and failure.
                    String message = apiStatusObject.getString("Message");
                    // Success or not, the server message is shown.
                    Toast.makeText(getActivity(), message,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Loads the teacher's classes for the course spinner, using the user id from the stored login
     * as the last path segment of the URL.
     */
    public class GetCourseApi extends AsyncTask<Void,Void,JSONObject> {

        String created_by,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject jsonObject = null;
            // For example, user id 42 gives the course URL followed by "/42".
            String url = AppConstant.school_admin_course_url+"/"+created_by;
            HashMap<String, String> nameValuePair = new HashMap<String, String>();
            try {
                jsonObject = handler.makeHttpRequest(url,"GET",nameValuePair,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable(){
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try {
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                if (apiStatusObject == null) {
                    loginSession.setPreferences(getActivity(),"login_session",null);

                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                } else{
                    String status = apiStatusObject.getString("Status");
                    String message = apiStatusObject.getString("Message");

                    // Status is compared as the string "true". Any other value shows the server
                    // message and leaves the current spinner contents unchanged.
                    if(status.equals("true"))

                    {
                        JSONArray jsonArray = jsonObject.optJSONArray("CourseList");
                        // Clearing both lists before refilling keeps the model and text lists the
                        // same length and in the same order, so positions keep matching.
                        courseModelList.clear();
                        course_list.clear();
                        // The placeholder text and the blank model added next together take index
                        // 0, so real entries start at position 1 in both lists.
                        course_list.add("..select class..");
                        courseModel = new CourseModel();
                        courseModelList.add(courseModel);
                        // optString returns an empty string for missing keys, so an entry missing
                        // "Value" gets an empty id rather than throwing an exception.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            courseModel = new CourseModel();
                            courseModel.setDisable(json.optString("Disabled"));
                            courseModel.setGroup(json.optString("Group"));
                            courseModel.setSelected(json.optString("Selected"));
                            courseModel.setText(json.optString("Text"));
                            courseModel.setValue(json.optString("Value"));
                            courseModelList.add(courseModel);
                            course_list.add(json.optString("Text"));

                        }

                        // A new adapter is set, not the old one updated. The spinner goes back to
                        // position 0, and onItemSelected ignores that position.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,course_list);
                        spn_course.setAdapter(arrayAdapter);

                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Loads the sections for the current course_id. It runs after each non-placeholder class pick
     * and fills the section spinner the same way the class list is filled.
     */
    public class GetSectionApi extends AsyncTask<Void,Void,JSONObject> {

        String user_id,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject jsonObject = null;
            // For example, course_id 7 and user id 42 give the section URL followed by "/7/42".
            // course_id is read when the background step runs.
            String url = AppConstant.school_admin_section_url+"/"+course_id+"/"+user_id;
            HashMap<String, String> nameValuePair = new HashMap<String, String>();

            try {
                jsonObject = handler.makeHttpRequest(url,"GET",nameValuePair,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable(){
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try {
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                if (apiStatusObject == null) {
                    loginSession.setPreferences(getActivity(),"login_session",null);

                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                } else{
                    String status = apiStatusObject.getString("Status");
                    String message = apiStatusObject.getString("Message");

                    if(status.equals("true"))

                    {
                        // Reading "SectionList" instead of "CourseList" is the only parsing
                        // difference from GetCourseApi. The blank model at index 0 keeps positions
                        // aligned in the same way.
                        JSONArray jsonArray = jsonObject.optJSONArray("SectionList");
                        sectionModelList.clear();
                        section_list.clear();
                        section_list.add("..select section..");
                        sectionModel = new CourseModel();
                        sectionModelList.add(sectionModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            sectionModel = new CourseModel();
                            sectionModel.setDisable(json.optString("Disabled"));
                            sectionModel.setGroup(json.optString("Group"));
                            sectionModel.setSelected(json.optString("Selected"));
                            sectionModel.setText(json.optString("Text"));
                            sectionModel.setValue(json.optString("Value"));
                            sectionModelList.add(sectionModel);
                            section_list.add(json.optString("Text"));

                        }
                        // Replacing the adapter resets the section spinner to its placeholder. Any
                        // earlier section id was already cleared by the class change.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,section_list);
                        spn_section.setAdapter(arrayAdapter);
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Loads the batches for the chosen class and section, and fills the batch spinner using the
     * same placeholder-at-index-0 layout as the other lists.
     */
    public class GetBatchApi extends AsyncTask<Void,Void,JSONObject> {

        String user_id,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject jsonObject = null;
            String url = AppConstant.school_admin_batch_url;
            HashMap<String, String> nameValuePair = new HashMap<String, String>();
            // Unlike the GET requests for classes and sections, the ids are sent as POST fields.
            // Grade is course_id and section is section_id, both taken from the most recent picks.
            nameValuePair.put("UserID",user_id);
            nameValuePair.put("SectionID",section_id);
            nameValuePair.put("GradeID",course_id);

            try {
                jsonObject = handler.makeHttpRequest(url,"POST",nameValuePair,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable(){
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try {
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                if (apiStatusObject == null) {
                    loginSession.setPreferences(getActivity(),"login_session",null);

                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                } else{
                    String status = apiStatusObject.getString("Status");
                    String message = apiStatusObject.getString("Message");

                    if(status.equals("true"))

                    {
                        // Missing "BatchList" gives null here. The loop's length call then throws,
                        // the generic catch handles it, and the lists are left already cleared.
                        JSONArray jsonArray = jsonObject.optJSONArray("BatchList");
                        batchModelList.clear();
                        batch_list.clear();
                        batch_list.add("..select batch..");
                        batchModel = new CourseModel();
                        batchModelList.add(batchModel);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            batchModel = new CourseModel();
                            batchModel.setDisable(json.optString("Disabled"));
                            batchModel.setGroup(json.optString("Group"));
                            batchModel.setSelected(json.optString("Selected"));
                            batchModel.setText(json.optString("Text"));
                            batchModel.setValue(json.optString("Value"));
                            batchModelList.add(batchModel);
                            batch_list.add(json.optString("Text"));

                        }
                        // Position 0 of the new adapter is the "..select batch.." text, so
                        // batch_id keeps its previous value until the user picks a real batch.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,batch_list);
                        spn_batch.setAdapter(arrayAdapter);
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
