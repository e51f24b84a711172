/*
 * Shows the evaluated answer sheets for the logged-in user and school in a list. onCreateView
 * inflates the layout, and initView creates the helpers and at once starts EvaluationSheetApi.
 * That task reads the token and IDs from LoginSession, sends a GET request for the sheets, turns
 * each AnswerList entry into a StudentSheetEvaluationModel and binds the result to the
 * RecyclerView through StudentEvaluatedSheetAdapter. A reply without ApiStatus clears the saved
 * login and shows an expiry alert, and an empty list only shows a toast.
 */
package com.elrolor.technomanage.fragments.student;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.studentAdapter.StudentEvaluatedSheetAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.student.StudentSheetEvaluationModel;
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

public class StudentEvaluationSheetFragment extends Fragment {
    View view;
    RecyclerView lst_sheet;

    ConnectionDetector detector;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    CustomAlert customAlert;
    String message;

    StudentEvaluatedSheetAdapter studentEvaluatedSheetAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_student_evaluation_sheet,container,false);
        initView();
        return view;
    }

    public void initView(){

        lst_sheet=view.findViewById(R.id.lst_answerSheet_studentEvaluationSheetFragment);

        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        handler=new JsonObjectHandler();
        loginSession=new LoginSession();

        // Started after the helpers are created, because onPreExecute runs at once on this thread
        // and needs customProgress and loginSession.
        EvaluationSheetApi evaluationSheetApi=new EvaluationSheetApi();
        evaluationSheetApi.execute();

    }

    /**
     * Fetches the answer sheets and fills lst_sheet. It runs once per view creation.
     */
    public class EvaluationSheetApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String access_token,created_by,school_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);

            if (loginSession!=null){
                loginModel=new LoginModel();
                // The session values are read on the UI thread. The user ID fills created_by and
                // is sent as the first path segment.
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;

                created_by=loginModel.user_id;
                school_id=loginModel.school_id;


            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String,String> requestParams=new HashMap<>();

            JSONObject jsonObject=null;

            try {
                // The URL takes the form student_sheet_url/userId/schoolId. The empty map adds no
                // parameters.
                jsonObject=handler.makeHttpRequest(AppConstant.student_sheet_url+"/"+created_by+"/"+school_id,"GET",requestParams,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // This runs off the UI thread, so the timeout alert is posted to it, and only
                // while the fragment is still attached. The task then returns null.
                final FragmentActivity activity=getActivity();
                if (activity!=null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message="Slow Internet..Timed Out!!";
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
            // The dialog is hidden first so it closes even when the null result from a failed
            // request throws below and is caught by the generic catch.
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject ApiStatus=jsonObject.optJSONObject("ApiStatus");

                // A missing ApiStatus counts as an expired session: the stored login is cleared
                // and customFinishAlert is shown.
                if (ApiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");

                }else {

                    // getString throws JSONException when Status or Message is absent. That
                    // exception is caught below, and nothing is shown.
                    String Status = ApiStatus.getString("Status");
                    String Message = ApiStatus.getString("Message");
                    if (Status.equals("true")) {

                        List<StudentSheetEvaluationModel> studentSheetEvaluationModelList=new ArrayList<>();
                        StudentSheetEvaluationModel studentSheetEvaluationModel;

                        // optJSONArray returns null when AnswerList is absent. The loop then
                        // throws, the generic catch takes it, and the list is not updated.
                        JSONArray jsonArray = jsonObject.optJSONArray("AnswerList");
                        studentSheetEvaluationModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject sheetObject = jsonArray.getJSONObject(i);

                            studentSheetEvaluationModel = new StudentSheetEvaluationModel();

                            studentSheetEvaluationModel.setSchool_id(sheetObject.optString("SchoolID"));
                            studentSheetEvaluationModel.setStudent_name(sheetObject.optString("StudentName"));
                            studentSheetEvaluationModel.setGrade_name(sheetObject.optString("GradeName"));
                            studentSheetEvaluationModel.setSection_name(sheetObject.optString("SectionName"));
                            studentSheetEvaluationModel.setGrd_sec_assc_id(sheetObject.optString("SchoolGradeSectionAssociationID"));
                            studentSheetEvaluationModel.setBar_code_id(sheetObject.optString("BarcodeID"));

                            studentSheetEvaluationModel.setUser_id(sheetObject.optString("UserID"));
                            studentSheetEvaluationModel.setImg_srl_no(sheetObject.optString("ImgSrno"));
                            studentSheetEvaluationModel.setEvaluated_marks(sheetObject.optString("EvaluatedMarks"));
                            studentSheetEvaluationModel.setTotal_marks(sheetObject.optString("TotalMark"));
                            studentSheetEvaluationModel.setStatus(sheetObject.optString("Status"));
                            studentSheetEvaluationModel.setEvaluated_date(sheetObject.optString("EvaluationDate"));
                            studentSheetEvaluationModel.setCreated_date(sheetObject.optString("CreatedDate"));


                            studentSheetEvaluationModelList.add(studentSheetEvaluationModel);

                        }
                        // With no entries only a toast appears and no new adapter is set, so any
                        // list shown before stays on screen.
                        if (jsonArray.length()==0){
                            Toast.makeText(getActivity(),"No data found",Toast.LENGTH_SHORT).show();
                        }else {
                            // Each successful non-empty load builds a fresh adapter and layout
                            // manager over the newly parsed list.
                            studentEvaluatedSheetAdapter = new StudentEvaluatedSheetAdapter(studentSheetEvaluationModelList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            lst_sheet.setLayoutManager(linearLayoutManager);
                            lst_sheet.setAdapter(studentEvaluatedSheetAdapter);
                        }


                    }

                }

            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
