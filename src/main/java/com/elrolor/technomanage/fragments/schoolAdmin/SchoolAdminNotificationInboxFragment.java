/*
 * Loads the school admin's notification inbox from the server and lists it, reloading whenever the
 * list adapter reports a deletion. Creating the view builds the helpers and starts
 * SchoolAdminInboxApi at once. The task shows a progress dialog, reads the token and user id from
 * the saved login session, and POSTs the user id as CreatedBy. Back on the main thread it turns
 * the reply's Inbox array into rows in schoolAdminInboxListModelList. A reply without ApiStatus
 * clears the session, a false Status shows the server's Message, and a failed request shows a
 * timeout alert.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminNotificationInboxListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationInboxListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolAdminNotificationInboxFragment extends Fragment implements
        SchoolAdminNotificationInboxListAdapter.DeleteInbox{
    View view;
    RecyclerView recycler_view;
    SchoolAdminNotificationInboxListAdapter schoolAdminNotificationInboxListAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled on each successful load.
     */
    List<SuperAdminNotificationInboxListModel> schoolAdminInboxListModelList;
    SuperAdminNotificationInboxListModel schoolAdminInboxListModel;
    LoginModel loginModel;
    LoginSession loginSession;
    JsonObjectHandler handler;
    CustomProgress customProgress;
    String message;
    CustomAlert customAlert;
    /**
     * Holds this fragment as the callback passed to each adapter, so a delete in the list calls
     * deleteInboxListner.
     */
    SchoolAdminNotificationInboxListAdapter.DeleteInbox deleteInbox;

    public SchoolAdminNotificationInboxFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_notification_inbox, container, false);
        initView();
        return view;
    }

    public void initView()
    {
        recycler_view = (RecyclerView)view.findViewById(R.id.list_fragment_school_admin_notification_inbox);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginModel = new LoginModel();
        loginSession = new LoginSession();
        schoolAdminInboxListModelList = new ArrayList<>();
        deleteInbox = this;
        // The first load starts as soon as the view is built; later loads come only from
        // deleteInboxListner.
        new SchoolAdminInboxApi().execute();

    }

    /**
     * Each run shows the progress dialog in onPreExecute and hides it first thing in
     * onPostExecute, so the dialog is closed on every path that reaches onPostExecute.
     */
    public class SchoolAdminInboxApi extends AsyncTask<Void,Void,JSONObject> {
        String access_token,created_by,school_id,student_id,teacher_id,msg;
        LoginModel loginModel;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession!=null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String,String> postDataParams = new HashMap<>();
            JSONObject json = null;

            // The only parameter sent is the user id from the session, under the key CreatedBy.
            postDataParams.put("CreatedBy",created_by);

            try {
                json = handler.makeHttpRequest(
                        AppConstant.school_admin_inbox_url,
                        "POST",
                        postDataParams,access_token);
                // A thrown request and a null result, whose toString throws, both lead to the
                // catch, and null is returned.
                Log.d("response.....", json.toString());
            }
            catch (Exception e) {
                e.printStackTrace();

                // The alert has to run on the UI thread, and it is skipped when the fragment is no
                // longer attached.
                final Activity activity = getActivity();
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
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);

            try {
                // This throws on a null reply; the catch then skips its toast because the timeout
                // alert was already shown.
                JSONObject jsonObject_ApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonObject_ApiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else {
                    String status = jsonObject_ApiStatus.optString("Status");
                    // This local Message from the server, not the message field, is what the else
                    // branch's alert shows when Status is not true.
                    String message = jsonObject_ApiStatus.optString("Message");
                    if(status.equals("true")){
                        JSONArray jsonArray = jsonObject.optJSONArray("Inbox");
                        schoolAdminInboxListModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws for an element that is not an object, which
                            // ends the loop partway with the list only partly refilled.
                            JSONObject jsonObject_data = jsonArray.getJSONObject(i);
                            schoolAdminInboxListModel = new SuperAdminNotificationInboxListModel();
                            schoolAdminInboxListModel.setMessage(jsonObject_data.optString("Mesage"));
                            schoolAdminInboxListModel.setDate(jsonObject_data.optString("CreatedDate"));
                            schoolAdminInboxListModel.setRole(jsonObject_data.optString("RoleName"));
                            // The sender is first and last name joined by one space, so FirstName
                            // A and LastName B give A B.
                            schoolAdminInboxListModel.setSent_by(jsonObject_data.optString("FirstName")+" "+jsonObject_data.optString("LastName"));
                            schoolAdminInboxListModel.setId(jsonObject_data.optString("ID"));
                            schoolAdminInboxListModel.setNid(jsonObject_data.optString("NID"));
                            schoolAdminInboxListModelList.add(schoolAdminInboxListModel);
                        }
                        // An empty result shows a toast and an empty list.
                        if(jsonArray.length()==0){
                            Toast.makeText(getActivity(),"No data found",Toast.LENGTH_SHORT).show();
                            // Removing the adapter clears the rows on screen; the adapter field
                            // keeps its old instance.
                            recycler_view.setAdapter(null);
                        }
                        else {
                            // Each new adapter gets the fragment's callback, so a delete in the
                            // list leads back to deleteInboxListner.
                            schoolAdminNotificationInboxListAdapter = new SchoolAdminNotificationInboxListAdapter(getActivity(),schoolAdminInboxListModelList,deleteInbox);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(linearLayoutManager);
                            recycler_view.setAdapter(schoolAdminNotificationInboxListAdapter);
                        }

                    }
                    else {
                        customAlert.customDoneAlert(getActivity(),message);
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                // The list may already have been cleared or partly refilled before the failure, so
                // an existing adapter is told to redraw from it.
                if (schoolAdminNotificationInboxListAdapter != null) {
                    schoolAdminNotificationInboxListAdapter.notifyDataSetChanged();
                }
                if (jsonObject != null) {
                    Toast.makeText(getActivity(),"Unable to load data",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void deleteInboxListner() {
        new SchoolAdminInboxApi().execute();
    }
}
