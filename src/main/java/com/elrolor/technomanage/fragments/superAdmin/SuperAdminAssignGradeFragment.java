/*
 * Lets a super admin link grades to sections for a chosen school, and unlink existing
 * grade-section pairs, through AsyncTask calls to a JSON API. Loading runs as a fixed chain: the
 * grade list, then the section list, then the school list that fills the spinner. Picking a school
 * then loads the grade-section pairs already assigned to it. The add and remove buttons read the
 * checked rows from the current adapters, join their IDs with commas and send them. A successful
 * change reloads the assigned list, and every task shares the fragment's progress dialog, alert
 * helper, login session and JSON handler.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminGradeNameAssignGradeListAdapter;
import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminGradeSectionNameAssignGradeListAdapter;
import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminSectionNameAssignGradeListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminAssignGradeListmodel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminAssignGradeSectionModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageGradeModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminMangeSectionModel;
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
 * The fragment is its own spinner listener and click listener, so initView registers this object
 * for the school spinner and both buttons, and the callbacks dispatch on spinner position and view
 * ID.
 */
public class SuperAdminAssignGradeFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Shows the pairs already assigned to the selected school; SuperAdminViewGradeSectionApi
     * builds a new adapter on each successful load, and the remove button reads checked rows from
     * that adapter.
     */
    private RecyclerView recyclerViewGradeSection;
    private SuperAdminGradeSectionNameAssignGradeListAdapter aAdapterGradeSection;
    /**
     * Lists every section; its adapter stays null until the section task succeeds, and onClick
     * treats a null adapter as nothing checked.
     */
    private RecyclerView recyclerViewSection;
    private SuperAdminSectionNameAssignGradeListAdapter aAdapterSection;
    /**
     * Lists every grade; its adapter stays null until the grade task succeeds, and onClick treats
     * a null adapter as nothing checked.
     */
    private RecyclerView recyclerViewGrade;
    private SuperAdminGradeNameAssignGradeListAdapter aAdapterGrade;
    Button btn_add,btn_remove;
    CustomAlert customAlert;
    CustomProgress customProgress;
    /**
     * The grade, section and assigned-list tasks overwrite this field from the stored session in
     * their onPreExecute, and addValidation reads user_id from it, so one of those tasks must have
     * run before an add can proceed.
     */
    LoginModel loginModel;
    JsonObjectHandler handler;
    LoginSession loginSession;
    SuperAdminAssignGradeSectionModel superAdminAssignGradeSectionModel;
    /**
     * Parallel to school_name_list: index 0 of both is the "Select School" placeholder, so a
     * spinner position maps straight to the model at the same index.
     */
    List<SuperAdminViewSchoolListModel> superAdminViewSchoolListModelList;
    Spinner spn_school;
    List<String> school_name_list;
    SuperAdminAssignGradeListmodel superAdminAssignGradeListmodel;
    List<SuperAdminAssignGradeSectionModel> superAdminAssignGradeSectionModelList;
    /**
     * Holds the text of the latest alert; the response handlers declare a local message that
     * shadows this field, so server messages never land here.
     */
    String message;
    View view;
    SuperAdminViewSchoolListModel superAdminViewSchoolListModel;
    /**
     * The value "N/A" means no school is chosen; onItemSelected sets a real ID or restores "N/A",
     * and addValidation refuses to add while it is set.
     */
    String school_id="N/A";
    SuperAdminManageGradeModel superAdminManageGradeModel;
    List<SuperAdminManageGradeModel> superAdminManageGradeModelList;
    SuperAdminMangeSectionModel superAdminMangeSectionModel;
    List<SuperAdminMangeSectionModel> superAdminMangeSectionModelList;
    /**
     * These three lists point at the adapters' checked-row lists, or at a new empty list when an
     * adapter does not exist yet, and onClick reassigns them on every press.
     */
    List<CommonCheckedDataModel> gradeSectionSelectedDataModelList;
    List<CommonCheckedDataModel> gradeSelectedDataModelList;
    List<CommonCheckedDataModel> sectionSelectedDataModelList;


    /**
     * Inflates the layout and stores it in the view field before initView runs, because initView
     * finds every widget through that field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_super_admin_assign_grade_fragment, container, false);
        initView();
        return view;
    }

    /**
     * Binds widgets and listeners, creates the helpers and the empty lists, then starts the
     * loading chain. The lists must exist before any task's onPostExecute calls clear() on them.
     * The section and assigned selection lists are left unset here because onClick assigns them
     * before either validation method reads them.
     */
    private void initView() {
        recyclerViewGradeSection = (RecyclerView) view.findViewById(R.id.list_grade_section_view_school_fragment_super_admin_assign_grade);
        recyclerViewSection = (RecyclerView) view.findViewById(R.id.list_section_view_school_fragment_super_admin_assign_grade);
        recyclerViewGrade = (RecyclerView) view.findViewById(R.id.list_grade_view_school_fragment_super_admin_assign_grade);
        spn_school=view.findViewById(R.id.spn_school_superAdminAssignGradeFragment);
        btn_add=view.findViewById(R.id.btn_add_super_admin_assign_grade);
        btn_remove=view.findViewById(R.id.btn_remove_super_admin_assign_grade);
        spn_school.setOnItemSelectedListener(this);
        btn_add.setOnClickListener(this);
        btn_remove.setOnClickListener(this);
        btn_remove.setOnClickListener(this);
        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        loginSession=new LoginSession();
        superAdminManageGradeModelList=new ArrayList<>();
        superAdminMangeSectionModelList=new ArrayList<>();
        superAdminAssignGradeSectionModelList=new ArrayList<>();
        superAdminViewSchoolListModelList=new ArrayList<>();
        handler=new JsonObjectHandler();
        school_name_list=new ArrayList<>();
        gradeSelectedDataModelList=new ArrayList<>();
        // Only the grade task starts here; its success starts the section task, whose success
        // starts the school task, so a failure at any step stops every later load.
        new SuperAdminViewGradeApi().execute();

    }

    /**
     * Maps the chosen spinner row to a school ID and loads the grade-section pairs already
     * assigned to that school.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the placeholder row added by SuperAdminViewSchoolApi, so only higher
        // positions name a real school.
        if (i!=0)
        {
            // Reads the ID from the model list instead of the spinner text, since both lists share
            // indexes; for example, position 2 picks the second school the server returned.
            school_id=superAdminViewSchoolListModelList.get(i).getSchool_id();
            // The task copies school_id in its constructor, so a later spinner change does not
            // alter a request already started.
            new SuperAdminViewGradeSectionApi(school_id).execute();
        }else {
            // Restoring the "N/A" value keeps addValidation blocking adds once the placeholder is
            // chosen again; the assigned list on screen is not cleared here.
            school_id="N/A";
        }
    }

    /**
     * Nothing to do; school_id keeps whatever value the last selection set.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Copies the current checked rows into the fragment fields, then runs the matching validation,
     * which starts the network task when the checks pass.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_add_super_admin_assign_grade:
                // A null adapter means the grade list has not loaded, so an empty list is used and
                // addValidation reports that no grade is checked.
                gradeSelectedDataModelList=aAdapterGrade==null ? new ArrayList<CommonCheckedDataModel>() : aAdapterGrade.commonCheckedDataModelList;
                // The same fallback applies to sections, so addValidation can always call size()
                // on this list.
                sectionSelectedDataModelList=aAdapterSection==null ? new ArrayList<CommonCheckedDataModel>() : aAdapterSection.commonCheckedDataModelList;
                addValidation();
                break;
            case R.id.btn_remove_super_admin_assign_grade:
                // With no assigned-list adapter yet, an empty list makes deleteValidation show its
                // alert instead of sending a request.
                gradeSectionSelectedDataModelList=aAdapterGradeSection==null ? new ArrayList<CommonCheckedDataModel>() : aAdapterGradeSection.commonCheckedDataModelList;
                deleteValidation();
                break;
        }
    }

    /**
     * Requires at least one checked assigned pair, then sends their IDs as one comma-separated
     * string. The current school_id goes along only so the list can be reloaded after the delete.
     */
    public void deleteValidation()
    {
        // An empty selection shows an alert and sends nothing.
        if (gradeSectionSelectedDataModelList.size() == 0)
        {
            message="Please chkStudent atleast one assigned Grade/Section!!";
            customAlert.customDoneAlert(getActivity(),message);
        }else
        {
            String gradeSectionId="";
            String gradeSectionIds="";
            for (int i=0;i<gradeSectionSelectedDataModelList.size();i++)
            {
                // Each pass appends a comma and the next ID, and the substring drops the leading
                // comma; for example, IDs 4 and 9 give ",4" then ",4,9", so the final value is
                // "4,9".
                gradeSectionId=gradeSectionId+","+gradeSectionSelectedDataModelList.get(i).getGrade_section_id();
                gradeSectionIds=gradeSectionId.substring(1,gradeSectionId.length());
            }
            new DeleteGradeSectionApi(gradeSectionIds,school_id).execute();
        }
    }

    /**
     * Checks, in order, that a school is chosen, that at least one grade is checked and that at
     * least one section is checked, showing the first failing alert. When all three pass, it posts
     * comma-joined grade and section IDs with the creator and school.
     */
    public void addValidation()
    {
        if (school_id.equals("N/A"))
        {
            message="Please select any School first!!";
            customAlert.customDoneAlert(getActivity(),message);
        }else
        {
            if (gradeSelectedDataModelList.size()==0)
            {
                message="Please chkStudent atleast one Grade!!";
                customAlert.customDoneAlert(getActivity(),message);
            }else if (sectionSelectedDataModelList.size()==0)
            {
                message="Please chkStudent atleast one Section!!";
                customAlert.customDoneAlert(getActivity(),message);
            }else
            {
                // created_by comes from the fragment's loginModel, which the grade and section
                // loading tasks fill in their onPreExecute.
                String created_by=loginModel.user_id;
                // Starts as null and gains a value only inside the loop; the size check above
                // guarantees at least one pass.
                String gradeIds=null;
                String gradeId="";
                for (int i=0;i<gradeSelectedDataModelList.size();i++)
                {
                    // Same comma-then-trim join as deleteValidation; for example, grades 1, 2 and
                    // 3 build ",1,2,3", which leaves "1,2,3".
                    gradeId=gradeId+","+gradeSelectedDataModelList.get(i).getGrade_id();
                    gradeIds=gradeId.substring(1,gradeId.length());
                }
                String sectionIds=null;
                String sectionId="";
                for (int i=0;i<sectionSelectedDataModelList.size();i++)
                {
                    // Sections are joined the same way, so two checked sections 5 and 8 become
                    // "5,8".
                    sectionId=sectionId+","+sectionSelectedDataModelList.get(i).getSection_id();
                    sectionIds=sectionId.substring(1,sectionId.length());
                }
                // Section IDs go first here, matching the constructor's parameter order (section,
                // grade, creator, school), not the order in which they were built.
                new SuperAdminAddGradeSectionApi(sectionIds,gradeIds,created_by,school_id).execute();
            }
        }
    }
    //for view school list api
    public class SuperAdminViewSchoolApi extends AsyncTask<Void,Void,JSONObject> {
        /**
         * This task keeps its own loginModel field, so reading the session here leaves the
         * fragment's loginModel unchanged.
         */
        LoginModel loginModel;
        String  access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!=null)
            {
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject result = null;
            HashMap<String, String> param = new HashMap<>();
            try {
                result = handler.makeHttpRequest(AppConstant.super_admin_view_school_url,"GET", param, access_token);
                // Logging result.toString() throws when the handler returns null, and that lands
                // in the catch below like any other request failure.
                Log.d("dashboard response.....", result.toString());

            } catch (Exception e) {
                e.printStackTrace();

                // doInBackground runs off the main thread, so the timeout alert is posted to the
                // UI thread, and it is skipped when the fragment is no longer attached to an
                // activity.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            // Null after any failure; onPostExecute then throws on result.optJSONObject, and its
            // catch only prints the trace, so the timeout alert is all the user sees.
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // The dialog is hidden before parsing, so it closes even when the response cannot be
            // read.
            customProgress.progressDialog(getActivity(),false);
            try
            {
                // A response without an ApiStatus object is treated as an expired session: the
                // stored login is cleared and a finish alert is shown.
                JSONObject api_status = result.optJSONObject("ApiStatus");
                if (api_status==null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }else {
                    String status = api_status.optString("Status");
                    // This local shadows the fragment's message field, so the toast below shows
                    // the server's text.
                    String message = api_status.optString("Message");
                    // Status is compared as the string "true", so a missing Status (optString
                    // gives "") counts as failure.
                    if (status.equals("true")) {
                        JSONArray schoolList=result.getJSONArray("SchoolList");
                        // Both lists are cleared and re-seeded with the placeholder at index 0, so
                        // spinner positions and model indexes stay aligned across reloads.
                        superAdminViewSchoolListModelList.clear();
                        school_name_list.clear();
                        superAdminViewSchoolListModel=new SuperAdminViewSchoolListModel();
                        superAdminViewSchoolListModel.setSchool_name("Select School");
                        superAdminViewSchoolListModel.setSchool_id("N/A");
                        superAdminViewSchoolListModelList.add(superAdminViewSchoolListModel);
                        school_name_list.add(0,"Select School");
                        // Missing keys become empty strings through optString, so a partial school
                        // entry still adds one row to each list and keeps them the same length.
                        for (int i = 0; i < schoolList.length(); i++) {
                            JSONObject jsnobject = schoolList.getJSONObject(i);
                            superAdminViewSchoolListModel=new SuperAdminViewSchoolListModel();
                            superAdminViewSchoolListModel.setSchool_id(jsnobject.optString("SchoolID"));
                            superAdminViewSchoolListModel.setSchool_name(jsnobject.optString("SchoolName"));
                            superAdminViewSchoolListModel.setSchool_code(jsnobject.optString("SchoolCode"));
                            superAdminViewSchoolListModel.setCity(jsnobject.optString("City"));
                            superAdminViewSchoolListModel.setCountry(jsnobject.optString("CountryID"));
                            superAdminViewSchoolListModel.setSchool_logo(jsnobject.optString("SchoolLogo"));
                            superAdminViewSchoolListModel.setWebsite_url(jsnobject.optString("WebsiteURL"));
                            superAdminViewSchoolListModel.setSchool_email(jsnobject.optString("SchoollEmail"));
                            superAdminViewSchoolListModel.setTelephone(jsnobject.optString("Telephone"));
                            superAdminViewSchoolListModel.setIs_active(jsnobject.optString("IsActive"));
                            superAdminViewSchoolListModelList.add(superAdminViewSchoolListModel);
                            school_name_list.add(jsnobject.optString("SchoolName"));
                        }
                        // The spinner shows only school_name_list; onItemSelected goes back to the
                        // model list by position to get the ID.
                        ArrayAdapter<String> aa = new ArrayAdapter<>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, school_name_list);//spinner Layout
                        spn_school.setAdapter(aa);
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //for view section list api
    public class SuperAdminViewSectionApi extends AsyncTask<Void,Void,JSONObject> {
        /**
         * Unlike the school task, this task declares no loginModel of its own.
         */
        String  access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!=null)
            {
                // These lines write into the fragment's loginModel, which addValidation later
                // reads for user_id.
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject result = null;
            HashMap<String, String> param = new HashMap<>();
            try {
                // Sends a GET with an empty parameter map to the section list endpoint.
                result = handler.makeHttpRequest(AppConstant.super_admin_section_url,"GET", param, access_token);
                Log.d("dashboard response.....", result.toString());

            } catch (Exception e) {
                e.printStackTrace();

                // The timeout alert needs the UI thread and an attached activity, as in the other
                // tasks.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Hides the dialog before parsing, so it closes whether or not the response parses.
            customProgress.progressDialog(getActivity(),false);
            try
            {
                JSONObject api_status = result.optJSONObject("ApiStatus");
                // A missing ApiStatus clears the stored login and shows the session-expired alert,
                // as in every task in this fragment.
                if (api_status==null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }else {
                    String status = api_status.optString("Status");
                    String message = api_status.optString("Message");
                    if (status.equals("true")) {
                        // optJSONArray gives null when SectionList is absent; the loop's length()
                        // call then throws into the generic catch, and the previous adapter stays
                        // on screen.
                        JSONArray manageSection = result.optJSONArray("SectionList");
                        // Cleared before refilling, so repeated loads do not duplicate rows.
                        superAdminMangeSectionModelList.clear();
                        for (int i = 0; i < manageSection.length(); i++) {
                            JSONObject jsnobject = manageSection.getJSONObject(i);
                            superAdminMangeSectionModel=new SuperAdminMangeSectionModel();
                            superAdminMangeSectionModel.setSection_id(jsnobject.optString("SectionID"));
                            superAdminMangeSectionModel.setSection_name(jsnobject.optString("SectionName"));
                            superAdminMangeSectionModel.setCreated_by(jsnobject.optString("CreatedBy"));
                            superAdminMangeSectionModel.setCreated_date(jsnobject.optString("CreatedDate"));
                            superAdminMangeSectionModel.setModified_by(jsnobject.optString("ModifiedBy"));
                            superAdminMangeSectionModel.setModified_date(jsnobject.optString("ModifiedDate"));
                            superAdminMangeSectionModel.setIs_active(jsnobject.optString("IsActive"));
                            superAdminMangeSectionModel.setIs_deleted(jsnobject.optString("IsDeleted"));
                            superAdminMangeSectionModelList.add(superAdminMangeSectionModel);
                        }
                        // A new adapter is built on every load, so any sections checked earlier
                        // are dropped.
                        aAdapterSection = new SuperAdminSectionNameAssignGradeListAdapter(superAdminMangeSectionModelList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerViewSection.setLayoutManager(layoutManager);
                        recyclerViewSection.setAdapter(aAdapterSection);
                        // Continues the chain, so the school spinner fills only after both grades
                        // and sections have loaded.
                        new SuperAdminViewSchoolApi().execute();
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //for view grade list api
    public class SuperAdminViewGradeApi extends AsyncTask<Void,Void,JSONObject> {
        /**
         * Like the section task, this task writes the session into the fragment's loginModel.
         */
        String  access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!=null)
            {
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject result = null;
            HashMap<String, String> param = new HashMap<>();
            try {
                // Sends a GET with an empty parameter map to the grade list endpoint; this is the
                // first request of the loading chain.
                result = handler.makeHttpRequest(AppConstant.super_admin_grade_url,"GET", param, access_token);
                Log.d("dashboard response.....", result.toString());

            } catch (Exception e) {
                e.printStackTrace();

                // The timeout alert needs the UI thread and an attached activity, as in the other
                // tasks.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Hides the dialog started in onPreExecute before any parsing.
            customProgress.progressDialog(getActivity(),false);
            try
            {
                JSONObject api_status = result.optJSONObject("ApiStatus");
                // A missing ApiStatus clears the stored login and shows the session-expired alert.
                if (api_status==null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }else {
                    String status = api_status.optString("Status");
                    String message = api_status.optString("Message");
                    if (status.equals("true")) {
                        // A missing GradeList gives null here, and the loop then fails into the
                        // generic catch, which also stops the chain before the section task.
                        JSONArray manageGrade = result.optJSONArray("GradeList");
                        // Cleared before refilling, so a repeated load does not duplicate grades.
                        superAdminManageGradeModelList.clear();
                        for (int i = 0; i < manageGrade.length(); i++) {
                            JSONObject jsnobject = manageGrade.getJSONObject(i);
                            superAdminManageGradeModel=new SuperAdminManageGradeModel();
                            superAdminManageGradeModel.setGrade_id(jsnobject.optString("GradeID"));
                            superAdminManageGradeModel.setGrade_name(jsnobject.optString("GradeName"));
                            superAdminManageGradeModel.setCreated_by(jsnobject.optString("CreatedBy"));
                            superAdminManageGradeModel.setCreated_date(jsnobject.optString("CreatedDate"));
                            superAdminManageGradeModel.setModified_by(jsnobject.optString("ModifiedBy"));
                            superAdminManageGradeModel.setModified_date(jsnobject.optString("ModifiedDate"));
                            superAdminManageGradeModel.setIs_active(jsnobject.optString("IsActive"));
                            superAdminManageGradeModel.setIs_deleted(jsnobject.optString("IsDeleted"));
                            superAdminManageGradeModelList.add(superAdminManageGradeModel);
                        }
                        // The new adapter replaces any earlier one, so previously checked grades
                        // are lost.
                        aAdapterGrade = new SuperAdminGradeNameAssignGradeListAdapter(superAdminManageGradeModelList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerViewGrade.setLayoutManager(layoutManager);
                        recyclerViewGrade.setAdapter(aAdapterGrade);
                        // Starts the next link of the loading chain only after the grade list is
                        // shown.
                        new SuperAdminViewSectionApi().execute();
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //for view grade section  list api
    public class SuperAdminViewGradeSectionApi extends AsyncTask<Void,Void,JSONObject> {
        /**
         * This school_id is the constructor's copy and shadows the fragment's field, so the
         * request uses the school chosen when the task was created.
         */
        String  access_token,school_id;

        public SuperAdminViewGradeSectionApi(String school_id) {
            this.school_id = school_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!=null)
            {
                // Also writes the session into the fragment's loginModel.
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject result = null;
            HashMap<String, String> param = new HashMap<>();
            try {
                // The school ID is appended as a path segment, for example .../12 for school 12.
                result = handler.makeHttpRequest(AppConstant.super_admin_assign_grade_by_schoolID_url+"/"+school_id,"GET", param, access_token);
                Log.d("dashboard response.....", result.toString());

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
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Hides the dialog before parsing, as in the other tasks.
            customProgress.progressDialog(getActivity(),false);
            try
            {
                JSONObject api_status = result.optJSONObject("ApiStatus");
                if (api_status==null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }else {
                    String status = api_status.optString("Status");
                    String message = api_status.optString("Message");
                    if (status.equals("true")) {
                        // Each AssignedGrade entry supplies only an ID and a GradeSection label,
                        // and the remove button later sends those IDs.
                        JSONArray manageGradeSection = result.optJSONArray("AssignedGrade");
                        // Cleared first, so switching schools replaces the list instead of adding
                        // to it.
                        superAdminAssignGradeSectionModelList.clear();
                        for (int i = 0; i < manageGradeSection.length(); i++) {
                            JSONObject jsnobject = manageGradeSection.getJSONObject(i);
                            superAdminAssignGradeSectionModel=new SuperAdminAssignGradeSectionModel();
                            superAdminAssignGradeSectionModel.setGrade_section_id(jsnobject.optString("ID"));
                            superAdminAssignGradeSectionModel.setGrade_section_name(jsnobject.optString("GradeSection"));
                            superAdminAssignGradeSectionModelList.add(superAdminAssignGradeSectionModel);
                        }
                        // A new adapter on each load clears any rows checked for removal.
                        aAdapterGradeSection = new SuperAdminGradeSectionNameAssignGradeListAdapter(superAdminAssignGradeSectionModelList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerViewGradeSection.setLayoutManager(layoutManager);
                        recyclerViewGradeSection.setAdapter(aAdapterGradeSection);
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //for add grade section  list api
    public class SuperAdminAddGradeSectionApi extends AsyncTask<Void,Void,JSONObject> {
        /**
         * This task has its own loginModel, so it does not touch the fragment's field.
         */
        LoginModel loginModel;
        /**
         * The ID strings arrive already comma-joined from addValidation.
         */
        String  access_token,section_id,grade_id,created_by,school_id;

        public SuperAdminAddGradeSectionApi(String section_id, String grade_id, String created_by,String school_id) {
            this.section_id = section_id;
            this.grade_id = grade_id;
            this.created_by = created_by;
            this.school_id = school_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog and reads the access token on the UI thread before
            // the POST starts.
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!=null)
            {
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject result = null;
            HashMap<String, String> param = new HashMap<>();
            // Form keys sent to the add endpoint; the section and grade values may each hold
            // several comma-separated IDs.
            param.put("SectionID",section_id);
            param.put("GradeID",grade_id);
            param.put("CreatedBy",created_by);
            param.put("SchoolID",school_id);
            try {
                // POST to the add endpoint with the access token from onPreExecute.
                result = handler.makeHttpRequest(AppConstant.super_admin_add_grade_section_url,"POST", param, access_token);
                Log.d("dashboard response.....", result.toString());

            } catch (Exception e) {
                e.printStackTrace();

                // The timeout alert needs the UI thread and an attached activity.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Hides the dialog before reading the response.
            customProgress.progressDialog(getActivity(),false);
            try
            {
                JSONObject api_status = result.optJSONObject("ApiStatus");
                // A missing ApiStatus clears the stored login and shows the session-expired alert.
                if (api_status==null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }else {
                    String status = api_status.optString("Status");
                    String message = api_status.optString("Message");
                    if (status.equals("true")) {
                        Toast.makeText(getActivity(),"Class/Section Added",Toast.LENGTH_SHORT).show();
                        // Reloads the assigned list for the school captured when the add was
                        // started, so the new pairs appear.
                        new SuperAdminViewGradeSectionApi(school_id).execute();
                    }else {
                        // Any status other than "true" shows this fixed failure toast.
                        Toast.makeText(getActivity(),"Server Error..Not Added",Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //for delete grade section  list api
    public class DeleteGradeSectionApi extends AsyncTask<Void,Void,JSONObject> {
        LoginModel loginModel;
        /**
         * grad_section_id holds the comma-joined IDs built by deleteValidation.
         */
        String  access_token,grad_section_id,school_id;

        public DeleteGradeSectionApi(String grad_section_id,String school_id) {
            this.grad_section_id = grad_section_id;
            this.school_id=school_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog and reads the access token on the UI thread before
            // the request starts.
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!=null)
            {
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject result = null;
            HashMap<String, String> param = new HashMap<>();
            try {
                // The IDs go in the URL path as one comma-separated segment, for example .../4,9,
                // and the POST body map stays empty.
                result = handler.makeHttpRequest(AppConstant.super_admin_delete_grade_section_url+"/"+grad_section_id,"POST", param, access_token);
                Log.d("dashboard response.....", result.toString());

            } catch (Exception e) {
                e.printStackTrace();

                // The timeout alert needs the UI thread and an attached activity.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Hides the dialog before reading the response.
            customProgress.progressDialog(getActivity(),false);
            try
            {
                JSONObject api_status = result.optJSONObject("ApiStatus");
                // A missing ApiStatus clears the stored login and shows the session-expired alert.
                if (api_status==null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }else {
                    String status = api_status.optString("Status");
                    String message = api_status.optString("Message");
                    if (status.equals("true")) {
                        Toast.makeText(getActivity(),"Class/Section Deleted",Toast.LENGTH_SHORT).show();
                        // Reloads the assigned list so the deleted pairs disappear and their
                        // checked rows are cleared with the new adapter.
                        new SuperAdminViewGradeSectionApi(school_id).execute();
                    }else {
                        // Any status other than "true" shows this fixed failure toast, and the
                        // list is not reloaded.
                        Toast.makeText(getActivity(),"Server Error..Not Deleted",Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
