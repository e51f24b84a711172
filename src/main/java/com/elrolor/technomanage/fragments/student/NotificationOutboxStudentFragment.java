/*
 * Shows the notifications the student has sent. When the view is created, init builds the helpers
 * and starts an OutBoxListApi task. The task takes the session token and user id on the UI thread
 * and POSTs the id as CreatedBy in the background. On the UI thread it maps the Outbox array into
 * StudentOutBoxModel rows for a vertical RecyclerView. A response lacking ApiStatus clears the
 * stored session; a request failure shows a timeout alert; a status other than "true" changes
 * nothing but closing the progress dialog.
 */
package com.elrolor.technomanage.fragments.student;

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

import com.elrolor.technomanage.Adapter.studentAdapter.StudentNotificationOutboxListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.student.StudentOutBoxModel;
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
 * Fields are set in init after inflation; the task reads customProgress, customAlert, handler,
 * loginSession and recycler_view, so init must finish assigning them before execute is called.
 */
public class NotificationOutboxStudentFragment extends Fragment {
    View view;
    StudentNotificationOutboxListAdapter studentNotificationOutboxListAdapter;
    RecyclerView recycler_view;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    String message;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification_outbox_student, container, false);
        init();
        return view;
    }

    private void init() {
        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();

        recycler_view = view.findViewById(R.id.list_fragment_student_notification_outbox);
        // execute runs onPreExecute synchronously on the UI thread, so the session is read and the
        // progress dialog opened before init returns.
        new OutBoxListApi().execute();
    }

    public class OutBoxListApi extends AsyncTask<Void, Void, JSONObject> {
        String time_zone, access_token, user_id;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // The stored LoginModel replaces the new one; user_id and access_token are copied
                // here so the worker thread only reads strings.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                user_id = loginModel.user_id;
                access_token = loginModel.access_token;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            // The student's own id is sent as CreatedBy, so for user 42 the body carries
            // CreatedBy=42 with the token passed separately.
            params.put("CreatedBy", user_id);
            JSONObject object = null;
            try {
                object = handler.makeHttpRequest(AppConstant.student_outbox_url, "POST", params, access_token);
                // A null response throws at toString and is handled by the catch like any request
                // failure.
                Log.d("dashboard response.....", object.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // The worker thread cannot show dialogs, so the alert is posted to the UI thread,
                // and only if the fragment is still attached to an activity.
                final FragmentActivity activity = getActivity();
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
            // Null after a failure; the first read in onPostExecute then throws and the generic
            // catch absorbs it.
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            // The dialog is closed before parsing so no outcome leaves it open.
            customProgress.progressDialog(getActivity(), false);
            try {
                // A missing or non-object ApiStatus is handled as an expired session: the stored
                // login is set to null and an expiry alert shown.
                JSONObject api = object.optJSONObject("ApiStatus");
                if (api == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    // getString throws JSONException when Status or Message is absent; the catch
                    // only logs, leaving the screen without rows or alert.
                    String api_status = api.getString("Status");
                    String api_message = api.getString("Message");
                    if (api_status.equals("true")) {
                        List<StudentOutBoxModel> list = new ArrayList<>();

                        // optJSONArray gives null for a missing or non-array Outbox, and the
                        // loop's length call then throws into the generic catch.
                        JSONArray outbox = object.optJSONArray("Outbox");
                        for (int i = 0; i < outbox.length(); i++){
                            // optString turns missing keys into empty strings; the RecieverList
                            // value is kept as a single string, not split into receivers.
                            JSONObject outboxObject = outbox.getJSONObject(i);
                            StudentOutBoxModel studentOutBoxModel = new StudentOutBoxModel();
                            studentOutBoxModel.setNid(outboxObject.optString("NID"));
                            studentOutBoxModel.setMeassage(outboxObject.optString("Message"));
                            studentOutBoxModel.setRelative_id(outboxObject.optString("RelativeID"));
                            studentOutBoxModel.setRelative_table(outboxObject.optString("RelativeTable"));

                            studentOutBoxModel.setCreated_date(outboxObject.optString("CreatedDate"));
                            studentOutBoxModel.setReciever_list(outboxObject.optString("RecieverList"));

                            list.add(studentOutBoxModel);
                        }
                        // Each Outbox element adds exactly one row, so an empty list means an
                        // empty array and only a toast is shown.
                        if (list.size()==0){
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }else {
                            // A new adapter and layout manager are attached per response instead
                            // of updating an existing adapter.
                            studentNotificationOutboxListAdapter = new StudentNotificationOutboxListAdapter(list);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                                    getContext(),
                                    RecyclerView.VERTICAL,
                                    false
                            );
                            recycler_view.setLayoutManager(linearLayoutManager);
                            recycler_view.setAdapter(studentNotificationOutboxListAdapter);
                        }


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
