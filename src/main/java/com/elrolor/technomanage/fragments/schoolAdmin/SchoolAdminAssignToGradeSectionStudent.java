/*
 * Moves students into and out of a class, section and batch: three chained spinners pick the
 * target, and two lists show students not yet assigned and students already assigned.
 * SchoolAdminAssignedStudentApi fills both lists and the class spinner; it runs once from
 * initView, again on each search, and again after a successful add or remove. Picking a class runs
 * GetSectionApi, and picking a section runs GetBatchApi; each choice is kept in the course_id,
 * section_id and batch_id fields that later requests read. The add and remove buttons take the
 * lists held by the current adapters, join their ids with commas and send them through
 * SchoolAdminAddAssignedStudentapi or DeleteAssignedStudentApi. Every task reads the stored login
 * session in onPreExecute and treats a reply without an ApiStatus object as an expired session.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter;
import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminStudentAssignToGradeSectionStudentListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignToGradeSectionStudentListModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAdminAssignToGradeSectionStudent extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener {

    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be
     * assigned before initView runs.
     */
    View view;
    private RecyclerView recyclerViewStudent;
    private RecyclerView recyclerViewAssignedStudent;
    /**
     * Created in initView; each task reads the stored "login_session" through it, and an
     * expired-session reply stores null under that key.
     */
    LoginSession loginSession;

    Button btn_add,btn_remove;
    CustomAlert customAlert;
    CustomProgress customProgress;
    /**
     * Shared alert text, written both on the main thread and from runnables posted by the
     * background tasks; several onPostExecute methods declare a local of the same name that hides
     * it.
     */
    String message;

    /**
     * Assigned in SchoolAdminAssignedStudentApi.onPreExecute; addValidation reads user_id from it.
     * The other tasks declare their own loginModel field, which hides this one, so only that first
     * task updates it.
     */
    LoginModel loginModel;
    JsonObjectHandler handler;

    SchoolAdminViewStudentsListModel schoolAdminViewStudentsListModel;
    List<SchoolAdminViewStudentsListModel> schoolAdminViewStudentsListModelList;
    private SchoolAdminStudentAssignToGradeSectionStudentListAdapter aAdapterStudent;

    SchoolAdminAssignToGradeSectionStudentListModel assignToGradeSectionStudentListModel;
    List<SchoolAdminAssignToGradeSectionStudentListModel> assignToGradeSectionStudentListModelList;
    private SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter aAdapterAssignedStudent;

    /**
     * Backing models for the three spinners, one list per spinner, each with a blank model at
     * index 0 for the placeholder row.
     */
    CourseModel courseModel,batchModel,sectionModel;
    List<CourseModel> courseModelList,batchModelList, sectionModelList;

    Spinner spn_grade,spn_batch,spn_section;
    /**
     * Texts shown in the spinners; course_list, section_list and batch_list stay index for index
     * with courseModelList, sectionModelList and batchModelList.
     */
    List<String> grade_section_list, course_list, section_list,batch_list;

    /**
     * Replaced on every add or remove click with the list held by the matching adapter, then read
     * by addValidation or deleteValidation.
     */
    List<CommonCheckedDataModel> student_list,assigned_student_list;


    TextView tv_search,tv_reset;

    /**
     * These ids start as "0", so the first load from initView puts "0" for section and batch into
     * its URL. Only onItemSelected changes them, and only for a non-placeholder row.
     */
    String course_id="0";
    String section_id="0";
    String batch_id="0";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_school_admin_assign_to_grade_section_student, container, false);
        // initView reads the view field, so it has to run after the inflate above.
        initView();
        return view;
    }

    /**
     * Wires views and listeners, creates the lists, and starts the first load. The lists must
     * exist before that load, because its onPostExecute clears and refills them.
     */
    public void initView(){
        recyclerViewStudent = (RecyclerView) view.findViewById(R.id.list_student_heading_school_admin_grade_section_student);
        recyclerViewAssignedStudent = (RecyclerView) view.findViewById(R.id.list_assigned_students_fragement_school_admin_assign_to_grade_section_student);

        spn_grade = (Spinner)view.findViewById(R.id.spin_grade_schoolAdminAssignToGradeSectionFragment);
        btn_add = (Button)view.findViewById(R.id.btn_add_school_admin_grade_section_student);
        btn_remove = (Button)view.findViewById(R.id.btn_remove_school_admin_grade_section_student);
        spn_batch = (Spinner)view.findViewById(R.id.spn_batch_schoolAdminAssignGradeSectionStudent);
        spn_section = (Spinner) view.findViewById(R.id.spn_section_schoolAdminAssignGradeSectionStudent);

        tv_search= (TextView)view.findViewById(R.id.tv_search_schoolAdminAssignGradeSectionStudent);
        tv_reset = (TextView) view.findViewById(R.id.tv_reset_schoolAdminAssignGradeSectionStudent);

        // All three spinners share one listener; onItemSelected tells them apart by view id.
        spn_grade.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_batch.setOnItemSelectedListener(this);

        btn_add.setOnClickListener(this);
        btn_remove.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        schoolAdminViewStudentsListModelList = new ArrayList<>();
        course_list = new ArrayList<>();
        courseModelList = new ArrayList<>();
        sectionModelList = new ArrayList<>();
        section_list = new ArrayList<>();
        batchModelList = new ArrayList<>();
        batch_list = new ArrayList<>();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();

        schoolAdminViewStudentsListModelList = new ArrayList<>();
        grade_section_list = new ArrayList<>();
        assignToGradeSectionStudentListModelList = new ArrayList<>();
        student_list = new ArrayList<>();


        // AsyncTask.execute runs onPreExecute at once on this thread, so loginModel is already set
        // when initView returns. The request itself uses the default "0" section and batch ids.
        new SchoolAdminAssignedStudentApi().execute();
    }

    /**
     * Drives the cascade: a class choice reloads sections, a section choice reloads batches, and a
     * batch choice only records its id. Each reload replaces the next spinner's adapter, which
     * puts that spinner back on its placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId())
        {
            case R.id.spin_grade_schoolAdminAssignToGradeSectionFragment:
                // Position 0 is the placeholder, backed by a blank model. Example: GradeList with
                // two entries gives course_list ["..select class..", A, B] and courseModelList
                // [blank, A, B]; choosing position 2 reads B's Value.
                if(i!=0) {
                    course_id = courseModelList.get(i).getValue();
                    // GetSectionApi reads course_id when it runs, so it must be set before this
                    // call.
                    new GetSectionApi().execute();
                }
                break;

            case R.id.spn_section_schoolAdminAssignGradeSectionStudent:
                if(i!=0) {
                    // Same placeholder rule as the class spinner; section_id is read by
                    // GetBatchApi, by the search request and by the add request.
                    section_id = sectionModelList.get(i).getValue();
                    new GetBatchApi().execute();
                }
                break;

            case R.id.spn_batch_schoolAdminAssignGradeSectionStudent:
                if(i!=0) {
                    // batch_id is sent by the search request and read by
                    // SchoolAdminAddAssignedStudentapi when that task runs.
                    batch_id = batchModelList.get(i).getValue();
                }
                break;


        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View view) {
        // Add and remove capture the adapters' current lists before validating. Search goes
        // through the same three-spinner check as add.
        switch (view.getId())
        {
            case R.id.btn_add_school_admin_grade_section_student:
                // This reads the list the adapter holds at the moment of the click.
                // aAdapterStudent is set on every successful load, so it is still null if no load
                // has succeeded yet.
                student_list = aAdapterStudent != null ? aAdapterStudent.commonCheckedDataModelList : new ArrayList<CommonCheckedDataModel>();
                addValidation();
                break;

            case R.id.btn_remove_school_admin_grade_section_student:
                // aAdapterAssignedStudent is set on every successful load, including one with no
                // assigned students, so it is still null if no load has succeeded yet.
                assigned_student_list = aAdapterAssignedStudent != null ? aAdapterAssignedStudent.commonCheckedDataModelList : new ArrayList<CommonCheckedDataModel>();
                deleteValidation();
                break;

            case R.id.tv_search_schoolAdminAssignGradeSectionStudent:
                searchValidation();
                break;

        }
    }

    /**
     * Checks the spinners in order class, section, batch and toasts the first one still on its
     * placeholder. It then requires a non-empty student list, builds the id list and starts the
     * add request.
     */
    public void addValidation() {
        // An ArrayAdapter's item id equals its position, so an id of 0 means the placeholder row
        // is selected.
        if (spn_grade.getSelectedItemId() != 0) {
            if (spn_section.getSelectedItemId() != 0) {
                if (spn_batch.getSelectedItemId() != 0) {

                    if (student_list.size() == 0) {
                        message = "Please select atleast one student!!";
                        customAlert.customDoneAlert(getActivity(), message);
                    } else {
                        // loginModel was filled by SchoolAdminAssignedStudentApi.onPreExecute,
                        // which ran in initView before any click was possible.
                        String user_id = loginModel.user_id;
                        String student_id_csv = null;
                        String ids = "";

                        // comma-separated list of the selected student ids
                        for (int i = 0; i < student_list.size(); i++) {
                            // Every pass prepends a comma. Example with student ids 5 and 9: ids
                            // becomes ",5" and then ",5,9".
                            ids = ids + "," + student_list.get(i).getStudent_id();
                            // Dropping the first character removes the leading comma, giving "5"
                            // and then "5,9". The value is recomputed each pass, so it holds the
                            // full list once the loop ends. An empty list never reaches here
                            // because of the size check above.
                            student_id_csv = ids.substring(1, ids.length());
                        }

                        // section_id is copied into the task now, but batch_id is read from the
                        // fragment field only when the task runs in the background.
                        new SchoolAdminAddAssignedStudentapi(student_id_csv, user_id, section_id).execute();
                    }

                } else {
                    Toast.makeText(getActivity(), "Please select batch first", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please select section first", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please select class first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike addValidation, this does not check the spinners. It only requires at least one entry
     * in the assigned list before sending the grade-section ids.
     */
    public void deleteValidation() {
        if (assigned_student_list.size() == 0) {
            message = "Please chkStudent atleast one assigned Student!!";
            customAlert.customDoneAlert(getActivity(), message);
        } else {
            String student_grd_sec_id = "";
            String ids = "";

            for (int i = 0; i < assigned_student_list.size(); i++) {
                // Same comma join as in addValidation: grade-section ids 12 and 30 give ",12,30"
                // and then "12,30".
                ids = ids + "," + assigned_student_list.get(i).getStudent_grad_section_id();
                student_grd_sec_id = ids.substring(1, ids.length());
            }

            // The joined ids go into the URL path of the remove request, not into its parameters.
            new DeleteAssignedStudentApi(student_grd_sec_id).execute();
        }
    }

    /**
     * Fetches assigned students, unassigned students and the class list in one GET, then rebuilds
     * both recycler views and the class spinner. As an inner class it reads the fragment's id
     * fields, adapters and views directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class SchoolAdminAssignedStudentApi extends AsyncTask<Void, Void,JSONObject> {
        String access_token, school_id, created_by;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog is called with true here and with false at the start of
            // onPostExecute, which runs whether or not the request succeeded.
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // These values sit in this task's fields and are read later on the background
                // thread. created_by is the logged-in user's id.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id=loginModel.school_id;
                created_by=loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... strings) {
            HashMap<String, String> params = new HashMap<>();
            JSONObject  jsonObject = null;
            try {
                // The path order is section, batch, school, user. section_id and batch_id are read
                // here on the background thread, so they reflect the spinners at the moment the
                // task runs.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_assigned_student_url+"/"+section_id+"/"+batch_id+"/"+school_id+"/"+created_by, "GET", params,access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                // jsonObject stays null when the request throws, and the alert is posted to the
                // main thread only if the fragment still has an activity.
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
            // A null result from a failed request makes the next line throw; the catch at the end
            // swallows it, so the timeout alert is all the user sees.
            customProgress.progressDialog(getActivity(),false);
            try {
                // A reply without an ApiStatus object is handled as an expired session.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if(apiStatus == null)
                {
                    // Stores null under "login_session" before showing the expiry alert through
                    // customFinishAlert.
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else
                {
                    String status = apiStatus.optString("Status");
                    String apiMessage = apiStatus.optString("Message");

                    // Status is compared as text, so only the exact string "true" counts as
                    // success. Any other value leaves the lists and spinners as they were and
                    // shows the server's message.
                    if(status.equals("true")) {
                        JSONArray studentAssignedJsonArray = jsonObject.optJSONArray("AssignedStudent"); //AssignedStudent
                        // Cleared before refilling so that repeated loads do not stack rows.
                        assignToGradeSectionStudentListModelList.clear();

                        for(int i=0;i<studentAssignedJsonArray.length();i++)
                        {
                            JSONObject jsonObjectStudent = studentAssignedJsonArray.optJSONObject(i);
                            assignToGradeSectionStudentListModel = new SchoolAdminAssignToGradeSectionStudentListModel();

                            // Each assigned row keeps StudentGradeSectionID as its grade-section
                            // id, together with the student's full name.
                            assignToGradeSectionStudentListModel.setGrade_section_id(jsonObjectStudent.optString("StudentGradeSectionID"));
                            assignToGradeSectionStudentListModel.setStudent_name(jsonObjectStudent.optString("FullName"));

                            assignToGradeSectionStudentListModelList.add(assignToGradeSectionStudentListModel);
                        }

                        // Both branches build the same adapter and layout manager; the empty case
                        // adds only a toast. A new adapter is made on every load, so onClick
                        // always reads the list of the latest one.
                        if(studentAssignedJsonArray.length() == 0)
                        {
                            Toast.makeText(getActivity(), "Assigned student not found", Toast.LENGTH_SHORT).show();
                            aAdapterAssignedStudent = new SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter(assignToGradeSectionStudentListModelList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
                            recyclerViewAssignedStudent.setLayoutManager(layoutManager);
                            recyclerViewAssignedStudent.setAdapter(aAdapterAssignedStudent);
                        }
                        else
                        {
                            aAdapterAssignedStudent = new SchoolAdminAssignedStudentAssignToGradeSectionStudentListAdapter(assignToGradeSectionStudentListModelList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
                            recyclerViewAssignedStudent.setLayoutManager(layoutManager);
                            recyclerViewAssignedStudent.setAdapter(aAdapterAssignedStudent);
                        }


                        // optJSONArray returns null for a missing key, and the loops below would
                        // then throw into the outer catch, leaving the rest of the screen as it
                        // was.
                        JSONArray gradeJsonArray =jsonObject.optJSONArray("GradeList");
                        JSONArray notAssignedStudentJsonArray = jsonObject.optJSONArray("NotAssignedStudent");

                        course_list.clear();
                        courseModelList.clear();
                        // The blank model at index 0 matches the "..select class.." text added
                        // next, so list positions stay aligned with spinner positions.
                        courseModel = new CourseModel();
                        courseModelList.add(courseModel);

                        course_list.add("..select class..");

                        for(int i=0;i<gradeJsonArray.length();i++) {
                            JSONObject jsonObjectCourse  =  gradeJsonArray.optJSONObject(i);
                            courseModel = new CourseModel();

                            courseModel.setDisable(jsonObjectCourse.optString("Disabled"));
                            courseModel.setGroup(jsonObjectCourse.optString("Group"));
                            courseModel.setSelected(jsonObjectCourse.optString("Selected"));
                            courseModel.setText(jsonObjectCourse.optString("Text"));
                            courseModel.setValue(jsonObjectCourse.optString("Value"));

                            courseModelList.add(courseModel);

                            course_list.add(jsonObjectCourse.optString("Text"));
                        }

                        // Same clear-then-fill pattern for students not yet in any section.
                        schoolAdminViewStudentsListModelList.clear();
                        for (int i = 0; i < notAssignedStudentJsonArray.length(); i++) {

                            // getJSONObject throws for a non-object entry, which stops this loop
                            // and skips the adapter and spinner updates below.
                            JSONObject studentObject = notAssignedStudentJsonArray.getJSONObject(i);
                            schoolAdminViewStudentsListModel = new SchoolAdminViewStudentsListModel();

                            schoolAdminViewStudentsListModel.setFull_name(studentObject.optString("FullName"));
                            schoolAdminViewStudentsListModel.setUser_id(studentObject.optString("UserID"));

                            schoolAdminViewStudentsListModelList.add(schoolAdminViewStudentsListModel);
                        }

                        if(notAssignedStudentJsonArray.length() == 0)
                        {
                            Toast.makeText(getActivity(), "Not assigned student not found", Toast.LENGTH_SHORT).show();
                            // The empty case still installs an adapter, so aAdapterStudent is
                            // non-null after any successful load.
                            aAdapterStudent = new SchoolAdminStudentAssignToGradeSectionStudentListAdapter(schoolAdminViewStudentsListModelList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
                            recyclerViewStudent.setLayoutManager(layoutManager);
                            recyclerViewStudent.setAdapter(aAdapterStudent);
                        } else
                            {
                            aAdapterStudent = new SchoolAdminStudentAssignToGradeSectionStudentListAdapter(schoolAdminViewStudentsListModelList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
                            recyclerViewStudent.setLayoutManager(layoutManager);
                            recyclerViewStudent.setAdapter(aAdapterStudent);
                        }
                        // A fresh adapter starts at position 0, the placeholder. With the section
                        // and batch spinners also reset below, the user has to pick all three
                        // again before another add or search.
                        ArrayAdapter aaCourse = new ArrayAdapter<>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, course_list);
                        spn_grade.setAdapter(aaCourse);
                        spn_section.setSelection(0);
                        spn_batch.setSelection(0);
                    } else {
                        // A status other than "true" shows the server's Message text and changes
                        // nothing on screen.
                        Toast.makeText(getActivity(), apiMessage, Toast.LENGTH_SHORT).show();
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
     * Loads the sections of the chosen class into the section spinner. It starts from
     * onItemSelected after a class is picked.
     */
    public class GetSectionApi extends AsyncTask<Void, Void,JSONObject> {
        String user_id,access_token;
        /**
         * This field hides the fragment's loginModel, so this task does not change the value
         * addValidation reads.
         */
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... strings) {
            HashMap<String, String> params = new HashMap<>();
            JSONObject  jsonObject = null;
            try {
                // course_id and user_id go into the URL path; the parameter map is sent empty.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_section_url+"/"+course_id+"/"+user_id, "GET", params,access_token);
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
            customProgress.progressDialog(getActivity(),false);
            try {
                // As in the other tasks, a null result throws and is swallowed by the catch below,
                // and a missing ApiStatus clears the session.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if(apiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                }
                else
                {
                    // getString throws when Status or Message is missing; that JSONException is
                    // caught below and nothing is shown.
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    // A status other than "true" leaves the section spinner as it was, with no
                    // message.
                    if(status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("SectionList");
                        sectionModelList.clear();
                        section_list.clear();

                        section_list.add("..select section..");
                        // Blank model at index 0 for the "..select section.." placeholder, keeping
                        // sectionModelList aligned with section_list.
                        sectionModel = new CourseModel();
                        sectionModelList.add(sectionModel);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject sectionObject = jsonArray.optJSONObject(i);
                            sectionModel = new CourseModel();

                            sectionModel.setDisable(sectionObject.optString("Disabled"));
                            sectionModel.setGroup(sectionObject.optString("Group"));
                            sectionModel.setSelected(sectionObject.optString("Selected"));
                            sectionModel.setText(sectionObject.optString("Text"));
                            sectionModel.setValue(sectionObject.optString("Value"));

                            sectionModelList.add(sectionModel);

                            section_list.add(sectionObject.optString("Text"));
                        }
                        // Replacing the adapter resets the section spinner to its placeholder; the
                        // batch spinner keeps its old list until a section is chosen.
                        ArrayAdapter aa = new ArrayAdapter<>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, section_list);
                        spn_section.setAdapter(aa);
                    }
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the batches of the chosen class and section into the batch spinner. It starts from
     * onItemSelected after a section is picked.
     */
    public class GetBatchApi extends AsyncTask<Void, Void,JSONObject> {
        String user_id;
        String access_token;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... strings) {
            HashMap<String, String> params = new HashMap<>();
            // Unlike the section request, this one posts its values as named parameters.
            // section_id and course_id are read here on the background thread.
            params.put("UserID",user_id);
            params.put("SectionID",section_id);
            params.put("GradeID",course_id);

            JSONObject  jsonObject = null;
            try {
                // The access token from the session is passed alongside the parameters for every
                // request.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_batch_url, "POST", params,access_token);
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
                if(apiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                }
                else
                {
                    // Same getString behaviour as in GetSectionApi: a missing Status or Message
                    // ends in the JSONException catch.
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    if (status.equals("true"))
                    {
                        JSONArray jsonArray = jsonObject.optJSONArray("BatchList");
                        batchModelList.clear();
                        batch_list.clear();

                        batch_list.add("..select batch..");
                        // Blank model at index 0 for the "..select batch.." placeholder, so
                        // batchModelList.get(i) matches spinner position i.
                        batchModel = new CourseModel();
                        batchModelList.add(batchModel);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject batchObject = jsonArray.optJSONObject(i);
                            batchModel = new CourseModel();

                            batchModel.setDisable(batchObject.optString("Disabled"));
                            batchModel.setGroup(batchObject.optString("Group"));
                            batchModel.setSelected(batchObject.optString("Selected"));
                            batchModel.setText(batchObject.optString("Text"));
                            batchModel.setValue(batchObject.optString("Value"));

                            batchModelList.add(batchModel);

                            batch_list.add(batchObject.optString("Text"));

                        }
                        // A new adapter puts the batch spinner on its placeholder, so batch_id
                        // keeps its earlier value until a real batch is picked.
                        ArrayAdapter aa = new ArrayAdapter<>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, batch_list);
                        spn_batch.setAdapter(aa);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same ordered checks as addValidation; when all three spinners have a real choice it
     * reloads the lists for the current section_id and batch_id.
     */
    public void searchValidation()
    {

        if (spn_grade.getSelectedItemId() != 0) {
            if (spn_section.getSelectedItemId() != 0) {
                if (spn_batch.getSelectedItemId() != 0) {

                    // Reloading also rebuilds the class spinner and resets all three spinners to
                    // their placeholders.
                    new SchoolAdminAssignedStudentApi().execute();

                } else {
                    Toast.makeText(getActivity(), "Please select batch first", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please select section first", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please select class first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the given grade-section rows and then reloads the lists. The comma-joined ids arrive
     * through the constructor.
     */
    public class DeleteAssignedStudentApi extends AsyncTask<Void, Void,JSONObject> {
        String student_grd_sec_id,modified_by,access_token;
        LoginModel loginModel;

        /**
         * The argument is the comma-joined string from deleteValidation, for example "12,30".
         */
        public DeleteAssignedStudentApi(String student_grd_sec_id) {
            this.student_grd_sec_id = student_grd_sec_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                // modified_by is the logged-in user's id and becomes the last path segment of the
                // request.
                modified_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... strings) {
            HashMap<String, String> params = new HashMap<>();
            JSONObject  jsonObject = null;
            try {
                // Both the ids and the modifier go into the URL path; the parameter map is sent
                // empty.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_remove_assigned_student_url + "/" + student_grd_sec_id+"/"+modified_by, "POST", params,access_token);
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
            customProgress.progressDialog(getActivity(),false);
            try {

                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if(apiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else
                {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    // Only the exact string "true" counts as success; the server's Message text is
                    // not shown on either branch.
                    if (status.equals("true"))
                    {
                        Toast.makeText(getActivity(), "Student Deleted", Toast.LENGTH_SHORT).show();
                        // The reload uses the current section_id and batch_id, so both lists show
                        // the state after removal.
                        new SchoolAdminAssignedStudentApi().execute();
                    }
                    else
                    {
                        // Any other status gives this fixed text, and the lists stay as they were.
                        Toast.makeText(getActivity(),"Server Error..Not Deleted", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the selected student ids for the chosen section and batch, then reloads both lists
     * when the server reports success.
     */
    @SuppressLint("StaticFieldLeak")
    public class SchoolAdminAddAssignedStudentapi extends AsyncTask<Void, Void,JSONObject> {

        /**
         * section_id and created_by come from the constructor and hide the fragment fields of the
         * same names; school_id and access_token come from the session in onPreExecute.
         */
        String section_id,student_id_csv, access_token, created_by, school_id;
        LoginModel loginModel;

        /**
         * Argument order is csv, creator, section, matching the call in addValidation.
         */
        public SchoolAdminAddAssignedStudentapi(String student_id_csv, String created_by, String section_id) {
            this.student_id_csv=student_id_csv;
            this.section_id=section_id;
            this.created_by=created_by;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                // created_by is not read here; it keeps the value passed to the constructor.
                school_id = loginModel.school_id;
            }

        }

        @Override
        protected JSONObject doInBackground(Void... strings) {

            HashMap<String, String> params = new HashMap<>();
            // UserID carries the comma-joined student ids, and SchoolGradeSectionAssociationID
            // carries the section id chosen in the spinner.
            params.put("CreatedBy", created_by);
            params.put("UserID", student_id_csv);
            params.put("SchoolGradeSectionAssociationID", section_id);
            params.put("SchoolID", school_id);
            // batch_id is the fragment's field read at run time, not a value captured when the
            // task was made.
            params.put("BatchId", batch_id);


            JSONObject  jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_add_assigned_student_url, "POST", params,access_token);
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
            customProgress.progressDialog(getActivity(),false);
            try {

                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if(apiStatus == null)
                {
                    loginSession.setPreferences(getActivity(), "login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else
                {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    // A status other than "true" shows a fixed text instead of the server's
                    // Message, and nothing is reloaded.
                    if (status.equals("true"))
                    {
                        Toast.makeText(getActivity(), "Students Assigned", Toast.LENGTH_SHORT).show();
                        // After a successful add the reload moves the added students from the
                        // unassigned list to the assigned list, and resets the spinners to their
                        // placeholders.
                        new SchoolAdminAssignedStudentApi().execute();
                    } else
                    {
                        Toast.makeText(getActivity(), "Server Error..Not Added", Toast.LENGTH_SHORT).show();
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
