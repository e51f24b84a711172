/*
 * Lets a teacher pick a project, a curriculum year, a class count and a start and end date, view
 * that project's yearly plan and submit a new plan. On creation it fills the curriculum-year
 * spinner locally and starts ProjectNameList, whose reply fills the project spinner. Choosing a
 * project other than the placeholder stores its id and starts YearlyPlanList, which fills the
 * RecyclerView. Date picks arrive through getDateListner, and date_flag, set on the click, says
 * which label to fill. Save runs validation, which starts GenerateYearlyPlan only when a project,
 * both dates and a passing date comparison are present; all three tasks share the fragment's
 * fields and read the stored login session for the token and ids.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.teacherAdapter.TeacherYearlyPlanListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.Teacher.TeacherYearlyPlanListModel;
import com.elrolor.technomanage.model.Teacher.TeacherYearlyPlanProjectListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CompareDate;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own date callback, click listener and spinner listener, so the three
 * spinners and four text views all route into the switch statements below by view id.
 */
public class TeacherYearlyPlanFragment extends Fragment implements UpcomingDate.GetDate,
        View.OnClickListener,AdapterView.OnItemSelectedListener {

    View view;
    Spinner project_list,spn_curriculum_year,spn_classes;
    TextView tv_start_date,tv_end_date,tv_save,tv_cancel;
    String curriculum_year,class_count,message;
    RecyclerView recyclerView;
    TeacherYearlyPlanListAdapter teacherYearlyPlanListAdapter;
    List<TeacherYearlyPlanListModel> teacherYearlyPlanList;
    /**
     * Holds the most recently shown date picker dialog; it is replaced on each date click.
     */
    DialogFragment newFragment;
    UpcomingDate.GetDate getDate;
    /**
     * Says which label the next date callback fills: 1 for start, 2 for end. It is 0 before any
     * date click, and getDateListner then ignores the callback.
     */
    int date_flag=0;
    /**
     * project_name_list carries a placeholder at index 0 ahead of the project names, so it is one
     * longer than teacherYearlyPlanProjectListModel; curr_year_list holds the single
     * curriculum-year label.
     */
    List<String> project_name_list,curr_year_list;
    ConnectionDetector detector;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    /**
     * project_id is set by the project spinner and read by YearlyPlanList and GenerateYearlyPlan;
     * start_date and end_date hold the comparison form of each picked date and are used only by
     * validation.
     */
    String project_id,start_date,end_date;
    List<TeacherYearlyPlanProjectListModel> teacherYearlyPlanProjectListModel;
    CompareDate compareDate;
    /**
     * Result of the last date comparison; validation refreshes it only when both dates have been
     * picked.
     */
    boolean isDateCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before initView, which looks up every widget through it.
        view=inflater.inflate(R.layout.fragment_teacher_yearly_plan, container, false);
        initView();
        return view;
    }

    public void initView() {

        recyclerView=(RecyclerView)view.findViewById(R.id.list_teacherAdminYearlyPlanFragment);
        project_list=(Spinner)view.findViewById(R.id.spin_teacherYearlyPlanFragment);
        spn_curriculum_year=(Spinner)view.findViewById(R.id.spn_curriculumYear_teacherYearlyPlanFragment);
        spn_classes=(Spinner)view.findViewById(R.id.spn_classes_teacherYearlyPlanFragment);
        tv_start_date=(TextView) view.findViewById(R.id.tv_start_date_teacherYearlyPlanFragment);
        tv_end_date=(TextView) view.findViewById(R.id.tv_end_date_teacherYearlyPlanFragment);
        tv_save=(TextView) view.findViewById(R.id.tv_save_teacherYearlyPlanFragment);
        tv_cancel=(TextView) view.findViewById(R.id.tv_cancel_teacherYearlyPlanFragment);

        // The list must exist before ProjectNameList finishes, since its onPostExecute clears and
        // refills it.
        project_name_list=new ArrayList<>();
        detector=new ConnectionDetector(getActivity());
        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        handler=new JsonObjectHandler();
        loginSession=new LoginSession();

        // All three spinners share onItemSelected, which tells them apart by the parent's id.
        spn_curriculum_year.setOnItemSelectedListener(this);
        spn_classes.setOnItemSelectedListener(this);
        project_list.setOnItemSelectedListener(this);

        // The fragment itself is the GetDate callback handed to SelectUpcomingDate on each date
        // click.
        getDate=this;
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);


        // The curriculum year is built locally, while project names come from the server; the plan
        // list waits until a project is chosen.
        curriculumYear();
        new ProjectNameList().execute();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_start_date_teacherYearlyPlanFragment :

                // SelectUpcomingDate gets the activity and this fragment's callback before the
                // picker is shown; date_flag=1 then marks the start label as the target of the
                // next date callback.
                new SelectUpcomingDate(getActivity(),getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(),"DatePicker");
                date_flag=1;

                break;

            case R.id.tv_end_date_teacherYearlyPlanFragment :

                // Same path as the start date, except that date_flag=2 targets the end label.
                new SelectUpcomingDate(getActivity(),getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(),"DatePicker");
                date_flag=2;

                break;

            case R.id.tv_save_teacherYearlyPlanFragment :

                validation();

                break;

            case R.id.tv_cancel_teacherYearlyPlanFragment :

                // Cancel only resets the inputs; the loaded plan list stays on screen.
                refresh();

                break;

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()){

            case R.id.spin_teacherYearlyPlanFragment :

                // The model list has no placeholder, so spinner position n maps to model index
                // n-1. For example, position 3 reads the third project at index 2 and fetches its
                // plan.
                if(position != 0) {
                    // spinner position 0 is the "Select Project Name" placeholder
                    project_id = teacherYearlyPlanProjectListModel.get(position - 1).getProject_id();

                    // Each project change starts a new fetch; nothing cancels an earlier one that
                    // is still running.
                    new YearlyPlanList().execute();
                }

                break;

            case R.id.spn_classes_teacherYearlyPlanFragment :

                // Stored as the item's string form and sent as ClassesPerWeek when the plan is
                // generated.
                class_count=spn_classes.getItemAtPosition(position)+"";

                break;

            case R.id.spn_curriculumYear_teacherYearlyPlanFragment :

                // Stored as the label string and sent as CurriculamYear on save.
                curriculum_year=spn_curriculum_year.getItemAtPosition(position)+"";

                break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * date is written to the visible label and compare_date is kept apart for validation; with
     * date_flag 0 neither changes.
     */
    @Override
    public void getDateListner(String date,String compare_date) {

        if(date_flag==1) {

            tv_start_date.setText(date);
            this.start_date=compare_date;
        }
        else if(date_flag==2) {

            tv_end_date.setText(date);
            this.end_date=compare_date;
        }

    }

    /*.........Spinner Section start.................*/

    public void curriculumYear(){

        // Builds the only curriculum-year entry. For current year Y, the label is Y-1 written in
        // full, a dash, then the last two digits of Y.
        Calendar c= Calendar.getInstance();
        int year = c.get(c.YEAR);
        String nextYear=""+year;
        // substring(2,4) assumes a four-digit year and keeps its last two digits.
        nextYear=nextYear.substring(2,4);
        String previousYear=""+(year-1);

        curr_year_list=new ArrayList<>();
        curr_year_list.clear();
        curr_year_list.add(previousYear+"-"+nextYear);

        ArrayAdapter arrayAdapter=new ArrayAdapter(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,curr_year_list);
        spn_curriculum_year.setAdapter(arrayAdapter);


    }

    /*.........Spinner Section end.................*/


    /*......getProjectNameList start...........*/


    public class ProjectNameList extends AsyncTask<Void,Void,JSONObject>{

        /**
         * Fetches the teacher's project list and fills the project spinner; loginModel and the id
         * strings belong to this task instance.
         */
        LoginModel loginModel;
        String access_token,user_id,school_id,add_parameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            customProgress.progressDialog(getActivity(),true);

            if(loginSession!=null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id = loginModel.school_id;

                // The path suffix /school_id/user_id is appended to the project-list endpoint.
                add_parameter = "/" + school_id + "/" +user_id;
            }

        }

        /**
         * Runs off the main thread with an empty parameter map and the session token. On any
         * exception it posts the timeout alert to the UI thread, if the fragment is still
         * attached, and returns null.
         */
        @Override
        protected JSONObject doInBackground(Void... params) {

            HashMap<String,String> hashMap=new HashMap<>();
            JSONObject jsonObject=null;

            try{

                String link= AppConstant.teacher_yearly_plan_project_list+add_parameter;
                jsonObject=handler.makeHttpRequest(link,"GET",hashMap,access_token);
                Log.d("dashboard response.....",jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // getActivity() is captured once, so the Runnable shows the alert on the same
                // activity that was checked for null.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);

                    }
                });
            }

            return jsonObject;
        }

        /**
         * Back on the main thread, the progress dialog is hidden before the reply is parsed, so it
         * is dismissed even when parsing fails.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            customProgress.progressDialog(getActivity(),false);

            try{

                // A reply without an ApiStatus object is treated as an expired session: the stored
                // session is cleared and the finish alert is shown. A null reply from a failed
                // request throws here and lands in the generic catch.
                JSONObject object=jsonObject.optJSONObject("ApiStatus");

                if(object==null){

                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");

                }else{

                    String status=object.getString("Status");
                    String message=object.getString("Message");

                    // Status is compared as the string true; any other status leaves the spinner
                    // as it was and shows no message.
                    if(status.equals("true")){

                        // Both lists are rebuilt together, so model index i matches spinner
                        // position i+1.
                        project_name_list.clear();
                        JSONArray array=jsonObject.optJSONArray("ProjectList");
                        teacherYearlyPlanProjectListModel=new ArrayList<>();

                        project_name_list.add("Select Project Name");

                        // optJSONArray returns null when ProjectList is absent, which makes
                        // array.length() throw into the generic catch before the spinner is
                        // touched.
                        for(int i=0;i<array.length();i++) {

                            JSONObject projectObj=array.getJSONObject(i);
                            TeacherYearlyPlanProjectListModel projectListModel=new TeacherYearlyPlanProjectListModel();

                            projectListModel.setAssoc_id(projectObj.optString("AssocID"));
                            projectListModel.setProject_id(projectObj.optString("ID"));
                            projectListModel.setProject_name(projectObj.optString("ProjectName"));
                            projectListModel.setPhoto_location(projectObj.optString("PhotoLocation"));

                            teacherYearlyPlanProjectListModel.add(projectListModel);
                            project_name_list.add(projectObj.optString("ProjectName"));

                        }

                        // A new adapter puts the spinner back at position 0, the placeholder,
                        // which onItemSelected ignores, so no plan is fetched until the user picks
                        // one.
                        ArrayAdapter arrayAdapter=new ArrayAdapter(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text,project_name_list);
                        project_list.setAdapter(arrayAdapter);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*......getProjectNameList end...........*/


    /*......getYearlyPlanList start...........*/

    public class YearlyPlanList extends AsyncTask<Void,Void,JSONObject>{

        /**
         * Same structure as ProjectNameList, but it fetches the plan of the chosen project_id.
         */
        LoginModel loginModel;
        String access_token,user_id,school_id,add_parameter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            customProgress.progressDialog(getActivity(),true);

            if(loginSession!=null) {

                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id = loginModel.school_id;

                // The path suffix is /project_id/school_id/user_id; project_id is read here on the
                // main thread when the task starts, not when the request is sent.
                add_parameter = "/" + project_id + "/" +school_id+ "/" + user_id;

            }

        }

        /**
         * Same request and failure handling as the project-list task, aimed at the plan-list
         * endpoint.
         */
        @Override
        protected JSONObject doInBackground(Void... params) {

            HashMap<String,String> hashMap=new HashMap<>();
            JSONObject jsonObject=null;

            try{

                String link= AppConstant.teacher_yearly_plan_list+add_parameter;
                jsonObject=handler.makeHttpRequest(link,"GET",hashMap,access_token);
                Log.d("dashboard response.....",jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);

                    }
                });
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            customProgress.progressDialog(getActivity(),false);

            try{

                // Same expired-session rule: a missing ApiStatus clears the session, and a null
                // reply falls into the generic catch.
                JSONObject object=jsonObject.optJSONObject("ApiStatus");

                if(object==null){

                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");

                }else{

                    String status=object.getString("Status");
                    String message=object.getString("Message");

                    if(status.equals("true")){

                        // ClassesPerWeek is read once from the info object and copied into every
                        // row.
                        JSONObject info=jsonObject.optJSONObject("info");
                        String classes_per_week=info.optString("ClassesPerWeek");

                        JSONArray array=jsonObject.optJSONArray("ProjectAssignmentList");
                        teacherYearlyPlanList=new ArrayList<>();

                        for(int i=0;i<array.length();i++) {

                            JSONObject projectAssignmentObj=array.getJSONObject(i);
                            TeacherYearlyPlanListModel teacherYearlyPlanListModel=new TeacherYearlyPlanListModel();

                            teacherYearlyPlanListModel.setSession_no(projectAssignmentObj.optString("SessionNo"));
                            teacherYearlyPlanListModel.setAssignment_no(projectAssignmentObj.optString("AssignmentNo"));
                            teacherYearlyPlanListModel.setTopic(projectAssignmentObj.optString("Topic"));
                            teacherYearlyPlanListModel.setSub_topic(projectAssignmentObj.optString("SubTopic"));
                            teacherYearlyPlanListModel.setClasses(classes_per_week);

                            teacherYearlyPlanList.add(teacherYearlyPlanListModel);

                        }

                        // Each load builds a new adapter and layout manager, replacing whatever
                        // list was shown.
                        teacherYearlyPlanListAdapter=new TeacherYearlyPlanListAdapter(teacherYearlyPlanList);

                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(teacherYearlyPlanListAdapter);

                    } else {
                        // A false status shows the server message and leaves the list alone, so
                        // the previous plan stays visible.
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

    /*......getYearlyPlanList end...........*/


    /*......generateYearlyPlan start...........*/

    public class GenerateYearlyPlan extends AsyncTask<Void,Void,JSONObject>{

        /**
         * Posts a new yearly plan built from the current selections.
         */
        LoginModel loginModel;
        String access_token,user_id,school_id,startDate,endDate;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            customProgress.progressDialog(getActivity(),true);

            if(loginSession!=null) {

                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id = loginModel.school_id;

                // The dates sent are the display strings from the labels, not the start_date and
                // end_date comparison values. They are read in onPreExecute because views are
                // touched on the main thread.
                startDate=tv_start_date.getText().toString();
                endDate=tv_end_date.getText().toString();

            }

        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            HashMap<String,String> hashMap=new HashMap<>();
            JSONObject jsonObject=null;

            // These keys form the body of the add-plan POST. curriculum_year and class_count come
            // from the last spinner selections, and project_id from the project spinner.
            hashMap.put("CreatedBy",user_id);
            hashMap.put("SchoolID",school_id);
            hashMap.put("ProjectID",project_id);
            hashMap.put("CurriculamYear",curriculum_year);
            hashMap.put("StartDate",startDate);
            hashMap.put("EndDate",endDate);
            hashMap.put("ClassesPerWeek",class_count);

            try{

                // No path suffix here; every value travels in the POST map together with the
                // session token.
                String link= AppConstant.teacher_add_yearly_plan;
                jsonObject=handler.makeHttpRequest(link,"POST",hashMap,access_token);
                Log.d("dashboard response.....",jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);

                    }
                });
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            customProgress.progressDialog(getActivity(),false);

            try{

                // Same expired-session check as the other two tasks.
                JSONObject object=jsonObject.optJSONObject("ApiStatus");

                if(object==null){

                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");

                }else{

                    String message=object.getString("Message");

                    // The server message is shown whatever the status.
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*......generateYearlyPlan end...........*/

    /*......Validation...........*/

    public void validation(){

        // isDateCheck is recomputed only when both labels have left their Select Date placeholder;
        // the last else branch, which reads it, is reached only under that same condition.
        if(!(tv_start_date.getText().equals("Select Date") || tv_end_date.getText().equals("Select Date"))){

            compareDate=new CompareDate();
            isDateCheck=compareDate.isValid(start_date,end_date);

        }

        // With an ArrayAdapter the item id equals the position, so 0 is the placeholder;
        // INVALID_ROW_ID covers a spinner with no selection, for example before the project list
        // arrives.
        if(project_list.getSelectedItemId()==0 || project_list.getSelectedItemId() == AdapterView.INVALID_ROW_ID){

            Toast.makeText(getActivity(),"Please select Project first",Toast.LENGTH_LONG).show();

        }else if(tv_start_date.getText().equals("Select Date") || tv_end_date.getText().equals("Select Date")){

            // When both dates are missing, the start date is reported first.
            if(tv_start_date.getText().equals("Select Date")){

                Toast.makeText(getActivity(),"Start date should not be blank",Toast.LENGTH_LONG).show();

            }else{

                Toast.makeText(getActivity(),"End date should not be blank",Toast.LENGTH_LONG).show();

            }

        }else{

            // Only a passing CompareDate.isValid result lets the plan be submitted.
            if(!isDateCheck){

                Toast.makeText(getActivity(),"End date should be greater then Start date",Toast.LENGTH_LONG).show();

            }else{

                new GenerateYearlyPlan().execute();

            }

        }

    }

    /*......Validation...........*/

    /*......Refresh...........*/

    public void refresh(){

        // Restores the placeholders that validation checks for: project position 0 and the Select
        // Date text. Moving the project back to 0 fetches nothing, and start_date and end_date
        // keep their old values until new dates are picked.
        project_list.setSelection(0);
        spn_classes.setSelection(0);
        tv_start_date.setText("Select Date");
        tv_end_date.setText("Select Date");

    }

    /*......Refresh...........*/

}
