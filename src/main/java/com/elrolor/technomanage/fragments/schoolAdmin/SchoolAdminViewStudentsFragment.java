/*
 * Shows a school admin a student list that can be filtered by three linked spinners: class, then
 * section, then batch. initView wires the widgets and starts SchoolAdminViewStudentApi with every
 * id at "0". That task fills the class spinner and the student RecyclerView. Choosing a class runs
 * GetSectionApi, and choosing a section runs GetBatchApi, each refilling the next spinner. The
 * inner tasks read and write the fragment's id strings, lists and helpers directly, so a request
 * uses whatever ids are stored when its background step runs. Delete and edit events come back
 * from the list adapter through the two callback interfaces.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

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

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminViewStudentsListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGradeSectionModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;
import com.elrolor.technomanage.model.student.CourseModel;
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
 * The fragment itself is the spinner listener, the click listener for search and reset, and the
 * delete and edit callback that the list adapter receives.
 */
public class SchoolAdminViewStudentsFragment extends Fragment implements AdapterView.OnItemSelectedListener
        , SchoolAdminViewStudentsListAdapter.SchoolAdminDeleteStudent
        , SchoolAdminViewStudentsListAdapter.SchoolAdminEditStudent
        , View.OnClickListener {

     /**
      * Inflated root, assigned in onCreateView before initView looks up child widgets in it.
      */
     View view;
     private RecyclerView recyclerView;
     Spinner spn_course,spn_section,spn_batch;
    CourseModel courseModel,sectionModel,batchModel;
    /**
     * Ids sent to the server. "0" is the value before any choice. course_id becomes "-1" when the
     * Not Assigned class entry is picked.
     */
    String course_id="0",section_id="0",batch_id="0";
    /**
     * Each model list runs parallel to the matching string list that backs a spinner, so a spinner
     * position indexes straight into its model list.
     */
    List<CourseModel> courseModelList,sectionModelList,batchModelList;
    List<String> course_list,section_list,batch_list;

    LoginModel loginModel;
    LoginSession loginSession;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    String message;
    SchoolAdminGradeSectionModel schoolAdminGradeSectionModel;
    List<SchoolAdminGradeSectionModel> schoolAdminGradeSectionModelList;
    CustomProgress customProgress;

    /**
     * Both hold this fragment and are passed to the list adapter so it can report deletes and
     * edits.
     */
    SchoolAdminViewStudentsListAdapter.SchoolAdminDeleteStudent schoolAdminDeleteStudent;
    SchoolAdminViewStudentsListAdapter.SchoolAdminEditStudent schoolAdminEditStudent;
    /**
     * Static, so the student chosen for editing stays reachable by class name after this fragment
     * is replaced.
     */
    public static SchoolAdminViewStudentsListModel editStudentModel;

    private SchoolAdminViewStudentsListAdapter aAdapter;
   List<SchoolAdminViewStudentsListModel> schoolAdminViewStudentsListModelList;
    SchoolAdminViewStudentsListModel schoolAdminViewStudentsListModel;
    TextView tv_search,tv_reset;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be assigned before initView, because every findViewById there reads from
        // it.
        view=inflater.inflate(R.layout.fragment_school_admin_view_students,container,false);
        initView();
        return view;

    }

    /**
     * Looks up the widgets, registers listeners, creates the helpers and empty lists, then starts
     * the first load. The lists are created before the task is executed, so onPostExecute can
     * clear and fill them.
     */
    public void initView(){
        recyclerView = view.findViewById(R.id.list_view_student_fragment_school_admin_view_students);
        spn_course=view.findViewById(R.id.spn_course_schoolAdminViewStudentsFragment);
        spn_section=view.findViewById(R.id.spn_section_schoolAdminViewStudentsFragment);
        spn_batch=view.findViewById(R.id.spn_batch_schoolAdminViewStudentsFragment);
        tv_search=view.findViewById(R.id.tv_search_schoolAdminViewStudentFragment);
        tv_reset=view.findViewById(R.id.tv_reset_schoolAdminViewStudentFragment);

        spn_course.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_batch.setOnItemSelectedListener(this);

        tv_search.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        schoolAdminDeleteStudent=this;
        schoolAdminEditStudent=this;
        customAlert= new CustomAlert();
        customProgress=new CustomProgress();
        handler= new JsonObjectHandler();
        loginSession= new LoginSession();

        schoolAdminViewStudentsListModelList= new ArrayList<>();
        course_list= new ArrayList<>();
        schoolAdminGradeSectionModelList= new ArrayList<>();

        courseModelList= new ArrayList<>();
        sectionModelList= new ArrayList<>();
        section_list= new ArrayList<>();
        batchModelList= new ArrayList<>();
        batch_list= new ArrayList<>();
        // First load with course, section and batch all at "0". Its response also supplies the
        // class list.
        new SchoolAdminViewStudentApi().execute();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()){
            case R.id.spn_course_schoolAdminViewStudentsFragment:

                // Position 0 is the placeholder entry. It is skipped, so the callback the spinner
                // makes for its initial or reset selection starts no request and leaves the stored
                // id unchanged.
                if(position!=0){
                    course_id=courseModelList.get(position).getValue();
                    // A new class clears any earlier section and batch, so a later search cannot
                    // mix them with the new class.
                    section_id="0";
                    batch_id="0";
                    new GetSectionApi().execute();
                }
                break;
            case R.id.spn_section_schoolAdminViewStudentsFragment:

                if(position!=0) {
                    section_id = sectionModelList.get(position).getValue();
                    new GetBatchApi().execute();
                }
                break;
            case R.id.spn_batch_schoolAdminViewStudentsFragment:

                // Batch is the last level, so nothing is loaded. The id is only kept for the next
                // search.
                if(position!=0) {
                    batch_id = batchModelList.get(position).getValue();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void deleteStudentListner() {
        new SchoolAdminViewStudentApi().execute();
    }

    @Override
    public void editStudentListner(SchoolAdminViewStudentsListModel schoolAdminViewStudentsListModel) {
        editStudentModel= schoolAdminViewStudentsListModel;
        Fragment fragment= new SchoolAdminAddStudentFragment();
        Bundle bundle= new Bundle();
        bundle.putBoolean("key", true);
        fragment.setArguments(bundle);
        // Replaces whatever is in the home activity's frame container, so this fragment leaves the
        // screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_schoolAdminHomeActivity,fragment).commit();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tv_reset_schoolAdminViewStudentFragment:
                reset();
                break;

            case R.id.tv_search_schoolAdminViewStudentFragment:
                searchValidation();
                break;
        }

    }

    /**
     * Checks that the needed spinners are past their placeholder before searching.
     * getSelectedItemId on an ArrayAdapter gives the position, so 0 means the placeholder. For the
     * Not Assigned class, only the class needs choosing. Example: picking Not Assigned searches
     * with course "-1" and section and batch at "0", as the class pick just reset them.
     */
    public void searchValidation(){
        if(course_id.equals("-1")){

            if(spn_course.getSelectedItemId()==0){
                Toast.makeText(getActivity(),"Please select class first",Toast.LENGTH_SHORT).show();

            }else{
                new SchoolAdminViewStudentApi().execute();
            }
        }else {

            // The checks run in spinner order, so the user is told about the first missing level
            // only.
            if (spn_course.getSelectedItemId() == 0) {
                Toast.makeText(getActivity(), "Please select class first", Toast.LENGTH_SHORT).show();

            } else if (spn_section.getSelectedItemId() == 0) {
                Toast.makeText(getActivity(), "Please select section first", Toast.LENGTH_SHORT).show();
            } else if (spn_batch.getSelectedItemId() == 0) {
                Toast.makeText(getActivity(), "Please select batch first", Toast.LENGTH_SHORT).show();

            } else {
                new SchoolAdminViewStudentApi().execute();
            }
        }
    }

    /**
     * Moves each spinner back to its placeholder. Position 0 is ignored in onItemSelected, so the
     * stored ids are not changed here.
     */
    public void reset(){
        spn_course.setSelection(0);
        spn_section.setSelection(0);
        spn_batch.setSelection(0);
    }

    /**
     * Fetches the class options and the students for the current filter ids, then rebuilds the
     * class spinner and the list.
     */
    public class SchoolAdminViewStudentApi extends AsyncTask<Void,Void, JSONObject> {
        /**
         * Filled from the saved login in onPreExecute, on the UI thread, before the background
         * request reads them.
         */
        String school_id,created_by,access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog. onPostExecute hides it before parsing, so it closes even
            // when parsing throws.
            customProgress.progressDialog(getActivity(),true);
            // If loginSession is null, these fields stay null and are sent as the text "null" in
            // the URL.
            if(loginSession!=null){
                loginModel= new LoginModel();
                loginModel= loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
                school_id=loginModel.school_id;
                created_by=loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String, String> params = new HashMap<String, String>();

            JSONObject jsonObject = null;

            try {

                // All filters travel as path segments. Example: course 5, section 0, batch 0,
                // school 9, user 3 gives the base URL followed by /5/0/0/9/3.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_view_student_url+"/"+course_id+"/"+section_id+"/"+batch_id
                        +"/"+school_id+"/"+created_by, "GET", params, access_token);
                // the response carries student passwords, so only its size is logged
                Log.d("dashboard response.....", String.valueOf(jsonObject.length()));

            } catch (Exception e) {
                e.printStackTrace();


                // An exception here also covers a null response, whose length() call throws. The
                // alert has to run on the UI thread. It is skipped if the fragment is no longer
                // attached to an activity.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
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

            try {

                JSONObject json_apiStatus=jsonObject.optJSONObject("ApiStatus");
                if(json_apiStatus==null){
                    // Clears the stored login before the finishing alert, so the saved session is
                    // not reused.
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);

                }else{
                    String api_status=json_apiStatus.optString("Status");
                            json_apiStatus.optString("Message");


                    if(api_status.equals("true")){

                        JSONArray json_gradeList= jsonObject.optJSONArray("GradeList");
                        JSONArray json_studentList= jsonObject.optJSONArray("StudentList");

                                    // Both class lists are rebuilt on every load, so repeated
                                    // searches do not pile up duplicate entries.
                                    course_list.clear();
                        courseModelList.clear();

                        // Empty model paired with the placeholder text, which keeps spinner
                        // position i lined up with courseModelList index i.
                        courseModel= new CourseModel();
                        courseModelList.add(courseModel);

                        course_list.add("..select class..");
                        // Example: grades A and B give the positions placeholder, A, B, Not
                        // Assigned, at indices 0 to 3.
                        for(int i=0;i<json_gradeList.length();i++){
                            JSONObject gradeObject=json_gradeList.optJSONObject(i);
                            courseModel= new CourseModel();
                            courseModel.setDisable(gradeObject.optString("Disabled"));
                            courseModel.setGroup(gradeObject.optString("Group"));
                            courseModel.setSelected(gradeObject.optString("Selected"));
                            courseModel.setText(gradeObject.optString("Text"));
                            courseModel.setValue(gradeObject.optString("Value"));

                            courseModelList.add(courseModel);
                            course_list.add(gradeObject.optString("Text"));
                        }

                        // extra entry for students without a class
                        courseModel= new CourseModel();
                        // searchValidation compares course_id with "-1" to relax its checks for
                        // this entry.
                        courseModel.setValue("-1");
                        courseModelList.add(courseModel);

                        course_list.add("Not Assigned");

                        // The old rows are cleared before refilling, so the list shows only this
                        // response.
                        schoolAdminViewStudentsListModelList.clear();
                        for(int i=0;i<json_studentList.length();i++){
                            // getJSONObject throws if an entry is not an object. The whole parse
                            // is then abandoned in the catch below, and the spinner is not
                            // refreshed.
                            JSONObject studentObject=json_studentList.getJSONObject(i);
                            schoolAdminViewStudentsListModel= new SchoolAdminViewStudentsListModel();

                            schoolAdminViewStudentsListModel.setFull_name(studentObject.optString("FullName"));
                            schoolAdminViewStudentsListModel.setUser_id(studentObject.optString("UserID"));
                            schoolAdminViewStudentsListModel.setGrade_section(studentObject.optString("GradeSection"));
                            schoolAdminViewStudentsListModel.setCity(studentObject.optString("City"));
                            schoolAdminViewStudentsListModel.setMobile_no(studentObject.optString("MobileNumber"));
                            schoolAdminViewStudentsListModel.setEmail(studentObject.optString("Email"));
                            schoolAdminViewStudentsListModel.setPhoto(studentObject.optString("Photo"));
                            schoolAdminViewStudentsListModel.setGender(studentObject.optString("Gender"));
                            schoolAdminViewStudentsListModel.setStreet_add1(studentObject.optString("StreedAddress1"));
                            schoolAdminViewStudentsListModel.setSteet_add2(studentObject.optString("StreedAddress2"));
                            schoolAdminViewStudentsListModel.setDistict(studentObject.optString("District"));
                            schoolAdminViewStudentsListModel.setSsn(studentObject.optString("SSN"));
                            schoolAdminViewStudentsListModel.setPhone(studentObject.optString("Phone"));
                            schoolAdminViewStudentsListModel.setBlood_grp(studentObject.optString("BloodGroup"));
                            schoolAdminViewStudentsListModel.setDob(studentObject.optString("DOB"));
                            schoolAdminViewStudentsListModel.setBirth_place(studentObject.optString("BirthPlace"));
                            schoolAdminViewStudentsListModel.setLanguage(studentObject.optString("Language"));
                            schoolAdminViewStudentsListModel.setReligion(studentObject.optString("Religion"));
                            schoolAdminViewStudentsListModel.setEmerg_cont(studentObject.optString("EmergencyContactNumber"));
                            schoolAdminViewStudentsListModel.setPassport_no(studentObject.optString("PassportNumber"));
                            schoolAdminViewStudentsListModel.setLogin_name(studentObject.optString("LoginName"));
                            schoolAdminViewStudentsListModel.setNationality(studentObject.optString("Nationality"));
                            schoolAdminViewStudentsListModel.setDoj(studentObject.optString("DOJ"));
                            schoolAdminViewStudentsListModel.setDoa(studentObject.optString("DOA"));
                            schoolAdminViewStudentsListModel.setAdmission_no(studentObject.optString("AdmissionNumber"));
                            schoolAdminViewStudentsListModel.setCurriculum_year(studentObject.optString("CurriculumYear"));
                            schoolAdminViewStudentsListModel.setReg_no(studentObject.optString("RegistrationNumber"));
                            schoolAdminViewStudentsListModel.setFee_paid(studentObject.optString("FeesPaid"));
                            schoolAdminViewStudentsListModel.setPassword(studentObject.optString("Password"));
                            schoolAdminViewStudentsListModel.setIs_deleted(studentObject.optString("IsDeleted"));
                            schoolAdminViewStudentsListModel.setIs_active(studentObject.optString("IsActive"));
                            schoolAdminViewStudentsListModel.setStudent_associated_no(studentObject.optString("StudentAssociationNumber"));
                            schoolAdminViewStudentsListModel.setF_name(studentObject.optString("FirstName"));
                            schoolAdminViewStudentsListModel.setM_name(studentObject.optString("MiddleName"));
                            schoolAdminViewStudentsListModel.setL_name(studentObject.optString("LastName"));
                            schoolAdminViewStudentsListModel.setBatch_name(studentObject.optString("BatchName"));

                            schoolAdminViewStudentsListModelList.add(schoolAdminViewStudentsListModel);
                        }

                        // With no students, the earlier adapter, which was built on this same list
                        // object, is only notified. That empties the screen without creating a new
                        // adapter.
                        if(json_studentList.length()==0){
                            Toast.makeText(getActivity(),"No Data Found",Toast.LENGTH_SHORT).show();
                            if(aAdapter!=null){
                                aAdapter.notifyDataSetChanged();
                            }
                        }else{

                            // A new adapter and layout manager are set on each non-empty load. The
                            // adapter is given the two callbacks, which point back to this
                            // fragment.
                            aAdapter = new SchoolAdminViewStudentsListAdapter(getActivity(), schoolAdminViewStudentsListModelList,schoolAdminDeleteStudent,schoolAdminEditStudent);

                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.setAdapter(aAdapter);
                        }

                        // Moves the spinners to their placeholders before the class adapter is
                        // swapped in. The stored ids stay as they are for the next search.
                        reset();

                        // Setting the adapter resets the class spinner to position 0, which
                        // onItemSelected ignores.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, course_list);
                        spn_course.setAdapter(adapter);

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
     * Loads the batch options for the current class and section into the batch spinner. It is
     * started only by a section pick.
     */
    public class GetBatchApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String user_id,access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            // Takes only the token and user id from the saved login. The class and section ids
            // come from the fragment fields.
            if(loginSession!=null){
                loginModel= new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
                user_id=loginModel.user_id;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.put("UserID", user_id);
            params.put("SectionID", section_id);
            params.put("GradeID", course_id);

            JSONObject jsonObject = null;

            try {

                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_batch_url, "POST", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();


                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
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
            try {

                JSONObject json_apiStatus=jsonObject.optJSONObject("ApiStatus");
                // Same expired-session rule as the student request: a missing ApiStatus clears the
                // login and shows the finishing alert.
                if(json_apiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");

                }else{
                    // getString throws JSONException if Status or Message is missing, so such a
                    // response ends in the catch and leaves the batch spinner as it was.
                    String api_status=json_apiStatus.getString("Status");
                    json_apiStatus.getString("Message");


                    if(api_status.equals("true")){

                        JSONArray json_batchList= jsonObject.optJSONArray("BatchList");

                        // Rebuilt with the placeholder at index 0, so batchModelList.get(position)
                        // in onItemSelected lines up with the spinner.
                        batchModelList.clear();
                        batch_list.clear();

                        batch_list.add("..select batch..");
                        batchModel= new CourseModel();
                        batchModelList.add(batchModel);

                        for(int i=0;i<json_batchList.length();i++){
                            JSONObject batchObject=json_batchList.optJSONObject(i);
                            batchModel= new CourseModel();
                            batchModel.setDisable(batchObject.optString("Disabled"));
                            batchModel.setGroup(batchObject.optString("Group"));
                            batchModel.setSelected(batchObject.optString("Selected"));
                            batchModel.setText(batchObject.optString("Text"));
                            batchModel.setValue(batchObject.optString("Value"));

                            batchModelList.add(batchModel);
                            batch_list.add(batchObject.optString("Text"));
                        }

                        // A new adapter starts at position 0, so a batch must be picked again
                        // after every section change.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, batch_list);
                        spn_batch.setAdapter(adapter);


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
     * Loads the sections for the chosen class into the section spinner. It is started only by a
     * class pick other than the placeholder.
     */
    public class GetSectionApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String user_id,access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession!=null){
                loginModel= new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
                user_id=loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String, String> params = new HashMap<String, String>();

            JSONObject jsonObject = null;

            try {

                // The class id and the logged-in user id go in the path. Example: class 5 with
                // user 3 gives the base URL followed by /5/3.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_section_url+"/"+course_id+"/"+user_id, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
                e.printStackTrace();


                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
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
            try {

                JSONObject json_apiStatus=jsonObject.optJSONObject("ApiStatus");
                if(json_apiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    customAlert.customFinishAlert(getActivity(),"Your session has Expired!!");

                }else{
                    String api_status=json_apiStatus.getString("Status");
                    json_apiStatus.getString("Message");


                    if(api_status.equals("true")){

                        JSONArray json_sectionList= jsonObject.optJSONArray("SectionList");

                        // Rebuilt with the placeholder at index 0, so
                        // sectionModelList.get(position) in onItemSelected lines up with the
                        // spinner.
                        sectionModelList.clear();
                        section_list.clear();
                        section_list.add("..select section..");
                        sectionModel= new CourseModel();
                        sectionModelList.add(sectionModel);

                        for(int i=0;i<json_sectionList.length();i++){
                            JSONObject sectionObject=json_sectionList.optJSONObject(i);
                            sectionModel= new CourseModel();
                            sectionModel.setDisable(sectionObject.optString("Disabled"));
                            sectionModel.setGroup(sectionObject.optString("Group"));
                            sectionModel.setSelected(sectionObject.optString("Selected"));
                            sectionModel.setText(sectionObject.optString("Text"));
                            sectionModel.setValue(sectionObject.optString("Value"));

                            sectionModelList.add(sectionModel);
                            section_list.add(sectionObject.optString("Text"));
                        }
                        // The new adapter puts the section spinner back at its placeholder, which
                        // onItemSelected ignores, so no batch load starts until the user picks a
                        // section.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, section_list);
                        spn_section.setAdapter(adapter);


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
