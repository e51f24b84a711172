/*
 * Loads the signed-in teacher's recipient data (teachers, students and grade-sections) from a GET
 * endpoint keyed by school and user ID, shows them in two RecyclerViews and a spinner, and posts a
 * typed message to the chosen recipients. Control starts in onCreateView, which calls init, which
 * starts StudentTeacherGradeSectionListApi; the send button then runs validation, teacherList,
 * studentList and finally TeacherAddNotificationApi. The select-all checkboxes and the two list
 * methods share the all_*_id and all_*_id_csv string fields, which the POST task reads when it
 * runs. The list adapters exist only after the load finishes with a non-empty list, so every path
 * that touches them first checks the list size.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminSendNotificationStudentListAdapter;
import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminSendNotificationTeacherListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherSendNotificationStudentList;
import com.elrolor.technomanage.model.Teacher.TeacherSendNotificationTeacherList;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for both select-all checkboxes and the send button, so
 * onCheckedChanged and onClick dispatch on the view ID.
 */
public class TeacherSendNotificationFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    View view;
    EditText edt_msg;
    TextView tv_no_student,tv_no_teacher;
    Button btn_send;
    List<String> gradeSectionList;
    Spinner grade_section;
    RecyclerView recyclerView_student,recyclerView_teacher;
    SchoolAdminSendNotificationTeacherListAdapter schoolAdminSendNotificationTeacherListAdapter;
    SchoolAdminSendNotificationStudentListAdapter schoolAdminSendNotificationStudentListAdapter;
    CustomAlert customAlert;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;
    String message;
    List<TeacherSendNotificationStudentList> teacherSendNotificationStudentList;
    List<TeacherSendNotificationTeacherList> teacherSendNotificationTeacherList;
    TeacherSendNotificationStudentList studentModel;
    TeacherSendNotificationTeacherList teacherModel;
    ConnectionDetector detector;
    CheckBox chk_all_student,chk_all_teacher;
    /**
     * all_teacher_id accumulates IDs with a leading comma, such as ",7,9", while
     * all_teacher_id_csv holds the same text without that comma, such as "7,9"; an empty
     * all_teacher_id is read later as "select-all not used".
     */
    String all_teacher_id="";
    String all_teacher_id_csv="";
    String all_student_id="";
    String all_student_id_csv="";
    /**
     * These two lists are taken from the adapters at send time and hold the rows picked one by one
     * in the lists.
     */
    List<CommonCheckedDataModel> commonCheckedTeacherList;
    List<CommonCheckedDataModel> commonCheckedStudentList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_teacher_send_notification,container,false);

        // init looks up children through the view field, so it must run after the inflate above.
        init();

        return view;
    }

    private void init() {
        tv_no_student = view.findViewById(R.id.tv_no_student);
        edt_msg = view.findViewById(R.id.edt_send_message_teacherSendNotificationFragment);
        btn_send = view.findViewById(R.id.btn_send_teacherSendNotificationFragment);
        tv_no_teacher = view.findViewById(R.id.tv_no_teacher);
        chk_all_student = view.findViewById(R.id.chk_all__student_teacherSendNotificationFragment);
        chk_all_teacher = view.findViewById(R.id.chk_all__teacher_teacherSendNotificationFragment);

        recyclerView_teacher = view.findViewById(R.id.list_teacher_send_notification_teacher_name);
        recyclerView_student = view.findViewById(R.id.list_teacher_send_notification_student_name);
        chk_all_student.setOnCheckedChangeListener(this);
        chk_all_teacher.setOnCheckedChangeListener(this);
        btn_send.setOnClickListener(this);
        detector = new ConnectionDetector(getActivity());
        teacherSendNotificationTeacherList = new ArrayList<>();
        teacherSendNotificationStudentList = new ArrayList<>();
        customAlert = new CustomAlert();
        customProgress =new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        grade_section = view.findViewById(R.id.spin_teacher_send_notification);
        // The load task is started here, so the lists and spinner stay empty until its
        // onPostExecute runs.
        new StudentTeacherGradeSectionListApi().execute();
    }


    /**
     * Fetches teachers, students and grades in one GET, then fills both model lists and the
     * spinner on the main thread.
     */
    public class StudentTeacherGradeSectionListApi extends AsyncTask<Void, Void, JSONObject>{
        String access_token,user_id,school_id,add_parameter;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession!=null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id = loginModel.school_id;
                // The path suffix is school then user, so school 12 and user 34 give "/12/34"
                // after the base URL.
                add_parameter="/"+school_id+"/"+user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            JSONObject json = null;
            try {
                json = handler.makeHttpRequest(AppConstant.teacher_studentlist_teacherlist+add_parameter, "GET", params,access_token);
                // If the request returns null, toString throws, and the catch below shows the
                // timeout alert.
                Log.d("dashboard response.....",json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the main thread, so the alert is posted with
                // runOnUiThread, and only while the fragment is still attached to an activity.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            return json;
        }

        @Override
        protected void onPostExecute(final JSONObject json) {
                super.onPostExecute(json);
                // The progress dialog is closed before parsing, so it closes whether or not the
                // response can be read.
                customProgress.progressDialog(getActivity(), false);
                try {
                    JSONObject status_json =json.optJSONObject("ApiStatus");
                    // A response with no ApiStatus object is treated as an expired session: the
                    // stored login is cleared and a finishing alert is shown.
                    if(status_json==null){
                        loginSession.setPreferences(getActivity(),"login_session",null);
                        customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                    }else {
                        String status = status_json.getString("Status");
                        String msg = status_json.getString("Message");
                        // Status is compared as the text "true", not as a JSON boolean.
                        if (status.equals("true")) {
                            gradeSectionList = new ArrayList<>();
                            JSONArray teacher_list = json.optJSONArray("Teacher");
                            JSONArray student_list = json.optJSONArray("Student");
                            JSONArray grade_list = json.optJSONArray("Grade");
                            // Clearing before refilling keeps a second load from duplicating rows;
                            // the adapters keep a reference to these same list objects.
                            teacherSendNotificationTeacherList.clear();
                            for (int i = 0; i < teacher_list.length(); i++) {
                                final JSONObject jsonObject = teacher_list.getJSONObject(i);
                                teacherModel = new TeacherSendNotificationTeacherList();
                                // The display name joins first and last name with a space, so
                                // "Ana" and "Ruiz" give "Ana Ruiz"; the middle name is stored
                                // separately and not included.
                                teacherModel.setTeacher_name(jsonObject.optString("FirstName") + " " + jsonObject.optString("LastName"));
                                teacherModel.setCity(jsonObject.optString("City"));
                                teacherModel.setEmail(jsonObject.optString("Email"));
                                teacherModel.setF_name(jsonObject.optString("FirstName"));
                                teacherModel.setGrade_section(jsonObject.optString("GradeSection"));
                                teacherModel.setL_name(jsonObject.optString("LastName"));
                                teacherModel.setM_name(jsonObject.optString("MiddleName"));
                                teacherModel.setMobile_no(jsonObject.optString("MobileNumber"));
                                teacherModel.setPhoto(jsonObject.optString("Photo"));
                                teacherModel.setUser_id(jsonObject.optString("UserID"));
                                // Every row starts unchecked, so a reload drops any earlier
                                // selection in the models.
                                teacherModel.setChecked(false);
                                teacherSendNotificationTeacherList.add(teacherModel);
                            }
                            teacherSendNotificationStudentList.clear();
                            for (int i = 0; i < student_list.length(); i++) {

                                final JSONObject jsonObject = student_list.getJSONObject(i);
                                studentModel = new TeacherSendNotificationStudentList();
                                studentModel.setStudent_name(jsonObject.optString("FullName"));
                                studentModel.setGrade_section(jsonObject.optString("GradeSection"));
                                studentModel.setUser_id(jsonObject.optString("UserID"));
                                studentModel.setCity(jsonObject.optString("City"));
                                studentModel.setMobile_no(jsonObject.optString("MobileNumber"));
                                studentModel.setEmail(jsonObject.optString("Email"));
                                studentModel.setPhoto(jsonObject.optString("Photo"));
                                studentModel.setChecked(false);
                                teacherSendNotificationStudentList.add(studentModel);
                            }
                            // "Grade" is the first entry, so spinner position 0 is this label and
                            // grade i from the response sits at position i + 1.
                            gradeSectionList.add("Grade");
                            for (int i = 0; i < grade_list.length(); i++) {
                                gradeSectionList.add(grade_list.optString(i));
                            }
                            // The adapters are created here, only for non-empty lists, so later
                            // select-all and send logic depends on this having run.
                            teacher(teacherSendNotificationTeacherList);
                            student(teacherSendNotificationStudentList);
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, gradeSectionList);
                            grade_section.setAdapter(adapter);

                        } else {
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

    /**
     * With no teachers, only the empty label is shown and no adapter is created, so
     * schoolAdminSendNotificationTeacherListAdapter stays null; the callers check the list size
     * before using it.
     */
    private void teacher(List<TeacherSendNotificationTeacherList> sendNotificationTeacherLists) {
        if(sendNotificationTeacherLists.size()==0){
           tv_no_teacher.setVisibility(View.VISIBLE);
        }else {
            schoolAdminSendNotificationTeacherListAdapter = new SchoolAdminSendNotificationTeacherListAdapter(sendNotificationTeacherLists);
            // Teachers are laid out in a two-column grid; students use a single vertical list
            // below.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView_teacher.setLayoutManager(layoutManager);
            recyclerView_teacher.setAdapter(schoolAdminSendNotificationTeacherListAdapter);
        }
    }
    private void student(List<TeacherSendNotificationStudentList> sendNotificationStudentLists) {
        if(sendNotificationStudentLists.size()==0){
            tv_no_student.setVisibility(View.VISIBLE);
        }else {
            schoolAdminSendNotificationStudentListAdapter = new SchoolAdminSendNotificationStudentListAdapter(sendNotificationStudentLists);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView_student.setLayoutManager(layoutManager);
            recyclerView_student.setAdapter(schoolAdminSendNotificationStudentListAdapter);
        }
    }

    /**
     * The check compares with the empty string exactly, so a message of only spaces passes on to
     * teacherList.
     */
    public void validation(){
        if (edt_msg.getText().toString().equals("")){
            Toast.makeText(getActivity(),"Please put a message",Toast.LENGTH_SHORT).show();
        }else {
            teacherList();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.chk_all__student_teacherSendNotificationFragment:
                {
                allStudentChecked(b);
                }
                break;
            case R.id.chk_all__teacher_teacherSendNotificationFragment:
                {
                allTeacherChecked(b);
               }
                break;
        }
    }
    /**
     * Checking sets every teacher model as checked and appends each ID to all_teacher_id,
     * rebuilding the CSV on each pass; unchecking clears both strings.
     */
    public void allTeacherChecked(boolean b){
        if(b){
            for( int i = 0; i < teacherSendNotificationTeacherList.size(); i++)
            {
                teacherSendNotificationTeacherList.get(i).setChecked(true);
                // Starting from "" with IDs 7 and 9, all_teacher_id becomes ",7" then ",7,9", and
                // substring(1) gives the CSV "7" then "7,9".
                all_teacher_id =all_teacher_id+","+teacherSendNotificationTeacherList.get(i).getUser_id();
                all_teacher_id_csv = all_teacher_id.substring(1,all_teacher_id.length());
            }
            // The adapter is only created for a non-empty list, so this size check keeps
            // notifyDataSetChanged from running on a null adapter.
            if (teacherSendNotificationTeacherList.size() > 0)
                schoolAdminSendNotificationTeacherListAdapter.notifyDataSetChanged();
        }else{
            for( int i = 0; i < teacherSendNotificationTeacherList.size(); i++)
            {
                teacherSendNotificationTeacherList.get(i).setChecked(false);
                // Both strings are reset inside the loop; with an empty list the loop does not run
                // and they keep their values.
                all_teacher_id ="";
                all_teacher_id_csv = "";
            }
            if (teacherSendNotificationTeacherList.size() > 0)
                schoolAdminSendNotificationTeacherListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Same pattern as allTeacherChecked, applied to students and the all_student_id fields.
     */
    public void allStudentChecked(boolean b){
        if(b){
            for( int i = 0; i < teacherSendNotificationStudentList.size(); i++)
            {
                teacherSendNotificationStudentList.get(i).setChecked(true);
                all_student_id =all_student_id+","+teacherSendNotificationStudentList.get(i).getUser_id();
                all_student_id_csv = all_student_id.substring(1,all_student_id.length());
            }
            if (teacherSendNotificationStudentList.size() > 0)
                schoolAdminSendNotificationStudentListAdapter.notifyDataSetChanged();
        }else{
            for( int i = 0; i < teacherSendNotificationStudentList.size(); i++)
            {
                teacherSendNotificationStudentList.get(i).setChecked(false);
                all_student_id ="";
                all_student_id_csv = "";
            }
            if (teacherSendNotificationStudentList.size() > 0)
                schoolAdminSendNotificationStudentListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Posts the message and the comma-joined teacher and student IDs for the signed-in user's
     * school, and reports the result with a toast.
     */
    public class TeacherAddNotificationApi extends AsyncTask<Void, Void, JSONObject> {
        String msg, access_token, teacher_id, student_id, created_by, school_id;
        LoginModel loginModel;

        /**
         * Only msg from these arguments reaches the request; the ID parameters come from the
         * fragment's CSV fields as they stand when doInBackground runs.
         */
        public TeacherAddNotificationApi(String msg, String teacher_id, String student_id) {
            this.msg = msg;
            this.student_id = student_id;
            this.teacher_id = teacher_id;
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
            // The parameter keys are sent exactly as written here, including "Mesage"; an empty
            // CSV string means no IDs of that kind.
            params.put("Mesage", msg);
            params.put("StudentID", all_student_id_csv);
            params.put("TeacherID", all_teacher_id_csv);
            params.put("CreatedBy", created_by);
            params.put("SchoolID", school_id);
            JSONObject json = null;
            try {
                json = handler.makeHttpRequest(AppConstant.teacher_add_notification_url, "POST", params,access_token);
                Log.d("dashboard response.....",json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            return json;
        }

        @Override
        protected void onPostExecute(final JSONObject json) {
                super.onPostExecute(json);
                customProgress.progressDialog(getActivity(), false);
                try {
                    // As in the load task, a missing ApiStatus ends the session and a null
                    // response throws into the catch below, which only logs.
                    JSONObject status_json =json.optJSONObject("ApiStatus");
                    if(status_json==null){
                        loginSession.setPreferences(getActivity(),"login_session",null);
                        message = "Your session has Expired!!";
                        customAlert.customFinishAlert(getActivity(),message );
                    }else {
                        // optString returns an empty string rather than throwing when a key is
                        // missing, so a missing Status falls to the "Server Error.." toast.
                        String status = status_json.optString("Status");
                        String msg = status_json.optString("Message");
                        if (status.equals("true")) {
                            Toast.makeText(getActivity(), "Notification Sent", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

    }
    /**
     * Builds all_student_id_csv and starts the POST; it runs last, so all_teacher_id_csv has
     * already been settled by teacherList.
     */
    public void studentList(){
        String csv = "";
        if(teacherSendNotificationStudentList.size()>0) {
            // The adapter's checked list is read only when students exist, since the adapter is
            // null otherwise.
            commonCheckedStudentList = schoolAdminSendNotificationStudentListAdapter.commonCheckedDataModelList;
                if (commonCheckedStudentList.size() > 0) {
                    String joined = "";
                    for (int i = 0; i < commonCheckedStudentList.size(); i++) {
                        joined = joined + "," + commonCheckedStudentList.get(i).getStudent_id();
                        // Rows picked one by one take priority: their IDs replace any CSV left by
                        // select-all, so picks 3 and 5 give "3,5".
                        csv = joined.substring(1, joined.length());
                    }
                    all_student_id_csv = csv;
                    new TeacherAddNotificationApi(edt_msg.getText().toString(),all_teacher_id_csv,all_student_id_csv).execute();
                } else if (commonCheckedStudentList.size() == 0) {

                    // all_student_id is written only by allStudentChecked, so with no single picks
                    // the send goes ahead only if select-all was used.
                    if (all_student_id.equals("")){
                        Toast.makeText(getActivity(),"Please check at lease one student",Toast.LENGTH_SHORT).show();
                    } else {
                        new TeacherAddNotificationApi(edt_msg.getText().toString(),all_teacher_id_csv,all_student_id_csv).execute();
                    }
                }
        }else {
            // With no students loaded, both CSVs must already be non-empty, so a teacher-only send
            // from this branch still needs a student CSV.
            if (!all_teacher_id_csv.equals("") && !all_student_id_csv.equals("")){
                new TeacherAddNotificationApi(edt_msg.getText().toString(),all_teacher_id_csv,all_student_id_csv).execute();
            }else {
                Toast.makeText(getActivity(),"Please check at lease one student",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Settles all_teacher_id_csv from the teacher adapter's checked rows or from select-all, then
     * always hands off to studentList unless no teacher is chosen.
     */
    public void teacherList(){
        if(teacherSendNotificationTeacherList.size()>0) {
            // getTeacher_id on each checked entry supplies the IDs joined below, as in
            // studentList.
            commonCheckedTeacherList = schoolAdminSendNotificationTeacherListAdapter.commonCheckedDataModelList;
            String csv = "";
            if (commonCheckedTeacherList.size() > 0) {
                String joined = "";
                for (int i = 0; i < commonCheckedTeacherList.size(); i++) {
                    joined = joined + "," + commonCheckedTeacherList.get(i).getTeacher_id();
                    csv = joined.substring(1, joined.length());
                }
                // Single picks replace any CSV left by select-all, as in studentList.
                all_teacher_id_csv = csv;
                studentList();
            }else if (commonCheckedTeacherList.size() == 0){
                // With no single picks, the send stops here unless select-all filled
                // all_teacher_id.
                if (all_teacher_id.equals("")){
                    Toast.makeText(getActivity(),"Please check at lease one teacher",Toast.LENGTH_SHORT).show();
                } else {
                    studentList();
                }
            }
        }else {
            // When no teachers were loaded, the teacher step is skipped and studentList decides
            // alone.
            studentList();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the send button is registered with this listener; any other ID falls through the
        // switch and does nothing.
        switch (v.getId()){
            case R.id.btn_send_teacherSendNotificationFragment:
                validation();
                break;
        }
    }
}
