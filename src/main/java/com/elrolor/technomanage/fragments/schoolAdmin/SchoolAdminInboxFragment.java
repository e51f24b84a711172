/*
 * Fetches the signed-in user's mail from the server and shows it, grouped, in a pull-to-refresh
 * list, with a button that opens ComposeMailActivity. Creating the view binds the widgets and
 * starts an InboxApi task with the spinner showing, and each swipe starts another. The task reads
 * the token and user id from the saved login session and sends a GET to the inbox URL with the
 * user id appended. Back on the main thread it turns the reply into indexMailList and sets a new
 * adapter over it. A reply without ApiStatus clears the session, a failed request shows a timeout
 * alert, and the spinner stops after every reply.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolAdminInboxFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    FloatingActionButton fab_compose;
    EditText edt_search;
    RecyclerView list_inbox;
    SwipeRefreshLayout refresh_inbox;
    View view;
    InboxModel inboxModel;
    List<InboxModel> inboxModelList;
    /**
     * One inner list per array inside the reply's Inbox array, each holding that array's mails in
     * server order; it is cleared and refilled on each successful load and handed to the adapter.
     */
    List<List<InboxModel>> indexMailList;
    SuperAdminInboxAdapter superAdminInboxAdapter;
    CustomAlert customAlert;
    LoginSession loginSession;
    JsonObjectHandler handler;
    /**
     * Alert text shared by the task's callbacks; it is only written on the main thread, inside
     * runOnUiThread or onPostExecute.
     */
    String message;
    public SchoolAdminInboxFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_super_admin_inbox, container, false);
        initView();
        return view;
    }

    public void initView()
    {
        fab_compose = (FloatingActionButton)view.findViewById(R.id.fab_superAdminInboxFragment);
        edt_search = (EditText)view.findViewById(R.id.edt_search_superAdminInboxFragment);
        list_inbox = (RecyclerView)view.findViewById(R.id.list_inbox_superAdminInboxFragment);
        fab_compose.setBackgroundTintList (ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        refresh_inbox = (SwipeRefreshLayout)view.findViewById(R.id.refresh_inbox_superAdminInboxFragment);
        refresh_inbox.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posting defers the first load until initView has returned, so customAlert, loginSession,
        // handler and indexMailList, which are assigned below, exist by the time the task uses
        // them.
        refresh_inbox.post(new Runnable() {
                               @Override
                               public void run() {
                                   refresh_inbox.setRefreshing(true);
                                   // Fetching data from server
                                   new InboxApi().execute();
                               }
                           }
        );

        refresh_inbox.setOnRefreshListener(this);
        fab_compose.setOnClickListener(this);
        customAlert = new CustomAlert();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();
        indexMailList = new ArrayList<>();
    }

    /**
     * Started by a swipe, which already shows the spinner; onPostExecute turns it off again.
     */
    @Override
    public void onRefresh() {
        // Fetching data from server

        new InboxApi().execute();
    }

    /**
     * Runs one inbox load: session values are read on the main thread, the request runs on a
     * worker thread, and parsing and view updates happen back on the main thread. An AsyncTask
     * instance can execute only once, so every load creates a new one.
     */
    public class InboxApi extends AsyncTask<Void,Void,JSONObject> {
        LoginModel loginModel;
        String access_token,user_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String,String> postDataParams = new HashMap<>();
            String url;
            JSONObject json = null;
            try {
                // The user id is a path segment, so a user id of 42 gives inbox_url followed by
                // /42; postDataParams is passed empty.
                url = AppConstant.inbox_url+"/"+user_id;
                json = handler.makeHttpRequest(
                        url,
                        "GET",
                        postDataParams, access_token);
                // If the handler throws, or its result is null so that toString throws, control
                // goes to the catch and json is returned as null.
                Log.d("dashboard response.....",json.toString());
            }
            catch (Exception e) {
                e.printStackTrace();

                // doInBackground runs off the main thread, so the alert is posted to the UI
                // thread; getActivity returns null once the fragment is detached, and then no
                // alert is shown.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            return json;
        }
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // A null reply makes this line throw, which sends control to the catch below.
                JSONObject jsonObject_ApiStatus = jsonObject.optJSONObject("ApiStatus");
                // A reply without an ApiStatus object is taken as an expired session: the stored
                // login is cleared and customFinishAlert is shown.
                if (jsonObject_ApiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else {
                    String status = jsonObject_ApiStatus.optString("Status");
                    // Any Status other than the exact string true leaves the current list
                    // untouched and shows nothing; only the spinner is stopped.
                    if(status.equals("true")){
                        JSONArray jsonArray_inbox = jsonObject.optJSONArray("Inbox");

                        indexMailList.clear();
                        for(int i = 0;i<jsonArray_inbox.length();i++) {

                            // optJSONArray returns null for an element that is not an array, and
                            // the length call below then throws into the catch, stopping the parse
                            // partway.
                            JSONArray jsonArray = jsonArray_inbox.optJSONArray(i);
                            inboxModelList = new ArrayList<>();
                            for(int j = 0;j<jsonArray.length();j++){
                                JSONObject jsonObject_inbox = jsonArray.optJSONObject(j);
                                String mail_id = jsonObject_inbox.optString("MailID");
                                String id = jsonObject_inbox.optString("ID");
                                String mail_to_user = jsonObject_inbox.optString("MailToUser");
                                String is_deleted = jsonObject_inbox.optString("IsDeleted");
                                String is_read = jsonObject_inbox.optString("IsRead");
                                String mail_html = jsonObject_inbox.optString("MailHTML");
                                String attachment_url = jsonObject_inbox.optString("AttachmentURL");
                                String first_name = jsonObject_inbox.optString("FirstName");
                                String last_name = jsonObject_inbox.optString("LastName");
                                String subject = jsonObject_inbox.optString("Subject");
                                String created_date = jsonObject_inbox.optString("CreatedDate");
                                // The server's yyyy-MM-dd date is rewritten as dd-MMM-yyyy, with
                                // the month abbreviated in the default locale. parse reads from
                                // the start and ignores trailing text, so a date followed by a
                                // time still converts. An unparsable value throws and ends the
                                // whole parse in the catch.
                                DateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String formatedDate = new SimpleDateFormat("dd-MMM-yyyy").format(serverDateFormat.parse(created_date));
                                // The inboxModel field gets a new instance for each mail, so each
                                // list entry is a separate object.
                                inboxModel = new InboxModel();
                                inboxModel.setFirst_name(first_name);
                                inboxModel.setLast_name(last_name);
                                inboxModel.setMailID(mail_id);
                                inboxModel.setSubject(subject);
                                inboxModel.setCreated_date(formatedDate);
                                inboxModel.setId(id);
                                inboxModel.setMail_to_user(mail_to_user);
                                inboxModel.setIs_deleted(is_deleted);
                                inboxModel.setIs_read(is_read);
                                inboxModel.setMail_html(mail_html);
                                inboxModel.setAttachment_url(attachment_url);
                                inboxModelList.add(inboxModel);
                            }
                            indexMailList.add(inboxModelList);
                        }
                        // An empty Inbox still falls through to build an adapter over the
                        // now-empty list, so the old rows disappear along with the toast.
                        if(jsonArray_inbox.length() == 0){
                            Toast.makeText(getActivity(),"No Data Found",Toast.LENGTH_SHORT).show();
                        }
                        // A fresh adapter and layout manager are set on every successful load
                        // rather than notifying the previous adapter.
                        superAdminInboxAdapter = new SuperAdminInboxAdapter(getActivity(),indexMailList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        list_inbox.setLayoutManager(linearLayoutManager);
                        list_inbox.setAdapter(superAdminInboxAdapter);
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                // A null result already showed the timeout alert in doInBackground.
                if (jsonObject != null) {
                    // Reached only for a non-null reply that failed to parse.
                    message = "Unable to load mail!!";
                    customAlert.customDoneAlert(getActivity(), message);
                }
            }
            // This sits outside the try, so the spinner stops whether the load succeeded, failed
            // or returned no reply.
            refresh_inbox.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the compose button is handled; clicks from other views do nothing.
        switch (v.getId()){
            case R.id.fab_superAdminInboxFragment:
                startActivity(new Intent(getActivity(), ComposeMailActivity.class));
                break;
        }
    }
}
