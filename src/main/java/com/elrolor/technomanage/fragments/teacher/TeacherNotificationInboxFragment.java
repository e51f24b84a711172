/*
 * Shows notification entries for the signed-in teacher, loaded by POSTing the user id as CreatedBy
 * to the notification inbox endpoint. init creates the helpers, stores this fragment as the
 * adapter's DeleteInbox callback and starts the first TeacherInboxApi load. onPostExecute maps
 * each inbox entry into a SuperAdminNotificationInboxListModel holding message, date, role, id and
 * sender name, then shows them through TeacherNotificationInboxListAdapter. When the adapter calls
 * deleteInboxListner, the whole list is fetched again rather than one row being removed.
 */
package com.elrolor.technomanage.fragments.teacher;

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

import com.elrolor.technomanage.Adapter.teacherAdapter.TeacherNotificationInboxListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationInboxListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's DeleteInbox callback so a call from the adapter makes this fragment
 * reload.
 */
public class TeacherNotificationInboxFragment extends Fragment implements TeacherNotificationInboxListAdapter.DeleteInbox {
    View view;
    RecyclerView recycler_view;
    JsonObjectHandler handler;
    LoginSession loginSession;
    ConnectionDetector detector;
    String message;
    CustomAlert customAlert;
    TeacherNotificationInboxListAdapter teacherNotificationInboxListAdapter;
    CustomProgress customProgress;
    /**
     * Holds this fragment as the callback handed to each new adapter.
     */
    TeacherNotificationInboxListAdapter.DeleteInbox deleteInbox;

    public TeacherNotificationInboxFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_teacher_notification_inbox, container, false);
        init();
        return view;
    }

    private void init() {
        detector=new ConnectionDetector(getActivity());
        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        handler=new JsonObjectHandler();
        loginSession=new LoginSession();
        deleteInbox=this;

        recycler_view=view.findViewById(R.id.list_fragment_teacher_notification_inbox);
        // Started after all helpers exist, because onPreExecute runs inside execute and uses
        // loginSession and customProgress.
        new TeacherInboxApi().execute();
    }

    /**
     * A new instance runs for every load, since an AsyncTask executes only once;
     * deleteInboxListner relies on that.
     */
    public class TeacherInboxApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String access_token,user_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession!= null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> httpparams = new HashMap<>();
            // The user id travels in the POST parameters as CreatedBy rather than in the URL.
            httpparams.put("CreatedBy",user_id);
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.teacher_notification_inbox, "POST", httpparams, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();

                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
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
            customProgress.progressDialog(getActivity(),false);
            JSONArray jsonArray;
            JSONObject jsonApiStatus;
            try {
                // A null result throws here and is only printed, the timeout alert having been
                // queued; a missing ApiStatus is read as an expired session.
                jsonApiStatus = jsonObject.optJSONObject("ApiStatus");
                if(jsonApiStatus==null){
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }
                else {
                    // A missing Status or Message makes getString throw, caught and printed with
                    // nothing shown.
                    String status = jsonApiStatus.getString("Status");
                    String message = jsonApiStatus.getString("Message");
                    if (status.equals("true")) {
                        List<SuperAdminNotificationInboxListModel> teacherNotificationInboxListModels = new ArrayList<>();
                        // The key is lowercase inbox; if it is absent the loop throws and the list
                        // on screen stays as it was.
                        jsonArray = jsonObject.optJSONArray("inbox");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject inboxObject=jsonArray.getJSONObject(i);
                            SuperAdminNotificationInboxListModel teacherNotificationInboxListModel =new SuperAdminNotificationInboxListModel();
                            // optString turns a missing key into an empty string, so entries are
                            // kept even with absent fields.
                            teacherNotificationInboxListModel.setMessage(inboxObject.optString("Mesage"));
                            teacherNotificationInboxListModel.setDate(inboxObject.optString("CreatedDate"));
                            teacherNotificationInboxListModel.setRole(inboxObject.optString("RoleName"));
                            teacherNotificationInboxListModel.setId(inboxObject.optString("ID"));
                            // FirstName A with LastName B gives A B; both missing gives a single
                            // space.
                            teacherNotificationInboxListModel.setSent_by(inboxObject.optString("FirstName")+" "+inboxObject.optString("LastName"));



                            teacherNotificationInboxListModels.add(teacherNotificationInboxListModel);

                        }
                        // On an empty result a toast and an empty list show.
                        if(teacherNotificationInboxListModels.size()==0){
                            Toast.makeText(getActivity(),"No Data Found",Toast.LENGTH_LONG).show();
                            // Dropping the adapter removes rows from an earlier load, such as when
                            // a reload through deleteInboxListner returns nothing.
                            recycler_view.setAdapter(null);
                        }
                        else {
                            // deleteInbox lets the adapter call back into this fragment to trigger
                            // a reload.
                            teacherNotificationInboxListAdapter = new TeacherNotificationInboxListAdapter(getActivity(), teacherNotificationInboxListModels, deleteInbox);
                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(mLayoutManager);
                            recycler_view.setAdapter(teacherNotificationInboxListAdapter);
                        }
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void deleteInboxListner() {
        // Reloads the full list from the server, showing the progress dialog again.
        new TeacherInboxApi().execute();
    }
}
