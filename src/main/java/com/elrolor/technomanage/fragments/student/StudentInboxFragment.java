/*
 * Shows the student's mail inbox as a list of mail groups fetched from the server. When the view
 * is built, initView wires the views and posts a runnable that turns on the refresh spinner and
 * starts InboxApi. A swipe starts the same task again, and the compose button opens
 * ComposeMailActivity. InboxApi reads the stored login in onPreExecute, sends the GET in
 * doInBackground off the main thread, and in onPostExecute rebuilds indexMailList and hands it to
 * a new adapter. The helper fields that initView creates are shared with the task, so the task
 * depends on initView having set them.
 */
package com.elrolor.technomanage.fragments.student;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentInboxFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener

{
    View view;
    FloatingActionButton fab_compose;
    EditText edt_search;
    RecyclerView list_inbox;
    /**
     * Reassigned for every group in the response, so after a load it holds only the last group
     * that was built.
     */
    List<InboxModel> inboxModelList;
    /**
     * Holds one inner list per element of the "Inbox" array, and the adapter receives the whole
     * nested list.
     */
    List<List<InboxModel>> indexMailList;
    InboxModel inboxModel;
    LoginSession loginSession;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    SwipeRefreshLayout refresh_inbox;
    String message;
    SuperAdminInboxAdapter superAdminInboxAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_super_admin_inbox, container, false);
        initView();
        return view;
    }
    public void initView()
    {
        fab_compose=view.findViewById(R.id.fab_superAdminInboxFragment);
        edt_search=view.findViewById(R.id.edt_search_superAdminInboxFragment);
        list_inbox=view.findViewById(R.id.list_inbox_superAdminInboxFragment);
        fab_compose.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        refresh_inbox=view.findViewById(R.id.refresh_inbox_superAdminInboxFragment);
        refresh_inbox.setColorSchemeResources(R.color.colorPrimary,android.R.color.holo_green_dark,android.R.color.holo_orange_dark,android.R.color.holo_blue_dark);
        // post queues the first load until after initView returns, so customAlert, loginSession,
        // handler and indexMailList, assigned below, are already set when InboxApi runs.
        refresh_inbox.post(new Runnable() {
            @Override public void run() {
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
        // SwipeRefreshLayout already shows its spinner for a user swipe, and onPostExecute turns
        // it off.
        new InboxApi().execute();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fab_superAdminInboxFragment)
        {
            startActivity(new Intent(getActivity(), ComposeMailActivity.class));
        }
    }


    /**
     * The inner class can read the fragment's fields, including handler, customAlert and
     * refresh_inbox, and it writes message and indexMailList.
     */
    public class InboxApi extends AsyncTask<Void,Void,JSONObject>
    {
        LoginModel loginModel;
        String access_token;
        String user_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The token and user id are read here on the main thread before the request starts,
            // and doInBackground reads them later.
            if(loginSession!=null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            JSONObject jsonObject=null;
            try
            {
                HashMap<String, String> postData = new HashMap<String, String>();
                // The user id is appended as a path segment, so a user_id of "42" requests
                // inbox_url + "/42". The token is passed separately, and postData stays empty for
                // a GET.
                jsonObject=handler.makeHttpRequest(AppConstant.inbox_url+"/"+user_id, "GET", postData, access_token);
                // A null response makes toString throw, which lands in the catch below, so the
                // task's result stays null.
                Log.d("dashboard response.....", jsonObject.toString());

            }
            catch (Exception e)
            {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The alert has to be shown on the UI thread because doInBackground runs on a
                    // worker thread. When the fragment is detached, getActivity is null and no
                    // alert is shown.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message="Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity,message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {

                JSONObject apiStatus= jsonObject.optJSONObject("ApiStatus");
                // A response without ApiStatus counts as an expired session, so the stored login
                // is cleared and a finishing alert is shown. When Status is anything other than
                // "true", nothing is shown and the old list stays.
                if(apiStatus == null){
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else if(apiStatus.optString("Status").equals("true"))
                {
                    JSONArray jsonArray=jsonObject.optJSONArray("Inbox");

                    // Clearing first keeps repeated refreshes from adding the same groups again.
                    indexMailList.clear();
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        // Every element of "Inbox" is itself an array of mails. For example,
                        // [[a,b],[c]] gives indexMailList two lists, of sizes 2 and 1.
                        JSONArray mailArray=jsonArray.optJSONArray(i);
                        inboxModelList=new ArrayList<>();
                        for(int j=0;j<mailArray.length();j++)
                        {
                            JSONObject mailobject=mailArray.optJSONObject(j);
                            String mail_id=mailobject.optString("MailID");
                            String id=mailobject.optString("ID");
                            String mail_to_user=mailobject.optString("MailToUser");
                            String is_deleted=mailobject.optString("IsDeleted");
                            String is_read=mailobject.optString("IsRead");
                            String mail_html=mailobject.optString("MailHTML");
                            String attachment_url=mailobject.optString("AttachmentURL");
                            String first_name=mailobject.optString("FirstName");
                            String last_name=mailobject.optString("LastName");
                            String subject=mailobject.optString("Subject");
                            String created_date=mailobject.optString("CreatedDate");

                            // The leading yyyy-MM-dd of CreatedDate is rewritten as day, short
                            // month name and year, using the default locale. A value that does not
                            // parse throws ParseException into the catch below, which stops the
                            // whole rebuild and shows the load alert.
                            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date originalDate = originalFormat.parse(created_date);
                            String formattedDate = targetFormat.format(originalDate);

                            inboxModel=new InboxModel();
                            inboxModel.setFirst_name(first_name);
                            inboxModel.setLast_name(last_name);
                            inboxModel.setMailID(mail_id);
                            inboxModel.setSubject(subject);
                            inboxModel.setCreated_date(formattedDate);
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

                    // The toast only reports an empty inbox. The adapter is still replaced below,
                    // so an empty response clears the list on screen.
                    if(jsonArray.length()==0)
                    {
                        Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                    }
                    // A new adapter and layout manager are created on every successful load
                    // instead of updating the existing adapter.
                    superAdminInboxAdapter = new SuperAdminInboxAdapter(getActivity(), indexMailList);
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                    list_inbox.setLayoutManager(linearLayoutManager);
                    list_inbox.setAdapter(superAdminInboxAdapter);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A null result already showed the timeout alert in doInBackground.
                if (jsonObject != null) {
                    message = "Unable to load mail!!";
                    customAlert.customDoneAlert(getActivity(), message);
                }
            }
            // This sits outside the try, so the spinner stops on every path, failures included.
            refresh_inbox.setRefreshing(false);
        }
    }
}
