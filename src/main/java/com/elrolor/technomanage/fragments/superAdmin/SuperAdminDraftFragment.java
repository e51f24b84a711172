/*
 * Lists the super admin's draft mails in groups of InboxModel and lets the user delete checked
 * drafts or open the compose screen. It reuses the inbox layout and its view ids. initView wires
 * the views and queues the first DraftApi load, and swipe-to-refresh runs DraftApi again. DraftApi
 * sends a GET for the stored user id, reformats each entry's date, and replaces the RecyclerView's
 * adapter. The delete icon takes the checked items from the current adapter and joins their mail
 * box ids; DeleteDraftApi posts them, and a true status reloads the list through DraftApi.
 */
package com.elrolor.technomanage.fragments.superAdmin;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperAdminDraftFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    View view;
    FloatingActionButton fab_compose;
    EditText edt_search;
    ImageView iv_delete;
    RecyclerView list_draft;
    SwipeRefreshLayout refresh_draft;
    CustomAlert customAlert;
    String message;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;
    LoginModel loginModel;
    InboxModel draftModel;
    List<InboxModel> draftModelList;
    /**
     * One inner list per element of the reply's Inbox array; it is cleared and refilled on each
     * successful load and handed as is to the adapter.
     */
    List<List<InboxModel>> draftMailList;
    SuperAdminInboxAdapter superAdminDraftAdapter;

    /**
     * Items to delete; starts as the empty list from initView and, once a delete click happens
     * with an adapter present, refers to the adapter's own selection list rather than a copy.
     */
    List<CommonCheckedDataModel> draftList;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_super_admin_inbox, container,
                false);
        initView();
        return view;
    }

    public void initView(){
        fab_compose=view.findViewById(R.id.fab_superAdminInboxFragment);
        edt_search=view.findViewById(R.id.edt_search_superAdminInboxFragment);
        list_draft=view.findViewById(R.id.list_inbox_superAdminInboxFragment);
        iv_delete=view.findViewById(R.id.iv_delete_inbox);

        fab_compose.setBackgroundTintList(ColorStateList.valueOf(
                getResources().getColor(R.color.colorAccent)));
        refresh_draft=view.findViewById(R.id.refresh_inbox_superAdminInboxFragment);
        refresh_draft.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);

        // post queues the Runnable to run after initView returns, so customAlert, handler and
        // draftMailList, which are created below, exist before the first DraftApi runs; calling it
        // directly here would reach those fields while still null.
        refresh_draft.post(new Runnable() {
            @Override
            public void run() {
                refresh_draft.setRefreshing(true);
                new DraftApi().execute();
            }
        });
        refresh_draft.setOnRefreshListener(this);
        fab_compose.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        customAlert = new CustomAlert();
        loginSession=new LoginSession();
        handler = new JsonObjectHandler();
        draftMailList =new ArrayList<>();
        draftList=new ArrayList<>();
        customProgress=new CustomProgress();
    }
    @Override
    public void onRefresh() {
        // A pull starts a fresh task while the layout shows its own spinner;
        // DraftApi.onPostExecute stops it.
        new DraftApi().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // These ids belong to the shared inbox layout inflated in onCreateView.
            case R.id.fab_superAdminInboxFragment:
                startActivity(new Intent(getActivity(), ComposeMailActivity.class));
                break;
            case R.id.iv_delete_inbox:
                if (superAdminDraftAdapter != null) {
                    // Read at click time so the adapter's latest checks are used; before any load
                    // has built an adapter, draftList stays empty and the validation shows the
                    // alert.
                    draftList=superAdminDraftAdapter.commonCheckedDataModelList;
                }
                deleteValidation();
                break;
        }
    }
    public void deleteValidation() {
        if (draftList.size() == 0) {
            message = "Please select at least one item";
            customAlert.customDoneAlert(getActivity(), message);
        } else {
            String ids="";
            String joined="";

            // builds ",id1,id2,..." and drops the leading comma
            for(int i=0;i<draftList.size();i++){
                // With checked ids 4 and 9, joined becomes ",4" and then ",4,9", so ids ends as
                // "4,9"; ids is recomputed on each pass and only its last value is sent.
                joined=joined+","+draftList.get(i).getMail_box_id();
                ids=joined.substring(1,joined.length());

            }
            // Each delete click starts its own task, and all ids travel in a single ID field.
            new DeleteDraftApi(ids).execute();
        }
    }
    public class DeleteDraftApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;
        String draft_ids;


        DeleteDraftApi(String draft_ids){
            this.draft_ids=draft_ids;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog is closed at the start of onPostExecute; DraftApi itself never shows
            // one.
            customProgress.progressDialog(getActivity(), true);
            if(loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                // The token is captured on the UI thread before doInBackground sends it.
                access_token = loginModel.access_token;
            }

        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> param = new HashMap<>();
            param.put("ID", draft_ids);
            // The same delete URL is sent MailType "Draft" together with the joined ids.
            param.put("MailType", "Draft");
            JSONObject json = null;
            try {
                json = handler.makeHttpRequest(AppConstant.delete_mail_url,"POST", param,access_token);
                Log.d("response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            customProgress.progressDialog(getActivity(), false);
            try {
                // A missing ApiStatus clears the session; a status other than "true" shows nothing
                // and leaves the list unchanged; a null json throws and the catch only prints it,
                // since the timeout alert was already posted.
                JSONObject jsonObject = json.optJSONObject("ApiStatus");
                if (jsonObject != null) {
                    String status = jsonObject.optString("Status");
                    String message = jsonObject.optString("Message");
                    if(status.equals("true")){
                        Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
                        // The reload rebuilds draftMailList and installs a new adapter without
                        // showing the progress dialog.
                        new DraftApi().execute();
                    }
                } else {
                    loginSession.setPreferences(getActivity(), "login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public class DraftApi extends AsyncTask<Void, Void, JSONObject> {


        LoginModel loginModel;
        String  access_token,user_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                // user_id becomes the last path segment of the draft URL in doInBackground.
                user_id = loginModel.user_id;

            }

        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> param = new HashMap<>();
            JSONObject json = null;
            try {
                json = handler.makeHttpRequest(AppConstant.draft_url+"/"+user_id, "GET", param,access_token);
                Log.d("dashboard response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            try {
                JSONObject jsonObject = json.optJSONObject("ApiStatus");
                // No ApiStatus is treated as an expired session; a status other than "true"
                // changes nothing, and the spinner is still stopped at the end.
                if (jsonObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = jsonObject.optString("Status");
                    if (status.equals("true")) {
                        // Inbox is an array of arrays; each inner array becomes one InboxModel
                        // list, so the adapter receives one group per inner array.
                        JSONArray jsonArray=json.optJSONArray("Inbox");
                        // Cleared only after the status is true, so a rejected reply keeps the
                        // previous rows.
                        draftMailList.clear();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONArray jsonSubArray=jsonArray.optJSONArray(i);
                            draftModelList=new ArrayList<>();
                            for (int j=0;j<jsonSubArray.length();j++){
                                JSONObject jsonSubObject=jsonSubArray.optJSONObject(j);
                                String mail_id=jsonSubObject.optString("MailID");
                                String id=jsonSubObject.optString("ID");
                                String mail_to_user=jsonSubObject.optString("MailToUser");
                                String is_deleted=jsonSubObject.optString("IsDeleted");
                                String is_read=jsonSubObject.optString("IsRead");
                                String mail_html=jsonSubObject.optString("MailHTML");
                                String attachment_url=jsonSubObject.optString("AttachmentURL");
                                String first_name=jsonSubObject.optString("FirstName");
                                String last_name=jsonSubObject.optString("LastName");
                                String subject=jsonSubObject.optString("Subject");

                                String created_date=jsonSubObject.optString("CreatedDate");
                                // The year-month-day text is rewritten as day, short month name,
                                // year, with the month name in the device's default locale; a
                                // CreatedDate that fails to parse throws ParseException and aborts
                                // the whole load through the outer catch.
                                DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                                DateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                Date date = originalFormat.parse(created_date);
                                String formattedDate = targetFormat.format(date);
                                // The draftModel field is overwritten on each pass, but each entry
                                // gets a new instance, so every list element is a distinct object.
                                draftModel=new InboxModel();
                                draftModel.setFirst_name(first_name);
                                draftModel.setLast_name(last_name);
                                draftModel.setMailID(mail_id);
                                draftModel.setSubject(subject);
                                draftModel.setCreated_date(formattedDate);
                                draftModel.setId(id);

                                draftModel.setMail_to_user(mail_to_user);
                                draftModel.setIs_deleted(is_deleted);
                                draftModel.setIs_read(is_read);
                                draftModel.setMail_html(mail_html);
                                draftModel.setAttachment_url(attachment_url);
                                draftModelList.add(draftModel);
                            }
                            draftMailList.add(draftModelList);
                        }
                        // An empty Inbox still installs an empty adapter after the toast, which
                        // clears rows left from a previous load.
                        if(jsonArray.length()==0){
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        superAdminDraftAdapter = new SuperAdminInboxAdapter(getActivity(),draftMailList);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        list_draft.setLayoutManager(layoutManager);
                        list_draft.setAdapter(superAdminDraftAdapter);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // A null result already showed the timeout alert in doInBackground.
                if (json != null) {
                    message = "Unable to load mail!!";
                    customAlert.customDoneAlert(getActivity(), message);
                }
            }
            // Placed after the try, so the spinner started in initView or by a pull stops after
            // success and after any caught exception.
            refresh_draft.setRefreshing(false);

        }
    }
}
