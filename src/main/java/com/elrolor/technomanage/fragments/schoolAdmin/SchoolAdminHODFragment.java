/*
 * Lets a school admin assign a head of department (HOD) to a subject and shows the existing
 * assignments. initView wires up the views and starts AssignHODApi. That task does one GET and
 * fills the subject spinner, the HOD spinner and the assignment list from the response. The
 * spinner callbacks store the chosen subject_id, status and hod_id. The save click runs
 * validation, which starts AddSubjectHODApi with those values. After a successful POST it reloads
 * through AssignHODApi. A row reported back by the adapter through assignedSubjectListner is
 * copied into the three spinners, so its values can be edited and saved again.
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

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminTeacherAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignedSubjectModel;
import com.elrolor.technomanage.model.student.CourseModel;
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
 * The fragment serves as the adapter's row callback, the click listener for the save text and the
 * one selection listener for all three spinners.
 */
public class SchoolAdminHODFragment extends Fragment implements SchoolAdminTeacherAdapter.GetAssignedSubject, View.OnClickListener, AdapterView.OnItemSelectedListener {

    View view;

    /**
     * Spinner
     */
    Spinner spn_subject, spn_status, spn_teacher;

    /**
     * TextView
     */
    TextView tv_save, tv_reset;

    /**
     * RecyclerView
     */
    RecyclerView list_hod;

    /**
     * List
     */
    List<SchoolAdminAssignedSubjectModel> assignedSubjectModelList;
    /**
     * Each list has an empty CourseModel at index 0, matching the spinner's "Select ..."
     * placeholder, so a spinner position can be used directly as an index into its model list.
     */
    List<CourseModel> subjectModelList, teacherModelList;
    List<CourseModel> departmentList;
    /**
     * These hold the display strings given to the spinner adapters and stay in step with the model
     * lists above, placeholder included.
     */
    List<String> subject_list, teacher_list, department_list;
    List<Integer> indexList;

    /**
     * Model
     *
     */
    SchoolAdminAssignedSubjectModel assignedSubjectModel;
    CourseModel subjectModel, teacherModel, departmentModel;

    /**
     * Adapter
     */
    SchoolAdminTeacherAdapter teacherAdapter;

    /**
     * JsonObject Handler
     */
    JsonObjectHandler handler;

    /**
     * Custom Alert
     */
    CustomAlert customAlert;

    /**
     * Custom Progress Dialog
     */
    CustomProgress customProgress;

    /**
     * Login Session
     */

    LoginSession loginSession;

    /**
     * Listener
     */
    SchoolAdminTeacherAdapter.GetAssignedSubject assignedSubject;


    /**
     * Others
     */
    String message;
    /**
     * Written only by onItemSelected and read by validation when building the save request.
     */
    String status, subject_id, hod_id;
    /**
     * Sent as the first path segment of the GET in AssignHODApi and never changed here.
     */
    String subject_code = "0";
    String update_subject_id, update_teachers_name;
    boolean select_update[];

    /**
     * initView reads the view field, so it has to run after the inflate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_hod, container, false);

        initView();
        return view;
    }

    /**
     * Initializes views, listeners and lists, then loads the HOD assignments
     */

    public void initView() {
        spn_subject = (Spinner) view.findViewById(R.id.spn_subject_schoolAdminHODFragment);
        spn_status = (Spinner) view.findViewById(R.id.spn_status_schoolAdminHODFragment);
        spn_teacher = (Spinner) view.findViewById(R.id.spn_hod_schoolAdminHODFragment);
        tv_save = (TextView) view.findViewById(R.id.tv_save_SchoolAdminHODFragment);
        tv_reset = (TextView) view.findViewById(R.id.tv_cancel_schoolAdminHODFragment);
        list_hod = (RecyclerView) view.findViewById(R.id.list_schoolAdminHODFragment);

        tv_save.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        // One listener serves all three spinners; onItemSelected tells them apart by view id.
        spn_status.setOnItemSelectedListener(this);
        spn_subject.setOnItemSelectedListener(this);
        spn_teacher.setOnItemSelectedListener(this);

        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();

        assignedSubjectModelList = new ArrayList<>();
        subjectModelList = new ArrayList<>();
        teacherModelList = new ArrayList<>();
        subject_list = new ArrayList<>();
        teacher_list = new ArrayList<>();
        indexList = new ArrayList<>();
        departmentList = new ArrayList<>();
        department_list = new ArrayList<>();

        // Passed to every SchoolAdminTeacherAdapter built in AssignHODApi, so rows can call back
        // into assignedSubjectListner.
        assignedSubject = this;

        // The spinners and the list stay empty until this task's onPostExecute fills them.
        new AssignHODApi().execute();

    }

    /**
     * Refresh data
     */
    public void refresh(){

    }

    /**
     * Method to check all validations
     */
    public void validation(){
        // ArrayAdapter uses the position as the item id, so 0 means the "Select Subject"
        // placeholder is still chosen.
        if (spn_subject.getSelectedItemId() == 0){
            message = "Please select Department!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }else if (hod_id == null || hod_id.equals("0") || hod_id.equals("")){
            message = "Please select Teachers!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }else if (spn_subject.getSelectedItemId() == 0){
            message = "Please select Subject!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }else {
            // The values are captured now, so changing the spinners while the request is in flight
            // does not alter it.
            new AddSubjectHODApi(subject_id,hod_id,status).execute();
        }
    }

    /**
     * Both loops run to the end without breaking, so the last match wins. Example: a row with
     * subject id "12" whose Value sits at position 3 calls setSelection(3). The HOD is matched by
     * display name, the row's FullName against each Text, not by id.
     */
    @Override
    public void assignedSubjectListner(SchoolAdminAssignedSubjectModel schoolAdSubject) {
        for (int i=0; i<subjectModelList.size(); i++){
            if (schoolAdSubject.getSubject_id().equals(subjectModelList.get(i).getValue())){
                spn_subject.setSelection(i);
            }
        }
        // Follows the same mapping as onItemSelected: position 0 means "true", so any other
        // IsActive value selects position 1 ("false").
        if (schoolAdSubject.getIs_active().equals("true")){
            spn_status.setSelection(0);
        }else {
            spn_status.setSelection(1);
        }
        for (int i=0; i<teacherModelList.size(); i++){
            if (schoolAdSubject.getTeachers().equals(teacherModelList.get(i).getText())){
                spn_teacher.setSelection(i);
            }
        }
    }

    /***
     * GetHODSubjectAssign/{SubjectCode}/{UserId}
     */

    public class AssignHODApi extends AsyncTask<Void, Void, JSONObject >{
        LoginModel loginModel;
        String access_token, created_by, school_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //show loading..
            customProgress.progressDialog(getActivity(), true);

            // Session values are read here on the UI thread, before doInBackground needs them for
            // the URL and the token.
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
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = null;
            try {
                // The URL is the base address plus "/" + subject_code + "/" + user id. For
                // example, with user_id "57" it ends in "/0/57".
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_hod_assign_url + "/" + subject_code + "/" + created_by, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                // On failure the alert is posted to the UI thread while the fragment is still
                // attached, and null is returned.
                // onPostExecute then throws on the null and lands in its generic catch, after the
                // progress dialog is hidden.
                e.printStackTrace();
                //show alert on UI thread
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
            //hide loading..
            customProgress.progressDialog(getActivity(), false);
            //handling API Response
            JSONObject jsonObjApiStatus;
            try {
                // A response without ApiStatus is treated as an expired session: the stored login
                // is cleared and a finishing alert is shown.
                jsonObjApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonObjApiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");

                } else {
                    // Status is compared as the string "true", so a missing or different value
                    // goes to the toast branch.
                    final String stat = jsonObjApiStatus.getString("Status");
                    String msg = jsonObjApiStatus.getString("Message");

                    if (stat.equals("true")){
                        JSONArray subject = jsonObject.optJSONArray("SubjectList");
                        JSONArray hod = jsonObject.optJSONArray("HODLists");
                        jsonObject.optJSONArray("DepartmentList");
                        JSONArray assign = jsonObject.optJSONArray("SubjectAssignList");

                        // Every list is cleared first, so a reload after a save replaces entries
                        // instead of appending to them.
                        subjectModelList.clear();
                        teacher_list.clear();
                        teacherModelList.clear();
                        subject_list.clear();
                        assignedSubjectModelList.clear();
                        departmentList.clear();
                        department_list.clear();

                        // Placeholder entries are added first. With three subjects, subject_list
                        // has four strings, and spinner position 2 maps to
                        // subjectModelList.get(2), the second subject.
                        subjectModel = new CourseModel();
                        teacherModel = new CourseModel();

                        subjectModelList.add(subjectModel);
                        subject_list.add("Select Subject");

                        teacherModelList.add(teacherModel);
                        teacher_list.add("Select HOD");

                        // If SubjectList is absent, optJSONArray returns null and this length call
                        // throws. The generic catch below swallows it, and the later spinners and
                        // the list are left unbuilt.
                        for (int i=0; i<subject.length(); i++){
                            JSONObject object = subject.optJSONObject(i);
                            subjectModel = new CourseModel();
                            subjectModel.setDisable(object.optString("Disabled"));
                            subjectModel.setGroup(object.optString("Group"));
                            subjectModel.setSelected(object.optString("Selected"));
                            subjectModel.setText(object.optString("Text"));
                            subjectModel.setValue(object.optString("Value"));

                            subjectModelList.add(subjectModel);
                            subject_list.add(object.optString("Text"));
                        }
                        // A new adapter is set on each load, which replaces the old entries in the
                        // spinner.
                        ArrayAdapter<String> sub = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text,
                                R.id.tv_spn_text, subject_list);
                        spn_subject.setAdapter(sub);

                        for (int i=0; i<hod.length(); i++){
                            JSONObject object = hod.optJSONObject(i);
                            teacherModel = new CourseModel();
                            teacherModel.setDisable(object.optString("Disabled"));
                            teacherModel.setGroup(object.optString("Group"));
                            teacherModel.setSelected(object.optString("Selected"));
                            teacherModel.setText(object.optString("Text"));
                            teacherModel.setValue(object.optString("Value"));

                            teacherModelList.add(teacherModel);
                            teacher_list.add(object.optString("Text"));

                        }
                        ArrayAdapter<String> teacher = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text,
                                R.id.tv_spn_text, teacher_list);
                        spn_teacher.setAdapter(teacher);

                        // FullName is stored as the teacher name; assignedSubjectListner later
                        // matches it against the HOD spinner's Text values.
                        for (int i=0; i<assign.length(); i++){
                            JSONObject object = assign.optJSONObject(i);
                            assignedSubjectModel = new SchoolAdminAssignedSubjectModel();
                            assignedSubjectModel.setSubject_id(object.optString("SubjectId"));
                            assignedSubjectModel.setSubject_code(object.optString("SubjectCode"));
                            assignedSubjectModel.setSubject_name(object.optString("SubjectName"));
                            assignedSubjectModel.setCreated_by(object.optString("CreatedBy"));
                            assignedSubjectModel.setCreated_date(object.optString("CreatedDate"));
                            assignedSubjectModel.setIs_active(object.optString("IsActive"));
                            assignedSubjectModel.setTeachers(object.optString("FullName"));
                            assignedSubjectModel.setSchool_id(object.optString("SchoolID"));

                            assignedSubjectModelList.add(assignedSubjectModel);

                        }

                        // The adapter gets the fragment as its callback, so a row can push its
                        // values back into the spinners.
                        teacherAdapter = new SchoolAdminTeacherAdapter(getActivity(),
                                assignedSubjectModelList, assignedSubject);
                        final LinearLayoutManager layoutManager =
                                new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        list_hod.setLayoutManager(layoutManager);
                        list_hod.setAdapter(teacherAdapter);




                    }else {
                        // When the server reports failure, its own Message is shown instead of the
                        // list being rebuilt.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * Add Subject HOD Assign
     */

    public class AddSubjectHODApi extends AsyncTask<Void, Void, JSONObject>{
        LoginModel loginModel;
        String access_token, created_by, school_id;
        String subject_Id, teacher_Ids, is_active;

        public AddSubjectHODApi(String subject_Id, String teacher_Ids, String is_active){
            this.subject_Id = subject_Id;
            this.teacher_Ids = teacher_Ids;
            this.is_active = is_active;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //show loading..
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
            HashMap<String, String> params = new HashMap<String, String>();
            // Only the subject, HOD and active flag come from the form. CreatedBy and SchoolID
            // come from the session read in onPreExecute.
            params.put("SubjectId", subject_Id);
            params.put("HOD", teacher_Ids);
            params.put("CreatedBy", created_by);
            params.put("IsActive", is_active);
            params.put("SchoolID", school_id);

            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_add_hod_assign_url, "POST", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                // Failure is handled as in AssignHODApi: the alert is posted if the fragment is
                // still attached, and null is returned.
                e.printStackTrace();
                //show alert on UI thread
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
            //hide loading..
            customProgress.progressDialog(getActivity(), false);
            //handling API Response
            JSONObject jsonObjApiStatus;
            try {
                jsonObjApiStatus = jsonObject.optJSONObject("ApiStatus");
                // The same expired-session rule as the load applies: a missing ApiStatus clears
                // the stored login.
                if(jsonObjApiStatus == null){
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);

                }else{
                    final String stat = jsonObjApiStatus.getString("Status");
                    String msg = jsonObjApiStatus.getString("Message");

                    if (stat.equals("true")){
                        Toast.makeText(getActivity(), "Data saved Successfully", Toast.LENGTH_SHORT).show();
                        // The reload rebuilds the spinners and the list, so the new assignment
                        // appears and the form goes back to its placeholders.
                        new AssignHODApi().execute();
                    }else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the save text does anything here; other clicks that reach this listener are
        // ignored.
        if (v.getId() == R.id.tv_save_SchoolAdminHODFragment){
            validation();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's view id tells which of the three spinners changed.
        switch (parent.getId()){
            case R.id.spn_subject_schoolAdminHODFragment:
                // Picking the placeholder leaves subject_id at its previous value rather than
                // clearing it.
                if (position != 0){
                    subject_id = subjectModelList.get(position).getValue();
                }
            break;

            case R.id.spn_status_schoolAdminHODFragment:
                // Position 0 stands for active. This pairs with assignedSubjectListner, which
                // selects 0 when IsActive is "true".
                if (position == 0){
                    status = "true";
                }else {
                    status = "false";
                }
                break;

            case R.id.spn_hod_schoolAdminHODFragment:
                // The placeholder position clears hod_id, so it only ever holds a Value from the
                // loaded HOD list or null.
                if (position != 0){
                    hod_id = teacherModelList.get(position).getValue();
                }else {
                    hod_id = null;
                }
                break;
        }
    }

    /**
     * With nothing selected, the previous subject_id, status and hod_id stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
