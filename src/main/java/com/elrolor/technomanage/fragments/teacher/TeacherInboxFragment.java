/*
 * Shows the signed-in user's mail as a pull-to-refresh list loaded from the inbox endpoint.
 * initView binds the views and posts the first load so it starts after setup, the swipe gesture
 * starts later loads, and the floating button opens ComposeMailActivity. Each load is a new
 * InboxApi: onPreExecute reads the user id and token from the stored login session, doInBackground
 * sends a GET, and onPostExecute rebuilds indexMailList and hands it to a new adapter. A response
 * without ApiStatus clears the stored session and shows a finishing alert.
 */
package com.elrolor.technomanage.fragments.teacher;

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

/**
 * Acts as its own refresh and click listener, so the swipe layout and the compose button both call
 * back into this fragment.
 */
public class TeacherInboxFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    View view;
    EditText edt_search;
    RecyclerView list_inbox;
    CustomAlert customAlert;
    SwipeRefreshLayout refresh_inbox;
    LoginSession loginSession;
    JsonObjectHandler handler;
    String message;
    SuperAdminInboxAdapter superAdminInboxAdapter;
    InboxModel inboxModel;
    /**
     * Scratch list for the group being parsed; a fresh one is made per inner array, so each group
     * added to indexMailList keeps its own list.
     */
    List<InboxModel> inboxModelList;
    /**
     * One inner list per inner array of the Inbox response. It is cleared and refilled on each
     * successful load and given to the adapter.
     */
    List<List<InboxModel>> indexMailList;
    FloatingActionButton fab_compose;


    public TeacherInboxFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       view= inflater.inflate(R.layout.fragment_super_admin_inbox, container, false);
       initView();
        return view;
    }

    public void initView(){
        fab_compose=view.findViewById(R.id.fab_superAdminInboxFragment);
        edt_search=view.findViewById(R.id.edt_search_superAdminInboxFragment);
        list_inbox=view.findViewById(R.id.list_inbox_superAdminInboxFragment);
        fab_compose.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        refresh_inbox=view.findViewById(R.id.refresh_inbox_superAdminInboxFragment);
        refresh_inbox.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // post runs this after initView returns, so customAlert, loginSession, handler and
        // indexMailList, created below, are set before InboxApi touches them.
        refresh_inbox.post(new Runnable() {
            @Override
            public void run() {
                refresh_inbox.setRefreshing(true);
                new InboxApi().execute();
            }
        });
        refresh_inbox.setOnRefreshListener(this);
        fab_compose.setOnClickListener(this);
        customAlert=new CustomAlert();
        loginSession=new LoginSession();
        handler=new JsonObjectHandler();
        indexMailList=new ArrayList<>();
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so only the load is started; onPostExecute
        // of that task hides it.
        new InboxApi().execute();
    }
    @Override
    public void onClick(View view) {
        // Only the compose button is handled; any other clicked id falls through with no effect.
        switch (view.getId()) {
            case R.id.fab_superAdminInboxFragment:
                startActivity(new Intent(getActivity(), ComposeMailActivity.class));
                break;
        }
    }

    /**
     * Each load needs a new instance, because an AsyncTask can be executed only once. Fields
     * filled in onPreExecute on the UI thread are read by doInBackground on a worker thread.
     */
    public class InboxApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String access_token,user_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginSession!= null) {
                loginModel = new LoginModel();
                // The saved login is read under the key login_session; its token authorizes the
                // request and its user id ends the URL.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> httpparams = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // With user id 42 the request goes to inbox_url followed by /42, with no
                // parameters and the token passed alongside.
                jsonObject = handler.makeHttpRequest(AppConstant.inbox_url+"/"+user_id, "GET", httpparams, access_token);
                // If the request throws, or returns null so that this toString throws, the catch
                // below runs and the method returns null.
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();

                // getActivity is null once the fragment is detached, so the alert shows only while
                // attached; runOnUiThread is needed because this runs on a worker thread.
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
            JSONArray jsonArray;
            JSONObject jsonApiStatus;
            try {
                // A null result makes this line throw, and a response with no ApiStatus object is
                // read as an expired session.
                jsonApiStatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonApiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String Status = jsonApiStatus.optString("Status");

                    // Status is compared as text; any value other than true leaves the previous
                    // list on screen with no message.
                    if (Status.equals("true")) {
                        jsonArray = jsonObject.optJSONArray("Inbox");
                        // Clearing first keeps a reload from appending the same groups again.
                        indexMailList.clear();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONArray mailArray = jsonArray.optJSONArray(i);
                            inboxModelList = new ArrayList<>();
                            for (int j = 0; j < mailArray.length(); j++)
                            {
                                JSONObject mailObject = mailArray.optJSONObject(j);
                                String mail_id,id,mail_to_user,is_deleted,is_read,mail_html,attachment_url,first_name,last_name,subject,created_date;
                                mail_id=mailObject.optString("MailID");
                                id=mailObject.optString("ID");
                                mail_to_user=mailObject.optString("MailToUser");
                                is_deleted=mailObject.optString("IsDeleted");
                                is_read=mailObject.optString("IsRead");
                                mail_html=mailObject.optString("MailHTML");
                                attachment_url=mailObject.optString("AttachmentURL");
                                first_name=mailObject.optString("FirstName");
                                last_name=mailObject.optString("LastName");
                                subject=mailObject.optString("Subject");
                                created_date=mailObject.optString("CreatedDate");

                                // Dates arrive as yyyy-MM-dd and show as dd-MMM-yyyy, so month 03
                                // prints as a short name such as Mar in the default locale. A date
                                // that cannot be parsed throws, sending the load to the catch
                                // before the adapter is replaced.
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                String formatted_date=outputFormat.format(inputFormat.parse(created_date));

                                inboxModel = new InboxModel();
                                inboxModel.setFirst_name(first_name);
                                inboxModel.setLast_name(last_name);
                                inboxModel.setMailID(mail_id);
                                inboxModel.setSubject(subject);
                                inboxModel.setCreated_date(formatted_date);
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

                        // An empty Inbox still gets an adapter below, so rows from an earlier load
                        // are cleared as well.
                        if(jsonArray.length()==0){
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        // A new adapter and layout manager are set on every successful load rather
                        // than updating the old adapter.
                        superAdminInboxAdapter = new SuperAdminInboxAdapter(getActivity(), indexMailList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        list_inbox.setLayoutManager(mLayoutManager);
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
            // Placed after the try so the spinner stops whether parsing succeeded or failed.
            refresh_inbox.setRefreshing(false);
        }
    }

}
