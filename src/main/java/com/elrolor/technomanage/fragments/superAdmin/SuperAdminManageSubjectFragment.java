/*
 * Shows a super admin's subjects and lets them add or edit a subject through one form.
 * SuperAdminViewSubjectApi fetches the logged-in user's subjects and builds a new adapter, which
 * calls back into editSectionByIDListner to fill the form, or into deleteSectionByIDListner to
 * reload. Saving posts the form through SuperAdminAddSubjectApi with the shared subject_id field.
 * That field is "0" until a row is picked for editing. On a successful save the form is reset and
 * the list reloaded. Both tasks read the token and user id from the saved login and treat a reply
 * with no ApiStatus as an expired session.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminManageSubjectAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SessionModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminManageSubjectFragment extends Fragment
        implements View.OnClickListener,
        SuperAdminManageSubjectAdapter.SuperAdminEditSection,
        SuperAdminManageSubjectAdapter.SuperAdminDeleteSection {

    View view;
    RecyclerView list_subject;
    Spinner spn_status;
    EditText edt_subject;
    ImageButton btn_add, btn_reset;

    CustomProgress customProgress;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    LoginSession loginSession;
    LoginModel loginModel;

    /**
     * These hold this fragment as its own delete and edit callbacks, and are passed to each
     * adapter built in onPostExecute.
     */
    SuperAdminManageSubjectAdapter.SuperAdminDeleteSection deleteSubject;
    SuperAdminManageSubjectAdapter.SuperAdminEditSection editSubject;
    SuperAdminManageSubjectAdapter superAdminManageSubjectAdapter;
    List<SessionModel> subjectModelList;
    SessionModel subjectModel;
    /**
     * This is the ID sent with the next save. It stays "0" until editSectionByIDListner stores a
     * row's ID, and refresh sets it back to "0". A save after picking a row therefore sends that
     * row's ID.
     */
    String subject_id = "0";
    /**
     * It is written by the timeout runnables and the expired-session branches. Inside the
     * ApiStatus branches a local variable of the same name hides it.
     */
    String message;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_super_admin_manage_subject, container, false);

        // initView looks up its widgets in the inflated view, so it must run after inflate.
        initView();
        return view;
    }

    public void initView() {

        list_subject = (RecyclerView) view.findViewById(R.id.recycler_subject_superAdminMangeSubjectFragment);
        spn_status = (Spinner) view.findViewById(R.id.spn_is_active_superAdminManageSubjectFragment);
        edt_subject = (EditText) view.findViewById(R.id.edt_subject_superAdminManageSubjectFragment);
        btn_add = (ImageButton) view.findViewById(R.id.btn_add_superAdminManageSubjectFragement);
        btn_reset = (ImageButton) view.findViewById(R.id.btn_reset_superAdminManageSubjectFragment);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();

        subjectModelList = new ArrayList<>();

        btn_add.setOnClickListener(this);
        btn_reset.setOnClickListener(this);

        // These are assigned before the first load is started, because onPostExecute hands them to
        // the new adapter.
        editSubject = this;
        deleteSubject = this;

        // The first fetch starts here, so it runs again whenever the fragment's view is recreated.
        new SuperAdminViewSubjectApi().execute();
    }

    @Override
    public void deleteSectionByIDListner() {
        // After a delete the whole list is fetched from the server again, rather than the row
        // being removed locally.
        new SuperAdminViewSubjectApi().execute();
    }

    @Override
    public void editSectionByIDListner(String subject_name, String status, String subject_id) {
        // Storing the ID means the next add press sends this subject's ID. It stays until refresh
        // clears it.
        this.subject_id = subject_id;
        edt_subject.setText(subject_name);
        // The text "true" selects position 0 and any other text selects position 1. This must
        // mirror the mapping in onClick, or a save would flip the status.
        if (status.equals("true")) {
            spn_status.setSelection(0);
        } else {
            spn_status.setSelection(1);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_add_superAdminManageSubjectFragement:

                // Only an empty field is rejected, so a name made only of spaces is still sent.
                if (edt_subject.getText().length() == 0) {
                    Toast.makeText(getActivity(), "Please enter subject name", Toast.LENGTH_SHORT).show();
                } else {
                    String subject_name = edt_subject.getText().toString();
                    String status = "";

                    // This is the reverse of the edit mapping: a selected item ID of 0 sends
                    // "true", and anything else sends "false".
                    if (spn_status.getSelectedItemId() == 0) {
                        status = "true";
                    } else {
                        status = "false";
                    }

                    // The current subject_id is captured when the task is built. A later edit pick
                    // does not change a request that is already running.
                    new SuperAdminAddSubjectApi(subject_id, subject_name, status).execute();
                }
                break;

            case R.id.btn_reset_superAdminManageSubjectFragment:

                // Reset only clears the form and sends no request.
                refresh();
                break;
        }
    }

    /**
     * Clearing subject_id together with the fields keeps the next save from being tied to the
     * subject last picked for edit.
     */
    public void refresh() {
        edt_subject.setText("");
        spn_status.setSelection(0);
        this.subject_id = "0";
    }

    /**
     * Loads the subject list with a GET. The progress dialog is shown before the request and
     * hidden after the reply.
     */
    public class SuperAdminViewSubjectApi extends AsyncTask<Void,Void,JSONObject> {

        String created_by, access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // This dialog is hidden at the start of onPostExecute, which runs even when the
            // request failed.
            customProgress.progressDialog(getActivity(),true);

            // initView always sets loginSession, so this branch runs. The new LoginModel is
            // replaced at once by the stored one.
            if (loginSession != null){

                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");

                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String,String> params = new HashMap<>();
            JSONObject jsonObject = null;

            try {
                // The user id is added as the last path segment, the token is sent separately and
                // params stays empty.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_get_subject_url +
                        "/"+created_by, "GET", params, access_token);

                // If the handler returns null, toString throws here, and the catch shows the
                // timeout alert.
                Log.d("dashboard response.....",jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the alert is posted to the UI thread,
                // and only while the fragment is still attached.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            // This is null after a failure. onPostExecute then throws on optJSONObject, and the
            // generic catch leaves the list unchanged.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            JSONArray jsonArray;
            try {
                // A reply without ApiStatus clears the stored login and shows the finishing alert
                // instead of a list.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else{
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");

                    // Status is compared as the string "true". Any other value keeps the current
                    // list on screen and shows the server's message.
                    if (status.equals("true")) {

                        jsonArray = jsonObject.optJSONArray("SubjectList");
                        // The list is cleared before refilling so a reload replaces rows instead
                        // of adding to them. If "SubjectList" is missing, optJSONArray gives null,
                        // length() throws, and the list stays empty with no new adapter.
                        subjectModelList.clear();
                        for (int i = 0 ; i < jsonArray.length();i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            subjectModel = new SessionModel();

                            // Each subject row is stored in a SessionModel through its session
                            // setters: id, name and IsActive status.
                            subjectModel.setSession_Id(object.optString("SubjectId"));
                            subjectModel.setSession_name(object.optString("SubjectName"));
                            subjectModel.setStatus(object.optString("IsActive"));

                            subjectModelList.add(subjectModel);
                        }

                        // Each load builds a new adapter and layout manager rather than notifying
                        // the old one.
                        superAdminManageSubjectAdapter = new SuperAdminManageSubjectAdapter(getActivity(),subjectModelList,deleteSubject,editSubject);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
                        list_subject.setLayoutManager(layoutManager);
                        list_subject.setAdapter(superAdminManageSubjectAdapter);
                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the form with a POST, then resets the form and reloads the list on success.
     */
    public class SuperAdminAddSubjectApi extends AsyncTask<Void,Void,JSONObject> {

        String subject_id, subject_name, status, created_by, access_token;

        SuperAdminAddSubjectApi(String subject_id, String subject_name, String status) {
            this.subject_id = subject_id;
            this.subject_name = subject_name;
            this.status = status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);

            if (loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");

                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String,String> params = new HashMap<>();
            // The four form values go in the request body. SubjectId is the subject_id taken when
            // the task was built.
            params.put("SubjectId",subject_id);
            params.put("SubjectName",subject_name);
            params.put("IsActive",status);
            params.put("CreatedBy",created_by);
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_add_subject_url,
                        "POST", params, access_token);

                Log.d("dashboard response.....",jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // The failure alert is posted to the UI thread, and only while an activity is
                // attached.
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
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A missing ApiStatus is handled the same way as in the list task, by clearing the
                // login and showing the finishing alert.
                if (apiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else{
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");

                    if (status.equals("true")) {
                        Toast.makeText(getActivity(), "Data Saved Successfully", Toast.LENGTH_SHORT).show();
                        // refresh sets subject_id back to "0" before the reload, so the next save
                        // is not tied to the subject just saved.
                        refresh();
                        new SuperAdminViewSubjectApi().execute();
                    } else {
                        // On failure only the server's message is shown. The form keeps its values
                        // and subject_id, so a retry sends the same data.
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
