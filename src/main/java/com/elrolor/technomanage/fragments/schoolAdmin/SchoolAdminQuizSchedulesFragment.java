/*
 * Shows the school admin's exam schedules, fetched once from the server when the view is created.
 * initView creates the helpers and lists and starts SchoolAdminQuizScheduleApi. That task reads
 * the token, school id and user id from the saved session in onPreExecute, sends a GET whose
 * parameters are built into the URL path in doInBackground, and in onPostExecute maps each
 * ExamList entry to a SchoolAdminQuizScheduleListModel shown in the RecyclerView. As with the
 * other admin lists, a response without ApiStatus clears the saved session and shows an expiry
 * alert, and any other non-"true" status shows the server's message.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminQuizScheduleListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGradeSectionModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminQuizScheduleListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolAdminQuizSchedulesFragment extends Fragment {

    View view;
    RecyclerView recycler_view;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    String message;
    LoginSession loginSession;
    LoginModel loginModel;
    List<SchoolAdminQuizScheduleListModel> schoolAdminQuizScheduleListModelList;
    SchoolAdminQuizScheduleListAdapter schoolAdminQuizScheduleListAdapter;
    SchoolAdminQuizScheduleListModel schoolAdminQuizScheduleListModel;
    SchoolAdminGradeSectionModel schoolAdminGradeSectionModel;
    Spinner spn_quiz_schedule;
    List<String> project_list;
    List<SchoolAdminGradeSectionModel> schoolAdminGradeSectionModelList;
    /**
     * exam_id is placed in the request path. In the code shown it always stays "0".
     */
    String exam_id = "0",grade_section_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_school_admin_quiz_schedules, container, false);
        initView();
        return  view;
    }

    /**
     * Must run after onCreateView inflates view, because both lookups depend on it. It starts the
     * single fetch this fragment makes.
     */
    public void initView(){
       recycler_view = view.findViewById(R.id.list_fragment_school_admin_quiz_schedule_list);
        spn_quiz_schedule = view.findViewById(R.id.spin_grade_schoolAdminQuizSectionFragment);
        customAlert = new CustomAlert();
        customProgress =new CustomProgress();
        handler = new JsonObjectHandler();
        loginModel = new LoginModel();
        loginSession = new LoginSession();
        schoolAdminGradeSectionModelList = new ArrayList<>();
        project_list = new ArrayList<>();
        schoolAdminQuizScheduleListModelList = new ArrayList<>();
        new SchoolAdminQuizScheduleApi().execute();

    }

    public class SchoolAdminQuizScheduleApi extends AsyncTask<Void,Void,JSONObject> {

        /**
         * Filled on the UI thread in onPreExecute, then read by doInBackground on the worker
         * thread.
         */
        String access_token, school_id, created_by;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // This replaces the LoginModel created on the line above with the one stored under
                // "login_session".
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
                created_by = loginModel.user_id;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // The map stays empty, because this GET carries its parameters in the URL path
            // instead.
            HashMap<String, String> map = new HashMap<>();

            JSONObject jsonObject = null;

            try {

                // With user id 42, the path becomes the base URL followed by "/0//42/exam". The
                // double slash leaves an empty segment between exam_id and the user id. A null
                // created_by would appear as "null" in the path.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_quiz_schedule_url+"/"+exam_id+"//"+created_by+"/exam", "GET",map, access_token);

                // A null response throws here and is handled by the catch as a timeout.
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // The alert must be shown on the UI thread. It is skipped if the fragment is
                // already detached.
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message ="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            // Null after any failure. onPostExecute then throws on jsonObject, and the catch at
            // the end only logs it.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The progress dialog is hidden before any parsing, so an exception later cannot leave
            // it showing.
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null){
                    // A missing ApiStatus object is taken as an expired session, and the stored
                    // login is overwritten with null.
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else {
                    String status = apiStatus.optString("Status");
                    message = apiStatus.optString("Message");
                    // Status is compared as a string. Any value other than "true" shows the server message.
                    if (status.equals("true")) {

                        // A missing ExamList makes jsonArray null. The loop then throws, and the
                        // exception is only logged.
                        JSONArray jsonArray = jsonObject.optJSONArray("ExamList");
                        // Clearing keeps the list in step with the response, although this
                        // fragment runs only one fetch.
                        schoolAdminQuizScheduleListModelList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            // optJSONObject returns null for an element that is not an object. The
                            // next optString then throws, which ends the whole parse.
                            JSONObject jobj = jsonArray.optJSONObject(i);
                            schoolAdminQuizScheduleListModel = new SchoolAdminQuizScheduleListModel();

                            // Only the keys ExamTitle, ExamId, MaxMark, IsActive, ExamDuration,
                            // ExamDate, FullName and ProjectId are read here. Some of them feed
                            // two fields: IsActive goes into is_active and status, MaxMark into
                            // marks and max_marks, and FullName into created_by and full_name.
                            schoolAdminQuizScheduleListModel.setTitle(jobj.optString("ExamTitle"));
                            schoolAdminQuizScheduleListModel.setType(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setType_id(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setCategory(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setSubject(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setQ_id(jobj.optString("ExamId"));
                            schoolAdminQuizScheduleListModel.setMarks(jobj.optString("MaxMark"));
                            schoolAdminQuizScheduleListModel.setIs_active(jobj.optString("IsActive"));
                            schoolAdminQuizScheduleListModel.setImg_url(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setMc1(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setMc2(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setMc3(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setMc4(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setTotal_qn(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setExam_duration(jobj.optString("ExamDuration"));
                            schoolAdminQuizScheduleListModel.setTotal_attpt(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setTime_taken(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setTotal_marks(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setStatus(jobj.optString("IsActive"));
                            schoolAdminQuizScheduleListModel.setMax_marks(jobj.optString("MaxMark"));
                            schoolAdminQuizScheduleListModel.setExam_date(jobj.optString("ExamDate"));
                            schoolAdminQuizScheduleListModel.setCreated_by(jobj.optString("FullName"));
                            schoolAdminQuizScheduleListModel.setFull_name(jobj.optString("FullName"));
                            // The project field receives the raw ProjectId value, not a project
                            // name.
                            schoolAdminQuizScheduleListModel.setProject(jobj.optString("ProjectId"));
                            schoolAdminQuizScheduleListModel.setSession(jobj.optString(""));
                            schoolAdminQuizScheduleListModel.setDel_q_id(jobj.optString(""));

                            schoolAdminQuizScheduleListModelList.add(schoolAdminQuizScheduleListModel);
                        }
                        // An empty array shows only the toast. No adapter is detached, because
                        // this view has no earlier rows to clear.
                        if (jsonArray.length() == 0) {

                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                        }
                        else {

                            // Unlike the outbox list, this adapter receives only the list, with no
                            // context or callback.
                            schoolAdminQuizScheduleListAdapter = new SchoolAdminQuizScheduleListAdapter(schoolAdminQuizScheduleListModelList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(layoutManager);
                            recycler_view.setAdapter(schoolAdminQuizScheduleListAdapter);

                        }
                    }
                    else {
                        customAlert.customDoneAlert(getActivity(), message);
                    }

                }

            }

            catch (Exception e){
                // Every failure in parsing or display ends up here and is only logged, leaving the
                // list empty or unchanged.
                e.printStackTrace();
            }
        }
    }



}
