/*
 * Lets a school admin link class/section batches to subjects and remove existing links, using
 * three lists filled from one server call. Creating the view starts a GET task that fetches
 * batches, subjects and current assignments for the logged-in school, then installs a fresh
 * adapter for each list. The add button reads the checked batches and subjects from their
 * adapters, joins their ids with commas and posts them. The remove button does the same for
 * checked assignments. Both write tasks re-run the load task on success so the lists match the
 * server, and each task reads its token and ids from the stored login session before its request.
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
 * Owns the three RecyclerViews and handles clicks for both buttons. The adapter fields stay null
 * until the first successful load, and onClick checks for that before it reads any selection.
 */
public class SchoolAdminAssignBatchFragment extends Fragment implements View.OnClickListener {

    View view;
    /**
     * Batches, subjects and existing assignments, in that order; each gets its adapter and layout
     * manager only in the load task's success branch.
     */
    RecyclerView list_class_batch_section, list_subject, list_assigned_subject;
    Button btn_add, btn_remove;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginModel loginModel;
    LoginSession loginSession;
    /**
     * Scratch text shared by the validations and all three tasks; it is overwritten just before
     * each alert, so its value means nothing between calls.
     */
    String message;
    /**
     * Null until the load task succeeds, and replaced by a new instance on every reload.
     */
    private SchoolAdminAssignProjectHeadingGradeSectionListAdapter aAdapterGradeSection;
    private SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter aAdapterProjectGradeSection;
    private SchoolAdminAssignProjectHeadingProjectListAdapter adapterSubject;
    /**
     * Model lists backing the adapters; the load task clears and refills them in place before
     * wrapping them in new adapters.
     */
    List<SchoolAdminGradeSectionModel> schoolAdminGradeSectionModelList;
    SchoolAdminGradeSectionModel schoolAdminGradeSectionModel;
    List<SchoolAdminProjectsModel> schoolAdminSubjectList;
    SchoolAdminProjectsModel schoolAdminSubjectModel;
    List<SchoolAdminAssignProjectListModel> assignedSubjectList;
    SchoolAdminAssignProjectListModel assignedSubjectModel;
    /**
     * Selections read at click time: onClick points these at the adapters' own
     * commonCheckedDataModelList objects, so they are the same list objects and not copies. The
     * empty lists made in initView only stand until the first click.
     */
    List<CommonCheckedDataModel> grade_section_list;
    List<CommonCheckedDataModel> assigned_project_list;
    List<CommonCheckedDataModel> subject_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view =  inflater.inflate(R.layout.fragment_school_admin_assign_batch, container,false);
        // initView needs view to be set first, since every findViewById call goes through it.
        initView();
        return view;
    }

    /**
     * Wires up views and helpers and gives every list field an empty list so the size checks never
     * meet null. It ends by starting the first load.
     */
    public void initView()
    {
        list_class_batch_section = view.findViewById(R.id.list_class_section_batch_AssignBatchFragment);
        list_subject = view.findViewById(R.id.list_subjects_AssignBatchFragment);
        list_assigned_subject = view.findViewById(R.id.list_assigned_subjects_AssignBatchFragment);
        btn_add = view.findViewById(R.id.btn_add_assignBatchFragment);
        btn_remove = view.findViewById(R.id.btn_remove_assignBatchFragment);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginModel = new LoginModel();
        loginSession = new LoginSession();

        schoolAdminGradeSectionModelList = new ArrayList<>();
        assignedSubjectList = new ArrayList<>();
        schoolAdminSubjectList = new ArrayList<>();
        grade_section_list = new ArrayList<>();
        assigned_project_list = new ArrayList<>();
        subject_list = new ArrayList<>();

        // Both buttons route to onClick, which tells them apart by view id.
        btn_add.setOnClickListener(this);
        btn_remove.setOnClickListener(this);

        // The load runs asynchronously; until its onPostExecute succeeds the adapters are null and
        // both buttons do nothing.
        new SchoolAdminAssingedBatchApi().execute();

    }

    /**
     * Checks the batches before the subjects, so with both empty only the batch message shows.
     * Otherwise it builds two comma-separated id strings and starts the add task.
     */
    public void addValidation()
    {
        if(grade_section_list.size()== 0)
        {
            message = "Please select at least one class/section/batch!!";
            customAlert.customDoneAlert(getActivity(),message);
        }
        else if (subject_list.size() == 0)
        {
            message = "Please select at least one subject!!";
            customAlert.customDoneAlert(getActivity(),message);
        }
        else
        {
            // The _final strings start null and are set on every loop pass, so after a non-empty
            // loop they hold the joined ids.
            String grade_section_ids = "",project_ids="",grade_section_ids_final = null,project_ids_final = null;

            for(int i = 0 ; i < grade_section_list.size(); i++ )
            {
                // Each pass prepends a comma and then drops the first character. For ids 4 and 7:
                // ",4" gives "4", then ",4,7" gives "4,7".
                grade_section_ids = grade_section_ids + ","+grade_section_list.get(i).getStudent_grad_section_id();
                grade_section_ids_final = grade_section_ids.substring(1,grade_section_ids.length());
            }

            for(int i = 0 ; i < subject_list.size(); i++ )
            {
                // Same joining for subjects, using getSchool_project_id on each checked item.
                project_ids = project_ids + ","+subject_list.get(i).getSchool_project_id();
                project_ids_final = project_ids.substring(1,project_ids.length());
            }

            new SchoolAdminAddAssignProjectApi(grade_section_ids_final,project_ids_final).execute();
        }
    }

    /**
     * Builds the comma-separated list of checked assignment ids the same way addValidation does
     * and starts the delete task. An empty selection only shows an alert.
     */
    public void deleteValidation()
    {
        if(assigned_project_list.size() == 0)
        {
            message = "Please check atleast one assigned subject!!";
            customAlert.customDoneAlert(getActivity(),message);
        }
        else
        {
            String assignProjectIds = "",assigned_id="";

            for(int i = 0 ; i < assigned_project_list.size(); i++ )
            {
                // For assignment ids 12 and 15 the loop yields "12", then "12,15". assigned_id
                // stays empty only for an empty list, which the branch above excludes.
                assignProjectIds = assignProjectIds + ","+assigned_project_list.get(i).getSchool_project_assign();
                assigned_id = assignProjectIds.substring(1,assignProjectIds.length());
            }

            new SchoolAdminDeleteAssingedProjectApi(assigned_id).execute();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_add_assignBatchFragment:
            {
                // Both adapters exist only after a successful load; before that the click is
                // ignored so nothing reads a null adapter.
                if (aAdapterGradeSection == null || adapterSubject == null) break;
                // Takes the adapters' list objects themselves, so validation sees exactly what is
                // checked at this moment.
                grade_section_list = aAdapterGradeSection.commonCheckedDataModelList;
                subject_list = adapterSubject.commonCheckedDataModelList;

                addValidation();

                break;
            }

            case R.id.btn_remove_assignBatchFragment :
            {
                // The assigned list's adapter also appears only after a load, so the click is
                // ignored until then.
                if (aAdapterProjectGradeSection == null) break;
                assigned_project_list = aAdapterProjectGradeSection.commonCheckedDataModelList;
                deleteValidation();

                break;
            }
        }
    }

    /**
     * Loads batches, subjects and current assignments for the session's school and rebuilds all
     * three lists. It is started from initView and again after each successful add or delete.
     */
    public class SchoolAdminAssingedBatchApi extends AsyncTask<Void,Void,JSONObject> {

        String access_token, school_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the main thread before the worker starts, so doInBackground can
            // rely on the dialog being shown and on access_token and school_id being set here.
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                // This task has no loginModel of its own, so this line replaces the fragment's
                // loginModel field.
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // No form parameters are sent; the school id travels as the last path segment, after
            // the base URL and a "/".
            HashMap<String, String> param = new HashMap<>();

            JSONObject response = null;
            try {
                response = handler.makeHttpRequest(AppConstant.school_admin_assign_batch_url + "/" + school_id, "GET", param, access_token);
                Log.d("dashboard response.....",response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is hidden before anything else so it closes on every outcome, including
            // the exception path below.
            customProgress.progressDialog(getActivity(),false);

            try {
                // A null response makes this call throw. The catch at the end absorbs it, so the
                // timeout alert is then the only feedback.
                JSONObject status = jsonObject.optJSONObject("ApiStatus");

                // A body without ApiStatus is treated as an expired session: the stored login is
                // cleared and the finish alert is shown.
                if (status == null) {
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String st = status.optString("Status");
                    String msg = status.optString("Message");

                    // Status is compared as the string "true". Any other value leaves the lists as
                    // they were and shows the server's message.
                    if (st.equals("true")) {

                        // optJSONArray returns null when a key is absent.
                        JSONArray gradeList = jsonObject.optJSONArray("GradeList");
                        JSONArray subjectist = jsonObject.optJSONArray("SubjectList");
                        JSONArray assignSubjectList = jsonObject.optJSONArray("AssignSubjectList");

                        // Cleared before refilling so a reload does not duplicate rows.
                        schoolAdminGradeSectionModelList.clear();

                        for(int i = 0 ; i < gradeList.length(); i++)
                        {
                            JSONObject gradeSectionObject = gradeList.optJSONObject(i);
                            schoolAdminGradeSectionModel = new SchoolAdminGradeSectionModel();

                            // BatchId becomes the row id and GradeSection its label.
                            schoolAdminGradeSectionModel.setGrade_section_id(gradeSectionObject.optString("BatchId"));
                            schoolAdminGradeSectionModel.setGrade_section_name(gradeSectionObject.optString("GradeSection"));

                            schoolAdminGradeSectionModelList.add(schoolAdminGradeSectionModel);
                        }

                        // A new adapter on each load replaces the previous one; onClick reads
                        // selections from whichever adapter is current.
                        aAdapterGradeSection = new SchoolAdminAssignProjectHeadingGradeSectionListAdapter(schoolAdminGradeSectionModelList);
                        LinearLayoutManager llm = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                        list_class_batch_section.setLayoutManager(llm);
                        list_class_batch_section.setAdapter(aAdapterGradeSection);

                        schoolAdminSubjectList.clear();
                        for(int j = 0 ; j < subjectist.length(); j++)
                        {
                            JSONObject subjectObject = subjectist.optJSONObject(j);
                            schoolAdminSubjectModel = new SchoolAdminProjectsModel();

                            // Subjects are stored in the project model: SubjectId as AssocID and
                            // SubjectName as the project name.
                            schoolAdminSubjectModel.setAssocID(subjectObject.optString("SubjectId"));
                            schoolAdminSubjectModel.setProject_name(subjectObject.optString("SubjectName"));

                            schoolAdminSubjectList.add(schoolAdminSubjectModel);
                        }

                        adapterSubject = new SchoolAdminAssignProjectHeadingProjectListAdapter(schoolAdminSubjectList);
                        LinearLayoutManager llm_ = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                        list_subject.setLayoutManager(llm_);
                        list_subject.setAdapter(adapterSubject);

                        assignedSubjectList.clear();
                        for(int k = 0 ; k < assignSubjectList.length(); k++)
                        {
                            JSONObject assignedSubjectObject = assignSubjectList.optJSONObject(k);
                            assignedSubjectModel = new SchoolAdminAssignProjectListModel();
                            // SGAId is the assignment's own id; the batch and subject ids are kept
                            // alongside the display text GradeSubject.
                            assignedSubjectModel.setAssigned_id(assignedSubjectObject.optString("SGAId"));
                            assignedSubjectModel.setProject_grad_section(assignedSubjectObject.optString("GradeSubject"));
                            assignedSubjectModel.setSubject_id(assignedSubjectObject.optString("SubjectId"));
                            assignedSubjectModel.setBatch_id(assignedSubjectObject.optString("BatchId"));
                            assignedSubjectModel.setSubject_name(assignedSubjectObject.optString("SubjectName"));

                            assignedSubjectList.add(assignedSubjectModel);
                        }
                        aAdapterProjectGradeSection= new SchoolAdminAssignProjectHeadingProjectGradeSectionListAdapter(assignedSubjectList);
                        LinearLayoutManager llm__ = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                        list_assigned_subject.setLayoutManager(llm__);
                        list_assigned_subject.setAdapter(aAdapterProjectGradeSection);
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the selected batch and subject ids, each a comma-separated string from addValidation,
     * and refreshes the lists on success.
     */
    public class SchoolAdminAddAssignProjectApi extends AsyncTask<Void,Void,JSONObject> {

        /**
         * Shadows the fragment's loginModel, so the session read in onPreExecute stays local to
         * this task.
         */
        LoginModel loginModel;
        String access_token, created_by, batch_ids, subject_ids, school_id;

        public SchoolAdminAddAssignProjectApi(String batch_ids , String subject_ids )
        {
            this.batch_ids = batch_ids;
            this.subject_ids = subject_ids;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                // created_by is the logged-in user's id, sent with the request as CreatedBy.
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> param = new HashMap<>();
            // The form keys are Batch, Subject, CreatedBy and SchoolID; Batch and Subject may each
            // carry several ids, as in "4,7".
            param.put("Batch",batch_ids);
            param.put("Subject",subject_ids);
            param.put("CreatedBy",created_by);
            param.put("SchoolID",school_id);

            JSONObject response = null;
            try {
                response = handler.makeHttpRequest(AppConstant.school_admin_assign_subject_url, "POST", param, access_token);
                Log.d("dashboard response.....",response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);

            try {
                JSONObject status = jsonObject.optJSONObject("ApiStatus");

                if (status == null) {
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String st = status.optString("Status");
                    String msg = status.optString("Message");

                    if (st.equals("true")) {
                        Toast.makeText(getActivity(),"Data Added",Toast.LENGTH_SHORT).show();

                        // After a successful add, a new load task rebuilds all three lists and
                        // installs new adapters.
                        new SchoolAdminAssingedBatchApi().execute();
                    }
                    else
                    {
                        // Any Status other than "true" shows this fixed toast instead of the
                        // server's Message.
                        Toast.makeText(getActivity(),"Server Error..Not Added",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Deletes the checked assignments by their comma-joined ids and reloads the lists on success.
     * Unlike the add task, it sends no school id.
     */
    public class SchoolAdminDeleteAssingedProjectApi extends AsyncTask<Void,Void,JSONObject> {

        /**
         * Shadows the fragment's loginModel, as in the add task.
         */
        LoginModel loginModel;
        String access_token, created_by, assigned_subject_ids;

        public SchoolAdminDeleteAssingedProjectApi(String assigned_subject_id)
        {
            this.assigned_subject_ids = assigned_subject_id;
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
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> param = new HashMap<>();
            // ID holds one or more assignment ids, for example "12,15".
            param.put("ID",assigned_subject_ids);
            param.put("CreatedBy",created_by);

            JSONObject response = null;
            try {
                response = handler.makeHttpRequest(AppConstant.school_admin_del_assigned_subject_url, "POST", param, access_token);
                Log.d("response.....",response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);

            try {
                // Session and status handling match the other two tasks: a missing ApiStatus
                // clears the login, and only "true" counts as success.
                JSONObject status = jsonObject.optJSONObject("ApiStatus");

                if (status == null) {
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String st = status.optString("Status");
                    String msg = status.optString("Message");

                    if (st.equals("true")) {
                        Toast.makeText(getActivity(),"Data Deleted",Toast.LENGTH_SHORT).show();
                        // Reloading refreshes the assigned list so the deleted rows disappear.
                        new SchoolAdminAssingedBatchApi().execute();
                    }
                    else
                    {
                        Toast.makeText(getActivity(),"Server Error..Not Deleted",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
