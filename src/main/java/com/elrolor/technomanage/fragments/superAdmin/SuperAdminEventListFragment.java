/*
 * Shows the events fetched for the session's user id as a two-column grid, and hands a chosen
 * event to the add-event screen for editing. Creating the view starts EventListApi, which reads
 * the token and user id from the saved login session and fetches the events on a worker thread. It
 * then rebuilds the model list and adapter on the main thread. The adapter calls back into this
 * fragment: a delete starts a fresh fetch, and an edit stores the event in a static field and
 * swaps the role's home container to SuperAdminAddEventFragment.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminEventListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.NewsListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapter callbacks itself, so this one instance receives the edit and delete
 * requests from every adapter it builds.
 */
public class SuperAdminEventListFragment extends Fragment implements SuperAdminEventListAdapter.EditEvent, SuperAdminEventListAdapter.DeleteEvent {
    View view;
    /**
     * Both fields point to this fragment once initView runs, and they are what onPostExecute
     * passes to each new adapter.
     */
    SuperAdminEventListAdapter.EditEvent editEvent;
    SuperAdminEventListAdapter.DeleteEvent deleteEvent;
    SuperAdminEventListAdapter eventListAdapter;
    RecyclerView list_event;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    CustomAlert customAlert;
    CustomProgress customProgress;
    String message;
    /**
     * Reused across loads: each successful fetch clears and refills this same list before a new
     * adapter is built around it.
     */
    List<NewsListModel> eventListModelList;
    NewsListModel eventListModel;
    /**
     * Static, so the chosen event stays reachable after this fragment has been replaced; each edit
     * overwrites it.
     */
    public static NewsListModel updateEventModel;
    public SuperAdminEventListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_event_list, container, false);
        initView();
        return view;
    }

    public void initView() {

        list_event = view.findViewById(R.id.list_event);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        eventListModelList = new ArrayList<>();
        editEvent = this;
        deleteEvent = this;
        // Starts the first load as soon as the view exists; list_event must already be looked up,
        // because onPostExecute sets its adapter.
        new EventListApi().execute();
    }

    @Override
    public void deleteEventListner() {
        // After the adapter reports a deletion, the whole list is fetched again rather than edited
        // locally, so the grid matches what the server now returns.
        new EventListApi().execute();
    }

    @Override
    public void editEventListner(NewsListModel newsListModel) {
        updateEventModel = newsListModel;

        // Stays 0 when the role matches none of the four names below.
        int frame = 0;
        String roll = null;

        // The role is read fresh from the same "login_session" preferences that the API task reads
        // its token from.
        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            roll = loginModel.roll;
        }

        // Pick the home activity container that matches the logged-in role
        if (roll.equals("SuperAdmin")) {
            frame = R.id.frame_superAdminHomeActivity;

        } else if (roll.equals("SchoolAdmin")) {
            frame = R.id.frame_schoolAdminHomeActivity;

        } else if (roll.equals("Teacher")) {
            frame = R.id.frame_teacherHomeActivity;

        } else if(roll.equals("Student")) {
            frame = R.id.frame_studentHomeActivity;

        }

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new SuperAdminAddEventFragment();

        // The new fragment gets the boolean argument "key" set to true; that and the static
        // updateEventModel above are all this method hands over.
        Bundle bundle=new Bundle();
        bundle.putBoolean("key", true);
        fragment.setArguments(bundle);

        // replace removes whatever fragment occupies that container, this one included, and the
        // transaction is committed without being added to the back stack.
        fragmentTransaction.replace(frame, fragment);
        fragmentTransaction.commit();
    }

    public class EventListApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token, school_id, user_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed at the start of onPostExecute, which runs whether
            // or not the request succeeded.
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_id = loginModel.school_id;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObj = null;
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                // GET with an empty parameter map; the user id travels as the last URL path
                // segment and the token is passed to the handler separately.
                jsonObj = handler.makeHttpRequest(AppConstant.get_events_url + "/" + user_id, "GET", hashMap, access_token);
                Log.d("dashboard response.....", jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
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
            return jsonObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            // A null result from doInBackground fails at the first call below and ends in the
            // generic catch, so no second alert is shown.
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A reply without ApiStatus is treated as an expired session: the stored login is
                // cleared and the finish alert is shown before returning.
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                    return;
                }
                String statusString = apiStatus.getString("Status");
                // This local message shadows the field, and it is what the toast shows when Status
                // is anything other than the text "true".
                String message = apiStatus.getString("Message");
                if (statusString.equals("true")) {
                    JSONArray eventArr = jsonObject.optJSONArray("Events");
                    eventListModelList.clear();
                    for (int i = 0; i < eventArr.length(); i++) {
                        JSONObject eventObj = eventArr.getJSONObject(i);
                        eventListModel = new NewsListModel();
                        String created_by = eventObj.optString("CreatedBy");
                        String description = eventObj.optString("Descripton");
                        String event_id = eventObj.optString("EventID");
                        String is_public = eventObj.optString("IsPublic");
                        String location = eventObj.optString("Location");
                        String title = eventObj.optString("Title");

                        String defaultCreatedDate = eventObj.optString("CreatedDate");
                        // optString turns a JSON null into the text "null", which is mapped to an
                        // empty string instead of being parsed.
                        if (!defaultCreatedDate.equals("null")) {
                            // parse reads only the leading yyyy-MM-dd text and ignores anything
                            // after it, such as a time part. The dd-MMM-yyyy output uses the
                            // device locale's short month names, so month 03 prints as Mar in
                            // English.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = inputFormat.parse(defaultCreatedDate);
                            defaultCreatedDate = outputFormat.format(date);
                        } else {
                            defaultCreatedDate = "";
                        }

                        String defaultStartDate = eventObj.optString("DateFrom");
                        if (!defaultStartDate.equals("null")) {
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = inputFormat.parse(defaultStartDate);
                            defaultStartDate = outputFormat.format(date);
                        } else {
                            defaultStartDate = "";
                        }

                        String defaultEndDate = eventObj.optString("DateTo");
                        if (!defaultEndDate.equals("null")) {
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                            Date date = inputFormat.parse(defaultEndDate);
                            defaultEndDate = outputFormat.format(date);
                        } else {
                            defaultEndDate = "";
                        }

                        // DateFrom and DateTo are read a second time and formatted as MM/dd/yyyy
                        // for the default from and to fields. Day 05 of month 03 gives 03/05 here
                        // but 05-Mar in the display dates above.
                        String editableStartDate = eventObj.optString("DateFrom");
                        if (!editableStartDate.equals("null")) {
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
                            Date date = inputFormat.parse(editableStartDate);
                            editableStartDate = outputFormat.format(date);
                        } else {
                            editableStartDate = "";
                        }

                        String editableEndDate = eventObj.optString("DateTo");
                        if (!editableEndDate.equals("null")) {
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
                            Date date = inputFormat.parse(editableEndDate);
                            editableEndDate = outputFormat.format(date);
                        } else {
                            editableEndDate = "";
                        }

                        eventListModel.setCreated_by(created_by);
                        eventListModel.setDescription(description);
                        eventListModel.setEvent_id(event_id);
                        eventListModel.setIs_public(is_public);
                        eventListModel.setLocation(location);
                        eventListModel.setTitle(title);
                        eventListModel.setCreated_date(defaultCreatedDate);
                        eventListModel.setDate_from(defaultStartDate);
                        eventListModel.setDate_to(defaultEndDate);
                        eventListModel.setDefault_from_date(editableStartDate);
                        eventListModel.setDefault_to_date(editableEndDate);


                        eventListModelList.add(eventListModel);
                    }

                    // A new adapter and a two-column GridLayoutManager are set on every successful
                    // load, with this fragment as both the edit and the delete callback.
                    eventListAdapter = new SuperAdminEventListAdapter(getActivity(), eventListModelList, editEvent, deleteEvent);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    list_event.setLayoutManager(gridLayoutManager);
                    list_event.setAdapter(eventListAdapter);
                } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
