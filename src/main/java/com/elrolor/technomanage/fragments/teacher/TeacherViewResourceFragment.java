/*
 * Fetches the teaching resources available to the signed-in user, shows them as a three-column
 * grid, and opens CommonMetroResourceFragment for the tapped resource. initView finds the grid,
 * creates the helpers and the backing list, stores this fragment as the adapter callback, and
 * starts SuperAdminViewResourceApi. That task reads the stored login before the request and
 * performs a GET off the main thread. On completion it rebuilds the shared list from the
 * TeacherResource array and attaches a fresh adapter. Taps come back through resourceDataListner,
 * which passes the project id and name as fragment arguments.
 */
package com.elrolor.technomanage.fragments.teacher;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.teacherAdapter.TeacherViewResourceAdapter;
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

public class TeacherViewResourceFragment extends Fragment implements TeacherViewResourceAdapter.ResourceData {

    View view;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    CustomAlert customAlert;
    CustomProgress customProgress;
    String message;
    RecyclerView rec_resource;
    TeacherViewResourceAdapter teacherViewResourceAdapter;
    /**
     * Holds only the most recently parsed row; each loop pass replaces it with a new instance
     * before adding it to the list.
     */
    SuperAdminManageProjectModel superAdminManageProjectModel;
    /**
     * This fragment owns the list, and it is cleared before every refill so that a repeated call
     * does not duplicate entries.
     */
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    /**
     * Set to this fragment in initView and handed to the adapter, which calls resourceDataListner
     * on a tap.
     */
    TeacherViewResourceAdapter.ResourceData resourceData;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_view_resource_project, container, false);
        initView();
        return view;
    }

    /**
     * The list and callback must exist before execute, because onPostExecute clears and fills the
     * list and passes the callback to the adapter.
     */
    public void initView() {
        rec_resource = view.findViewById(R.id.recycler_viewResource_superAdminFragment);
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        superAdminManageProjectModelList = new ArrayList<>();

        resourceData = TeacherViewResourceFragment.this;

        new SuperAdminViewResourceApi().execute();
    }

    /**
     * Puts the two values into a Bundle under the keys "project_id" and "project_name" as the new
     * fragment's arguments. The replace targets frame_teacherHomeActivity, and no back-stack entry
     * is added here.
     */
    @Override
    public void resourceDataListner(String project_id, String project_name) {
        Fragment fragment = new CommonMetroResourceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("project_id", project_id);
        bundle.putString("project_name", project_name);
        fragment.setArguments(bundle);

        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_teacherHomeActivity, fragment).commit();
    }

    public class SuperAdminViewResourceApi extends AsyncTask<Void, Void, JSONObject> {

        String school_Id, access_token, user_id;

        /**
         * Shows the progress dialog and copies the token, school id and user id from the stored
         * login into fields that the worker thread reads later.
         */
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

        /**
         * The URL is the endpoint plus "/" + school id + "/" + user id; for example, ids 7 and 21
         * give ".../7/21". On any exception, including a null response reaching toString, a
         * timeout alert is posted to the UI thread when the fragment is attached, and null is
         * returned.
         */
        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> parrmas = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_view_resource_url + "/" + school_Id + "/" + user_id, "GET", parrmas, access_token);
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
         * Hides the dialog before any branch runs. Without an ApiStatus object, the stored login
         * is set to null and a session-expired finish alert appears. A null jsonObject throws at
         * once and is swallowed by the generic catch.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);

            try {

                JSONObject apistatus = jsonObject.optJSONObject("ApiStatus");
                if (apistatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    // optString returns an empty string for a missing Status or Message. A
                    // response lacking them therefore falls to the toast branch with empty text
                    // instead of throwing.
                    String status = apistatus.optString("Status");
                    message = apistatus.optString("Message");
                    if (status.equals("true")) {
                        // A missing TeacherResource array gives null, and length() throws after
                        // the list is cleared but before any adapter is set, so the grid is left
                        // as it was.
                        JSONArray jsonArray = jsonObject.optJSONArray("TeacherResource");
                        superAdminManageProjectModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            superAdminManageProjectModel = new SuperAdminManageProjectModel();
                            superAdminManageProjectModel.setProject_id(object.optString("ID"));
                            superAdminManageProjectModel.setProject_name(object.optString("ProjectName"));
                            superAdminManageProjectModel.setProject_category_id(object.optString("ProjectCategoryID"));
                            superAdminManageProjectModel.setPhoto(object.optString("PhotoLocation"));
                            superAdminManageProjectModel.setIs_active(object.optString("IsActive"));
                            superAdminManageProjectModel.setIs_deleted(object.optString("IsDeleted"));
                            superAdminManageProjectModel.setCreated_by(object.optString("CreatedBy"));
                            superAdminManageProjectModel.setCreated_date(object.optString("CreatedDate"));
                            superAdminManageProjectModelList.add(superAdminManageProjectModel);
                        }
                        // An empty array still reaches the adapter step: the alert is shown and an
                        // empty grid is attached, replacing any earlier items.
                        if (jsonArray.length() == 0) {
                            customAlert.customDoneAlert(getActivity(), "No Resource Found");
                        }
                        teacherViewResourceAdapter = new TeacherViewResourceAdapter(getActivity(), superAdminManageProjectModelList, resourceData);
                        // Three columns per row, so for example 7 resources fill rows of 3, 3 and
                        // 1.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        rec_resource.setLayoutManager(gridLayoutManager);
                        rec_resource.setAdapter(teacherViewResourceAdapter);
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
