/*
 * Shows a super admin's list of sections beside a form for adding or editing one, and talks to the
 * server through two AsyncTasks. onResume and the adapter's delete callback run
 * SuperAdminViewSectionApi, which GETs the list with the session's access token, rebuilds the
 * RecyclerView adapter and resets the form. The add button checks the form and starts
 * SuperAdminAddSectionApi, which POSTs the section and, on success, runs the view task again so
 * the list shows the change. The adapter's edit callback fills the form and sets update_flag,
 * which decides whether the POST carries the row's id or "0". Both tasks treat a response without
 * an ApiStatus object as an expired session.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.app.Activity;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminManageSectionAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminMangeSectionModel;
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
 * The fragment is its own delete and edit listener, so the adapter's rows call straight back into
 * this class.
 */
public class SuperAdminManageSectionFragment extends Fragment implements View.OnClickListener, SuperAdminManageSectionAdapter.SuperAdminDeleteSection,SuperAdminManageSectionAdapter.SuperAdminEditSection {
    View view;

    RecyclerView recycler_section_list;
    SuperAdminManageSectionAdapter superAdminManageSectionAdapter;
    /**
     * One list, created in initView, that the view task clears and refills on each successful load
     * and passes to a new adapter.
     */
    List<SuperAdminMangeSectionModel> superAdminMangeSectionModelList;
    /**
     * Reassigned for every JSON entry while parsing, so after a load it points at the last row
     * added.
     */
    SuperAdminMangeSectionModel superAdminMangeSectionModel;

    CustomProgress customProgress;
    CustomAlert customAlert;
    String message;
    LoginModel loginModel;
    LoginSession loginSession;

    JsonObjectHandler handler;

    /**
     * Both are set to this fragment in initView and handed to every new adapter.
     */
    SuperAdminManageSectionAdapter.SuperAdminDeleteSection  superAdminDeleteSection;
    SuperAdminManageSectionAdapter.SuperAdminEditSection  superAdminEditSection;


    EditText edt_section_name;
    Spinner spn_is_active;
    ImageButton btn_add;
    /**
     * Holds the id of the section being edited as text; onClick reads it only while update_flag is
     * true.
     */
    TextView tv_update_section_id;

    /**
     * True from an edit tap until the next successful save or list load; it picks update over add
     * and the success toast.
     */
    boolean update_flag = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run after inflation, because it looks up its views inside this layout.
        view = inflater.inflate(R.layout.fragment_super_admin_manage_section, container, false);
        initView();
        return view;
    }

    public void initView(){
        recycler_section_list = (RecyclerView)view.findViewById(R.id.recycler_section_superAdminMangeSectionFragment);
        edt_section_name = (EditText)view.findViewById(R.id.edt_section_name_superAdminManageSectionFragment);
        spn_is_active = (Spinner)view.findViewById(R.id.spn_is_active_superAdminManageSectionFragment);
        tv_update_section_id = (TextView)view.findViewById(R.id.tv_update_section_id_superAdminMangeSectionFragment);

        btn_add = (ImageButton)view.findViewById(R.id.btn_add_superAdminManageSectionFragement);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        // The list is created once here and only cleared and refilled afterwards, so each adapter
        // gets the same list instance.
        superAdminMangeSectionModelList = new ArrayList<>();

        superAdminDeleteSection = this;
        superAdminEditSection = this;

        btn_add.setOnClickListener(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the fragment comes back to the foreground; a successful load
        // also empties the form and ends any pending edit.
        new SuperAdminViewSectionApi().execute();
    }

    @Override
    public void deleteSectionByIDListner() {
        // Only refetches the list so the deleted row goes away; the delete request itself is not
        // sent from this fragment.
        new SuperAdminViewSectionApi().execute();
    }

    @Override
    public void editSectionByIDListner(String section_name, String is_active, String section_id) {
        // Fills the form with the tapped row: the name, the active flag as "true" or "false", and
        // the section id.
        edt_section_name.setText(section_name);

        tv_update_section_id.setText(section_id);

        // Any value other than "true" or "false" leaves the spinner where it was.
        if(is_active.equals("true")){
            spn_is_active.setSelection(1);
        }else if(is_active.equals("false")){
            spn_is_active.setSelection(2);
        }

        // Until the form is next reset, a submit sends the id held in tv_update_section_id, so it
        // edits that section rather than adding one.
        update_flag = true;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_add_superAdminManageSectionFragement:
                if(loginSession!=null){
                    loginModel = new LoginModel();
                    // The stored login supplies the user id sent as CreatedBy.
                    loginModel = loginSession.getPreferences(getActivity(),"login_session");

                    String created_by = loginModel.user_id;
                    // Joining with "" turns the Editable into a String.
                    String section_name = edt_section_name.getText()+"";
                    int selected_is_active_index = spn_is_active.getSelectedItemPosition();

                    String is_active = null;

                    // The checks run in order, so an empty name is reported before an unselected
                    // status; a name of only spaces passes.
                    if(edt_section_name.getText().toString().equals("")){
                        Toast.makeText(getActivity(),"Section name should not be blank",Toast.LENGTH_SHORT).show();
                    }else if(selected_is_active_index==0){
                        Toast.makeText(getActivity(),"Please select status_spinner first",Toast.LENGTH_SHORT).show();
                    }else{
                        if(selected_is_active_index==1){
                            is_active = "true";
                        }else if(selected_is_active_index==2){
                            is_active = "false";
                        }

                        String section_id;

                        // Example: after tapping edit on a row with id "7", the POST carries
                        // SectionID "7"; with no edit pending it carries "0".
                        if(update_flag){
                            section_id = tv_update_section_id.getText().toString();
                        }else{
                            section_id = "0";
                        }

                        // The values are read here on the UI thread and passed in, so the
                        // background work never touches the views.
                        new SuperAdminAddSectionApi(section_id,section_name,created_by,is_active).execute();

                    }

                }


                break;
        }
    }


    /**
     * Fetches the full section list, then on the UI thread replaces the rows and resets the form.
     */
    public class SuperAdminViewSectionApi extends AsyncTask<Void,Void,JSONObject> {

        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog shown here is hidden again at the start of onPostExecute,
            // whatever the outcome.
            customProgress.progressDialog(getActivity(), true);

            if(loginSession!=null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");

                // The token is read before doInBackground starts, so the background thread does
                // not use the session.
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            // The map stays empty: the GET sends only the access token.
            HashMap<String,String> map = new HashMap<>();
            JSONObject jsonObject = null;
            try{
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_section_url,"GET",map,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // The fragment may have been detached by the time the request fails, so the alert
                // is posted only when an activity is still attached.
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);

                    }
                });

            }
            // Null when the request threw.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);

            // When the request failed, jsonObject is null and the next line throws; the last catch
            // only logs it, so the timeout alert is all the user sees.
            try{
                JSONObject objApiStatus = jsonObject.optJSONObject("ApiStatus");
                // A response with no ApiStatus object is taken as an expired session: the stored
                // login is cleared and a finishing alert is shown.
                if(objApiStatus==null){

                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }else{
                    String status = objApiStatus.optString("Status");
                    // This local message hides the field of the same name inside this block.
                    String message = objApiStatus.optString("Message");
                    if(status.equals("true")){

                        // If SectionList is absent, optJSONArray gives null, the loop throws, and
                        // the list is left cleared but the adapter is not rebuilt.
                        JSONArray jsonArray_section_list = jsonObject.optJSONArray("SectionList");
                        superAdminMangeSectionModelList.clear();

                        for(int i =0;i<jsonArray_section_list.length();i++){
                            JSONObject object = jsonArray_section_list.getJSONObject(i);
                            superAdminMangeSectionModel = new SuperAdminMangeSectionModel();

                            superAdminMangeSectionModel.setSection_id(object.optString("SectionID"));
                            superAdminMangeSectionModel.setSection_name(object.optString("SectionName"));
                            superAdminMangeSectionModel.setCreated_by(object.optString("CreatedBy"));
                            superAdminMangeSectionModel.setCreated_date(object.optString("CreatedDate"));
                            superAdminMangeSectionModel.setModified_by(object.optString("ModifiedBy"));
                            superAdminMangeSectionModel.setModified_date(object.optString("ModifiedDate"));
                            superAdminMangeSectionModel.setIs_active(object.optString("IsActive"));
                            superAdminMangeSectionModel.setIs_deleted(object.optString("IsDeleted"));

                            superAdminMangeSectionModelList.add(superAdminMangeSectionModel);
                        }

                        // Each load builds a new adapter and layout manager instead of updating
                        // the old adapter.
                        superAdminManageSectionAdapter = new SuperAdminManageSectionAdapter(getActivity(),superAdminMangeSectionModelList,superAdminDeleteSection,superAdminEditSection);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recycler_section_list.setLayoutManager(linearLayoutManager);
                        recycler_section_list.setAdapter(superAdminManageSectionAdapter);

                        // Reset after every successful load. Because deletes and saves also end
                        // here, this is where an edit started by editSectionByIDListner is
                        // dropped.
                        edt_section_name.setText("");
                        spn_is_active.setSelection(0);
                        update_flag = false;

                    } else {
                        // Any status other than "true" shows the server's own message.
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
     * Sends one section to the server, as a new one when section_id is "0" or else as an update,
     * then reloads the list on success.
     */
    public class SuperAdminAddSectionApi extends AsyncTask<Void,Void,JSONObject> {
        String access_token;
        String section_id, section_name, created_by, is_active;

        SuperAdminAddSectionApi(String section_id, String section_name, String created_by, String is_active){
            this.section_id = section_id;
            this.section_name = section_name;
            this.created_by = created_by;
            this.is_active = is_active;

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

            HashMap<String,String> map = new HashMap<>();
            // is_active is always "true" or "false" here, because onClick never starts this task
            // while the spinner is at index 0.
            map.put("CreatedBy",created_by);
            map.put("SectionName",section_name);
            map.put("IsActive",is_active);
            map.put("SectionID",section_id);

            JSONObject jsonObject = null;
            try{
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_add_section_url,"POST",map,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);

                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is hidden before parsing, so it is gone even if the parsing below throws.
            customProgress.progressDialog(getActivity(), false);



            try{
                // As in the view task, a null response makes this throw and the catch at the end
                // only logs it.
                JSONObject objApiStatus = jsonObject.optJSONObject("ApiStatus");
                if(objApiStatus==null){

                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }else{
                    String message = objApiStatus.optString("Message");
                    String status = objApiStatus.optString("Status");
                    if(status.equals("true")){
                        // update_flag is read when the response arrives, not when the request was
                        // sent, so an edit tap during the request changes which toast shows.
                        if(!update_flag){
                            Toast.makeText(getActivity(),"Section Added Successfully",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(),"Section Updated Successfully",Toast.LENGTH_SHORT).show();
                            // Cleared here, and the view task started below clears it again when
                            // it loads.
                            update_flag = false;
                        }

                        new SuperAdminViewSectionApi().execute();
                    }else{
                        // Every status other than "true" shows this fixed text; the server's
                        // message is not used, and update_flag stays as it was.
                        Toast.makeText(getActivity(),"Section already exist",Toast.LENGTH_SHORT).show();
                    }
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
