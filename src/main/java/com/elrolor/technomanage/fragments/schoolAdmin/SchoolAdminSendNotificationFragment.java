/*
 * Lets a school administrator type a message, pick teachers and students, and POST it as a
 * notification. Recipients are picked one by one through the two list adapters, or all at once
 * with two checkboxes. initView reuses the teacher and student lists held in
 * SchoolAdminDashBoardFragment's static fields, so those must already be loaded, and any checked
 * flag set here shows up there too. On save, validation checks the message, then teacherList and
 * then studentList turn the selections into comma-separated ID strings. The request is sent only
 * when both groups have a selection. The AsyncTask reads the session on the UI thread, posts off
 * it, and reports back by toast or alert.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminSendStudentNotificationAdapter;
import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminSendTeacherNotificationAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardStudentDetailsListModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardTeacherDetailsListModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SchoolAdminSendNotificationFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {

    /**
     * Root of the inflated layout; initView looks up every widget from it, so it must be assigned
     * before initView runs.
     */
    View view;

    RecyclerView recyclerView_teacher;
    RecyclerView recyclerView_student;
    CheckBox chk_all_student;
    CheckBox chk_all_teacher;
    /**
     * Text for the timeout and session-expiry alerts; it is written from a runnable posted to the
     * UI thread and from onPostExecute, both on the main thread.
     */
    String message;
    Button btn_save;
    EditText edt_msg;

    CommonCheckedDataModel commonCheckedDataModel;
    /**
     * Assigned at save time from the adapters' commonCheckedDataModelList fields, so these refer
     * to the adapters' own lists of individually checked rows.
     */
    List<CommonCheckedDataModel> commonCheckedStudentList;
    List<CommonCheckedDataModel> commonCheckedTeacherList;

    SchoolAdminSendStudentNotificationAdapter schoolAdminSendNotificationStudentListAdapter;
    SchoolAdminSendTeacherNotificationAdapter schoolAdminSendNotificationTeacherListAdapter;

    /**
     * Same list objects as the dashboard fragment's static fields, so setChecked calls here change
     * those models too.
     */
    List<SchoolAdminDashBoardStudentDetailsListModel> schoolAdminDashBoardStudentDetailsListModelList;
    List<SchoolAdminDashBoardTeacherDetailsListModel> schoolAdminDashBoardTeacherDetailsListModelList;

    JsonObjectHandler handler;
    CustomProgress customProgress;
    CustomAlert customAlert;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * all_teacher_id is built only by select-all and keeps a leading comma, e.g. ",3,7";
     * all_teacher_id_csv drops it ("3,7") and is what the request sends. An empty all_teacher_id
     * means select-all is not in effect.
     */
    String all_teacher_id="",all_teacher_id_csv;
    String all_student_id="",all_student_id_csv;


    public SchoolAdminSendNotificationFragment() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_school_admin_send_notification, container, false);
        initView();
        return view;


    }

    private void initView() {

        recyclerView_teacher = (RecyclerView) view.findViewById(R.id.list_school_admin_send_notification_teacher_name);
        recyclerView_student = (RecyclerView) view.findViewById(R.id.list_school_admin_send_notification_student_name);

        chk_all_student = (CheckBox) view.findViewById(R.id.chk_student_schoolAdminSendNotificationFragment);
        chk_all_teacher = (CheckBox) view.findViewById(R.id.chk_teacher_schoolAdminSendNotificationFragment);

        btn_save = (Button) view.findViewById(R.id.btn_save_schoolAdminSendNotificationFragment);

        edt_msg = (EditText) view.findViewById(R.id.edt_msg_schoolAdminSendNotificationFragment);

        chk_all_teacher.setOnCheckedChangeListener(this);
        chk_all_student.setOnCheckedChangeListener(this);
        btn_save.setOnClickListener(this);


        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        handler = new JsonObjectHandler();

        // Both static lists must be non-null here, or the clearing loops below throw a
        // NullPointerException.
        schoolAdminDashBoardStudentDetailsListModelList = SchoolAdminDashBoardFragment.schoolAdminDashBoardStudentDetailsListModelList;
        schoolAdminDashBoardTeacherDetailsListModelList = SchoolAdminDashBoardFragment.schoolAdminDashBoardTeacherDetailsListModelList;
        // Ticks left on those items by an earlier send are cleared, so the screen opens with
        // nothing ticked.
        for (SchoolAdminDashBoardTeacherDetailsListModel teacher : schoolAdminDashBoardTeacherDetailsListModelList) {
            teacher.setChecked(false);
        }
        for (SchoolAdminDashBoardStudentDetailsListModel student : schoolAdminDashBoardStudentDetailsListModelList) {
            student.setChecked(false);
        }

        // Teachers are shown in a two-column grid, students in a single vertical list.
        schoolAdminSendNotificationTeacherListAdapter = new SchoolAdminSendTeacherNotificationAdapter(schoolAdminDashBoardTeacherDetailsListModelList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView_teacher.setLayoutManager(gridLayoutManager);
        recyclerView_teacher.setAdapter(schoolAdminSendNotificationTeacherListAdapter);


        schoolAdminSendNotificationStudentListAdapter = new SchoolAdminSendStudentNotificationAdapter(schoolAdminDashBoardStudentDetailsListModelList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView_student.setLayoutManager(linearLayoutManager);
        recyclerView_student.setAdapter(schoolAdminSendNotificationStudentListAdapter);


    }

    /**
     * Driven by the select-all teacher checkbox. When checked, it flags every teacher and rebuilds
     * the ID strings. For teacher IDs 3 and 7, the first pass gives ",3" and csv "3", and the
     * second gives ",3,7" and csv "3,7". When unchecked, it clears the flags and both strings so
     * teacherList no longer falls back to them.
     */
    public void allTeacherChecked(boolean checked)
    {
        if(checked){
            all_teacher_id="";
            for(int i = 0; i< schoolAdminDashBoardTeacherDetailsListModelList.size(); i++) {
                schoolAdminDashBoardTeacherDetailsListModelList.get(i).setChecked(true);
                all_teacher_id = all_teacher_id + "," + schoolAdminDashBoardTeacherDetailsListModelList.get(i).getTeacher_id();
               // substring(1) drops the leading comma. It is recomputed on every pass, so the csv
               // always matches the IDs appended so far.
               all_teacher_id_csv =  all_teacher_id.substring(1,all_teacher_id.length());
            }
            // Redraws the rows so their checkboxes reflect the flags just changed on the models.
            schoolAdminSendNotificationTeacherListAdapter.notifyDataSetChanged();
        }
        else {
            for(int i = 0; i< schoolAdminDashBoardTeacherDetailsListModelList.size(); i++) {
                schoolAdminDashBoardTeacherDetailsListModelList.get(i).setChecked(false);
                all_teacher_id="";
                all_teacher_id_csv="";
            }
            schoolAdminSendNotificationTeacherListAdapter.notifyDataSetChanged();

        }
    }
    /**
     * Student twin of allTeacherChecked, working the same way on the student list and the
     * all_student_id strings.
     */
    public void allStudentChecked(boolean checked)
    {
        if(checked){
            all_student_id="";
            for(int i = 0; i< schoolAdminDashBoardStudentDetailsListModelList.size(); i++) {
                schoolAdminDashBoardStudentDetailsListModelList.get(i).setChecked(true);
                all_student_id = all_student_id + "," + schoolAdminDashBoardStudentDetailsListModelList.get(i).getStudent_id();
                all_student_id_csv =  all_student_id.substring(1,all_student_id.length());
            }
            schoolAdminSendNotificationStudentListAdapter.notifyDataSetChanged();

        }
        else {
            for(int i = 0; i< schoolAdminDashBoardStudentDetailsListModelList.size(); i++) {
                schoolAdminDashBoardStudentDetailsListModelList.get(i).setChecked(false);
                all_student_id = "";
                all_student_id_csv = "";
            }
            schoolAdminSendNotificationStudentListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // One listener serves both select-all checkboxes; the view id picks which list to update.
        switch(compoundButton.getId())
        {
            case R.id.chk_teacher_schoolAdminSendNotificationFragment:
                allTeacherChecked(b);
                break;


                case R.id.chk_student_schoolAdminSendNotificationFragment:
                allStudentChecked(b);
                break;}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Only the save button registers this fragment as its click listener.
            case R.id.btn_save_schoolAdminSendNotificationFragment:
                validation();

        }

    }

    public void validation()
    {
        // The check is exact, so a message of only spaces passes and is sent.
        if(edt_msg.getText().toString().equals(""))
        {
            Toast.makeText(getActivity(), "Please put a tv_msg", Toast.LENGTH_SHORT).show();
        }
        else {
           // Starts the chain: teacherList runs first and calls studentList only if a teacher
           // selection exists.
           teacherList();
        }
    }
    /**
     * Individually checked students take priority: their IDs are joined into all_student_id_csv,
     * replacing any select-all value, and the request starts. If none are checked, the select-all
     * string decides. If it is empty, a toast is shown and nothing is sent.
     */
    public void studentList(){
        commonCheckedStudentList = schoolAdminSendNotificationStudentListAdapter.commonCheckedDataModelList;
     if(commonCheckedStudentList.size()>0){
         String identity = "";
         for(int i = 0;i<commonCheckedStudentList.size();i++){
             String studentId = commonCheckedStudentList.get(i).getStudent_id();
             identity = identity + "," + studentId;
             all_student_id_csv =  identity.substring(1,identity.length());
         }
         // The csv values are passed in, but doInBackground reads the fragment fields again when
         // it runs.
         new SchoolAdminAddNotificationApi(edt_msg.getText().toString(),all_teacher_id_csv,all_student_id_csv).execute();


     }
     else if(commonCheckedStudentList.size()==0){
         if(all_student_id.equals("")){
             Toast.makeText(getActivity(), "Please check at lease one student", Toast.LENGTH_SHORT).show();

         }
         else {
             new SchoolAdminAddNotificationApi(edt_msg.getText().toString(),all_teacher_id_csv,all_student_id_csv).execute();


         }

     }

    }
    /**
     * Mirrors studentList for teachers. Individually checked teachers overwrite
     * all_teacher_id_csv, and otherwise the select-all string is used. Control passes to
     * studentList only when one of these yields teachers, so the request always needs both groups.
     */
    public void teacherList()
    {
        commonCheckedTeacherList = schoolAdminSendNotificationTeacherListAdapter.commonCheckedDataModelList;
        if(commonCheckedTeacherList.size()>0){
            String identity = "";
            for(int i = 0;i<commonCheckedTeacherList.size();i++){
               String teacherId = commonCheckedTeacherList.get(i).getTeacher_id();
                identity = identity + "," + teacherId;
               all_teacher_id_csv =  identity.substring(1,identity.length());

            }
            studentList();

        }
        else if(commonCheckedTeacherList.size()==0){
            if(all_teacher_id.equals("")){
                Toast.makeText(getActivity(), "Please check at lease one teacher", Toast.LENGTH_SHORT).show();

            }
            else {
               studentList();

            }

        }

    }

    /**
     * AsyncTask lifecycle: onPreExecute on the UI thread shows the progress dialog and loads
     * credentials. doInBackground performs the POST. onPostExecute hides the dialog and reads
     * ApiStatus.
     */
    public  class SchoolAdminAddNotificationApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;
        String created_by;
        String school_id;
        String student_id;
        String teacher_id;
        String msg;

        /**
         * Shadows the fragment's loginModel and holds the session read in onPreExecute.
         */
        LoginModel loginModel;

        public SchoolAdminAddNotificationApi(String msg, String teacher_id, String student_id) {
            this.msg = msg;
            this.student_id = student_id;
            this.teacher_id = teacher_id;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            customProgress.progressDialog(getActivity(), true);


            // initView always creates loginSession, so this branch runs whenever the task is
            // started after initView.
            if (loginSession != null) {
                    loginModel = new LoginModel();
                    loginModel = loginSession.getPreferences(getActivity(), "login_session");
                    access_token = loginModel.access_token;
                    created_by = loginModel.user_id;
                    school_id = loginModel.school_id;
                }
            }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Only the message comes from the constructor; the ID values come from the fragment
            // fields as they stand when the background work runs.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Mesage",msg);
            hashMap.put("TeacherID",all_teacher_id_csv);
            hashMap.put("StudentID",all_student_id_csv);
            hashMap.put("CreatedBy", created_by);
            hashMap.put("SchoolID", school_id);


            JSONObject jsonObject = null;
            try {
                // On any exception jsonObject stays null. The timeout alert is posted to the UI
                // thread because this method runs off it. The activity is checked because the
                // fragment may already be detached.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_send_notification_url, "POST", hashMap, access_token);

                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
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

            customProgress.progressDialog(getActivity(), false);

            try {
                // When the request failed, jsonObject is null and this call throws a
                // NullPointerException. The catch below swallows it, so only the timeout alert is
                // seen.
                JSONObject apiStatusObj = jsonObject.optJSONObject("ApiStatus");
                // A response without ApiStatus is treated as a rejected token: the stored session
                // is cleared and a finishing alert is shown.
                if (apiStatusObj == null) {

                    //if token doesnot match

                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);


                } else {
                    String Status = apiStatusObj.optString("Status");
                    String Message = apiStatusObj.optString("Message");

                    // Status is compared as the string "true"; any other value, including a
                    // missing one, gives the generic error toast.
                    if (Status.equals("true")) {
                        Toast.makeText(getActivity(), "Notification Sent", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
