/*
 * Shows the logged-in super admin's notification inbox as a vertical list fetched from the server.
 * onCreateView inflates the layout, and initView builds the helpers and starts the first
 * SuperAdminInboxApi load. The task reads the saved login on the UI thread and posts the user id
 * with the access token in the background. It then parses the reply on the UI thread into the
 * shared model list and binds a new adapter. The adapter gets this fragment as its DeleteInbox
 * callback, and deleteInboxListner repeats the same load.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.annotation.SuppressLint;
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

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminNotificationInboxListAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Super Admin Notification Inbox
 * */
public class SuperAdminNotificationInboxFragment extends Fragment implements SuperAdminNotificationInboxListAdapter.DeleteInbox {
    RecyclerView recycler_view;
    CustomProgress customProgress;
    CustomAlert customAlert;
    JsonObjectHandler handler;
    LoginModel loginModel;
    LoginSession loginSession;
    /**
     * Shared by the timeout alert in doInBackground and the alerts in onPostExecute; holds the
     * text of the last alert shown.
     */
    String message;
    View view;
    SuperAdminNotificationInboxListModel superAdminNotificationInboxListModel;
    /**
     * One list object kept for the fragment's lifetime and handed to every adapter; it is cleared
     * and refilled only when a reply has status "true" and an inbox array.
     */
    List<SuperAdminNotificationInboxListModel> superAdminNotificationInboxListModelList;
    SuperAdminNotificationInboxListAdapter superAdminNotificationInboxListAdapter;
    /**
     * Set to this fragment in initView and passed to each adapter built in onPostExecute, which
     * lets the adapter reach deleteInboxListner.
     */
    SuperAdminNotificationInboxListAdapter.DeleteInbox deleteInbox;

    public SuperAdminNotificationInboxFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_super_admin_notification_inbox, container,false);
        initView();
        return view;
    }

    /**
     * Must run after inflation, since it looks up the list through view. Every helper the task
     * reads is assigned before execute, so the first load can use them.
     */
    public void initView(){
        recycler_view=view.findViewById(R.id.list_fragment_super_admin_notification_inbox);
        customProgress=new CustomProgress();
        customAlert=new CustomAlert();
        loginSession=new LoginSession();
        loginModel=new LoginModel();
        handler =new JsonObjectHandler();
        superAdminNotificationInboxListModelList =new ArrayList<>();
        deleteInbox=this;
        new SuperAdminInboxApi().execute();

    }

    /**
     * Reloads the whole inbox with a fresh task, because an AsyncTask instance can run only once.
     * Rows are rebuilt from the server reply rather than removed locally.
     */
    @Override
    public void deleteInboxListner() {
        new SuperAdminInboxApi().execute();
    }

    /**
     * The task reads the outer fragment's fields (loginSession, handler, the list, recycler_view),
     * so it depends on initView having run first.
     */
    @SuppressLint("StaticFieldLeak")
    public class SuperAdminInboxApi extends AsyncTask<Void,Void, JSONObject> {
        String access_token;
        String created_by;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            // loginSession is assigned in initView before any task starts. The token and user id
            // are copied into the task here, so doInBackground does not read the session off the
            // UI thread.
            if(loginSession != null)
            {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token =loginModel.access_token;
                created_by=loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            HashMap<String, String> parram = new HashMap<>();
            // The session's user id is sent as CreatedBy so the reply holds that user's inbox; the
            // token goes to makeHttpRequest separately.
            parram.put("CreatedBy", created_by);

            String method = "POST";
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_inbox_url, method, parram,access_token);

                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // The alert must be shown on the UI thread, so it is posted through the activity
                // and skipped if the fragment is detached. jsonObject stays null and is what
                // onPostExecute receives.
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
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            // The progress dialog is closed before any parsing, so it goes away whatever the
            // outcome.
            customProgress.progressDialog(getActivity(),false);
            try {
                String status="";
                JSONObject api_status = response.optJSONObject("ApiStatus");
                // A reply without an ApiStatus object is treated as an expired session: the stored
                // login is cleared and customFinishAlert is shown.
                if(api_status==null){
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);

                }else{
                    status =api_status.optString("Status");
                    message = api_status.optString("Message");


                    // Only the exact string "true" refreshes the list. Any other status leaves the
                    // current rows on screen and shows the server's message.
                    if (status.equals("true")) {
                        JSONArray inbox = response.optJSONArray("inbox");
                        // A true status without an inbox array shows the message and returns
                        // before the list is cleared, so the old rows stay.
                        if (inbox == null) {
                            customAlert.customDoneAlert(getActivity(), message);
                            return;
                        }
                        superAdminNotificationInboxListModelList.clear();
                        for (int i = 0; i < inbox.length(); i++) {
                            JSONObject jsonObject = inbox.getJSONObject(i);
                            superAdminNotificationInboxListModel=new SuperAdminNotificationInboxListModel();
                            // Keys are read as the server spells them, such as "Mesage". optString
                            // gives an empty string for a missing key.
                            superAdminNotificationInboxListModel.setMessage(jsonObject.optString("Mesage"));
                            superAdminNotificationInboxListModel.setDate(jsonObject.optString("CreatedDate"));
                            superAdminNotificationInboxListModel.setRole(jsonObject.optString("RoleName"));
                            // FirstName "Ana" and LastName "Ray" give "Ana Ray"; if both are
                            // missing the sender is a single space.
                            superAdminNotificationInboxListModel.setSent_by(jsonObject.optString("FirstName")+" "+jsonObject.optString("LastName"));
                            superAdminNotificationInboxListModel.setId(jsonObject.optString("ID"));
                            superAdminNotificationInboxListModelList.add(superAdminNotificationInboxListModel);
                        }
                        // An empty array still reaches the adapter step below, so the screen is
                        // emptied and the toast explains why.
                        if(inbox.length()==0){
                            Toast.makeText(getActivity(),"No data found",Toast.LENGTH_SHORT).show();
                        }
                        // A new adapter and layout manager are built on every successful load
                        // instead of notifying the existing adapter.
                        superAdminNotificationInboxListAdapter =new SuperAdminNotificationInboxListAdapter(getActivity(), superAdminNotificationInboxListModelList,deleteInbox);
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
                        recycler_view.setLayoutManager(linearLayoutManager);
                        recycler_view.setAdapter(superAdminNotificationInboxListAdapter);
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
}
