/*
 * Fetches the school's resource projects for the logged-in user and shows them in a three-column
 * grid; tapping one opens CommonMetroResourceFragment for that project. initView creates the
 * helpers and an empty list, then starts the AsyncTask at once, so the request repeats whenever
 * the view is recreated. The task reads the token, school ID and user ID from LoginSession on the
 * UI thread. It sends a GET with the IDs as path segments and rebuilds the list and adapter from
 * the SchoolResource array. The fragment passes itself to the adapter as the ResourceData
 * callback, so taps come back to resourceDataListner.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminViewResourceAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.fragments.CommonMetroResourceFragment;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAdminViewResourceFragment extends Fragment implements SchoolAdminViewResourceAdapter.ResourceData {

    View view;
     RecyclerView rec_resource;
String message;


    JsonObjectHandler handler;
    CustomAlert customAlert;
     CustomProgress customProgress;
    LoginSession loginSession;
    LoginModel loginModel;

    /**
     * Refilled on every successful response; it is cleared first so reloading does not duplicate
     * entries.
     */
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
     SchoolAdminViewResourceAdapter schoolAdminViewResourceAdapter;
      SuperAdminManageProjectModel superAdminManageProjectModel;
    /**
     * Set to this fragment in initView and handed to each new adapter as its tap callback.
     */
    SchoolAdminViewResourceAdapter.ResourceData resourceData;

    public SchoolAdminViewResourceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_view_resource_project, container, false);
        initView();
        return view;


    }
    public void initView(){
        rec_resource =  view.findViewById(R.id.recycler_viewResource_superAdminFragment);
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        superAdminManageProjectModelList = new ArrayList<>();
        resourceData = this;
        // The task starts before onCreateView returns; the grid stays empty until its
        // onPostExecute sets the adapter.
        new SuperAdminViewResourceApi().execute();


    }

    @Override
    public void resourceDataListner(String project_id, String projectName) {
        Bundle bundle = new Bundle();
        CommonMetroResourceFragment commonMetroResourceFragment = new CommonMetroResourceFragment();
        bundle.putString("project_id", project_id);
        bundle.putString("project_name",projectName);
        commonMetroResourceFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_schoolAdminHomeActivity, commonMetroResourceFragment).commit();

    }

    public class SuperAdminViewResourceApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Filled from the stored login session in onPreExecute, before doInBackground reads them.
         */
        String access_token;
        String school_Id;
        String user_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {

                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_Id = loginModel.school_id;
                user_id = loginModel.user_id;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Left empty because this GET carries its parameters in the path.
            HashMap hashMap = new HashMap();
            JSONObject jsonObject = null;
            try {
                // School ID 12 and user ID 5 give the resource URL followed by "/12/5".
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_view_resource_url + "/" + school_Id + "/" + user_id, "GET", hashMap, access_token);

                Log.d("dashboard response.....", jsonObject.toString());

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

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            customProgress.progressDialog(getActivity(), false);
            try {
                // If the request failed, jsonObject is null and this throws. The generic catch
                // below absorbs it, leaving the grid as it was.
                JSONObject apiStatusObj = jsonObject.optJSONObject("ApiStatus");
                // A missing ApiStatus is taken as an expired session: the saved login is cleared
                // and a finishing alert is shown.
                if (apiStatusObj == null) {

                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);


                } else {
                    String Status = apiStatusObj.optString("Status");
                    String Message = apiStatusObj.optString("Message");
                    // Any Status other than the string "true" leaves the grid untouched without a
                    // message.
                    if (Status.equals("true")) {

                        // optJSONArray returns null when the key is absent; the loop then throws
                        // and the exception is caught below.
                        JSONArray resourceArray = jsonObject.optJSONArray("SchoolResource");
                        superAdminManageProjectModelList.clear();
                        // Each server object is mapped onto the project model, with "ID" becoming
                        // the project id that later reaches resourceDataListner.
                        for (int i = 0; i < resourceArray.length(); i++) {
                            JSONObject resourceObject = resourceArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            superAdminManageProjectModel.setProject_id(resourceObject.optString("ID"));
                            superAdminManageProjectModel.setProject_name(resourceObject.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(resourceObject.optString("ProjectCategoryID"));
                            superAdminManageProjectModel.setPhoto(resourceObject.optString("PhotoLocation"));
                            superAdminManageProjectModel.setIs_active(resourceObject.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(resourceObject.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(resourceObject.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(resourceObject.optString("CreatedDate"));
                            superAdminManageProjectModelList.add(superAdminManageProjectModel);

                        }
                        // An empty array shows an alert, but the adapter is still set below, so
                        // the grid is shown empty.
                        if(resourceArray.length()==0){
                            customAlert.customDoneAlert(getActivity(),"No Resource Found");
                        }

                        // A new adapter and layout manager are installed on every successful
                        // response rather than refreshing the old adapter.
                        schoolAdminViewResourceAdapter = new SchoolAdminViewResourceAdapter(getActivity(), superAdminManageProjectModelList , resourceData);
                        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
                        rec_resource.setLayoutManager(mLayoutManager);
                        rec_resource.setAdapter(schoolAdminViewResourceAdapter);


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
