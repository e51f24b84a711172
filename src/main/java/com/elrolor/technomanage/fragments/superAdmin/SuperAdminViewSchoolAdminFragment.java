/*
 * Fetches and lists school admins for the super admin. Each time the fragment resumes, or after
 * the adapter reports a deletion, an AsyncTask sends a GET with the saved access token, turns
 * every JSON entry into a SuperAdminViewSchoolAdminListModel and installs a fresh adapter on the
 * RecyclerView. The search box lowercases its text and passes it to the adapter's filter, but only
 * once an adapter exists. Choosing edit stores the admin in the static editSchoolAdmin and swaps
 * in SuperAdminAddSchoolAdminFragment. initView must run before any fetch, since the task uses the
 * handler, list, session and views it creates.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminViewSchoolAdminListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolAdminListModel;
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
 * Implements both adapter callback interfaces so the adapter can report deletes and edit requests
 * back to this fragment.
 */
public class SuperAdminViewSchoolAdminFragment extends Fragment implements SuperAdminViewSchoolAdminListAdapter.SuperAdminDeleteSchoolAdmin, SuperAdminViewSchoolAdminListAdapter.SuperAdminEditSchoolAdmin {

    View view;
    EditText search;
    private RecyclerView recyclerView;

    private SuperAdminViewSchoolAdminListAdapter aAdapter;

    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    /**
     * One list instance reused by every fetch: it is cleared and refilled, then handed to each new
     * adapter.
     */
    List<SuperAdminViewSchoolAdminListModel> superAdminViewSchoolAdminListModelList;
    /**
     * Scratch model rebuilt for each JSON entry in the parse loop; after the loop it still points
     * at the last entry added.
     */
    SuperAdminViewSchoolAdminListModel superAdminViewSchoolAdminListModel;
    // Admin selected for editing, read by SuperAdminAddSchoolAdminFragment
    public static SuperAdminViewSchoolAdminListModel editSchoolAdmin;
    /**
     * Both callback fields are set to this fragment in initView and passed into the adapter's
     * constructor.
     */
    SuperAdminViewSchoolAdminListAdapter.SuperAdminDeleteSchoolAdmin superAdminDeleteSchoolAdmin;
    SuperAdminViewSchoolAdminListAdapter.SuperAdminEditSchoolAdmin superAdminEditSchoolAdmin;

    LoginSession loginSession;
    /**
     * Shared alert text, written by the background error runnable and by onPostExecute.
     */
    String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_super_admin_view_school_admin, container, false);

        initView();
        return view;
    }

    /**
     * Looks up views and creates the helpers the fetch task depends on, so it has to finish before
     * onResume starts a fetch.
     */
    public void initView() {
        search = (EditText) view.findViewById(R.id.et_search_view_fragment_super_admin_view_school_admin);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_view_school_fragment_super_admin_view_school_admin);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        superAdminViewSchoolAdminListModelList = new ArrayList<>();
        loginSession = new LoginSession();
        superAdminDeleteSchoolAdmin = this;
        superAdminEditSchoolAdmin = this;

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String text = search
                        .getText().toString()
                        .toLowerCase(Locale.getDefault());
                // Typing before the first response arrives does nothing, because no adapter exists
                // yet.
                if (aAdapter != null) {
                    aAdapter.filter(text);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Refetches on every resume, so the list reflects changes made while the fragment was
        // hidden.
        new SuperAdminViewSchoolAdminApi().execute();
    }

    @Override
    public void deleteSchoolAdminByIDListner() {
        // After a delete the whole list is reloaded from the server instead of removing the row
        // locally.
        new SuperAdminViewSchoolAdminApi().execute();
    }

    @Override
    public void editSchoolAdminListner(SuperAdminViewSchoolAdminListModel schoolAdmin) {
        // The static field is set before the transaction so the add fragment can read the selected
        // admin when it starts.
        editSchoolAdmin = schoolAdmin;
        Fragment addSchoolAdminFragment = new SuperAdminAddSchoolAdminFragment();

        Bundle bundle=new Bundle();
        // The only argument is the boolean true under "key"; the admin's data travels through
        // editSchoolAdmin, not the bundle.
        bundle.putBoolean("key", true);
        addSchoolAdminFragment.setArguments(bundle);
        // No addToBackStack call, so this replace cannot be undone through the fragment back
        // stack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_superAdminHomeActivity, addSchoolAdminFragment).commit();
    }

    /**
     * Runs one GET for the admin list: progress and token on the UI thread, the request in the
     * background, parsing and display back on the UI thread.
     */
    public class SuperAdminViewSchoolAdminApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;
        LoginModel loginModel;

        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            // loginSession is always set by initView, so the token is read on every run; if the
            // session were null the request would go out with a null token.
            if (loginSession != null) {
                loginModel = new LoginModel();

                // The LoginModel created just above is replaced by the one loaded from the
                // "login_session" preferences.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");

                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Left empty because the GET carries no query parameters.
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;

            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_view_school_admin_url, "GET", params, access_token);

                // A null response throws here, so it lands in the catch and shows the timeout
                // alert just like a failed request.
                Log.d("dashboard response.....", "fields: " + jsonObject.length());
            } catch (Exception e) {
                e.printStackTrace();
                // getActivity is null once the fragment is detached; the alert has to be posted to
                // the UI thread because this runs in the background.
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
            // The progress dialog is dismissed before parsing, so it closes even when parsing
            // fails.
            customProgress.progressDialog(getActivity(), false);
            try {
                // A null jsonObject from a failed request throws here and the generic catch below
                // swallows it, leaving only the timeout alert on screen.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");

                // A response without ApiStatus is treated as an expired session: the saved login
                // is cleared and a finishing alert is shown.
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apiStatus.getString("Status");
                    message = apiStatus.getString("Message");

                    // Status is compared as the string "true", not as a JSON boolean.
                    if (status.equals("true")) {
                        // If the array is missing, optJSONArray returns null and the loop's length
                        // call throws, ending in the generic catch with the old adapter left in
                        // place.
                        JSONArray jsonArray = jsonObject.optJSONArray("SchoolAdminDetails");
                        // Cleared so that a reload replaces the old entries instead of appending
                        // duplicates.
                        superAdminViewSchoolAdminListModelList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);

                            superAdminViewSchoolAdminListModel = new SuperAdminViewSchoolAdminListModel();

                            superAdminViewSchoolAdminListModel.setSchool_name(json.optString("SchoolName"));
                            superAdminViewSchoolAdminListModel.setF_name(json.optString("FirstName"));
                            superAdminViewSchoolAdminListModel.setM_name(json.optString("MiddleName"));
                            superAdminViewSchoolAdminListModel.setL_name(json.optString("LastName"));
                            superAdminViewSchoolAdminListModel.setGender(json.optString("Gender"));
                            superAdminViewSchoolAdminListModel.setMob_no(json.optString("MobileNumber"));
                            superAdminViewSchoolAdminListModel.setCity(json.optString("City"));
                            superAdminViewSchoolAdminListModel.setEmail(json.optString("Email"));
                            superAdminViewSchoolAdminListModel.setLogin_name(json.optString("LoginName"));
                            superAdminViewSchoolAdminListModel.setPassword(json.optString("Password"));

                            // The first two characters of the photo path are dropped and the rest
                            // is appended to img_domain; an empty value is first replaced by the
                            // text "null", so substring(2) turns it into "ll".
                            String ppath = json.optString("Photo");
                            if(ppath.equals(""))
                            {
                                ppath = "null";
                            }
                            ppath = ppath.substring(2, ppath.length());
                            String path = AppConstant.img_domain + ppath;

                            superAdminViewSchoolAdminListModel.setProfile_pic(path);
                            superAdminViewSchoolAdminListModel.setStatus(json.optString("IsActive"));

                            superAdminViewSchoolAdminListModel.setUser_id(json.optString("UserID"));
                            superAdminViewSchoolAdminListModel.setCountry_id(json.optString("countryid"));
                            superAdminViewSchoolAdminListModel.setReligion(json.optString("Religion"));
                            superAdminViewSchoolAdminListModel.setState_id(json.optString("stateid"));
                            // Keys are spelled "StreedAddress1" and "StreedAddress2" to match the
                            // response; optString gives an empty string for any missing key.
                            superAdminViewSchoolAdminListModel.setStreet_address1(json.optString("StreedAddress1"));
                            superAdminViewSchoolAdminListModel.setStreet_address2(json.optString("StreedAddress2"));
                            superAdminViewSchoolAdminListModel.setDistrict(json.optString("District"));
                            superAdminViewSchoolAdminListModel.setCountry(json.optString("Country"));
                            superAdminViewSchoolAdminListModel.setState(json.optString("State"));
                            superAdminViewSchoolAdminListModel.setSsn(json.optString("SSN"));
                            superAdminViewSchoolAdminListModel.setPhone(json.optString("Phone"));
                            superAdminViewSchoolAdminListModel.setEmerg_cont_no(json.optString("EmergencyContactNumber"));
                            superAdminViewSchoolAdminListModel.setPassport_no(json.optString("PassportNumber"));
                            superAdminViewSchoolAdminListModel.setNationality(json.optString("Nationality"));
                            superAdminViewSchoolAdminListModel.setBlood_grp(json.optString("BloodGroup"));
                            superAdminViewSchoolAdminListModel.setDob(json.optString("DOB"));
                            superAdminViewSchoolAdminListModel.setBirth_place(json.optString("BirthPlace"));
                            superAdminViewSchoolAdminListModel.setLanguage(json.optString("Language"));
                            superAdminViewSchoolAdminListModel.setSchool_id(json.optString("SchoolID"));
                            superAdminViewSchoolAdminListModel.setDoj(json.optString("DOJ"));
                            superAdminViewSchoolAdminListModel.setDoa(json.optString("DOA"));
                            superAdminViewSchoolAdminListModel.setAdmission_no(json.optString("AdmissionNumber"));
                            superAdminViewSchoolAdminListModel.setCurriculum_year(json.optString("CurriculumYear"));
                            superAdminViewSchoolAdminListModel.setRegistration_no(json.optString("RegistrationNumber"));
                            superAdminViewSchoolAdminListModel.setFee_paid(json.optString("FeesPaid"));

                            superAdminViewSchoolAdminListModelList.add(superAdminViewSchoolAdminListModel);
                        }

                        // A new adapter is built on every successful load and given the shared
                        // list and both callbacks.
                        aAdapter = new SuperAdminViewSchoolAdminListAdapter(superAdminViewSchoolAdminListModelList, getActivity(),
                                superAdminDeleteSchoolAdmin, superAdminEditSchoolAdmin);

                        // The layout manager is also reset on every load, as a vertical,
                        // non-reversed list.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setAdapter(aAdapter);
                    } else {
                        // Any Status other than "true" shows the server's Message in a dismissable
                        // alert.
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
