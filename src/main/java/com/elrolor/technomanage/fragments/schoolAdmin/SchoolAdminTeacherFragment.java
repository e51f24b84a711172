/*
 * Lets a school admin assign a subject to one or more teachers of a department with an active or
 * inactive status, and lists the existing assignments. initView starts AssignSubjectApi, which
 * loads the subject and department choices and the assignment rows. Choosing a department starts
 * DepartmentTeacherApi, which fills the teacher multi-select. The selection callbacks write shared
 * fields (department_id, subject_id, status, teacher_ids, indexList); validation reads them before
 * starting AddSubjectTeacherApi, and that task reloads through AssignSubjectApi on success.
 * Tapping a row feeds the spinners back through assignedSubjectListner.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.app.Activity;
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
import com.elrolor.technomanage.utils.MultiSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for clicks, multi-select changes, row taps and all four
 * spinners, so onItemSelected tells the spinners apart by view id.
 */
public class SchoolAdminTeacherFragment extends Fragment implements View.OnClickListener, MultiSpinner.MultiSpinnerListener, SchoolAdminTeacherAdapter.GetAssignedSubject, AdapterView.OnItemSelectedListener {
    View view;
    Spinner spn_department, spn_status, spn_subject;
    MultiSpinner spn_teacher;
    TextView tv_save, tv_reset;

    JsonObjectHandler handler;
    CustomAlert customAlert;
    CustomProgress customProgress;
    LoginSession loginSession;

    List<SchoolAdminAssignedSubjectModel> assignedSubjectModelList;
    /**
     * Each model list runs in parallel with a label list: index i of subjectModelList holds the id
     * for label i of subject_list, and the same holds for the teacher and department pairs.
     * Subjects and departments keep a placeholder at index 0; teachers have none.
     */
    List<CourseModel> subjectModelList, teacherModelList, departmentList;
    SchoolAdminTeacherAdapter teacherAdapter;
    List<String> teacher_list, subject_list, department_list;
    /**
     * Positions in teacherModelList of the checked teachers, filled by onItemsSelected or by a row
     * tap.
     */
    List<Integer> indexList;
    /**
     * teacher_ids is a comma-separated list of teacher values, and "0" means none are chosen.
     * status holds "true" or "false" as text.
     */
    String teacher_ids, status, subject_id, department_id, update_subject_id, update_teachers_name, message;
    SchoolAdminAssignedSubjectModel assignedSubjectModel;
    CourseModel subjectModel, teacherModel, departmentModel;
    SchoolAdminTeacherAdapter.GetAssignedSubject assignedSubject;
    /**
     * Check flags built from a tapped row, one per loaded teacher.
     */
    boolean[] select_update;
    RecyclerView list_teacher;
    MultiSpinner.MultiSpinnerListener multiSpinnerListener;
    /**
     * Starts as "0" and becomes the code of the last tapped row. It is sent in the
     * AssignSubjectApi URL path and in the save request.
     */
    String subject_code = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_school_admin_teacher, container, false);

        initView();
        return view;
    }

    /**
     * Binds views and registers listeners, then creates the helpers and empty lists.
     * AssignSubjectApi runs last because its callbacks fill these lists.
     */
    public void initView() {
        spn_department = (Spinner) view.findViewById(R.id.spn_department_schoolAdminTeacherFragment);
        spn_subject = (Spinner) view.findViewById(R.id.spn_subject_schoolAdminTeacherFragment);
        spn_status = (Spinner) view.findViewById(R.id.spn_status_schoolAdminTeacherFragment);
        spn_teacher = (MultiSpinner) view.findViewById(R.id.spn_teacher_schoolAdminTeacherFragment);
        tv_save = (TextView) view.findViewById(R.id.tv_save_SchoolAdminTeacherFragment);
        tv_reset = (TextView) view.findViewById(R.id.tv_cancel_schoolAdminTeacherFragment);
        list_teacher = (RecyclerView) view.findViewById(R.id.list_schoolAdminTeacherFragment);

        tv_save.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        spn_department.setOnItemSelectedListener(this);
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
        // Kept in fields because inside the inner AsyncTask classes `this` refers to the task, not
        // to the fragment.
        multiSpinnerListener = this;
        assignedSubject = this;
        new AssignSubjectApi().execute();
    }

    public void validation() {
        // ArrayAdapter uses the position as the item id, so id 0 means the "Select Department"
        // placeholder is still showing.
        if (spn_department.getSelectedItemId() == 0) {
            message = "Please select Department!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else if (teacher_ids == null || teacher_ids.equals("0") || teacher_ids.equals("")) {
            message = "Please select Teachers!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else if (spn_subject.getSelectedItemId() == 0) {
            message = "Please select Subject!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        } else {
            // Passes the current subject, teachers and status. The department and subject code are
            // read from fields when the task runs.
            new AddSubjectTeacherApi(subject_id, teacher_ids, status).execute();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the save view has a case here.
        switch (view.getId()) {
            case R.id.tv_save_SchoolAdminTeacherFragment:
                validation();
                break;
        }
    }

    public void refresh() {

    }

    /**
     * Turns the checked flags into a list of positions. For example, [false, true, true] gives
     * indexList [1, 2].
     */
    @Override
    public void onItemsSelected(boolean[] selected) {
        indexList.clear();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                indexList.add(Integer.valueOf(i));
            }
        }
    }

    /**
     * Called by the adapter when a row is tapped. It copies that assignment into status,
     * subject_code and update_subject_id, then moves the spinners to match. Any IsActive value
     * other than "true" is treated as "false".
     */
    @Override
    public void assignedSubjectListner(SchoolAdminAssignedSubjectModel model) {
        if (model.getIs_active().equals("true")) {
            status = "true";
        } else {
            status = "false";
        }
        subject_code = model.getSubject_code();
        update_subject_id = model.getSubject_id();

        update_teachers_name = model.getTeachers();

        // Status spinner position 0 means active and position 1 means inactive, the same mapping
        // onItemSelected uses.
        if (status.equals("true")) {
            spn_status.setSelection(0);
        } else {
            spn_status.setSelection(1);
        }

        // Selects the subject whose value equals the row's subject id. If none matches, the
        // current selection stays.
        for (int i = 0; i < subjectModelList.size(); i++) {
            if (update_subject_id.equals(subjectModelList.get(i).getValue())) {
                spn_subject.setSelection(i);
            }
        }

        indexList = new ArrayList<Integer>();
        indexList.clear();
        // Sized to the teachers of the department loaded last. If no department has loaded
        // teachers yet, the array is empty and nothing is checked.
        select_update = new boolean[teacherModelList.size()];
        for (int i = 0; i < teacherModelList.size(); i++) {
            // Uses a substring match on the row's teacher text. With text "T1, T2", the label "T2"
            // is checked.
            if (update_teachers_name.contains(teacher_list.get(i))) {
                select_update[i] = true;
                indexList.add(i);
            } else {
                select_update[i] = false;
            }
        }
        // Hands the labels and flags to the multi-spinner so it shows the row's teachers as
        // checked.
        spn_teacher.updateChecked(teacher_list, select_update);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spn_department_schoolAdminTeacherFragment:
                // Position 0 is the placeholder. Choosing it keeps the previous department_id and
                // does not reload teachers.
                if (position != 0) {
                    department_id = departmentList.get(position).getValue();
                    // Every real department choice reloads the teacher lists for that department.
                    new DepartmentTeacherApi().execute();

                }
                break;

            case R.id.spn_status_schoolAdminTeacherFragment:
                if (position == 0) {
                    status = "true";
                } else {
                    status = "false";
                }
                break;

            case R.id.spn_subject_schoolAdminTeacherFragment:
                if (position != 0) {
                    subject_id = subjectModelList.get(position).getValue();
                }
                break;

            case R.id.spn_teacher_schoolAdminTeacherFragment:
                // Starts from "0" so each id can be appended after a comma. For example, checked
                // positions whose values are 5 and 9 build "0,5,9", and the substring below turns
                // it into "5,9". With nothing checked it stays "0", which validation rejects.
                teacher_ids = "0";
                // With no teachers loaded, stale positions are dropped so the loop cannot index an
                // empty list.
                if (teacherModelList.size() == 0) {
                    indexList.clear();
                }
                for (int i = 0; i < indexList.size(); i++) {
                    teacher_ids += ("," + teacherModelList.get(indexList.get(i)).getValue());
                }
                // strip the leading "0," placeholder
                if (!teacher_ids.equals("0")) {
                    teacher_ids = teacher_ids.substring(2, teacher_ids.length());
                }
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads the subject list, the department list and the assigned-subject rows in one GET, then
     * rebuilds both spinners and the list.
     */
    public class AssignSubjectApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String created_by, school_id, access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is hidden at the start of onPostExecute.
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // Reads the token, user id and school id from the stored login for use in the
                // request.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();

            JSONObject jsonObject = null;
            try {
                // Path order is subject_code, school_id, created_by. The params map stays empty
                // for this GET.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_teacher_assign_url + "/" + subject_code + "/" + school_id + "/" + created_by, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs on a worker thread, so the alert is posted to the UI thread.
                // The null check skips it when the fragment has no activity.
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            // null on failure. The first call in onPostExecute then throws, the generic catch
            // absorbs it, and the lists stay as they were.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {
                // A response with no ApiStatus object counts as an expired session. The stored
                // login is cleared and a finishing alert is shown.
                JSONObject status = jsonObject.optJSONObject("ApiStatus");

                if (status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status_value = status.getString("Status");
                    status.getString("Message");

                    // The status is compared as the text "true", not as a JSON boolean.
                    if (status_value.equals("true")) {
                        JSONArray subjectList = jsonObject.optJSONArray("SubjectList");
                        JSONArray departmentListArray = jsonObject.optJSONArray("DepartmentList");
                        JSONArray subjectAssignedList = jsonObject.optJSONArray("SubjectAssignList");
                        // The lists are cleared before refilling so a reload after saving does not
                        // duplicate entries.
                        subjectModelList.clear();
                        subject_list.clear();
                        assignedSubjectModelList.clear();
                        departmentList.clear();
                        department_list.clear();

                        // Adding one placeholder to both the model and label lists keeps them
                        // aligned, so spinner position p maps to model p.
                        subjectModel = new CourseModel();
                        departmentModel = new CourseModel();
                        subjectModelList.add(subjectModel);
                        subject_list.add("Select Subject");
                        departmentList.add(departmentModel);
                        department_list.add("Select Department");

                        for (int i = 0; i < subjectList.length(); i++) {
                            JSONObject object = subjectList.optJSONObject(i);
                            subjectModel = new CourseModel();
                            subjectModel.setDisable(object.optString("Disabled"));
                            subjectModel.setGroup(object.optString("Group"));
                            subjectModel.setSelected(object.optString("Selected"));
                            subjectModel.setText(object.optString("Text"));
                            subjectModel.setValue(object.optString("Value"));
                            subjectModelList.add(subjectModel);
                            subject_list.add(object.optString("Text"));

                        }
                        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, subject_list);
                        // AbsSpinner.setAdapter returns the selection to position 0, the
                        // placeholder, which onItemSelected ignores.
                        spn_subject.setAdapter(subjectAdapter);

                        for (int i = 0; i < departmentListArray.length(); i++) {
                            JSONObject object = departmentListArray.optJSONObject(i);
                            departmentModel = new CourseModel();
                            departmentModel.setDisable(object.optString("Disabled"));
                            departmentModel.setGroup(object.optString("Group"));
                            departmentModel.setSelected(object.optString("Selected"));
                            departmentModel.setText(object.optString("Text"));
                            departmentModel.setValue(object.optString("Value"));
                            departmentList.add(departmentModel);
                            department_list.add(object.optString("Text"));
                        }
                        ArrayAdapter<String> departmentAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, department_list);
                        spn_department.setAdapter(departmentAdapter);

                        for (int i = 0; i < subjectAssignedList.length(); i++) {
                            JSONObject object = subjectAssignedList.optJSONObject(i);
                            assignedSubjectModel = new SchoolAdminAssignedSubjectModel();
                            assignedSubjectModel.setSubject_id(object.optString("SubjectId"));
                            assignedSubjectModel.setSubject_code(object.optString("SubjectCode"));
                            assignedSubjectModel.setSubject_name(object.optString("SubjectName"));
                            assignedSubjectModel.setCreated_by(object.optString("CreatedBy"));
                            assignedSubjectModel.setCreated_date(object.optString("CreatedDate"));
                            assignedSubjectModel.setIs_active(object.optString("IsActive"));
                            assignedSubjectModel.setTeachers(object.optString("Teacher"));
                            assignedSubjectModel.setSchool_id(object.optString("SchoolID"));
                            assignedSubjectModelList.add(assignedSubjectModel);

                        }
                        // The adapter receives the fragment as its callback, so a row tap reaches
                        // assignedSubjectListner.
                        teacherAdapter = new SchoolAdminTeacherAdapter(getActivity(), assignedSubjectModelList, assignedSubject);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        list_teacher.setLayoutManager(layoutManager);
                        list_teacher.setAdapter(teacherAdapter);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // it is fetch teacher list as per Department ID

    public class DepartmentTeacherApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String created_by, school_id, access_token;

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
            HashMap<String, String> params = new HashMap<>();

            JSONObject jsonObject = null;
            try {
                // department_id is read when the background step runs, so it uses the latest
                // department chosen.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_department_teacher_url + "/" + department_id + "/" + school_id, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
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
                JSONObject status = jsonObject.optJSONObject("ApiStatus");

                if (status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status_value = status.getString("Status");
                    status.getString("Message");

                    if (status_value.equals("true")) {
                        JSONArray teacherList = jsonObject.optJSONArray("TeacherList");
                        // Both teacher lists are cleared together and get no placeholder, so a
                        // checked position maps straight to teacherModelList.
                        teacher_list.clear();
                        teacherModelList.clear();

                        for (int i = 0; i < teacherList.length(); i++) {
                            JSONObject object = teacherList.optJSONObject(i);
                            teacherModel = new CourseModel();
                            teacherModel.setDisable(object.optString("Disabled"));
                            teacherModel.setGroup(object.optString("Group"));
                            teacherModel.setSelected(object.optString("Selected"));
                            teacherModel.setText(object.optString("Text"));
                            teacherModel.setValue(object.optString("Value"));
                            teacherModelList.add(teacherModel);
                            teacher_list.add(object.optString("Text"));
                        }

                        // The fragment is passed as the listener, so later check changes come back
                        // through onItemsSelected.
                        spn_teacher.setItems(teacher_list, getString(R.string.teacher_select), multiSpinnerListener);


                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    // here we will add Subject to Teacher
    public class AddSubjectTeacherApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String subject_Id, teacher_Ids, is_active;
        String created_by, school_id, access_token;

        /**
         * Takes the subject, teachers and status as they were when save was tapped.
         */
        public AddSubjectTeacherApi(String subject_Id, String teacher_Ids, String is_active) {
            this.subject_Id = subject_Id;
            this.teacher_Ids = teacher_Ids;
            this.is_active = is_active;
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
                school_id = loginModel.school_id;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("DepartmentId", department_id);
            params.put("SubjectId", subject_Id);
            // The comma list built in onItemSelected, for example "5,9".
            params.put("UserIds", teacher_Ids);
            params.put("CreatedBy", created_by);
            params.put("IsActive", is_active);
            params.put("SchoolID", school_id);
            // "0" unless a row was tapped earlier, in which case it is that row's code.
            params.put("SubjectCode", subject_code);

            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_add_teacher_assign_url, "POST", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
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
                JSONObject status = jsonObject.optJSONObject("ApiStatus");

                // As in the load task, a missing ApiStatus clears the stored login and closes with
                // an alert.
                if (status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = ("Your session has Expired!!");
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status_value = status.getString("Status");
                    // This local variable shadows the field, so the server's message goes only
                    // into the failure toast.
                    String message = status.getString("Message");

                    if (status_value.equals("true")) {
                        Toast.makeText(getActivity(), "Data saved Successfully", Toast.LENGTH_SHORT).show();
                        // Reloads so the new assignment appears in the list.
                        new AssignSubjectApi().execute();
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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
