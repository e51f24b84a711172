/*
 * Lists the signed-in teacher's exams and fills a class/section spinner from the grade sections in
 * TeacherDashboardFragment's static teacherDashBoardListModel. init builds the spinner entries,
 * creates the helpers and starts one ExamListApi load; there is no refresh, so the list is fetched
 * once per view creation. ExamListApi shows a progress dialog, sends a GET to the exam-list
 * endpoint with the user id appended, maps each ExamList entry into a TeacherExamListModel and
 * shows the result in the recycler view. A response without ApiStatus clears the stored session
 * and shows a finishing alert.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.teacherAdapter.TeacherListScheduleListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherDashBoardListModel;
import com.elrolor.technomanage.model.Teacher.TeacherExamListModel;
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

public class TeacherListScheduleFragment extends Fragment {
    View view;
    Spinner grade_section;
    RecyclerView recycler_view;
    JsonObjectHandler handler;
    LoginSession loginSession;
    /**
     * Holds the dashboard's list by reference, so it reflects whatever that fragment last stored.
     */
    List<TeacherDashBoardListModel> dashBoardListModel;
    List<String> gradeSection;
    ConnectionDetector detector;
    String message;
    CustomAlert customAlert;
    CustomProgress customProgress;
    TeacherListScheduleListAdapter teacherListScheduleListAdapter;

    public TeacherListScheduleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_teacher_list_schedule, container, false);
        init();
        return view;
    }

    private void init() {
        recycler_view=view.findViewById(R.id.list_fragment_teacher_list_schedule);
        grade_section=view.findViewById(R.id.spin_grade_teacherExamList);
        gradeSection=new ArrayList<>();
        // The dashboard list must already be loaded: if the static field is still null, size()
        // below throws and onCreateView fails.
        dashBoardListModel = TeacherDashboardFragment.teacherDashBoardListModel;

        // The prompt takes position 0, so section entries start at 1; with two dashboard entries
        // the spinner shows three rows.
        gradeSection.add("Select Class/Section");

        for(int i=0;i<dashBoardListModel.size();i++){
            gradeSection.add(dashBoardListModel.get(i).getGrade_section());
        }
        // Each row uses view_spinner_text and puts the string in its tv_spn_text view.
        ArrayAdapter<String> grade_sec = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, gradeSection);
        grade_section.setAdapter(grade_sec);

        detector=new ConnectionDetector(getActivity());
        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        handler=new JsonObjectHandler();
        loginSession=new LoginSession();
        // Started last, after handler, loginSession and customProgress exist, since onPreExecute
        // runs inside execute and uses them.
        new ExamListApi().execute();
    }
    /**
     * One-shot task; its fields are set in onPreExecute and read by doInBackground.
     */
    public class ExamListApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String access_token,user_id,add_parameter;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is dismissed first thing in onPostExecute, before any parsing, so a
            // failed parse cannot leave it open.
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!= null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                // For user id 42 this is /42, appended to teacher_examList.
                add_parameter="/"+user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> httpparams = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.teacher_examList+add_parameter, "GET", httpparams, access_token);
                // A thrown request, or a null result that makes this log line throw, lands in the
                // catch, which queues the timeout alert and returns null.
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final FragmentActivity activity = getActivity();
                // Alert only while attached, and through the UI thread since this runs on a worker
                // thread.
                if (activity != null) activity.runOnUiThread(new Runnable() {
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
            JSONArray jsonArray;
            JSONObject jsonApiStatus;
            try {
                // A null result throws here and is only printed by the last catch, the timeout
                // alert having been queued already.
                jsonApiStatus = jsonObject.optJSONObject("ApiStatus");
                if(jsonApiStatus==null){
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
                else {
                    // getString throws if Status or Message is missing, which the JSONException
                    // catch prints with nothing shown to the user.
                    String status = jsonApiStatus.getString("Status");
                    // This local message shadows the field and is what the toast shows when Status
                    // is not true.
                    String message = jsonApiStatus.getString("Message");
                    if (status.equals("true")) {
                        List<TeacherExamListModel> examListModelList = new ArrayList<>();
                        // A missing ExamList gives null and the loop throws into the generic
                        // catch; a non-object element makes getJSONObject throw, dropping the
                        // whole list.
                        jsonArray = jsonObject.optJSONArray("ExamList");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject examObject=jsonArray.getJSONObject(i);
                            TeacherExamListModel examListModel = new TeacherExamListModel();
                            // optString gives an empty string for a missing key, so an absent
                            // field does not stop the entry from being added.
                            examListModel.setExam_title(examObject.optString("ExamTitle"));
                            examListModel.setExam_id(examObject.optString("ExamId"));
                            examListModel.setExam_date(examObject.optString("ExamDate"));
                            examListModel.setMin_mark(examObject.optString("MinMark"));
                            examListModel.setMax_mark(examObject.optString("MaxMark"));
                            examListModel.setGrade_section(examObject.optString("GradeSection"));
                            examListModel.setIs_active(examObject.optString("IsActive"));
                            examListModel.setExam_duration(examObject.optString("ExamDuration"));
                            examListModel.setCreated_by(examObject.optString("CreatedBy"));
                            examListModel.setSchool_id(examObject.optString("SchoolID"));
                            examListModel.setCreated_date(examObject.optString("CreatedDate"));
                            examListModel.setModified_by(examObject.optString("ModifiedBy"));
                            examListModel.setModified_date(examObject.optString("ModifiedDate"));
                            examListModel.setIs_deleted(examObject.optString("IsDeleted"));
                            examListModel.setBatch_name(examObject.optString("BatchName"));
                            examListModel.setProject_id(examObject.optString("ProjectId"));
                            examListModel.setFull_name(examObject.optString("FullName"));
                            examListModel.setGrade_id(examObject.optString("GradeID"));
                            // The server's SchoolGradeSectionAssociationID is stored as
                            // school_grd_sec_id.
                            examListModel.setSchool_grd_sec_id(examObject.optString("SchoolGradeSectionAssociationID"));
                            examListModel.setBatch_id(examObject.optString("BatchId"));

                            examListModelList.add(examListModel);

                        }
                        // There is no empty check, so zero exams shows an empty list and no toast.
                        teacherListScheduleListAdapter = new TeacherListScheduleListAdapter(examListModelList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recycler_view.setLayoutManager(mLayoutManager);
                        recycler_view.setAdapter(teacherListScheduleListAdapter);

                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // JSONException must be caught before Exception, its superclass, or the code would
                // not compile; both branches only print the trace.
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
