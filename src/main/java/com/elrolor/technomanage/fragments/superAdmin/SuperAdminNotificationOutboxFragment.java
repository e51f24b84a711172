/*
 * Shows the notifications the logged-in super admin has sent, fetched from the server into a
 * vertical list. onCreateView inflates the layout, and initView builds the helpers and starts the
 * first SuperAdminOutBoxApi load. The task reads the saved login on the UI thread and posts the
 * user id with the token in the background. It then parses the "Outbox" array on the UI thread
 * into the shared model list and binds a new adapter. The adapter gets this fragment as its
 * DeleteOutbox callback, and deleteOutboxListner repeats the load.
 */
package com.elrolor.technomanage.fragments.superAdmin;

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

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminNotificationOutboxListAdapter;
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

/*
 * Super Admin Notification Outbox
 * */
public class SuperAdminNotificationOutboxFragment extends Fragment implements SuperAdminNotificationOutboxListAdapter.DeleteOutbox  {
    RecyclerView recycler_view;
    CustomProgress customProgress;
    CustomAlert customAlert;
    JsonObjectHandler handler;
    LoginModel loginModel;
    LoginSession loginSession;
    /**
     * Written by the background timeout alert and by onPostExecute; holds the text of the last
     * alert shown.
     */
    String message;
    View view;
    SuperAdminNotificationOutboxListModel superAdminNotificationOutboxListModel;
    /**
     * The same list object is reused across loads and handed to every adapter. It is replaced only
     * by a reply whose status is "true" and which has an Outbox array.
     */
    List<SuperAdminNotificationOutboxListModel> superAdminNotificationOutboxListModelList;
    SuperAdminNotificationOutboxListAdapter superAdminNotificationOutboxListAdapter;
    /**
     * Set to this fragment in initView and passed to each adapter built in onPostExecute.
     */
    SuperAdminNotificationOutboxListAdapter.DeleteOutbox deleteOutbox;

    public SuperAdminNotificationOutboxFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_notification_outbox, container, false);
        initView();
        return view;
    }

    /**
     * Must run after inflation because it looks up the list through view. The helpers are assigned
     * before execute, because the task uses them from its first step.
     */
    public void initView(){
        recycler_view=view.findViewById(R.id.list_fragment_super_admin_notification_outbox);
        customProgress=new CustomProgress();
        customAlert=new CustomAlert();
        loginSession=new LoginSession();
        loginModel=new LoginModel();
        handler =new JsonObjectHandler();
        superAdminNotificationOutboxListModelList =new ArrayList<>();
        deleteOutbox=this;
        new SuperAdminOutBoxApi().execute();

    }

    /**
     * The task depends on fields initialised in initView (loginSession, handler, the list and
     * recycler_view).
     */
    public class SuperAdminOutBoxApi extends AsyncTask<Void,Void, JSONObject> {
        String access_token;
        String created_by;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            // loginSession is already set by initView. The token and user id are copied into task
            // fields here so the background step needs no session access.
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
            // The logged-in user's id is sent as CreatedBy to select that user's sent items; the
            // token is passed to makeHttpRequest separately.
            parram.put("CreatedBy", created_by);

            String method = "POST";
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_outbox_url, method, parram,access_token);

                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // The alert is posted to the UI thread and skipped when the fragment has no
                // activity. The null jsonObject is then returned to onPostExecute.
                final FragmentActivity activity = getActivity();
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
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            // The dialog is dismissed first, so it closes on every path, including the error ones.
            customProgress.progressDialog(getActivity(),false);
            try {
                String status="";
                JSONObject api_status = response.optJSONObject("ApiStatus");
                // No ApiStatus object is read as an expired session: the stored login is wiped and
                // customFinishAlert is shown.
                if(api_status==null){
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);

                }else{
                    status =api_status.optString("Status");
                    message = api_status.optString("Message");


                    // Only the exact string "true" refreshes the list. Any other status, or a reply
                    // without the outbox array, leaves the current rows on screen and shows the message.
                    if (status.equals("true") && response.optJSONArray("Outbox") != null) {
                        JSONArray outbox = response.optJSONArray("Outbox");
                        // The list is cleared only after both checks pass, so a failed or
                        // incomplete reply keeps the earlier rows.
                        superAdminNotificationOutboxListModelList.clear();
                        for (int i = 0; i < outbox.length(); i++) {
                            JSONObject jsonObject = outbox.getJSONObject(i);
                            superAdminNotificationOutboxListModel=new SuperAdminNotificationOutboxListModel();
                            // Keys are read exactly as the server spells them ("Mesage",
                            // "RecieverList"); missing keys become empty strings through
                            // optString.
                            superAdminNotificationOutboxListModel.setMessage(jsonObject.optString("Mesage"));
                            superAdminNotificationOutboxListModel.setNid(jsonObject.optString("NID"));
                            superAdminNotificationOutboxListModel.setCreated_date(jsonObject.optString("CreatedDate"));
                            superAdminNotificationOutboxListModel.setSent_to(jsonObject.optString("RecieverList"));
                            superAdminNotificationOutboxListModel.setId(jsonObject.optString("ID"));
                            superAdminNotificationOutboxListModelList.add(superAdminNotificationOutboxListModel);
                        }
                        // An empty array still replaces the adapter below, so the list is emptied
                        // on screen alongside the toast.
                        if(outbox.length()==0){
                            Toast.makeText(getActivity(),"No data found",Toast.LENGTH_SHORT).show();
                        }
                        // Each successful load builds a fresh adapter and layout manager rather
                        // than notifying the old adapter.
                        superAdminNotificationOutboxListAdapter =new SuperAdminNotificationOutboxListAdapter(getActivity(), superAdminNotificationOutboxListModelList, deleteOutbox);
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
                        recycler_view.setLayoutManager(linearLayoutManager);
                        recycler_view.setAdapter(superAdminNotificationOutboxListAdapter);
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
     * Starts a new task, since an AsyncTask instance cannot be executed twice; the whole outbox is
     * fetched again.
     */
    @Override
    public void deleteOutboxListner() {
        new SuperAdminOutBoxApi().execute();
    }
}
