/*
 * Loads a school's default week days with a GET request, shows them in a three-column grid and
 * sends their active flags back when save is tapped. initView creates the helpers and starts
 * SchoolAdminDefaultDaysApi, whose onPreExecute reads the access token, school id and user id from
 * the stored login session. Both the load and the later save depend on those values. The load's
 * onPostExecute fills weekDaysModelList, which is the same list the adapter is given, and reveals
 * the save button. Tapping save copies that list into a JSON array, posts it in the background and
 * passes the reply to schoolAdminAddDefaultDays. In both replies a missing ApiStatus object clears
 * the session and shows an expired-session alert.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminDefaultWeekDaysAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminWeekDaysModel;
import com.elrolor.technomanage.okHttp.SchoolAdminAddWeakDays;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAdminDefaultWeekDaysFragment extends Fragment implements View.OnClickListener {

    View view;
    RecyclerView list_days;
    TextView tv_save;

    LoginSession loginSession;
    LoginModel loginModel;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    String message;
    /**
     * Filled in SchoolAdminDefaultDaysApi.onPreExecute from the login session, so these stay null
     * until the first load has started; the save request reuses access_token.
     */
    String access_token, school_id, created_by;

    SchoolAdminWeekDaysModel weekDaysModel,upload_day_model;
    /**
     * weekDaysModelList is the list instance handed to the adapter, so a save reads whatever state
     * its items hold at click time; upload_day_model_list is rebuilt from it on every save.
     */
    List<SchoolAdminWeekDaysModel> weekDaysModelList, upload_day_model_list;
    SchoolAdminDefaultWeekDaysAdapter weekDaysAdapter;

    SchoolAdminAddWeakDays schoolAdminAddWeakDays;



    public SchoolAdminDefaultWeekDaysFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
          view=inflater.inflate(R.layout.fragment_school_admin_default_week_days, container, false);
          // initView looks up child views, so view must be assigned before it runs.
          initView();
        return view;
    }

    public void  initView(){

        list_days=view.findViewById(R.id.list_schoolAdminDefaultWeekDaysFragment);
        tv_save=view.findViewById(R.id.tv_save_schoolAdminDefaultWeekDaysFragment);
        tv_save.setOnClickListener(this);

        loginSession = new LoginSession();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();

        weekDaysModelList=new ArrayList<>();
        upload_day_model_list=new ArrayList<>();

        schoolAdminAddWeakDays=new SchoolAdminAddWeakDays();

        // The request starts as soon as the view is built; the grid is empty until the reply
        // arrives.
        new SchoolAdminDefaultDaysApi().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save_schoolAdminDefaultWeekDaysFragment){
            // The dialog opened here is closed in schoolAdminAddDefaultDays once the reply comes
            // back.
            customProgress.progressDialog(getActivity(), true);
            try{

                // Cleared first so that repeated saves do not append duplicate days.
                upload_day_model_list.clear();
                // Only the creator, day number and active flag are copied; the id, status and day
                // name are not sent.
                for (int i=0; i<weekDaysModelList.size(); i++){
                    upload_day_model=new SchoolAdminWeekDaysModel();
                    upload_day_model.setCreated_by(weekDaysModelList.get(i).getCreated_by());
                    upload_day_model.setDay_no(weekDaysModelList.get(i).getDay_no());
                    upload_day_model.setIs_active(weekDaysModelList.get(i).getIs_active());
                    upload_day_model_list.add(upload_day_model);
                }


                // Each day becomes one object, so a row with DayNo "1" yields
                // {"CreatedBy":…,"DayNo":"1","IsActive":…} and the whole array is sent as a single
                // string.
                JSONArray jsonArray = new JSONArray();

                for (SchoolAdminWeekDaysModel day :  upload_day_model_list){
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("CreatedBy", day.getCreated_by());
                    jsonObj.put("DayNo", day.getDay_no());
                    jsonObj.put("IsActive", day.getIs_active());

                    jsonArray.put(jsonObj);
                }
                String final_paramerter = jsonArray.toString();
                // The network call runs off the main thread, and onPostExecute hands the reply
                // back on the UI thread.
                new AsyncTask<Void, Void, JSONObject>() {
                    @Override
                    protected JSONObject doInBackground(Void... voids) {
                        return schoolAdminAddWeakDays.getRequestResponse(getActivity(),final_paramerter,access_token);
                    }

                    @Override
                    protected void onPostExecute(JSONObject jsonObject) {
                        schoolAdminAddDefaultDays(jsonObject);
                    }
                }.execute();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void schoolAdminAddDefaultDays(JSONObject jsonObject){
        customProgress.progressDialog(getActivity(), false);
        try{
            // A null reply throws here and is only printed by the catch below, after the progress
            // dialog has already been closed.
            JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
            if (apiStatus==null){
                loginSession.setPreferences(getActivity(), "login_session", null);
                message="Your session has Expired!!"; customAlert.customFinishAlert(getActivity(), message);
            }else {
                // optString yields an empty string for a missing key, so a reply without Status
                // falls through to the message toast.
                String status=apiStatus.optString("Status");
                String message=apiStatus.optString("Message");

                if (status.equals("true")) {
                    Toast.makeText(getActivity(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(),message, Toast.LENGTH_SHORT).show();
                }  /*API Status end*/

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /*SchoolAdminDefaultWeekDaysDetails*/
    public class SchoolAdminDefaultDaysApi extends AsyncTask<Void,Void,JSONObject>{
        /**
         * Runs on the UI thread before doInBackground, so the session values are in place when the
         * URL is built.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            // If loginSession were null, the ids would stay null and the URL would contain "null"
            // segments.
            if (loginSession!=null){
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
                school_id=loginModel.school_id;
                created_by=loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // The map stays empty, so the GET request carries only the path and the token.
            HashMap<String ,String> param=new HashMap<>();

            JSONObject jsonObject=null;
            try{
                // The ids are appended as path segments, so user id 12 and school id 5 give the
                // base URL followed by "/12/5".
                jsonObject=handler.makeHttpRequest(AppConstant.school_admin_default_week_days_url+"/"+
                        created_by+"/"+school_id,
                        "GET", param,access_token);
                // A null result makes toString throw, which lands in the catch below and shows the
                // timeout alert while null is returned.
                Log.d("dashboard response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                // The alert must be shown on the main thread, and the activity is checked because
                // the fragment may already be detached.
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message="Slow Internet..Timed Out!!"; customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try{
                // A null jsonObject throws here and is caught by the generic handler, so nothing
                // is shown beyond the closed dialog.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus==null){
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message="Your session has Expired!!"; customAlert.customFinishAlert(getActivity(), message);
                }else {
                    // Unlike the save handler, getString throws JSONException when Status or
                    // Message is missing, which skips the list update.
                    String status=apiStatus.getString("Status");
                    String apiMessage=apiStatus.getString("Message");
                    if (status.equals("true")) {
                    // If WeekDayList is absent, jsonArray is null and the loop throws; the
                    // exception is caught below.
                    JSONArray jsonArray=jsonObject.optJSONArray("WeekDayList");

                    // Cleared so a reload replaces the previous rows rather than adding to them.
                    weekDaysModelList.clear();
                    for (int i=0; i<jsonArray.length(); i++){

                        JSONObject weekDayObject=jsonArray.getJSONObject(i);
                        weekDaysModel=new SchoolAdminWeekDaysModel();

                        String day_no=weekDayObject.optString("DayNo");
                        weekDaysModel.setDay_no(day_no);
                        weekDaysModel.setIs_active(weekDayObject.optString("IsActive"));
                        weekDaysModel.setStatus(weekDayObject.optString("Status"));
                        weekDaysModel.setWeek_day_id(weekDayObject.optString("WeekDayId"));
                        weekDaysModel.setCreated_by(weekDayObject.optString("CreatedBy"));

                        // DayNo 0 to 6 maps to Sunday through Saturday; any other value leaves the
                        // day name unset.
                        if (day_no.equals("0")){
                            weekDaysModel.setDay_name("Sunday");
                        }else if (day_no.equals("1")){
                            weekDaysModel.setDay_name("Monday");
                        }else if (day_no.equals("2")){
                            weekDaysModel.setDay_name("Tuesday");
                        }else if (day_no.equals("3")){
                            weekDaysModel.setDay_name("Wednesday");
                        }else if (day_no.equals("4")){
                            weekDaysModel.setDay_name("Thursday");
                        }else if (day_no.equals("5")){
                            weekDaysModel.setDay_name("Friday");
                        }else if (day_no.equals("6")){
                            weekDaysModel.setDay_name("Saturday");
                        }

                        weekDaysModelList.add(weekDaysModel);
                     }/*for end*/


                    // A new adapter is built on every successful load; with three columns, seven
                    // days fill rows of 3, 3 and 1.
                    weekDaysAdapter=new SchoolAdminDefaultWeekDaysAdapter(getActivity(),weekDaysModelList);
                    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                    list_days.setLayoutManager(layoutManager);
                    list_days.setAdapter(weekDaysAdapter);

                    // The save button is made visible only after the list loads successfully.
                    tv_save.setVisibility(View.VISIBLE);

                    }else {
                        // On a false status the server's own message is shown, and the list and
                        // save button are left unchanged.
                        Toast.makeText(getActivity(),apiMessage, Toast.LENGTH_SHORT).show();
                    }  /*API Status end*/
                }

            }catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }/*API end*/
}
