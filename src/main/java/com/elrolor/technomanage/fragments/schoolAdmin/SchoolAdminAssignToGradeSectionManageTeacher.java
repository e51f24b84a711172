/*
 * A school admin uses this screen to assign a teacher to a class, one or more sections and one or
 * more batches, and to view or remove that teacher's existing assignments. On creation one request
 * fills both the teacher and class spinners. Picking a class loads its sections, and picking
 * sections loads their batches, so each list depends on the choice before it, held in course_id,
 * section_id and batch_id. Picking a teacher loads that teacher's assignments into a RecyclerView
 * whose adapter calls back here to delete a row. Every request is an AsyncTask that shows a
 * progress dialog, reads the token from the saved login session, and treats a reply without
 * ApiStatus as an expired session.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignToGradeSectionTeacherListModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGradeSectionModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.MultiSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for the spinners, clicks, multi-spinner choices and adapter
 * delete callbacks. The inner AsyncTask classes are non-static, so they read and write this
 * fragment's fields directly from their callbacks.
 */
public class SchoolAdminAssignToGradeSectionManageTeacher extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,MultiSpinner.MultiSpinnerListener,SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter.DeleteAssignedTeacher{

    View view;
    /**
     * Class and teacher are single-choice spinners. Section and batch are multi-choice, so several
     * ids can be assigned in one add request.
     */
    Spinner spn_assign_teacher,spn_course;
    MultiSpinner spn_section,spn_batch;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    CustomAlert customAlert;
    CustomProgress customProgress;
    /**
     * course_id, section_id and batch_id start as "0", which validation treats as nothing chosen.
     * Once chosen, section_id and batch_id hold comma-joined value lists such as "5,9".
     */
    String message,teacher_id_spinner,course_id="0",section_id="0",batch_id="0";
    private RecyclerView recyclerViewGradeSection, recyclerViewTeacherGradeSection;
    TextView tv_add, tv_remove;

    private SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter aAdapterTeacherGradeSection;
    List<SchoolAdminAssignToGradeSectionTeacherListModel> sectionTeacherListModelList;
    SchoolAdminAssignToGradeSectionTeacherListModel sectionTeacherListModel;
    List<SchoolAdminGradeSectionModel> schoolAdminGradeSectionModelList;
    SchoolAdminGradeSectionModel schoolAdminGradeSectionModel;
    /**
     * assigned_teacher_list is filled only by the remove click, from the adapter's checked rows.
     */
    List<CommonCheckedDataModel> assigned_teacher_list,teacher_list;

    SchoolAdminViewStudentsListModel schoolAdminViewTeachersListModel;
    /**
     * Index 0 is an empty placeholder matching the "Select Teacher" label, so a spinner position
     * indexes this list directly.
     */
    List<SchoolAdminViewStudentsListModel> schoolAdminViewTeacherModelList;

    List<String> teacherList,course_list,section_list,batch_list;
    CourseModel courseModel,sectionModel,batchModel;

    /**
     * Only courseModelList gets a blank placeholder at index 0. The section and batch lists have
     * none, because the multi-spinners take a separate hint text.
     */
    List<CourseModel> courseModelList,sectionModelList,batchModelList;
    /**
     * Positions chosen in whichever multi-spinner last reported through onItemsSelected. The
     * section and batch branches of onItemSelected both read this one list.
     */
    List<Integer> indexList;
    /**
     * Self references handed to the multi-spinners and the list adapter as their callbacks.
     */
    MultiSpinner.MultiSpinnerListener multiSpinner;

    SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter.DeleteAssignedTeacher deleteAssignedTeacher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_school_admin_assign_to_grade_section_manage_teacher, container, false);

        // initView runs before the view is returned, so every spinner and list exists before the
        // first request's onPostExecute fills them.
        initView();
        return view;
    }

    /**
     * Binds the views and listeners, creates the helper objects and empty lists, and then starts
     * the first request. The lists must exist before any task's onPostExecute clears and refills
     * them.
     */
    private void initView() {
        recyclerViewTeacherGradeSection = view.findViewById(R.id.list_fragement_school_admin_assign_to_grade_section_teacher);

        spn_assign_teacher = view.findViewById(R.id.spnTeacher_schoolAdminAssignTeacherFragment);
        tv_add = view.findViewById(R.id.tv_add_school_admin_grade_section_teacher);
        tv_remove = view.findViewById(R.id.tv_remove_school_admin_grade_section_teacher);
        spn_batch = view.findViewById(R.id.multiSpnBatch_schoolAdminAssignTeacherFragment);
        spn_section = view.findViewById(R.id.multiSpnSection_schoolAdminAssignTeacherFragment);
        spn_course = view.findViewById(R.id.spnCourse_schoolAdminAssignTeacherFragment);

        spn_assign_teacher.setOnItemSelectedListener(this);
        spn_course.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_batch.setOnItemSelectedListener(this);

        tv_add.setOnClickListener(this);
        tv_remove.setOnClickListener(this);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginModel = new LoginModel();
        loginSession = new LoginSession();

        teacherList = new ArrayList<>();
        schoolAdminViewTeacherModelList = new ArrayList<>();
        sectionTeacherListModelList = new ArrayList<>();
        schoolAdminGradeSectionModelList = new ArrayList<>();

        course_list = new ArrayList<>();
        schoolAdminGradeSectionModelList = new ArrayList<>();
        courseModelList = new ArrayList<>();

        sectionModelList = new ArrayList<>();
        section_list = new ArrayList<>();

        batchModelList = new ArrayList<>();
        batch_list = new ArrayList<>();
        indexList = new ArrayList<>();

        multiSpinner = this;
        deleteAssignedTeacher = this;

        // Loads the class and teacher spinners. At this point course_id, section_id and batch_id
        // are still "0", and that is what goes into the request path.
        SchoolAdminViewTeacherApi schoolAdminViewTeacherApi = new SchoolAdminViewTeacherApi();
        schoolAdminViewTeacherApi.execute();

    }

    /**
     * A single handler serves all four spinners, told apart by view id. Each branch updates its
     * matching id field and may start the request for the next dependent list.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.spnTeacher_schoolAdminAssignTeacherFragment:
                // Position 0 is the "Select Teacher" placeholder. Any other position maps straight
                // into schoolAdminViewTeacherModelList, whose index 0 is the matching blank entry.
                if (position != 0) {
                    teacher_id_spinner = schoolAdminViewTeacherModelList.get(position).getUser_id();
                    SchoolAdminAssignedTeacherApi schoolAdminAssignedTeacherApi = new SchoolAdminAssignedTeacherApi();
                    schoolAdminAssignedTeacherApi.execute();
                } else {
                    // Returning to the placeholder empties the assignment rows and attaches a
                    // fresh adapter over the empty list, so no earlier teacher's rows stay on
                    // screen.
                    sectionTeacherListModelList.clear();
                    aAdapterTeacherGradeSection = new SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter(sectionTeacherListModelList,deleteAssignedTeacher);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    recyclerViewTeacherGradeSection.setLayoutManager(mLayoutManager);
                    recyclerViewTeacherGradeSection.setAdapter(aAdapterTeacherGradeSection);
                }
                break;


            case R.id.spnCourse_schoolAdminAssignTeacherFragment:
                // Changing the class invalidates any earlier section and batch choice. Both reset
                // to "0", so adding fails validation until they are chosen again.
                section_id = "0";
                batch_id = "0";
                if (position != 0){
                    // courseModelList index 0 is the blank placeholder, so the spinner position
                    // lines up with the class rows and getValue gives the class id.
                    course_id = courseModelList.get(position).getValue();
                    GetSectionApi api = new GetSectionApi();
                    api.execute();
                } else {
                    course_id = "0";
                }
                break;

            case R.id.multiSpnSection_schoolAdminAssignTeacherFragment:
                // Rebuilds the list from indexList each time. With positions 0 and 2 picked and
                // values "5" and "9", section_id grows "0" → "0,5" → "0,5,9", and the step below
                // trims it to "5,9".
                section_id="0";
                for (int j = 0; j < indexList.size(); j++) {
                    section_id = section_id+","+sectionModelList.get(indexList.get(j)).getValue();
                }
                // If section_id is still exactly "0", nothing was picked, so no batch request is
                // sent and section_id keeps its "0" marker.
                if (!section_id.equals("0")) {
                    // strip the leading "0," placeholder
                    section_id = section_id.substring(2, section_id.length());
                    // GetBatchApi reads section_id and course_id when it runs, and it clears
                    // indexList before sending so section positions are not read as batch
                    // positions.
                    GetBatchApi api = new GetBatchApi();
                    api.execute();
                }
                break;

            case R.id.multiSpnBatch_schoolAdminAssignTeacherFragment:
                // Batches are joined the same way: positions 1 and 3 with values "12" and "14"
                // give "0,12,14", which is trimmed to "12,14". With nothing picked, batch_id stays
                // "0".
                batch_id="0";
                for (int i = 0; i < indexList.size(); i++) {
                    batch_id = batch_id+","+batchModelList.get(indexList.get(i)).getValue();
                }
                if (!batch_id.equals("0")) {
                    batch_id = batch_id.substring(2, batch_id.length());
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_add_school_admin_grade_section_teacher:
                addValidation();
                break;
            case R.id.tv_remove_school_admin_grade_section_teacher:
                // No adapter exists until a teacher's assignments have been shown, so before then
                // the remove tap is ignored.
                if (aAdapterTeacherGradeSection == null) break;
                // Keeps a reference to the adapter's checked-row list in assigned_teacher_list.
                // This branch sends no request.
                assigned_teacher_list = aAdapterTeacherGradeSection.commonCheckedDataModelList;
                break;
        }
    }

    /**
     * Turns the multi-spinner's per-row flags into positions: {true, false, true} gives indexList
     * [0, 2]. The list is cleared first so earlier choices never linger.
     */
    @Override
    public void onItemsSelected(boolean[] selected) {
        indexList.clear();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                indexList.add(i);
            }
        }
    }

    @Override
    public void deleteTeacherListner(String teacher_grd_sec_id) {
        deleteValidation(teacher_grd_sec_id);
    }
    /**
     * Starts the removal request straight away, with no confirmation step in this method.
     */
    public void deleteValidation(String teacher_grd_sec_id){
        DeleteAssignedStudentApi deleteAssignedStudentApi = new DeleteAssignedStudentApi(teacher_grd_sec_id);
        deleteAssignedStudentApi.execute();
    }
    /**
     * Removes one teacher-to-section assignment by its id. On success it reloads the current
     * teacher's assignments so the row disappears.
     */
    public class DeleteAssignedStudentApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token, teacher_grd_sec_id,modified_by;
        LoginModel loginModel;

        public DeleteAssignedStudentApi(String teacher_grd_sec_id) {
            this.teacher_grd_sec_id = teacher_grd_sec_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is dismissed at the start of onPostExecute, whatever
            // the outcome.
            customProgress.progressDialog(getActivity(), true);

            // Reads the stored session on the UI thread before the background step needs
            // access_token and modified_by.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");

                access_token = loginModel.access_token;
                modified_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();

            JSONObject json = null;

            try {
                // Both ids travel in the URL path and the POST body map is empty. The logged-in
                // user is sent as the modifier.
                json = handler.makeHttpRequest(AppConstant.school_admin_remove_assigned_teacher_url + "/" + teacher_grd_sec_id + "/" + modified_by, "POST", params, access_token);
                Log.d("dashboard response.....", json.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // When the request throws, json stays null. The alert is posted to the UI thread
                // because this runs in the background, and it is skipped if the fragment has
                // already left its activity.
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
                JSONObject jsonobject_apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A reply with no ApiStatus object is taken as an expired login: the stored
                // session is wiped and a finishing alert is shown.
                if (jsonobject_apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String api_status = jsonobject_apiStatus.optString("Status");
                    String api_message = jsonobject_apiStatus.optString("Message");
                    // Status arrives as a string, so success means the exact text "true". Anything
                    // else shows a generic failure toast and leaves the list as it was.
                    if (api_status.equals("true")) {

                        Toast.makeText(getActivity(),"Teacher Deleted",Toast.LENGTH_SHORT).show();
                        // Re-fetches the assignments for teacher_id_spinner so the list reflects
                        // the deletion.
                        SchoolAdminAssignedTeacherApi schoolAdminAssignedTeacherApi = new SchoolAdminAssignedTeacherApi();
                        schoolAdminAssignedTeacherApi.execute();


                    } else {
                        Toast.makeText(getActivity(),"Server Error..Not Deleted",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Checks the choices in the order teacher, class, section, batch and shows an alert only for
     * the first one missing. The add request starts only when all four are set.
     */
    public  void addValidation(){
        // ArrayAdapter item ids equal positions, so id 0 means the "Select Teacher" placeholder is
        // still selected.
        if(spn_assign_teacher.getSelectedItemId() == 0){
            message = "Please select Teacher first!!";
            customAlert.customDoneAlert(getActivity(), message);
        }else if (course_id.equals("0")){
            message = "Please select Class!!";
            customAlert.customDoneAlert(getActivity(), message);
        }
        else if (section_id.equals("0")||section_id.equals("")){
            message = "Please select Section!!";
            customAlert.customDoneAlert(getActivity(), message);
        }
        else if (batch_id.equals("0")||batch_id.equals("")){
            message = "Please select Batch!!";
            customAlert.customDoneAlert(getActivity(), message);
        }
        else {
            // Passes the current joined id lists, for example "5,9" and "12,14", together with the
            // selected teacher's user id.
            SchoolAdminAddAssignedTeacherapi schoolAdminAddAssignedTeacherapi = new SchoolAdminAddAssignedTeacherapi(section_id,batch_id,teacher_id_spinner);
            schoolAdminAddAssignedTeacherapi.execute();
        }

    }

    /**
     * Posts a new assignment of one teacher to the chosen sections and batches. On success it
     * reloads that teacher's assignments.
     */
    public class SchoolAdminAddAssignedTeacherapi extends AsyncTask<Void, Void, JSONObject> {

        String access_token,  created_by, section_ids, teacher_id,batch_ids;
        LoginModel loginModel;

        public SchoolAdminAddAssignedTeacherapi( String section_id,String batch_id,String teacher_id) {
            this.section_ids= section_id;
            this.teacher_id = teacher_id;
            this.batch_ids = batch_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // The stored session supplies the token for the header and the admin's user id,
                // which is sent as CreatedBy.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");

                access_token = loginModel.access_token;
                created_by = loginModel.user_id;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();

            // CreatedBy is the logged-in admin and UserID is the teacher being assigned. The
            // section and batch fields carry the comma-joined id lists.
            params.put("CreatedBy", created_by);
            params.put("UserID", teacher_id);
            params.put("SchoolGradeSectionAssociationID",section_ids);
            params.put("BatchId",batch_ids);

            JSONObject json = null;

            try {
                // The request follows the same failure path as the delete task: json stays null
                // and a timeout alert is posted to the UI thread.
                json = handler.makeHttpRequest(AppConstant.school_admin_add_assign_teacher_url, "POST", params, access_token);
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
                // A missing ApiStatus wipes the session, as in the delete task. A null jsonObject
                // throws here and is swallowed by the catch.
                JSONObject jsonobject_apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonobject_apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String api_status = jsonobject_apiStatus.optString("Status");
                    String api_message = jsonobject_apiStatus.optString("Message");
                    if (api_status.equals("true")) {

                        Toast.makeText(getActivity(),"Teacher Assigned",Toast.LENGTH_SHORT).show();
                        // A fresh task instance is needed for each reload, since an AsyncTask can
                        // be executed only once.
                        SchoolAdminAssignedTeacherApi schoolAdminAssignedTeacherApi = new SchoolAdminAssignedTeacherApi();
                        schoolAdminAssignedTeacherApi.execute();


                    } else {
                        Toast.makeText(getActivity(),"Server Error..Not Added",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the assignments of the teacher in teacher_id_spinner within the session's school and
     * shows them in the RecyclerView.
     */
    public class SchoolAdminAssignedTeacherApi extends AsyncTask<Void,Void,JSONObject> {

        String access_token, school_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // This writes into the fragment's own loginModel field, since this task declares
                // no loginModel of its own.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();

            JSONObject json = null;

            try {
                // teacher_id_spinner is read when the background step runs, so the request uses
                // whichever teacher is selected at that moment.
                json = handler.makeHttpRequest(AppConstant.school_admin_assigned_teacher_url + "/" + teacher_id_spinner + "/" + school_id, "GET", params, access_token);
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
                JSONObject jsonobject_apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonobject_apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String api_status = jsonobject_apiStatus.optString("Status");
                    String api_message = jsonobject_apiStatus.optString("Message");
                    if (api_status.equals("true")) {
                        JSONArray jsonArray_teacher_grd_sec_list = jsonObject.optJSONArray("TeacherGradesectionList");

                        // The list is cleared before refilling, so a reload replaces the rows
                        // instead of appending to them.
                        sectionTeacherListModelList.clear();

                        for (int i = 0; i < jsonArray_teacher_grd_sec_list.length(); i++) {

                            JSONObject object_GradesectionList = jsonArray_teacher_grd_sec_list.optJSONObject(i);

                            // Each row keeps the assignment id from "ID", the teacher's full name,
                            // and the names and ids of its grade, section, batch and association.
                            sectionTeacherListModel = new SchoolAdminAssignToGradeSectionTeacherListModel();
                            sectionTeacherListModel.setAssigned_teacher_id(object_GradesectionList.optString("ID"));
                            sectionTeacherListModel.setFirst_name(object_GradesectionList.optString("FullName"));
                            sectionTeacherListModel.setGrade_name(object_GradesectionList.optString("GradeName"));
                            sectionTeacherListModel.setSection_name(object_GradesectionList.optString("SectionName"));
                            sectionTeacherListModel.setBatch_name(object_GradesectionList.optString("BatchName"));
                            sectionTeacherListModel.setGrade_id(object_GradesectionList.optString("GradeID"));
                            sectionTeacherListModel.setSection_id(object_GradesectionList.optString("SectionID"));
                            sectionTeacherListModel.setBatch_id(object_GradesectionList.optString("BatchId"));
                            sectionTeacherListModel.setSchool_grade_section_association_id(object_GradesectionList.optString("SchoolGradeSectionAssociationID"));
                            sectionTeacherListModelList.add(sectionTeacherListModel);
                        }

                        // With no rows, the existing adapter is only notified of the change.
                        // Otherwise a new adapter and layout manager are attached over the
                        // refilled list.
                        if (jsonArray_teacher_grd_sec_list.length() == 0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                            aAdapterTeacherGradeSection.notifyDataSetChanged();
                        } else {
                            aAdapterTeacherGradeSection = new SchoolAdminTeacherGradeSectionAssignToGradeSectionTeacherListAdapter(sectionTeacherListModelList, deleteAssignedTeacher);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerViewTeacherGradeSection.setLayoutManager(mLayoutManager);
                            recyclerViewTeacherGradeSection.setAdapter(aAdapterTeacherGradeSection);
                        }

                    } else {
                        // A failed status shows the server's own message here, unlike the add and
                        // delete tasks, which show fixed text.
                        Toast.makeText(getActivity(), api_message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the class list and the teacher list for the session's school in one call, and fills
     * both spinners from the reply.
     */
    public class SchoolAdminViewTeacherApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token, school_id, created_by;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");

                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();

            JSONObject json = null;

            try {
                // The GET path carries course_id, section_id, batch_id, the school id and the
                // creator id. When called from initView, the three selection ids are all "0".
                json = handler.makeHttpRequest(AppConstant.school_admin_view_teacher_url + "/" + course_id + "/" + section_id + "/" + batch_id + "/" + school_id + "/" + created_by, "GET", params, access_token);
                // the response carries teacher passwords, so only its size is logged
                Log.d("dashboard response.....", "fields: " + json.length());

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
                JSONObject jsonobject_apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonobject_apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String api_status = jsonobject_apiStatus.optString("Status");
                    String api_message = jsonobject_apiStatus.optString("Message");
                    if (api_status.equals("true")) {
                        JSONArray jsonArray_gradeSectionList = jsonObject.optJSONArray("GradesectionList");
                        JSONArray jsonArray_teacher_list = jsonObject.optJSONArray("Teachers");

                        // Both class lists are rebuilt with a blank placeholder at index 0, so
                        // spinner positions and model indexes stay aligned.
                        course_list.clear();
                        courseModelList.clear();
                        courseModel = new CourseModel();
                        courseModelList.add(courseModel);
                        course_list.add("Select Class");

                        // Each entry supplies Text for display and Value, which the class branch
                        // of onItemSelected later reads as course_id.
                        for (int i = 0; i < jsonArray_gradeSectionList.length(); i++) {

                            JSONObject object_GradesectionList = jsonArray_gradeSectionList.optJSONObject(i);

                            courseModel = new CourseModel();
                            courseModel.setDisable(object_GradesectionList.optString("Disabled"));
                            courseModel.setGroup(object_GradesectionList.optString("Group"));
                            courseModel.setSelected(object_GradesectionList.optString("Selected"));
                            courseModel.setText(object_GradesectionList.optString("Text"));
                            courseModel.setValue(object_GradesectionList.optString("Value"));
                            courseModelList.add(courseModel);
                            course_list.add(object_GradesectionList.optString("Text"));
                        }

                        ArrayAdapter arrayAdapter_gradeSection = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, course_list);
                        spn_course.setAdapter(arrayAdapter_gradeSection);

                        // The teacher lists get the same placeholder at index 0, so a selected
                        // position maps to the right teacher's user id.
                        teacherList.clear();
                        schoolAdminViewTeacherModelList.clear();
                        schoolAdminViewTeachersListModel = new SchoolAdminViewStudentsListModel();
                        schoolAdminViewTeacherModelList.add(schoolAdminViewTeachersListModel);
                        teacherList.add("Select Teacher");

                        for (int i = 0; i < jsonArray_teacher_list.length(); i++) {
                            // getJSONObject throws if an entry is not an object. That ends the
                            // loop through the outer catch, and the teacher spinner is then left
                            // without a new adapter.
                            JSONObject object_TeacherList = jsonArray_teacher_list.getJSONObject(i);

                            schoolAdminViewTeachersListModel = new SchoolAdminViewStudentsListModel();
                            schoolAdminViewTeachersListModel.setFull_name(object_TeacherList.optString("FullName"));
                            schoolAdminViewTeachersListModel.setUser_id(object_TeacherList.optString("UserID"));
                            schoolAdminViewTeachersListModel.setGrade_section(object_TeacherList.optString("GradeSection"));
                            schoolAdminViewTeachersListModel.setCity(object_TeacherList.optString("City"));
                            schoolAdminViewTeachersListModel.setMobile_no(object_TeacherList.optString("MobileNumber"));
                            schoolAdminViewTeachersListModel.setEmail(object_TeacherList.optString("Email"));
                            schoolAdminViewTeachersListModel.setPhoto(object_TeacherList.optString("Photo"));
                            schoolAdminViewTeachersListModel.setGender(object_TeacherList.optString("Gender"));
                            schoolAdminViewTeachersListModel.setStreet_add1(object_TeacherList.optString("StreedAddress1"));
                            schoolAdminViewTeachersListModel.setSteet_add2(object_TeacherList.optString("StreedAddress2"));
                            schoolAdminViewTeachersListModel.setDistict(object_TeacherList.optString("District"));
                            schoolAdminViewTeachersListModel.setSsn(object_TeacherList.optString("SSN"));
                            schoolAdminViewTeachersListModel.setPhone(object_TeacherList.optString("Phone"));
                            schoolAdminViewTeachersListModel.setBlood_grp(object_TeacherList.optString("BloodGroup"));
                            schoolAdminViewTeachersListModel.setDob(object_TeacherList.optString("DOB"));
                            schoolAdminViewTeachersListModel.setBirth_place(object_TeacherList.optString("BirthPlace"));
                            schoolAdminViewTeachersListModel.setLanguage(object_TeacherList.optString("Language"));
                            schoolAdminViewTeachersListModel.setReligion(object_TeacherList.optString("Religion"));
                            schoolAdminViewTeachersListModel.setEmerg_cont(object_TeacherList.optString("EmergencyContactNumber"));
                            schoolAdminViewTeachersListModel.setPassport_no(object_TeacherList.optString("PassportNumber"));
                            schoolAdminViewTeachersListModel.setLogin_name(object_TeacherList.optString("LoginName"));
                            schoolAdminViewTeachersListModel.setNationality(object_TeacherList.optString("Nationality"));
                            schoolAdminViewTeachersListModel.setDoj(object_TeacherList.optString("DOJ"));
                            schoolAdminViewTeachersListModel.setDoa(object_TeacherList.optString("DOA"));
                            schoolAdminViewTeachersListModel.setAdmission_no(object_TeacherList.optString("AdmissionNumber"));
                            schoolAdminViewTeachersListModel.setCurriculum_year(object_TeacherList.optString("CurriculumYear"));
                            schoolAdminViewTeachersListModel.setReg_no(object_TeacherList.optString("RegistrationNumber"));
                            schoolAdminViewTeachersListModel.setFee_paid(object_TeacherList.optString("FeesPaid"));
                            schoolAdminViewTeachersListModel.setPassword(object_TeacherList.optString("Password"));
                            schoolAdminViewTeachersListModel.setIs_deleted(object_TeacherList.optString("IsDeleted"));
                            schoolAdminViewTeachersListModel.setIs_active(object_TeacherList.optString("IsActive"));
                            schoolAdminViewTeachersListModel.setStudent_associated_no(object_TeacherList.optString("StudentAssociationNumber"));
                            schoolAdminViewTeachersListModel.setF_name(object_TeacherList.optString("FirstName"));
                            schoolAdminViewTeachersListModel.setM_name(object_TeacherList.optString("MiddleName"));
                            schoolAdminViewTeachersListModel.setL_name(object_TeacherList.optString("LastName"));
                            schoolAdminViewTeacherModelList.add(schoolAdminViewTeachersListModel);
                            // The display label joins FirstName and LastName with a space, rather
                            // than using the FullName value stored in the model.
                            teacherList.add(object_TeacherList.optString("FirstName") + " " + object_TeacherList.optString("LastName"));
                        }

                        // An empty teacher list still installs an adapter, so the spinner shows
                        // only "Select Teacher".
                        if (jsonArray_teacher_list.length() == 0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        ArrayAdapter arrayAdapter_teacher = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, teacherList);
                        spn_assign_teacher.setAdapter(arrayAdapter_teacher);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the batches for the chosen class and sections and puts them in the batch
     * multi-spinner.
     */
    public class GetBatchApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token,user_id;

        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");

                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
            // Clears the shared position list before the request goes out, so positions picked in
            // the section spinner are not treated as batch picks.
            indexList.clear();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            // The POST body sends SectionID as the comma-joined section ids, for example "5,9",
            // along with the class id and the session user.
            params.put("UserID", user_id);
            params.put("SectionID", section_id);
            params.put("GradeID",course_id);

            JSONObject json = null;

            try {
                json = handler.makeHttpRequest(AppConstant.school_admin_batch_url, "POST", params, access_token);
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
                JSONObject jsonobject_apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonobject_apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    // getString is used here, so a missing Status or Message throws JSONException
                    // and the batch list is left unchanged.
                    String api_status = jsonobject_apiStatus.getString("Status");
                    String api_message = jsonobject_apiStatus.getString("Message");

                    if (api_status.equals("true")) {
                        JSONArray jsonArray_batch = jsonObject.optJSONArray("BatchList");

                        // No placeholder row is added, so batch position i maps directly to
                        // batchModelList index i when batch_id is built.
                        batchModelList.clear();
                        batch_list.clear();
                        for (int i = 0; i < jsonArray_batch.length(); i++) {
                            JSONObject object_Batch_list = jsonArray_batch.optJSONObject(i);

                            batchModel = new CourseModel();
                            batchModel.setDisable(object_Batch_list.optString("Disabled"));
                            batchModel.setGroup(object_Batch_list.optString("Group"));
                            batchModel.setSelected(object_Batch_list.optString("Selected"));
                            batchModel.setText(object_Batch_list.optString("Text"));
                            batchModel.setValue(object_Batch_list.optString("Value"));
                            batchModelList.add(batchModel);
                            batch_list.add(object_Batch_list.optString("Text"));
                        }

                        // The fragment is passed as the listener, so batch choices arrive in
                        // onItemsSelected and fill indexList for the batch branch.
                        spn_batch.setItems(batch_list, getString(R.string.select_batch), multiSpinner);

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
     * Loads the sections of course_id and fills the section multi-spinner. Its choices build
     * section_id, which then drives the batch request.
     */
    public class GetSectionApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token,user_id;

        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");

                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();

            JSONObject json = null;

            try {
                // The class id and session user id go in the path of a GET with an empty parameter
                // map.
                json = handler.makeHttpRequest(AppConstant.school_admin_section_url + "/" + course_id + "/" + user_id, "GET", params, access_token);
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
                JSONObject jsonobject_apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonobject_apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    // getString throws if Status or Message is missing, and the catch leaves the
                    // section list as it was.
                    String api_status = jsonobject_apiStatus.getString("Status");
                    String api_message = jsonobject_apiStatus.getString("Message");

                    if (api_status.equals("true")) {
                        JSONArray jsonArray_section = jsonObject.optJSONArray("SectionList");

                        // As with batches, there is no placeholder, so section position i maps
                        // directly to sectionModelList index i.
                        sectionModelList.clear();
                        section_list.clear();
                        for (int i = 0; i < jsonArray_section.length(); i++) {
                            JSONObject object_Section_list = jsonArray_section.optJSONObject(i);

                            sectionModel = new CourseModel();
                            sectionModel.setDisable(object_Section_list.optString("Disabled"));
                            sectionModel.setGroup(object_Section_list.optString("Group"));
                            sectionModel.setSelected(object_Section_list.optString("Selected"));
                            sectionModel.setText(object_Section_list.optString("Text"));
                            sectionModel.setValue(object_Section_list.optString("Value"));
                            sectionModelList.add(sectionModel);
                            section_list.add(object_Section_list.optString("Text"));
                        }

                        // The hint comes from R.string.select_section, and the fragment is the
                        // listener, so section choices land in indexList.
                        spn_section.setItems(section_list, getString(R.string.select_section), multiSpinner);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
