/*
 * Shows a school admin dashboard with two tabbed lists, students and teachers, loaded by one POST
 * request, and lets grade and section spinners filter the teacher list. init wires up the views,
 * the tab toggling and the spinners, resets the shared static lists and starts
 * SchoolAdminDashboardApi. The task reads the token and school id from the login session, sends
 * the request off the main thread, then on the main thread parses both arrays into the static
 * lists and builds both adapters. Until that adapter exists, the spinner listeners only record
 * positions in pos_grade and pos_section. A response with no ApiStatus clears the stored session
 * and shows an expiry alert.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminDashBoardStudentDetailsListAdapter;
import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminDashBoardTeacherDetailsListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardStudentDetailsListModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardTeacherDetailsListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.PlaystoreVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAdminDashBoardFragment extends Fragment {

    View view;
    LinearLayout student_details, teacher_details;
    RelativeLayout r_student_details, r_teacher_details;
    TextView text_student_details, text_teacher_details;
    Spinner spinner_grade, spinner_section;

    private RecyclerView recyclerView_student;
    private RecyclerView recyclerView_teacher;

    private SchoolAdminDashBoardStudentDetailsListAdapter aAdapter_student;
    private SchoolAdminDashBoardTeacherDetailsListAdapter aAdapter_teacher;

    LoginSession loginSession;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    /**
     * Written from the failure runnable on the UI thread just before it is shown in the alert.
     */
    String message;
    JsonObjectHandler handler;

    SchoolAdminDashBoardStudentDetailsListModel schoolAdminDashBoardStudentDetailsListModel;
    /**
     * Public and static, so one list is shared by every instance of this fragment and can be read
     * from other classes. init replaces it each time the view is created, and the task clears and
     * refills it.
     */
    public static List<SchoolAdminDashBoardStudentDetailsListModel> schoolAdminDashBoardStudentDetailsListModelList;

    SchoolAdminDashBoardTeacherDetailsListModel schoolAdminDashBoardTeacherDetailsListModel;
    public static List<SchoolAdminDashBoardTeacherDetailsListModel> schoolAdminDashBoardTeacherDetailsListModelList;

    PlaystoreVersion playstoreVersion;
    /**
     * Last selected spinner positions. Each listener reads the other spinner's value, and 0 means
     * no choice.
     */
    int pos_grade, pos_section;


    public SchoolAdminDashBoardFragment() {

    }

    @Override
    public View  onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_dash_board, container, false);
        init();
        return view;
    }

    private void init() {
        spinner_grade = (Spinner) view.findViewById(R.id.spin_grade_schoolAdminDashBoard);
        spinner_section = (Spinner) view.findViewById(R.id.spin_section_schoolAdminDashBoard);
        student_details = (LinearLayout) view.findViewById(R.id.linear_layout_fragment_school_admin_dashboard_student_details);
        teacher_details = (LinearLayout) view.findViewById(R.id.linear_layout_fragment_school_admin_dashboard_teacher_details);
        r_teacher_details = (RelativeLayout) view.findViewById(R.id.relative_layout_fragment_school_admin_dashboard_teacher_details);
        r_student_details = (RelativeLayout) view.findViewById(R.id.relative_layout_fragment_school_admin_dashboard_student_details);
        text_student_details = (TextView) view.findViewById(R.id.tv_fragment_school_admin_dashboard_student_details);
        text_teacher_details = (TextView) view.findViewById(R.id.tv_fragment_school_admin_dashboard_teacher_details);

        recyclerView_student = (RecyclerView) view.findViewById(R.id.list_fragment_school_admin_dashboard_student_details);
        recyclerView_teacher = (RecyclerView) view.findViewById(R.id.list_fragment_school_admin_dashboard_teacher_details);

        // The teacher tab starts with the same colour that the click handlers give to whichever
        // tab is selected.
        teacher_details.setBackgroundColor(Color.parseColor("#27634e"));

        student_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting a tab swaps the two colours and shows only that tab's list area, so
                // exactly one of the two lists is visible after any click.
                teacher_details.setBackgroundColor(Color.parseColor("#1a4033"));
                student_details.setBackgroundColor(Color.parseColor("#27634e"));
                r_student_details.setVisibility(View.VISIBLE);
                r_teacher_details.setVisibility(View.GONE);
            }
        });

        teacher_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                student_details.setBackgroundColor(Color.parseColor("#1a4033"));
                teacher_details.setBackgroundColor(Color.parseColor("#27634e"));
                r_student_details.setVisibility(View.GONE);
                r_teacher_details.setVisibility(View.VISIBLE);
            }
        });

        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        schoolAdminDashBoardStudentDetailsListModelList = new ArrayList<SchoolAdminDashBoardStudentDetailsListModel>();
        schoolAdminDashBoardTeacherDetailsListModelList = new ArrayList<SchoolAdminDashBoardTeacherDetailsListModel>();

        // The request is started before the spinner listeners are attached. Its result arrives
        // later on the main thread, so the listeners are always in place before the teacher
        // adapter is created.
        new SchoolAdminDashboardApi().execute();

        spinner_grade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                // Position 0 on either spinner means "no choice". With no section chosen, the
                // filter uses only the grade text. With a section chosen, it uses the section text
                // alone while grade is at position 0, and "grade-section" otherwise, e.g. grade
                // "5" and section "A" give "5-A".
                pos_grade = i;
                // Spinners can report a selection, such as the first layout pass at position 0,
                // before data has loaded. The position is still kept so the combined key can be
                // built later.
                if (aAdapter_teacher == null) {
                    return;
                }
                if (pos_section == 0){
                    if (i==0){
                        aAdapter_teacher.filter("");
                    }else {
                        String grade = spinner_grade.getSelectedItem().toString();
                        aAdapter_teacher.filter(grade);

                    }
                }else if (i == 0){
                    aAdapter_teacher.filter(spinner_section.getSelectedItem().toString());
                }else {
                    String grade = spinner_grade.getSelectedItem().toString();
                    String section = spinner_section.getSelectedItem().toString();
                    aAdapter_teacher.filter(grade+"-"+section);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                // Mirrors the grade listener. Section alone filters by section text, grade alone
                // filters by grade text, and a chosen grade with a chosen section gives the
                // combined "grade-section" key.
                pos_section = i;
                // Same guard as the grade listener: the position is saved even when there is no
                // teacher list to filter yet.
                if (aAdapter_teacher == null) {
                    return;
                }
                if (pos_grade==0){
                    if (i == 0){
                        aAdapter_teacher.filter("");
                    }else {
                        String section = spinner_section.getSelectedItem().toString();
                        aAdapter_teacher.filter(section);
                    }
                }else if (i == 0){
                    aAdapter_teacher.filter(spinner_grade.getSelectedItem().toString());
                }else {
                    String grade = spinner_grade.getSelectedItem().toString();
                    String section = spinner_section.getSelectedItem().toString();
                    aAdapter_teacher.filter(grade+"-"+section);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * An inner, non-static task that uses the fragment's handler, progress dialog, session and
     * list fields directly. onPreExecute and onPostExecute run on the main thread, and
     * doInBackground runs on a worker thread.
     */
    public class SchoolAdminDashboardApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token, school_id;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // The freshly created model is replaced by the one stored under the
                // "login_session" key. The token and school id are copied out here for use in
                // doInBackground.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("SchoolID", school_id);
            JSONObject jsonObject = null;
            try {
                // The access token goes with the request and the school id is the only body
                // parameter. If this call throws, jsonObject stays null and that null value is
                // what onPostExecute receives.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_dashboard_url, "POST", parameters, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // UI work cannot run on this worker thread, so the timeout alert is posted to the
                // activity. The null check skips it when the fragment is no longer attached.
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
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // The dialog is closed before any parsing, so it is dismissed on every path, including
            // when parsing throws.
            customProgress.progressDialog(getActivity(), false);

            JSONObject jsonResponseHeader = null;
            try {
                jsonResponseHeader = jsonObject.optJSONObject("ApiStatus");
                // A response without an ApiStatus object counts as an expired session: the stored
                // login is cleared first, then the finishing alert is shown.
                if (jsonResponseHeader == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");

                } else {
                    String status = jsonResponseHeader.getString("Status");
                    String message = jsonResponseHeader.getString("Message");

                    // Status is compared as the string "true", so a server value such as "True"
                    // falls through to the message toast.
                    if (status.equals("true")) {

                        JSONArray jsonArray_student = jsonObject.optJSONArray("StudentList");
                        // StudentList is read with optJSONArray, but TeacherList uses
                        // getJSONArray, which throws JSONException when the key is missing. That
                        // skips the clearing, the filling and the adapter setup below.
                        JSONArray jsonArray_teacher = jsonObject.getJSONArray("TeacherList");
                        // Both lists are cleared before they are refilled, so a repeat load
                        // replaces the rows instead of adding duplicates.
                        schoolAdminDashBoardStudentDetailsListModelList.clear();
                        schoolAdminDashBoardTeacherDetailsListModelList.clear();

                        for (int i = 0; i < jsonArray_student.length(); i++) {
                            JSONObject student_jo = jsonArray_student.optJSONObject(i);

                            schoolAdminDashBoardStudentDetailsListModel = new SchoolAdminDashBoardStudentDetailsListModel();
                            schoolAdminDashBoardStudentDetailsListModel.setStudent_id(student_jo.optString("UserID"));
                            schoolAdminDashBoardStudentDetailsListModel.setFull_name(student_jo.optString("FullName"));
                            schoolAdminDashBoardStudentDetailsListModel.setGrade_section(student_jo.optString("GradeSection"));
                            schoolAdminDashBoardStudentDetailsListModel.setCity(student_jo.optString("City"));
                            schoolAdminDashBoardStudentDetailsListModel.setMobile_no(student_jo.optString("MobileNumber"));
                            schoolAdminDashBoardStudentDetailsListModel.setEmail_id(student_jo.optString("Email"));
                            schoolAdminDashBoardStudentDetailsListModel.setImage(student_jo.optString("Photo"));
                            schoolAdminDashBoardStudentDetailsListModel.setBatch_name(student_jo.optString("BatchName"));
                            // Every row starts unchecked on each load.
                            schoolAdminDashBoardStudentDetailsListModel.setChecked(false);
                            schoolAdminDashBoardStudentDetailsListModelList.add(schoolAdminDashBoardStudentDetailsListModel);
                        }

                        for (int i = 0; i < jsonArray_teacher.length(); i++) {
                            JSONObject teacher_jo = jsonArray_teacher.optJSONObject(i);

                            schoolAdminDashBoardTeacherDetailsListModel = new SchoolAdminDashBoardTeacherDetailsListModel();
                            schoolAdminDashBoardTeacherDetailsListModel.setTeacher_id(teacher_jo.optString("UserID"));
                            // The two name parts are joined with one space, and optString gives ""
                            // for a missing key. For example, FirstName "Ana" with no LastName
                            // gives "Ana ".
                            schoolAdminDashBoardTeacherDetailsListModel.setFull_name(teacher_jo.optString("FirstName")+" "+teacher_jo.optString("LastName"));
                            schoolAdminDashBoardTeacherDetailsListModel.setGrade_section(teacher_jo.optString("GradeSection"));
                            schoolAdminDashBoardTeacherDetailsListModel.setCity(teacher_jo.optString("City"));
                            schoolAdminDashBoardTeacherDetailsListModel.setMobile_no(teacher_jo.optString("MobileNumber"));
                            schoolAdminDashBoardTeacherDetailsListModel.setEmail_id(teacher_jo.optString("Email"));
                            schoolAdminDashBoardTeacherDetailsListModel.setImage(teacher_jo.optString("Photo"));
                            schoolAdminDashBoardTeacherDetailsListModel.setChecked(false);
                            schoolAdminDashBoardTeacherDetailsListModelList.add(schoolAdminDashBoardTeacherDetailsListModel);
                        }

                        // At most one toast is shown. An empty teacher list takes precedence, so
                        // "No student found" appears only when at least one teacher came back.
                        if (jsonArray_teacher.length() == 0) {
                            Toast.makeText(getActivity(), "No teacher found", Toast.LENGTH_SHORT).show();
                        }
                        else if (jsonArray_student.length() == 0){
                            Toast.makeText(getActivity(), "No student found", Toast.LENGTH_SHORT).show();
                        }

                        // Both adapters are built only after both lists are filled. Assigning
                        // aAdapter_teacher below is what lets the spinner listeners start
                        // filtering; earlier selections take effect on the next spinner change.
                        aAdapter_student = new SchoolAdminDashBoardStudentDetailsListAdapter(schoolAdminDashBoardStudentDetailsListModelList);
                        LinearLayoutManager layoutManager_student
                                = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recyclerView_student.setLayoutManager(layoutManager_student);
                        recyclerView_student.setAdapter(aAdapter_student);

                        aAdapter_teacher = new SchoolAdminDashBoardTeacherDetailsListAdapter(schoolAdminDashBoardTeacherDetailsListModelList);
                        LinearLayoutManager layoutManager_teacher
                                = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recyclerView_teacher.setLayoutManager(layoutManager_teacher);
                        recyclerView_teacher.setAdapter(aAdapter_teacher);
                    } else {
                        // When Status is not "true", the server's own Message text is shown.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // Parse errors are only logged. Because the lists are cleared before parsing, a
                // failure partway through can leave them partly filled with no new adapters
                // attached.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
