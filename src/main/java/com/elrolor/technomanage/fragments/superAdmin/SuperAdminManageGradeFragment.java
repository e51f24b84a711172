/*
 * Lists the grades (called classes in the user messages) that a super admin manages, and lets them
 * add a grade or update one from a single form. SuperAdminViewGradeApi starts on each resume,
 * after each delete callback and after each successful save. It GETs the list with the stored
 * access token, rebuilds the RecyclerView adapter and resets the form. The adapter's edit callback
 * loads a grade into the form and sets update_flag. The add button then posts through
 * SuperAdminAddGradeApi with that grade's id or "0", and a successful save reloads the list.
 * update_flag, message and loginModel are fields shared by the click handler, the callbacks and
 * both tasks.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminManageGradeAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageGradeModel;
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
 * The fragment is its own click listener and serves as both adapter callbacks, so the adapter
 * reports edit and delete actions straight back to this instance.
 */
public class SuperAdminManageGradeFragment extends Fragment implements View.OnClickListener, SuperAdminManageGradeAdapter.SuperAdminDeleteGrade, SuperAdminManageGradeAdapter.SuperAdminEditGrade {
    CustomProgress customProgress;
    View view;
    CustomAlert customAlert;
    /**
     * Alert text set by the tasks' error paths. The status branches declare a local message of the
     * same name, so server messages never reach this field.
     */
    String message;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    List<SuperAdminManageGradeModel> superAdminManageGradeModelList;
    SuperAdminManageGradeModel superAdminManageGradeModel;
    RecyclerView recycler_grade_list;
    SuperAdminManageGradeAdapter superAdminManageGradeAdapter;
    /**
     * Both hold this fragment once initView runs, and they are handed to every adapter the list
     * task creates.
     */
    SuperAdminManageGradeAdapter.SuperAdminDeleteGrade superAdminDeleteGrade;
    SuperAdminManageGradeAdapter.SuperAdminEditGrade superAdminEditGrade;
    EditText edt_grade_name;
    /**
     * Holds the id of the grade chosen for editing. onClick reads it back only while update_flag
     * is true.
     */
    TextView tv_update_grade_id;
    Spinner spn_is_active;
    ImageButton btn_add;
    /**
     * True from an edit callback until the next successful list load or update. It decides whether
     * a save sends the stored grade id or "0", and which success toast appears.
     */
    boolean update_flag = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_manage_grade, container, false);
        initView();
        return view;
    }

    /**
     * Binds the views and creates the helpers and the empty list the tasks depend on. It runs from
     * onCreateView, which comes before onResume, so all of these exist before the first fetch.
     */
    public void initView() {
        recycler_grade_list = view.findViewById(R.id.recycler_grade_superAdminMangeGradeFragment);
        edt_grade_name = view.findViewById(R.id.edt_grade_name_superAdminManageGradeFragment);
        spn_is_active = view.findViewById(R.id.spn_is_active_superAdminManageGradeFragment);
        btn_add = view.findViewById(R.id.btn_add_superAdminManageGradeFragment);
        tv_update_grade_id = view.findViewById(R.id.tv_update_grade_id_superAdminMangeGradeFragment);
        superAdminDeleteGrade = this;
        superAdminEditGrade = this;

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();
        superAdminManageGradeModelList = new ArrayList<>();
        btn_add.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment comes back to the foreground, and that reload
        // also clears the form.
        new SuperAdminViewGradeApi().execute();
    }

    @Override
    public void deleteGradeByIDListner() {
        // After the adapter deletes a grade, the list is fetched again from the server rather than
        // edited locally.
        new SuperAdminViewGradeApi().execute();
    }

    @Override
    public void editGradeByIDListner(String gradeName, String isActive, String gradeId) {
        tv_update_grade_id.setText(gradeId);
        edt_grade_name.setText(gradeName);
        // Maps the status text to spinner positions: "true" to 1 and "false" to 2. Any other text
        // leaves the spinner where it was, while update_flag below is set either way.
        if(isActive.equals("true")){
            spn_is_active.setSelection(1);
        }else {
            if(isActive.equals("false")){
                spn_is_active.setSelection(2);
            }
        }

        update_flag=true;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_superAdminManageGradeFragment:
                // is_active starts as null. The checks below assign it only for spinner position 1
                // or 2.
                String grad_name,is_active=null,grade_id,created_by;
                if(loginSession!=null){
                    loginModel = new LoginModel();
                    loginModel = loginSession.getPreferences(getActivity(), "login_session");
                    // The creator is the logged-in user's id, read from the stored session.
                    created_by =loginModel.user_id;
                    grad_name = edt_grade_name.getText().toString();
                    int status_spinner = spn_is_active.getSelectedItemPosition();
                    // Only an exactly empty name is rejected; a name made only of spaces passes.
                    if(edt_grade_name.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"Class name should not be blank",Toast.LENGTH_SHORT).show();
                    }else if (status_spinner==0){
                        Toast.makeText(getActivity(),"Please select status_spinner first",Toast.LENGTH_SHORT).show();
                    }else {
                        // Example: name "A" with spinner position 2 posts GradeName "A" and
                        // IsActive "false".
                        if(status_spinner == 1){
                            is_active="true";
                        }else if (status_spinner==2){
                            is_active="false";
                        }
                        // A new grade is sent with GradeID "0". An edit resends the id stored by
                        // editGradeByIDListner, e.g. "7", and both cases go to the same URL.
                        if(update_flag){
                            grade_id=tv_update_grade_id.getText().toString();
                        }else {
                            grade_id="0";
                        }

                        new  SuperAdminAddGradeApi(grade_id,grad_name,created_by,is_active).execute();
                    }
                }
                break;
        }
        }
    /**
     * Fetches all grades and refills the shared list. On success it also clears the form and
     * update_flag, so it also serves as the form reset after a save.
     */
    public class SuperAdminViewGradeApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request starts. onPostExecute hides it again, even
            // when the request failed.
            customProgress.progressDialog(getActivity(),true);
            if(loginSession!=null){
                loginModel = new LoginModel();
                // The token is read here on the UI thread and kept in the task for doInBackground.
                // Without a session helper it stays null.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            /* This is the getAllGrades Api of SuperAdmin*/
            HashMap<String, String> param = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // Runs on a background thread. If the request throws or returns null, the log call
                // throws too and jsonObject stays null.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_grade_url, "GET", param, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();

                // The alert has to be posted to the UI thread. getActivity() is null once the
                // fragment is detached, and then no alert is shown.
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

            try {
                // A null jsonObject from a failed request throws here and lands in the catch
                // below, leaving the list as it was.
                JSONObject apistatusObject = jsonObject.optJSONObject("ApiStatus");
                // A response without an ApiStatus object is treated as an expired session: the
                // stored session is cleared and the message goes to customFinishAlert.
                if(apistatusObject == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else {
                    String status = apistatusObject.optString("Status");
                    String message = apistatusObject.optString("Message");
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("GradeList");
                        // The list is cleared and refilled in place, so each adapter built below
                        // gets the same list instance.
                        superAdminManageGradeModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            superAdminManageGradeModel = new SuperAdminManageGradeModel();
                            // org.json's optString returns an empty string for an absent key, so
                            // missing fields do not interrupt the loop.
                            superAdminManageGradeModel.setGrade_id(object.optString("GradeID"));
                            superAdminManageGradeModel.setGrade_name(object.optString("GradeName"));
                            superAdminManageGradeModel.setCreated_by(object.optString("CreatedBy"));
                            superAdminManageGradeModel.setCreated_date(object.optString("CreatedDate"));
                            superAdminManageGradeModel.setModified_by(object.optString("ModifiedBy"));
                            superAdminManageGradeModel.setModified_date(object.optString("ModifiedDate"));
                            superAdminManageGradeModel.setIs_active(object.optString("IsActive"));
                            superAdminManageGradeModel.setIs_deleted(object.optString("IsDeleted"));

                            superAdminManageGradeModelList.add(superAdminManageGradeModel);
                        }

                        // A new adapter, with this fragment as both callbacks, replaces the
                        // previous one on every successful load.
                        superAdminManageGradeAdapter = new SuperAdminManageGradeAdapter(getActivity(),superAdminManageGradeModelList,superAdminDeleteGrade,superAdminEditGrade);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
                        recycler_grade_list.setLayoutManager(linearLayoutManager);
                        recycler_grade_list.setAdapter(superAdminManageGradeAdapter);

                        // This reset clears the form after a save. It also discards any edit in
                        // progress when the list reloads on resume or after a delete.
                        edt_grade_name.setText("");
                        spn_is_active.setSelection(0);
                        update_flag = false;
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one grade to be added or updated. Its values are captured when the click is handled,
     * so later changes to the form do not affect a request already running.
     */
    public class SuperAdminAddGradeApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token,grad_name,is_active,grade_id,created_by;

        SuperAdminAddGradeApi(String grade_id,String grad_name,String created_by,String is_active){
            this.grade_id = grade_id;
            this.grad_name = grad_name;
            this.created_by = created_by;
            this.is_active = is_active;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession!=null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            /* This is the AddNewGrade Api of SuperAdmin*/

            HashMap<String, String> param = new HashMap<>();
            // Parameters sent with the POST; GradeID is "0" for a new grade.
            param.put("CreatedBy",created_by);
            param.put("GradeName",grad_name);
            param.put("IsActive",is_active);
            param.put("GradeID",grade_id);

            JSONObject jsonObject = null;
            try {
                // The same endpoint handles adding and updating, told apart only by GradeID.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_add_grade_url, "POST", param, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();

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

            try {
                JSONObject apistatusObject = jsonObject.optJSONObject("ApiStatus");
                if(apistatusObject == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else {
                    String status = apistatusObject.optString("Status");
                    String message = apistatusObject.optString("Message");
                    if (status.equals("true")) {

                        // update_flag is read when the reply arrives, not when the click happened.
                        // It is cleared here after an update, and the reload below clears it
                        // again.
                        if(update_flag==false){
                            Toast.makeText(getActivity(),"Class Added Successfully",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(getActivity(),"Class Updated Successfully",Toast.LENGTH_SHORT).show();
                            update_flag = false;
                        }




                        // Reloading on success shows the saved grade in the list and resets the
                        // form.
                        new SuperAdminViewGradeApi().execute();

                    }else{
                        // An empty server message falls back to "Class already exist"; otherwise
                        // the server's own text is shown.
                        Toast.makeText(getActivity(),message.isEmpty() ? "Class already exist" : message,Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
