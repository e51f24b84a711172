/*
 * Lists a school's teachers for a school admin and lets the admin narrow the list by course,
 * section and batch, chosen from three cascading spinners. One request fills the teacher list and
 * also rebuilds the course spinner. Picking a course fetches its sections, and picking a section
 * fetches the batches for that course and section. The picked ids live in shared string fields
 * that each task reads when it builds its request, so a search uses whatever was last picked. Each
 * call runs as an AsyncTask that reads the saved login before it starts and shows a progress
 * dialog around the call. Tapping a teacher row hands that teacher to
 * SchoolAdminAddTeacherFragment in the same container.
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

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminViewTeacherListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGradeSectionModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;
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
 * Acts as its own listener for the adapter's edit callback, for the search and reset taps, and for
 * all three spinners, telling the sources apart by view id.
 */
public class SchoolAdminViewTeacherFragment extends Fragment implements SchoolAdminViewTeacherListAdapter.SchoolAdminEditTeacher, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Root view inflated in onCreateView; the teacher list task looks up the RecyclerView in it
     * again each time it shows results.
     */
    View view;
    private RecyclerView recyclerView;
    SchoolAdminViewTeacherListAdapter.SchoolAdminEditTeacher editTeacher;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * Teacher rows built from the latest teacher list response; cleared and refilled on each
     * successful load and handed to the list adapter.
     */
    List<SchoolAdminViewStudentsListModel> schoolAdminViewTeacherModelList;
    SchoolAdminViewStudentsListModel schoolAdminViewTeacherModel;
    /**
     * Teacher picked for editing, set by editTeacherListner just before the edit screen replaces
     * this one; being static, it outlives this fragment instance.
     */
    public static SchoolAdminViewStudentsListModel editTeacherModel;
    private SchoolAdminViewTeacherListAdapter aAdapter;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    String message;
    Spinner spn_course, spn_section, spn_batch;
    TextView tv_search, tv_reset;
    /**
     * Display texts for the course spinner, kept index-aligned with courseModelList so spinner
     * position i maps to courseModelList.get(i).
     */
    List<String> course_list;
    List<SchoolAdminGradeSectionModel> schoolAdminGradeSectionModelList;
    SchoolAdminGradeSectionModel schoolAdminGradeSectionModel;

    /**
     * Position 0 holds an empty placeholder model and the last position a model whose value is
     * "-1" for the "Not Assigned" entry; the server's grades sit between them.
     */
    List<CourseModel> courseModelList;
    CourseModel courseModel;
    /**
     * Course id sent to the server; starts at "0" and changes only when a non-placeholder course
     * is picked, so resetting the spinner leaves the last id in place.
     */
    String course_id = "0";
    CourseModel sectionModel;
    /**
     * Section models aligned with section_list, with an empty placeholder model at position 0.
     */
    List<CourseModel> sectionModelList;
    List<String> section_list;
    CourseModel batchModel;
    /**
     * Batch models aligned with batch_list, with an empty placeholder model at position 0.
     */
    List<CourseModel> batchModelList;
    List<String> batch_list;
    /**
     * Like course_id, these start at "0" and change only on a non-placeholder pick.
     */
    String section_id = "0";
    String batch_id = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_view_teacher_manage_teacher, container, false);
        // initView has to run before the view is returned, since it wires the widgets and starts
        // the first teacher load.
        initView();
        return view;
    }

    /**
     * Looks up the widgets, registers this fragment as their listener, creates the helpers and
     * empty lists, then fires the first teacher request; the lists must exist before that
     * request's results arrive on the UI thread.
     */
    public void initView() {
        recyclerView = view.findViewById(R.id.list_view_student_fragment_school_admin_view_students);

        spn_course = view.findViewById(R.id.spn_course_schoolAdminViewTeacherFragment);
        spn_section = view.findViewById(R.id.spn_section_schoolAdminViewTeacherFragment);
        spn_batch = view.findViewById(R.id.spn_batch_schoolAdminViewTeacherFragment);
        tv_search = view.findViewById(R.id.tv_search_schoolAdminViewTeacherFragment);
        tv_reset = view.findViewById(R.id.tv_reset_schoolAdminViewTeacherFragment);

        spn_course.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_batch.setOnItemSelectedListener(this);
        tv_search.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        schoolAdminViewTeacherModelList = new ArrayList<>();
        course_list = new ArrayList<>();
        schoolAdminGradeSectionModelList = new ArrayList<>();
        courseModelList = new ArrayList<>();
        sectionModelList = new ArrayList<>();
        section_list = new ArrayList<>();
        batchModelList = new ArrayList<>();
        batch_list = new ArrayList<>();
        schoolAdminGradeSectionModelList = new ArrayList<>();

        // This is the callback given to the list adapter, so row taps come back to
        // editTeacherListner.
        editTeacher = this;
        // The first load runs with all three ids at "0" and also builds the course spinner, which
        // stays empty until this response arrives.
        new SchoolAdminViewTeacherApi().execute();
    }

    @Override
    public void editTeacherListner(SchoolAdminViewStudentsListModel schoolAdminViewTeacherListModel) {
        // Stores the teacher in the static field before the transaction, so it is set by the time
        // the edit fragment is shown.
        editTeacherModel = schoolAdminViewTeacherListModel;
        Fragment pageFragment = new SchoolAdminAddTeacherFragment();
        Bundle args = new Bundle();
        // The edit fragment receives a "key" argument of true.
        args.putBoolean("key", true);
        pageFragment.setArguments(args);
        // Replaces whatever is in the home activity's frame with the edit fragment, without adding
        // the transaction to the back stack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_schoolAdminHomeActivity, pageFragment).commit();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id, the same pattern the spinner listener uses.
        switch (view.getId()) {
            case R.id.tv_search_schoolAdminViewTeacherFragment:
                searchValidation();
                break;
            case R.id.tv_reset_schoolAdminViewTeacherFragment:
                reset();
                break;
        }
    }

    /**
     * Checks the spinners before a search. ArrayAdapter item ids equal positions, so a selected id
     * of 0 means the placeholder is showing.
     */
    public void searchValidation() {
        // A course id of "-1" comes from the "Not Assigned" entry; in that case only the course
        // spinner must be set, and section and batch are not checked.
        if (course_id.equals("-1")) {
            if (spn_course.getSelectedItemId() == 0) {
                Toast.makeText(getActivity(), "Please select class first", Toast.LENGTH_SHORT).show();
            } else {
                new SchoolAdminViewTeacherApi().execute();
            }
        } else {
            // For a real course all three spinners must be past their placeholder; the toast names
            // the first one that is not, checked in course, section, batch order.
            if (spn_course.getSelectedItemId() == 0 || spn_section.getSelectedItemId() == 0 ||
                    spn_batch.getSelectedItemId() == 0) {
                if (spn_course.getSelectedItemId() == 0) {
                    Toast.makeText(getActivity(), "Please select course first", Toast.LENGTH_SHORT).show();
                } else if (spn_section.getSelectedItemId() == 0) {
                    Toast.makeText(getActivity(), "Please select section first", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Please select batch first", Toast.LENGTH_SHORT).show();
                }
            } else {
                // For example course at position 2, section at 1 and batch at 3 pass the check,
                // and the request goes out with the ids stored when those picks were made.
                new SchoolAdminViewTeacherApi().execute();
            }
        }
    }

    /**
     * Moves all three spinners back to their placeholder. onItemSelected ignores position 0, so
     * course_id, section_id and batch_id keep their last values.
     */
    public void reset() {
        spn_course.setSelection(0);
        spn_section.setSelection(0);
        spn_batch.setSelection(0);
    }

    /**
     * Fires on user picks and also when a spinner shows its first item after a new adapter is set;
     * position 0 is the placeholder and every branch skips it.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spn_course_schoolAdminViewTeacherFragment:
                if (i != 0) {
                    // The model list is index-aligned with the spinner texts, so position i gives
                    // the id for the text shown; for the last "Not Assigned" entry this is "-1".
                    course_id = courseModelList.get(i).getValue();
                    // Each real course pick reloads the section spinner from scratch.
                    new GetSectionApi().execute();
                }
                break;
            case R.id.spn_section_schoolAdminViewTeacherFragment:
                if (i != 0) {
                    section_id = sectionModelList.get(i).getValue();
                    // Picking a section fetches batches for the current course and section ids.
                    new GetBatchApi().execute();
                }
                break;
            case R.id.spn_batch_schoolAdminViewTeacherFragment:
                if (i != 0) {
                    // A batch pick only records the id; no request follows until Search is tapped.
                    batch_id = batchModelList.get(i).getValue();
                }
                break;
        }
    }

    /**
     * Left empty, so the stored ids keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Fetches the sections for course_id and rebuilds the section spinner with a placeholder in
     * front.
     */
    public class GetSectionApi extends AsyncTask<Void, Void, JSONObject> {

        String user_id;
        String access_token;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog and the session read happen before
            // the background call starts.
            customProgress.progressDialog(getActivity(), true);
            // If loginSession were null, user_id and access_token would stay null and go into the
            // request unchanged.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String, String> params = new HashMap<>();

            try {
                // Course and user ids go into the URL path as course then user, and the params map
                // stays empty; for course "5" and user "12" the path ends in "/5/12".
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_section_url + "/"
                        + course_id + "/" + user_id, "GET", params, access_token);

                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the alert is posted with
                // runOnUiThread; getActivity() is null once the fragment is detached, and then no
                // alert shows.
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            // On failure this returns null; onPostExecute then throws on the null object, the
            // generic catch swallows it, and only the progress dialog is closed.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is closed before parsing, so it goes away whether or not the response
            // parses.
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A response with no ApiStatus object is treated as an expired session: the saved
                // login is cleared and a finishing alert is shown.
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    // Status is compared as the string "true"; any other value leaves the spinner
                    // as it was, and the message is not shown.
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("SectionList");
                        // Both lists are cleared and get the placeholder at index 0 together, so
                        // positions stay aligned: with 3 sections from the server the spinner has
                        // 4 items and position 2 maps to the second section.
                        sectionModelList.clear();
                        section_list.clear();
                        section_list.add("..select section..");
                        sectionModel = new CourseModel();
                        sectionModelList.add(sectionModel);

                        // If "SectionList" is missing, optJSONArray returns null and length()
                        // throws; the catch then skips the rest, leaving the lists holding only
                        // the placeholder while the spinner keeps its earlier adapter.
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
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text,
                                R.id.tv_spn_text, section_list);
                        // A new adapter starts at position 0, which onItemSelected skips, so
                        // setting it fires no batch request.
                        spn_section.setAdapter(arrayAdapter);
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
     * Fetches the batches for the current course and section and rebuilds the batch spinner the
     * same way the sections are built.
     */
    public class GetBatchApi extends AsyncTask<Void, Void, JSONObject> {

        String user_id;
        String access_token;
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
            JSONObject jsonObject = null;
            HashMap<String, String> params = new HashMap<>();
            // Unlike the section request, the ids travel as POST parameters, with GradeID carrying
            // course_id.
            params.put("UserID", user_id);
            params.put("SectionID", section_id);
            params.put("GradeID", course_id);
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_batch_url, "POST",
                        params, access_token);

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
                // Same session-expiry and status handling as the section task.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("BatchList");
                        batchModelList.clear();
                        batch_list.clear();
                        // Placeholder first, so batchModelList.get(i) matches the i-th spinner
                        // item.
                        batch_list.add("..select batch..");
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
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text,
                                R.id.tv_spn_text, batch_list);
                        spn_batch.setAdapter(arrayAdapter);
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
     * Loads the teacher list filtered by the current ids and rebuilds the course spinner from the
     * same response.
     */
    public class SchoolAdminViewTeacherApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * school_id and created_by come from the saved login, created_by being the logged-in
         * user's id.
         */
        String school_id, created_by;
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                // Writes to the fragment's loginModel field, not to a task-local one as the other
                // two tasks do.
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
                created_by = loginModel.user_id;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String, String> params = new HashMap<>();

            try {
                // Path order is course, section, batch, school, user; on the first load it starts
                // with 0/0/0 before the school and user ids.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_view_teacher_url + "/"
                                + course_id + "/" + section_id + "/" + batch_id + "/" + school_id + "/" + created_by,
                        "GET", params, access_token);

                // The response holds teacher passwords, so only its size is logged
                Log.d("dashboard response.....", "fields: " + jsonObject.length());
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
                // A null response throws here and the generic catch swallows it, leaving the list
                // and course spinner as they were.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    // optString returns "" for a missing key, so a missing Status falls into the
                    // not-"true" branch instead of throwing as getString does in the other tasks.
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    if (status.equals("true")) {
                        JSONArray gradeSectionArray = jsonObject.optJSONArray("GradesectionList");
                        JSONArray teacherArray = jsonObject.optJSONArray("Teachers");
                        // The course spinner is rebuilt on every teacher load: placeholder at 0,
                        // the server's grades, then "Not Assigned". With 3 grades the spinner
                        // holds 5 items and position 4 carries "-1".
                        course_list.clear();
                        courseModelList.clear();
                        courseModel = new CourseModel();
                        courseModelList.add(courseModel);
                        course_list.add("..select course..");

                        for (int i = 0; i < gradeSectionArray.length(); i++) {
                            JSONObject gradeSectionObject = gradeSectionArray.optJSONObject(i);
                            courseModel = new CourseModel();
                            courseModel.setDisable(gradeSectionObject.optString("Disabled"));
                            courseModel.setGroup(gradeSectionObject.optString("Group"));
                            courseModel.setSelected(gradeSectionObject.optString("Selected"));
                            courseModel.setText(gradeSectionObject.optString("Text"));
                            courseModel.setValue(gradeSectionObject.optString("Value"));
                            courseModelList.add(courseModel);
                            course_list.add(gradeSectionObject.optString("Text"));
                        }
                        // The trailing entry has only a value of "-1"; searchValidation keys off
                        // this value to relax its checks.
                        courseModel = new CourseModel();
                        courseModel.setValue("-1");
                        courseModelList.add(courseModel);
                        course_list.add("Not Assigned");
                        // Cleared only once the status is "true", so a reload that fails keeps the
                        // previous rows.
                        schoolAdminViewTeacherModelList.clear();

                        for (int i = 0; i < teacherArray.length(); i++) {
                            // getJSONObject throws on a non-object entry; the catch then drops the
                            // rest of the response, including the spinner rebuild that follows.
                            JSONObject teacherObject = teacherArray.getJSONObject(i);
                            schoolAdminViewTeacherModel = new SchoolAdminViewStudentsListModel();
                            schoolAdminViewTeacherModel.setFull_name(teacherObject.optString("FullName"));
                            schoolAdminViewTeacherModel.setUser_id(teacherObject.optString("UserID"));
                            schoolAdminViewTeacherModel.setGrade_section(teacherObject.optString("GradeSection"));
                            schoolAdminViewTeacherModel.setCity(teacherObject.optString("City"));
                            schoolAdminViewTeacherModel.setMobile_no(teacherObject.optString("MobileNumber"));
                            schoolAdminViewTeacherModel.setEmail(teacherObject.optString("Email"));

                            // An empty Photo becomes the literal string "null"; otherwise the
                            // first two characters are dropped and the rest is appended to
                            // AppConstant.img_domain, so "ab/p.png" becomes img_domain + "/p.png".
                            // A one-character value makes substring throw and ends the parse.
                            String photo = teacherObject.optString("Photo");
                            if (photo.equals("")) {
                                photo = "null";
                            } else {
                                photo = photo.substring(2, photo.length());
                                photo = AppConstant.img_domain + photo;
                            }
                            schoolAdminViewTeacherModel.setPhoto(photo);
                            schoolAdminViewTeacherModel.setGender(teacherObject.optString("Gender"));
                            // The keys here are read exactly as spelled and must match the
                            // response's field names to be filled.
                            schoolAdminViewTeacherModel.setStreet_add1(teacherObject.optString("StreedAddress1"));
                            schoolAdminViewTeacherModel.setSteet_add2(teacherObject.optString("StreedAddress2"));
                            schoolAdminViewTeacherModel.setDistict(teacherObject.optString("District"));
                            schoolAdminViewTeacherModel.setSsn(teacherObject.optString("SSN"));
                            schoolAdminViewTeacherModel.setPhone(teacherObject.optString("Phone"));
                            schoolAdminViewTeacherModel.setBlood_grp(teacherObject.optString("BloodGroup"));
                            schoolAdminViewTeacherModel.setDob(teacherObject.optString("DOB"));
                            schoolAdminViewTeacherModel.setBirth_place(teacherObject.optString("BirthPlace"));
                            schoolAdminViewTeacherModel.setLanguage(teacherObject.optString("Language"));
                            schoolAdminViewTeacherModel.setReligion(teacherObject.optString("Religion"));
                            schoolAdminViewTeacherModel.setEmerg_cont(teacherObject.optString("EmergencyContactNumber"));
                            schoolAdminViewTeacherModel.setPassport_no(teacherObject.optString("PassportNumber"));
                            schoolAdminViewTeacherModel.setLogin_name(teacherObject.optString("LoginName"));
                            schoolAdminViewTeacherModel.setNationality(teacherObject.optString("Nationality"));
                            schoolAdminViewTeacherModel.setDoj(teacherObject.optString("DOJ"));
                            schoolAdminViewTeacherModel.setDoa(teacherObject.optString("DOA"));
                            schoolAdminViewTeacherModel.setAdmission_no(teacherObject.optString("AdmissionNumber"));
                            schoolAdminViewTeacherModel.setCurriculum_year(teacherObject.optString("CurriculumYear"));
                            schoolAdminViewTeacherModel.setReg_no(teacherObject.optString("RegistrationNumber"));
                            schoolAdminViewTeacherModel.setFee_paid(teacherObject.optString("FeesPaid"));
                            schoolAdminViewTeacherModel.setPassword(teacherObject.optString("Password"));
                            schoolAdminViewTeacherModel.setIs_deleted(teacherObject.optString("IsDeleted"));
                            schoolAdminViewTeacherModel.setIs_active(teacherObject.optString("IsActive"));
                            schoolAdminViewTeacherModel.setStudent_associated_no(teacherObject.optString("StudentAssociationNumber"));
                            schoolAdminViewTeacherModel.setF_name(teacherObject.optString("FirstName"));
                            schoolAdminViewTeacherModel.setM_name(teacherObject.optString("MiddleName"));
                            schoolAdminViewTeacherModel.setL_name(teacherObject.optString("LastName"));

                            schoolAdminViewTeacherModelList.add(schoolAdminViewTeacherModel);

                        }
                        // An empty result shows a toast and refreshes any adapter from an earlier
                        // load, since the rows were just cleared.
                        if (teacherArray.length() == 0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                            if (aAdapter != null) aAdapter.notifyDataSetChanged();
                        } else {
                            // On every non-empty load the RecyclerView is looked up again and gets
                            // a fresh adapter and layout manager.
                            recyclerView = view.findViewById(R.id.list_view_student_fragment_school_admin_view_teacher);
                            aAdapter = new SchoolAdminViewTeacherListAdapter(getActivity(), schoolAdminViewTeacherModelList, editTeacher);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(aAdapter);
                        }
                        // reset() runs while the old adapters are still attached, moving them back
                        // to their placeholders before the course adapter is replaced.
                        reset();
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
                                R.layout.view_spinner_text, R.id.tv_spn_text, course_list);
                        // The new course adapter starts at position 0, which onItemSelected skips,
                        // so rebuilding the spinner fires no section request.
                        spn_course.setAdapter(arrayAdapter);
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
