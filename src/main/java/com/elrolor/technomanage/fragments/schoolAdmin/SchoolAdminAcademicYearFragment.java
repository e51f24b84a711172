/*
 * Lists a school's academic years from the server and lets an admin add or edit one through the
 * form above the list. initView wires the listeners and starts GetAcademicYearApi. That task fills
 * the RecyclerView, and a tapped row comes back through academicYearListner to load the form. Save
 * runs validation, which starts AddAcademicYearApi, and a successful POST clears the form and
 * fetches the list again. The form's state is held in fields that these steps share:
 * academic_year_id, status, and the start_date/end_date pair. The two date pickers are told apart
 * only by the static SelectAnyDate.date_flag.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminAcademicYearAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAcademicYearModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CompareDate;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.SelectAnyDate;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAdminAcademicYearFragment extends Fragment implements View.OnClickListener , AdapterView.OnItemSelectedListener,UpcomingDate.GetDate,SchoolAdminAcademicYearAdapter.GetAcademicYearData {
    View view;
    EditText edt_ay_name,edt_description;
    TextView tv_start_on,tv_end_on;
    /**
     * start_on/end_on hold the text shown on screen, which is what gets posted.
     * start_date/end_date hold the picker's compare_date or the model's MM/dd/yyyy value, and only
     * CompareDate reads them.
     */
    String start_on,end_on,status,ay_name,description,message,start_date,end_date;
    Spinner spn_sataus;
    TextView tv_save,tv_cancel,tv_top;
    JsonObjectHandler handler;
    LoginSession loginSession;
    CustomAlert customAlert;
    CustomProgress customProgress;
    RecyclerView list_ay;
    DialogFragment newFragment;
    /**
     * Both listener fields are just this fragment, kept so the picker helper and the adapter can
     * call back into it.
     */
    UpcomingDate.GetDate getDate;
    CompareDate compareDate;
    /**
     * isDateCheck is recomputed only when both date labels have been set, so otherwise it keeps
     * the result of an earlier save attempt.
     */
    boolean isDateCheck;
    List<SchoolAdminAcademicYearModel> academicYearModelList;
    SchoolAdminAcademicYearModel academicYearModel;
    SchoolAdminAcademicYearAdapter academicYearAdapter;
    SchoolAdminAcademicYearAdapter.GetAcademicYearData academicYearData;
    /**
     * "0" is sent as AYId when no list row has been picked. A row tap replaces it, and refresh and
     * a successful save put it back.
     */
    String academic_year_id="0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_school_admin_academic_year,container,false);

        // The views must be found before initView attaches listeners and starts the fetch, which
        // later touches them in onPostExecute.
        initView();

        return view;
    }
    public void initView(){
        edt_ay_name = view.findViewById(R.id.edt_ay_name_academicYearFragment);
        edt_description = view.findViewById(R.id.edt_description_academicYearFragment);
        tv_start_on = view.findViewById(R.id.tv_start_on_academicYearFragment);
        tv_end_on = view.findViewById(R.id.tv_end_on_academicYearFragment);
        spn_sataus = view.findViewById(R.id.spn_status_academicYearFragment);
        tv_save = view.findViewById(R.id.tv_save_academicYearFragment);
        tv_cancel = view.findViewById(R.id.tv_cancel_academicYearFragment);
        tv_top = view.findViewById(R.id.tv_top_ay_fragment);
        list_ay = view.findViewById(R.id.list_academicYearFragment);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_start_on.setOnClickListener(this);
        tv_end_on.setOnClickListener(this);
        spn_sataus.setOnItemSelectedListener(this);
       getDate = this;
       academicYearData = this;
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        academicYearModelList = new ArrayList<>();

        // The first list load starts here, so the list is fetched again each time the fragment's
        // view is created.
        new GetAcademicYearApi().execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_save_academicYearFragment:
                validation();
                break;
            case R.id.tv_cancel_academicYearFragment:
                refresh();
                break;
            case R.id.tv_start_on_academicYearFragment:
                // Both date labels open the same picker. Only the flag set afterwards tells
                // getDateListner which label and compare field get the result.
                new SelectUpcomingDate(getActivity(),getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(),"DatePicker");
                // flag tells getDateListner which field receives the picked date
                SelectAnyDate.date_flag = 1;
                break;
            case R.id.tv_end_on_academicYearFragment:
                new SelectUpcomingDate(getActivity(),getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(),"DatePicker");
                SelectAnyDate.date_flag = 2;
                break;

        }

    }
    /**
     * Checks the name and both dates and makes sure the end date passes CompareDate against the
     * start date, then posts the form. A toast names the first missing field: name, then start
     * date, then end date.
     */
    public void validation() {
        // "Select Date" is compared with the label text, so this test depends on
        // R.string.select_date, which refresh writes, having exactly that value.
        if(!tv_start_on.getText().equals("Select Date") && !tv_end_on.getText().equals("Select Date")) {
            compareDate = new CompareDate();
            isDateCheck = compareDate.isValid(start_date, end_date);
        }
        if (edt_ay_name.getText().toString().length() != 0 && !tv_start_on.getText().equals("Select Date") && !tv_end_on.getText().equals("Select Date")) {
            if (!isDateCheck) {
                Toast.makeText(getActivity(),"End date should be greater then Start date",Toast.LENGTH_LONG).show();
            } else {
                ay_name = edt_ay_name.getText().toString();
                start_on = tv_start_on.getText().toString();
                end_on = tv_end_on.getText().toString();
                description = edt_description.getText().toString();
                // The spinner's current status and the current academic_year_id go with the text
                // fields, so a form loaded from a row is sent with that row's id.
                new AddAcademicYearApi(academic_year_id, ay_name, start_on, end_on, description, status).execute();
            }
        } else {
            if (edt_ay_name.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "Academic year name should not be blank", Toast.LENGTH_LONG).show();
            } else if (tv_start_on.getText().equals("Select Date")) {
                Toast.makeText(getActivity(), "Start date should not be blank", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "End date should not be blank", Toast.LENGTH_LONG).show();
            }
        }
        }

    /**
     * Clears the form back to a new entry. Save stays disabled while tv_top is visible, and
     * GetAcademicYearApi makes it visible whenever any listed year is active.
     */
    public void refresh(){
        academic_year_id = "0";
        edt_ay_name.setText("");
        tv_start_on.setText(R.string.select_date);
        tv_end_on.setText(R.string.select_date);
        edt_description.setText("");
        spn_sataus.setSelection(0);
        if (tv_top.getVisibility() == View.VISIBLE ){
            tv_save.setEnabled(false);
        }else{
            tv_save.setEnabled(true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 maps to "true" and any other position to "false". academicYearListner relies
        // on the same order when it selects 0 for an active year and 1 otherwise.
        if(i==0){
            status="true";
        }else{
            status="false";
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void getDateListner(String date, String compare_date) {
        // A flag that is neither 1 nor 2 changes no field, so the picked date is dropped.
        if(SelectAnyDate.date_flag == 1) {
            tv_start_on.setText(date);
            this.start_date = compare_date;
        }else if (SelectAnyDate.date_flag == 2){
            tv_end_on.setText(date);
            this.end_date = compare_date;
        }
    }

    @Override
    public void academicYearListner(SchoolAdminAcademicYearModel model) {

        academic_year_id = model.getAy_id();
        ay_name = model.getAy_name();
        start_on = model.getAy_start_date();
        end_on = model.getAy_end_date();
        description = model.getAy_description();
        status = model.getIs_active();
        // A JSON null read through optString comes back as the text "null", so it is shown as an
        // empty description instead.
        if (description.equals("null")){
            description = "";
        }
        if (status.equalsIgnoreCase("true")){
            spn_sataus.setSelection(0);
        }else{
            spn_sataus.setSelection(1);
        }
            edt_ay_name.setText(ay_name);
            tv_start_on.setText(start_on);
            tv_end_on.setText(end_on);
            edt_description.setText(description);
            // The comparison fields take the model's MM/dd/yyyy values, not the displayed
            // dd-MMM-yyyy text, so CompareDate gets the same kind of input as from the picker.
            start_date = model.getDefault_start_date();
            end_date = model.getDefault_end_date();
            // Editing a row is allowed even when an active year has disabled Save for new entries.
            tv_save.setEnabled(true);
    }

    /**
     * Fetches all academic years for the logged-in school and rebuilds the list adapter.
     * AddAcademicYearApi also starts it after a save.
     */
    public class GetAcademicYearApi extends AsyncTask<Void,Void, JSONObject>{
        LoginModel loginModel;
        String access_token,user_id,school_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            // The token, user id and school id are read from the "login_session" preferences
            // before the background call needs them.
            if (loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String,String> map = new HashMap<>();
            JSONObject jsonObject = null;
            try{
                // The "/0/" segment is sent for every fetch. school_id comes from the session read
                // in onPreExecute.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_academic_year_url + "/0/" + school_id,"GET", map, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();

                // getActivity may already be null if the fragment was detached while the request
                // ran, so the alert is posted only when an activity remains.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity,message);
                        }
                    });
                }
            }
            // After a failure this is null, and optJSONObject in onPostExecute then throws. The
            // generic catch swallows that, so the user sees only the timeout alert.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                // A response with no ApiStatus object is treated as an expired session: the stored
                // login is cleared and a finishing alert is shown.
                if (apiStatusObject == null){

                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else{

                    String status = apiStatusObject.getString("Status");
                    message = apiStatusObject.getString("Message");
                    if (status.equals("true")){
                        JSONArray ayListArray = jsonObject.optJSONArray("AYList");

                        // The list is cleared before refilling, so repeated fetches do not add
                        // duplicate rows.
                        academicYearModelList.clear();
                        for (int i=0; i < ayListArray.length(); i++){
                            JSONObject ayListObject = ayListArray.optJSONObject(i);
                            academicYearModel = new SchoolAdminAcademicYearModel();
                            academicYearModel.setAy_id(ayListObject.optString("AYId"));
                            academicYearModel.setAy_description(ayListObject.optString("AYDescription"));
                            academicYearModel.setAy_name(ayListObject.optString("AYName"));
                            academicYearModel.setCreated_by(ayListObject.optString("CreatedBy"));
                            academicYearModel.setCreated_date(ayListObject.optString("CreatedDate"));
                            academicYearModel.setIs_active(ayListObject.optString("IsActive"));
                            academicYearModel.setIs_course(ayListObject.optString("IsCourse"));
                            academicYearModel.setIs_subject(ayListObject.optString("IsSubject"));
                            academicYearModel.setIs_time_table(ayListObject.optString("IsTimeTable"));
                            academicYearModel.setSchool_id(ayListObject.optString("SchoolID"));
                            academicYearModel.setStatus(ayListObject.optString("Status"));
                            String ay_start_date = ayListObject.optString("AYStartDate");
                            String ay_end_date = ayListObject.optString("AYEndDate");

                            // Each server date in yyyy-MM-dd is stored twice: as dd-MMM-yyyy with
                            // English month names for display and posting, and as MM/dd/yyyy for
                            // CompareDate.
                            DateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            DateFormat displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                            DateFormat defaultDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                            // A date that fails to parse throws ParseException into the generic
                            // catch. That stops the loop and skips the adapter setup below.
                            Date dateStart = serverDateFormat.parse(ay_start_date);
                            String start_date = displayDateFormat.format(dateStart);
                            String start_default_date = defaultDateFormat.format(dateStart);
                            Date dateEnd = serverDateFormat.parse(ay_end_date);
                            String end_date = displayDateFormat.format(dateEnd);
                            String end_default_date = defaultDateFormat.format(dateEnd);
                            academicYearModel.setAy_start_date(start_date);
                            academicYearModel.setAy_end_date(end_date);
                            academicYearModel.setDefault_start_date(start_default_date);
                            academicYearModel.setDefault_end_date(end_default_date);

                            // Any active year shows tv_top and disables Save. Nothing in this loop
                            // hides it again; AddAcademicYearApi hides it before fetching again.
                            if (ayListObject.optString("IsActive").equalsIgnoreCase("true")){
                                tv_top.setVisibility(View.VISIBLE);
                                tv_save.setEnabled(false);
                            }
                            academicYearModelList.add(academicYearModel);
                        }
                        // A new adapter and layout manager are attached on every fetch, and
                        // academicYearData routes row taps back to academicYearListner.
                        academicYearAdapter = new SchoolAdminAcademicYearAdapter(getActivity(),academicYearModelList,academicYearData);
                        LinearLayoutManager myLayoutManger = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
                        list_ay.setLayoutManager(myLayoutManger);
                        list_ay.setAdapter(academicYearAdapter);
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts one academic year built from the form. The values are captured in the constructor at
     * save time, and the session values are read in onPreExecute.
     */
    public class AddAcademicYearApi extends AsyncTask<Void,Void, JSONObject> {
        LoginModel loginModel;
        String access_token, created_by;
        String ay_id,ay_name,start_on,end_on,description,status,school_id;

        public AddAcademicYearApi(String ay_id, String ay_name, String start_on, String end_on, String description,String status) {
            this.ay_id = ay_id;
            this.ay_name = ay_name;
            this.start_on = start_on;
            this.end_on = end_on;
            this.description = description;
            this.status = status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
            }

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String,String> map = new HashMap<>();
            // AYId carries academic_year_id, "0" for a new entry or the picked row's id. The dates
            // are the dd-MMM-yyyy display strings, not the MM/dd/yyyy comparison values.
            map.put("AYId", ay_id);
            map.put("SchoolID",school_id);
            map.put("AYName",ay_name);
            map.put("AYStartDate",start_on);
            map.put("AYEndDate",end_on);
            map.put("AYDescription",description);
            map.put("IsActive",status);
            map.put("CreatedBy",created_by);
            JSONObject jsonObject = null;
            try{
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_add_academic_year_url,"POST", map, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();

                // As with the fetch, a failure shows the timeout alert on the UI thread and
                // returns null. onPostExecute's generic catch then absorbs the resulting
                // exception.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity,message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                // A missing ApiStatus is handled the same way as in the fetch: the session is
                // cleared and an expired-session alert is shown.
                if (apiStatusObject == null){

                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else{
                    String status = apiStatusObject.getString("Status");
                    message = apiStatusObject.getString("Message");
                    if (status.equals("true")){
                        Toast.makeText(getActivity(),"Data Saved Successfully",Toast.LENGTH_SHORT).show();
                        // tv_top is hidden before refresh so Save is enabled again. The refetch
                        // below shows it again if the server still reports an active year.
                        tv_top.setVisibility(View.GONE);
                        refresh();
                        new GetAcademicYearApi().execute();
                    } else {
                        // The server's Message is shown when Status is not "true", and the form
                        // keeps its values so the user can correct and resend.
                        Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
