/*
 * Shows a super admin the list of schools fetched from the server and lets them filter, edit or
 * delete entries. onCreateView inflates the layout and initView builds the helpers. Every
 * onResume, and every delete callback from the list adapter, runs SuperAdminViewSchoolApi again.
 * That task sends an authenticated GET request, turns the SchoolList array into models and
 * rebuilds the adapter. The text box and spinner filters are attached only after a successful
 * load. Editing hands the chosen model over through the static editSchool field, then swaps in
 * SuperAdminAddSchoolFragment.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminViewSchoolListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own delete and edit listener, so the adapter calls back into this fragment for both
 * actions.
 */
public class SuperAdminViewSchoolFragment extends Fragment implements SuperAdminViewSchoolListAdapter.SuperAdminDeleteSchool, SuperAdminViewSchoolListAdapter.SuperAdminEditSchool {

    View view;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    String message;
    CustomAlert customAlert;
    /**
     * Reused across loads: it is cleared before each successful response is parsed, so refreshes
     * replace the rows rather than append to them.
     */
    List<SuperAdminViewSchoolListModel> superAdminViewSchoolListModelList;
    SuperAdminViewSchoolListModel superAdminViewSchoolListModel;
    EditText search;
    Spinner alphabetcal_search;
    private SuperAdminViewSchoolListAdapter aAdapter;
    Intent intent;
    private RecyclerView recyclerView;
    SuperAdminViewSchoolListAdapter.SuperAdminDeleteSchool superAdminDeleteSchool;
    SuperAdminViewSchoolListAdapter.SuperAdminEditSchool superAdminEditSchool;
    /**
     * Static so the model picked for editing stays reachable after this fragment has been replaced
     * by the add/edit screen.
     */
    public static SuperAdminViewSchoolListModel editSchool;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view must be kept in the field before initView runs, because initView looks up its
        // children through it.
        view = inflater.inflate(R.layout.fragment_super_admin_view_school, container, false);
        initView();
        return view;
    }

    /**
     * Creates the progress, alert, HTTP and session helpers and the empty list. onCreateView calls
     * this before onResume starts the request, and the request depends on these objects.
     */
    public void initView() {
        search = view.findViewById(R.id.et_search_view_fragment_super_admin_view_school);
        alphabetcal_search = view.findViewById(R.id.spin_view_school_superAdmin);
        recyclerView = view.findViewById(R.id.list_view_school_fragment_super_admin_view_school);
        // The adapter receives these two references as its callbacks; both point back to this
        // fragment.
        superAdminDeleteSchool=this;
        superAdminEditSchool=this;


        customProgress = new CustomProgress();
        customAlert = new CustomAlert();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        superAdminViewSchoolListModelList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the edit screen or another activity shows
        // the current server list. An AsyncTask instance can only be executed once, so a new one
        // is created each time.
        SuperAdminViewSchoolApi superAdminViewSchoolApi = new SuperAdminViewSchoolApi();
        superAdminViewSchoolApi.execute();
    }

    /**
     * Called by the adapter after a school has been deleted; it reloads the whole list from the
     * server rather than removing the row locally.
     */
    @Override
    public void deleteSchoolByIDListner() {
        SuperAdminViewSchoolApi superAdminViewSchoolApi = new SuperAdminViewSchoolApi();
        superAdminViewSchoolApi.execute();
    }

    @Override
    public void editSchoolListner(SuperAdminViewSchoolListModel superAdminViewSchoolListModel) {
        // The model is stored before the transaction so it is already in place when the new
        // fragment reads it.
        editSchool=superAdminViewSchoolListModel;
        SuperAdminAddSchoolFragment superAdminAddSchoolFragment=new SuperAdminAddSchoolFragment();
        Bundle b=new Bundle();
        // The boolean "key" argument marks this launch of the add fragment as an edit of an
        // existing school.
        b.putBoolean("key",true);
        superAdminAddSchoolFragment.setArguments(b);
        // Replaces the container of the super admin home activity; no back-stack entry is added.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_superAdminHomeActivity,superAdminAddSchoolFragment).commit();
    }

    /**
     * Only delegates to the superclass; no request codes are handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the school list. The progress dialog and token lookup run on the UI thread, the HTTP
     * call runs in the background, and parsing plus UI binding run back on the UI thread.
     */
    public class SuperAdminViewSchoolApi extends AsyncTask<Void, Void, JSONObject> {

        LoginModel loginModel;
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden first thing in onPostExecute, so it is dismissed whether or
            // not the request succeeded.
            customProgress.progressDialog(getActivity(), true);
            //login session
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                // If loginSession were null, access_token would stay null and be sent as-is; the
                // second assignment replaces the LoginModel created just above.
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> httpParams = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // No query parameters are sent; the access token alone identifies the caller.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_view_school_url, "GET", httpParams, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                //connection timeout
                final FragmentActivity activity = getActivity();
                // The fragment may already be detached when the request fails, so the alert is
                // shown only if an activity is still available, and it is posted to the UI thread
                // because this code runs on a worker thread.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            // After a failure this is still null; in onPostExecute, calling optJSONObject on it
            // throws, the catch-all below absorbs the exception, and nothing further is shown.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject jsonObjectApiStatus = null;
                String status = "";
                jsonObjectApiStatus = result.optJSONObject("ApiStatus");
                // A response without ApiStatus is treated as an expired session: the stored login
                // is cleared and a finishing alert is shown.
                if (jsonObjectApiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    status = jsonObjectApiStatus.optString("Status");
                    message = jsonObjectApiStatus.optString("Message");
                    //status true
                    if (status.equals("true")) {
                        JSONArray jsonArray=result.getJSONArray("SchoolList");
                        superAdminViewSchoolListModelList.clear();
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            superAdminViewSchoolListModel = new SuperAdminViewSchoolListModel();
                            superAdminViewSchoolListModel.setSchool_id(jsonObject.optString("SchoolID"));
                            superAdminViewSchoolListModel.setSchool_name(jsonObject.optString("SchoolName"));
                            superAdminViewSchoolListModel.setSchool_code(jsonObject.optString("SchoolCode"));
                            superAdminViewSchoolListModel.setCity(jsonObject.optString("City"));
                            superAdminViewSchoolListModel.setCountry(jsonObject.optString("Country"));
                            //school logo
                            String schoolLogo=jsonObject.optString("SchoolLogo");
                            // An empty logo becomes the four-character string "null", so the
                            // substring below has at least two characters to skip.
                            if(schoolLogo.equals("")){
                                schoolLogo="null";
                            }
                            int length=schoolLogo.length();
                            // Drops the first two characters of the logo path before appending it
                            // to the image domain. For example, a 10-character value keeps
                            // characters 2 through 9.
                            String schoolLogo_url=schoolLogo.substring(2,length);
                            String msUrl = AppConstant.img_domain + schoolLogo_url;
                            superAdminViewSchoolListModel.setSchool_logo(msUrl);
                            superAdminViewSchoolListModel.setWebsite_url(jsonObject.optString("WebsiteURL"));
                            // The JSON keys here and on the street-address lines are read exactly
                            // as spelled; changing their spelling would make optString return
                            // empty strings.
                            superAdminViewSchoolListModel.setSchool_email(jsonObject.optString("SchoollEmail"));
                            superAdminViewSchoolListModel.setTelephone(jsonObject.optString("Telephone"));
                            superAdminViewSchoolListModel.setIs_active(jsonObject.optString("IsActive"));

                            superAdminViewSchoolListModel.setBranch_name(jsonObject.optString("BranchName"));
                            superAdminViewSchoolListModel.setStreet1(jsonObject.optString("StreedAdress1"));
                            superAdminViewSchoolListModel.setStreet2(jsonObject.optString("StreedAddress2"));
                            superAdminViewSchoolListModel.setState(jsonObject.optString("State"));
                            superAdminViewSchoolListModel.setSchool_head(jsonObject.optString("SchoolHead"));
                            superAdminViewSchoolListModel.setSchool_gov_reg_no(jsonObject.optString("SchoolGOVTRegNumber"));
                            superAdminViewSchoolListModel.setIs_deleted(jsonObject.optString("IsDeleted"));
                            superAdminViewSchoolListModel.setDistrict(jsonObject.optString("District"));
                            superAdminViewSchoolListModel.setCountry_id(jsonObject.optString("countryid"));
                            superAdminViewSchoolListModel.setState_id(jsonObject.optString("stateid"));
                            superAdminViewSchoolListModel.setUniversity_id(jsonObject.optString("UniversityID"));
                            superAdminViewSchoolListModel.setInstitute_id(jsonObject.optString("InstitutionID"));
                            superAdminViewSchoolListModel.setOrganisation_id(jsonObject.optString("OrganisationID"));
                            superAdminViewSchoolListModelList.add(superAdminViewSchoolListModel);
                        }
                        // A new adapter is built on each successful load, wrapping the same list
                        // object that was just refilled.
                        aAdapter = new SuperAdminViewSchoolListAdapter(superAdminViewSchoolListModelList, getActivity(),superAdminDeleteSchool,superAdminEditSchool);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setAdapter(aAdapter);
                        // Typed text is lower-cased with the device locale before it goes to the
                        // adapter's filter, so the adapter's matching rules decide case handling.
                        search.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            }
                            @Override
                            public void afterTextChanged(Editable editable) {
                                String searchText = search.getText().toString().toLowerCase(Locale.getDefault());
                                aAdapter.filter(searchText);
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }
                        });

                        //Spinner...
                        alphabetcal_search.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                                // The first spinner entry clears the filter by passing an empty
                                // string; every other entry filters by its displayed text as-is,
                                // without lower-casing.
                                if(position != 0){
                                    String searchText = alphabetcal_search.getSelectedItem().toString();
                                    aAdapter.filter(searchText);
                                }else if(position == 0){
                                    String searchText = "";
                                    aAdapter.filter(searchText);
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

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
