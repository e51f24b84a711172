/*
 * Manages event types for a super admin: it loads the list from the server into a RecyclerView and
 * saves a new or edited type typed into a text field. Loading and saving each run as an AsyncTask.
 * The task reads the access token from the stored login session, sends the request off the main
 * thread, then parses the ApiStatus block back on the main thread. The adapter calls into this
 * fragment to put a picked type into the field for editing, and to reload the list after a delete.
 * The id field is shared between that edit callback and the save request, and is reset after each
 * successful save.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminAddEventTypeAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.EventTypeModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapter callbacks itself, so the adapter is given this fragment instead of
 * separate listener objects.
 */
public class SuperAdminAddEventTypeFragment extends Fragment implements View.OnClickListener,
        SuperAdminAddEventTypeAdapter.UpdateEventType,SuperAdminAddEventTypeAdapter.DeleteEventType{

    View view;
    TextView tv_add;
    List<EventTypeModel> eventTypeModelList;
    EventTypeModel eventTypeModel;
    SuperAdminAddEventTypeAdapter eventTypeAdapter;
    RecyclerView list_event_type;
    JsonObjectHandler handler;
    LoginModel loginModel;
    LoginSession loginSession;
    /**
     * Set by the timeout and session-expired paths; the success paths in onPostExecute declare a
     * local of the same name that hides it.
     */
    String message;
    CustomProgress customProgress;
    CustomAlert customAlert;
    EditText edt_event_type;
    /**
     * event_type_id is "0" until a row is picked for editing, then holds that row's id, and goes
     * back to "0" after a successful save; event_type holds the text last validated or picked.
     */
    String event_type_id = "0", event_type;
    /**
     * Both are set to this fragment in initView and are handed to every adapter built in
     * GetEventTypeApi.
     */
    SuperAdminAddEventTypeAdapter.UpdateEventType updateEventType;
    SuperAdminAddEventTypeAdapter.DeleteEventType deleteEventType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_add_event_type, container, false);
        initView();
        return view;
    }

    /**
     * Must run after the layout is inflated, since it looks views up in view; it also starts the
     * first list load, so the helpers it creates above that call are ready when the task's
     * onPreExecute runs.
     */
    public void initView() {
        list_event_type = (RecyclerView) view.findViewById(R.id.list_eventTypeFragment);
        tv_add = (TextView) view.findViewById(R.id.tv_add_eventTypeFragment);
        edt_event_type = (EditText) view.findViewById(R.id.edt_event_type_eventTypeFragment);

        tv_add.setOnClickListener(this);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        eventTypeModelList = new ArrayList<EventTypeModel>();
        updateEventType = this;
        deleteEventType = this;
        new GetEventTypeApi().execute();
    }

    /**
     * Only an empty string is rejected, so whitespace-only text passes and is sent. The text is
     * copied into event_type before the task starts because doInBackground reads the field, not
     * the view.
     */
    public void validation() {
        if (edt_event_type.getText().toString().length() == 0) {
            Toast.makeText(getActivity(), "Event type should not be blank", Toast.LENGTH_SHORT).show();
        } else {
            event_type = edt_event_type.getText().toString();
            new AddEventTypeApi().execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_eventTypeFragment:
                validation();
                break;
        }
    }

    /**
     * Called by the adapter when a row is chosen for editing. Storing the row's id makes the next
     * save send that id instead of "0"; for example, a row with id "5" is posted with EventTypeId
     * 5 until a save succeeds.
     */
    @Override
    public void updateEventTypeListner(EventTypeModel eventTypeModel) {
        event_type_id = eventTypeModel.getEvent_id();
        event_type = eventTypeModel.getEvent_type();
        edt_event_type.setText(event_type);
    }

    /**
     * The delete is not performed here; this only reloads the list once the adapter reports one.
     */
    @Override
    public void deleteEventTypeListner() {
        new GetEventTypeApi().execute();
    }

    /**
     * Fetches all event types with a GET and replaces the list contents with the result.
     */
    public class GetEventTypeApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            // The token is read on the main thread before the background step, which only uses the
            // copied string.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            // Stays null if the request throws. The catch posts its timeout alert to the UI thread
            // because doInBackground runs off it, and the null is still passed on to
            // onPostExecute.
            JSONObject respons = null;
            try {
                respons = handler.makeHttpRequest(AppConstant.get_event_type_url, "GET", map, access_token);
                // If makeHttpRequest returns null, this toString throws and lands in the same
                // timeout catch.
                Log.d("dashboard response.....", respons.toString());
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
            return respons;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);

            try {
                // A null response makes this call throw into the generic catch, so after the
                // progress dialog is closed the screen stays as it was.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A response with no ApiStatus object is treated as an expired session: the stored
                // login is set to null and a finish alert is shown.
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);

                } else {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    // Status is compared as text, so only the exact string "true" counts as
                    // success.
                    if (status.equals("true")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("Type");
                        // Clearing first keeps repeated loads, such as after each save or delete,
                        // from appending duplicate rows.
                        eventTypeModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject json = jsonArray.getJSONObject(i);
                            eventTypeModel = new EventTypeModel();
                            eventTypeModel.setEvent_type(json.optString("EventType"));
                            eventTypeModel.setEvent_id(json.optString("EventTypeId"));
                            eventTypeModelList.add(eventTypeModel);

                        }

                        // A new adapter and layout manager are built on every load instead of
                        // notifying the old adapter, so the RecyclerView shows exactly the freshly
                        // parsed list.
                        eventTypeAdapter = new SuperAdminAddEventTypeAdapter(getActivity(), eventTypeModelList,updateEventType,deleteEventType);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        list_event_type.setLayoutManager(layoutManager);
                        list_event_type.setAdapter(eventTypeAdapter);


                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the current event_type_id and event_type. The same request serves both a new type and
     * an edit, told apart only by the id sent.
     */
    public class AddEventTypeApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;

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
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            // Both fields are read on the background thread at send time, so they hold whatever
            // validation and the edit callback last set.
            map.put("EventTypeId", event_type_id);
            map.put("EventType", event_type);
            JSONObject respons = null;
            try {
                respons = handler.makeHttpRequest(AppConstant.add_event_type_url, "POST", map, access_token);
                Log.d("dashboard response.....", respons.toString());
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
            return respons;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);

            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);

                } else {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    // On success the form is emptied and the id reset to "0", so the next save
                    // creates a new entry; the list is then reloaded to show the change.
                    if (status.equals("true")) {

                        Toast.makeText(getActivity(),"Saved Successfully",Toast.LENGTH_SHORT).show();
                        edt_event_type.setText("");
                        event_type_id = "0";
                        new GetEventTypeApi().execute();


                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
