/*
 * Lets a teacher pick a subject, list that subject's quiz questions, delete the checked ones in
 * one request or open one for editing. Startup runs SubjectOrProjectListApi, which fills the
 * spinner. Picking a real subject stores project_id and runs QuizQuestionListApi, which builds a
 * new adapter and enables the delete button. The button reads the adapter's checked list, and
 * deleteValidation joins the ids and runs TeacherDeleteQuestiontApi, which reloads the list on
 * success. Each task shows the progress dialog in onPreExecute, reads the token from the stored
 * login session, and hides the dialog in onPostExecute.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminQuizQuestionListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherYearlyPlanProjectListModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.EditQuizModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizQuestionListModel;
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
 * Registers itself as the spinner listener and the button click listener. It is also handed to the
 * question adapter as both the delete and the edit callback, so adapter actions come back into
 * deleteQuestionListner and editQuestionListner.
 */
public class TeacherQuestionListFragment extends Fragment implements AdapterView.OnItemSelectedListener, SuperAdminQuizQuestionListAdapter.DeleteQuestion, View.OnClickListener, SuperAdminQuizQuestionListAdapter.EditQuestion {

    View view;
    RecyclerView recycler_view;
    String message;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;

    Spinner spin_subject;
    List<String> showSubjectSpinner;
    /**
     * Runs parallel to showSubjectSpinner. Index 0 holds an empty model that matches the "Select
     * Subject" label, so a spinner position is also an index into this list.
     */
    List<TeacherYearlyPlanProjectListModel> showSubjectList;
    TeacherYearlyPlanProjectListModel model;
    /**
     * Set only when a real subject is picked. QuizQuestionListApi reads it in onPreExecute, so
     * every reload, including the ones after a delete, uses the last picked subject.
     */
    String project_id;

    SuperAdminQuizQuestionListAdapter superAdminQuizQuestionListAdapter;
     /**
      * Both callback fields hold this fragment, set in init, and are passed to each new
      * SuperAdminQuizQuestionListAdapter.
      */
     SuperAdminQuizQuestionListAdapter.DeleteQuestion deleteQuestion;

    Button deleteMultipleQuestions;
    /**
     * Public static, so it is shared by all instances. It is reset to a new EditQuizModel in each
     * init and replaced by the tapped question's model before the edit screen opens.
     */
    public static EditQuizModel quizModel;
    SuperAdminQuizQuestionListAdapter.EditQuestion editQuestion;

    /**
     * Starts empty. A button click replaces it with the adapter's own checked list, which is used
     * as is and not copied.
     */
    List<CommonCheckedDataModel> questionSectionSelectedDataModelList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_teacher_question_list, container, false);
        // Must run after the inflate, because init looks up every widget through view.
        init();

        return view;
    }

    private void init() {
        questionSectionSelectedDataModelList = new ArrayList<>();
        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();

        spin_subject = (Spinner) view.findViewById(R.id.spin_questionQuestionList);

        deleteMultipleQuestions=(Button)view.findViewById(R.id.btn_fragment_teacher_delete_multiple_questions);
        // Kept disabled until a question list has loaded. That way onClick never reads
        // superAdminQuizQuestionListAdapter before QuizQuestionListApi has created it.
        deleteMultipleQuestions.setEnabled(false);
        deleteMultipleQuestions.setOnClickListener(this);

        spin_subject.setOnItemSelectedListener(this);

        quizModel = new EditQuizModel();
        deleteQuestion=this;
        editQuestion=this;

        // The task's results are delivered on the main thread after init returns, so recycler_view
        // is assigned before anything can use it.
        new SubjectOrProjectListApi().execute();
        recycler_view = (RecyclerView) view.findViewById(R.id.list_fragment_teacher_question_list);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the subject spinner is handled; selections from any other AdapterView are ignored.
        switch (parent.getId()) {
            case R.id.spin_questionQuestionList:
                // position 0 is the "Select Subject" placeholder
                if (position == 0) {
                } else {
                    // Because of the placeholder at index 0, position maps straight to the model.
                    // With labels ["Select Subject", "Math"], position 1 gives
                    // showSubjectList.get(1), the Math model, and its id becomes project_id.
                    project_id = showSubjectList.get(position).getProject_id();
                    new QuizQuestionListApi().execute();
                }
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Fetches the teacher's subjects with a GET request and turns them into spinner labels plus
     * the matching models.
     */
    public class SubjectOrProjectListApi extends AsyncTask<Void, Void, JSONObject> {

        LoginModel loginModel;
        String access_token, user_id, add_parameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            // The token and the "/user_id" path suffix come from the stored session. For user id
            // 42 the suffix is "/42".
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                add_parameter = "/" + user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            HashMap<String, String> postData = new HashMap<>();
            JSONObject response = null;
            try {
                // The GET sends an empty body map. The user id travels only in the URL path.
                response = handler.makeHttpRequest(AppConstant.teacher_showSubjectList + add_parameter, "GET", postData, access_token);
                Log.d("dashboard response.....", response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the main thread, so the alert is posted to the UI
                // thread. It is skipped when the fragment no longer has an activity. On failure
                // response stays null.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);

            // The dialog is hidden before parsing, so it closes on every outcome. A null result
            // makes result.optJSONObject throw, and the generic catch below absorbs it after the
            // timeout alert.
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = result.optJSONObject("ApiStatus");
                // A response without an ApiStatus object is treated as an expired session. The
                // stored session is cleared and the finishing alert is shown.
                if (apiStatus != null) {
                    String Status = apiStatus.getString("Status");
                    String Message = apiStatus.getString("Message");
                    if (Status.equals("true")) {
                        showSubjectList = new ArrayList<>();
                        showSubjectSpinner = new ArrayList<>();
                        JSONArray jsonArray;
                        jsonArray = result.optJSONArray("Project");
                        // The placeholder model is added first so the indexes of showSubjectList
                        // and showSubjectSpinner stay aligned.
                        model = new TeacherYearlyPlanProjectListModel();
                        showSubjectList.add(model);
                        showSubjectSpinner.add("Select Subject");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            model = new TeacherYearlyPlanProjectListModel();
                            model.setProject_name(jsonObject.optString("ProjectName"));
                            model.setProject_id(jsonObject.optString("ID"));
                            model.setPhoto_location(jsonObject.optString("PhotoLocation"));
                            showSubjectList.add(model);
                            showSubjectSpinner.add(jsonObject.optString("ProjectName"));
                        }
                        // The new adapter replaces any earlier one. If the spinner reports
                        // position 0 for the placeholder, onItemSelected does nothing.
                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, showSubjectSpinner);
                        spin_subject.setAdapter(dataAdapter);
                    }
                } else {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the questions for project_id with a GET request and shows them in the RecyclerView
     * with a fresh adapter each time.
     */
    public class QuizQuestionListApi extends AsyncTask<Void, Void, JSONObject> {

        LoginModel loginModel;
        String access_token, user_id, add_parameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                // The path is "/" + project_id + "/" + user_id. For project "5" and user "42" it
                // is "/5/42".
                add_parameter = "/" + project_id + "/" + user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            HashMap<String, String> postData = new HashMap<>();
            JSONObject response = null;
            try {
                response = handler.makeHttpRequest(AppConstant.teacher_quizQuestionList + add_parameter, "GET", postData, access_token);
                Log.d("dashboard response.....", response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }

            return response;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);

            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = result.optJSONObject("ApiStatus");
                if (apiStatus != null) {
                    String Status = apiStatus.getString("Status");
                    String Message = apiStatus.getString("Message");
                    if (Status.equals("true")) {
                        // A new list is built on every load, and a new adapter is built around it
                        // below, so the screen never merges with an earlier load.
                        List<SuperAdminQuizQuestionListModel> superAdminQuizQuestionListModelList = new ArrayList<>();
                        JSONArray jsonArray = result.optJSONArray("QuizQuestiontList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            SuperAdminQuizQuestionListModel superAdminQuizQuestionListModel = new SuperAdminQuizQuestionListModel();
                            superAdminQuizQuestionListModel.setQuestion_id(jsonObject.optString("QId"));
                            superAdminQuizQuestionListModel.setSubject(jsonObject.optString("ProjectName"));
                            superAdminQuizQuestionListModel.setSub_subject(jsonObject.optString("SubSubject"));
                            superAdminQuizQuestionListModel.setSession_id(jsonObject.optString("SessionId"));
                            superAdminQuizQuestionListModel.setCategory(jsonObject.optString("CategoryTitle"));
                            superAdminQuizQuestionListModel.setMarks(jsonObject.optString("Mark"));
                            superAdminQuizQuestionListModel.setTitle(jsonObject.optString("Title"));
                            superAdminQuizQuestionListModel.setType_code(jsonObject.optString("TypeCode"));
                            superAdminQuizQuestionListModel.setRole_name(jsonObject.optString("RoleName"));
                            superAdminQuizQuestionListModel.setIs_active(jsonObject.optString("IsActive"));
                            superAdminQuizQuestionListModel.setCreated_by(jsonObject.optString("CreatedBy"));
                            superAdminQuizQuestionListModel.setIs_master(jsonObject.optString("IsMaster"));
                            superAdminQuizQuestionListModel.setIs_deleted(jsonObject.optString("IsDeleted"));
                            superAdminQuizQuestionListModelList.add(superAdminQuizQuestionListModel);
                        }
                        // An empty result still goes on to install an empty adapter and enable the
                        // button; only the toast marks the case.
                        if (superAdminQuizQuestionListModelList.size() == 0) {
                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                        }
                        // The fragment is passed as both callbacks, so delete and edit actions in
                        // a row come back here.
                        superAdminQuizQuestionListAdapter = new SuperAdminQuizQuestionListAdapter(getActivity(), superAdminQuizQuestionListModelList, deleteQuestion, editQuestion);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                        recycler_view.setLayoutManager(layoutManager);
                        recycler_view.setAdapter(superAdminQuizQuestionListAdapter);
                        // Enabled only after an adapter exists, which onClick depends on.
                        deleteMultipleQuestions.setEnabled(true);
                    } else {
                        // A Status other than "true" shows the server's Message and leaves the
                        // current list and adapter in place.
                        Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by the adapter through DeleteQuestion. It reloads the list for the current
     * project_id.
     */
    @Override
    public void deleteQuestionListner() {
        new QuizQuestionListApi().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_fragment_teacher_delete_multiple_questions:
                // Takes the adapter's checked list by reference, so the selection in force at
                // click time is the one validated.
                questionSectionSelectedDataModelList=superAdminQuizQuestionListAdapter.commonCheckedDataModelList;
                deleteValidation();
                break;
        }
    }

    private void deleteValidation() {
        // With nothing checked, only an alert is shown and no request is made.
        if (questionSectionSelectedDataModelList.size() == 0) {
            message = "Please chkStudent at least one question!!";
            customAlert.customDoneAlert(getActivity(), message);
        } else {

            // comma-separated list of the selected question ids
            String question_ids = "";
            String prefixedIds = "";
            for (int i = 0; i < questionSectionSelectedDataModelList.size(); i++) {
                prefixedIds = prefixedIds + "," + questionSectionSelectedDataModelList.get(i).getQuestion_id();
                // Each id is prefixed with a comma, and substring(1) drops the leading one. For
                // ids 12 and 7, prefixedIds becomes ",12,7" and question_ids becomes "12,7". The
                // value after the last pass is the one that is sent.
                question_ids = prefixedIds.substring(1, prefixedIds.length());
            }

            // All selected ids go in a single request as one comma-separated value.
            new TeacherDeleteQuestiontApi(question_ids).execute();
        }
    }

    /**
     * Posts the selected ids under the "QId" key. On success it reloads the list for the current
     * subject.
     */
    public class TeacherDeleteQuestiontApi extends AsyncTask<Void, Void, JSONObject> {

        LoginModel loginModel;
        String access_token, roll;
        String question_id;

        TeacherDeleteQuestiontApi(String question_id) {
            this.question_id = question_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                // The role decides which delete endpoint doInBackground uses.
                roll = loginModel.roll;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            HashMap<String, String> postData = new HashMap<>();
            postData.put("QId", question_id);
            JSONObject response = null;
            try {
                // Only the exact role "Teacher" uses the teacher delete URL; any other role uses
                // the super admin delete URL. A null role throws inside the try and is reported as
                // the timeout alert.
                if (roll.equals("Teacher")){
                    response = handler.makeHttpRequest(AppConstant.teacher_deleteQuestions, "POST", postData, access_token);
                }else {
                    response = handler.makeHttpRequest(AppConstant.super_admin_delete_quiz_url, "POST", postData, access_token);
                }
                Log.d("response.....", response.toString());
            }catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }

            return  response;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus =result.optJSONObject("ApiStatus");
                if(apiStatus !=null){
                    // Unlike the list tasks, this uses optString. A missing Status becomes "" and
                    // falls to the else branch, which shows Message, also "" when absent.
                    String Status = apiStatus.optString("Status");
                    String Message = apiStatus.optString("Message");
                    if (Status.equals("true")) {
                        Toast.makeText(getActivity(), "Question Deleted", Toast.LENGTH_SHORT).show();
                        // Reloading builds a new adapter, so deleted rows and old checks leave the
                        // screen together.
                        new QuizQuestionListApi().execute();
                    } else {
                        Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message= "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void editQuestionListner(EditQuizModel model) {
        // The chosen question is handed over through the static quizModel before the edit screen
        // is created.
        quizModel=model;
        TeacherQuizQuestionFragment teacherQuizQuestionFragment = new TeacherQuizQuestionFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("key",true);
        teacherQuizQuestionFragment.setArguments(bundle);
        // Replaces the content of the host container with the edit fragment, whose arguments carry
        // "key" set to true. No back-stack entry is added, so Back does not undo this transaction.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_teacherHomeActivity, teacherQuizQuestionFragment).commit();
    }
}
