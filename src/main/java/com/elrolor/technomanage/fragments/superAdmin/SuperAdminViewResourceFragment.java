/*
 * Shows the project list as a three-column grid and opens a project's resource screen when an item
 * reports a selection. initView at once starts SuperAdminViewResourceApi, which reads the access
 * token from the stored login session, GETs the super admin project list, refills
 * superAdminManageProjectModelList from "ProjectList" and installs a new adapter. The fragment
 * passes itself to the adapter as its ResourceData callback, so resourceDataListner is the route
 * from a grid item to CommonMetroResourceFragment. A response without ApiStatus is treated as an
 * expired session and clears the stored login.
 */
package com.elrolor.technomanage.fragments.superAdmin;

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

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminViewResourceAdapter;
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

public class SuperAdminViewResourceFragment extends Fragment implements SuperAdminViewResourceAdapter.ResourceData {

    View view;
    RecyclerView rec_resource;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    CustomProgress customProgress;
    LoginSession loginSession;
    String message;
    LoginModel loginModel;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    /**
     * One list reused across loads: cleared and refilled on each successful response rather than
     * replaced, and handed to every adapter built.
     */
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    SuperAdminViewResourceAdapter superAdminViewResourceAdapter;
    /**
     * Holds this fragment as the callback given to the adapter; set in initView before the load
     * starts.
     */
    SuperAdminViewResourceAdapter.ResourceData resourceData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_super_admin_view_resource_project, container, false);
        initView();
        return view;
    }

    public void initView() {
        rec_resource = view.findViewById(R.id.recycler_viewResource_superAdminFragment);

        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        superAdminManageProjectModelList = new ArrayList<>();
        resourceData = this;
        // Runs directly rather than posted, since everything the task reads is assigned above it.
        new SuperAdminViewResourceApi().execute();
    }

    public class SuperAdminViewResourceApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject json = null;
            HashMap<String, String> values = new HashMap<>();
            try {
                json = handler.makeHttpRequest(
                        AppConstant.super_admin_project_list_url,
                        "GET", values, access_token);
                // A null response throws when logged, so it gets the same timeout alert as a
                // network failure.
                Log.d("dashboard response.....", json.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            // Dismissed before parsing, so the dialog closes on every outcome. That includes a
            // null response, which throws on the next line and is only printed.
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = json.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String result = apiStatus.optString("Status");
                    message = apiStatus.optString("Message");

                    // Only the text "true" rebuilds the grid; any other status keeps what is
                    // already shown and shows the server's message.
                    if (result.equals("true")) {

                        JSONArray jsonArray = json.optJSONArray("ProjectList");
                        superAdminManageProjectModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws JSONException on an element that is not an
                            // object. That stops the loop with the list already cleared and partly
                            // refilled, and no new adapter is set.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            // Every field is read with optString, so a missing key gives an empty
                            // string instead of an error.
                            superAdminManageProjectModel.setProject_id(jsonObject.optString("ID"));
                            superAdminManageProjectModel.setProject_name(jsonObject.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(jsonObject.optString("ProjectCategoryID"));
                            superAdminManageProjectModel.setPhoto(jsonObject.optString("PhotoLocation"));
                            superAdminManageProjectModel.setIs_active(jsonObject.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(jsonObject.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(jsonObject.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(jsonObject.optString("CreatedDate"));

                            superAdminManageProjectModelList.add(superAdminManageProjectModel);
                        }

                        // An empty list still gets an adapter below, so the grid is emptied as
                        // well as the alert being shown.
                        if (jsonArray.length() == 0) {
                            customAlert.customDoneAlert(getActivity(), "No Resource Found");
                        }
                        superAdminViewResourceAdapter = new SuperAdminViewResourceAdapter(getActivity(), superAdminManageProjectModelList, resourceData);
                        // Three items per row.
                        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                        rec_resource.setLayoutManager(layoutManager);
                        rec_resource.setAdapter(superAdminViewResourceAdapter);


                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resourceDataListner(String projectId, String projectName) {
        CommonMetroResourceFragment commonMetroResourceFragment = new CommonMetroResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("project_id", projectId);
        bundle.putString("project_name", projectName);
        commonMetroResourceFragment.setArguments(bundle);
        // Replaces what is in the home activity's frame without adding to the back stack;
        // getActivity is dereferenced directly, so the fragment must still be attached.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_superAdminHomeActivity, commonMetroResourceFragment).commit();
    }
}
