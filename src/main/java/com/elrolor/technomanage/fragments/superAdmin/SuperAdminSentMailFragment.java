/*
 * Shows the signed-in user's sent mail in a pull-to-refresh list and lets checked mails be
 * deleted. initView wires the views and starts SentMailApi. That task GETs the sent-mail endpoint
 * for the stored user, turns the "Inbox" array of arrays into groups of InboxModel, and installs a
 * new SuperAdminInboxAdapter. The delete icon takes the adapter's checked list, joins its mail box
 * ids and runs DeleteSentMailApi, whose success reloads the list through SentMailApi. Both tasks
 * read the access token from the stored login session, share the fragment's message, alert and
 * handler fields, and treat a response without ApiStatus as an expired session.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperAdminSentMailFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    View view;
    RecyclerView list_sentMail;
    JsonObjectHandler handler;

    SuperAdminInboxAdapter superAdminSentAdapter;
    FloatingActionButton fab_compose;
    EditText edt_search;
    InboxModel sentModel;
    SwipeRefreshLayout refresh_sentMail;
    LoginModel loginModel;
    LoginSession loginSession;
    List<InboxModel> sentModelList;
    /**
     * Groups of sent mails, one inner list per inner array of the response; replaced as a whole on
     * each successful load.
     */
    List<List<InboxModel>> sentMailList;
    CustomAlert customAlert;
    String message;
    CustomProgress customProgress;
    ImageView iv_delete;
    /**
     * Entries to delete: after a delete click with an adapter present it is the adapter's own
     * checked list, otherwise it stays the empty list made in initView.
     */
    List<CommonCheckedDataModel> deleteSentList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_inbox, container, false);
        initView();
        return view;
    }

    public void initView() {
        fab_compose = view.findViewById(R.id.fab_superAdminInboxFragment);
        edt_search = view.findViewById(R.id.edt_search_superAdminInboxFragment);
        list_sentMail = view.findViewById(R.id.list_inbox_superAdminInboxFragment);
        iv_delete = view.findViewById(R.id.iv_delete_inbox);
        fab_compose.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        refresh_sentMail = view.findViewById(R.id.refresh_inbox_superAdminInboxFragment);
        refresh_sentMail.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posted rather than run at once, so the first load starts only after initView has
        // finished; the task uses handler and loginSession, which are assigned below, and the
        // spinner is switched on before the request.
        refresh_sentMail.post(
                new Runnable() {
                    @Override
                    public void run() {
                        refresh_sentMail.setRefreshing(true);
                        new SentMailApi().execute();
                    }
                }
        );

        refresh_sentMail.setOnRefreshListener(this);
        fab_compose.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        customAlert = new CustomAlert();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();
        sentMailList = new ArrayList<>();
        deleteSentList = new ArrayList<>();
        customProgress = new CustomProgress();
    }

    public void deleteValidation() {
        // With nothing checked no request is sent; the user only gets an alert.
        if (deleteSentList.size() == 0) {
            message = "Please select at least one item";
            customAlert.customDoneAlert(getActivity(), message);
        } else {
            String joined = "";
            String deleteMail_id = "";
            // Builds a comma list by prefixing each id with a comma and dropping the first
            // character: for ids 5 and 9, joined becomes ",5,9" and deleteMail_id "5,9". The
            // substring is redone on each pass, so it holds the full list once the loop ends.
            for (int i = 0; i < deleteSentList.size(); i++) {
                joined = joined + "," + deleteSentList.get(i).getMail_box_id();
                deleteMail_id = joined.substring(1, joined.length());
            }
            new DeleteSentMailApi(deleteMail_id).execute();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already turned the spinner on, so only the request is started;
        // SentMailApi's onPostExecute turns it off.
        new SentMailApi().execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_superAdminInboxFragment:
                Intent i = new Intent(getActivity(), ComposeMailActivity.class);
                startActivity(i);
                break;
            case R.id.iv_delete_inbox:
                // Before any successful load there is no adapter, so the previous list is kept,
                // which is empty at first and leads to the alert in deleteValidation.
                if (superAdminSentAdapter != null) {
                    deleteSentList = superAdminSentAdapter.commonCheckedDataModelList;
                }
                deleteValidation();
                break;
        }
    }

    /**
     * Loads the sent mail; its own loginModel field hides the fragment's, so the session read here
     * stays inside the task.
     */
    public class SentMailApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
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
            JSONObject json = null;
            HashMap<String, String> values = new HashMap<>();
            try {
                // Requests the sent list with the user id as a path segment, sending no parameters
                // besides the access token.
                json = handler.makeHttpRequest(
                        AppConstant.sent_mail_url + "/" + user_id,
                        "GET", values, access_token);
                Log.d("dashboard response.....", json.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            try {
                // A response without an ApiStatus object is taken as an expired session: the
                // stored login session is overwritten with null and a finishing alert is shown.
                JSONObject apiStatus = json.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String result = apiStatus.optString("Status");
                    // Any status other than "true" leaves the current list on screen and only
                    // stops the spinner below.
                    if (result.equals("true")) {
                        JSONArray dataArray = json.optJSONArray("Inbox");
                        // Built into a fresh list and swapped in only once complete, so a refresh
                        // replaces the groups instead of appending to them.
                        List<List<InboxModel>> newMailList = new ArrayList<>();
                        // Each element of "Inbox" is itself an array, and each becomes one group
                        // list in the same order.
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONArray innerArray = dataArray.optJSONArray(i);
                            sentModelList = new ArrayList<>();
                            for (int j = 0; j < innerArray.length(); j++) {
                                JSONObject obj = innerArray.optJSONObject(j);
                                String mailId = obj.optString("MailID");
                                String id = obj.optString("ID");
                                String mail_to_user = obj.optString("MailToUser");
                                String is_deleted = obj.optString("IsDeleted");
                                String is_read = obj.optString("IsRead");
                                String mail_html = obj.optString("MailHTML");
                                String attachment_url = obj.optString("AttachmentURL");
                                String first_name = obj.optString("FirstName");
                                String last_name = obj.optString("LastName");
                                String subject = obj.optString("Subject");

                                String created_date = obj.optString("CreatedDate");
                                // The date is read as yyyy-MM-dd and rewritten as day, abbreviated
                                // month and year in the default locale. DateFormat.parse reads
                                // from the start of the text, so trailing text such as a time part
                                // is ignored. A value that does not begin with a date throws
                                // ParseException, which skips the swap below, so the old list
                                // stays.
                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                DateFormat outputformat = new SimpleDateFormat("dd-MMM-yyyy");
                                String output = outputformat.format(df.parse(created_date));
                                sentModel = new InboxModel();
                                sentModel.setFirst_name(first_name);
                                sentModel.setLast_name(last_name);
                                sentModel.setMailID(mailId);
                                sentModel.setSubject(subject);
                                sentModel.setCreated_date(output);
                                sentModel.setId(id);
                                sentModel.setMail_to_user(mail_to_user);
                                sentModel.setIs_deleted(is_deleted);
                                sentModel.setIs_read(is_read);
                                sentModel.setMail_html(mail_html);
                                sentModel.setAttachment_url(attachment_url);

                                sentModelList.add(sentModel);
                            }
                            newMailList.add(sentModelList);
                        }
                        // An empty result still installs an empty adapter below, clearing the old
                        // list, after the toast.
                        if (dataArray.length() == 0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        sentMailList = newMailList;
                        // A new adapter and layout manager are set on every successful load
                        // instead of updating the old adapter.
                        superAdminSentAdapter = new SuperAdminInboxAdapter(getActivity(), sentMailList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        list_sentMail.setLayoutManager(layoutManager);
                        list_sentMail.setAdapter(superAdminSentAdapter);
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
            // Runs after every outcome, including a null response or a parse failure, so the
            // spinner is stopped for each result.
            refresh_sentMail.setRefreshing(false);
        }
    }

    /**
     * Deletes the mails whose ids are joined in sentMail_id. Unlike SentMailApi, it stores the
     * session in the fragment's loginModel field and shows a progress dialog instead of the swipe
     * spinner.
     */
    public class DeleteSentMailApi extends AsyncTask<Void, Void, JSONObject> {
        String sentMail_id;
        String access_token;

        DeleteSentMailApi(String sentMail_id) {
            this.sentMail_id = sentMail_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> values = new HashMap<>();
            // The whole comma list goes as one ID value, tagged with MailType "SentMail".
            values.put("ID", sentMail_id);
            values.put("MailType", "SentMail");
            JSONObject json = null;
            try {
                json = handler.makeHttpRequest(AppConstant.delete_mail_url, "POST", values, access_token);
                Log.d("response.....", json.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // Closed first, so the dialog is dismissed even when the response is null or fails to
            // parse.
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = json.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);

                } else {
                    String result = apiStatus.optString("Status");
                    message = apiStatus.optString("Message");
                    // On success the list is reloaded by a new SentMailApi, which replaces the
                    // adapter; on failure the server's Message is shown and the list is left as it
                    // is.
                    if (result.equals("true")) {
                        Toast.makeText(getActivity(), "Deleted", Toast.LENGTH_SHORT).show();
                        new SentMailApi().execute();
                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
                    }

                }
            } catch (Exception e) {
                // A null response lands here after the timeout alert from doInBackground, with no
                // further message.
                e.printStackTrace();
            }
        }
    }
}
