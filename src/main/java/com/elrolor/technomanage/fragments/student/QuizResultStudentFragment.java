/*
 * Shows the logged-in student's quiz results in a vertical list. When the view is created,
 * initView binds the RecyclerView, builds the helper objects and starts QuizListApi. That task
 * reads the token and user id from the stored login session on the UI thread, fetches the results
 * with a GET in the background, and then, back on the UI thread, turns each entry of the returned
 * array into a StudentQuizResultListModel and hands the list to a new adapter. The helpers must
 * exist before the task runs, because all three of its steps use them.
 */
package com.elrolor.technomanage.fragments.student;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.studentAdapter.StudentAllQuizResultAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.student.StudentQuizResultListModel;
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
 * Keeps the inflated view and its helpers in fields so the inner task can still reach them after
 * onCreateView has returned.
 */
public class QuizResultStudentFragment extends Fragment {

    View view;
    RecyclerView recycler_view;

    ConnectionDetector detector;
    CustomProgress customProgress;
    CustomAlert customAlert;
    LoginSession loginSession;
    JsonObjectHandler handler;
    /**
     * Written only by the UI-thread runnable on the request-failure path.
     */
    String message;

    StudentAllQuizResultAdapter studentAllQuizResultAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_quiz_result_student, container, false);
        // Must run after view is assigned, because initView finds the RecyclerView through it.
        initView();
        return view;
    }

    public void initView() {
        recycler_view = (RecyclerView) view.findViewById(R.id.list_fragment_student_quiz_result);
        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        // The request runs asynchronously, so the list stays empty until onPostExecute fills it.
        // It is started again each time the view is created.
        new QuizListApi().execute();
    }

    /**
     * Inner class, so it can read the fragment's fields directly. onPreExecute and onPostExecute
     * run on the UI thread and doInBackground runs on a worker thread.
     */
    public class QuizListApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token, user_id, time_zone;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            // If this guard fails, access_token and user_id stay null and the request path ends
            // with the text null.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> paramsString = new HashMap<>();
            // The user id is sent twice, as the CreateBy parameter and as the last path segment.
            // For user id 42, the URL ends in /42.
            paramsString.put("CreateBy", user_id);
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.student_quiz_result_url + "/" + user_id, "GET", paramsString, access_token);
                // Logging throws if no object came back, and the catch below then treats that like
                // any other failure.
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // getActivity can be null if the fragment was detached during the request. The
                // alert has to go through runOnUiThread because this code is off the main thread.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message= "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity,message);
                        }
                    });
                }
            }
            // Null after a failure, and onPostExecute receives that null.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is dismissed before parsing, so it closes even when parsing throws.
            customProgress.progressDialog(getActivity(), false);

            try {
                // A response with no ApiStatus object is treated as an expired session, so the
                // stored session is cleared. A null response throws here and ends in the generic
                // catch, with only the dialog dismissed.
                JSONObject jsonApistatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonApistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    // getString throws JSONException when Status is absent. Status is compared as
                    // the text true, and any other value leaves the screen unchanged with no
                    // message.
                    String status = (jsonApistatus.getString("Status"));
                    // Reading Message throws when that key is absent, which skips the list update.
                    jsonApistatus.getString("Message");
                    if (status.equals("true")) {

                        StudentQuizResultListModel studentQuizResultListModel;
                        List<StudentQuizResultListModel> list = new ArrayList<>();

                        // optJSONArray returns null when ExamList is missing or is not an array.
                        // The length call below then throws, and the generic catch handles it.
                        JSONArray examListArray = jsonObject.optJSONArray("ExamList");

                        list.clear();

                        for (int i = 0; i < examListArray.length(); i++) {
                            JSONObject dataObject = examListArray.getJSONObject(i);
                            studentQuizResultListModel = new StudentQuizResultListModel();

                            // optString returns an empty string for missing keys, so an absent
                            // field never stops a row from being added.
                            studentQuizResultListModel.setExam_title(dataObject.optString("Title"));
                            studentQuizResultListModel.setType(dataObject.optString("Type"));
                            studentQuizResultListModel.setType_id(dataObject.optString("TypeId"));
                            studentQuizResultListModel.setCategory(dataObject.optString("Category"));
                            studentQuizResultListModel.setSubject(dataObject.optString("Subject"));
                            studentQuizResultListModel.setQ_id(dataObject.optString("QId"));
                            studentQuizResultListModel.setMark(dataObject.optString("Mark"));
                            studentQuizResultListModel.setIsActive(dataObject.optString("IsActive"));
                            studentQuizResultListModel.setImgUrl(dataObject.optString("ImgURL"));
                            studentQuizResultListModel.setMc1(dataObject.optString("MC1"));
                            studentQuizResultListModel.setMc2(dataObject.optString("MC2"));
                            studentQuizResultListModel.setMc3(dataObject.optString("MC3"));
                            studentQuizResultListModel.setMc4(dataObject.optString("MC4"));
                            studentQuizResultListModel.setTotal_qn(dataObject.optString("totquestion"));
                            studentQuizResultListModel.setExam_duration(dataObject.optString("examduration"));
                            studentQuizResultListModel.setTotal_Q_attampt(dataObject.optString("totQAttempt"));
                            studentQuizResultListModel.setTime_taken(dataObject.optString("timetaken"));
                            studentQuizResultListModel.setTotal_marks(dataObject.optString("ttMark"));
                            studentQuizResultListModel.setStatus(dataObject.optString("Status"));
                            studentQuizResultListModel.setMaxMarks(dataObject.optString("MaxMark"));
                            studentQuizResultListModel.setMinMarks(dataObject.optString("MinMark"));
                            studentQuizResultListModel.setExamDate(dataObject.optString("examdate"));
                            studentQuizResultListModel.setCreatedBy(dataObject.optString("CreatedBy"));
                            studentQuizResultListModel.setFull_name(dataObject.optString("FullName"));
                            studentQuizResultListModel.setProject(dataObject.optString("Project"));
                            studentQuizResultListModel.setSession(dataObject.optString("Session"));
                            studentQuizResultListModel.setDel_Q_id(dataObject.optString("DelQid"));

                            list.add(studentQuizResultListModel);
                        }

                        // A non-empty result replaces both the adapter and the layout manager on
                        // each run. An empty one shows a toast and keeps any earlier adapter.
                        if (examListArray.length() > 0) {
                            studentAllQuizResultAdapter = new StudentAllQuizResultAdapter(list);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(layoutManager);
                            recycler_view.setAdapter(studentAllQuizResultAdapter);
                        } else {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            } catch (JSONException ex){
                ex.printStackTrace();
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

}
