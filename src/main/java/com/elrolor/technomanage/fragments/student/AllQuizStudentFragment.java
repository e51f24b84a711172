/*
 * Shows the logged-in student's quiz list. When the view is created, initView sets up the helpers
 * and starts a QuizListApi task, so a fresh request goes out each time the view is built. The task
 * reads the token and user id from the stored login session on the UI thread. It then sends an
 * authenticated GET in the background, and back on the UI thread turns the ExamList array into
 * StudentAllQuizListModel rows in a vertical RecyclerView. A response without an ApiStatus object
 * clears the stored session and shows an expiry alert, while a failed request shows a timeout
 * alert.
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

import com.elrolor.technomanage.Adapter.studentAdapter.StudentAllQuizListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.student.StudentAllQuizListModel;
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
 * Fields are assigned in initView, which must run after inflation because recycler_view is found
 * inside view, and before the task starts because the task uses customProgress, customAlert,
 * handler and loginSession.
 */
public class AllQuizStudentFragment extends Fragment {
    View view;
    StudentAllQuizListAdapter studentAllQuizListAdapter;
    RecyclerView recycler_view;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    String message;
    LoginSession loginSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated unattached (false) because the fragment manager adds the returned
        // view to the container itself.
        view = inflater.inflate(R.layout.fragment_all_quiz_student, container, false);
      initView();
        return view;
    }

    public void initView() {
        recycler_view = view.findViewById(R.id.list_fragment_student_all_quiz);
        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        // Started last so every helper the task touches is already assigned; execute calls
        // onPreExecute right here on the UI thread before any background work.
        new QuizListApi().execute();

    }

    /**
     * Non-static inner class, so it reads the fragment's helpers and recycler_view directly and
     * keeps a reference to the fragment while the request runs.
     */
    public class QuizListApi extends AsyncTask<Void, Void, JSONObject> {
        String time_zone, access_token, user_id;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opens before the request and closes first thing in
            // onPostExecute, so one run opens and closes it once.
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // The freshly built LoginModel is replaced by the stored one, and its token and id
                // are copied into the task on the UI thread, so doInBackground reads only these
                // plain strings.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("CreateBy", user_id);
            JSONObject object = null;
            try {
                // The user id goes both in the path and as the CreateBy parameter; for user_id
                // "42" the address is student_quiz_list_url followed by "/42", with the token
                // passed separately.
                object = handler.makeHttpRequest(AppConstant.student_quiz_list_url+"/"+user_id, "GET", params, access_token);
                // If makeHttpRequest returns null, toString throws here and the catch below
                // handles it like any failed request.
                Log.d("dashboard response.....", object.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // This code runs on the worker thread, so the alert is posted to the UI thread;
                // getActivity is read once and null-checked because it returns null once the
                // fragment is detached.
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
            // Stays null after any failure; onPostExecute then throws on object.optJSONObject, the
            // final catch absorbs it, and the timeout alert is the only feedback.
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            // Closed before any parsing so the dialog goes away on every outcome, including the
            // exception paths.
            customProgress.progressDialog(getActivity(), false);
            try {
                // optJSONObject gives null when ApiStatus is missing or not an object, and that
                // case is treated as an expired session.
                JSONObject api = object.optJSONObject("ApiStatus");
                if (api == null) {
                    // The session is cleared by storing null under the login_session key before
                    // the alert is shown.
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    // getString throws JSONException if Status or Message is missing; the catch
                    // below only logs it, so the screen just loses its progress dialog.
                    String api_status = api.getString("Status");
                    String api_message = api.getString("Message");
                    // Status is read as text, so a JSON true and the string "true" both match. Any
                    // other value shows the server's message in an alert.
                    if (api_status.equals("true")) {
                        List<StudentAllQuizListModel> list = new ArrayList<>();
                        // optJSONArray returns null when ExamList is absent or not an array, and
                        // the length call below then throws into the generic catch.
                        JSONArray exam_list_array = object.optJSONArray("ExamList");
                        list.clear();
                        for (int i = 0; i < exam_list_array.length(); i++){

                            // optString yields an empty string for a missing key, so each model
                            // field holds either the server's text or ""; numbers such as MaxMark
                            // arrive in string form.
                            JSONObject examObject = exam_list_array.getJSONObject(i);
                            StudentAllQuizListModel studentAllQuizListModel = new StudentAllQuizListModel();
                            studentAllQuizListModel.setExam_id(examObject.optString("ExamId"));
                            studentAllQuizListModel.setExam_title(examObject.optString("ExamTitle"));
                            studentAllQuizListModel.setExam_date(examObject.optString("ExamDate"));
                            studentAllQuizListModel.setExam_duration(examObject.optString("ExamDuration"));
                            studentAllQuizListModel.setMax_marks(examObject.optString("MaxMark"));
                            studentAllQuizListModel.setMin_marks(examObject.optString("MinMark"));
                            studentAllQuizListModel.setCreated_by(examObject.optString("CreatedBy"));
                            studentAllQuizListModel.setSchool_id(examObject.optString("SchoolID"));
                            studentAllQuizListModel.setCreated_date(examObject.optString("CreatedDate"));
                            studentAllQuizListModel.setModified_by(examObject.optString("ModifiedBy"));
                            studentAllQuizListModel.setModified_date(examObject.optString("ModifiedDate"));
                            studentAllQuizListModel.setIs_deleted(examObject.optString("IsDeleted"));
                            studentAllQuizListModel.setIs_active(examObject.optString("IsActive"));
                            studentAllQuizListModel.setGrade_section(examObject.optString("GradeSection"));
                            studentAllQuizListModel.setBatch_name(examObject.optString("BatchName"));
                            studentAllQuizListModel.setProject_id(examObject.optString("ProjectId"));
                            studentAllQuizListModel.setFull_name(examObject.optString("FullName"));
                            studentAllQuizListModel.setGrade_id(examObject.optString("GradeID"));
                            studentAllQuizListModel.setSchool_grad_section_association_id(examObject.optString("SchoolGradeSectionAssociationID"));
                            studentAllQuizListModel.setBatch_id(examObject.optString("BatchId"));
                            list.add(studentAllQuizListModel);
                        }
                        // With zero exams only a toast appears and the freshly inflated
                        // RecyclerView keeps no adapter.
                        if (exam_list_array.length() > 0) {
                            // A new adapter and layout manager are built from this response's list
                            // rather than updating an existing adapter.
                            studentAllQuizListAdapter = new StudentAllQuizListAdapter(list);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                                    getContext(),
                                    RecyclerView.VERTICAL,
                                    false
                            );
                            recycler_view.setLayoutManager(linearLayoutManager);
                            recycler_view.setAdapter(studentAllQuizListAdapter);
                        } else {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any status other than "true" shows the server's Message text unchanged.
                        customAlert.customDoneAlert(getActivity(), api_message);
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
