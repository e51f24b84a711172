/*
 * Shows the school admin's sent notifications in a list that is loaded from the server. initView
 * sets up helpers and starts SchoolAdminOutboxApi. deleteOutboxListner starts the same task again,
 * so after a deletion the whole list is fetched again rather than edited locally. The task reads
 * the token and user id from the saved login session on the UI thread, posts the user id on a
 * worker thread, and then, back on the UI thread, refills the shared model list and attaches a new
 * adapter. A response without an ApiStatus object clears the saved session and shows an expiry
 * alert.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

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

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminNotificationOutboxListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationOutboxListModel;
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
 * The fragment hands itself to each adapter as SchoolDeleteOutbox, and the adapter reaches
 * deleteOutboxListner through it.
 */
public class SchoolAdminNotificationOutboxFragment extends Fragment implements SchoolAdminNotificationOutboxListAdapter.SchoolDeleteOutbox {

    View view;
    RecyclerView recycler_view;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    String message;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * This one list is shared by every fetch. It is cleared and refilled on each successful
     * response and passed to each new adapter.
     */
    List<SuperAdminNotificationOutboxListModel> schoolAdminOutboxModelList;
    SchoolAdminNotificationOutboxListAdapter schoolAdminNotificationOutboxListAdapter;
    SuperAdminNotificationOutboxListModel schoolAdminOutboxModel;
    /**
     * Set to this in initView and passed to every adapter built in onPostExecute.
     */
    SchoolAdminNotificationOutboxListAdapter.SchoolDeleteOutbox schoolDeleteOutbox;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_school_admin_notification_outbox, container, false);
        initView();
        return  view;
    }
    /**
     * Must run after view is inflated, because it looks up recycler_view from it. It ends by
     * starting the first fetch.
     */
    public void initView(){
        recycler_view = view.findViewById(R.id.list_fragment_school_admin_notification_outbox);

        customAlert = new CustomAlert();
        customProgress =new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        schoolAdminOutboxModelList = new ArrayList<>();
        schoolDeleteOutbox=this;

        new SchoolAdminOutboxApi().execute();
    }

    @Override
    public void deleteOutboxListner() {
        // A new task instance is needed for each load, because an AsyncTask can be executed only
        // once.
        new SchoolAdminOutboxApi().execute();

    }

    public class SchoolAdminOutboxApi extends AsyncTask<Void,Void,JSONObject>{

        /**
         * Copied from the session in onPreExecute, before doInBackground reads them. If
         * loginSession were null they would stay null and be sent as is.
         */
        String access_token, created_by;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;


            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> map = new HashMap<>();
            // The request body carries only the current user's id under CreatedBy.
            map.put("CreatedBy",created_by);

            JSONObject jsonObject = null;

            try {

                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_outbox_url, "POST",map, access_token);

                // If makeHttpRequest returns null, toString throws here and the catch below shows
                // the timeout alert.
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                // getActivity is null once the fragment is detached. The alert is posted to the UI
                // thread because doInBackground runs on a worker thread.
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message ="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            // Stays null after any failure. optJSONObject then throws in onPostExecute, and the
            // generic catch only logs it.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is closed before parsing, so it closes even when parsing fails.
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null){
                    // A missing ApiStatus is treated as an expired session, and the saved login is
                    // overwritten with null.
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else {
                    String status = apiStatus.optString("Status");
                    message = apiStatus.optString("Message");
                    if (status.equals("true")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("Outbox");
                        // Clearing first keeps a reload after a deletion from appending
                        // duplicates.
                        schoolAdminOutboxModelList.clear();

                        // If the response has no Outbox array, jsonArray is null, and the
                        // resulting exception is caught and logged.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jobj = jsonArray.getJSONObject(i);
                            schoolAdminOutboxModel = new SuperAdminNotificationOutboxListModel();

                            // The keys must match the response spelling exactly. optString gives
                            // an empty string for an absent key instead of throwing.
                            schoolAdminOutboxModel.setMessage(jobj.optString("Mesage"));
                            schoolAdminOutboxModel.setNid(jobj.optString("NID"));
                            schoolAdminOutboxModel.setCreated_date(jobj.optString("CreatedDate"));
                            schoolAdminOutboxModel.setSent_to(jobj.optString("RecieverList"));
                            schoolAdminOutboxModel.setId(jobj.optString("ID"));


                            schoolAdminOutboxModelList.add(schoolAdminOutboxModel);
                        }
                        // When the array is empty, the toast and an empty list are shown.
                        if (jsonArray.length() == 0) {

                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                            // Removing the adapter drops rows left from an earlier fetch, for
                            // example after the last message is deleted.
                            recycler_view.setAdapter(null);
                        }
                        else {

                            // A fresh adapter is built on every load with the refilled list and
                            // the delete callback.
                            schoolAdminNotificationOutboxListAdapter=new SchoolAdminNotificationOutboxListAdapter(getActivity(),schoolAdminOutboxModelList,schoolDeleteOutbox);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(layoutManager);
                            recycler_view.setAdapter(schoolAdminNotificationOutboxListAdapter);

                        }
                    }
                    else {
                        customAlert.customDoneAlert(getActivity(),message);
                    }

                }

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
