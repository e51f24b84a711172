/*
 * Shows the student's notification inbox. When the view is created, init records the device's
 * default time zone, sets up the helpers and starts an InboxListApi task. The task takes the
 * session token, user id and zone ID on the UI thread and POSTs them in the background. On the UI
 * thread it then maps the Inbox array into StudentInboxModel rows for a vertical RecyclerView. An
 * ApiStatus-less response clears the stored session, and a request failure shows a timeout alert.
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

import com.elrolor.technomanage.Adapter.studentAdapter.StudentNotificationInboxListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.student.StudentInboxModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are set in init; the task depends on them and on view already being inflated, which
 * onCreateView guarantees by calling init after inflate.
 */
public class NotificationInboxStudentFragment extends Fragment {
    View view;
    StudentNotificationInboxListAdapter studentNotificationInboxListAdapter;
    RecyclerView recycler_view;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    String message;
    TimeZone timeZone;
    String timeZoneId, timeDisplayName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification_inbox_student, container, false);
        init();
        return view;
    }

    private void init() {
        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        // The zone is read once when the view is built, so a zone change while this screen is open
        // only takes effect after the view is recreated.
        timeZone = TimeZone.getDefault();
        timeDisplayName = timeZone.getDisplayName(false, TimeZone.SHORT);
        timeZoneId = timeZone.getID();
        recycler_view = view.findViewById(R.id.list_fragment_student_notification_inbox);
        // Runs after recycler_view and timeZoneId are set; execute runs onPreExecute synchronously
        // here, and that step reads timeZoneId.
        new InboxListApi().execute();
    }
    public class InboxListApi extends AsyncTask<Void, Void, JSONObject> {
        String time_zone, access_token, user_id;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                // Copied on the UI thread together with the session values, so the background step
                // sees a fixed zone ID.
                time_zone = timeZoneId;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            // The body carries two pairs; for user 42 on a device set to Asia/Kolkata they are
            // UserID=42 and TimeZone=Asia/Kolkata.
            params.put("UserID", user_id);
            params.put("TimeZone", time_zone);
            JSONObject object = null;
            try {
                object = handler.makeHttpRequest(AppConstant.student_inbox_url, "POST", params, access_token);
                // A null return makes toString throw here, which lands in the same catch as a
                // network failure.
                Log.d("dashboard response.....", object.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // Alerts must be shown on the UI thread, and getActivity is null once the fragment
                // has left its activity, hence the check.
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
            // After a failure this is null, so onPostExecute throws on its first read and the
            // generic catch swallows it.
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            super.onPostExecute(object);
            // Closed up front so every path below, including exceptions, leaves no dialog open.
            customProgress.progressDialog(getActivity(), false);
            try {
                // A missing or non-object ApiStatus is read as an expired session.
                JSONObject api = object.optJSONObject("ApiStatus");
                if (api == null) {
                    // Writing null under login_session clears the stored login before the expiry
                    // alert appears.
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String api_status = api.getString("Status");
                    String api_message = api.getString("Message");
                    // Only the text "true" fills the list. Any other status leaves the list
                    // unchanged and shows the server's message in an alert.
                    if (api_status.equals("true")) {
                        List<StudentInboxModel> list = new ArrayList<>();
                        // optJSONArray returns null for a missing or non-array Inbox, making the
                        // loop's length call throw into the generic catch.
                        JSONArray data_array = object.optJSONArray("Inbox");
                        list.clear();
                        for (int i = 0; i < data_array.length(); i++){
                            // Missing keys become empty strings through optString, so every model
                            // field is non-null.
                            JSONObject inboxObject = data_array.getJSONObject(i);
                            StudentInboxModel studentInboxModel = new StudentInboxModel();
                            studentInboxModel.setNid(inboxObject.optString("NID"));
                            studentInboxModel.setMessage(inboxObject.optString("Message"));
                            studentInboxModel.setRelative_id(inboxObject.optString("RelativeID"));
                            studentInboxModel.setRelative_table(inboxObject.optString("RelativeTable"));
                            studentInboxModel.setFirst_name(inboxObject.optString("FirstName"));
                            studentInboxModel.setCreated_date(inboxObject.optString("CreatedDate"));
                            studentInboxModel.setRead_status(inboxObject.optString("ReadStatus"));
                            studentInboxModel.setId(inboxObject.optString("ID"));
                            studentInboxModel.setLast_name(inboxObject.optString("LastName"));
                            studentInboxModel.setRole_name(inboxObject.optString("RoleName"));
                            list.add(studentInboxModel);
                        }

                        // The count is taken from the JSON array, which matches the list size
                        // because each element adds one row.
                        if (data_array.length() == 0) {
                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();

                        } else {
                            // A fresh adapter and layout manager are attached for each successful
                            // response.
                            studentNotificationInboxListAdapter = new StudentNotificationInboxListAdapter(list);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                                    getContext(),
                                    RecyclerView.VERTICAL,
                                    false
                            );
                            recycler_view.setLayoutManager(linearLayoutManager);
                            recycler_view.setAdapter(studentNotificationInboxListAdapter);
                        }

                    } else {
                        // The alert text is the server's Message as received.
                        customAlert.customDoneAlert(getActivity(), api_message);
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
