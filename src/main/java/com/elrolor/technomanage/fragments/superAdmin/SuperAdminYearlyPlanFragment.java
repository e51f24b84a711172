/*
 * Screen where a super admin picks a project, views its yearly plan, sets the curriculum year,
 * classes per week and start and end dates, and then saves or deletes that plan. initView binds
 * the views, fills the curriculum-year spinner and starts the project-list request. Picking a
 * project starts the plan request, which fills the list, the dates and the spinners. Save runs
 * validation and then the add request, and delete runs the delete request. All of these read and
 * write shared fields: project_id, start_date, end_date, class_count, curriculum_year and the
 * stored login session, whose access token authorises every request.
 */
package com.elrolor.technomanage.fragments.superAdmin;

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

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminYearlyPlanListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminYearlyPlanListModel;
import com.elrolor.technomanage.okHttp.SuperAdminAddYearlyPlan;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own date-picker callback, click listener and spinner listener, so one instance
 * handles every user event on the screen.
 */
public class SuperAdminYearlyPlanFragment extends Fragment implements UpcomingDate.GetDate, View.OnClickListener, AdapterView.OnItemSelectedListener {

    View view;
    RecyclerView recyclerView;
    Spinner spn_projects, spn_classes, spn_curriculum_year;
    /**
     * project_list feeds the project spinner and runs parallel to
     * superAdminManageProjectModelList: both get a placeholder at index 0 and then one entry per
     * project, so a spinner position indexes the model list directly.
     */
    List<String> project_list,curr_year_list;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    TextView tv_start_date, tv_end_date, tv_save, tv_cancel, tv_delete,tv_report;
    LinearLayout lnr_delete_report;
    CustomAlert customAlert;
    CustomProgress customProgress;
    /**
     * start_date and end_date hold the machine form of the chosen dates that CompareDate checks,
     * while the date TextViews show the display form; project_id is "N/A" when the placeholder
     * project is chosen.
     */
    String message, start_date, end_date, project_id,class_count,curriculum_year;
    /**
     * Result of the last CompareDate check, read only by validation after both dates are set.
     */
    boolean isDateCheck;
    /**
     * Says which TextView the next picked date belongs to: 1 for start, 2 for end; while it is 0,
     * getDateListner ignores the date.
     */
    int date_flag = 0;
    DialogFragment newFragment;
    CompareDate compareDate;
    /**
     * Holds this fragment as the date callback, so the click handler can pass it to
     * SelectUpcomingDate.
     */
    UpcomingDate.GetDate getDate;
    SuperAdminYearlyPlanListAdapter aAdapter;
    SuperAdminYearlyPlanListModel superAdminYearlyPlanListModel;
    List<SuperAdminYearlyPlanListModel> superAdminYearlyPlanListModelList;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    /**
     * Indexed by month number minus one to turn "03" into "MAR" when a loaded plan's dates are
     * shown.
     */
    String month_name[] = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};


    public SuperAdminYearlyPlanFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
    view=inflater.inflate(R.layout.fragment_super_admin_yearly_plan, container, false);
        // Must run after inflation, because every findViewById in initView searches the inflated
        // view.
        initView();
        return view;
    }

    public void initView() {
        recyclerView = view.findViewById(R.id.list_superAdminYearlyPlanFragment);
        spn_projects = view.findViewById(R.id.spn_projects_superAdminYearlyPlanFragment);
        spn_classes = view.findViewById(R.id.spn_classes_superAdminYearlyPlanFragment);
        spn_curriculum_year = view.findViewById(R.id.spn_curriculumYear_superAdminYealyPlanFragment);
        tv_start_date = view.findViewById(R.id.tv_start_date_superAdminYearlyPlanFragment);
        tv_end_date = view.findViewById(R.id.tv_end_date_superAdminYearlyPlanFragment);
        tv_save = view.findViewById(R.id.tv_save_superAdminYearlyPlanFragment);
        tv_cancel = view.findViewById(R.id.tv_cancel_superAdminYearlyPlanFragment);
        tv_delete=view.findViewById(R.id.tv_delete_superAdminYearlyPlanFragment);
        tv_report=view.findViewById(R.id.tv_report_superAdminYearyPlanFragment);
        lnr_delete_report=view.findViewById(R.id.lnr_delete_report_schoolAdminYearlyPlanFragment);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        // The lists are created before any request starts, so the async callbacks and spinner
        // events can clear and fill them without null checks.
        superAdminManageProjectModelList=new ArrayList<>();
        superAdminYearlyPlanListModelList=new ArrayList<>();
        project_list = new ArrayList<>();
        getDate = this;

        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        spn_projects.setOnItemSelectedListener(this);
        spn_curriculum_year.setOnItemSelectedListener(this);
        spn_classes.setOnItemSelectedListener(this);
        // Sets the curriculum-year adapter before any plan loads, because the plan response later
        // changes curr_year_list in place and refreshes that adapter.
        curriculumYear();
        // Loads the project list; the project spinner has no entries until its onPostExecute sets
        // the adapter.
        new SuperAdminViewProjectApi().execute();
    }


    /**
     * Receives a picked date as display text plus a send value; date_flag routes it to the start
     * or end fields, and a flag of 0 drops it.
     */
    @Override
    public void getDateListner(String date, String sendDate) {
        if (date_flag == 1) {
            tv_start_date.setText(date);
            start_date = sendDate;
        } else if (date_flag == 2) {
            tv_end_date.setText(date);
            end_date = sendDate;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date_superAdminYearlyPlanFragment:
                new SelectUpcomingDate(getActivity(), getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                // The flag is set after show(), but the user's pick comes in a later UI event, so
                // the flag is already right when getDateListner runs.
                date_flag = 1;
                break;
            case R.id.tv_end_date_superAdminYearlyPlanFragment:
                new SelectUpcomingDate(getActivity(), getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 2;
                break;
            // Save does nothing directly; validation decides whether the add request is sent.
            case R.id.tv_save_superAdminYearlyPlanFragment:
                validation();
                break;
            case R.id.tv_cancel_superAdminYearlyPlanFragment:
                refresh();
                break;
            // Deletes the plan of the current project_id; the delete button sits in
            // lnr_delete_report, which is shown only once a plan with entries has loaded.
            case R.id.tv_delete_superAdminYearlyPlanFragment:
                new SuperAdminDeleteYearlyPlanApi().execute();
                break;
        }

    }

    /**
     * Routes each spinner's selection into shared state; project changes also reload or clear the
     * plan list.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.spn_projects_superAdminYearlyPlanFragment:
                // Position 0 is the "..select project.." placeholder, which has no project id in
                // its model.
                if(position!=0){
                    // Because both lists start with the placeholder, position 3 in the spinner is
                    // model index 3, the third real project.
                    project_id=superAdminManageProjectModelList.get(position).getProject_id();
                    new SuperAdminViewYearlyPlanApi(project_id).execute();}
                else{
                    // A fresh empty adapter is attached so the list clears at once, and refresh
                    // resets the dates and hides the delete and report row.
                    project_id="N/A";
                    superAdminYearlyPlanListModelList.clear();
                    aAdapter = new SuperAdminYearlyPlanListAdapter(superAdminYearlyPlanListModelList);
                    LinearLayoutManager aLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(aLayoutManager);
                    recyclerView.setAdapter(aAdapter);
                    refresh();
                }
                break;
            case R.id.spn_curriculumYear_superAdminYealyPlanFragment:
                // Stored as the item's text, appending "" to it so the item becomes a String.
                curriculum_year=spn_curriculum_year.getItemAtPosition(position)+"";
                break;
            case R.id.spn_classes_superAdminYearlyPlanFragment:
                // Holds the chosen classes-per-week entry as text for the add request.
                class_count=spn_classes.getItemAtPosition(position)+"";
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Builds one curriculum-year entry from the current year: in 2024, first_year is "24" and
     * last_year becomes "2023-", giving "2023-24".
     */
    public void curriculumYear(){
        Calendar cal=Calendar.getInstance();
        int year=cal.get(Calendar.YEAR);
        // substring(2, 4) takes the last two digits and assumes a four-digit year.
        String first_year = (year + "").substring(2, 4);
        String last_year = ((year - 1) + "");
        curr_year_list = new ArrayList<>();
        last_year += "-";
        String year_name = last_year + first_year;
        curr_year_list.clear();
        curr_year_list.add(year_name);
        // Bound to the field list, so later changes to curr_year_list appear after
        // notifyDataSetChanged.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, curr_year_list);
        spn_curriculum_year.setAdapter(dataAdapter);
    }

    /**
     * Checks in order: project chosen, start date set, end date set, end after start; only the
     * first failing check shows a toast, and only a full pass sends the add request.
     */
    public void validation() {
        // "Select Date" is the placeholder text that refresh writes, so matching it means no date
        // was picked; the compare runs only when both are real dates.
        if (!tv_start_date.getText().equals("Select Date") && !tv_end_date.getText().equals("Select Date")) {
            compareDate = new CompareDate();
            isDateCheck = compareDate.isValid(start_date, end_date);
        }
        // With an ArrayAdapter the item id equals the position, so id 0 is the placeholder;
        // INVALID_ROW_ID covers a spinner with no selection yet, such as before the project list
        // arrives.
        if (spn_projects.getSelectedItemId() == 0 || spn_projects.getSelectedItemId() == AdapterView.INVALID_ROW_ID) {
            Toast.makeText(getActivity(), "Please select Project first", Toast.LENGTH_LONG).show();
        }

        else if (tv_start_date.getText().equals("Select Date") || tv_end_date.getText().equals("Select Date")) {
            if (tv_start_date.getText().equals("Select Date")) {
                Toast.makeText(getActivity(), "Start date should not be blank", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "End date should not be blank", Toast.LENGTH_LONG).show();
            }
        } else {

            // Reaching this branch means both dates are set, so isDateCheck was just computed
            // above and is not a leftover from an earlier attempt.
            if (!isDateCheck) {
                Toast.makeText(getActivity(), "End date should be greater then Start date", Toast.LENGTH_LONG).show();
            } else {
                SuperAdminAddYearlyPlan();
            }
        }

    }

    /**
     * Puts the form back to its blank state; when the project spinner's selection actually changes
     * to 0, its listener's placeholder branch also clears the plan list.
     */
    public void refresh(){
        spn_projects.setSelection(0);
        spn_classes.setSelection(0);
        tv_start_date.setText("Select Date");
        tv_end_date.setText("Select Date");
        lnr_delete_report.setVisibility(View.GONE);
    }

    /**
     * Shows the progress dialog, then sends the add request off the UI thread;
     * SuperAdminAddYearlyPlanOutput closes that dialog.
     */
    public void SuperAdminAddYearlyPlan(){
        customProgress.progressDialog(getActivity(),true);
        String access_token = null, created_by = null;
        SuperAdminAddYearlyPlan superAdminAddYearlyPlan;
        // Token and user id come from the stored login session; if loginSession were null they
        // would be sent as null.
        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            access_token = loginModel.access_token;
            created_by = loginModel.user_id;
        }
        // Sends the displayed date text, in the dd-MMM-yyyy form, not the start_date and end_date
        // fields used for comparison, along with the spinner values held in shared fields.
        superAdminAddYearlyPlan = new SuperAdminAddYearlyPlan(created_by,access_token,curriculum_year,
                tv_start_date.getText().toString(),tv_end_date.getText().toString(),class_count,project_id,"");
        // addYearlyPlan runs on a worker thread; onPostExecute passes its result back on the UI
        // thread, where views may be touched.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return superAdminAddYearlyPlan.addYearlyPlan();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                SuperAdminAddYearlyPlanOutput(jsonObject);
            }
        }.execute();
    }

    /**
     * Closes the progress dialog first so it goes away on every outcome, then reads the ApiStatus
     * block of the reply.
     */
    public void SuperAdminAddYearlyPlanOutput(JSONObject jsonObject){
        customProgress.progressDialog(getActivity(),false);
        try {
            JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
            // A reply without ApiStatus counts as an expired session: the stored session is
            // cleared and a finishing alert is shown; a null reply throws and ends in the catch,
            // which only prints the trace.
            if (ApiStatus == null) {
                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);
            } else {
                String Status = ApiStatus.optString("Status");
                String Message = ApiStatus.optString("Message");
                // Status is compared as the text "true"; on success the form is reset, otherwise
                // the server's Message is toasted.
                if (Status.equals("true")) {
                    Toast.makeText(getActivity(), "Data Saved", Toast.LENGTH_SHORT).show();
                    refresh();

                } else {
                    Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches every project for the project spinner; the progress dialog opened in onPreExecute is
     * closed in onPostExecute.
     */
    public class SuperAdminViewProjectApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            // The token is read on the UI thread before the request, so doInBackground only uses a
            // field.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // An empty map, as the GET request sends no parameters.
            HashMap<String, String> datEntry = new HashMap<>();
            JSONObject jo = null;
            String url = AppConstant.super_admin_project_list_url;
            try {
                jo = handler.makeHttpRequest(url, "GET", datEntry, access_token);
                // If makeHttpRequest returns null, this line throws too, so that case also shows
                // the timeout alert.
                Log.d("dashboard response.....", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();

                // doInBackground runs off the UI thread, so the alert is posted with
                // runOnUiThread; the activity is checked because the fragment may already be
                // detached.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            // Null after a failure; onPostExecute then throws on the null and its catch only logs.
            return jo;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {


                // The same session-expiry and Status checks as the add reply are applied before
                // ProjectList is read.
                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {

                    String Status = ApiStatus.optString("Status");
                    String Message = ApiStatus.optString("Message");
                    if (Status.equals("true")) {
                        // A missing ProjectList gives null here, and the length call throws into
                        // the catch, leaving the spinner as it was.
                        JSONArray jsonArray = jsonObject.optJSONArray("ProjectList");
                        superAdminManageProjectModelList.clear();
                        project_list.clear();
                        // The placeholder is added to both lists first so their indexes stay
                        // aligned, which onItemSelected relies on.
                        project_list.add("..select project..");
                        superAdminManageProjectModel = new SuperAdminManageProjectModel();
                        superAdminManageProjectModel.setProject_name("..select project..");
                        superAdminManageProjectModelList.add(superAdminManageProjectModel);

                        // Each project adds one model and one spinner label at the same index.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject projectJson = jsonArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            superAdminManageProjectModel.setProject_id(projectJson.optString("ID"));
                            superAdminManageProjectModel.setProject_name(projectJson.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(projectJson.optString("ProjectCategoryID"));
                            superAdminManageProjectModel.setPhoto(projectJson.optString("PhotoLocation"));
                            superAdminManageProjectModel.setIs_active(projectJson.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(projectJson.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(projectJson.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(projectJson.optString("CreatedDate"));
                            superAdminManageProjectModelList.add(superAdminManageProjectModel);

                            project_list.add(projectJson.optString("ProjectName"));
                        }

                        // Setting a new adapter selects position 0 again, which leads to the
                        // placeholder branch of onItemSelected.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, project_list);
                        spn_projects.setAdapter(dataAdapter);

                    } else {
                        Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one project's plan entries and plan header, fills the list and prefills the date,
     * class and curriculum-year fields.
     */
    public class SuperAdminViewYearlyPlanApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;
        /**
         * Keeps its own copy of the project id from when it was created, so a later spinner change
         * does not alter the URL of a request already sent.
         */
        String project_id;

        public SuperAdminViewYearlyPlanApi(String project_id){
            this.project_id=project_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> datEntry = new HashMap<>();
            JSONObject jo = null;
            // The project id is added as the last path segment, for example "/42" for project 42.
            String url = AppConstant.super_admin_view_yealy_plan_url+"/"+project_id;
            try {
                jo = handler.makeHttpRequest(url, "GET", datEntry, access_token);
                Log.d("response.....", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return jo;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {


                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {

                    String Status = ApiStatus.optString("Status");
                    String Message = ApiStatus.optString("Message");
                    if (Status.equals("true")) {
                        // The assignment list drives both the RecyclerView and the delete and
                        // report row.
                        JSONArray jsonArray = jsonObject.optJSONArray("ProjectAssignmentList");
                        // Shows the row only when entries exist; it is never hidden here, only by
                        // refresh.
                        if(jsonArray.length()>0){
                            lnr_delete_report.setVisibility(View.VISIBLE);
                        }
                        // Cleared before filling so a reload does not append to the last project's
                        // entries.
                        superAdminYearlyPlanListModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject planEntryJson = jsonArray.getJSONObject(i);
                            superAdminYearlyPlanListModel = new SuperAdminYearlyPlanListModel();
                            superAdminYearlyPlanListModel.setAssignment_no(planEntryJson.optString("AssignmentNo"));
                            superAdminYearlyPlanListModel.setClasses_per_week(planEntryJson.optString("ClassesPerWeek"));
                            superAdminYearlyPlanListModel.setGrade_id(planEntryJson.optString("GradeID"));
                            superAdminYearlyPlanListModel.setIs_active(planEntryJson.optString("IsActive"));
                            superAdminYearlyPlanListModel.setSession_no(planEntryJson.optString("SessionNo"));
                            superAdminYearlyPlanListModel.setSub_topic(planEntryJson.optString("SubTopic"));
                            superAdminYearlyPlanListModel.setTopic(planEntryJson.optString("Topic"));
                            superAdminYearlyPlanListModelList.add(superAdminYearlyPlanListModel);
                        }

                        // A new adapter and layout manager are attached on each load.
                        aAdapter = new SuperAdminYearlyPlanListAdapter(superAdminYearlyPlanListModelList);
                        LinearLayoutManager aLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(aLayoutManager);
                        recyclerView.setAdapter(aAdapter);

                        // A missing ProjectInfo block throws on the next line, leaving the dates
                        // and spinners unchanged while the list is already filled.
                        JSONObject projectInfo = jsonObject.optJSONObject("ProjectInfo");
                        String curr_year=projectInfo.optString("CurriculamYear");
                        String classes_per_week=projectInfo.optString("ClassesPerWeek");
                        String s_date=projectInfo.optString("StartDate");
                        String e_date=projectInfo.optString("EndDate");

                        // dates arrive as yyyy-MM-dd..., shown as dd-MMM-yyyy
                        if(!s_date.equals("null")){
                        // Example: "2024-03-15T00:00:00" gives year "2024", month "03" and day
                        // "15", so the shown text is "15-MAR-2024".
                        String year=s_date.substring(0,4);
                        String month=s_date.substring(5,7);
                        String day=s_date.substring(8,10);
                        s_date=day+"-"+month_name[Integer.parseInt(month)-1]+"-"+year;
                        // Stores the same date as "03/15/2024", month first, for the CompareDate
                        // check made in validation.
                        start_date=month+"/"+day+"/"+year;
                        tv_start_date.setText(s_date);}
                        // Parsed the same way as the start date, and likewise skipped when the
                        // field is the text "null".
                        if(!e_date.equals("null")){
                            String year=e_date.substring(0,4);
                            String month=e_date.substring(5,7);
                            String day=e_date.substring(8,10);
                            e_date=day+"-"+month_name[Integer.parseInt(month)-1]+"-"+year;
                            end_date=month+"/"+day+"/"+year;
                            tv_end_date.setText(e_date);
                        }
                        // The class count is used as the spinner position, so a value of 3 selects
                        // position 3; text that is not a number throws into the catch and the
                        // curriculum year below is not updated.
                        int intClass=Integer.parseInt(classes_per_week);
                        spn_classes.setSelection(intClass);
                        // Replaces the single computed curriculum year with the project's own year
                        // and refreshes the existing adapter.
                        curr_year_list.clear();
                        curr_year_list.add(curr_year);
                        ((ArrayAdapter) spn_curriculum_year.getAdapter()).notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the yearly plan of the current project_id and then clears the list and the form.
     */
    public class SuperAdminDeleteYearlyPlanApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;
        /**
         * The user id goes into the URL as the creator segment next to the project id.
         */
        String created_by=null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by=loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> datEntry = new HashMap<>();
            JSONObject jo = null;
            // Uses the fragment's project_id field as it is when the request runs, so the current
            // spinner choice decides which plan is deleted.
            String url = AppConstant.super_admin_delete_yearlyplan_url+"/"+project_id+"/"+created_by;
            try {
                // Sent as a POST with an empty body; all data is in the URL path.
                jo = handler.makeHttpRequest(url, "POST", datEntry, access_token);
                Log.d("dashboard response.....", jo.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return jo;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {


                JSONObject ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (ApiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {

                    String Status = ApiStatus.optString("Status");
                    String Message = ApiStatus.optString("Message");
                    if (Status.equals("true")) {
                        // Empties the shared list and attaches a new adapter so the deleted
                        // entries vanish at once.
                        superAdminYearlyPlanListModelList.clear();
                        aAdapter = new SuperAdminYearlyPlanListAdapter(superAdminYearlyPlanListModelList);
                        LinearLayoutManager aLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(aLayoutManager);
                        recyclerView.setAdapter(aAdapter);

                        // Resets the dates and spinners and hides the delete and report row, since
                        // the project no longer has plan entries.
                        refresh();


                    } else {
                        Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
