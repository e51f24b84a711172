/*
 * Fetches and shows the outbox of notifications a teacher has sent. When the view is created, init
 * builds the helpers and starts a TeacherInboxApi task. The task reads the token and user id from
 * the stored login session and posts them to the teacher outbox endpoint off the main thread. It
 * then parses the reply into list models and binds them to the RecyclerView. The fragment hands
 * itself to the adapter as its DeleteInbox callback, so a callback from the adapter runs the same
 * task again and reloads the whole list.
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

import com.elrolor.technomanage.Adapter.teacherAdapter.TeacherNotificationOutboxListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationOutboxListModel;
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

public class TeacherNotificationOutboxFragment extends Fragment implements TeacherNotificationOutboxListAdapter.DeleteInbox{
    View view;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    RecyclerView recycler_view;
    TeacherNotificationOutboxListAdapter teacherNotificationOutboxListAdapter;
    LoginSession loginSession;
    /**
     * Holds this same fragment, set in init, and passed to each new adapter so the adapter can
     * call back into deleteInboxListner.
     */
    TeacherNotificationOutboxListAdapter.DeleteInbox deleteOutbox;
    /**
     * Written on the UI thread by the timeout handler just before it shows the alert;
     * onPostExecute declares its own local variable of the same name.
     */
    String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_teacher_notification_outbox, container, false);
        // init reads from the inflated view, so it must run after inflation; it also starts the
        // first network request.
        init();
        return view;
    }

    private void init(){
        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        deleteOutbox = this;
        recycler_view = view.findViewById(R.id.list_fragment_teacher_notification_outbox);
        new TeacherInboxApi().execute();
    }
    @Override
    public void deleteInboxListner() {
        // Runs the same request again, so the list is reloaded from the server rather than edited
        // in place.
        new TeacherInboxApi().execute();
    }

    public class TeacherInboxApi extends AsyncTask<Void,Void,JSONObject>{
        LoginModel loginModel;
        String access_token,user_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed at the start of onPostExecute, which runs whether
            // or not the request failed.
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // Replaces the empty model just created with the stored one; the token and user id
                // are read once, here on the UI thread, and then used by doInBackground.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> postDataParams = new HashMap<>();
            // The server receives the logged-in user id as CreatedBy, so the outbox is limited to
            // messages from this sender.
            postDataParams.put("CreatedBy",user_id);
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.teacher_notification_outbox, "POST", postDataParams,access_token);
                Log.d("dashboard response.....", jsonObject.toString());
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
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try {
                // When a failed request passes a null response, this call throws and the generic
                // catch below only prints the trace, so the list keeps whatever it showed before.
                JSONObject statusJSONObject= jsonObject.optJSONObject("ApiStatus");
                if (statusJSONObject == null){
                    // No status block means the session is no longer valid
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                }
                else {
                    String status = statusJSONObject.getString("Status");
                    String message = statusJSONObject.getString("Message");
                    // Status is compared as text, so only the exact string true counts as success;
                    // any other value shows the server's message in a short toast.
                    if (status.equals("true")) {
                        List<SuperAdminNotificationOutboxListModel> outboxLists = new ArrayList<>();
                        JSONArray outboxArray = jsonObject.optJSONArray("Outbox");
                        // If the reply has no Outbox array, optJSONArray returns null, the length
                        // call throws, and control ends in the generic catch without touching the
                        // list.
                        for (int i = 0; i < outboxArray.length(); i++) {
                            JSONObject outboxObject = outboxArray.getJSONObject(i);
                            SuperAdminNotificationOutboxListModel listModel = new SuperAdminNotificationOutboxListModel();
                            listModel.setNid(outboxObject.optString("NID"));
                            listModel.setMessage(outboxObject.optString("Mesage"));
                            listModel.setCreated_date(outboxObject.optString("CreatedDate"));
                            listModel.setId(outboxObject.optString("ID"));
                            listModel.setSent_to(outboxObject.optString("RecieverList"));

                            outboxLists.add(listModel);
                        }
                        // An empty result shows a toast and an empty list.
                        if (outboxLists.size() == 0){
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_LONG).show();
                            recycler_view.setAdapter(null);
                        } else {
                            // A fresh adapter and layout manager are built on every load, so a
                            // reload after a delete replaces the previous list instead of updating
                            // it.
                            teacherNotificationOutboxListAdapter = new TeacherNotificationOutboxListAdapter(getActivity(), outboxLists,deleteOutbox);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(layoutManager);

                            recycler_view.setAdapter(teacherNotificationOutboxListAdapter);
                        }
                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
