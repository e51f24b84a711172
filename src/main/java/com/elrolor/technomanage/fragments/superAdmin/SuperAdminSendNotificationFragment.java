/*
 * Lets a super admin pick schools from a list and send them one text notification. When the view
 * is created, the select-all box and send button are wired up, then SuperAdminViewSchoolApi
 * fetches the school list with the stored access token and binds it to the RecyclerView. Pressing
 * send runs validation, which builds a comma-separated string of school admin user ids and passes
 * it with the message to SuperAdminAddNotificationApi for a POST. The ids come from the adapter's
 * checked rows, or else from the select-all strings. Both tasks show a progress dialog around
 * their request and treat a reply without ApiStatus as an expired session.
 */
package com.elrolor.technomanage.fragments.superAdmin;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminSendNotificationListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminSendNotificationFragment extends Fragment implements CompoundButton.OnCheckedChangeListener , View.OnClickListener{

    View view;
    RecyclerView recycler_view;
    CheckBox chk_select_all;
    EditText edt_msg;
    Button btn_send;

    CustomAlert customAlert;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;

    /**
     * Filled by the fetch task and handed to the adapter as the same list, so setChecked calls
     * made here show in the rows after notifyDataSetChanged.
     */
    List<SuperAdminViewSchoolListModel> superAdminViewSchoolListModelList;
    SuperAdminViewSchoolListModel superAdminViewSchoolListModel;
    SuperAdminSendNotificationListAdapter superAdminSendNotificationListAdapter;
    /**
     * Starts empty and is replaced in validation by the adapter's own list, so its size reflects
     * the rows checked in the RecyclerView.
     */
    List<CommonCheckedDataModel> commonCheckedDataModelList;

    /**
     * While select-all is on, all_school_id gathers the ids with a leading comma and
     * all_school_admin_id holds the same text without it. message is shared by both tasks as alert
     * text.
     */
    String all_school_id ="",all_school_admin_id="",message;

    public SuperAdminSendNotificationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_super_admin_send_notification, container, false);

        initView();

        return view;
    }

    public void initView()
    {
        recycler_view = view.findViewById(R.id.list_fragment_super_admin_send_notification);
        edt_msg = view.findViewById(R.id.edt_msg_superAdminSendNotificationFragment);
        btn_send = view.findViewById(R.id.btn_send_superAdminSendNotificationFragment);
        chk_select_all = view.findViewById(R.id.chk_select_all_superAdminSendNotificationFragment);

        chk_select_all.setOnCheckedChangeListener(this);
        btn_send.setOnClickListener(this);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();

        superAdminViewSchoolListModelList = new ArrayList<>();
        commonCheckedDataModelList = new ArrayList<>();

        // The fetch starts as soon as the views exist, so the RecyclerView has no adapter until a
        // successful reply arrives.
        new SuperAdminViewSchoolApi().execute();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Forwards the new state of the select-all box to allChecked, which marks or unmarks
            // every loaded school.
            if (isChecked) {
                allChecked(isChecked);
            } else {
                allChecked(isChecked);
            }
    }

    public void allChecked(boolean isChecked)
    {
        if(isChecked)
        {
            for(int i=0;i<superAdminViewSchoolListModelList.size();i++)
            {
                superAdminViewSchoolListModelList.get(i).setChecked(true);
                // The string grows by one id per row. With admin ids 7 and 9 it becomes ",7,9",
                // and all_school_admin_id becomes "7,9".
                all_school_id = all_school_id +","+superAdminViewSchoolListModelList.get(i).getSchool_admin_id();
                all_school_admin_id = all_school_id.substring(1,all_school_id.length());
            }
            // The adapter is still null if the school list has not loaded. The models are still
            // marked, so an adapter built later would show them.
            if (superAdminSendNotificationListAdapter != null)
                superAdminSendNotificationListAdapter.notifyDataSetChanged();
        }
        else
        {
            for(int i=0;i<superAdminViewSchoolListModelList.size();i++)
            {
                superAdminViewSchoolListModelList.get(i).setChecked(false);
                // Unchecking empties both strings, so validation's fallback then reports that no
                // school is selected.
                all_school_id = "";
                all_school_admin_id = "";
            }
            if (superAdminSendNotificationListAdapter != null)
                superAdminSendNotificationListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId())
        {
            case R.id.btn_send_superAdminSendNotificationFragment:
                validation();
                break;
            default:
                break;
        }
    }

    public void validation()
    {
        String msg = edt_msg.getText().toString();
        // Only an exactly empty string is rejected. A message of spaces is sent.
        if(msg.equals(""))
        {
            Toast.makeText(getActivity(),"Message should not be blank",Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Rows checked in the adapter take precedence over the select-all strings.
            if (superAdminSendNotificationListAdapter != null)
                commonCheckedDataModelList = superAdminSendNotificationListAdapter.commonCheckedDataModelList;
            if(commonCheckedDataModelList.size()>0)
            {
                String ids = "";
                String selectedIds = null;
                for(int i=0;i<commonCheckedDataModelList.size();i++){

                    ids = ids +","+commonCheckedDataModelList.get(i).getSchool_admin_id();
                    // The substring drops the leading comma. For checked ids 3 and 5, ids is
                    // ",3,5" and selectedIds is "3,5".
                    selectedIds = ids.substring(1,ids.length());
                }
                new SuperAdminAddNotificationApi(edt_msg.getText().toString(),selectedIds).execute();
            }
            else if(all_school_id.equals(""))
            {
                // Reached when the adapter reports no checked rows and select-all has not added
                // any ids.
                Toast.makeText(getActivity(),"Please check at least one school",Toast.LENGTH_SHORT).show();
            }
            else
            {
                // Sends to every school gathered by select-all as one comma-joined id string.
                new SuperAdminAddNotificationApi(edt_msg.getText().toString(),all_school_admin_id).execute();
            }
        }
    }

    /**
     * Fetches all schools with a GET and turns each entry into an unchecked
     * SuperAdminViewSchoolListModel for the list.
     */
    public class SuperAdminViewSchoolApi extends AsyncTask<Void,Void, JSONObject>{

        LoginModel loginModel;
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            // The session is read here, on the main thread, before the background request. If
            // loginSession were null, access_token would stay null.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            String url = AppConstant.super_admin_school_admin_url;
            String method = "GET";

            HashMap<String, String> parameters = new HashMap<>();

            JSONObject jsonObject = null;
            try {

                // If this throws, jsonObject stays null and is still passed to onPostExecute.
                jsonObject = handler.makeHttpRequest(url, method, parameters,access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();

                // getActivity returns null once the fragment is detached. The alert is posted to
                // the main thread because doInBackground runs on a worker thread.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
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
                // After a failed request jsonObject is null. This call then throws
                // NullPointerException, which the last catch swallows, so only the timeout alert
                // appears.
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                if (apiStatusObject == null) {
                    // A reply without ApiStatus is taken as an expired session, so the stored
                    // login is cleared before the alert.
                    loginSession.setPreferences(getActivity(), "login_session", null);

                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String Status = apiStatusObject.optString("Status");
                    String Message = apiStatusObject.optString("Message");

                    // Status is compared as the string "true". Any other value leaves the list as
                    // it was and shows the server's message.
                    if (Status.equals("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("School");
                        // Clearing first keeps a reload from duplicating schools.
                        superAdminViewSchoolListModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            superAdminViewSchoolListModel = new SuperAdminViewSchoolListModel();
                            superAdminViewSchoolListModel.setSchool_id(object.optString("SchoolID"));
                            superAdminViewSchoolListModel.setSchool_name(object.optString("FullName"));
                            // UserID is stored as the school admin id, which is the value later
                            // sent as the notification target.
                            superAdminViewSchoolListModel.setSchool_admin_id(object.optString("UserID"));
                            superAdminViewSchoolListModel.setChecked(false);
                            superAdminViewSchoolListModelList.add(superAdminViewSchoolListModel);
                        }
                        // Each successful load builds a fresh adapter over the same list, which
                        // replaces any earlier one.
                        superAdminSendNotificationListAdapter = new SuperAdminSendNotificationListAdapter(
                                superAdminViewSchoolListModelList
                        );

                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recycler_view.setLayoutManager(linearLayoutManager);
                        recycler_view.setAdapter(superAdminSendNotificationListAdapter);
                    } else {
                        customAlert.customDoneAlert(getActivity(), Message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts the message for the given admin ids and reports the outcome with a toast.
     */
    public class SuperAdminAddNotificationApi extends AsyncTask<Void,Void, JSONObject>{

        LoginModel loginModel;
        String access_token,msg,school_admin_id,created_by;

        /**
         * school_admin_id may hold a single id or a comma-joined list, such as "3,5".
         */
        public SuperAdminAddNotificationApi(String msg,String school_admin_id)
        {
            this.msg = msg;
            this.school_admin_id = school_admin_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                // created_by comes from the stored login's user_id, so the sender is the logged-in
                // super admin.
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            String url = AppConstant.super_admin_add_notification_url;
            String method = "POST";

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("Mesage", msg);
            parameters.put("CreatedBy", created_by);
            // All selected ids travel together as one UserID parameter, not one request per
            // school.
            parameters.put("UserID", school_admin_id);

            JSONObject jsonObject = null;
            try {

                jsonObject = handler.makeHttpRequest(url, method, parameters,access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();

                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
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
                // As in the fetch task, a null reply makes this throw, and the catch below ends
                // the method quietly.
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                if (apiStatusObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);

                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String Status = apiStatusObject.optString("Status");
                    String Message = apiStatusObject.optString("Message");

                    // Unlike the fetch task, any status other than "true" gives a fixed toast, not
                    // the server's text.
                    if (Status.equals("true")) {
                        Toast.makeText(getActivity(),"Notification Sent",Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(),"Server Error..",Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
