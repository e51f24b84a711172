/*
 * Loads the student's resource projects from the server and shows them in a three-column grid.
 * initView creates the helpers and starts SuperAdminViewResourceApi at once. The task shows a
 * progress dialog and reads the stored login on the main thread, fetches in the background, then
 * rebuilds superAdminManageProjectModelList and sets a new adapter. The fragment passes itself to
 * the adapter as its ResourceData, and when resourceDataListner is called it replaces the
 * activity's frame with CommonMetroResourceFragment for the chosen project.
 */
package com.elrolor.technomanage.fragments.student;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.studentAdapter.StudentViewResourceAdapter;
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

public class StudentViewResourceFragment extends Fragment implements StudentViewResourceAdapter.ResourceData
{
    View view;
    JsonObjectHandler handler;
    RecyclerView rec_resource;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    StudentViewResourceAdapter studentViewResourceAdapter;
    CustomAlert customAlert;
    String message;
    CustomProgress customProgress;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * Always this fragment, set in initView and passed to every adapter that the task creates.
     */
    StudentViewResourceAdapter.ResourceData resourceData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_super_admin_view_resource_project, container, false);
        initView();
        return view;
    }
    public void initView()
    {
        rec_resource=view.findViewById(R.id.recycler_viewResource_superAdminFragment);
        handler=new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress= new CustomProgress();
        loginSession=new LoginSession();
        loginModel=new LoginModel();
        superAdminManageProjectModelList=new ArrayList<>();
        resourceData=this;
        // execute runs onPreExecute right away on the main thread, so loginSession and
        // customProgress must already be assigned above this call.
        new SuperAdminViewResourceApi().execute();

    }

    @Override
    public void resourceDataListner(String projectid,String projectName) {

        CommonMetroResourceFragment commonMetroResourceFragment=new CommonMetroResourceFragment();
        Bundle bundle=new Bundle();
        bundle.putString("project_id",projectid);
        bundle.putString("project_name",projectName);
        commonMetroResourceFragment.setArguments(bundle);
        // The replace is not added to the back stack, so pressing back does not return to this
        // grid.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_studentHomeActivity,commonMetroResourceFragment).commit();
    }


    public class SuperAdminViewResourceApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * These values are filled from the stored login in onPreExecute and read by
         * doInBackground.
         */
        String user_id, school_Id, access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request and hidden at the start of onPostExecute, so
            // it closes on every path.
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                school_Id=loginModel.school_id;
                user_id = loginModel.user_id;
            }

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            JSONObject jsonObject = null;
            try {
                HashMap<String, String> postData = new HashMap<String, String>();
                // The school id and user id become two path segments. For example, school "3" and
                // user "42" request the resource URL + "/3/42".
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_view_resource_url + "/" + school_Id+ "/" +user_id, "GET", postData, access_token);
                // A null response throws here and triggers the timeout alert, and the task returns
                // null. onPostExecute then throws on the null object, and the generic catch
                // swallows that, so only one alert appears.
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {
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
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatusObject = jsonObject.optJSONObject("ApiStatus");
                // A missing ApiStatus is treated as an expired session: the stored login is
                // cleared and a finishing alert is shown.
                if (apiStatusObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);

                } else {
                    String status = apiStatusObject.optString("Status");
                    // This local copies the server message and hides the field of the same name.
                    // It is shown in an alert when the status is not true.
                    String message = apiStatusObject.optString("Message");

                    // Only the exact string "true" counts as success. Any other status shows the
                    // server's Message in an alert instead.
                    if (status.equals("true")) {

                        // If "StudentResource" is absent, jsonArray is null and length() throws.
                        // The generic catch swallows that without any alert.
                        JSONArray jsonArray=jsonObject.optJSONArray("StudentResource");
                        // Clearing first keeps a repeated load from appending duplicate projects.
                        superAdminManageProjectModelList.clear();
                        for(int i=0; i<jsonArray.length();i++)
                        {
                            // getJSONObject throws JSONException for an element that is not an
                            // object. The grid is then not rebuilt and no alert is shown.
                            JSONObject project_list_object = jsonArray.getJSONObject(i);
                            String project_id = project_list_object.optString("ID");
                            String project_name = project_list_object.optString("ProjectName");
                            String project_category_id = project_list_object.optString("ProjectCategoryID");
                            String photo = project_list_object.optString("PhotoLocation");
                            String is_active = project_list_object.optString("IsActive");
                            String is_deleted = project_list_object.optString("IsDeleted");
                            String created_by = project_list_object.optString("CreatedBy");
                            String created_date = project_list_object.optString("CreatedDate");

                            superAdminManageProjectModel=new SuperAdminManageProjectModel();
                            superAdminManageProjectModel.setProject_id(project_id);
                            superAdminManageProjectModel.setProject_name(project_name);
                            superAdminManageProjectModel.setProject_category_id(project_category_id);
                            superAdminManageProjectModel.setPhoto(photo);
                            superAdminManageProjectModel.setIs_active(is_active);
                            superAdminManageProjectModel.setIs_deleted(is_deleted);
                            superAdminManageProjectModel.setCreated_by(created_by);
                            superAdminManageProjectModel.setCreated_date(created_date);
                            superAdminManageProjectModelList.add(superAdminManageProjectModel);

                        }
                        // The toast only reports an empty result. The adapter is still set, so the
                        // grid shows no items.
                        if(jsonArray.length()==0)
                        {
                            Toast.makeText(getActivity(), "No Resource found", Toast.LENGTH_SHORT).show();
                        }
                        studentViewResourceAdapter = new StudentViewResourceAdapter(getActivity(),superAdminManageProjectModelList,resourceData);
                        // Items are laid out three per row.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        rec_resource.setLayoutManager(gridLayoutManager);
                        rec_resource.setAdapter(studentViewResourceAdapter);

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
}
