/*
 * Shows the details of the assignment tapped in TeacherViewAssignmentFragment and lists the
 * students' submissions for it. init finds the views and takes the row from that fragment's static
 * teacherViewStudentAssignmentData. setInitialData copies the row into the form fields, hides the
 * download and attachment labels, and starts ViewStudentAssignmentApi. The task builds the request
 * path from the row's assignment id and fetches the AssignmentList array off the main thread. It
 * then either shows the not-found label or attaches a vertical list and reveals the two labels.
 * The static field must be set before this fragment's view is created.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.teacherAdapter.TeacherViewStudentAssignmentListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherViewAssignmentLisModel;
import com.elrolor.technomanage.model.Teacher.TeacherViewStudentAssignmentModel;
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

public class TeacherViewStudentAssignmentFragment extends Fragment {

    View view;
    EditText project_name,title,session,question;
    TextView start_date, end_date, tv_download,tv_data_not_found,tv_attached;
    /**
     * This is the same object held in the static field, not a copy. The task reads its assignment
     * id, so it must be non-null when init runs.
     */
    TeacherViewAssignmentLisModel initialdata;
    JsonObjectHandler handler;
    LoginSession loginSession;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    String message;
    RecyclerView recycler_view;
    TeacherViewStudentAssignmentListAdapter studentAssignmentAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_teacher_view_student_assignment,container,false);
        init();
        return view;
    }

    /**
     * Views are bound before setInitialData runs, because that method writes to them and then
     * starts the request.
     */
    private void init() {

        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        project_name=view.findViewById(R.id.edt_teacherViewStudentAssignmentProjectName);
        title=view.findViewById(R.id.edt_teacherViewStudentAssignmentTitle);
        session=view.findViewById(R.id.edt_teacherViewStudentAssignmentSession);
        question=view.findViewById(R.id.edt_teacherViewStudentAssignmentQuestion);
        start_date=view.findViewById(R.id.tv_teacherViewStudentAssignmentStartDate);
        end_date=view.findViewById(R.id.tv_teacherViewStudentAssignmentEndDate);
        tv_data_not_found=view.findViewById(R.id.tv_data_not_found);
        tv_attached=view.findViewById(R.id.tv_attach_teacherViewStudent);
        tv_download=view.findViewById(R.id.tv_download_teacherViewStudent);
        recycler_view=view.findViewById(R.id.list_fragment_teacher_view_student_assignment);

        initialdata=TeacherViewAssignmentFragment.teacherViewStudentAssignmentData;
        setInitialData();
    }

    /**
     * Both labels start hidden and are shown only when a non-empty submission list arrives, so
     * they stay hidden for an empty or failed response.
     */
    private void setInitialData() {
        project_name.setText(initialdata.getProject_name());
        title.setText(initialdata.getTitle());
        session.setText(initialdata.getSession());
        question.setText(initialdata.getQuestion());
        start_date.setText(initialdata.getStart_date());
        end_date.setText(initialdata.getEnd_date());
        tv_download.setVisibility(View.GONE);
        tv_attached.setVisibility(View.GONE);
        new ViewStudentAssignmentApi().execute();
    }

    public class ViewStudentAssignmentApi extends AsyncTask<Void, Void, JSONObject> {

        LoginModel loginModel;
        String access_token, assignment_id, add_parameter;

        /**
         * Builds the path suffix from the tapped row; for example, assignment id 58 gives "/58",
         * which doInBackground appends to the endpoint. Only the token is taken from the stored
         * login.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                assignment_id = initialdata.getAssignment_id();
                add_parameter = "/" + assignment_id;
            }
        }

        /**
         * Sends a GET with no parameters and the token. Any exception, including a null response,
         * posts a timeout alert to the UI thread when the fragment is attached and returns null.
         */
        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> parrmas = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.teacher_view_student_assignment + add_parameter, "GET", parrmas, access_token);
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
         * Dismisses the dialog first. A missing ApiStatus clears the stored login and shows the
         * session-expired finish alert. A null jsonObject throws immediately and ends in the
         * generic catch with nothing else shown.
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
                    // getString throws JSONException when Message is absent, which skips the list.
                    message = apiStatus.getString("Message");
                    // Only the exact string "true" builds the list; any other status shows Message
                    // as a toast.
                    if (status.equals("true")) {

                        List<TeacherViewStudentAssignmentModel> modellist = new ArrayList<>();
                        // A missing AssignmentList yields null, so length() throws and the generic
                        // catch skips both the list and the labels.
                        JSONArray TeacherStudentAssignment = jsonObject.optJSONArray("AssignmentList");
                        for (int i = 0; i < TeacherStudentAssignment.length(); i++) {
                            JSONObject object = TeacherStudentAssignment.getJSONObject(i);
                            TeacherViewStudentAssignmentModel Model = new TeacherViewStudentAssignmentModel();
                            // The name and the grade are each joined from two fields; for example,
                            // GradeName "5" and SectionName "B" give "5-B". optString turns a
                            // missing part into an empty string, so an absent LastName leaves a
                            // trailing space.
                            Model.setName(object.optString("FirstName")+" "+object.optString("LastName"));
                            Model.setGrade_section(object.optString("GradeName")+"-"+object.optString("SectionName"));
                            Model.setAnswer(object.optString("Answer"));
                            Model.setSubmitted_date(object.optString("Submission_Date"));
                            Model.setFile(object.optString("File_Url"));
                            Model.setMarks(object.optString("Marks"));

                            modellist.add(Model);
                        }
                        // With no rows, the not-found label is shown and the other labels stay
                        // hidden. No adapter is set in that case, so the list keeps whatever it
                        // already had. Otherwise a fresh adapter and vertical layout manager are
                        // attached and both labels become visible.
                        if (modellist.size()==0)
                        {
                            tv_data_not_found.setVisibility(View.VISIBLE);
                            tv_download.setVisibility(View.GONE);
                            tv_attached.setVisibility(View.GONE);
                        } else {
                            studentAssignmentAdapter = new TeacherViewStudentAssignmentListAdapter(modellist);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(linearLayoutManager);
                            recycler_view.setAdapter(studentAssignmentAdapter);
                            tv_download.setVisibility(View.VISIBLE);
                            tv_attached.setVisibility(View.VISIBLE);
                        }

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
