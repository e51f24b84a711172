/*
 * Shows the super admin dashboard: a vertical list of schools with their teacher and student
 * counts, fetched once when the view is created. onCreateView inflates the layout and calls init,
 * which builds the helper objects and starts DashBoardApi. That task reads the access token from
 * the stored login session on the UI thread, sends a GET to the dashboard endpoint in the
 * background, then parses the reply into AdminDashBoardSchoolListModel entries and hands them to a
 * SuperAdminDashBoardSchoolListAdapter. A reply without an ApiStatus object clears the stored
 * session and shows an expiry alert instead.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminDashBoardSchoolListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.AdminDashBoardSchoolListModel;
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

public class SuperAdminDashBoardFragment extends Fragment {

    View view;

    LoginSession loginSession;

    ConnectionDetector detector;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    /**
     * Set to the timeout text on the UI thread when the request throws; onPostExecute declares its
     * own local message and does not read this field.
     */
    String message;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dash_board, container, false);
        // init looks up the RecyclerView inside view, so the inflate above must come first.
        init();
        return view;
    }

    AdminDashBoardSchoolListModel adminDashBoardSchoolListModel;
    /**
     * Static, so every instance of this fragment shares the last successful load, and each
     * successful reply replaces the list rather than adding to it.
     */
    public  static  List< AdminDashBoardSchoolListModel> dashBoardSchoolList;
    private RecyclerView recyclerView;
    private SuperAdminDashBoardSchoolListAdapter aAdapter;

    private void init() {
        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession=new LoginSession();
        recyclerView = view.findViewById(R.id.list_school_dashboardFragment);

        DashBoardApi dashBoardApi = new DashBoardApi();
        // In this code, init is the only caller that starts this task and there is no refresh, so
        // the list reloads only when the view is recreated.
        dashBoardApi.execute();
    }


    public class DashBoardApi extends AsyncTask<Void, Void, JSONObject> {


        LoginModel loginModel;
        String  access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed at the start of onPostExecute, whatever the
            // outcome.
            customProgress.progressDialog(getActivity(), true);
            if(loginSession != null){
                loginModel = new LoginModel();
                // loginSession is created in init before the task starts, so this branch runs and
                // the token is captured on the UI thread for doInBackground to send.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;

            }

        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> param = new HashMap<>();
            JSONObject json = null;
            try {
                // On any exception json stays null, and the alert is posted through runOnUiThread
                // because doInBackground runs off the UI thread.
                json = handler.makeHttpRequest(AppConstant.super_admin_dashboard_url, "GET", param,access_token);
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
            customProgress.progressDialog(getActivity(), false);
            try {
                // A missing ApiStatus gives null here and is handled below as an expired session;
                // a null json throws NullPointerException and lands in the last catch.
                JSONObject jsonObject = json.optJSONObject("ApiStatus");
                if (jsonObject != null) {
                    // getString throws JSONException when Status or Message is absent, which shows
                    // the generic alert instead of any message from the reply.
                    String status = jsonObject.getString("Status");
                    String message = jsonObject.getString("Message");

                    // Status is compared as text. Anything but "true" leaves the list unset and
                    // shows the server's message.
                    if (status.equals("true")) {
                        dashBoardSchoolList = new ArrayList<>();
                        // A missing SchoolStatics array leaves jsonArray null and the loop throws
                        // into the general catch; an empty array yields an empty list and an empty
                        // RecyclerView.
                        JSONArray jsonArray = json.optJSONArray("SchoolStatics");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject schoolJson = jsonArray.getJSONObject(i);

                            // optString returns an empty string for a missing key, so each count
                            // is kept as text exactly as received and never parsed.
                            String school_id = schoolJson.optString("SchoolID");
                            String school_name = schoolJson.optString("SchoolName");
                            String no_of_teacher = schoolJson.optString("Teachers");
                            String no_of_student = schoolJson.optString("Students");
                            String no_of_male = schoolJson.optString("StudentsMale");
                            String no_of_female = schoolJson.optString("StudentsFemale");


                            AdminDashBoardSchoolListModel adminDashBoardSchoolListModel = new AdminDashBoardSchoolListModel();
                            adminDashBoardSchoolListModel .setSchool_id(school_id);
                            adminDashBoardSchoolListModel .setSchool_name(school_name);
                            adminDashBoardSchoolListModel .setNo_of_teacher(no_of_teacher);
                            adminDashBoardSchoolListModel .setNo_of_student(no_of_student);
                            adminDashBoardSchoolListModel .setNo_of_male(no_of_male);
                            adminDashBoardSchoolListModel .setNo_of_female(no_of_female);

                            dashBoardSchoolList.add(adminDashBoardSchoolListModel );
                        }


                        // A new adapter and layout manager are installed on every successful load
                        // rather than updating an existing adapter.
                        aAdapter = new SuperAdminDashBoardSchoolListAdapter(getActivity(),dashBoardSchoolList);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(aAdapter);
                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
                    }
                } else {
                    // The stored login is cleared before the finish alert is shown.
                    loginSession.setPreferences(getActivity(), "login_session",null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                }


            } catch (JSONException e) {
                e.printStackTrace();
                if (getActivity() != null) customAlert.customDoneAlert(getActivity(), "Something went wrong!!");
            } catch (Exception e) {
                e.printStackTrace();
                // A null json means doInBackground already showed the timeout alert, so only a
                // non-null reply triggers this second alert.
                if (json != null && getActivity() != null) customAlert.customDoneAlert(getActivity(), "Something went wrong!!");
            }
        }
    }
}
