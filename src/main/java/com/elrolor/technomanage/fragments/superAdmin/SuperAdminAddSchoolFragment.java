/*
 * A form for a super admin to add a new school or edit an existing one. On creation it binds the
 * views. In edit mode it pre-fills the text fields from SuperAdminViewSchoolFragment.editSchool
 * and then loads the country list; choosing a country loads that country's states. Spinner
 * callbacks and image picking fill the shared fields country_id, state_id, status and base64Url,
 * and the save button's label ("Save" or "Update") decides which mode the form is in. Save checks
 * the mandatory fields, sends everything through SuperAdminAddSchool on a background thread, and
 * shows the outcome. Each network call shows the progress dialog first and hides it again in its
 * result handler.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CountryListModel;
import com.elrolor.technomanage.model.superAdmin.StateListModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;
import com.elrolor.technomanage.okHttp.SuperAdminAddSchool;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.EmailFormatChecker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener and the item-selected listener for its own views: all three buttons
 * go through onClick and all three spinners go through onItemSelected, each dispatching on the
 * view id.
 */
public class SuperAdminAddSchoolFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    View view;

    /**
     * Ids of the chosen country and state as strings; they become "N/A" when a spinner's
     * placeholder at position 0 is chosen and stay null until a spinner first reports a selection.
     */
    String country_id, state_id;

    EditText edt_school_name, edt_school_code, edt_branch_name, edt_street1, edt_street2, edt_city, edt_district,
            edt_website_url, edt_school_head, edt_school_email, edt_school_gov_reg_no, edt_telephone, edt_university_id,
            edt_organisation_id, edt_institution_id;

    Spinner spn_status, spn_country, spn_state;

    Button btn_select_image, btn_save, btn_cancel;

    private static final int CAMERA_PIC_REQUEST = 1111;
    /**
     * Request code passed to startActivityForResult in importGalary and matched again in
     * onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    byte[] byteArray;
    /**
     * Base64 text of the picked image; the empty string means no image is chosen, and it is passed
     * to the request as it stands.
     */
    String base64Url = "";
    /**
     * Set only by the status spinner: "true", "false", or "" for the placeholder.
     */
    String status;

    /**
     * Copied from the text fields in validation just before a save; school_id stays "0" unless the
     * form is in Update mode, where it becomes the edited school's id.
     */
    String school_name, school_code, school_head, school_email, branch_name, street_address1, street_address2, city,
            district, website_url, school_gov_reg_number, telephone, university_id, organisation_id, institution_id,
            school_id = "0";

    String message;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    SuperAdminAddSchool superAdminAddSchool;
    CustomAlert customAlert;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * Read once in SuperAdminGetCountryApi.onPostExecute to decide whether the spinner selection
     * comes from country_id or from the edited school.
     */
    int update_flag = 0;

    /**
     * editSchoolModel is the school being edited, taken from a static field of
     * SuperAdminViewSchoolFragment; the state preselection after every state load also reads it.
     */
    SuperAdminViewSchoolListModel superAdminViewSchoolListModel, editSchoolModel;
    boolean update_school;

    CountryListModel countryListModel;
    StateListModel stateListModel;
    List<CountryListModel> countryListModelList;
    List<StateListModel> stateListModelList;
    List<String> country_name_list;
    /**
     * state_name_clear_list holds a single blank entry, used by refresh to empty the state
     * spinner.
     */
    List<String> state_name_list, state_name_clear_list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_super_admin_add_school, container, false);

        // initView looks up every widget through this inflated view, so it has to run after
        // inflate.
        initView();

        return view;
    }

    public void initView()

    {
        edt_school_name =  view.findViewById(R.id.edt_school_name_superAdminAddSchoolFragment);

        edt_school_code =  view.findViewById(R.id.edt_school_code_superAdminAddSchoolFragment);

        edt_branch_name =  view.findViewById(R.id.edt_branch_name_superAdminAddSchoolFragment);

        edt_street1 =  view.findViewById(R.id.edt_street1_superAdminAddSchoolFragment);

        edt_street2 =  view.findViewById(R.id.edt_street2_superAdminAddSchoolFragment);

        edt_city =  view.findViewById(R.id.edt_city_superAdminAddSchoolFragment);

        edt_district =  view.findViewById(R.id.edt_district_superAdminAddSchoolFragment);

        edt_website_url =  view.findViewById(R.id.edt_website_url_superAdminAddSchoolFragment);

        edt_school_head =  view.findViewById(R.id.edt_school_head_superAdminAddSchoolFragment);

        edt_school_email =  view.findViewById(R.id.edt_school_email_superAdminAddSchoolFragment);

        edt_school_gov_reg_no =  view.findViewById(R.id.edt_school_gov_reg_no_superAdminAddSchoolFragment);

        edt_telephone =  view.findViewById(R.id.edt_telephone_superAdminAddSchoolFragment);

        edt_university_id =  view.findViewById(R.id.edt_university_id_superAdminAddSchoolFragment);

        edt_organisation_id =  view.findViewById(R.id.edt_organisation_id_superAdminAddSchoolFragment);

        edt_institution_id =  view.findViewById(R.id.edt_institution_id_superAdminAddSchoolFragment);

        btn_save =  view.findViewById(R.id.btn_save_superAdminAddSchoolFragment);

        spn_status =  view.findViewById(R.id.spn_status_superAdminAddSchoolFragment);

        spn_country = view.findViewById(R.id.spin_country_superAdminAddSchoolFragment);
        spn_state = view.findViewById(R.id.spin_state_superAdminAddSchoolFragment);

        btn_select_image =  view.findViewById(R.id.btn_select_image_superAdminAddSchoolFragment);

        btn_cancel = view.findViewById(R.id.btn_cancel_superAdminAddSchoolFragment);

        // The fragment must be created with an arguments Bundle, because getArguments() is used
        // without a null check; the boolean under "key" turns on edit mode.
        update_school = getArguments().getBoolean("key");

        if (update_school) {
            // The list screen must set this static field before opening this fragment, otherwise
            // edit mode finds null and the form stays blank.
            editSchoolModel = SuperAdminViewSchoolFragment.editSchool;

            if (editSchoolModel != null) {

                // Stays 1 until the country list has loaded and preselected the edited school's
                // country, then goes back to 0.
                update_flag = 1;

                // update only touches views, so it can run before the helpers below exist; the
                // country and state are preselected later, when their lists arrive.
                update();
            }
        }


        // status, country_id and state_id are set only through onItemSelected, so each spinner's
        // selection reaches the fields by way of this listener.
        spn_status.setOnItemSelectedListener(this);

        spn_country.setOnItemSelectedListener(this);
        spn_state.setOnItemSelectedListener(this);

        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_select_image.setOnClickListener(this);

        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        customAlert = new CustomAlert();

        countryListModelList = new ArrayList<>();
        country_name_list = new ArrayList<>();
        state_name_list = new ArrayList<>();
        stateListModelList = new ArrayList<>();
        state_name_clear_list = new ArrayList<>();

        // The country fetch starts last because its callbacks use customProgress, loginSession and
        // the lists created just above.
        new SuperAdminGetCountryApi().execute();

    }

    /**
     * Puts the form back into blank add mode for the cancel button. Setting the label back to
     * "Save" is what switches the mode, because validation and the result handler test that label.
     */
    public void refresh() {
        edt_school_name.setText("");
        edt_school_code.setText("");
        edt_branch_name.setText("");
        edt_website_url.setText("");
        edt_school_head.setText("");
        edt_school_email.setText("");
        edt_school_gov_reg_no.setText("");
        edt_telephone.setText("");
        edt_university_id.setText("");
        edt_organisation_id.setText("");
        edt_institution_id.setText("");
        spn_status.setSelection(0);

        edt_street1.setText("");
        edt_street2.setText("");
        edt_city.setText("");
        edt_district.setText("");
        // Position 0 is the placeholder, so once the spinner reports it, onItemSelected sets
        // country_id to "N/A" without starting a state fetch.
        spn_country.setSelection(0);
        state_name_clear_list.clear();
        state_name_clear_list.add("");
        // The one-entry blank adapter drops the states loaded earlier; position 0 then makes
        // onItemSelected set state_id to "N/A".
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_multi_spinner, R.id.tv_spn_text, state_name_clear_list);
        spn_state.setAdapter(arrayAdapter);

        // The chosen image is discarded along with its button label, and school_id goes back to
        // "0", so the next save creates a new school.
        base64Url = "";
        btn_select_image.setText("Select Image");
        school_id = "0";
        btn_save.setText("Save");

    }

    /**
     * Pre-fills the text fields and the status from editSchoolModel. The literal string "null",
     * which JSONObject.optString gives for JSON nulls, is shown as an empty field. Every getter
     * used here must return a non-null string, because equals is called on each result.
     */
    public void update() {

        String schoolName = editSchoolModel.getSchool_name();
        String schoolCode = editSchoolModel.getSchool_code();
        String branchName = editSchoolModel.getBranch_name();
        String websiteUrl = editSchoolModel.getWebsite_url();
        String schoolHead = editSchoolModel.getSchool_head();
        String schoolEmail = editSchoolModel.getSchool_email();
        String schoolGovRegNo = editSchoolModel.getSchool_gov_reg_no();
        String telephone = editSchoolModel.getTelephone();
        String universityId = editSchoolModel.getUniversity_id();
        String organisationId = editSchoolModel.getOrganisation_id();
        String instituteId = editSchoolModel.getInstitute_id();

        String street1 = editSchoolModel.getStreet1();
        String street2 = editSchoolModel.getStreet2();
        String city = editSchoolModel.getCity();
        String district = editSchoolModel.getDistrict();

        if (schoolName.equals("null")) schoolName = "";
        if (schoolCode.equals("null")) schoolCode = "";
        if (branchName.equals("null")) branchName = "";
        if (websiteUrl.equals("null")) websiteUrl = "";
        if (schoolHead.equals("null")) schoolHead = "";
        if (schoolEmail.equals("null")) schoolEmail = "";
        if (schoolGovRegNo.equals("null")) schoolGovRegNo = "";
        if (telephone.equals("null")) telephone = "";
        if (universityId.equals("null")) universityId = "";
        if (organisationId.equals("null")) organisationId = "";
        if (instituteId.equals("null")) instituteId = "";
        if (street1.equals("null")) street1 = "";
        if (street2.equals("null")) street2 = "";
        if (city.equals("null")) city = "";
        if (district.equals("null")) district = "";

        edt_school_name.setText(schoolName);
        edt_school_code.setText(schoolCode);
        edt_branch_name.setText(branchName);
        edt_website_url.setText(websiteUrl);
        edt_school_head.setText(schoolHead);
        edt_school_email.setText(schoolEmail);
        edt_school_gov_reg_no.setText(schoolGovRegNo);
        edt_telephone.setText(telephone);
        edt_university_id.setText(universityId);
        edt_organisation_id.setText(organisationId);
        edt_institution_id.setText(instituteId);

        String isActive = editSchoolModel.getIs_active();

        // The status spinner is read as 0 = placeholder, 1 = active and 2 = inactive; for example,
        // isActive "true" selects position 1, and onItemSelected turns its "ACTIVE" text into
        // status "true".
        spn_status.setSelection(0);

        if (isActive.equals("true")) {
            spn_status.setSelection(1);
        } else {
            spn_status.setSelection(2);
        }

        edt_street1.setText(street1);
        edt_street2.setText(street2);
        edt_city.setText(city);
        edt_district.setText(district);

        // The existing image is not loaded, so base64Url stays "" unless the user picks a new
        // image.
        btn_select_image.setText("Select Image");

        // This label is the edit-mode marker that validation and SuperAdminSaveSchoolOutput check
        // before they act.
        btn_save.setText("Update");

    }

    /**
     * Only name, code, head and email are mandatory; the other fields may be blank. If all four
     * are empty, one combined message is shown. Otherwise the first empty field in that order is
     * named: for example, a filled name with a blank code shows "School Code should not be blank".
     * The email format is checked only once all four are present.
     */
    public void validation() {

        school_name = edt_school_name.getText().toString();
        school_code = edt_school_code.getText().toString();
        school_head = edt_school_head.getText().toString();
        school_email = edt_school_email.getText().toString();

        branch_name = edt_branch_name.getText().toString();
        street_address1 = edt_street1.getText().toString();
        street_address2 = edt_street2.getText().toString();
        city = edt_city.getText().toString();
        district = edt_district.getText().toString();
        website_url = edt_website_url.getText().toString();
        school_gov_reg_number = edt_school_gov_reg_no.getText().toString();
        telephone = edt_telephone.getText().toString();
        university_id = edt_university_id.getText().toString();
        organisation_id = edt_organisation_id.getText().toString();
        institution_id = edt_institution_id.getText().toString();

        EmailFormatChecker emailFormatChecker = new EmailFormatChecker();
        boolean emailValid = emailFormatChecker.isEmailValid(school_email);

        if (school_name.equals("") && school_code.equals("") && school_head.equals("") && school_email.equals(""))
            Toast.makeText(getActivity(), "Please fill all mandatory fields", Toast.LENGTH_SHORT).show();
        else if (school_name.equals("") || school_code.equals("") || school_head.equals("") || school_email.equals("")) {
            if (school_name.equals(""))
                Toast.makeText(getActivity(), "School Name should not be blank", Toast.LENGTH_SHORT).show();
            else if (school_code.equals(""))
                Toast.makeText(getActivity(), "School Code should not be blank", Toast.LENGTH_SHORT).show();
            else if (school_head.equals(""))
                Toast.makeText(getActivity(), "School Head should not be blank", Toast.LENGTH_SHORT).show();
            else if (school_email.equals(""))
                Toast.makeText(getActivity(), "School email should not be blank", Toast.LENGTH_SHORT).show();
        } else if (!emailValid)
            Toast.makeText(getActivity(), "Invalid format of Email", Toast.LENGTH_SHORT).show();
        else {

            // The comparison ignores case; in add mode school_id keeps its current value, "0"
            // after start-up or refresh.
            if (btn_save.getText().toString().equalsIgnoreCase("Update")) {

                school_id = editSchoolModel.getSchool_id();
            }

            // Only input that passes every check above reaches the network call.
            SuperAdminAddSchoolApi();

        }

    }

    /**
     * addSchool() blocks, so it runs off the main thread, and the progress dialog is hidden again
     * in SuperAdminSaveSchoolOutput back on the main thread.
     */
    public void SuperAdminAddSchoolApi() {

        // Shown here and hidden in SuperAdminSaveSchoolOutput, which runs on the main thread after
        // the request.
        customProgress.progressDialog(getActivity(), true);

        String access_token = null;

        if (loginSession != null) {
            loginModel = new LoginModel();
            // The token is read again from the stored session on every save; it stays null only
            // when no session helper exists.
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            access_token = loginModel.access_token;
        }

        // The spinner-derived values are passed as they stand, so they can be "N/A", "" or null
        // when the user never chose an entry.
        superAdminAddSchool = new SuperAdminAddSchool(school_id, school_name, school_code, school_head, school_email,
                branch_name, street_address1, street_address2, city, district, country_id, state_id,
                website_url, school_gov_reg_number, telephone, status, university_id, organisation_id,
                institution_id, base64Url, access_token);

        // addSchool runs in doInBackground; onPostExecute hands its JSON result to
        // SuperAdminSaveSchoolOutput on the main thread.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return superAdminAddSchool.addSchool();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                SuperAdminSaveSchoolOutput(jsonObject);
            }
        }.execute();
    }

    /**
     * A response without an ApiStatus object is treated as an expired session: the stored session
     * is cleared and the finishing alert is shown. A Status of "true" shows a toast, and in Update
     * mode it also replaces this screen with the school list in frame_superAdminHomeActivity; in
     * add mode the filled form stays on screen. Any other Status shows the server's Message. A
     * null response throws inside the try, so it ends in the "Server Error.." toast.
     */
    public void SuperAdminSaveSchoolOutput(JSONObject response) {

        customProgress.progressDialog(getActivity(), false);

        try {
            JSONObject apiStatus = response.optJSONObject("ApiStatus");

            if (apiStatus == null) {
                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);
            } else {
                String statusString = apiStatus.optString("Status");

                String messageString = apiStatus.optString("Message");

                if (statusString.equals("true")) {

                    if (btn_save.getText().toString().equalsIgnoreCase("Update"))
                        Toast.makeText(getActivity(), "School Updated", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), "School Added", Toast.LENGTH_SHORT).show();


                    if (btn_save.getText().toString().equalsIgnoreCase("Update")) {
                        Fragment fragment = new SuperAdminViewSchoolFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_superAdminHomeActivity, fragment).commit();
                    }

                } else Toast.makeText(getActivity(), messageString, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The parent's id tells the three spinners apart, since one listener serves all of them.
        switch (parent.getId()) {

            case R.id.spin_country_superAdminAddSchoolFragment:
                // The spinner position itself is used as the country id: picking position 3 sets
                // country_id "3" and fetches the states for "3". Each new non-placeholder pick
                // starts another state fetch.
                if (position != 0) {
                    country_id = position + "";
                    new SuperAdminGetStateApi(country_id + "").execute();
                } else country_id = "N/A";
                break;

            case R.id.spin_state_superAdminAddSchoolFragment:
                if (position != 0) {
                    // stateListModelList starts with the placeholder, so its indexes match the
                    // spinner positions: position 2 reads the second state from the response.
                    state_id = stateListModelList.get(position).getState_id();
                    System.out.print(state_id);
                } else state_id = "N/A";
                break;

            case R.id.spn_status_superAdminAddSchoolFragment:
                if (position != 0) {
                    // The text "ACTIVE" becomes "true"; any other non-placeholder entry becomes
                    // "false".
                    status = spn_status.getSelectedItem().toString();
                    if (status.equals("ACTIVE"))
                        status = "true";
                    else
                        status = "false";
                } else
                    status = "";
                break;
        }
    }

    /**
     * Nothing changes here, so the fields keep the last reported selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Opens the gallery picker only when both read and write storage permissions are granted.
     * Otherwise it asks the hosting activity for write permission with request code 110 and
     * returns, so the picker opens only when the button is tapped again after the permission is
     * granted.
     */
    public void importGalary() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, RESULT_LOAD_IMAGE);
        } else
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled pick or another request code reaching this
        // fragment, shows "No Selection" and keeps the earlier image.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();

            try {

                // The full bitmap is decoded and re-encoded as PNG, which is lossless and ignores
                // the quality of 100. Base64.DEFAULT wraps lines, and the text is about a third
                // larger than the PNG bytes.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(),
                        selectedImage);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
                base64Url = Base64.encodeToString(byteArray, Base64.DEFAULT);
                btn_select_image.setText("Image Added");
            } catch (Exception e) {
                e.printStackTrace();
                byteArray = null;
                base64Url = "";
                btn_select_image.setText("Select Image");
                Toast.makeText(getActivity(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "No Selection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: save validates and sends, cancel resets the form,
        // and select image starts the gallery pick.
        switch (v.getId()) {

            case R.id.btn_save_superAdminAddSchoolFragment:
                validation();
                break;

            case R.id.btn_cancel_superAdminAddSchoolFragment:
                refresh();
                break;

            case R.id.btn_select_image_superAdminAddSchoolFragment:
                importGalary();
                break;
        }
    }

    /**
     * Loads the countries for spn_country. onPreExecute shows the progress dialog and reads the
     * token; doInBackground sends a GET with no parameters; onPostExecute hides the dialog, fills
     * the lists and sets the selection.
     */
    public class SuperAdminGetCountryApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * These fields belong to the task and hide the fragment's own loginModel while it runs.
         */
        String access_token;
        LoginModel loginModel;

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

            HashMap<String, String> params = new HashMap<>();

            JSONObject jsonObject = null;

            try {

                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_country_list_url,
                        "GET", params, access_token);

                // A null result also ends up in the catch below through toString, so it shows the
                // same timeout alert.
                Log.d("response.....", jsonObject.toString());

            } catch (Exception e) {

                e.printStackTrace();

                // The fragment may have been detached while the request ran, so the alert is
                // posted only when an activity still exists.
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

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            customProgress.progressDialog(getActivity(), false);

            try {
                // A null result throws here and is only logged, after the dialog has already been
                // hidden.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");

                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String statusString = apiStatus.optString("Status");

                    apiStatus.optString("Message");

                    if (statusString.equals("true")) {

                        // The countries are read from the array under the key "StateList".
                        JSONArray jsonArray = jsonObject.optJSONArray("StateList");

                        countryListModelList.clear();
                        country_name_list.clear();

                        // The placeholder is added only to the name list, so spinner position p
                        // matches countryListModelList index p - 1.
                        countryListModel = new CountryListModel();
                        countryListModel.setCountry_name("Select Country");
                        countryListModel.setCountry_id("N/A");
                        country_name_list.add("Select Country");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject countryJson = jsonArray.optJSONObject(i);

                            countryListModel = new CountryListModel();

                            countryListModel.setCountry_id(countryJson.optString("id"));

                            countryListModel.setCountry_name(countryJson.optString("Country"));

                            countryListModel.setCountry_code(countryJson.optString("Code"));

                            countryListModel.setCountry_tel_code(countryJson.optString("TelCode"));

                            countryListModelList.add(countryListModel);

                            country_name_list.add(countryJson.optString("Country"));
                        }

                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, country_name_list);

                        spn_country.setAdapter(arrayAdapter);

                        // In edit mode the country of the school being edited is preselected once
                        if (update_flag == 0)
                            spn_country.setSelection(Integer.parseInt(country_id));
                        else if (update_flag == 1) {

                            // The edited school's country id is used directly as the spinner
                            // position: "5" selects position 5. Selecting it fires onItemSelected,
                            // which loads that country's states.
                            country_id = editSchoolModel.getCountry_id();
                            spn_country.setSelection(Integer.parseInt(country_id));
                            // Clearing the flag makes the edit-mode preselection happen only once.
                            update_flag = 0;
                        }


                    } else
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parse failures are only logged, and the spinner keeps whatever adapter it had
                // before.
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the states of one country for spn_state; it runs the same session and token steps as
     * the country task, and its country_id hides the fragment's own field.
     */
    public class SuperAdminGetStateApi extends AsyncTask<Void, Void, JSONObject> {

        String country_id;

        String access_token;
        LoginModel loginModel;

        SuperAdminGetStateApi(String country_id) {
            this.country_id = country_id;
        }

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

            HashMap<String, String> params = new HashMap<>();

            JSONObject jsonObject = null;

            try {

                // The id goes in as a path segment: id "3" requests the state URL followed by
                // "/3".
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_state_by_cid_url + "/" + country_id,
                        "GET", params, access_token);

                Log.d("response.....", jsonObject.toString());

            } catch (Exception e) {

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

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            customProgress.progressDialog(getActivity(), false);

            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");

                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String statusString = apiStatus.optString("Status");

                    apiStatus.optString("Message");

                    if (statusString.equals("true")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("StateList");

                        stateListModelList.clear();
                        state_name_list.clear();

                        // Unlike the country list, the placeholder goes into both lists, so
                        // positions and model indexes line up.
                        stateListModel = new StateListModel();
                        stateListModel.setState_name("Select State");
                        stateListModel.setState_id("N/A");
                        stateListModelList.add(stateListModel);

                        state_name_list.add("Select State");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject stateJson = jsonArray.optJSONObject(i);

                            stateListModel = new StateListModel();

                            stateListModel.setState_id(stateJson.optString("id"));

                            stateListModel.setState_name(stateJson.optString("State"));

                            stateListModelList.add(stateListModel);

                            state_name_list.add(stateJson.optString("State"));
                        }

                        // Installing a new adapter replaces the states of the country chosen
                        // earlier.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_multi_spinner, R.id.tv_spn_text, state_name_list);

                        spn_state.setAdapter(arrayAdapter);

                        // Selects the entry whose id equals the edited school's state id; if
                        // several match, the last one wins. In add mode editSchoolModel is null,
                        // so this throws into the catch after the adapter is already set, and the
                        // list stays usable.
                        for (int i = 0; i < stateListModelList.size(); i++) {

                            String stateId = stateListModelList.get(i).getState_id();

                            String editedStateId = editSchoolModel.getState_id();

                            if (editedStateId.equals(stateId)) {

                                spn_state.setSelection(i);

                            }
                        }

                    } else
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Failures are only logged; the state spinner keeps whatever the last successful
                // load left.
                e.printStackTrace();
            }

        }
    }

}
