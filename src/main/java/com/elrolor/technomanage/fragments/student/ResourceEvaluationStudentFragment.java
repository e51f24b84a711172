/*
 * Lets a student filter their resource-evaluation records by project and date range, and shows the
 * matches in a list. On view creation, init wires the views and listeners and runs
 * ProjectNameListApi, which fills the project spinner and a parallel modelList whose row 0 is a
 * placeholder. The two date fields open an UpcomingDate picker, whose result returns through
 * getDateListner and is routed by date_flag. Spinner selections set project_id and markStatus. The
 * search button runs validation, which starts ResourceEvaluationApi only when a project is chosen
 * and both dates are set and in order. That task posts the filters and rebuilds the list from the
 * response.
 */
package com.elrolor.technomanage.fragments.student;

import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.studentAdapter.StudentResourceEvaluationListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.student.StudentResourceEvaluationListModel;
import com.elrolor.technomanage.model.student.StudentResourceEvaluationProjectNameModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CompareDate;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself serves as the date callback, the click listener for the date fields and the
 * button, and the listener for both spinners.
 */
public class ResourceEvaluationStudentFragment extends Fragment implements UpcomingDate.GetDate, View.OnClickListener, AdapterView.OnItemSelectedListener {

    View view;
    DialogFragment newFragment;
    /**
     * Set to this fragment in init and passed to SelectUpcomingDate as the date callback.
     */
    UpcomingDate.GetDate getDate;
    RecyclerView recycler_view;
    TextView tv_startDate, tv_endDate;
    Button  search;

    Spinner projectName, mark_status;
    /**
     * Holds the spinner labels. Index i lines up with modelList index i, and index 0 is the hint
     * row.
     */
    List<String> projectNameList;

    /**
     * 0 means no picker has been opened, 1 means the start field and 2 means the end field. It
     * decides which field the next picked date fills.
     */
    int date_flag = 0;
    /**
     * The comparison forms of the picked dates, used only by CompareDate. The request instead
     * posts the text shown in the fields.
     */
    String start_date, end_date;
    CompareDate compareDate;

    ConnectionDetector detector;
    CustomProgress customProgress;
    CustomAlert customAlert;
    LoginSession loginSession;
    JsonObjectHandler handler;
    String message;

    /**
     * Recomputed only when both fields hold dates; otherwise it keeps its last value.
     */
    boolean isDateCheck;
    /**
     * project_id stays null until a non-hint project row is picked.
     */
    String project_id, markStatus;

    StudentResourceEvaluationListModel model;
    /**
     * Created once in init and handed to every adapter, so clearing it and notifying the adapter
     * empties the visible list.
     */
    List<StudentResourceEvaluationListModel> evaluationListModelList;
    /**
     * Built by ProjectNameListApi and null until that task succeeds. onItemSelected indexes into
     * it.
     */
    List<StudentResourceEvaluationProjectNameModel> modelList;

    StudentResourceEvaluationListAdapter studentResourceEvaluationListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_resource_evaluation_student, container, false);
        init();
        return view;
    }

    private void init() {
        recycler_view = (RecyclerView) view.findViewById(R.id.list_studentResourceEvaluationFragment);
        projectName = (Spinner) view.findViewById(R.id.spin_projectName_fragment_resource_evaluation_student);
        mark_status = (Spinner) view.findViewById(R.id.spin_markStatus_fragment_resource_evaluation_student);
        tv_startDate = (TextView) view.findViewById(R.id.tv_dateFrom_fragment_resource_evaluation_student);
        tv_endDate = (TextView) view.findViewById(R.id.tv_dateTo_fragment_resource_evaluation_student);
        search = (Button) view.findViewById(R.id.btn_search_fragment_resource_evaluation_student);
        getDate = this;
        // Created once. Each run of ProjectNameListApi appends to it without clearing it.
        projectNameList = new ArrayList<>();

        detector = new ConnectionDetector(getActivity());
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();

        // A single instance that the response handler refills and that the adapter displays.
        evaluationListModelList = new ArrayList<StudentResourceEvaluationListModel>();

        tv_startDate.setOnClickListener(this);
        tv_endDate.setOnClickListener(this);
        projectName.setOnItemSelectedListener(this);
        mark_status.setOnItemSelectedListener(this);
        search.setOnClickListener(this);

        // The project spinner has no adapter until this task finishes.
        new ProjectNameListApi().execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dateFrom_fragment_resource_evaluation_student:
                // Built with the activity and this fragment as the callback before the picker
                // dialog is shown.
                new SelectUpcomingDate(getActivity(), getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                // Setting the flag after show still works, because the pick arrives through
                // getDateListner only after the user acts. Tapping the end field sets 2, so the
                // next pick fills tv_endDate and end_date.
                date_flag = 1;
                break;
            case R.id.tv_dateTo_fragment_resource_evaluation_student:
                new SelectUpcomingDate(getActivity(), getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 2;
                break;
            case R.id.btn_search_fragment_resource_evaluation_student:
                validation();
                break;
            default:
                break;
        }
    }

    private void validation() {
        // A field still showing Select Date counts as unset. The order check runs only when both
        // fields are set.
        if (!tv_startDate.getText().equals("Select Date") && !tv_endDate.getText().equals("Select Date")) {
            compareDate = new CompareDate();
            isDateCheck = compareDate.isValid(start_date, end_date);
        }

        // ArrayAdapter uses the position as the item id, so 0 is the hint row. INVALID_ROW_ID
        // means nothing is selected, for example before the spinner has an adapter.
        if (projectName.getSelectedItemId() == 0 || projectName.getSelectedItemId() == AdapterView.INVALID_ROW_ID) {
            Toast.makeText(getActivity(), "Please select Project first", Toast.LENGTH_LONG).show();
        } else if (!tv_startDate.getText().equals("Select Date") && !tv_endDate.getText().equals("Select Date")) {
            if (!isDateCheck){

                Toast.makeText(getActivity(), "End date should be greater then Start date", Toast.LENGTH_LONG).show();

            } else {
                // The request starts only when a project is chosen and CompareDate accepted the
                // two dates.
                new ResourceEvaluationApi().execute();
            }
        } else if (tv_startDate.getText().equals("Select Date")) {
            Toast.makeText(getActivity(), "Start date should not be blank", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "End date should not be blank", Toast.LENGTH_LONG).show();
        }


    }


    @Override
    public void getDateListner(String date, String compare_date) {
        // date is shown in the field and is later posted. compare_date is kept for the comparison.
        // With date_flag at 0, the result is dropped.
        if (date_flag == 1) {
            tv_startDate.setText(date);
            start_date = compare_date;
        } else if (date_flag == 2) {
            tv_endDate.setText(date);
            end_date = compare_date;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spin_projectName_fragment_resource_evaluation_student:
                // Choosing the hint row keeps the previous project_id. Validation still blocks the
                // search because the selected id is then 0.
                if (position != 0) {
                    // Both lists start with a hint or placeholder at index 0, so spinner position
                    // 2 maps to modelList index 2, the second project from the response.
                    project_id = modelList.get(position).getId();
                }
                break;
            case R.id.spin_markStatus_fragment_resource_evaluation_student:
                // Row 0 maps to 0 and row 1 maps to 1; any other row keeps the previous value.
                if (position == 0) {
                    markStatus = "0";
                } else if (position == 1) {
                    markStatus = "1";
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Loads the student's projects. On success, the spinner labels and modelList grow in step, one
     * entry per project after their index-0 hint and placeholder.
     */
    public class ProjectNameListApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token, user_id;
        String add_parameter;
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
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> paramsString = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // A GET with an empty parameter map and the user id appended to the path.
                jsonObject = handler.makeHttpRequest(AppConstant.student_resource_evaluation_project_list + "/" + user_id, "GET", paramsString, access_token);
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
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject jsonApistatus = jsonObject.optJSONObject("ApiStatus");
                // A missing ApiStatus object is handled as an expired session, as in the search
                // task.
                if (jsonApistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = (jsonApistatus.getString("Status"));
                    String apiMessage = jsonApistatus.getString("Message");
                    if (status.equals("true")) {
                        // modelList is replaced on each run, while projectNameList is appended to.
                        modelList = new ArrayList<>();
                        JSONArray projectNameArray = jsonObject.optJSONArray("Resources");
                        projectNameList.add("Select Project Name");
                        // Placeholder entry so model positions line up with the spinner's hint row
                        StudentResourceEvaluationProjectNameModel proNameModel = new StudentResourceEvaluationProjectNameModel();
                        proNameModel.setProject_name("No data");
                        proNameModel.setId("No data");
                        proNameModel.setPhoto_location("No data");
                        modelList.add(proNameModel);
                        // A missing Resources array makes length throw. The generic catch logs it,
                        // and the spinner gets no adapter.
                        for (int i = 0; i < projectNameArray.length(); i++) {
                            JSONObject dataObject = projectNameArray.getJSONObject(i);
                            StudentResourceEvaluationProjectNameModel nameModel = new StudentResourceEvaluationProjectNameModel();
                            nameModel.setProject_name(dataObject.optString("ProjectName"));
                            nameModel.setId(dataObject.optString("ID"));
                            nameModel.setPhoto_location(dataObject.optString("PhotoLocation"));
                            projectNameList.add(dataObject.optString("ProjectName"));
                            modelList.add(nameModel);
                        }
                        // A size of 1 means only the placeholder is present, so the response array
                        // was empty. The spinner still gets an adapter that holds just the hint.
                        if (modelList.size() == 1) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        // Each row uses the view_spinner_text layout, with the label placed in its
                        // tv_spn_text view.
                        ArrayAdapter arrayAdapterProgram = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, projectNameList);
                        projectName.setAdapter(arrayAdapterProgram);
                    } else {
                        // Any Status other than true shows the server's Message and leaves the
                        // spinner without an adapter.
                        Toast.makeText(getActivity(), apiMessage, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Runs the filtered search. It posts the user, both dates and the project, then replaces the
     * shared list's contents with the response rows.
     */
    public class ResourceEvaluationApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token, user_id, created_date, marks_date;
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
                // The date texts are read here on the UI thread, because doInBackground must not
                // touch views.
                created_date = tv_startDate.getText().toString();
                marks_date = tv_endDate.getText().toString();
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> paramsString = new HashMap<>();
            paramsString.put("UserID", user_id);
            paramsString.put("CreatedDate", created_date);
            paramsString.put("MarksDate", marks_date);
            // project_id is read from the fragment field at the moment the background step runs.
            paramsString.put("ProjectID", project_id);

            JSONObject jsonObject = null;
            try {
                // A POST, unlike the project list's GET, with the four filters as parameters.
                jsonObject = handler.makeHttpRequest(AppConstant.student_resource_evaluation_url, "POST", paramsString, access_token);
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
            customProgress.progressDialog(getActivity(), false);

            try {
                JSONObject jsonApistatus = jsonObject.optJSONObject("ApiStatus");
                if (jsonApistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = (jsonApistatus.getString("Status"));
                    String apiMessage = jsonApistatus.getString("Message");
                    if (status.equals("true")) {

                        // A missing ResourceActivity array throws at length before the list is
                        // cleared, so the previous rows stay.
                        JSONArray resourceActivityArray = jsonObject.optJSONArray("ResourceActivity");
                        // The list is cleared before refilling so rows from an earlier search do
                        // not remain. The adapter shows this same instance.
                        evaluationListModelList.clear();

                        for (int i = 0; i < resourceActivityArray.length(); i++) {
                            JSONObject activityObject = resourceActivityArray.getJSONObject(i);
                            model = new StudentResourceEvaluationListModel();
                            model.setProject_id(activityObject.optString("ProjectID"));
                            model.setProject_name(activityObject.optString("ProjectName"));
                            model.setSession_no(activityObject.optString("SessionNo"));
                            model.setCreated_date(activityObject.optString("CreatedDate"));
                            model.setUser_id(activityObject.optString("UserId"));
                            model.setFirst_name(activityObject.optString("FirstName"));
                            model.setCorrect_ans(activityObject.optString("CorrectAns"));
                            model.setWrong_ans(activityObject.optString("WrongAns"));
                            model.setNot_checked(activityObject.optString("NotChecked"));
                            model.setTotal_qn(activityObject.optString("TotalQuestion"));
                            model.setTotal_qn_attribute(activityObject.optString("TotalQuesAttribute"));

                            evaluationListModelList.add(model);

                        }

                        // An empty result shows a toast, and the RecyclerView keeps whatever
                        // adapter it already had, now told that its list was emptied.
                        if (resourceActivityArray.length() == 0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                            if (studentResourceEvaluationListAdapter != null) {
                                studentResourceEvaluationListAdapter.notifyDataSetChanged();
                            }
                        } else {

                            // A new adapter and layout manager are set for each non-empty result,
                            // both wrapping the same shared list.
                            studentResourceEvaluationListAdapter = new StudentResourceEvaluationListAdapter(evaluationListModelList);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recycler_view.setLayoutManager(layoutManager);
                            recycler_view.setAdapter(studentResourceEvaluationListAdapter);

                        }
                    } else {
                        // A Status other than true empties the shared list and refreshes any
                        // existing adapter before showing the server's Message.
                        evaluationListModelList.clear();
                        if (studentResourceEvaluationListAdapter != null) {
                            studentResourceEvaluationListAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getActivity(), apiMessage, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
