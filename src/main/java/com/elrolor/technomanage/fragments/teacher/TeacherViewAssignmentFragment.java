/*
 * Loads the signed-in teacher's assignments from the server and shows them in a vertical list,
 * then opens the student-submission screen for whichever assignment is tapped. onCreateView
 * inflates the layout, and init builds the helpers and starts ViewAssignmentApi. That task reads
 * the stored login in onPreExecute, fetches JSON off the main thread in doInBackground, and turns
 * the Assignment array into list rows in onPostExecute. The adapter gets this fragment as its
 * click callback. viewStudentAssignmentListner hands the chosen row to the next screen through the
 * static teacherViewStudentAssignmentData field, not through fragment arguments.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.teacherAdapter.TeacherViewAssignmentListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherViewAssignmentLisModel;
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

public class TeacherViewAssignmentFragment extends Fragment implements TeacherViewAssignmentListAdapter.TeacherViewStudentAssignment {

    /**
     * TeacherViewStudentAssignmentFragment reads this field in its init, so it must be set before
     * that fragment's view is created. It keeps the last tapped row until another tap replaces it.
     */
    public static TeacherViewAssignmentLisModel teacherViewStudentAssignmentData;
    View view;
    RecyclerView recycler_view;
    JsonObjectHandler handler;
    LoginSession loginSession;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    String message;
    TeacherViewAssignmentListAdapter teacherViewAssignmentListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_teacher_view_assignment, container, false);
        init();
        return view;
    }

    /**
     * Every helper and recycler_view must exist before the task starts, because onPostExecute uses
     * them once the response arrives.
     */
    private void init() {

        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        recycler_view = view.findViewById(R.id.list_fragment_teacher_view_assignment);

        //Api Calling
        new ViewAssignmentApi().execute();
    }

    /**
     * The adapter calls this when a row is tapped. The model is stored in the static field before
     * the transaction is committed, and commit runs later, so the new fragment's onCreateView
     * always finds the row already set. The replace swaps this list out of
     * frame_teacherHomeActivity, and no back-stack entry is added here.
     */
    @Override
    public void viewStudentAssignmentListner(TeacherViewAssignmentLisModel viewAssignmentLisModel) {
        Fragment fragment = new TeacherViewStudentAssignmentFragment();
        teacherViewStudentAssignmentData = viewAssignmentLisModel;

        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_teacherHomeActivity, fragment).commit();
    }

    public class ViewAssignmentApi extends AsyncTask<Void, Void, JSONObject> {

        LoginModel loginModel;
        String access_token, user_id, add_parameter, school_id;

        /**
         * Runs on the main thread before the request. It shows the progress dialog and builds the
         * path suffix from the stored login; for example, school_id 12 and user_id 34 give
         * "/12/34", which doInBackground appends to the endpoint.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id = loginModel.school_id;
                add_parameter = "/" + school_id + "/" + user_id;
            }
        }

        /**
         * Sends a GET with an empty parameter map and the access token. Any failure, including a
         * null response reaching toString, posts a timeout alert to the UI thread if the fragment
         * is still attached, and then returns null.
         */
        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> parrmas = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.teacher_view_assignment + add_parameter, "GET", parrmas, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (final Exception e) {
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

        /**
         * Hides the dialog first so that it closes on every path. A missing ApiStatus object is
         * treated as an expired session: the stored login is overwritten with null and the finish
         * alert is shown. A null result from doInBackground throws on the first dereference and
         * ends in the generic catch, after the timeout alert has already been shown.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);

            try {

                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = apiStatus.getString("Status");
                    // getString throws JSONException when Message is absent, which skips building
                    // the list.
                    message = apiStatus.getString("Message");
                    // Status is compared as the string "true". Any other value, such as "false",
                    // shows the server Message as a toast instead.
                    if (status.equals("true")) {

                        List<TeacherViewAssignmentLisModel> teacherViewAssignmentLisModels = new ArrayList<>();
                        // optJSONArray returns null when Assignment is absent, so length() throws
                        // and no adapter is attached. optString fills each missing field with an
                        // empty string.
                        JSONArray TeacherViewAssignment = jsonObject.optJSONArray("Assignment");
                        for (int i = 0; i < TeacherViewAssignment.length(); i++) {
                            JSONObject object = TeacherViewAssignment.getJSONObject(i);
                            TeacherViewAssignmentLisModel Model = new TeacherViewAssignmentLisModel();
                            Model.setProject_name(object.optString("ProjectName"));
                            // The key is read exactly as "Tittle"; a response that spells it any
                            // other way yields an empty title.
                            Model.setTitle(object.optString("Tittle"));
                            Model.setSession(object.optString("Session"));
                            Model.setQuestion(object.optString("Question"));
                            Model.setStart_date(object.optString("Start_Date"));
                            Model.setEnd_date(object.optString("End_Date"));
                            Model.setAssignment_id(object.optString("AssignmentID"));

                            teacherViewAssignmentLisModels.add(Model);
                        }
                        // A new adapter and layout manager are created for each response. The
                        // click callback is registered on the adapter so that taps reach
                        // viewStudentAssignmentListner.
                        teacherViewAssignmentListAdapter = new TeacherViewAssignmentListAdapter(teacherViewAssignmentLisModels);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recycler_view.setLayoutManager(linearLayoutManager);
                        recycler_view.setAdapter(teacherViewAssignmentListAdapter);
                        teacherViewAssignmentListAdapter.setItemClickCallBack(TeacherViewAssignmentFragment.this);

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

}
