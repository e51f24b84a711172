/*
 * Loads a teacher's dashboard entries and shows them in a list, with their grade sections in a
 * spinner. initView creates the helpers, finds the list and spinner, and starts DashBoardApi. That
 * task reads the token and user id from the stored login, posts the user id, and on a Status of
 * "true" builds one model per entry of List. It then shows them in a vertical RecyclerView and
 * their grade sections in the spinner, or toasts "No data found" when List is empty. A response
 * without ApiStatus clears the stored login and shows an expiry alert.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.teacherAdapter.TeacherDashboardAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherDashBoardListModel;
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

public class TeacherDashboardFragment extends Fragment {

    /**
     * Static, so one list is shared by every instance of this fragment and can be read by other
     * classes; each successful load replaces it with a new list.
     */
    public static List<TeacherDashBoardListModel> teacherDashBoardListModel;
    View view;
    ConnectionDetector detector;
    TeacherDashboardAdapter teacherDashboardAdapter;
    RecyclerView recycler_dashboard;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    String message;
    LoginSession loginSession;
    /**
     * Gets one entry per dashboard item, in the same order, so a grade section repeats when
     * several items share it.
     */
    List<String> grade_section_list;
    Spinner teacherDashBoardGradeSection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_teacher_dashboard, container, false);
        // initView looks up widgets inside view, so it must run after inflation.
        initView();
        return view;
    }
    public void initView(){
        detector= new ConnectionDetector(getActivity());
        customAlert= new CustomAlert();
        customProgress = new CustomProgress();
        handler= new JsonObjectHandler();
        loginSession= new LoginSession();

        recycler_dashboard=view.findViewById(R.id.list_dashboard_teacherDashboardFragment);
        teacherDashBoardGradeSection = view.findViewById(R.id.spin_grade_teacherAdminDashBoard);

        grade_section_list= new ArrayList<>();

        // The list and spinner stay empty until this request returns.
        new DashBoardApi().execute();


    }

    public class DashBoardApi extends AsyncTask<Void, Void, JSONObject>{
        LoginModel loginModel;
        String access_token, user_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null){
                loginModel= new LoginModel();

                loginModel = loginSession.getPreferences( getActivity(), "login_session");
                access_token = loginModel.access_token;
                // The user id is sent in the POST body rather than the URL.
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap <String, String> param= new HashMap<>();
            param.put("UserID", user_id);
            JSONObject json= null;
            try {
                json = handler.makeHttpRequest(AppConstant.teacher_dashboard_url, "POST",param, access_token);
                Log.d("dashboard response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();

                // The request runs on a worker thread, so the alert is posted to the UI thread and
                // skipped if the fragment has been detached.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });



            }
            // Null when the request threw, which onPostExecute must handle.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try{

                // After a failed request jsonObject is null, and the NullPointerException is
                // caught by the last catch, leaving only the progress dialog hidden.
                JSONObject apiStatus= jsonObject.optJSONObject("ApiStatus");

                if (apiStatus ==null){
                    loginSession.setPreferences(getActivity(), "login_session",  null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");
                } else {
                    String status= apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    // A status other than "true" leaves the screen unchanged and shows the server's
                    // message.
                    if (status.equals("true")){
                        // A fresh list is built on each success before being handed to a new
                        // adapter.
                        teacherDashBoardListModel= new ArrayList<>();

                        JSONArray jsonArray= jsonObject.optJSONArray("List");
                        for (int i=0; i<jsonArray.length(); i++){

                            JSONObject jsonObjectDetails= jsonArray.getJSONObject(i);

                            TeacherDashBoardListModel dashBoardListModel = new TeacherDashBoardListModel();

                            dashBoardListModel.setUser_id(jsonObjectDetails.optString("UserID"));
                            dashBoardListModel.setFirst_name(jsonObjectDetails.optString("FirstName"));
                            dashBoardListModel.setGrade_section(jsonObjectDetails.optString("GradeSection"));
                            dashBoardListModel.setProject_name(jsonObjectDetails.optString("ProjectName"));
                            dashBoardListModel.setProject_id(jsonObjectDetails.optString("ProjectID"));
                            dashBoardListModel.setBatch_id(jsonObjectDetails.optString("BatchId"));
                            dashBoardListModel.setBatch_name(jsonObjectDetails.optString("BatchName"));
                            dashBoardListModel.setSchool_grade_section_association_id(jsonObjectDetails.optString("SchoolGradeSectionAssociationID"));
                            grade_section_list.add(jsonObjectDetails.optString("GradeSection"));

                            teacherDashBoardListModel.add(dashBoardListModel);

                        }

                        // Checked after the loop, so with an empty List neither adapter is set and
                        // any earlier contents stay on screen.
                        if (jsonArray.length()==0){
                            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
                        } else {
                            teacherDashboardAdapter = new TeacherDashboardAdapter(teacherDashBoardListModel);
                            // The fragment's context backs a vertical, non-reversed layout.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TeacherDashboardFragment.this.getContext(),RecyclerView.VERTICAL,false);
                            recycler_dashboard.setLayoutManager(linearLayoutManager);
                            recycler_dashboard.setAdapter(teacherDashboardAdapter);


                            // Spinner rows use the view_spinner_text layout, with each grade
                            // section set into tv_spn_text.
                            ArrayAdapter<String> gradeSectionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, grade_section_list);
                            teacherDashBoardGradeSection.setAdapter(gradeSectionAdapter);

                        }




                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
