/*
 * Lets a school admin link grade sections to projects: one POST loads three lists (grade sections,
 * projects, current assignments) into three RecyclerViews, and two more POSTs add or remove links
 * built from the items the adapters report. Each request is an AsyncTask inner class. It reads the
 * access token from the stored login session before the background call and parses an ApiStatus
 * object afterwards. The tasks share the fragment's handler, progress dialog, alert helper and
 * message field. The add and remove tasks rerun the load task on success so the lists match the
 * server, and initView must run first because it creates every helper the tasks use.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminAssignProjectHeadingGradeSectionListAdapter;
import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter;
import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminAssignProjectHeadingProjectListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignProjectListModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGradeSectionModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminProjectsModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three adapter fields stay null until the first load succeeds; onClick relies on that to
 * ignore button presses made before any data is shown.
 */
public class SchoolAdminAssignProjectsFragment extends Fragment implements View.OnClickListener {
    View view;
    LoginSession loginSession;
    CustomProgress customProgress;
    LoginModel loginModel;
    String message;
    CustomAlert customAlert;
    JsonObjectHandler handler;
    SchoolAdminGradeSectionModel schoolAdminGradeSectionModel;
    SchoolAdminAssignProjectListModel schoolAdminAssignProjectListModel;
    SchoolAdminProjectsModel schoolAdminProjectsModel;

    List<SchoolAdminGradeSectionModel> schoolAdminGradeSectionModelList;
    List<SchoolAdminAssignProjectListModel> schoolAdminAssignProjectListModelList;
    List<SchoolAdminProjectsModel> schoolAdminProjectsModelList;
    /**
     * Selection lists handed to the add and remove checks. onClick replaces each with the list
     * object exposed by the matching adapter, so the empty lists made in initView only hold the
     * place until a button is pressed.
     */
    List<CommonCheckedDataModel> grade_section_list,assigned_project_list,project_list;
    Button btn_add, btn_remove;
    String grade_section_id = "0";
    private RecyclerView recyclerViewGradeSection,recyclerViewProjectGradeSection,recyclerViewProject;
    private SchoolAdminAssignProjectHeadingGradeSectionListAdapter aAdapterGradeSection;
    private SchoolAdminAssignProjectHeadingProjectListAdapter aAdapterProject;
    private SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter aAdapterProjectGradeSection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_assign_projects, container, false);

        // initView reads from the inflated view, so it must follow inflate; it also starts the
        // first load.
        initView();
        return view;
    }

    /**
     * Looks up the two buttons and three lists, creates the helpers and empty lists, then starts
     * the load task. The helpers must exist before the task's onPreExecute uses customProgress and
     * loginSession.
     */
    public void initView(){
        recyclerViewGradeSection = (RecyclerView)view.findViewById(R.id.list_school_admin_assign_projects_heading_grade_section);
        recyclerViewProjectGradeSection = (RecyclerView)view.findViewById(R.id.list_school_admin_assign_project_heading_project_grade_section);
        recyclerViewProject = (RecyclerView)view.findViewById(R.id.list_school_admin_assign_project_heading_project);
        btn_add = (Button) view.findViewById(R.id.btn_add_school_admin_assign_grade);
        btn_remove = (Button) view.findViewById(R.id.btn_remove_school_admin_assign_grade);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginModel = new LoginModel();
        loginSession = new LoginSession();
        schoolAdminGradeSectionModelList = new ArrayList<>();
        schoolAdminAssignProjectListModelList = new ArrayList<>();
        schoolAdminProjectsModelList = new ArrayList<>();
        grade_section_list = new ArrayList<>();
        assigned_project_list = new ArrayList<>();
        project_list = new ArrayList<>();
        btn_add.setOnClickListener(this);
        btn_remove.setOnClickListener(this);

        // The load runs asynchronously, so the lists are still empty when onCreateView returns and
        // are filled later in onPostExecute.
        new SchoolAdminAssignedProjectApi().execute();

    }

    @Override
    public void onClick(View v) {
        // Both cases fetch the current selection at click time rather than caching it, because
        // every reload builds new adapters and an earlier reference would point at a list no
        // longer on screen.
        switch (v.getId()) {
            case R.id.btn_add_school_admin_assign_grade:
                // Guards against a press before the first successful load, or after a load that
                // failed, while an adapter is still null; the click then does nothing.
                if (aAdapterGradeSection == null || aAdapterProject == null) break;
                // Plain reference assignment: grade_section_list and project_list become the
                // adapters' own list objects, not copies.
                grade_section_list = aAdapterGradeSection.commonCheckedDataModelList;
                project_list = aAdapterProject.commonCheckedDataModelList;
                addValidation();
                break;
            case R.id.btn_remove_school_admin_assign_grade:
                if (aAdapterProjectGradeSection == null) break;
                assigned_project_list = aAdapterProjectGradeSection.commonCheckedDataModelList;
                deleteValidation();
                break;
        }
    }

    /**
     * Requires at least one grade section and at least one project, then joins each set of ids
     * into a comma-separated string for a single add request.
     */
    public void addValidation(){
        if(grade_section_list.size() == 0){
            message ="Please select at least one class/section!!";
            customAlert.customDoneAlert(getActivity(), message);
        }else if(project_list.size() == 0){
            message ="Please select at least one project!!";
            customAlert.customDoneAlert(getActivity(), message);
        }else {
            String gradeSectionIds = "";
            String gradeSectionIdCsv = null;
            String projectIds = "";
            String projectIdCsv = null;
            // Each pass prepends a comma to the next id and recomputes the CSV without the leading
            // comma, so ids 4 and 7 give ",4" then ",4,7", and the CSV ends as "4,7". The checks
            // above guarantee at least one pass, so neither CSV is null when the task starts.
            for(int i=0;i<grade_section_list.size();i++){
                gradeSectionIds = gradeSectionIds + ","+grade_section_list.get(i).getStudent_grad_section_id();
                gradeSectionIdCsv = gradeSectionIds.substring(1, gradeSectionIds.length());
            }
            for(int i=0;i<project_list.size();i++){
                projectIds = projectIds + ","+project_list.get(i).getSchool_project_id();
                projectIdCsv = projectIds.substring(1, projectIds.length());
            }
            new SchoolAdminAddAssignProjectApi(gradeSectionIdCsv,projectIdCsv).execute();
        }
    }

    /**
     * Same pattern as addValidation for the remove button: the assignment ids of the reported rows
     * become one CSV for the delete task.
     */
    public void deleteValidation(){
        if(assigned_project_list.size() == 0){
            message ="Please check atleast one assigned class/Section!!";
            customAlert.customDoneAlert(getActivity(), message);
        }else {
            String projectAssignIds = "";
            String projectAssignCsv = "";
            // With assignment ids 12 and 15 the loop leaves projectAssignCsv as "12,15"; the
            // empty-list branch above keeps it from being sent as its initial value.
            for(int i=0;i<assigned_project_list.size();i++){
                projectAssignIds = projectAssignIds + ","+assigned_project_list.get(i).getSchool_project_assign();
                projectAssignCsv = projectAssignIds.substring(1, projectAssignIds.length());
            }
            new SchoolAdminDeleteAssingedProjectApi(projectAssignCsv).execute();
        }
    }

    // Assigned Project API
    public class SchoolAdminAssignedProjectApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Filled from the stored login in onPreExecute. They stay null if loginSession is null,
         * and the request then goes out with a null SchoolID and token.
         */
        String school_id, access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and dismissed at the start of onPostExecute, before its try block, so it
            // closes even when the response is null.
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // Replaces the model with the one saved under "login_session"; access_token and
                // school_id come from that saved copy.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Stays null when the request throws, and onPostExecute then receives that null.
            JSONObject response = null;
            HashMap<String, String> params_ = new HashMap<String, String>();
            params_.put("SchoolID", school_id);

            try {
                response = handler.makeHttpRequest(AppConstant.school_admin_assigned_project_url, "POST", params_, access_token);
                // If makeHttpRequest returns null, toString throws here and the catch below
                // reports a timeout, as for any other failure.
                Log.d("dashboard response.....", response.toString());
            } catch (Exception e) {
                e.printStackTrace();

                // doInBackground runs off the main thread, so the alert is posted to the UI
                // thread. getActivity is checked because the fragment may already be detached when
                // the request fails.
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {

                        //handle your UI component here.
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            customProgress.progressDialog(getActivity(), false);

            try {
                // With a null response this call throws, and the catch at the end swallows it,
                // leaving all three lists as they were.
                JSONObject status = response.optJSONObject("ApiStatus");
                // A reply without an ApiStatus object is treated as an expired session: the stored
                // login is cleared and the expiry message goes through customFinishAlert.
                if (status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);

                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else if (status != null) {

                    String statusValue = status.optString("Status");
                    message = status.optString("Message");

                    // Status is compared as the string "true". Any other value leaves all three
                    // lists unchanged and shows the server's message.
                    if (statusValue.equals("true")) {
                        // optJSONArray returns null for a missing key. The loop over that array
                        // then throws, and the catch skips every section after it, so lists
                        // rebuilt before the missing one keep their new adapters.
                        JSONArray schoolAdminGrade = response.optJSONArray("GradeSectionList");
                        JSONArray schoolAdminProjectList = response.optJSONArray("ProjectList");
                        JSONArray schoolAdminProjectGrade = response.optJSONArray("ProjectGradeSection");

                        /** Grade Section */
                        schoolAdminGradeSectionModelList.clear();
                        // The model list is cleared and refilled in place, then wrapped in a new
                        // adapter, so choices made in the old adapter are lost on every reload.
                        for (int i = 0; i < schoolAdminGrade.length(); i++) {
                            JSONObject cObj = schoolAdminGrade.optJSONObject(i);
                            schoolAdminGradeSectionModel = new SchoolAdminGradeSectionModel();

                            // BatchId is stored as the grade section id.
                            schoolAdminGradeSectionModel.setGrade_section_id(cObj.optString("BatchId"));
                            schoolAdminGradeSectionModel.setGrade_section_name(cObj.optString("GradeSection"));

                            schoolAdminGradeSectionModelList.add(schoolAdminGradeSectionModel);
                        }

                        // A fresh LinearLayoutManager is set along with each new adapter; the
                        // other two lists below do the same.
                        aAdapterGradeSection = new SchoolAdminAssignProjectHeadingGradeSectionListAdapter(schoolAdminGradeSectionModelList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerViewGradeSection.setLayoutManager(mLayoutManager);
                        recyclerViewGradeSection.setAdapter(aAdapterGradeSection);

                        /** Project Details*/
                        schoolAdminProjectsModelList.clear();
                        for (int i = 0; i < schoolAdminProjectList.length(); i++) {
                            JSONObject cObj = schoolAdminProjectList.optJSONObject(i);
                            schoolAdminProjectsModel = new SchoolAdminProjectsModel();

                            // Both AssocID and ID are kept on the project model, along with its
                            // name and photo location.
                            schoolAdminProjectsModel.setAssocID(cObj.optString("AssocID"));
                            schoolAdminProjectsModel.setId(cObj.optString("ID"));
                            schoolAdminProjectsModel.setProject_name(cObj.optString("ProjectName"));
                            schoolAdminProjectsModel.setProject_location(cObj.optString("PhotoLocation"));

                            schoolAdminProjectsModelList.add(schoolAdminProjectsModel);
                        }

                        aAdapterProject = new SchoolAdminAssignProjectHeadingProjectListAdapter(schoolAdminProjectsModelList);
                        RecyclerView.LayoutManager mLayoutManager_two = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerViewProject.setLayoutManager(mLayoutManager_two);
                        recyclerViewProject.setAdapter(aAdapterProject);

                        /** Assigned Project*/
                        schoolAdminAssignProjectListModelList.clear();
                        for (int i = 0; i < schoolAdminProjectGrade.length(); i++) {
                            JSONObject cObj = schoolAdminProjectGrade.optJSONObject(i);
                            schoolAdminAssignProjectListModel = new SchoolAdminAssignProjectListModel();

                            // Each assignment row keeps the server's ID together with the display
                            // label from ProjectGradeSection.
                            schoolAdminAssignProjectListModel.setAssigned_id(cObj.optString("ID"));
                            schoolAdminAssignProjectListModel.setProject_grad_section(cObj.optString("ProjectGradeSection"));

                            schoolAdminAssignProjectListModelList.add(schoolAdminAssignProjectListModel);
                        }

                        aAdapterProjectGradeSection = new SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter(schoolAdminAssignProjectListModelList);
                        RecyclerView.LayoutManager mLayoutManager_three = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerViewProjectGradeSection.setLayoutManager(mLayoutManager_three);
                        recyclerViewProjectGradeSection.setAdapter(aAdapterProjectGradeSection);

                    } else {
                        // message holds the server's Message text here, read from ApiStatus above.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Assign Project API
    public class SchoolAdminAddAssignProjectApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * grade_section_id and project_id hold the CSVs built in addValidation; grade_section_id
         * shadows the fragment field of the same name.
         */
        String access_token, created_by,grade_section_id,project_id;
        /**
         * Shadows the fragment's loginModel, so this task's session read does not replace the
         * fragment's copy.
         */
        LoginModel loginModel;

        public SchoolAdminAddAssignProjectApi(String grade_section_id, String project_id) {
            this.grade_section_id = grade_section_id;
            this.project_id = project_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                // The user id from the session is sent as CreatedBy.
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject response = null;
            HashMap<String, String> params_ = new HashMap<String, String>();
            // One request carries both CSVs, e.g. SchoolGradeSectionAssociationID "4,7" with
            // TechnoKidsProjectsSchoolAssociationID "2".
            params_.put("SchoolGradeSectionAssociationID", grade_section_id);
            params_.put("TechnoKidsProjectsSchoolAssociationID", project_id);
            params_.put("CreatedBy", created_by);

            try {
                response = handler.makeHttpRequest(AppConstant.school_admin_add_assigned_project_url, "POST", params_, access_token);
                Log.d("dashboard response.....", response.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {

                        //handle your UI component here.
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            customProgress.progressDialog(getActivity(), false);

            try {
                JSONObject status = response.optJSONObject("ApiStatus");
                // Same expiry handling as the load task: a missing ApiStatus clears the stored
                // login and shows the finishing alert.
                if (status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);

                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else if (status != null) {

                    String statusValue = status.optString("Status");
                    status.optString("Message");

                    // Only on success is the load task started again, which refetches all three
                    // lists and rebuilds the adapters, clearing the choices. On failure the lists
                    // and choices stay as they are.
                    if (statusValue.equals("true")) {
                        Toast.makeText(getActivity(), "Data Added", Toast.LENGTH_SHORT).show();
                        new SchoolAdminAssignedProjectApi().execute();
                    } else {
                        Toast.makeText(getActivity(), "Server Error..Not Added", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Delete Assigned Project API
    public class SchoolAdminDeleteAssingedProjectApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * project_id_csv holds the assignment-id CSV built in deleteValidation.
         */
        String access_token, created_by,project_id_csv;
        LoginModel loginModel;

        public SchoolAdminDeleteAssingedProjectApi(String project_id_csv) {
            this.project_id_csv = project_id_csv;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject response = null;
            HashMap<String, String> params_ = new HashMap<String, String>();
            // The ProjectID key carries the CSV of getSchool_project_assign values, e.g. "12,15".
            params_.put("ProjectID", project_id_csv);
            params_.put("CreatedBy", created_by);

            try {
                response = handler.makeHttpRequest(AppConstant.school_admin_remove_assigned_project_url, "POST", params_, access_token);
                // As in the other tasks, a null return makes toString throw, and the catch reports
                // it as a timeout.
                Log.d("response.....", response.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {

                        //handle your UI component here.
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            customProgress.progressDialog(getActivity(), false);

            try {
                // A null response throws here and is swallowed by the catch; the progress dialog
                // has already been dismissed above.
                JSONObject status = response.optJSONObject("ApiStatus");
                if (status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);

                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else if (status != null) {

                    String statusValue = status.optString("Status");
                    status.optString("Message");

                    // On success the load task reruns, so the removed rows drop out of the
                    // assigned list once the server's new list arrives.
                    if (statusValue.equals("true")) {
                        Toast.makeText(getActivity(), "Data Deleted", Toast.LENGTH_SHORT).show();
                        new SchoolAdminAssignedProjectApi().execute();
                    } else {
                        Toast.makeText(getActivity(), "Server Error..Not Deleted", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
