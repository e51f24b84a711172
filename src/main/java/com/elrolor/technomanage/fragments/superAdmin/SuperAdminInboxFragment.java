/*
 * Lists the inbox mail for the session's user, grouped as the server returns it, and deletes the
 * mail the user has checked. One load posted at start-up, and each pull-to-refresh, run InboxApi,
 * which fetches the inbox and rebuilds a list of mail groups for a new adapter. The delete icon
 * takes the adapter's checked items and joins their mail box ids into one comma-separated value.
 * DeleteInboxApi posts that value and reloads the inbox after a successful delete. The compose
 * button opens ComposeMailActivity.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminInboxAdapter;
import com.elrolor.technomanage.ComposeMailActivity;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.InboxModel;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperAdminInboxFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    View view;
    FloatingActionButton fab_compose;
    EditText edt_search;
    ImageView iv_delete;
    RecyclerView list_inbox;
    SuperAdminInboxAdapter superAdminInboxAdapter;
    /**
     * Starts empty and is replaced on each delete click by the adapter's checked list, once an
     * adapter exists.
     */
    List<CommonCheckedDataModel> deleteInboxList;
    List<InboxModel> inboxModelList;
    /**
     * One inner list per array inside the response's Inbox array, in server order; it is cleared
     * and refilled on each successful load.
     */
    List<List<InboxModel>> indexMailList;
    InboxModel inboxModel;
    LoginSession loginSession;
    CustomAlert customAlert;
    LoginModel loginModel;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    String message;
    SwipeRefreshLayout refresh_inbox;

    public SuperAdminInboxFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_inbox, container, false);
        initView();
        return view;
    }

    public void initView() {
        fab_compose = view.findViewById(R.id.fab_superAdminInboxFragment);
        edt_search = (EditText) view.findViewById(R.id.edt_search_superAdminInboxFragment);
        iv_delete = view.findViewById(R.id.iv_delete_inbox);
        list_inbox = view.findViewById(R.id.list_inbox_superAdminInboxFragment);
        fab_compose.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));

        refresh_inbox = view.findViewById(R.id.refresh_inbox_superAdminInboxFragment);
        refresh_inbox.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // Posted rather than run directly, so it executes on the main thread only after initView
        // returns. By then handler, loginSession and the other fields set below exist, and
        // InboxApi needs them.
        refresh_inbox.post(new Runnable() {
            @Override
            public void run() {
                // The spinner is switched on by hand because the refresh listener fires only for
                // the user's own swipe; InboxApi switches it off at the end.
                refresh_inbox.setRefreshing(true);
                new InboxApi().execute();
            }
        });

        refresh_inbox.setOnRefreshListener(this);
        fab_compose.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        customAlert = new CustomAlert();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();
        deleteInboxList = new ArrayList<>();
        customProgress = new CustomProgress();
        indexMailList = new ArrayList<>();
    }

    @Override
    public void onRefresh() {
         // For a swipe the layout already shows the spinner, so this only starts the load.
         new InboxApi().execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_superAdminInboxFragment:
                startActivity(new Intent(getActivity(), ComposeMailActivity.class));
                break;

            case R.id.iv_delete_inbox:
                // This takes the adapter's list object itself, not a snapshot. Until a load has
                // succeeded there is no adapter, the empty list from initView remains, and
                // validation shows the select alert.
                if (superAdminInboxAdapter != null) {
                    deleteInboxList = superAdminInboxAdapter.commonCheckedDataModelList;
                }
                deleteValidation();
                break;

        }
    }

    public void deleteValidation() {
        if (deleteInboxList.size() == 0) {
            message = "Please select at least one item";
            customAlert.customDoneAlert(getActivity(),message);
        } else {
            // Join the selected mail box ids into a comma separated list
            String inbox_ids = "", id = "";
            // Each pass appends a comma and an id, then drops the leading comma. With selected ids
            // 4 and 9, id becomes ",4" and then ",4,9", so inbox_ids ends as "4,9".
            for (int i = 0; i < deleteInboxList.size(); i++) {
                id += "," + deleteInboxList.get(i).getMail_box_id();
                inbox_ids = id.substring(1, id.length());
            }
            new DeleteInboxApi(inbox_ids).execute();
        }
    }

    public class DeleteInboxApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * inbox_id holds the whole comma-joined id list, not a single id.
         */
        String inbox_id, access_token;

        DeleteInboxApi(String inbox_id) {
            this.inbox_id = inbox_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is closed at the start of onPostExecute, on success and failure alike.
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                // The joined ids go in a single ID parameter, with MailType fixed to Inbox.
                hashMap.put("ID", inbox_id);
                hashMap.put("MailType", "Inbox");
                jsonObject = handler.makeHttpRequest(AppConstant.delete_mail_url, "POST", hashMap, access_token);
                Log.d("response.....", jsonObject.toString());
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
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A missing ApiStatus is read as an expired session: the stored login is cleared
                // and the finish alert is shown.
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String statusString = apiStatus.optString("Status");
                    // Only the text "true" counts as success; any other status ends without a
                    // message. Success reloads the whole inbox through a new InboxApi.
                    if (statusString.equals("true")) {
                        Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
                        new InboxApi().execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class InboxApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * No progress dialog here; the swipe spinner stands in for it and is cleared at the end of
         * onPostExecute.
         */
        String access_token, user_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObj = null;
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                // Same GET shape as the event list: empty parameters, the user id as the last path
                // segment, and the token passed separately.
                jsonObj = handler.makeHttpRequest(AppConstant.inbox_url + "/" + user_id, "GET", hashMap, access_token);
                Log.d("dashboard response.....", jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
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
            return jsonObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String statusString = apiStatus.optString("Status");
                    if (statusString.equals("true")) {
                        // Inbox is an array of arrays. Each inner array becomes one
                        // List<InboxModel> added to indexMailList, so the adapter receives groups
                        // rather than a flat list.
                        JSONArray inboxJsonArr = jsonObject.optJSONArray("Inbox");
                        indexMailList.clear();
                        for (int i = 0; i < inboxJsonArr.length(); i++) {
                            JSONArray inboxObjArr = inboxJsonArr.optJSONArray(i);
                            inboxModelList = new ArrayList<>();
                            for (int j = 0; j < inboxObjArr.length(); j++) {
                                JSONObject inboxJson = inboxObjArr.optJSONObject(j);
                                String id = inboxJson.optString("ID");
                                String mailId = inboxJson.optString("MailID");
                                String mailToUser = inboxJson.optString("MailToUser");
                                String isDeleted = inboxJson.optString("IsDeleted");
                                String isRead = inboxJson.optString("IsRead");
                                String mailHtml = inboxJson.optString("MailHTML");
                                String attachmentUrl = inboxJson.optString("AttachmentURL");
                                String firstName = inboxJson.optString("FirstName");
                                String lastName = inboxJson.optString("LastName");
                                String subject = inboxJson.optString("Subject");
                                String createdDate = inboxJson.optString("CreatedDate");

                                // A CreatedDate that parse cannot read, including the text "null"
                                // that optString gives for a JSON null, throws here. That ends the
                                // whole load in the catch below with the load-failure alert.
                                // Output months use the device locale's short names.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                Date date = inputFormat.parse(createdDate);
                                createdDate = outputFormat.format(date);

                                inboxModel = new InboxModel();
                                inboxModel.setFirst_name(firstName);
                                inboxModel.setLast_name(lastName);
                                inboxModel.setMailID(mailId);
                                inboxModel.setSubject(subject);
                                inboxModel.setCreated_date(createdDate);
                                inboxModel.setId(id);
                                inboxModel.setMail_to_user(mailToUser);
                                inboxModel.setIs_deleted(isDeleted);
                                inboxModel.setIs_read(isRead);
                                inboxModel.setMail_html(mailHtml);
                                inboxModel.setAttachment_url(attachmentUrl);

                                inboxModelList.add(inboxModel);
                            }
                            indexMailList.add(inboxModelList);
                        }
                        // An empty Inbox array still reaches the adapter below, so the list on
                        // screen is replaced by an empty one while the toast shows.
                        if(inboxJsonArr.length() == 0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        // A new adapter is built on every successful load, so later delete clicks
                        // read the checked list of the newest adapter.
                        superAdminInboxAdapter = new SuperAdminInboxAdapter(getActivity(), indexMailList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        list_inbox.setLayoutManager(linearLayoutManager);
                        list_inbox.setAdapter(superAdminInboxAdapter);
                     }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A null result already showed the timeout alert in doInBackground.
                if (jsonObject != null) {
                    message = "Unable to load mail!!";
                    customAlert.customDoneAlert(getActivity(), message);
                }
            }
            // Placed outside the try/catch so the spinner stops on every path, including a null
            // result, session expiry and failed parsing.
            refresh_inbox.setRefreshing(false);
        }
    }
}
