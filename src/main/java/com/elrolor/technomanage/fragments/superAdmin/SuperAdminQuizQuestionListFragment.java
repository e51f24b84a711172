/*
 * Shows a super admin the quiz questions of a chosen project and lets them delete ticked questions
 * or open one for editing. onCreateView inflates the layout and initView starts a GET for the
 * project list, which fills a spinner whose position 0 is a "Select Project" placeholder. Picking
 * a real project stores its id in project_id and posts it to fetch that project's questions,
 * rebuilding the RecyclerView adapter each time. Multi-delete joins the adapter's ticked question
 * ids into one comma-separated request and then reloads the list for project_id. Each of the three
 * AsyncTasks reads the access token from the stored login session before running and treats a
 * response without ApiStatus as an expired session.
 */
package com.elrolor.technomanage.fragments.superAdmin;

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
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.EditQuizModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizQuestionListModel;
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
 * A simple {@link Fragment} subclass.
 */
public class SuperAdminQuizQuestionListFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, SuperAdminQuizQuestionListAdapter.DeleteQuestion, SuperAdminQuizQuestionListAdapter.EditQuestion {

    /**
     * Root view inflated in onCreateView; initView looks up every child through it, so initView
     * must run only after inflation.
     */
    View view;
    RecyclerView recycler_view;
    Spinner spn_project;
    Button btn_multi_delete;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * project_id is the selected project's id, or "N/A" while the placeholder is selected; the
     * reload after a delete and deleteQuestionListner both read it. message is reused as the text
     * of each alert.
     */
    String message,project_id;
    CustomAlert customAlert;
    /**
     * Holds only the projects from the server, while project_list also carries the placeholder
     * label at index 0, so spinner position i maps to index i-1 here.
     */
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    List<String> project_list;
    /**
     * Rows shown in the RecyclerView; cleared and refilled on every question fetch, and this same
     * list instance is given to each new adapter.
     */
    List<SuperAdminQuizQuestionListModel> superAdminQuizQuestionListModelList;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    SuperAdminQuizQuestionListModel superAdminQuizQuestionListModel;
    SuperAdminQuizQuestionListAdapter superAdminQuizQuestionListAdapter;
    /**
     * Both point at this fragment once initView runs and are handed to the adapter so it can call
     * deleteQuestionListner and editQuestionListner.
     */
    SuperAdminQuizQuestionListAdapter.DeleteQuestion deleteQuestion;
    SuperAdminQuizQuestionListAdapter.EditQuestion editQuestion;
    /**
     * Static, so it is shared at class level; initView resets it to an empty model and
     * editQuestionListner replaces it with the adapter's model just before the edit screen is
     * shown.
     */
    public static EditQuizModel quizModel;
    /**
     * Ticked questions; on a multi-delete click this field is pointed at the adapter's own checked
     * list rather than a copy.
     */
    List<CommonCheckedDataModel> questionSectionSelectedDataModelList;

    public SuperAdminQuizQuestionListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_super_admin_quiz_question_list, container, false);
        initView();
        return view;
    }

    /**
     * Listeners, helpers and empty lists are all created before the project fetch starts on the
     * last line, so the lists exist when that task's onPostExecute fills them.
     */
    public void initView(){
        recycler_view = (RecyclerView)view.findViewById(R.id.list_fragment_super_admin_quiz_question_list);
        spn_project = (Spinner)view.findViewById(R.id.spn_project_superAdminQuizQuestion);
        btn_multi_delete = (Button)view.findViewById(R.id.btn_multi_delete_superAdminQuizQuestionListFragment);
        spn_project.setOnItemSelectedListener(this);
        btn_multi_delete.setOnClickListener(this);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        superAdminManageProjectModelList = new ArrayList<>();
        project_list = new ArrayList<>();
        superAdminQuizQuestionListModelList = new ArrayList<>();
        questionSectionSelectedDataModelList = new ArrayList<>();
        deleteQuestion = this;
        editQuestion = this;
        quizModel = new EditQuizModel();
        // An AsyncTask instance runs only once, so every request in this fragment builds a new
        // task object before calling execute.
        SuperAdminViewProjectApi superAdminViewProjectApi = new SuperAdminViewProjectApi();
        superAdminViewProjectApi.execute();
    }

    /**
     * Fetches all projects with GET and turns them into the spinner entries plus the parallel
     * model list.
     */
    public class SuperAdminViewProjectApi extends AsyncTask<Void,Void,JSONObject>{
        /**
         * Read on the UI thread in onPreExecute and then used by doInBackground on the worker
         * thread.
         */
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if(loginSession!=null){
                loginModel = new LoginModel();
                // The token is reloaded from the stored "login_session" preferences on every run,
                // so a newly saved session is picked up without recreating the fragment.
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject=null;
            // Empty parameter map because this is a GET with no request parameters.
            HashMap<String,String> request = new HashMap<>();
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_project_list_url,"GET",request,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity,message);
                        }
                    });
                }
            }
            // A null result makes jsonObject.optJSONObject throw NullPointerException in
            // onPostExecute, which the generic catch there absorbs after the progress dialog is
            // already hidden.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A response lacking ApiStatus is read as an expired session: the stored session
                // is cleared and customFinishAlert is shown instead of customDoneAlert.
                if(apiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else {
                    String status = apiStatus.optString("Status");
                    String msg = apiStatus.optString("Message");

                    // Status is compared as the string "true"; optString returns an empty string
                    // when the key is absent, which lands in the else branch and shows the server
                    // Message.
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("ProjectList");
                        // Both lists are cleared first so a repeated fetch does not append
                        // duplicate projects.
                        superAdminManageProjectModelList.clear();
                        project_list.clear();
                        superAdminManageProjectModel = new SuperAdminManageProjectModel();
                        superAdminManageProjectModel.setProject_id("N/A");
                        superAdminManageProjectModel.setProject_name("Select Project");
                        // Only the label list gets the placeholder; for example three projects
                        // give four spinner entries, and choosing entry 3 reads model index 2.
                        project_list.add("Select Project");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject projectJson = jsonArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            superAdminManageProjectModel.setProject_id(projectJson.optString("ID"));
                            superAdminManageProjectModel.setProject_name(projectJson.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(projectJson.optString("ProjectCategoryID"));
                            superAdminManageProjectModel.setPhoto(projectJson.optString("PhotoLocation"));
                            superAdminManageProjectModel.setIs_active(projectJson.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(projectJson.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(projectJson.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(projectJson.optString("CreatedDate"));
                            superAdminManageProjectModelList.add(superAdminManageProjectModel);
                            project_list.add(projectJson.optString("ProjectName"));
                        }
                        // The adapter inflates view_spinner_text and writes each label into
                        // tv_spn_text; installing it resets the spinner's selection to position 0,
                        // the placeholder.
                        ArrayAdapter<String> aa = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, project_list);
                        spn_project.setAdapter(aa);
                    } else {
                        customAlert.customDoneAlert(getActivity(), msg);
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the placeholder; for example position 2 reads model index 1, the second
        // project returned by the server.
        if (i != 0) {
            project_id = superAdminManageProjectModelList.get(i-1).getProject_id();
            SuperAdminQuestiontApi superAdminQuestiontApi = new SuperAdminQuestiontApi(project_id);
            superAdminQuestiontApi.execute();
        }else {
            // Callers that reload from project_id send "N/A" as the ID while the placeholder is
            // selected.
            project_id = "N/A";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Posts the project id and the current user id, then rebuilds the question list and a fresh
     * adapter from the response.
     */
    public class SuperAdminQuestiontApi extends AsyncTask<Void,Void,JSONObject>{

        /**
         * project_id here shadows the outer field and is fixed in the constructor, so changing the
         * spinner does not alter a request already running.
         */
        String access_token,project_id,created_by;
        SuperAdminQuestiontApi(String project_id){
            this.project_id = project_id;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if(loginSession!=null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                // CreatedBy is taken from the session's user_id and sent alongside the project id.
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject=null;
            HashMap<String,String> request = new HashMap<>();
            request.put("ID",project_id);
            request.put("CreatedBy",created_by);
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_add_quiz_list_url,"POST",request,access_token);
                Log.d("response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity,message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if(apiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else {
                    String status = apiStatus.optString("Status");
                    String msg = apiStatus.optString("Message");

                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("QuestionList");
                        // Cleared before refilling so the shared list object shows only the latest
                        // project's questions.
                        superAdminQuizQuestionListModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject questionJson = jsonArray.getJSONObject(i);
                            superAdminQuizQuestionListModel = new SuperAdminQuizQuestionListModel();
                            superAdminQuizQuestionListModel.setQuestion_id(questionJson.optString("QId"));
                            superAdminQuizQuestionListModel.setSubject(questionJson.optString("ProjectName"));
                            superAdminQuizQuestionListModel.setSub_subject(questionJson.optString("SubSubject"));
                            superAdminQuizQuestionListModel.setSession_id(questionJson.optString("SessionId"));
                            superAdminQuizQuestionListModel.setCategory(questionJson.optString("CategoryTitle"));
                            superAdminQuizQuestionListModel.setMarks(questionJson.optString("Mark"));
                            superAdminQuizQuestionListModel.setTitle(questionJson.optString("Title"));
                            superAdminQuizQuestionListModel.setType_code(questionJson.optString("TypeCode"));
                            superAdminQuizQuestionListModel.setRole_name(questionJson.optString("RoleName"));
                            superAdminQuizQuestionListModel.setIs_active(questionJson.optString("IsActive"));
                            superAdminQuizQuestionListModel.setCreated_by(questionJson.optString("CreatedBy"));
                            superAdminQuizQuestionListModel.setIs_master(questionJson.optString("IsMaster"));
                            superAdminQuizQuestionListModel.setIs_deleted(questionJson.optString("IsDeleted"));
                            superAdminQuizQuestionListModelList.add(superAdminQuizQuestionListModel);
                        }
                        // An empty array still falls through to the adapter below, so the
                        // RecyclerView is emptied and does not keep the previous project's rows.
                        if(jsonArray.length()==0){
                            Toast.makeText(getActivity(), "No Data Found..", Toast.LENGTH_SHORT).show();
                        }
                        // A new adapter and layout manager are created on every successful fetch;
                        // multi-delete later reads the checked list of whichever adapter was
                        // created last.
                        superAdminQuizQuestionListAdapter = new SuperAdminQuizQuestionListAdapter(getActivity(),superAdminQuizQuestionListModelList,deleteQuestion,editQuestion);
                        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recycler_view.setLayoutManager(llm);
                        recycler_view.setAdapter(superAdminQuizQuestionListAdapter);
                    } else {
                        customAlert.customDoneAlert(getActivity(), msg);
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the multi-delete button is registered with this listener, so it is the only case.
        switch (v.getId()){
            case R.id.btn_multi_delete_superAdminQuizQuestionListFragment:
                // The list is filled only just before the adapter is built, so a non-empty list
                // means superAdminQuizQuestionListAdapter is set when it is read on the next line.
                if(superAdminQuizQuestionListModelList.size()>0){
                    questionSectionSelectedDataModelList = superAdminQuizQuestionListAdapter.commonCheckedDataModelList;
                    deleteValidation();
                }else{
                    message = "Please select at least one subject";
                    customAlert.customDoneAlert(getActivity(),message);
                }
                break;
        }
    }

    /**
     * Joins the ticked ids into one comma-separated string; for ids 5, 9 and 12, id grows to
     * ",5,9,12" and substring(1) gives "5,9,12".
     */
    public void deleteValidation(){
        String question_ids = "";
        String id = "";
        // With nothing ticked only an alert is shown and no request is sent.
        if(questionSectionSelectedDataModelList.size()==0){
            message = "Please select at least one subject";
            customAlert.customDoneAlert(getActivity(),message);
        }else{
            for(int i=0;i<questionSectionSelectedDataModelList.size();i++){
                id = id+","+questionSectionSelectedDataModelList.get(i).getQuestion_id();
                // Recomputed on every pass; only the value after the last pass, without the
                // leading comma, reaches the delete task.
                question_ids = id.substring(1,id.length());
            }
            SuperAdminDeleteQuestiontApi superAdminDeleteQuestiontApi = new SuperAdminDeleteQuestiontApi(question_ids);
            superAdminDeleteQuestiontApi.execute();
        }
    }

    /**
     * Called by the adapter through DeleteQuestion; it reloads the questions of the project
     * currently held in project_id.
     */
    @Override
    public void deleteQuestionListner() {
        SuperAdminQuestiontApi superAdminQuestiontApi = new SuperAdminQuestiontApi(project_id);
        superAdminQuestiontApi.execute();
    }

    /**
     * Stores the chosen model in the static quizModel before swapping screens, then shows
     * SuperAdminQuizQuestionFragment with the boolean argument "key" set to true.
     */
    @Override
    public void editQuestionListner(EditQuizModel editQuizModel) {
        quizModel = editQuizModel;
        SuperAdminQuizQuestionFragment superAdminQuizQuestionFragment = new SuperAdminQuizQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key",true);
        superAdminQuizQuestionFragment.setArguments(bundle);
        // Replaces whatever fills frame_superAdminHomeActivity without adding a back-stack entry,
        // and needs the fragment to still be attached because getActivity() is used directly.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_superAdminHomeActivity,superAdminQuizQuestionFragment).commit();
    }

    /**
     * Sends all ticked ids in one POST and, on success, reloads the list so deleted rows
     * disappear.
     */
    public class SuperAdminDeleteQuestiontApi extends AsyncTask<Void,Void,JSONObject>{

        /**
         * question_id may hold several ids joined by commas, as built in deleteValidation.
         */
        String access_token,question_id;
        SuperAdminDeleteQuestiontApi(String question_id){
           this.question_id = question_id;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if(loginSession!=null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject=null;
            HashMap<String,String> request = new HashMap<>();
            // The whole comma-joined string is sent under the single key "QId".
            request.put("QId",question_id);
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_delete_quiz_url,"POST",request,access_token);
                Log.d("response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity,message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if(apiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else {
                    String status = apiStatus.optString("Status");
                    String msg = apiStatus.optString("Message");

                    // On success the reload reads the outer project_id field at that moment, so it
                    // follows whichever project is selected when the delete finishes.
                    if (status.equals("true")) {
                        Toast.makeText(getActivity(), "Question Deleted", Toast.LENGTH_SHORT).show();
                        SuperAdminQuestiontApi superAdminQuestiontApi = new SuperAdminQuestiontApi(project_id);
                        superAdminQuestiontApi.execute();
                    } else {
                        customAlert.customDoneAlert(getActivity(), msg);
                    }
                }
            }catch (RuntimeException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
