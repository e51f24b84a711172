/*
 * Lets a super admin assign a set of projects to a school and review existing assignments. It uses
 * a school spinner fed from SuperAdminDashBoardFragment.dashBoardSchoolList, a status spinner, a
 * three-column grid of selectable projects and a vertical list of assignments. Each of the four
 * AsyncTask inner classes shows the progress dialog, reads the access token from the login_session
 * preferences, makes one HTTP request through JsonObjectHandler and parses the reply on the UI
 * thread. Loading runs as a chain: initView starts the project request, its success starts the
 * assignment request, and that success calls refresh to reset the form. Picking a school
 * pre-checks its assigned projects, and Save validates and posts the selection. The tasks share
 * the fragment's lists, adapters, school_id, status_spinner and message fields.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminAssignProjectListAdapter;
import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminProjectListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminAssignProjectListModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminAssignedProjectsModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own spinner listener, button listener and assignment-list callback; initView
 * registers it in all of these roles.
 */
public class SuperAdminAssignProjectFragment extends Fragment implements AdapterView.OnItemSelectedListener, SuperAdminAssignProjectListAdapter.SuperAdminEditAssignedProject, SuperAdminAssignProjectListAdapter.SuperAdminDeleteAssignedProject, View.OnClickListener {

    View view;
    Button btn_save, btn_cancel;
    RecyclerView recycler_project_list, recycler_school_project;
    Spinner spn_school, spn_status;
    JsonObjectHandler handler;
    CustomProgress customProgress;
    CustomAlert customAlert;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * school_id holds the chosen school's id, or "N/A" when the placeholder is chosen.
     * status_spinner holds "true" or "false" from the status spinner. message is overwritten by
     * whichever task or alert ran last.
     */
    String message, school_id, status_spinner;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    SuperAdminViewSchoolListModel superAdminViewSchoolListModel;
    SuperAdminAssignedProjectsModel superAdminAssignedProjectsModel;
    SuperAdminAssignProjectListModel superAdminAssignProjectListModel;
    CommonCheckedDataModel selectedUserModel;
    SuperAdminAssignProjectListAdapter.SuperAdminEditAssignedProject superAdminEditAssignedProject;
    SuperAdminAssignProjectListAdapter.SuperAdminDeleteAssignedProject superAdminDeleteAssignedProject;
    /**
     * school_name_list mirrors dashBoardSchoolList shifted by one, with a placeholder at index 0,
     * so spinner position i maps to school i - 1.
     */
    List<SuperAdminViewSchoolListModel> superAdminViewSchoolListModelList;
    List<String> school_name_list;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    List<SuperAdminManageProjectModel> superAdminCheckedProjectList;
    List<SuperAdminAssignedProjectsModel> superAdminAssignedProjectsModelList;
    List<SuperAdminAssignProjectListModel> superAdminAssignProjectListModelList;
    /**
     * validation replaces this with the project adapter's own list, so the instance made in
     * initView only matters until Save is pressed.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    SuperAdminProjectListAdapter superAdminProjectListAdapter;
    SuperAdminAssignProjectListAdapter superAdminAssignProjectListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up views through this field, so it must be set first. The layout is
        // inflated without attaching because the fragment manager attaches it.
        view = inflater.inflate(R.layout.fragment_super_admin_assign_project, container, false);
        initView();
        return view;
    }

    public void initView() {
        recycler_project_list = view.findViewById(R.id.recycler_select_project_superAdminAssignProjectFragment);
        recycler_school_project = view.findViewById(R.id.recycler_school_project_superAdminAssignProjectFragment);
        spn_school = view.findViewById(R.id.spn_school_superAdminAssignProjectFragement);
        spn_status = view.findViewById(R.id.spn_status_superAdminAssignProjectFragement);
        btn_save = view.findViewById(R.id.btn_save_superAdminAssignProjectFragment);
        btn_cancel = view.findViewById(R.id.btn_cancel_superAdminAssignProjectFragment);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        superAdminManageProjectModelList = new ArrayList<>();
        superAdminCheckedProjectList = new ArrayList<>();
        superAdminAssignProjectListModelList = new ArrayList<>();
        superAdminViewSchoolListModelList = new ArrayList<>();
        school_name_list = new ArrayList<>();
        commonCheckedDataModelList = new ArrayList<>();
        superAdminAssignedProjectsModelList = new ArrayList<>();
        // Stored so SuperAdminAssignedProjectsApi can hand this fragment to the assignment adapter
        // as its edit and delete callbacks.
        superAdminEditAssignedProject = this;
        superAdminDeleteAssignedProject = this;
        spn_school.setOnItemSelectedListener(this);
        spn_status.setOnItemSelectedListener(this);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // The spinner entries are copied from the dashboard's static school list at this moment,
        // so schools added to that list later appear only when the view is created again.
        school_name_list.clear();
        school_name_list.add("..select school..");
        if (SuperAdminDashBoardFragment.dashBoardSchoolList.size() > 0) {
            for (int i = 0; i < SuperAdminDashBoardFragment.dashBoardSchoolList.size(); i++) {
                school_name_list.add(SuperAdminDashBoardFragment.dashBoardSchoolList.get(i).getSchool_name());
            }
        }
        ArrayAdapter<String> school_adapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, school_name_list);
        spn_school.setAdapter(school_adapter);
        // Starts the load chain; the assignment list is fetched only after this request succeeds.
        new SuperAdminViewProjectApi().execute();
    }

    /**
     * Returns the form to a blank state: both spinners go to the placeholder, every project is
     * unchecked and the grid gets a new adapter over the same list. Moving the school spinner back
     * to 0 can fire onItemSelected, which takes its index-0 branch and rebuilds the grid again.
     */
    public void refresh() {
        spn_school.setSelection(0);
        spn_status.setSelection(0);
        for (int i = 0; i < superAdminManageProjectModelList.size(); i++) {
            superAdminManageProjectModelList.get(i).setChecked(false);
        }
        // Replaces the previous adapter, so validation afterwards reads the new adapter's list.
        superAdminProjectListAdapter = new SuperAdminProjectListAdapter(getActivity(), superAdminManageProjectModelList);
        recycler_project_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycler_project_list.setAdapter(superAdminProjectListAdapter);
    }

    /**
     * Checks run in the order school, status, projects, and a toast is shown for the first one
     * that fails. A selected id of 0, the first row, is rejected for both spinners.
     */
    public void validation() {
        if (!(spn_school.getSelectedItemId() == 0)) {
            if (!(spn_status.getSelectedItemId() == 0)) {
                // The ids come from the current grid adapter's list, not from the checked flags in
                // superAdminManageProjectModelList.
                commonCheckedDataModelList = superAdminProjectListAdapter.commonCheckedDataModelList;
                if (commonCheckedDataModelList.size() > 0) {
                    String projectIdCSV = null;
                    String projectId = "";
                    // Builds a comma-joined id string: each pass adds a leading comma and then
                    // strips the first one. For ids 4 and 7, projectId becomes ",4" and then
                    // ",4,7", and projectIdCSV ends as "4,7". Because the list is non-empty here,
                    // projectIdCSV is never left null.
                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {
                        projectId = projectId + "," + commonCheckedDataModelList.get(i).getProject_id();
                        projectIdCSV = projectId.substring(1, projectId.length());
                    }
                    // The task reads school_id and status_spinner from the fragment when it runs,
                    // so it sends the spinners' latest selections.
                    new SuperAdminAddAssignmentApi(projectIdCSV).execute();
                } else
                    Toast.makeText(getActivity(), "Please check at least one project", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(getActivity(), "Please select status", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getActivity(), "Please select school", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // One listener serves both spinners, so the view id decides which branch runs.
        int item = adapterView.getId();
        switch (item) {
            case R.id.spn_school_superAdminAssignProjectFragement:
                // Position 0 is the placeholder. Any other position maps to dashBoardSchoolList
                // index i - 1, so position 3 selects the school at index 2.
                if (i != 0) {
                    // clear previous checks before loading the school's projects
                    for (int j = 0; j < superAdminManageProjectModelList.size(); j++) {
                        superAdminManageProjectModelList.get(j).setChecked(false);
                    }
                    school_id = SuperAdminDashBoardFragment.dashBoardSchoolList.get(i - 1).getSchool_id();
                    // The reply pre-checks this school's already assigned projects in the grid.
                    new SuperAdminAssignedProjectBySchoolApi(school_id).execute();
                } else {
                    // "N/A" marks that no school is chosen. Save cannot go through in this state,
                    // because validation rejects the school spinner at id 0.
                    school_id = "N/A";
                    // clear previous checks and reload the project grid
                    for (int j = 0; j < superAdminManageProjectModelList.size(); j++) {
                        superAdminManageProjectModelList.get(j).setChecked(false);
                    }
                    superAdminProjectListAdapter = new SuperAdminProjectListAdapter(getActivity(), superAdminManageProjectModelList);
                    recycler_project_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    recycler_project_list.setAdapter(superAdminProjectListAdapter);
                }
                break;

            case R.id.spn_status_superAdminAssignProjectFragement:
                // Only position 1 counts as active. Every other position yields "false", including
                // the placeholder, which validation rejects before anything is sent.
                if (i == 1)
                    status_spinner = "true";
                else
                    status_spinner = "false";
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Fetches every project for the grid. On success it starts SuperAdminAssignedProjectsApi, so
     * the assignment list waits on this call.
     */
    public class SuperAdminViewProjectApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is hidden in onPostExecute. That also runs after a failed
            // request, because doInBackground then returns null.
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // Reads the saved session for the token passed to makeHttpRequest.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // The map stays empty: this GET sends no parameters.
            HashMap<String, String> map = new HashMap<>();
            JSONObject object = null;
            try {
                // Runs off the UI thread. If the request throws, or returns null so that logging
                // it throws, the catch posts the timeout alert to the UI thread and null is
                // returned.
                object = handler.makeHttpRequest(AppConstant.super_admin_project_list_url, "GET", map, access_token);
                Log.d("dashboard response.....", object.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // getActivity returns null when the fragment is no longer attached, and then no
                // alert is shown.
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
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            customProgress.progressDialog(getActivity(), false);
            try {
                // A null object from a failed request makes this line throw. The generic catch
                // below only prints the trace, since the timeout alert was already posted.
                JSONObject jsonObject = object.optJSONObject("ApiStatus");
                // A reply without ApiStatus is treated as an expired session: the stored login is
                // cleared and customFinishAlert is shown.
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = jsonObject.optString("Status");
                    message = jsonObject.optString("Message");
                    // Status is compared as the string "true". Any other value leaves the lists
                    // and the grid as they were, shows the server's message, and the assignment
                    // list is not loaded.
                    if (status.equals("true")) {
                        JSONArray jsonArray = object.optJSONArray("ProjectList");
                        // The list is cleared and refilled in place, so the adapter built below
                        // and any earlier adapter share the same list object.
                        superAdminManageProjectModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            superAdminManageProjectModel.setProject_id(jsonObjectData.optString("ID"));
                            superAdminManageProjectModel.setProject_name(jsonObjectData.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(jsonObjectData.optString("ProjectCategoryID"));
                            superAdminManageProjectModel.setPhoto(jsonObjectData.optString("PhotoLocation"));
                            superAdminManageProjectModel.setIs_active(jsonObjectData.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(jsonObjectData.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(jsonObjectData.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(jsonObjectData.optString("CreatedDate"));
                            // Every project starts unchecked; checks come only from a school
                            // selection.
                            superAdminManageProjectModel.setChecked(false);
                            superAdminManageProjectModelList.add(superAdminManageProjectModel);
                        }
                        superAdminProjectListAdapter = new SuperAdminProjectListAdapter(getActivity(), superAdminManageProjectModelList);
                        recycler_project_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        recycler_project_list.setAdapter(superAdminProjectListAdapter);
                        new SuperAdminAssignedProjectsApi().execute();
                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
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
     * Fetches the projects already assigned to one school and marks those in the grid.
     */
    public class SuperAdminAssignedProjectBySchoolApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * This school_id shadows the fragment field and is fixed when the task is built, so a
         * later spinner change does not alter the request.
         */
        String access_token, school_id;

        public SuperAdminAssignedProjectBySchoolApi(String school_id) {
            this.school_id = school_id;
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
            HashMap<String, String> map = new HashMap<>();
            JSONObject object = null;
            try {
                // The school id is added as a path segment: for school 12 the URL is the
                // assigned-projects URL followed by "/12".
                object = handler.makeHttpRequest(AppConstant.super_admin_get_assigned_projects_url + "/" + school_id, "GET", map, access_token);
                Log.d("response.....", object.toString());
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
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject jsonObject = object.optJSONObject("ApiStatus");
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = jsonObject.optString("Status");
                    message = jsonObject.optString("Message");
                    // As in the other tasks, only the exact string "true" counts as success.
                    if (status.equals("true")) {
                        JSONArray jsonArray = object.optJSONArray("Projects");
                        superAdminAssignedProjectsModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                            superAdminAssignedProjectsModel = new SuperAdminAssignedProjectsModel();
                            superAdminAssignedProjectsModel.setSchool_id(jsonObjectData.optString("SchoolID"));
                            superAdminAssignedProjectsModel.setTechno_kids_project_id(jsonObjectData.optString("TechnoKidsProjectID"));
                            superAdminAssignedProjectsModel.setCreated_by(jsonObjectData.optString("CreatedBy"));
                            superAdminAssignedProjectsModel.setCreated_date(jsonObjectData.optString("CreatedDate"));
                            superAdminAssignedProjectsModel.setIs_active(jsonObjectData.optString("IsActive"));
                            superAdminAssignedProjectsModel.setIs_deleted(jsonObjectData.optString("IsDeleted"));
                            superAdminAssignedProjectsModelList.add(superAdminAssignedProjectsModel);
                        }
                        // Each assigned TechnoKidsProjectID is compared with every project id.
                        // Matches are checked and all other projects keep the false set in
                        // onItemSelected. Assigned ids that are not in the project list are
                        // ignored.
                        for (int i = 0; i < superAdminAssignedProjectsModelList.size(); i++) {
                            String project_id = superAdminAssignedProjectsModelList.get(i).getTechno_kids_project_id();
                            for (int j = 0; j < superAdminManageProjectModelList.size(); j++) {
                                if (project_id.equals(superAdminManageProjectModelList.get(j).getProject_id())) {
                                    superAdminManageProjectModelList.get(j).setChecked(true);
                                }
                            }
                        }
                        // A new adapter is built so the grid redraws with the updated checked
                        // flags.
                        superAdminProjectListAdapter = new SuperAdminProjectListAdapter(getActivity(), superAdminManageProjectModelList);
                        recycler_project_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                        recycler_project_list.setAdapter(superAdminProjectListAdapter);
                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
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
     * Posts a new assignment of the chosen projects to the chosen school.
     */
    public class SuperAdminAddAssignmentApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token, project_id_csv, created_by;
        /**
         * This local LoginModel shadows the fragment's, so the task leaves the fragment field
         * untouched.
         */
        LoginModel loginModel;

        public SuperAdminAddAssignmentApi(String project_id_csv) {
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
                // The logged-in user's id is sent as CreatedBy.
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> map = new HashMap<>();
            // school_id and status_spinner are fragment fields, read on this background thread
            // when the task runs.
            map.put("SchoolID", school_id);
            map.put("TechnoKidsProjectID", project_id_csv);
            map.put("IsActive", status_spinner);
            map.put("CreatedBy", created_by);
            JSONObject object = null;
            try {
                object = handler.makeHttpRequest(AppConstant.super_admin_assigned_projects_url, "POST", map, access_token);
                Log.d("dashboard response.....", object.toString());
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
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject jsonObject = object.optJSONObject("ApiStatus");
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = jsonObject.optString("Status");
                    jsonObject.optString("Message");
                    // On success the assignment list is reloaded, and that reload ends in refresh,
                    // which clears the form for the next entry. Any other status shows a fixed
                    // toast instead of the server's message.
                    if (status.equals("true")) {
                        Toast.makeText(getActivity(), "Project Added", Toast.LENGTH_SHORT).show();
                        new SuperAdminAssignedProjectsApi().execute();
                    } else
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches every school's assignments for the lower list and, on success, resets the form
     * through refresh. It runs after the project list loads, after a successful save and after a
     * delete callback.
     */
    public class SuperAdminAssignedProjectsApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;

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
            HashMap<String, String> map = new HashMap<>();
            JSONObject object = null;
            try {
                object = handler.makeHttpRequest(AppConstant.super_admin_assigned_project_list_url, "GET", map, access_token);
                Log.d("dashboard response.....", object.toString());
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
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject jsonObject = object.optJSONObject("ApiStatus");
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = jsonObject.optString("Status");
                    message = jsonObject.optString("Message");
                    if (status.equals("true")) {
                        // Each entry keeps Projects as one string from the server, and the adapter
                        // receives the whole list.
                        JSONArray jsonArray = object.optJSONArray("AssignProjectList");
                        superAdminAssignProjectListModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                            superAdminAssignProjectListModel = new SuperAdminAssignProjectListModel();
                            superAdminAssignProjectListModel.setSchool_id(jsonObjectData.optString("SchoolID"));
                            superAdminAssignProjectListModel.setSchool_name(jsonObjectData.optString("SchoolName"));
                            superAdminAssignProjectListModel.setProjects(jsonObjectData.optString("Projects"));
                            superAdminAssignProjectListModel.setIs_active(jsonObjectData.optString("IsActive"));
                            superAdminAssignProjectListModel.setIs_deleted(jsonObjectData.optString("IsDeleted"));
                            superAdminAssignProjectListModelList.add(superAdminAssignProjectListModel);
                        }
                        // This fragment is passed through the two callback fields, so list rows
                        // can call editAssignedProjectListner and deleteAssignedProjectListner.
                        superAdminAssignProjectListAdapter = new SuperAdminAssignProjectListAdapter(getActivity(), superAdminAssignProjectListModelList, superAdminEditAssignedProject, superAdminDeleteAssignedProject);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recycler_school_project.setLayoutManager(layoutManager);
                        recycler_school_project.setAdapter(superAdminAssignProjectListAdapter);
                        // Resetting here leaves the form blank after every reload, so a selection
                        // made before the reload finished is dropped.
                        refresh();

                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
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
     * Selects the school whose id matches schoolId. Setting the selection fires onItemSelected,
     * which loads and checks that school's projects. If no id matches, the spinner stays as it is,
     * and if that school is already selected the listener does not fire again.
     */
    @Override
//    edit spinner set in the listner...
    public void editAssignedProjectListner(String schoolId) {
        for (int i = 0; i < SuperAdminDashBoardFragment.dashBoardSchoolList.size(); i++) {
            if (schoolId.equals(SuperAdminDashBoardFragment.dashBoardSchoolList.get(i).getSchool_id())) {
                // i + 1 skips the placeholder row. If several entries match, the last match stays
                // selected.
                spn_school.setSelection(i+1);
            }
        }
    }

    @Override
    public void deleteAssignedProjectListner() {
        new SuperAdminAssignedProjectsApi().execute();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Save runs validation, which starts the POST only when every check passes.
            case R.id.btn_save_superAdminAssignProjectFragment:
                validation();
                break;

            // Cancel resets the spinners and checks without calling the server.
            case R.id.btn_cancel_superAdminAssignProjectFragment:
                refresh();
                break;
        }
    }
}
