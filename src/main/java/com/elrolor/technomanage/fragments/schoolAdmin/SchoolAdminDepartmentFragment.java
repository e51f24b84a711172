/*
 * Lets a school administrator list departments and add or edit one through a form holding a name,
 * a code, a status, one HOD and several teachers. DepartmentApi fetches the HOD choices, the
 * teacher choices and the existing departments in one GET, then fills the two spinners and the
 * RecyclerView. It runs on creation, after a row is picked for editing, and after each successful
 * save. Spinner callbacks turn the current selections into the shared fields status, hod_id and
 * teacher_ids, which validation checks before AddDepartmentApi posts them. The fields updated_flag
 * and dept_id carry edit mode across the reload, and refresh puts the form back to adding a new
 * department.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchooolAdminDepartmentAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDeptModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.MultiSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, the single spinners, the teacher multi-select and row picks
 * from the department adapter, so all form state lives in the fields below.
 */
public class SchoolAdminDepartmentFragment extends Fragment implements MultiSpinner.MultiSpinnerListener, View.OnClickListener , AdapterView.OnItemSelectedListener, SchooolAdminDepartmentAdapter.GetDepartment {

    View view;
    Spinner spn_hod,spn_status;
    EditText edt_dept_name,edt_dept_code;
    RecyclerView list_dept;
    MultiSpinner spn_teacher;
    JsonObjectHandler handler;
    LoginSession loginSession;
    CustomAlert customAlert;
    CustomProgress customProgress;
    List<SchoolAdminDeptModel> deptModelList;
    /**
     * hodModelList and hod_list are kept in step and each starts with a blank placeholder, so one
     * spinner position indexes both; the teacher lists have no placeholder.
     */
    List<CourseModel> hodModelList,teacherModelList;
    List<String> hod_list,teacher_list;
    /**
     * Positions of ticked teachers, used as indexes into teacherModelList.
     */
    List<Integer> indexList;
    SchoolAdminDeptModel deptModel;
    TextView tv_save,tv_cancel;
    SchooolAdminDepartmentAdapter departmentAdapter;
    MultiSpinner.MultiSpinnerListener multiSpinnerListener;
    CourseModel hodModel,teacherModel;
    String message,status;
    String hod_id,update_hod_name,update_teachers_name;
    /**
     * Comma-joined teacher values, or "0" while nothing is chosen; validation refuses both "0" and
     * an empty string.
     */
    String teacher_ids = "0";
    /**
     * Tick state pushed to the teacher multi-select when a picked department is reloaded.
     */
    boolean select_update[];
    /**
     * Set to 1 while the form holds a department picked from the list. It tells the next
     * DepartmentApi result to preselect that department's HOD and teachers, and refresh sets it
     * back to 0.
     */
    int updated_flag =0 ;
    SchooolAdminDepartmentAdapter.GetDepartment getDepartment;
    /**
     * Id of the department being edited, or "0" for a new one; it goes into both the fetch URL and
     * the save request.
     */
    String dept_id = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_school_admin_department, container, false);

        // initView looks views up through the view field, so it must run after the inflate above.
        initView();
        return view;
    }

    public void initView(){
        edt_dept_name = (EditText) view.findViewById(R.id.edt_name_schoolAdminDepartmentFragment);
        edt_dept_code = (EditText) view.findViewById(R.id.edt_code_schoolAdminDepartmentFragment);
        spn_status = (Spinner) view.findViewById(R.id.spn_status_schoolAdminDepartmentFragment);
        spn_teacher = (MultiSpinner) view.findViewById(R.id.spn_teachers_schoolAdminDepartmentFragment);
        list_dept = (RecyclerView) view.findViewById(R.id.list_schoolAdmindepartmentFragment);
        spn_hod = (Spinner) view.findViewById(R.id.spn_hod_schoolAdminDepartmentFragment);
        tv_save = (TextView) view.findViewById(R.id.tv_save_departmentFragment);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel_departmentFragment);

        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        spn_hod.setOnItemSelectedListener(this);
        spn_teacher.setOnItemSelectedListener(this);
        spn_status.setOnItemSelectedListener(this);

        // Helpers and lists are created before the first fetch because onPostExecute clears and
        // refills these lists.
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        deptModelList = new ArrayList<>();
        hodModelList = new ArrayList<>();
        teacherModelList = new ArrayList<>();
        hod_list = new ArrayList<>();
        teacher_list = new ArrayList<>();
        indexList = new ArrayList<>();
        // Kept in fields so the async task callbacks can hand this fragment to the multi-select
        // and the adapter.
        multiSpinnerListener = this;
        getDepartment = this;

        // First load of the spinners and the list; they stay empty until this returns.
        new DepartmentApi().execute();
    }

    /**
     * The checks run in order and only the first failure is toasted, so one tap shows at most one
     * message. The save starts only when every check passes.
     */
    public void validation(){
        if(edt_dept_name.getText().toString().length() == 0){
            message = "Please enter department name!!";
            Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
        }else if(edt_dept_code.getText().toString().length() == 0){
            message = "Please enter department code";
            Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
        }else if(spn_hod.getSelectedItemId() == 0){
            message = "Please select HOD!!";
            Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
        }else if(teacher_ids.equals("0") || teacher_ids.equals("")){
            message = "Please select Teachers!!";
            Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
        }else{
            String dept_name = edt_dept_name.getText().toString();
            String dept_code = edt_dept_code.getText().toString();
            // dept_id is "0" for a new department or the picked row's id when editing.
            new AddDepartmentApi(dept_id,dept_name,dept_code,hod_id,teacher_ids,status).execute();
        }
    }


    @Override
    public void onItemsSelected(boolean[] selected) {
        // Rebuilds the index list from scratch each time; for example [false, true, false, true]
        // gives [1, 3].
        indexList.clear();
        for(int i=0; i<selected.length; i++) {
            if(selected[i]) {
                indexList.add(i);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_save_departmentFragment:
                validation();
                break;
            case R.id.tv_cancel_departmentFragment:
                refresh();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()){
            case R.id.spn_status_schoolAdminDepartmentFragment:
                // Position 0 maps to "true" and every other position maps to "false".
                if(i == 0){
                    status = "true";
                }else{
                    status = "false";
                }
                break;
            case R.id.spn_hod_schoolAdminDepartmentFragment:
                // Picking the placeholder at position 0 leaves hod_id at its previous value. Any
                // other i is a valid index into hodModelList because both lists share the
                // placeholder.
                if(i != 0){
                    hod_id = hodModelList.get(i).getValue();
                }
                break;
            case R.id.spn_teachers_schoolAdminDepartmentFragment:
                // Rebuilt on every call from the ticked indexes. With indexList [1, 3] and values
                // "12" and "40", it grows from "0" to "0,12,40" and the substring below leaves
                // "12,40". With nothing ticked it stays "0", which validation rejects.
                teacher_ids = "0";
                // With no teachers loaded, old indexes are cleared so the loop below cannot read
                // past the list.
                if (teacherModelList.size() == 0){
                    indexList.clear();
                }
                for (int j=0;j<indexList.size();j++){
                    teacher_ids = teacher_ids+","+teacherModelList.get(indexList.get(j)).getValue();
                }
                // drop the leading "0," placeholder
                if(!teacher_ids.equals("0")){
                    teacher_ids = teacher_ids.substring(2,teacher_ids.length());
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    //fills the form with the chosen department for editing
    @Override
    public void departmentListner(SchoolAdminDeptModel model) {
        // Only the text fields and values are filled here. The HOD and teacher spinners are set
        // after the reload below, once their choices exist, from the names saved in
        // update_hod_name and update_teachers_name.
        updated_flag = 1;
        edt_dept_name.setText(model.getDept_name());
        edt_dept_code.setText(model.getDept_code());
        // Any status other than the exact text "true" is treated as inactive; the status spinner
        // itself is not moved.
        if(model.getStatus().equals("true")){
            status = "true";
        }else{
            status = "false";
        }
        dept_id = model.getDept_id();
        update_hod_name = model.getDept_hod();
        update_teachers_name = model.getTeacher();

        // Refetches the lists; with updated_flag at 1, the result handler preselects this
        // department's HOD and teachers.
        new DepartmentApi().execute();
    }

    //async task for fetching teacher,hod and department data
    public class DepartmentApi extends AsyncTask<Void,Void, JSONObject>{

        /**
         * Credentials are read on the main thread in onPreExecute and kept per task, so
         * doInBackground only reads these fields.
         */
        LoginModel loginModel;
        String access_token,created_by,school_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog stays up until onPostExecute hides it.
            customProgress.progressDialog(getActivity(),true);

            if(loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String,String> params = new HashMap<>();

            JSONObject jsonObject = null;
            try{

                // The GET path carries the department id, the school id and the user id, in that
                // order; params stays empty.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_department_url+"/"+dept_id+"/"+school_id+"/"+created_by,"GET",params,access_token);
                Log.d("dashboard response.....",jsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
                // doInBackground runs off the main thread, so the alert is posted to the UI
                // thread. It is skipped when the fragment no longer has an activity, and the task
                // then returns null.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is hidden before parsing, so it closes even when the parsing below fails
            // and is caught.
            customProgress.progressDialog(getActivity(),false);
            try{
                // A reply without an ApiStatus object is handled as an expired session: the stored
                // login is cleared and the finishing alert is shown.
                JSONObject statusObject = jsonObject.optJSONObject("ApiStatus");

                if(statusObject == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                }else{
                    // Status is compared as a string, so only the exact text "true" counts as
                    // success.
                    String api_status = statusObject.getString("Status");
                    String api_message = statusObject.getString("Message");

                    if(api_status.equals("true")){

                        JSONArray hodListArray = jsonObject.optJSONArray("HODList");
                        JSONArray teachersListArray = jsonObject.optJSONArray("TeacherLists");
                        JSONArray departmentListArray = jsonObject.optJSONArray("DepartmentList");

                        // All backing lists are emptied before refilling so that repeated loads do
                        // not pile up entries.
                        hodModelList.clear();
                        teacher_list.clear();
                        teacherModelList.clear();
                        hod_list.clear();
                        deptModelList.clear();

                        // A blank model at index 0 pairs with the "Select HOD" label, keeping both
                        // lists aligned with spinner positions.
                        hodModel = new CourseModel();
                        hodModelList.add(hodModel);
                        hod_list.add("Select HOD");

                        //code for HOD
                        for (int i=0; i<hodListArray.length();i++){
                            JSONObject hodObject = hodListArray.optJSONObject(i);

                            hodModel = new CourseModel();
                            hodModel.setDisable(hodObject.optString("Disabled"));
                            hodModel.setGroup(hodObject.optString("Group"));
                            hodModel.setSelected(hodObject.optString("Selected"));
                            hodModel.setText(hodObject.optString("Text"));
                            hodModel.setValue(hodObject.optString("Value"));
                            hodModelList.add(hodModel);
                            hod_list.add(hodObject.optString("Text"));
                        }

                        ArrayAdapter<String> spn_Adt = new ArrayAdapter<String>(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text, hod_list);
                        spn_hod.setAdapter(spn_Adt);

                        //code to update spinner text while clicking recyclerview row
                        if(updated_flag == 1){
                            // The loop has no break, so if names repeat, the last matching
                            // position stays selected.
                            for (int i=0;i<hodModelList.size();i++){
                                if(update_hod_name.equals(hodModelList.get(i).getText())){
                                    spn_hod.setSelection(i);
                                }
                            }
                        }

                        //code for teacher List
                        for (int i=0; i<teachersListArray.length();i++){
                            JSONObject teacherObject = teachersListArray.optJSONObject(i);

                            teacherModel = new CourseModel();
                            teacherModel.setDisable(teacherObject.optString("Disabled"));
                            teacherModel.setGroup(teacherObject.optString("Group"));
                            teacherModel.setSelected(teacherObject.optString("Selected"));
                            teacherModel.setText(teacherObject.optString("Text"));
                            teacherModel.setValue(teacherObject.optString("Value"));
                            teacherModelList.add(teacherModel);
                            teacher_list.add(teacherObject.optString("Text"));
                        }
                        spn_teacher.setItems(teacher_list,getString(R.string.teacher_select),multiSpinnerListener);

                        //update the multispinner based on rows selected
                        if(updated_flag == 1){
                            // indexList is rebuilt to mirror the ticks sent below, so a later
                            // teacher_ids rebuild uses the edited department's teachers. Matching
                            // uses contains, so a teacher is ticked when its name appears anywhere
                            // in the department's teacher text.
                            indexList = new ArrayList<>();
                            indexList.clear();
                            select_update = new boolean[teacherModelList.size()];
                            for (int i = 0; i < teacherModelList.size(); i++) {

                                if (update_teachers_name.contains(teacher_list.get(i))) {
                                    select_update[i] = true;
                                    indexList.add(i);
                                }else{
                                    select_update[i] = false;
                                }
                            }
                            spn_teacher.updateChecked(teacher_list,select_update);
                        }

                        //code for department List to populate to recycler view
                        for (int i=0; i<departmentListArray.length();i++){
                            JSONObject departmentObject = departmentListArray.optJSONObject(i);

                            // A new model is made for each row because the list keeps references
                            // to the objects it holds.
                            deptModel = new SchoolAdminDeptModel();

                            deptModel.setDept_id(departmentObject.optString("DepartmentId"));
                            deptModel.setDept_name(departmentObject.optString("DepartmentName"));
                            deptModel.setDept_code(departmentObject.optString("DepartmentCode"));
                            deptModel.setDept_hod(departmentObject.optString("HOD"));
                            deptModel.setHod_id(departmentObject.optString("HODId"));
                            deptModel.setTeacher(departmentObject.optString("Teacher"));
                            deptModel.setStatus(departmentObject.optString("IsActive"));

                            deptModelList.add(deptModel);
                        }

                        // A new adapter is set on every load, with this fragment as the callback
                        // for row picks.
                        departmentAdapter = new SchooolAdminDepartmentAdapter(getActivity(),deptModelList,getDepartment);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
                        list_dept.setLayoutManager(linearLayoutManager);
                        list_dept.setAdapter(departmentAdapter);

                    }else{
                        // On failure the server message is shown, and the spinners and list keep
                        // what they held, since clearing happens only on success.
                        Toast.makeText(getActivity(),api_message,Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //async task for adding and updating department
    public class AddDepartmentApi extends AsyncTask<Void,Void, JSONObject> {

        LoginModel loginModel;
        /**
         * dept_id here shadows the fragment field. All values are captured when the task is built,
         * so later form edits do not change this request.
         */
        String dept_id,dept_name,dept_code,hod,user_ids,is_active,access_token,created_by,school_id;

        public AddDepartmentApi(String dept_id, String dept_name, String dept_code, String hod, String user_ids, String is_active) {
            this.dept_id = dept_id;
            this.dept_name = dept_name;
            this.dept_code = dept_code;
            this.hod = hod;
            this.user_ids = user_ids;
            this.is_active = is_active;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // As in DepartmentApi, the dialog and the credentials are set up on the main thread
            // before the request.
            customProgress.progressDialog(getActivity(),true);

            if(loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String,String> params = new HashMap<>();

            JSONObject jsonObject = null;
            try{

                // Form values become POST params under these keys, with CreatedBy taken from the
                // session.
                params.put("DepartmentId",dept_id);
                params.put("DepartmentName",dept_name);
                params.put("DepartmentCode",dept_code);
                params.put("HOD",hod);
                params.put("UserIds",user_ids);
                params.put("IsActive",is_active);
                params.put("CreatedBy",created_by);

                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_add_dept_url,"POST",params,access_token);
                Log.d("dashboard response.....",jsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
                // The timeout alert is posted to the UI thread, as in DepartmentApi, and the task
                // then returns null.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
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
                // A missing ApiStatus object again clears the stored login and shows the
                // session-expired alert.
                JSONObject statusObject = jsonObject.optJSONObject("ApiStatus");

                if(statusObject == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else {
                    String api_status = statusObject.getString("Status");
                    String api_message = statusObject.getString("Message");

                    if(api_status.equals("true")){

                        // refresh runs before the reload, so the new fetch uses dept_id "0" with
                        // updated_flag 0 and the form returns to add mode.
                        Toast.makeText(getActivity(),"Data saved Successfully",Toast.LENGTH_SHORT).show();
                        refresh();
                        new DepartmentApi().execute();

                    }else{
                        Toast.makeText(getActivity(),api_message,Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //code to reset data
    public void refresh(){
        // Clears the form and returns to add mode. status is set directly to "true", the value
        // that spinner position 0 maps to.
        edt_dept_name.setText("");
        edt_dept_code.setText("");
        spn_status.setSelection(0);
        status = "true";
        spn_hod.setSelection(0);
        // teacher_ids goes back to "0"; indexList is left as it is until the next onItemsSelected
        // call rebuilds it.
        teacher_ids = "0";
        spn_teacher.setItems(teacher_list,getString(R.string.teacher_select),multiSpinnerListener);

        // Resetting these makes the next load and save treat the form as a new department.
        updated_flag = 0;
        dept_id = "0";
    }
}
