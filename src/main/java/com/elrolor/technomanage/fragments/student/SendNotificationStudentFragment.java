/*
 * Lets a user write a message and send it as a notification to chosen students. When the view is
 * created, StudentViewApi fetches the student list for the logged-in user and school and binds it
 * to a RecyclerView through StudentSendNotificationAdapter. Recipients come from the adapter's
 * list of checked entries or, when that list is empty, from the comma-joined IDs that the
 * select-all checkbox builds. Pressing send runs validation, which starts
 * StudentSendNotificationApi to POST the message with those IDs. Both tasks read the access token
 * from LoginSession first, and both treat a reply without an ApiStatus object as an expired
 * session.
 */
package com.elrolor.technomanage.fragments.student;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.studentAdapter.StudentSendNotificationAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendNotificationStudentFragment extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    View view;
    EditText edt_msg;
    Button btn_send;

    CheckBox chk_select_all;

    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    CustomAlert customAlert;
    /**
     * Alert text used by both tasks' timeout and expiry alerts; it is set just before each alert
     * is shown.
     */
    String message;
    /**
     * Student rows from the last successful StudentViewApi reply; the adapter is built from this
     * list, and allChecked marks these rows before asking the adapter to redraw.
     */
    List<SuperAdminViewSchoolListModel> superAdminViewSchoolListModelList;
    SuperAdminViewSchoolListModel superAdminViewSchoolListModel;
    RecyclerView recycler_view;

    StudentSendNotificationAdapter studentSendNotificationAdapter;

    /**
     * Starts empty; once an adapter exists, validation replaces it with the adapter's own list of
     * checked entries.
     */
    List<CommonCheckedDataModel> commonCheckedDataModelList;


    /**
     * Select-all IDs joined with a leading comma, such as ",12,15"; all_student_id_csv holds the
     * same IDs without that comma, "12,15", and is the value that gets sent.
     */
    String all_student_id="";
    String all_student_id_csv="";



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_send_notification_student,container,false);

        initView();

        return view;
    }

    public void initView(){

        recycler_view=view.findViewById(R.id.list_fragment_student_send_notification);

        edt_msg=view.findViewById(R.id.tv_message_student_send_notification);
        btn_send=view.findViewById(R.id.btn_send_studentSendNotificationFragment);
        chk_select_all=view.findViewById(R.id.chk_selectAll_studentSendNotificationFragment);
        chk_select_all.setOnCheckedChangeListener(this);

        btn_send.setOnClickListener(this);

        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        loginSession=new LoginSession();
        handler=new JsonObjectHandler();

        superAdminViewSchoolListModelList=new ArrayList<>();
        commonCheckedDataModelList=new ArrayList<>();


        // Started last so that customProgress, loginSession and handler already exist, because
        // onPreExecute runs at once on this thread inside execute() and doInBackground uses
        // handler.
        StudentViewApi studentViewApi=new StudentViewApi();
        studentViewApi.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_send_studentSendNotificationFragment:
                validation();
                break;
        }
    }

    /**
     * Picks the recipients and starts the send task. Individually checked rows take priority over
     * select-all, and nothing is sent without a non-empty message.
     */
    public void validation(){
        String msg_str=edt_msg.getText().toString();
        String csv_str="";
        String userID="";
        // Only an exactly empty message is rejected; there is no trim, so a message of spaces
        // passes.
        if (msg_str.equals("")){
            Toast.makeText(getActivity(),"Message should not be blank",Toast.LENGTH_SHORT).show();
        }else {
            // Before the list has loaded there is no adapter, so the empty list from initView is
            // used and the select-all branch decides.
            if (studentSendNotificationAdapter!=null)
                commonCheckedDataModelList=studentSendNotificationAdapter.commonCheckedDataModelList;
            if (commonCheckedDataModelList.size()>0){
                // Builds the ID list. For checked IDs 5 and 9, csv_str grows to ",5,9" and userID
                // becomes "5,9".
                for (int i=0;i<commonCheckedDataModelList.size();i++) {
                    csv_str = csv_str + "," + commonCheckedDataModelList.get(i).getStudent_id();
                    // Drops the leading comma. It is recomputed on each pass, and the last pass
                    // gives the value that is sent.
                    userID = csv_str.substring(1, csv_str.length());
                }
                StudentSendNotificationApi studentSendNotificationApi=new StudentSendNotificationApi(edt_msg.getText().toString(),userID);
                studentSendNotificationApi.execute();
            }else {
                // Reached when no row is checked individually. all_student_id is non-empty only
                // after select-all was ticked while the list held rows.
                if (all_student_id.equals("")){
                    Toast.makeText(getActivity(),"Please chkStudent at least one school",Toast.LENGTH_SHORT).show();
                }else {
                    StudentSendNotificationApi studentSendNotificationApi=new StudentSendNotificationApi(edt_msg.getText().toString(),all_student_id_csv);
                    studentSendNotificationApi.execute();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            allChecked(isChecked);
        }else {
            allChecked(isChecked);
        }
    }

    /**
     * Marks every loaded row checked or unchecked, keeps the select-all ID strings in step, and
     * then redraws the list if an adapter exists.
     */
    public void allChecked(boolean status){
        if (status){
            for (int i = 0; i < superAdminViewSchoolListModelList.size(); i++) {
                superAdminViewSchoolListModelList.get(i).setChecked(true);
                // Uses each row's Value as its ID. For rows with Values 12 and 15 this gives
                // ",12,15", and the CSV "12,15".
                all_student_id = all_student_id + "," + superAdminViewSchoolListModelList.get(i).getValue();
                all_student_id_csv = all_student_id.substring(1, all_student_id.length());
            }
            if (studentSendNotificationAdapter!=null)
                studentSendNotificationAdapter.notifyDataSetChanged();
        }else {
            for (int i = 0; i < superAdminViewSchoolListModelList.size(); i++) {
                superAdminViewSchoolListModelList.get(i).setChecked(false);
                // Both strings are cleared inside the loop, so they are reset only when the list
                // has at least one row.
                all_student_id = "";
                all_student_id_csv = "";
            }
            if (studentSendNotificationAdapter!=null)
                studentSendNotificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the selectable students for the logged-in user and school and binds them to
     * recycler_view.
     */
    public class StudentViewApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String access_token,user_id,school_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);

            if (loginSession!=null){
                loginModel=new LoginModel();
                // Token and IDs are read on the UI thread before the background step, which then
                // uses them to build the URL and header.
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;

                user_id=loginModel.user_id;
                school_id=loginModel.school_id;


            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String,String> requestParams=new HashMap<>();

            JSONObject jsonObject=null;

            try {
                // A GET request with the user and school IDs as path segments. The empty map
                // carries no query parameters.
                jsonObject=handler.makeHttpRequest(AppConstant.student_list_notification_url+"/"+user_id+"/"+school_id,"GET",requestParams,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // This runs off the UI thread, so the alert is posted to it. getActivity() is
                // checked because the fragment may have been detached. The task then returns null.
                final FragmentActivity activity=getActivity();
                if (activity!=null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The progress dialog is hidden before parsing so it closes on every outcome. A null
            // result throws inside the try and is caught by the generic catch.
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject ApiStatus=jsonObject.optJSONObject("ApiStatus");

                // A reply without ApiStatus counts as an expired session: the stored login is
                // cleared and customFinishAlert is shown.
                if (ApiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);

                }else {

                    String Status = ApiStatus.optString("Status");
                    String Message = ApiStatus.optString("Message");
                    // Status is compared as text. optString returns "" when the key is missing, so
                    // any value other than "true" leaves the list as it was.
                    if (Status.equals("true")) {
                        JSONArray studentList = jsonObject.getJSONArray("StudentList");
                        // The list is cleared before it is refilled, so a repeated load does not
                        // duplicate rows.
                        superAdminViewSchoolListModelList.clear();
                        for (int i = 0; i < studentList.length(); i++) {
                            JSONObject studentObject = studentList.getJSONObject(i);


                            superAdminViewSchoolListModel = new SuperAdminViewSchoolListModel();

                            superAdminViewSchoolListModel.setDisabled(studentObject.optString("Disabled"));
                            superAdminViewSchoolListModel.setGroup(studentObject.optString("Group"));
                            superAdminViewSchoolListModel.setSelected(studentObject.optString("Selected"));
                            superAdminViewSchoolListModel.setText(studentObject.optString("Text"));
                            // Value is the ID that allChecked later joins into the select-all
                            // recipient list.
                            superAdminViewSchoolListModel.setValue(studentObject.optString("Value"));

                            // Every row starts unchecked. Select-all marks the rows afterwards.
                            superAdminViewSchoolListModel.setChecked(false);



                            superAdminViewSchoolListModelList.add(superAdminViewSchoolListModel);

                        }

                        // A new adapter replaces any earlier one, and validation then reads this
                        // adapter's checked list.
                        studentSendNotificationAdapter = new StudentSendNotificationAdapter(superAdminViewSchoolListModelList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recycler_view.setLayoutManager(linearLayoutManager);
                        recycler_view.setAdapter(studentSendNotificationAdapter);

                    }

                }

            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts the message to the given comma-separated student IDs, with the current user as sender,
     * and reports the outcome in a toast.
     */
    public class StudentSendNotificationApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String access_token,created_by,msg,student_id_csv;

        public StudentSendNotificationApi(String msg,String student_id_csv) {
            this.msg = msg;
            this.student_id_csv = student_id_csv;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);

            if (loginSession!=null){
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;

                created_by=loginModel.user_id;


            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String,String> requestParams=new HashMap<>();
            // The request keys are spelled exactly as the server reads them. UserID carries the
            // whole CSV, for example "5,9".
            requestParams.put("Mesage",msg);
            requestParams.put("CreatedBy",created_by);
            requestParams.put("UserID",student_id_csv);
            JSONObject jsonObject=null;

            try {
                // The token from the session goes with the POST. On failure the timeout alert is
                // posted to the UI thread and null is returned.
                jsonObject=handler.makeHttpRequest(AppConstant.student_add_notification_url,"POST",requestParams,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity=getActivity();
                if (activity!=null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject ApiStatus=jsonObject.optJSONObject("ApiStatus");

                // As in the list task, a missing ApiStatus clears the saved login and shows the
                // expiry alert.
                if (ApiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);

                }else {

                    String Status = ApiStatus.optString("Status");
                    String Message = ApiStatus.optString("Message");
                    // Only the text "true" counts as success. Any other status, including a
                    // missing one, shows "Server Error..".
                    if (Status.equals("true")) {
                        Toast.makeText(getActivity(), "Notification Sent", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                    }

                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
