/*
 * Lets a school admin pick a project, see its assignments and the saved yearly plan, and delete
 * that plan, all through server calls run as AsyncTasks. Start-up inflates the layout, builds a
 * one-entry curriculum-year spinner and fetches the school's projects to fill the project spinner.
 * Choosing a project stores its id in project_id and fetches its assignments into the list. When
 * any exist, a second request loads the plan's dates, classes per week and curriculum year into
 * the form. The tasks share the fragment's fields, such as project_id, start_date, end_date, the
 * model lists and the login session. Date fields are filled through the UpcomingDate.GetDate
 * callback, with date_flag telling which field the next picked date belongs to.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.app.DialogFragment;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminYearlyPlanListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminProjectsModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminYearlyPlanListModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CompareDate;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, spinner-selection and date callback, so each handler below switches on
 * the view id to learn which widget fired.
 */
public class SchoolAdminYearlyPlanFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, UpcomingDate.GetDate {
    View view;
    private RecyclerView recyclerView;
    private SchoolAdminYearlyPlanListAdapter aAdapter;
    TextView tv_start_date, tv_end_date, tv_save, tv_cancel, tv_report, tv_delete;
    Spinner spn_projects, spn_classes, spn_curriculum_year;
    UpcomingDate.GetDate getDate;
    DialogFragment newFragment;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    /**
     * Of these strings only project_id starts with a value, "0"; the others stay null until a
     * spinner, the date callback or a server reply sets them. The assignment, yearly-plan and
     * delete requests all read project_id.
     */
    String message,class_count,curriculum_year,start_date,end_date,project_id = "0";
    /**
     * Which date field the next picked date fills: 1 for start, 2 for end. It is 0 before any date
     * button is tapped, and getDateListner then ignores the date.
     */
    int date_flag = 0;
    LoginSession loginSession;
    LoginModel loginModel;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    List<SchoolAdminYearlyPlanListModel> schoolAdminYearlyPlanListModelList;
    SchoolAdminYearlyPlanListModel schoolAdminYearlyPlanListModel;
    /**
     * curr_year_list backs the curriculum-year spinner. project_list holds the names shown in the
     * project spinner, index for index with schoolAdminProjectsModelList.
     */
    List<String> curr_year_list,project_list;
    List<SchoolAdminProjectsModel> schoolAdminProjectsModelList;
    SchoolAdminProjectsModel schoolAdminProjectsModel;
    /**
     * Result of the last CompareDate check. It is computed only when both date fields hold a
     * picked date; otherwise it keeps its previous value.
     */
    boolean isDateCheck;
    CompareDate compareDate;
    LinearLayout lnr_delete_report;
    /**
     * Three-letter month names at indexes 0 to 11, so month number m maps to month_name[m-1].
     */
    String[] month_name = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SchoolAdminYearlyPlanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because initView finds every widget through it, so
        // inflation must come first.
        view = inflater.inflate(R.layout.fragment_school_admin_yearly_plan, container, false);
        initView();
        return view;
    }

    /**
     * Binds the widgets, creates the helpers and lists, and registers the listeners before
     * curriculumYear starts the first request. The lists must exist before any task or spinner
     * callback adds to them.
     */
    public void initView() {
        recyclerView = view.findViewById(R.id.list_schoolAdminYearlyPlanFragment);
        spn_projects = view.findViewById(R.id.spn_projects_schoolAdminYearlyPlanFragment);
        spn_classes = view.findViewById(R.id.spn_classes_schoolAdminYearlyPlanFragment);
        spn_curriculum_year = view.findViewById(R.id.spn_year_schoolAdminYearlyPlanFragment);
        tv_start_date = view.findViewById(R.id.tv_startDate_schoolAdminYearlyPlanFragment);
        tv_end_date = view.findViewById(R.id.tv_endDate_schoolAdminYearlyPlanFragment);
        tv_save = view.findViewById(R.id.tv_save_schoolAdminYearlyPlanFragment);
        tv_cancel = view.findViewById(R.id.tv_cancel_schoolAdminYearlyPlanFragment);
        tv_report = view.findViewById(R.id.tv_report_schoolAdminYearyPlanFragment);
        tv_delete = view.findViewById(R.id.tv_delete_schoolAdminYearlyPlanFragment);
        lnr_delete_report = view.findViewById(R.id.lnr_delete_report_schoolAdminYearlyPlanFragment);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        superAdminManageProjectModelList = new ArrayList<>();
        schoolAdminYearlyPlanListModelList = new ArrayList<>();
        project_list = new ArrayList<>();
        schoolAdminProjectsModelList = new ArrayList<>();
        // The fragment itself is the date callback handed to SelectUpcomingDate.
        getDate = this;
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        // All three spinners share onItemSelected, which tells them apart by parent id.
        spn_projects.setOnItemSelectedListener(this);
        spn_curriculum_year.setOnItemSelectedListener(this);
        spn_classes.setOnItemSelectedListener(this);
        curriculumYear();

    }

    /**
     * Builds the curriculum year from the device clock: the previous year joined to the last two
     * digits of the current year. In 2024, start_year is "2023", end_year is "24" and the entry is
     * "2023-24". It then starts the project-list request.
     */
    public void curriculumYear() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        String current_year = ((year+""));
        String start_year = ((year-1)+"");
        // substring(2, 4) takes the last two digits of a four-digit year.
        String end_year = (current_year.substring(2, 4));

        // Curriculum year in the form "2023-24"
        curr_year_list = new ArrayList<>();
        String[] first_year = new String[]{start_year};
        String[] last_year = new String[]{end_year};
        // Both arrays hold one element, so the loop runs once and the list ends up with exactly
        // one entry.
        for (int i = 0; i <first_year.length; i++) {
            String year_val = first_year[i]+"-"+last_year[i];
            curr_year_list.clear();
            curr_year_list.add(year_val);
        }
        // The adapter works on curr_year_list itself. The yearly-plan reply can therefore replace
        // the list's contents and call notifyDataSetChanged instead of building a new adapter.
        ArrayAdapter currentYearAdapter = new ArrayAdapter(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,curr_year_list);
        spn_curriculum_year.setAdapter(currentYearAdapter);
        SchoolAdminViewProjectApi projectApi = new SchoolAdminViewProjectApi();
        projectApi.execute();
    }

    /**
     * Runs when Save is tapped. Its only effect is a toast for the first problem found: no project
     * chosen, dates out of order, blank start date, then blank end date.
     */
    public void validation(){
        // "Select Date" is the placeholder text that refresh and a project change put in both
        // fields. Any other text means a date was picked or loaded, and only then are start_date
        // and end_date compared.
        if(!tv_start_date.getText().equals("Select Date") && !tv_end_date.getText().equals("Select Date")){
            compareDate = new CompareDate();
            isDateCheck = compareDate.isValid(start_date,end_date);
        }
        // With an ArrayAdapter the item id equals the position, so id 0 is the "..select
        // project.." placeholder.
        if (spn_projects.getSelectedItemId() == 0) {
            Toast.makeText(getActivity(), "Please select Project first", Toast.LENGTH_LONG).show();
        } else if(!tv_start_date.getText().equals("Select Date") && !tv_end_date.getText().equals("Select Date")){
            if(!isDateCheck){
                Toast.makeText(getActivity(),"End date should be greater then Start date",Toast.LENGTH_LONG).show();
            }
        } else if(tv_start_date.getText().equals("Select Date")){
            Toast.makeText(getActivity(),"Start date should not be blank",Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(getActivity(),"End date should not be blank",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_startDate_schoolAdminYearlyPlanFragment:
                // Both date buttons open the same UpcomingDate dialog, and the picked date comes
                // back through getDateListner.
                new SelectUpcomingDate(getActivity(), getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                // Setting the flag after show() still comes before the callback, because the date
                // arrives only once the user picks it in the dialog.
                date_flag = 1;
                break;
            case R.id.tv_endDate_schoolAdminYearlyPlanFragment:
                new SelectUpcomingDate(getActivity(), getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 2;
                break;
            case R.id.tv_save_schoolAdminYearlyPlanFragment:
                validation();
                break;
            case R.id.tv_cancel_schoolAdminYearlyPlanFragment:
                refresh();
                break;
            // Deletes the yearly plan for the current project_id. On success the task's reply
            // clears the list and resets the form.
            case R.id.tv_delete_schoolAdminYearlyPlanFragment:
                SchoolAdminDeleteYearlyPlanApi yearlyPlanApi = new SchoolAdminDeleteYearlyPlanApi();
                yearlyPlanApi.execute();
                break;
        }
    }

    /**
     * Resets the form: placeholder project, first classes entry, placeholder date texts, and the
     * delete/report row hidden. start_date and end_date keep their old values here, but validation
     * ignores them while the texts show the placeholder.
     */
    public void refresh(){
        spn_projects.setSelection(0);
        spn_classes.setSelection(0);
        tv_start_date.setText("Select Date");
        tv_end_date.setText("Select Date");
        lnr_delete_report.setVisibility(View.GONE);
    }

    /**
     * The view parameter hides the fragment's root view field, and none of the cases use it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.spn_projects_schoolAdminYearlyPlanFragment:
                // Position 0 is the placeholder. Any other position maps straight into
                // schoolAdminProjectsModelList, because the placeholder sits at index 0 of both
                // lists; for example, position 2 is the second project from the server.
                if(position!=0){
                    project_id = schoolAdminProjectsModelList.get(position).getId();
                    tv_start_date.setText("Select Date");
                    tv_end_date.setText("Select Date");
                    // Clears the old dates so a previous project's dates are not validated against
                    // the new one. The yearly-plan reply may fill them again.
                    start_date = null;
                    end_date = null;
                    // Starts the chain: assignments first, then the yearly plan, but only if at
                    // least one assignment exists.
                    SchoolAdminAssignmentUrl schoolAdminAssignmentUrl = new SchoolAdminAssignmentUrl();
                    schoolAdminAssignmentUrl.execute();
                }else{
                    // Choosing the placeholder, which also happens when the spinner first reports
                    // its initial selection, empties the list and resets the form.
                    schoolAdminYearlyPlanListModelList.clear();
                    aAdapter = new SchoolAdminYearlyPlanListAdapter(schoolAdminYearlyPlanListModelList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(aAdapter);
                    refresh();
                }
                break;
            case R.id.spn_classes_schoolAdminYearlyPlanFragment:
                // Concatenating with "" gives the item's string form, or "null" for a null item.
                class_count = ""+spn_classes.getItemAtPosition(position);
                break;
            case  R.id.spn_year_schoolAdminYearlyPlanFragment:
                curriculum_year = ""+spn_curriculum_year.getItemAtPosition(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Receives the picked date in two forms: date for display, and db_date for storage and
     * CompareDate. date_flag decides which field it goes to.
     */
    @Override
    public void getDateListner(String date, String db_date) {
        if(date_flag==1){
            tv_start_date.setText(date);
            start_date = db_date;
        }else if(date_flag==2){
            tv_end_date.setText(date);
            end_date = db_date;
        }
    }

    /**
     * POSTs the SchoolID to fetch the projects assigned to this school. It then fills the project
     * spinner, with a placeholder entry first.
     */
    public class SchoolAdminViewProjectApi extends AsyncTask<Void, Void, JSONObject> {
        String school_id, access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("SchoolID", school_id);
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_assigned_project_url, "POST", hashMap, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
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
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A reply without an ApiStatus object is treated as an expired session: the stored
                // login is overwritten with null and customFinishAlert is shown. A Status other
                // than "true" changes nothing on screen.
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    if(status.equals("true")){

                        JSONArray projectList = jsonObject.optJSONArray("ProjectList");
                        schoolAdminProjectsModelList.clear();
                        project_list.clear();
                        // The placeholder model has only a name and no id, which is why
                        // onItemSelected never reads index 0.
                        schoolAdminProjectsModel = new SchoolAdminProjectsModel();
                        schoolAdminProjectsModel.setProject_name("..select project..");
                        schoolAdminProjectsModelList.add(schoolAdminProjectsModel);
                        project_list.add("..select project..");
                        // Each project adds one model and one name in the same step, which keeps
                        // both lists aligned by index. A missing ProjectList makes this loop throw
                        // into the catch below.
                        for (int i=0;i<projectList.length();i++){
                            JSONObject project_obj = projectList.optJSONObject(i);
                            schoolAdminProjectsModel = new SchoolAdminProjectsModel();
                            schoolAdminProjectsModel.setAssocID(project_obj.optString("AssocID"));
                            schoolAdminProjectsModel.setId(project_obj.optString("ID"));
                            schoolAdminProjectsModel.setProject_name(project_obj.optString("ProjectName"));
                            schoolAdminProjectsModel.setProject_location(project_obj.optString("PhotoLocation"));
                            schoolAdminProjectsModelList.add(schoolAdminProjectsModel);
                            project_list.add(project_obj.optString("ProjectName"));
                        }
                        // Setting a new adapter puts the spinner back at position 0, the
                        // placeholder.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,project_list);
                        spn_projects.setAdapter(arrayAdapter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * GETs the selected project's assignments from the by-id URL plus "/" and project_id. It fills
     * the list, shows or hides the delete/report row, and chains the yearly-plan request when
     * there is at least one assignment.
     */
    public class SchoolAdminAssignmentUrl extends AsyncTask<Void,Void,JSONObject>{
        String school_id, access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // project_id is read when this runs in the background, so it is the value
                // onItemSelected set just before execute().
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_assigned_project_by_Id_url+"/"+project_id, "GET", hashMap, access_token);
                Log.d("response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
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
            customProgress.progressDialog(getActivity(), false);
            try {
                // ApiStatus is handled as in the project request: if it is missing the session has
                // expired, and any Status other than "true" leaves the screen unchanged.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    if (status.equals("true")) {
                        JSONArray projectAssignments = jsonObject.optJSONArray("projectAssignments");
                        // The row is shown when assignments exist and hidden when there are none.
                        if(projectAssignments.length()>0){
                            lnr_delete_report.setVisibility(View.VISIBLE);
                        }else{
                            lnr_delete_report.setVisibility(View.GONE);
                        }
                        // The model list is cleared and refilled in place, then a new adapter is
                        // built over it.
                        schoolAdminYearlyPlanListModelList.clear();
                        for (int j = 0; j < projectAssignments.length(); j++) {
                            JSONObject assignment_obj = projectAssignments.getJSONObject(j);
                            schoolAdminYearlyPlanListModel = new SchoolAdminYearlyPlanListModel();
                            schoolAdminYearlyPlanListModel.setProject_assignment_id(assignment_obj.optString("ProjectAssignmentID"));
                            schoolAdminYearlyPlanListModel.setProject_id(assignment_obj.optString("ProjectID"));
                            schoolAdminYearlyPlanListModel.setSession_no(assignment_obj.optString("SessionNo"));
                            schoolAdminYearlyPlanListModel.setAssignment_no(assignment_obj.optString("AssignmentNo"));
                            schoolAdminYearlyPlanListModel.setTopic(assignment_obj.optString("Topic"));
                            schoolAdminYearlyPlanListModel.setSub_topic(assignment_obj.optString("SubTopic"));
                            schoolAdminYearlyPlanListModel.setGrade_id(assignment_obj.optString("GradeID"));
                            schoolAdminYearlyPlanListModel.setCreated_by(assignment_obj.optString("CreatedBy"));
                            schoolAdminYearlyPlanListModel.setIs_deleted(assignment_obj.optString("IsDeleted"));
                            schoolAdminYearlyPlanListModel.setIs_active(assignment_obj.optString("IsActive"));
                            schoolAdminYearlyPlanListModelList.add(schoolAdminYearlyPlanListModel);
                        }
                        // With no assignments only the adapter is replaced, and the yearly-plan
                        // request is not made.
                        if(projectAssignments.length() == 0){
                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                            aAdapter = new SchoolAdminYearlyPlanListAdapter(schoolAdminYearlyPlanListModelList);
                            recyclerView.setAdapter(aAdapter);
                        }else{
                            aAdapter = new SchoolAdminYearlyPlanListAdapter(schoolAdminYearlyPlanListModelList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(aAdapter);
                            // Started from onPostExecute on the UI thread, so the plan form fills
                            // only after the assignment list is shown.
                            SchoolAdminViewYearlyPlanApi yearlyPlanApi = new SchoolAdminViewYearlyPlanApi();
                            yearlyPlanApi.execute();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the saved yearly plan for project_id and the logged-in school, then copies its dates,
     * classes per week and curriculum year into the form. Unlike the other tasks, it shows no
     * progress dialog.
     */
    public class SchoolAdminViewYearlyPlanApi extends AsyncTask<Void,Void,JSONObject>{

        String school_id, access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // The URL carries both ids as path segments, project first, then school.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_view_yearly_plan_url+"/"+project_id+"/"+school_id, "GET", hashMap, access_token);
                Log.d("response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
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
            try {
                // A null reply or missing fields throw into the catch below and leave the rest of
                // the form as it was.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    if(status.equals("true")){
                        // optString renders a JSON null as the text "null", which is what the date
                        // checks below test for.
                        JSONObject yearlyPlan = jsonObject.optJSONObject("YearlyPlan");
                        String yearly_curriculum_year = yearlyPlan.optString("CurriculamYear");
                        String yearly_classes_per_week = yearlyPlan.optString("ClassesPerWeek");
                        String yearly_start_date = yearlyPlan.optString("StartDate");
                        String yearly_end_date = yearlyPlan.optString("EndDate");
                        // Server dates start with yyyy-MM-dd; shown as dd-MMM-yyyy
                        if(!yearly_start_date.equals("null")){
                            // Uses fixed offsets: for "2023-06-15..." s_year is "2023", s_month
                            // "06" and s_day "15". Shorter text throws and stops the update at
                            // this point.
                            String s_year = yearly_start_date.substring(0,4);
                            String s_month = yearly_start_date.substring(5,7);
                            String s_day = yearly_start_date.substring(8,10);
                            int m = Integer.parseInt(s_month);

                            // Continuing the example, m is 6 and month_name[5] is "JUN", giving
                            // "15-JUN-2023" on screen and "06/15/2023" in start_date.
                            String date = s_day+"-"+month_name[m-1]+"-"+s_year;
                            tv_start_date.setText(date);
                            // Kept as the date picker keeps it, MM/dd/yyyy, for CompareDate.
                            start_date = s_month+"/"+s_day+"/"+s_year;
                        }
                        if(!yearly_end_date.equals("null")){
                            String e_year = yearly_end_date.substring(0,4);
                            String e_month = yearly_end_date.substring(5,7);
                            String e_day = yearly_end_date.substring(8,10);
                            int em = Integer.parseInt(e_month);

                            String date = e_day+"-"+month_name[em-1]+"-"+e_year;
                            tv_end_date.setText(date);
                            end_date = e_month+"/"+e_day+"/"+e_year;
                        }
                        // The classes-per-week number is used directly as the spinner position, so
                        // "3" selects the entry at index 3. A non-numeric value throws and skips
                        // the curriculum-year update.
                        spn_classes.setSelection(Integer.parseInt(yearly_classes_per_week));
                        // Replaces the single curriculum-year entry with the server's value,
                        // inside the list the spinner's adapter already holds.
                        curr_year_list.clear();
                        curr_year_list.add(yearly_curriculum_year);
                        ((ArrayAdapter) spn_curriculum_year.getAdapter()).notifyDataSetChanged();
                        // Set directly because the selected position stays 0, so the spinner does
                        // not raise onItemSelected for the changed entry.
                        curriculum_year = yearly_curriculum_year;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * POSTs ProjectID, SchoolID and CreatedBy to delete the yearly plan of the current project.
     */
    public class SchoolAdminDeleteYearlyPlanApi extends AsyncTask<Void, Void, JSONObject> {
        String school_id, access_token;
        /**
         * Filled from the stored login's user_id in onPreExecute. It stays null if loginSession is
         * null.
         */
        String created_by = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Reads project_id as it stands, which is "0" until a project is first chosen.
            hashMap.put("ProjectID", project_id);
            hashMap.put("SchoolID", school_id);
            hashMap.put("CreatedBy", created_by);
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_delete_yearly_plan_url, "POST", hashMap, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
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
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    // On success the list is emptied and the form reset, and refresh also hides
                    // the delete/report row. Any other status shows a toast, while a missing
                    // ApiStatus is handled as an expired session.
                    if(status.equals("true")){
                        schoolAdminYearlyPlanListModelList.clear();
                        aAdapter = new SchoolAdminYearlyPlanListAdapter(schoolAdminYearlyPlanListModelList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(aAdapter);
                        refresh();
                    }else{
                        Toast.makeText(getActivity(),"Data not deleted",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
