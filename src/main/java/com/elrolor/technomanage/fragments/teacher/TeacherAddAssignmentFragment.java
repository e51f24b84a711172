/*
 * Builds a form for a teacher to create an assignment: a project spinner filled from the server,
 * start and end dates chosen through a date dialog, and title, session and comment fields. init
 * wires the listeners and starts ProjectNameList. That task reads the stored login, fetches the
 * projects and fills the spinner with a placeholder at position 0 followed by the project names,
 * keeping the matching models in a parallel list. Picking a spinner item copies that project's id,
 * and tapping a date field sets date_flag so the date callback knows which field to fill. Save
 * runs validation, which checks the fields in a fixed order and, only if all pass, starts
 * AddNewAssignment to post the form.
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
import com.elrolor.technomanage.model.Teacher.TeacherYearlyPlanProjectListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CompareDate;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click listener for the two date fields and the save button, the item
 * listener for the project spinner, and the receiver of picked dates.
 */
public class TeacherAddAssignmentFragment extends Fragment implements UpcomingDate.GetDate, View.OnClickListener,AdapterView.OnItemSelectedListener {


    DialogFragment newFragment;
    UpcomingDate.GetDate getDate;
    View view;
    ConnectionDetector detector;
    Spinner project_list;
    TextView tv_start_date, tv_end_date, save;
    EditText title, session, comment;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    /**
     * start_date and end_date hold the second string passed to getDateListner, not the displayed
     * text; they are only used for the date-order check.
     */
    String message, project_id, start_date, end_date;
    LoginSession loginSession;
    List<String> project_name_list;
    /**
     * 0 until a date field is tapped, then 1 for the start date or 2 for the end date.
     */
    int date_flag = 0;
    /**
     * Offset by one from the spinner: model index i matches spinner position i + 1, because
     * position 0 is the placeholder.
     */
    List<TeacherYearlyPlanProjectListModel> teacherYearlyPlanProjectListModel;
    CompareDate compareDate;
    /**
     * Only recomputed by validation once both dates have been picked.
     */
    boolean isDateCheck;


    public TeacherAddAssignmentFragment() {
    }

    private void init() {
        project_list = view.findViewById(R.id.spn_teacherAddAssignmentProjectName);
        tv_start_date = view.findViewById(R.id.tv_teacherAddAssignmentStartDate);
        tv_end_date = view.findViewById(R.id.tv_teacherAddAssignmentEndDate);
        title = view.findViewById(R.id.edt_teacherAddAssignmentTitle);
        session = view.findViewById(R.id.edt_teacherAddAssignmentSession);
        comment = view.findViewById(R.id.edt_teacherAddAssignmentComment);
        save = view.findViewById(R.id.tv_teacherAddAssignmentSave);
        // Kept as a field so both date cases in onClick can hand this fragment to
        // SelectUpcomingDate as the callback.
        getDate = this;
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        save.setOnClickListener(this);
        project_list.setOnItemSelectedListener(this);


        project_name_list = new ArrayList<>();
        detector= new ConnectionDetector(getActivity());
        customAlert= new CustomAlert();
        customProgress = new CustomProgress();
        handler= new JsonObjectHandler();
        loginSession = new LoginSession();
        // The spinner stays empty until this task finishes, so a save before then fails the
        // project check.
        new ProjectNameList().execute();

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_teacher_add_assignment, container, false);
        // init looks up every widget inside view, so it must run after the layout is inflated.
        init();
        return view;
    }

    /* Opens a date picker for the start or end date, or validates on save */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_teacherAddAssignmentStartDate:
                // The activity and this fragment's callback are handed over before the dialog
                // opens.
                new SelectUpcomingDate(getActivity(), getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                // The picked date only arrives after the user chooses, by which time the flag set
                // here tells getDateListner which field to fill.
                date_flag = 1;
                break;
            case R.id.tv_teacherAddAssignmentEndDate:
                new SelectUpcomingDate(getActivity(), getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 2;
                break;
            case R.id.tv_teacherAddAssignmentSave:
                validation();
                break;

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()){
            case R.id.spn_teacherAddAssignmentProjectName:
                if (position!=0){
                    // Subtracts one for the placeholder row; position 3 reads model index 2.
                    // Choosing position 0 leaves project_id as it was.
                    project_id = teacherYearlyPlanProjectListModel.get(position - 1).getProject_id();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /* Receives the picked date for the start or end date field */
    @Override
    public void getDateListner(String view_date, String upcoming_date) {
        // With date_flag still 0, no field is updated.
        if (date_flag == 1) {
            tv_start_date.setText(view_date);
            start_date= upcoming_date;

        } else if (date_flag == 2) {
            tv_end_date.setText(view_date);
            end_date= upcoming_date;
        }
    }
    public void validation(){

        // "Select Date" is treated as the unset text of a date field; the comparison runs only
        // when neither field shows it.
        if (tv_start_date.getText().equals("Select Date") || tv_end_date.getText().equals("Select Date")){

        } else {
            compareDate = new CompareDate();
            isDateCheck = compareDate.isValid( start_date, end_date);
        }

        // An ArrayAdapter reports an item's position as its id, so 0 is the placeholder, and
        // INVALID_ROW_ID means no item is selected, for example before the project list has
        // loaded.
        if (project_list.getSelectedItemId() == 0 || project_list.getSelectedItemId() == AdapterView.INVALID_ROW_ID){
            Toast.makeText(getActivity(), "Please select Project first", Toast.LENGTH_LONG).show();

        } else if (tv_start_date.getText().equals("Select Date") || tv_end_date.getText().equals("Select Date")){
            // Only the first missing date is reported.
            if (tv_start_date.getText().equals("Select Date")){
                Toast.makeText(getActivity(), "Start date should not be blank", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "End date should not be blank", Toast.LENGTH_LONG).show();
            }
        } else {

            // Text fields are checked in order (title, session, comment) and then the date order;
            // only the first failure is shown, and nothing is sent until every check passes.
            if ((title.getText().toString()).equals("")){
                Toast.makeText(getActivity(), "Title should not be blank", Toast.LENGTH_LONG).show();
            } else if ((session.getText().toString()).equals("")){
                Toast.makeText(getActivity(), "Session should not be blank", Toast.LENGTH_LONG).show();
            } else if (comment.getText().toString().equals("")){
                Toast.makeText(getActivity(), "Comments should not be blank", Toast.LENGTH_LONG).show();

            } else if (!isDateCheck){
                Toast.makeText(getActivity(), "End date should be greater then Start date", Toast.LENGTH_LONG).show();
            } else {
                new AddNewAssignment().execute();
            }
        }
    }


    /**
     * Fetches the teacher's project list and rebuilds the spinner from it.
     */
    public class ProjectNameList extends AsyncTask<Void, Void,JSONObject>{

        LoginModel loginModel;
        String access_token, user_id, school_id, add_parameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null){
                loginModel = new LoginModel();

                loginModel = loginSession.getPreferences( getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id =loginModel.school_id;
                // Forms the URL suffix from the session, e.g. school 12 and user 40 give "/12/40".
                add_parameter="/"+school_id+"/"+user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap <String, String> params= new HashMap<>();
            JSONObject json= null;
            try {
                // A GET with an empty parameter map; the school and user travel in the path
                // instead.
                json = handler.makeHttpRequest(AppConstant.teacher_yearly_plan_project_list + add_parameter, "GET", params, access_token);
                Log.d("dashboard response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();

                // doInBackground runs off the main thread, so the alert is posted to the UI
                // thread, and only if the fragment is still attached.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            // Null when the request threw, which onPostExecute must handle.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog( getActivity(), false);

            try {

                // When the request failed, jsonObject is null and the resulting
                // NullPointerException is caught by the last catch, so only the progress dialog is
                // hidden. A response without ApiStatus is taken as an expired session.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus ==null){
                    loginSession.setPreferences(getActivity(), "login_session",  null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                } else {
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    // Status is compared as the string "true". Any other value leaves the spinner
                    // as it was and shows the server's message.
                    if (status.equals("true")) {
                        // The name list is cleared and the model list replaced, so a reload does
                        // not append to old entries.
                        project_name_list.clear();

                        JSONArray jsonArray = jsonObject.optJSONArray("ProjectList");
                        teacherYearlyPlanProjectListModel = new ArrayList<>();

                        // The placeholder goes in first, which is what makes the position - 1
                        // lookup in onItemSelected line up.
                        project_name_list.add("Select Project Name");

                        for (int i=0; i<jsonArray.length(); i++){

                            JSONObject projectObject = jsonArray.getJSONObject(i);
                            TeacherYearlyPlanProjectListModel yearlyPlanProjectListModel = new TeacherYearlyPlanProjectListModel();
                            yearlyPlanProjectListModel.setAssoc_id(projectObject.optString("AssocID"));
                            yearlyPlanProjectListModel.setProject_id(projectObject.optString("ID"));
                            yearlyPlanProjectListModel.setProject_name(projectObject.optString("ProjectName"));
                            yearlyPlanProjectListModel.setPhoto_location(projectObject.optString("PhotoLocation"));

                            teacherYearlyPlanProjectListModel.add(yearlyPlanProjectListModel);
                            project_name_list.add(projectObject.optString("ProjectName"));
                        }


                        // Spinner rows use the view_spinner_text layout, with each name set into
                        // tv_spn_text.
                        ArrayAdapter<String> projectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, project_name_list);
                        project_list.setAdapter(projectAdapter);
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts the filled form as a new assignment, using the token and ids from the stored login.
     */
    public class AddNewAssignment extends AsyncTask<Void, Void, JSONObject> {

        LoginModel loginModel;
        String access_token, user_id, school_id, titleParameter, sessionParameter, question, startDate, endDate;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();

                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id = loginModel.school_id;
                // Widget text is read here on the UI thread, because doInBackground runs on a
                // worker thread and must not touch views.
                titleParameter= title.getText().toString();
                sessionParameter= session.getText().toString();
                question= comment.getText().toString();
                // The dates sent are the displayed text of the date fields, not the start_date and
                // end_date fields used for the order check.
                startDate= tv_start_date.getText().toString();
                endDate= tv_end_date.getText().toString();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();

            params.put("Created_By", user_id);
            params.put("SchoolID", school_id);
            // project_id comes from the last non-placeholder spinner selection.
            params.put("ProjectID", project_id);
            params.put("Tittle", titleParameter);
            params.put("Session", sessionParameter);
            params.put("Question", question);
            params.put("Start_Date", startDate);
            params.put("End_Date", endDate);
            params.put("File_Url", "aGVsbG8=");

            JSONObject json = null;
            try {
                // Same failure path as the project list: a thrown request yields null and a
                // timeout alert on the UI thread.
                json = handler.makeHttpRequest(AppConstant.teacher_add_assignment, "POST", params, access_token);
                Log.d("dashboard response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);

            try {

                // Only the presence of ApiStatus is checked here; its Status is not read.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String message = apiStatus.getString("Message");
                    // Success or not, the server's message is shown as a toast. The form is not
                    // cleared.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
