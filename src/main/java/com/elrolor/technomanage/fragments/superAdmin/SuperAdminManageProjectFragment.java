/*
 * Lists projects for a super admin in a RecyclerView, next to a form with a name field, category
 * and status spinners and an image label. SuperAdminViewProjectApi runs once from initView and
 * again after each delete callback. It GETs the project list with the stored access token, maps
 * each entry to a model and sets a fresh adapter. While mapping, it turns PhotoLocation into a
 * full image URL. The adapter's edit callback copies a project's name and status into the form,
 * and the cancel view clears the form through refresh().
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminManageProjectAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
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

/**
 * Registers itself as the adapter's delete and edit callbacks, and as the click listener for the
 * save and cancel views.
 */
public class SuperAdminManageProjectFragment extends Fragment implements SuperAdminManageProjectAdapter.SuperAdminDeleteProject, View.OnClickListener,SuperAdminManageProjectAdapter.SuperAdminEditProject {
    CustomProgress customProgress;
    CustomAlert customAlert;
    View view;
    /**
     * Alert text written by the task's error paths. The status branch uses a local variable of the
     * same name instead.
     */
    String message;
    LoginSession loginSession;
    LoginModel loginModel;
    JsonObjectHandler handler;
    RecyclerView recycler_list_manage_project;
    SuperAdminManageProjectAdapter projectAdapter;
    SuperAdminManageProjectModel superAdminManageProjectModel;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    FloatingActionButton fab;
    SuperAdminManageProjectAdapter.SuperAdminDeleteProject superAdminDeleteProject;
    SuperAdminManageProjectAdapter.SuperAdminEditProject superAdminEditProject;
    EditText edt_project_name;
    Spinner spn_is_active,spn_project_category;
    /**
     * tv_add_image is the image label that refresh() sets back to the select_image text.
     */
    TextView tv_save,tv_cancel,tv_add_image;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_manage_project_fragment, container, false);
        initView();

        return view;
    }

    public void initView(){
        recycler_list_manage_project = view.findViewById(R.id.list_superAdminManageProjectFragment);
        edt_project_name = view.findViewById(R.id.edt_project_name_superAdminManageProjectFragment);
        spn_project_category = view.findViewById(R.id.spn_category_superAdminManageProjectFragment);
        spn_is_active = view.findViewById(R.id.spn_staus_superAdminManageProjectFragment);
        tv_save = view.findViewById(R.id.tv_save_superAdminManageProjectFragment);
        tv_cancel = view.findViewById(R.id.tv_cancel_superAdminManageProjectFragment);
        tv_add_image = view.findViewById(R.id.tv_project_image_superAdminManageProjectFragment);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        superAdminManageProjectModelList = new ArrayList<>();
        superAdminDeleteProject=this;
        superAdminEditProject = this;

        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // The list is fetched here once per created view. After that it is fetched again only when
        // a delete callback arrives.
        new SuperAdminViewProjectApi().execute();
    }

    /**
     * Returns the form to its empty state: blank name, both spinners at position 0 and the default
     * image label. The list is left alone.
     */
    public void refresh(){
        edt_project_name.setText("");
        spn_project_category.setSelection(0);
        spn_is_active.setSelection(0);
        tv_add_image.setText(R.string.select_image);
    }


    @Override
    public void deleteProjectByIDListner() {
        // After a delete, the whole list is fetched again from the server rather than changed
        // locally.
        new SuperAdminViewProjectApi().execute();
    }

    @Override
    public void editProjectByIDListner(String project_name, String project_category_id, String status, String project_id) {
        edt_project_name.setText(project_name);
        // Maps status "true" to spinner position 1 and "false" to position 2. Any other text
        // leaves the status spinner as it was.
        if(status.equals("true")){
            spn_is_active.setSelection(1);
        }else if(status.equals("false")){
            spn_is_active.setSelection(2);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel_superAdminManageProjectFragment:
                // The cancel view clears the form without sending anything.
                refresh();
                break;
        }
    }

    /**
     * Fetches every project and rebuilds the list and its adapter. onPreExecute and onPostExecute
     * run on the UI thread, and doInBackground runs off it.
     */
    public class SuperAdminViewProjectApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession!=null){
                loginModel = new LoginModel();
                // The token is read on the UI thread and kept in the task for the background
                // request. Without a session helper it stays null.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            /* This is the viewProject Api of SuperAdmin*/
            HashMap<String, String> param = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // If the request throws or returns null, the log call throws as well and
                // jsonObject stays null.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_projects_url, "GET", param, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();

                // getActivity() is null once the fragment is detached, and then the timeout alert
                // is skipped.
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

            try {
                // A null jsonObject from a failed request throws here and ends in the catch below,
                // so the list stays as it was.
                JSONObject apistatusObject = jsonObject.optJSONObject("ApiStatus");
                // A response with no ApiStatus object counts as an expired session: the stored
                // session is cleared and customFinishAlert receives the message.
                if(apistatusObject == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else {
                    String status = apistatusObject.optString("Status");
                    String message = apistatusObject.optString("Message");
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("ProjectList");
                        superAdminManageProjectModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            // The project id comes from the "ID" key.
                            superAdminManageProjectModel.setProject_id(object.optString("ID"));
                            superAdminManageProjectModel.setProject_name(object.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(object.optString("ProjectCategoryID"));
                            String photo = object.optString("PhotoLocation");
                            // A PhotoLocation shorter than two characters, including the empty
                            // string optString gives for a missing key, yields a null photo.
                            // Otherwise the first two characters are dropped and the rest is
                            // appended to img_domain, e.g. "~/img/a.png" becomes img_domain +
                            // "/img/a.png".
                            String photo_url = photo.length() >= 2 ? AppConstant.img_domain+photo.substring(2,photo.length()) : null;
                            superAdminManageProjectModel.setPhoto(photo_url);
                            superAdminManageProjectModel.setIs_active(object.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(object.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(object.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(object.optString("CreatedDate"));

                            superAdminManageProjectModelList.add(superAdminManageProjectModel);
                        }

                        // Each successful load installs a new adapter and layout manager, with
                        // this fragment passed as both callbacks.
                        projectAdapter = new SuperAdminManageProjectAdapter(getActivity(),superAdminManageProjectModelList,superAdminDeleteProject,superAdminEditProject);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
                        recycler_list_manage_project.setLayoutManager(linearLayoutManager);
                        recycler_list_manage_project.setAdapter(projectAdapter);
                    } else {
                        // A false status is reported through customDoneAlert with the server's
                        // message, not through a toast.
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
