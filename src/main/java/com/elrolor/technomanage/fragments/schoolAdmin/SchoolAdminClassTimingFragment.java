/*
 * Shows a school admin's weekly class timings and lets the admin add a timing or edit one, using a
 * chain of background requests that fill dependent spinners. Loading starts with the class list,
 * and once that succeeds the timing list loads along with its day and subject choices. Picking a
 * class loads sections, a section loads batches, and a batch loads subjects, and each pick stores
 * its id in a shared field. Saving checks the class, section, batch, subject and both times,
 * converts the 24-hour times to 12-hour text, posts them with the stored ids and reloads the list.
 * Editing an entry sets an update flag and the entry's id, then each list that loads in the chain
 * preselects the row whose text matches the entry. Every request task shows a progress dialog,
 * reads the access token from the login session, and treats a reply without an ApiStatus object as
 * an expired session.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminClassTimingAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminClassTimingModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminWeekDaysModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import io.blackbox_vision.datetimepickeredittext.view.TimePickerEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for all five spinners and the add button, and it is also the
 * delete and edit callback handed to each list adapter it builds.
 */
public class SchoolAdminClassTimingFragment extends Fragment implements AdapterView.OnItemSelectedListener, SchoolAdminClassTimingAdapter.DeleteTimeTable, View.OnClickListener, SchoolAdminClassTimingAdapter.EditTimeTable {
    View view;
    /**
     * The class, section, batch and subject spinners show a placeholder at position 0, backed by a
     * blank model with no value. The week-day spinner has no placeholder.
     */
    Spinner spn_class,spn_section,spn_batch,spn_subject,spn_week_days;
    TextView tv_add;
    /**
     * Each model list runs parallel to the string list of the same kind declared below it, so one
     * spinner position indexes both: the string list feeds the spinner's adapter and the model
     * list supplies the id for that row.
     */
    List<CourseModel> courseModelList,sectionModelList,batchModelList,dayModelList,subjectModelList;
    List<SchoolAdminWeekDaysModel> weekDaysModelList;
    List<String> course_list,section_list,batch_list,day_list,weekDayNameList,subject_list;
    CourseModel courseModel,sectionModel,batchModel,dayModel,subjectModel;
    SchoolAdminWeekDaysModel weekDaysModel;
    /**
     * Ids picked in the spinners, read by the request tasks when they build URLs and form fields.
     * Each starts as "0" and keeps its last value until another row is picked. start_time and
     * end_time hold the 12-hour text that validation() builds for the save request.
     */
    String course_id = "0", section_id = "0", batch_id = "0",start_time,end_time,time_id = "0",week_day_id = "0",subject_id = "0";
    RecyclerView list_class_time;
    SchoolAdminClassTimingAdapter classTimingAdapter;
    List<SchoolAdminClassTimingModel> classTimingModelList;
    /**
     * updateTimingModel is the entry being edited; the list tasks read its names to preselect rows
     * while update_flag is 1.
     */
    SchoolAdminClassTimingModel classTimingModel,updateTimingModel;
    /**
     * Both callback fields hold this fragment, set in initView(), and are passed to every new list
     * adapter.
     */
    SchoolAdminClassTimingAdapter.DeleteTimeTable deleteTimeTable;
    /**
     * 1 while an edit is in progress; set by editTimeTableListner() and put back to 0 only after a
     * successful save.
     */
    int update_flag = 0;
    SchoolAdminClassTimingAdapter.EditTimeTable editTimeTable;
    private TimePickerEditText tv_start_time,tv_end_time;

    //api declaration

    ConnectionDetector detector;
    /**
     * The alert, request handler, login session and progress helpers are created in initView() and
     * shared by all six request tasks below.
     */
    CustomAlert customAlert;
    JsonObjectHandler handler;
    LoginSession loginSession;
    CustomProgress customProgress;
    /**
     * Written only by the timeout alerts that the tasks post from their background threads; each
     * onPostExecute() declares a local of the same name instead.
     */
    String message;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_school_admin_class_timing,container,false);
        initView();
        return view;
    }

    /**
     * Must run after view is inflated, since every lookup goes through it. The helpers and empty
     * lists are created before the first request starts, because that request's callbacks use all
     * of them.
     */
    public void initView()
    {
        spn_class = (Spinner)view.findViewById(R.id.spn_class_schoolAdminClassTimingFragment);
        spn_section = (Spinner)view.findViewById(R.id.spn_section_schoolAdminClassTimingFragment);
        spn_batch = (Spinner)view.findViewById(R.id.spn_batch_schoolAdminClassTimingFragment);
        spn_subject = (Spinner)view.findViewById(R.id.spn_subject_schoolAdminClassTimingFragment);
        spn_week_days = (Spinner)view.findViewById(R.id.spn_week_days_schoolAdminClassTimingFragment);
        tv_start_time = (TimePickerEditText) view.findViewById(R.id.tv_start_time_schoolAdminClassTimingFragment);
        tv_end_time = (TimePickerEditText) view.findViewById(R.id.tv_end_time_schoolAdminClassTimingFragment);
        tv_add = (TextView) view.findViewById(R.id.tv_add_schoolAdminClassTimingFragment);
        list_class_time = (RecyclerView) view.findViewById(R.id.list_class_time_schoolAdminClassTimingFragment);
        tv_start_time.setManager(getFragmentManager());
        tv_end_time.setManager(getFragmentManager());
        // All five spinners report to onItemSelected(), which tells them apart by view id.
        spn_class.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_batch.setOnItemSelectedListener(this);
        spn_week_days.setOnItemSelectedListener(this);
        spn_subject.setOnItemSelectedListener(this);
        tv_add.setOnClickListener(this);

        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        // The lists are created empty here and are later only cleared and refilled by the tasks,
        // so each new adapter is built on the same list objects.
        courseModelList = new ArrayList<>();
        course_list = new ArrayList<>();
        sectionModelList = new ArrayList<>();
        section_list = new ArrayList<>();
        batchModelList = new ArrayList<>();
        batch_list = new ArrayList<>();
        dayModelList = new ArrayList<>();
        day_list = new ArrayList<>();
        weekDaysModelList = new ArrayList<>();
        weekDayNameList = new ArrayList<>();
        classTimingModelList = new ArrayList<>();
        subjectModelList = new ArrayList<>();
        subject_list = new ArrayList<>();
        // Stored so that ClassTimingApi, an inner class, can pass this fragment to each new
        // adapter as both callbacks.
        deleteTimeTable = this;
        editTimeTable = this;

        // Starts the load chain. ClassTimingApi runs only from this task's success path, so the
        // timing list never loads before the class list.
        new GetCourseApi().execute();
    }

    /**
     * Checks the form in a fixed order and shows a toast for the first field that fails. Only when
     * every check passes does it rewrite start_time and end_time as 12-hour text and start the
     * save. The week-day spinner is not checked, because its list has no placeholder.
     */
    public void validation()
    {
        // The raw 24-hour text is read first, because timeValidator() compares the "HH:mm" form
        // before the AM/PM suffix is added.
        start_time = tv_start_time.getText().toString();
        end_time = tv_end_time.getText().toString();

        // For an ArrayAdapter the item id equals the position, so an id of 0 means the placeholder
        // row is still selected.
        if (spn_class.getSelectedItemId() != 0)
        {
            if (spn_section.getSelectedItemId() != 0)
            {
                if (spn_batch.getSelectedItemId() != 0)
                {
                    if (spn_subject.getSelectedItemId() != 0)
                    {
                        // A length of 0 means the picker field is still blank.
                        if (tv_start_time.length() != 0)
                        {
                            if (tv_end_time.length() != 0)
                            {
                                // Equal times fail this check, and so does a time that does not
                                // parse, because timeValidator() returns false on a
                                // ParseException; both cases show the end-time toast.
                                if (timeValidator(start_time,end_time) == true)
                                {
                                    // convert the 24-hour input to 12-hour format with an AM/PM suffix
                                    int start_time_hour,end_time_hour;
                                    // The first two characters are taken as the hour, so the text
                                    // must begin with two digits, as in "09:15". A one-digit hour
                                    // such as "9:15" makes parseInt read "9:" and throw
                                    // NumberFormatException out of this method.
                                    start_time_hour = Integer.parseInt(start_time.substring(0,2));
                                    end_time_hour = Integer.parseInt(end_time.substring(0,2));

                                    if (start_time_hour >= 12)
                                    {
                                        // Worked example for "14:30": the hour 14 maps to "02",
                                        // the text becomes "14:30 PM", and swapping its first two
                                        // characters gives "02:30 PM". Hour 12 keeps "12" with PM,
                                        // hour 0 becomes "12" with AM, and other hours keep their
                                        // digits, so "09:15" becomes "09:15 AM".
                                        String start_hour = start_time_hour == 12 ? "12" : timeFormat(start_time_hour);
                                        start_time = start_time+" PM";
                                        start_time=start_hour+start_time.substring(2,start_time.length());
                                    }
                                    else
                                    {
                                        start_time = (start_time_hour == 0 ? "12"+start_time.substring(2) : start_time)+" AM";
                                    }
                                    // The end time goes through the same conversion; for example,
                                    // "23:05" maps 23 to "11" and becomes "11:05 PM".
                                    if (end_time_hour >= 12)
                                    {
                                        String end_hour = end_time_hour == 12 ? "12" : timeFormat(end_time_hour);
                                        end_time = end_time+" PM";
                                        end_time = end_hour+end_time.substring(2,end_time.length());
                                    }
                                    else
                                    {
                                        end_time = (end_time_hour == 0 ? "12"+end_time.substring(2) : end_time)+" AM";
                                    }

                                    // The task reads start_time, end_time and the id fields when
                                    // it runs, so they must all be set before this call.
                                    new AddClassTimingApi().execute();
                                }
                                else
                                {
                                    Toast.makeText(getActivity(), "End time should be greater then Start time", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                Toast.makeText(getActivity(), "End time should not be blank", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Start time should not be blank", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Subject should not be blank", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(), "Batch should not be blank", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getActivity(), "Section should not be blank", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(getActivity(), "Class should not be blank", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on the spinner's view id. The class, section, batch and subject cases skip
     * position 0, their placeholder, so selecting it changes no id and starts no request. The
     * parameter named view shadows the fragment's view field inside this method.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId())
        {
            case R.id.spn_class_schoolAdminClassTimingFragment:
                if (position != 0)
                {
                    // courseModelList holds a blank model at index 0, so the spinner position
                    // indexes it directly; for example, position 2 reads the second class from the
                    // reply.
                    course_id = courseModelList.get(position).getValue();
                    // Each pick loads the next level: a class loads sections, a section loads
                    // batches, and a batch loads subjects. Ids chosen at lower levels keep their
                    // old values until a new row is picked there.
                    new GetSectionApi().execute();
                }
                break;

            case R.id.spn_section_schoolAdminClassTimingFragment:
                if (position != 0)
                {
                    section_id = sectionModelList.get(position).getValue();
                    new GetBatchApi().execute();
                }
                break;

            case R.id.spn_batch_schoolAdminClassTimingFragment:
                if (position != 0)
                {
                    batch_id = batchModelList.get(position).getValue();
                    // GetSubjectApi puts batch_id in its URL, so it must be stored first.
                    new GetSubjectApi().execute();
                }
                break;

            case R.id.spn_week_days_schoolAdminClassTimingFragment:

                // No position check here: the day list has no placeholder, so position 0 is a real
                // day. dayModelList is filled by ClassTimingApi in the same order as the spinner's
                // rows.
                week_day_id = dayModelList.get(position).getValue();
                break;

            case R.id.spn_subject_schoolAdminClassTimingFragment:
                if (position != 0)
                {
                    // subject_id is sent by the save request; picking a subject starts no further
                    // load.
                    subject_id = subjectModelList.get(position).getValue();
                }
                break;
        }
    }

    /**
     * Leaves every stored id unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Called by the list adapter through the DeleteTimeTable callback. Here the fragment only
     * reloads the timing list, using the current time_id, user id and batch_id in the URL.
     */
    @Override
    public void deleteTimeTableListner() {
        new ClassTimingApi().execute();
    }

    @Override
    public void onClick(View v) {
        // Only the add button registers this listener, so a click on it is the one path into
        // validation() and the save request.
        if (v.getId() == R.id.tv_add_schoolAdminClassTimingFragment)
        {
            validation();
        }
    }

    //on edit time table listener

    @Override
    public void editTimeTableListner(SchoolAdminClassTimingModel updateTimingModel) {
        // Until the next successful save, every section, batch, subject and day list that loads
        // preselects the row whose text matches this entry. time_id makes the next save carry
        // this entry's TimeID.
        update_flag = 1;
        // The entry's id is stored for the next save, which AddClassTimingApi sends as TimeID.
        time_id = updateTimingModel.getTime_id();
        this.updateTimingModel = updateTimingModel;
        // If this changes the selected position, the spinner calls onItemSelected(), which starts
        // the section, batch and subject loads whose handlers preselect the rest while update_flag
        // is 1. The loop does not stop at the first match, so with duplicate class names the last
        // match is selected.
        for (int i=0; i<course_list.size(); i++)
        {
            if (this.updateTimingModel.getClass_name().equals(course_list.get(i)))
            {
                spn_class.setSelection(i);
            }
        }
        // Matches the entry's day name, taken from the DayNo mapping in ClassTimingApi, against
        // day_list, which holds the server's day texts; a match needs the two spellings to agree.
        for (int i=0; i<day_list.size(); i++)
        {
            if (this.updateTimingModel.getDay_name().equals(day_list.get(i)))
            {
                spn_week_days.setSelection(i);
            }
        }
        // Drops the last three characters of the stored time, so " PM" is stripped from "02:30
        // PM". A stored time shorter than three characters makes substring throw. The form reads
        // 24-hour text, so a PM hour gets its 12 back ("14:30"), which validation() saves as
        // "02:30 PM" again, and a 12 AM hour becomes "00".
        String new_start_time = this.updateTimingModel.getStart_time().substring(0,this.updateTimingModel.getStart_time().length()-3);
        String new_end_time = this.updateTimingModel.getEnd_time().substring(0,this.updateTimingModel.getEnd_time().length()-3);
        if (this.updateTimingModel.getStart_time().endsWith("PM"))
        {
            // For example, "12:15 PM" gives 12 % 12 + 12 = 12, so "12:15", and "01:00 PM" gives
            // 13, so "13:00".
            new_start_time = (Integer.parseInt(new_start_time.substring(0,2))%12+12)+new_start_time.substring(2);
        }
        else if (new_start_time.startsWith("12"))
        {
            new_start_time = "00"+new_start_time.substring(2);
        }
        if (this.updateTimingModel.getEnd_time().endsWith("PM"))
        {
            new_end_time = (Integer.parseInt(new_end_time.substring(0,2))%12+12)+new_end_time.substring(2);
        }
        else if (new_end_time.startsWith("12"))
        {
            new_end_time = "00"+new_end_time.substring(2);
        }
        // The fields now hold 24-hour text, which is the form that validation() and
        // timeValidator() expect on the next save.
        tv_start_time.setText(new_start_time);
        tv_end_time.setText(new_end_time);
    }

    // time validator
    public boolean timeValidator(String start_time,String end_time)
    {
        // Both strings are parsed as "HH:mm" with no date, so only the time of day is compared.
        // For example, "09:00" to "10:30" gives true, and "10:30" to "10:30" gives false.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        boolean flag=false;

        try {
            Date start = sdf.parse(start_time);
            Date end = sdf.parse(end_time);
            // after() is strict, so an end equal to the start fails.
            flag=end.after(start);
        }   catch (ParseException e) {
            e.printStackTrace();

        }

        // Stays false when either parse throws.
        return flag;
    }

    //time format

    public String timeFormat(int hour)
    {
        // Maps a 24-hour hour from 13 to 24 to its two-digit 12-hour text; for example, 17 gives
        // "05". validation() calls it only for hours above 12, and any value outside 13 to 24
        // returns null.
        if (hour == 13)
        {
            return "01";
        }
        else if (hour == 14)
        {
            return "02";
        }
        else if (hour == 15)
        {
            return "03";
        }
        else if (hour == 16)
        {
            return "04";
        }
        else if (hour == 17)
        {
            return "05";
        }
        else if (hour == 18)
        {
            return "06";
        }
        else if (hour == 19)
        {
            return "07";
        }
        else if (hour == 20)
        {
            return "08";
        }
        else if (hour == 21)
        {
            return "09";
        }
        else if (hour == 22)
        {
            return "10";
        }
        else if (hour == 23)
        {
            return "11";
        }
        else if (hour == 24)
        {
            return "12";
        }
        else
        {

            return null;
        }
    }

    //AsyncTask(Api) call....

    //for get course

    public class GetCourseApi extends AsyncTask<Void,Void, JSONObject>
    {
        /**
         * Filled from the stored session in onPreExecute() on the UI thread, before
         * doInBackground() reads them.
         */
        String created_by,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed at the start of onPostExecute(), whatever the
            // reply.
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null)
            {
                loginModel  = new LoginModel();
                // The empty LoginModel built on the line above is replaced by the stored session.
                // created_by is the logged-in user's id, which becomes the last segment of the
                // URL.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String ,String> params = new HashMap<>();
            JSONObject jsonObject = null;

            try
            {
                // A GET with no form fields; the user id travels in the path.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_course_url+"/"+created_by,"GET",params,access_token);
                // If makeHttpRequest returns null, toString() throws here, and the catch below
                // shows the same timeout alert.
                Log.d("dashboard response.....",jsonObject.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // getActivity() is null once the fragment has detached, and then no alert is
                // shown. The alert is posted to the UI thread because this code runs on the
                // background thread.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }

            // Null after any failure; onPostExecute() then ends in its general catch.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try
            {
                // A null jsonObject makes this call throw NullPointerException, which the last
                // catch absorbs, so a failed request leaves every list as it was.
                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null)
                {
                    // A reply without ApiStatus counts as an expired session: the stored login is
                    // cleared and the finish alert is shown.
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
                else {
                    // getString throws JSONException when Status or Message is missing, which
                    // skips the rest of the handler.
                    String status = ApiStatus.getString("Status");
                    String message = ApiStatus.getString("Message");

                    // Only the text "true" counts as success. Any other status leaves the class
                    // list unchanged and shows nothing.
                    if (status.equals("true"))
                    {
                        JSONArray courseArray = jsonObject.optJSONArray("CourseList");
                        courseModelList.clear();
                        course_list.clear();
                        // The placeholder text and the blank model are added together so the two
                        // lists stay aligned. A reply with two classes gives three rows, with the
                        // first class at position 1.
                        course_list.add("..select class..");
                        courseModel = new CourseModel();
                        courseModelList.add(courseModel);
                        // optJSONArray returns null when CourseList is absent, so
                        // courseArray.length() then throws and the general catch ends the handler.
                        for (int i=0; i<courseArray.length(); i++)
                        {
                            JSONObject courseObject = courseArray.optJSONObject(i);
                            courseModel = new CourseModel();
                            // Within this fragment, only Text and Value are read back: Text is
                            // what the spinner shows and Value becomes course_id.
                            courseModel.setDisable(courseObject.optString("Disabled"));
                            courseModel.setGroup(courseObject.optString("Group"));
                            courseModel.setSelected(courseObject.optString("Selected"));
                            courseModel.setText(courseObject.optString("Text"));
                            courseModel.setValue(courseObject.optString("Value"));
                            courseModelList.add(courseModel);
                            course_list.add(courseObject.optString("Text"));
                        }
                        ArrayAdapter<String> courseAdapter = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,course_list);
                        // Setting a new adapter puts the spinner on position 0, the placeholder.
                        spn_class.setAdapter(courseAdapter);
                        // The timing list loads only after the classes succeed. On first load it
                        // runs with time_id and batch_id both still "0".
                        new ClassTimingApi().execute();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //add class timing

    public class AddClassTimingApi extends AsyncTask<Void,Void,JSONObject>
    {

        /**
         * Filled from the stored session before the POST is built.
         */
        String user_id,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null)
            {
                loginModel  = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String,String> params = new HashMap<>();
            // TimeID is "0" unless an edit is in progress, in which case it is the edited entry's
            // id. The two times are the 12-hour text that validation() built.
            params.put("TimeID",time_id);
            params.put("StartTime1",start_time);
            params.put("EndTime1",end_time);
            params.put("CreatedBy",user_id);
            // The chosen section id is sent under the field SchoolGradeSectionAssociationID.
            // course_id is not part of this request.
            params.put("SchoolGradeSectionAssociationID",section_id);
            params.put("BatchId",batch_id);
            params.put("SubjectId",subject_id);
            // week_day_id holds whatever day the week-day spinner last reported.
            params.put("WeekDayId",week_day_id);

            try
            {
                // A POST whose fields come from the map built above.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_add_class_timing_url,"POST",params,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }
            catch (Exception e)
            {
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
            try
            {
                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
                else {
                    String status = ApiStatus.getString("Status");
                    String message = ApiStatus.getString("Message");

                    if (status.equals("true"))
                    {
                        Toast.makeText(getActivity(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                        // time_id goes back to "0" before the reload, so the next save adds a new
                        // entry and the list request below uses "0" for its time path segment. The
                        // batch keeps the id that its spinner still shows.
                        time_id = "0";
                        update_flag = 0;
                        // The reload rebuilds the day spinner, the subject spinner and the timing
                        // list from the server's reply.
                        new ClassTimingApi().execute();
                    }
                    else
                    {
                        // On failure the server's message is shown, and time_id and update_flag
                        // stay as they were, so a retry still edits the same entry.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //for get section

    public class GetSectionApi extends AsyncTask<Void,Void,JSONObject>
    {
        String user_id,access_token;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each pick of a class starts a new section request, each with its own dialog.
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null)
            {
                loginModel  = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String,String> params = new HashMap<>();

            try
            {
                // The path carries the course id and then the user id. course_id was stored by
                // onItemSelected() before this task started.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_section_url+"/"+course_id+"/"+user_id,"GET",params,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }
            catch (Exception e)
            {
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
            try
            {
                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
                else {
                    String status = ApiStatus.getString("Status");
                    String message = ApiStatus.getString("Message");

                    if (status.equals("true"))
                    {
                        // Same layout as the class list: a placeholder row first, then one row per
                        // section, with both lists kept aligned.
                        JSONArray sectionArray = jsonObject.optJSONArray("SectionList");
                        sectionModelList.clear();
                        section_list.clear();
                        section_list.add("..select section..");
                        sectionModel = new CourseModel();
                        sectionModelList.add(sectionModel);
                        for (int i=0; i<sectionArray.length(); i++)
                        {
                            JSONObject sectionObject = sectionArray.optJSONObject(i);
                            sectionModel = new CourseModel();
                            sectionModel.setDisable(sectionObject.optString("Disabled"));
                            sectionModel.setGroup(sectionObject.optString("Group"));
                            sectionModel.setSelected(sectionObject.optString("Selected"));
                            sectionModel.setText(sectionObject.optString("Text"));
                            sectionModel.setValue(sectionObject.optString("Value"));
                            sectionModelList.add(sectionModel);
                            section_list.add(sectionObject.optString("Text"));
                        }
                        ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,section_list);
                        spn_section.setAdapter(sectionAdapter);
                        // While editing, the row whose text equals the entry's section name is
                        // selected. If that changes the selection, onItemSelected() stores
                        // section_id and starts GetBatchApi, which continues the chain.
                        if (update_flag == 1)
                        {
                            for (int i=0; i<section_list.size(); i++)
                            {
                                // updateTimingModel is set whenever update_flag is 1, because
                                // editTimeTableListner() sets both.
                                if (updateTimingModel.getSection_name().equals(section_list.get(i)))
                                {
                                    spn_section.setSelection(i);
                                }
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //for get batch

    public class GetBatchApi extends AsyncTask<Void,Void,JSONObject>
    {
        String user_id,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null)
            {
                loginModel  = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String,String> params = new HashMap<>();
            // Unlike the other list requests, these ids go as POST form fields, with course_id
            // sent as GradeID.
            params.put("UserID",user_id);
            params.put("SectionID",section_id);
            params.put("GradeID",course_id);

            try
            {
                // The batch URL takes no path segments.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_batch_url,"POST",params,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }
            catch (Exception e)
            {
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
            try
            {
                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
                else {
                    String status = ApiStatus.getString("Status");
                    String message = ApiStatus.getString("Message");

                    if (status.equals("true"))
                    {
                        JSONArray batchArray = jsonObject.optJSONArray("BatchList");
                        batchModelList.clear();
                        batch_list.clear();
                        batch_list.add("..select batch..");
                        batchModel = new CourseModel();
                        batchModelList.add(batchModel);
                        for (int i=0; i<batchArray.length(); i++)
                        {
                            JSONObject batchObject = batchArray.optJSONObject(i);
                            batchModel = new CourseModel();
                            batchModel.setDisable(batchObject.optString("Disabled"));
                            batchModel.setGroup(batchObject.optString("Group"));
                            batchModel.setSelected(batchObject.optString("Selected"));
                            batchModel.setText(batchObject.optString("Text"));
                            batchModel.setValue(batchObject.optString("Value"));
                            batchModelList.add(batchModel);
                            batch_list.add(batchObject.optString("Text"));
                        }
                        ArrayAdapter<String> batchAdapter = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,batch_list);
                        spn_batch.setAdapter(batchAdapter);

                        if (update_flag == 1)
                        {
                            for (int i=0; i<batch_list.size(); i++)
                            {
                                // Batch rows are matched as the section name, a colon, then the
                                // batch name; for example, section "A" and batch "Morning" give
                                // "A:Morning".
                                if ((updateTimingModel.getSection_name()+':'+updateTimingModel.getBatch_name()).equals(batch_list.get(i)))
                                {
                                    spn_batch.setSelection(i);
                                }
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //for get class timing list

    public class ClassTimingApi extends AsyncTask<Void,Void,JSONObject>
    {
        String user_id,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null)
            {
                loginModel  = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String,String> params = new HashMap<>();

            try
            {
                // The path segments are time_id, the user id and batch_id. time_id is "0" except
                // between choosing an entry to edit and the next successful save.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_get_class_timing_url+"/"+time_id+"/"+user_id+"/"+batch_id,"GET",params,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }
            catch (Exception e)
            {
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
            try
            {
                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
                else {
                    String status = ApiStatus.getString("Status");
                    String message = ApiStatus.getString("Message");

                    if (status.equals("true"))
                    {
                        // One reply fills three things: the week-day spinner, the subject spinner
                        // and the timing list.
                        JSONArray dayArray = jsonObject.optJSONArray("DayList");
                        JSONArray subjectArray = jsonObject.optJSONArray("Subject");
                        JSONArray classTimingArray = jsonObject.optJSONArray("ClassTiming");
                        // Both lists are cleared before refilling, so each reload replaces the
                        // entries instead of appending to them.
                        dayModelList.clear();
                        classTimingModelList.clear();

                        // The day list gets no placeholder, and dayModelList stays aligned with
                        // day_list by index, which onItemSelected() relies on.
                        day_list.clear();
                        for (int i=0; i<dayArray.length(); i++)
                        {
                            JSONObject dayObject = dayArray.optJSONObject(i);
                            dayModel = new CourseModel();
                            dayModel.setDisable(dayObject.optString("Disabled"));
                            dayModel.setGroup(dayObject.optString("Group"));
                            dayModel.setSelected(dayObject.optString("Selected"));
                            dayModel.setText(dayObject.optString("Text"));
                            dayModel.setValue(dayObject.optString("Value"));
                            dayModelList.add(dayModel);
                            day_list.add(dayObject.optString("Text"));
                        }

                        ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,day_list);
                        spn_week_days.setAdapter(dayAdapter);
                        // While editing, the entry's day is reselected once the fresh day list is
                        // in place.
                        if (update_flag == 1)
                        {
                            for (int i=0; i<day_list.size(); i++)
                            {
                                if (updateTimingModel.getDay_name().equals(day_list.get(i)))
                                {
                                    spn_week_days.setSelection(i);
                                }
                            }
                        }

                        //subject list

                        subject_list.clear();
                        // Both this task and GetSubjectApi rebuild the same subject lists and
                        // spinner, so whichever finishes last decides what the spinner shows. This
                        // copy does not preselect the edited subject.
                        subjectModelList.clear();

                        subjectModel = new CourseModel();
                        subjectModelList.add(subjectModel);
                        // The subject placeholder is added with a blank model, as in
                        // GetSubjectApi, so position 0 is skipped by onItemSelected().
                        subject_list.add("Select Subject");
                        for (int i=0; i<subjectArray.length(); i++)
                        {
                            JSONObject subjectObject = subjectArray.optJSONObject(i);

                            subjectModel = new CourseModel();
                            subjectModel.setDisable(subjectObject.optString("Disabled"));
                            subjectModel.setGroup(subjectObject.optString("Group"));
                            subjectModel.setSelected(subjectObject.optString("Selected"));
                            subjectModel.setText(subjectObject.optString("Text"));
                            subjectModel.setValue(subjectObject.optString("Value"));
                            subjectModelList.add(subjectModel);

                            subject_list.add(subjectObject.optString("Text"));
                        }

                        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,subject_list);
                        spn_subject.setAdapter(subjectAdapter);

                        //class timing list

                        for (int i=0; i<classTimingArray.length(); i++)
                        {
                            JSONObject classTimingObject = classTimingArray.optJSONObject(i);

                            // A new model is built for each row; the shared classTimingModel field
                            // ends up pointing at the last one.
                            classTimingModel = new SchoolAdminClassTimingModel();
                            classTimingModel.setTime_id(classTimingObject.optString("TimeID"));
                            classTimingModel.setEnd_time(classTimingObject.optString("EndTime"));
                            classTimingModel.setStart_time(classTimingObject.optString("StartTime"));
                            classTimingModel.setIs_break(classTimingObject.optString("IsBreak"));
                            classTimingModel.setBatch_name(classTimingObject.optString("BatchName"));
                            classTimingModel.setSection_name(classTimingObject.optString("SectionName"));
                            // GradeName is stored as the class name, which editTimeTableListner()
                            // matches against course_list.
                            classTimingModel.setClass_name(classTimingObject.optString("GradeName"));
                            classTimingModel.setSubject_name(classTimingObject.optString("SubjectName"));
                            classTimingModel.setWeek_day_id(classTimingObject.optString("WeekDayId"));
                            // DayNo 0 to 6 maps to Sunday through Saturday. Any other value leaves
                            // the day name unset.
                            String day_no = classTimingObject.optString("DayNo");
                            classTimingModel.setDay_no(day_no);
                            if (day_no.equals("0"))
                            {
                                classTimingModel.setDay_name("Sunday");
                            }
                            else if (day_no.equals("1"))
                            {
                                classTimingModel.setDay_name("Monday");
                            }
                            else if (day_no.equals("2"))
                            {
                                classTimingModel.setDay_name("Tuesday");
                            }
                            else if (day_no.equals("3"))
                            {
                                classTimingModel.setDay_name("Wednesday");
                            }
                            else if (day_no.equals("4"))
                            {
                                classTimingModel.setDay_name("Thursday");
                            }
                            else if (day_no.equals("5"))
                            {
                                classTimingModel.setDay_name("Friday");
                            }
                            else if (day_no.equals("6"))
                            {
                                classTimingModel.setDay_name("Saturday");
                            }
                            classTimingModelList.add(classTimingModel);
                        }

                        // A new adapter is built on every reload, with this fragment passed as the
                        // delete and edit callbacks through the stored fields.
                        classTimingAdapter = new SchoolAdminClassTimingAdapter(getActivity(),classTimingModelList,deleteTimeTable,editTimeTable);
                        LinearLayoutManager classTimingLayoutManager = new LinearLayoutManager(getContext(),OrientationHelper.VERTICAL,false);
                        list_class_time.setLayoutManager(classTimingLayoutManager);
                        list_class_time.setAdapter(classTimingAdapter);
                        classTimingAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        // The server's message is shown, and the spinners and list keep their
                        // previous contents.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    //for get subject

    public class GetSubjectApi extends AsyncTask<Void,Void,JSONObject>
    {
        /**
         * This request uses the session's school id instead of the user id.
         */
        String school_id,access_token;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null)
            {
                loginModel  = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String ,String> params = new HashMap<>();

            try
            {
                // The path carries batch_id and then the school id.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_get_subject_url+"/"+batch_id+"/"+school_id,"GET",params,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }
            catch (Exception e)
            {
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
            try
            {
                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
                else {
                    String status = ApiStatus.getString("Status");
                    String message = ApiStatus.getString("Message");

                    if (status.equals("true"))
                    {
                        // Reads the same "Subject" key as ClassTimingApi and fills the same lists,
                        // with a placeholder first.
                        JSONArray subjectArray = jsonObject.optJSONArray("Subject");
                        subject_list.clear();
                        subjectModelList.clear();

                        subject_list.add("Select Subject");
                        subjectModel = new CourseModel();
                        subjectModelList.add(subjectModel);

                        for (int i=0; i<subjectArray.length(); i++)
                        {
                            JSONObject subjectObject = subjectArray.optJSONObject(i);
                            subjectModel = new CourseModel();
                            subjectModel.setDisable(subjectObject.optString("Disabled"));
                            subjectModel.setGroup(subjectObject.optString("Group"));
                            subjectModel.setSelected(subjectObject.optString("Selected"));
                            subjectModel.setText(subjectObject.optString("Text"));
                            subjectModel.setValue(subjectObject.optString("Value"));
                            subjectModelList.add(subjectModel);
                            subject_list.add(subjectObject.optString("Text"));
                        }

                        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text,R.id.tv_spn_text,subject_list);
                        spn_subject.setAdapter(subjectAdapter);

                        // Last step of the edit chain: selecting the matching subject stores
                        // subject_id through onItemSelected() and starts no further request.
                        if (update_flag == 1)
                        {
                            for (int i=0; i<subject_list.size(); i++)
                            {
                                if (updateTimingModel.getSubject_name().equals(subject_list.get(i)))
                                {
                                    spn_subject.setSelection(i);
                                }
                            }
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
