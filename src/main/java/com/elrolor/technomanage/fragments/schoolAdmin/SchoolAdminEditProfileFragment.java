/*
 * Loads the signed-in admin's profile from the server into an editable form and posts the edited
 * form back. initView wires the views and starts SuperAdminEditProfileApi. When that load
 * succeeds, it fills the fields and starts SuperAdminGetCountryApi, which fills the country
 * spinner and selects the stored country. That selection reaches onItemSelected, which starts
 * SuperAdminGetState to fill the states and select the stored state. Saving goes from validation,
 * which copies every field into string members, to SuperAdminEditProfile and then
 * SuperAdminEditProfileOutput. Each request first reads the access token from LoginSession
 * preferences under "login_session", and the load requests share country_id and state_id through
 * this fragment.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CountryListModel;
import com.elrolor.technomanage.model.superAdmin.StateListModel;
import com.elrolor.technomanage.okHttp.SuperAdminSaveProfile;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.EmailFormatChecker;
import com.elrolor.technomanage.utils.PreviousDate;
import com.elrolor.technomanage.utils.SelectPreviousDate;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, spinner listener and date-picker callback, so every
 * widget event lands in one of the methods below, which branch on the view id.
 */
public class SchoolAdminEditProfileFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener,PreviousDate.GetPreviousDate {

    /**
     * Set to this fragment in initView and handed to SelectPreviousDate, so a picked date comes
     * back through getPreviousDateListner.
     */
    PreviousDate.GetPreviousDate getPreviousDate;

    View view;
    Spinner spn_state, spn_country,spn_gender;
    EditText edt_first_name, edt_middle_name, edt_last_name, edt_street1, edt_street2, edt_city, edt_district, edt_ssn, edt_mobile,
            edt_phone, edt_email, edt_religion, edt_emergency_contact, edt_passport_no, edt_login_name, edt_password,
            edt_nationality, edt_blood_grp, edt_birth_place, edt_language,edt_cancel;
    TextView tv_dob;
    Button btn_select_image, btn_save, btn_cancel;

    /**
     * state_name_list and stateListModelList each get a "Select State" entry at index 0, so a
     * state spinner position is also a valid index into stateListModelList.
     */
    List<CountryListModel> countryListModelList;
    List<StateListModel> stateListModelList;
    List<String> country_name_list, state_name_list;
    CountryListModel countryListModel;
    StateListModel stateListModel;

    CustomProgress customProgress;
    CustomAlert customAlert;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;

    /**
     * country_id and state_id hold the ids from the loaded profile; the country and state tasks
     * read them later to preselect their spinners. message is the shared text for the alerts.
     */
    String message, city, state, district, country, gender, country_id, state_id;
    /**
     * An empty string means no image has been picked; validation copies it into profile_pic as is.
     */
    String base64Url = "";
    String f_name, m_name, l_name, street_address1, street_address2, ssn, mob_no, phone, email, profile_pic, dob
            , blood_grp, emerg_cont_no, passport_no, login_name, password, birth_place, language, religion, nationality;
    /**
     * These are filled only by onItemSelected; a placeholder choice stores "N/A " with a trailing
     * space, and they stay null until their spinner reports a selection.
     */
    String country_id_spinner, state_id_spinner, gender_spinner;
    /**
     * Indexed by month number minus one, so month "07" gives index 6, which is "JUL".
     */
    String[]month_name={"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
    /**
     * Becomes 1 when the date picker is opened and is never reset, so the first opening unlocks
     * getPreviousDateListner for good.
     */
    int date_flag = 0;

    SuperAdminSaveProfile superAdminSaveProfile;



    AlertDialog alertDialog;

    /**
     * Request code for the gallery pick; onActivityResult accepts a result only when it carries
     * this code.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static final int CAMERA_PIC_REQUEST = 1111;
    /**
     * Holds the PNG bytes of the picked image; it is set to null by refresh and by a failed load.
     */
    byte[] byteArray;
    Uri imageUri;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container adds it
        // itself.
        view = inflater.inflate(R.layout.fragment_school_admin_edit_profile, container, false);
        // initView finds every child through view, so it must run after the assignment above.
        initView();
        return view;
    }

    public void initView() {

        edt_first_name = (EditText) view.findViewById(R.id.edt_first_name_schoolAdminEditProfileFragment);
        edt_middle_name = (EditText) view.findViewById(R.id.edt_middle_name_schoolAdminEditProfileFragment);
        edt_last_name = (EditText) view.findViewById(R.id.edt_last_name_schoolAdminEditProfileFragment);
        spn_gender = (Spinner) view.findViewById(R.id.spin_gender_schoolAdminAdminEditProfileFragment);
        edt_street1 = (EditText) view.findViewById(R.id.edt_street_address1_schoolAdminEditProfileFragment);
        edt_street2 = (EditText) view.findViewById(R.id.edt_street_address2_schoolAdminEditProfileFragment);
        edt_city = (EditText) view.findViewById(R.id.edt_city_schoolAdminEditProfileFragment);
        edt_district = (EditText) view.findViewById(R.id.edt_district_schoolAdminEditProfileFragment);
        spn_country = (Spinner) view.findViewById(R.id.spin_country_schoolAdminEditProfileFragment);
        spn_state = (Spinner) view.findViewById(R.id.spin_state_schoolAdminEditProfileFragment);
        edt_ssn = (EditText) view.findViewById(R.id.edt_ssn_schoolAdminEditProfileFragment);
        edt_mobile = (EditText) view.findViewById(R.id.edt_mobile_no_schoolAdminEditProfileFragment);
        edt_phone = (EditText) view.findViewById(R.id.edt_phone_no_schoolAdminEditProfileFragment);
        edt_email = (EditText) view.findViewById(R.id.edt_email_id_schoolAdminEditProfileFragment);
        edt_religion = (EditText) view.findViewById(R.id.edt_religion_schoolAdminEditProfileFragment);
        edt_emergency_contact = (EditText) view.findViewById(R.id.edt_emergency_contact_no_schoolAdminEditProfileFragment);
        edt_passport_no = (EditText) view.findViewById(R.id.edt_passport_no_schoolAdminEditProfileFragment);
        edt_login_name = (EditText) view.findViewById(R.id.edt_login_name_schoolAdminEditProfileFragment);
        edt_password = (EditText) view.findViewById(R.id.edt_password_schoolAdminEditProfileFragment);
        edt_nationality = (EditText) view.findViewById(R.id.edt_nationality_schoolAdminEditProfileFragment);
        edt_blood_grp = (EditText) view.findViewById(R.id.edt_blood_group_schoolAdminEditProfileFragment);
        tv_dob = (TextView) view.findViewById(R.id.tv_dob_schoolAdminEditProfileFragment);
        edt_birth_place = (EditText) view.findViewById(R.id.edt_birth_place_schoolAdminEditProfileFragment);
        edt_language = (EditText) view.findViewById(R.id.edt_language_schoolAdminEditProfileFragment);

        btn_select_image = (Button) view.findViewById(R.id.btn_select_image_schoolAdminEditProfileFragment);
        btn_save = (Button) view.findViewById(R.id.btn_save_schoolAdminEditProfileFragment);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel_schoolAdminEditProfileFragment);

        // The listeners are attached before any adapter is set, so the gender, country and state
        // selections made later by the load tasks also reach onItemSelected.
        spn_state.setOnItemSelectedListener(this);
        spn_country.setOnItemSelectedListener(this);
        spn_gender.setOnItemSelectedListener(this);

        btn_select_image.setOnClickListener(this);
        tv_dob.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        getPreviousDate = this;
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        countryListModelList = new ArrayList<>();
        country_name_list = new ArrayList<>();
        stateListModelList = new ArrayList<>();
        state_name_list = new ArrayList<>();

        // The profile load runs each time the view is created. It starts the country load, which
        // in turn starts the state load, so the form fills in three network steps.
        SuperAdminEditProfileApi superAdminEditProfileApi = new SuperAdminEditProfileApi();
        superAdminEditProfileApi.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_schoolAdminEditProfileFragment:
                validation();
                break;

            case R.id.btn_cancel_schoolAdminEditProfileFragment:
                refresh();
                break;

            case R.id.btn_select_image_schoolAdminEditProfileFragment:
                importGalary();
                break;

            case R.id.tv_dob_schoolAdminEditProfileFragment:
                // The PreviousDate dialog is shown through the activity's framework fragment
                // manager. date_flag is raised so that the date it returns is written into tv_dob.
                new SelectPreviousDate(getActivity(),getPreviousDate);
                PreviousDate previousDate = new PreviousDate();
                previousDate.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 1;
                break;
        }
    }

    /**
     * Puts the form back to its blank state instead of the loaded profile: text fields are
     * emptied, gender and country go to position 0, and the state spinner gets an adapter with one
     * empty entry. When the country selection actually changes, onItemSelected sets
     * country_id_spinner to "N/A ". The picked image is dropped.
     */
    public void refresh() {
        edt_religion.setText("");
        edt_first_name.setText("");
        edt_middle_name.setText("");
        edt_last_name.setText("");
        edt_street1.setText("");
        edt_street2.setText("");
        edt_city.setText("");
        edt_district.setText("");
        edt_ssn.setText("");
        edt_mobile.setText("");
        edt_phone.setText("");
        edt_email.setText("");
        edt_blood_grp.setText("");
        // The same placeholder that the profile load shows for a missing date. validation sends
        // the tv_dob text as dob, so an unset date goes out as "Select Date".
        tv_dob.setText("Select Date");
        edt_birth_place.setText("");
        edt_language.setText("");
        edt_emergency_contact.setText("");
        edt_passport_no.setText("");
        edt_login_name.setText("");
        edt_password.setText("");
        edt_nationality.setText("");

        spn_gender.setSelection(0);
        spn_country.setSelection(0);
        List<String> state_spn_name = new ArrayList<>();
        state_spn_name.add("");
        // The state list is replaced with a single blank row, so no state from the previous
        // country stays selectable.
        ArrayAdapter<String> state_spn = new ArrayAdapter<>(getActivity(), R.layout.view_multi_spinner, R.id.tv_spn_text, state_spn_name);
        spn_state.setAdapter(state_spn);

        btn_select_image.setText("Select Image");
        byteArray = null;
        base64Url = "";
    }

    /**
     * Copies every widget into its member string, taking gender, country and state from the values
     * that onItemSelected kept rather than from the spinners. Only first name, last name, email,
     * login name and password are required. When any is blank, a toast names the first blank one
     * in that order; for example, with both names filled and the email empty, it shows "Email
     * should not be blank". The email format is checked next, and only then does the save start.
     */
    public void validation() {
        f_name = edt_first_name.getText().toString();
        m_name = edt_middle_name.getText().toString();
        l_name = edt_last_name.getText().toString();
        gender = gender_spinner;
        street_address1 = edt_street1.getText().toString();
        street_address2 = edt_street2.getText().toString();
        city = edt_city.getText().toString();
        district = edt_district.getText().toString();
        country = country_id_spinner;
        state = state_id_spinner;
        ssn = edt_ssn.getText().toString();
        mob_no = edt_mobile.getText().toString();
        phone = edt_phone.getText().toString();
        email = edt_email.getText().toString();
        religion = edt_religion.getText().toString();
        emerg_cont_no = edt_emergency_contact.getText().toString();
        passport_no = edt_passport_no.getText().toString();
        login_name = edt_login_name.getText().toString();
        password = edt_password.getText().toString();
        nationality = edt_nationality.getText().toString();
        blood_grp = edt_blood_grp.getText().toString();
        dob = tv_dob.getText().toString();
        birth_place = edt_birth_place.getText().toString();
        language = edt_language.getText().toString();
        // The Base64 text of the picked PNG, or "" when no image was chosen.
        profile_pic = base64Url;

        EmailFormatChecker emailFormatChecker = new EmailFormatChecker();
        // The format check runs on every call, but its result matters only after all five required
        // fields are non-empty.
        boolean validEmail = emailFormatChecker.isEmailValid(email);

        if (f_name.equals("") || l_name.equals("") || email.equals("") || login_name.equals("") || password.equals("")) {
            if (f_name.equals("")) {
                Toast.makeText(getActivity(), "First Name should not be blank", Toast.LENGTH_SHORT).show();
            } else if (l_name.equals("")) {
                Toast.makeText(getActivity(), "Last Name should not be blank", Toast.LENGTH_SHORT).show();

            } else if (email.equals("")) {
                Toast.makeText(getActivity(), "Email should not be blank", Toast.LENGTH_SHORT).show();


            } else if (login_name.equals("")) {
                Toast.makeText(getActivity(), "Login Name should not be blank", Toast.LENGTH_SHORT).show();


            } else if (password.equals("")) {
                Toast.makeText(getActivity(), "Password should not be blank", Toast.LENGTH_SHORT).show();
            }
        } else if (!validEmail) {
            Toast.makeText(getActivity(), "Invalid format of Email", Toast.LENGTH_SHORT).show();
        } else {
            SuperAdminEditProfile();
        }
    }

    /**
     * Shows the progress dialog, reads the token and user id from the session, and builds
     * SuperAdminSaveProfile from the member strings that validation just filled. If loginSession
     * were null, both values would stay "". It is always assigned in initView before any save can
     * run.
     */
    public void SuperAdminEditProfile() {
        customProgress.progressDialog(getActivity(), true);
        String access_token = "", user_id = "";
        if (loginSession != null) {
            // The new LoginModel is replaced at once by the one read from preferences.
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            access_token = loginModel.access_token;
            user_id = loginModel.user_id;
        }
        superAdminSaveProfile = new SuperAdminSaveProfile(password, f_name, m_name, l_name
                                                            , gender, street_address1, street_address2, city, district, state, country
                                                            , ssn, mob_no, phone, email, profile_pic, blood_grp, dob, birth_place, language
                                                            , religion, emerg_cont_no, passport_no, nationality, login_name
                                                            , access_token, user_id);
        // addProfile does network work and so runs off the UI thread. onPostExecute runs on the UI
        // thread, where the toasts and dialogs inside SuperAdminEditProfileOutput are allowed.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return superAdminSaveProfile.addProfile();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                SuperAdminEditProfileOutput(jsonObject);
            }
        }.execute();
    }

    /**
     * Hides the progress dialog first, whatever the outcome. A response without "ApiStatus" is
     * treated as an expired session. With "ApiStatus" present, the "Status" text picks the success
     * or error toast. A null response throws inside the try and is only printed, so the user then
     * sees only the dialog closing.
     */
    public void SuperAdminEditProfileOutput(JSONObject response) {
        customProgress.progressDialog(getActivity(), false);
        try {
            JSONObject jsonObject = response.optJSONObject("ApiStatus");

            if (jsonObject != null) {
                String status = jsonObject.optString("Status");
                String mess = jsonObject.optString("Message");

                // Status is compared as the text "true", so a JSON boolean true also matches
                // because optString turns it into that text.
                if (status.equals("true")) {
                    Toast.makeText(getActivity(), "Profile saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Server Error..Not saved", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Writing null under "login_session" clears the stored session before the
                // finishing alert is shown.
                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker opens only when both storage permissions are already granted. Otherwise only
     * WRITE_EXTERNAL_STORAGE is requested, with code 110, through the activity. This class has no
     * permission-result handler, so the user must tap the button again once access is granted.
     */
    public void importGalary() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_PICK on the external images collection lets the user choose one image. Its
            // content URI comes back in onActivityResult.
            Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancel, or a missing Intent all end in the "No Selection"
        // toast below.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            try {
                // Decodes the whole image at full size from its content URI. A failure here, or in
                // the steps after it, goes to the catch.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 is ignored and the bytes reflect
                // the full decoded bitmap.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
                // Base64.DEFAULT breaks the output into lines, so the text sent as profile_pic
                // contains newline characters.
                base64Url = Base64.encodeToString(byteArray, Base64.DEFAULT);
                btn_select_image.setText("Image Added");
            } catch (Exception e) {

                // Resets the image state so that a half-loaded image is not sent with the next
                // save.
                e.printStackTrace();
                byteArray = null;
                base64Url = "";
                btn_select_image.setText("Select Image");
                Toast.makeText(getActivity(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "No Selection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // In each of the three spinners position 0 is the placeholder, so every case tests i != 0
        // before reading a real value.
        switch (adapterView.getId()) {
            case R.id.spin_country_schoolAdminEditProfileFragment:
                if (i != 0) {
                    // the spinner position is used as the country id
                    country_id_spinner = "" + i;
                    // Each real country selection starts a fresh state load for that position,
                    // including the one made by SuperAdminGetCountryApi. Choosing the placeholder
                    // does not clear the states already shown.
                    SuperAdminGetState superAdminGetState = new SuperAdminGetState("" + i);
                    superAdminGetState.execute();
                } else {
                    country_id_spinner = "N/A ";
                }
                break;
            case R.id.spin_gender_schoolAdminAdminEditProfileFragment:
                if (i != 0) {
                    // Gender is stored as the displayed item text, so the spinner labels are what
                    // gets saved.
                    gender_spinner = spn_gender.getSelectedItem().toString();
                } else {
                    gender_spinner = "N/A ";
                }
                break;
            case R.id.spin_state_schoolAdminEditProfileFragment:
                if (i != 0) {
                    // Position i reads the same row of stateListModelList because both state lists
                    // begin with the placeholder.
                    state_id_spinner = stateListModelList.get(i).getState_id();
                } else {
                    state_id_spinner = "N/A ";
                }
        }
    }

    @Override
    public void getPreviousDateListner(String date, String compare_date) {
        if (date_flag == 1) {
            tv_dob.setText(date);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Fetches the current user's profile. onPreExecute reads the token and user id on the UI
     * thread, doInBackground performs the GET, and onPostExecute fills the form and starts the
     * country load.
     */
    public class SuperAdminEditProfileApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token,user_id;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> hm = new HashMap<>();
            JSONObject basicDetail = null;
            try {
                // The user id is appended as a path segment, and the empty map means no extra
                // parameters are sent.
                basicDetail = handler.makeHttpRequest(AppConstant.super_admin_edit_profile_url+"/"+user_id, "GET", hm, access_token);
                // the profile response carries the password, so only the status is logged
                Log.d("response.....", String.valueOf(basicDetail.optJSONObject("ApiStatus")));
            } catch (Exception e) {
                // doInBackground runs off the UI thread, so the alert is posted with
                // runOnUiThread, and only while the fragment is still attached to an activity.
                // basicDetail then stays null, and the optJSONObject call in onPostExecute throws
                // into its catch.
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
            return basicDetail;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {
                // As in the save path, a body without "ApiStatus" is taken to mean the session has
                // expired.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus != null) {
                    String status = apiStatus.optString("Status");
                    String msg = apiStatus.optString("Message");
                    if (status.equals("true")) {

                        // The password sits at the top level of the response, not inside
                        // "ProfileInfo".
                        String Password = jsonObject.optString("Password");
                        JSONObject profile_object = jsonObject.optJSONObject("ProfileInfo");
                        // Kept in members so the country and state tasks can preselect their
                        // spinners after their own requests finish.
                        country_id = profile_object.optString("CountryID");
                        state_id = profile_object.optString("StateID");

                        // optString returns the text "null" for a JSON null, and each such field
                        // is left as it is. A missing key returns "" and does overwrite the field.
                        if (!profile_object.optString("FirstName").equals("null")) {
                            edt_first_name.setText(profile_object.optString("FirstName"));
                        }
                        if (!profile_object.optString("MiddleName").equals("null")) {
                            edt_middle_name.setText(profile_object.optString("MiddleName"));
                        }
                        if (!profile_object.optString("LastName").equals("null")) {
                            edt_last_name.setText(profile_object.optString("LastName"));
                        }
                        // Only "Male" selects position 1; any other value, including a missing
                        // gender, selects position 2. The selection reaches onItemSelected, which
                        // sets gender_spinner.
                        if (profile_object.optString("Gender").equals("Male")) {
                            spn_gender.setSelection(1);
                        } else {
                            spn_gender.setSelection(2);
                        }
                        if (!profile_object.optString("StreedAddress1").equals("null")) {
                            edt_street1.setText(profile_object.optString("StreedAddress1"));
                        }
                        if (!profile_object.optString("StreedAddress2").equals("null")) {
                            edt_street2.setText(profile_object.optString("StreedAddress2"));
                        }
                        if (!profile_object.optString("City").equals("null")) {
                            edt_city.setText(profile_object.optString("City"));
                        }
                        if (!profile_object.optString("District").equals("null")) {
                            edt_district.setText(profile_object.optString("District"));
                        }
                        if (!profile_object.optString("SSN").equals("null")) {
                            edt_ssn.setText(profile_object.optString("SSN"));
                        }
                        if (!profile_object.optString("MobileNumber").equals("null")) {
                            edt_mobile.setText(profile_object.optString("MobileNumber"));
                        }
                        if (!profile_object.optString("Phone").equals("null")) {
                            edt_phone.setText(profile_object.optString("Phone"));
                        }
                        if (!profile_object.optString("Email").equals("null")) {
                            edt_email.setText(profile_object.optString("Email"));
                        }
                        if (!profile_object.optString("Religion").equals("null")) {
                            edt_religion.setText(profile_object.optString("Religion"));
                        }
                        if (!profile_object.optString("EmergencyContactNumber").equals("null")) {
                            edt_emergency_contact.setText(profile_object.optString("EmergencyContactNumber"));
                        }
                        if (!profile_object.optString("PassportNumber").equals("null")) {
                            edt_passport_no.setText(profile_object.optString("PassportNumber"));
                        }
                        if (!profile_object.optString("LoginName").equals("null")) {
                            edt_login_name.setText(profile_object.optString("LoginName"));
                        }
                        if (!Password.equals("null")) {
                            edt_password.setText(Password);
                        }
                        if (!profile_object.optString("Nationality").equals("null")) {
                            edt_nationality.setText(profile_object.optString("Nationality"));
                        }
                        if (!profile_object.optString("BloodGroup").equals("null")) {
                            edt_blood_grp.setText(profile_object.optString("BloodGroup"));
                        }
                        if (!profile_object.optString("BirthPlace").equals("null")) {
                            edt_birth_place.setText(profile_object.optString("BirthPlace"));
                        }
                        if (!profile_object.optString("Language").equals("null")) {
                            edt_language.setText(profile_object.optString("Language"));
                        }
                        // DOB is read as "yyyy-MM-dd" in its first ten characters. For example,
                        // "1990-07-15T00:00:00" gives year "1990", month 7, which becomes
                        // month_name[6] "JUL", and day "15", shown as "15-JUL-1990". A shorter
                        // value throws into the catch, which leaves the date unset and skips the
                        // country load.
                        String date_dob = profile_object.optString("DOB");
                        String show_date="Select Date";
                        if (!date_dob.equals("null")) {
                            String year_str=date_dob.substring(0,4);
                            String month_str=date_dob.substring(5,7);
                            String date_str=date_dob.substring(8,10);
                            show_date=date_str+"-"+month_name[Integer.parseInt(month_str)-1]+"-"+year_str;
                        }
                        tv_dob.setText(show_date);
                        // Started only after a successful profile load, so country_id is already
                        // set when the country task parses it.
                        SuperAdminGetCountryApi superAdminGetCountryApi = new SuperAdminGetCountryApi();
                        superAdminGetCountryApi.execute();
                    } else {
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the country list and selects the profile's country, which in turn makes onItemSelected
     * start the state load.
     */
    public class SuperAdminGetCountryApi extends AsyncTask<Void, Void, JSONObject> {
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
            HashMap<String, String> hm = new HashMap<>();
            JSONObject basicDetail = null;
            try {
                // The country list request carries only the token, with no user id in the URL.
                basicDetail = handler.makeHttpRequest(AppConstant.super_admin_country_list_url, "GET", hm, access_token);
                Log.d("response.....", basicDetail.toString());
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
            return basicDetail;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus != null) {
                    String status = apiStatus.optString("Status");
                    String msg = apiStatus.optString("Message");
                    if (status.equals("true")) {
                        // The countries are read from the array under "StateList". If it is
                        // missing, the loop throws into the catch and the spinner stays unchanged.
                        JSONArray jsonArray = jsonObject.optJSONArray("StateList");
                        countryListModelList.clear();
                        country_name_list.clear();
                        // This placeholder model is built but not added to countryListModelList;
                        // only the name list gets "Select Country". Each country in the name list
                        // therefore sits one index higher than its entry in countryListModelList.
                        countryListModel = new CountryListModel();
                        countryListModel.setCountry_name("Select Country");
                        countryListModel.setCountry_id("N/A");
                        country_name_list.add("Select Country");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject countryObject = jsonArray.optJSONObject(i);
                            countryListModel = new CountryListModel();
                            countryListModel.setCountry_id(countryObject.optString("id"));
                            countryListModel.setCountry_name(countryObject.optString("Country"));
                            countryListModel.setCountry_code(countryObject.optString("Code"));
                            countryListModel.setCountry_tel_code(countryObject.optString("TelCode"));
                            countryListModelList.add(countryListModel);
                            country_name_list.add(countryObject.optString("Country"));
                        }
                        ArrayAdapter<String> country_spn = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, country_name_list);
                        spn_country.setAdapter(country_spn);
                        // The profile's CountryID is used directly as the spinner position, so a
                        // CountryID of "3" selects the name at position 3. A non-numeric value
                        // throws NumberFormatException after the adapter is already set, leaving
                        // the default selection in place.
                        spn_country.setSelection(Integer.parseInt(country_id));



                    } else {
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the states of one country and reselects the profile's state. Its own country_id field
     * hides the fragment's field of the same name.
     */
    public class SuperAdminGetState extends AsyncTask<Void, Void, JSONObject> {
        String access_token,country_id;
        LoginModel loginModel;

        /**
         * Receives the country spinner position as text; onItemSelected builds it with "" + i.
         */
        SuperAdminGetState(String country_id){
            this.country_id=country_id;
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
            HashMap<String, String> hm = new HashMap<>();
            JSONObject basicDetail = null;
            try {
                // The country value is appended as a path segment after the base state URL.
                basicDetail = handler.makeHttpRequest(AppConstant.super_admin_state_by_cid_url+"/"+country_id, "GET", hm, access_token);
                Log.d("response.....", basicDetail.toString());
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
            return basicDetail;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus != null) {
                    String status = apiStatus.optString("Status");
                    String msg = apiStatus.optString("Message");
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("StateList");
                        stateListModelList.clear();
                        state_name_list.clear();
                        // Unlike the country list, the placeholder goes into both lists, keeping
                        // spinner positions and model indexes aligned.
                        stateListModel=new StateListModel();
                        stateListModel.setState_name("Select State");
                        stateListModel.setState_id("N/A");
                        stateListModelList.add(stateListModel);
                        state_name_list.add("Select State");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject stateObject = jsonArray.optJSONObject(i);
                            stateListModel=new StateListModel();
                            stateListModel.setState_id(stateObject.optString("id"));
                            stateListModel.setState_name(stateObject.optString("State"));
                            stateListModelList.add(stateListModel);
                            state_name_list.add(stateObject.optString("State"));
                        }

                        ArrayAdapter<String> state_spn = new ArrayAdapter<>(getActivity(), R.layout.view_multi_spinner, R.id.tv_spn_text, state_name_list);
                        spn_state.setAdapter(state_spn);

                        // Selects the row whose id equals state_id from the profile. When nothing
                        // matches, the adapter's first row stays selected; if several rows match,
                        // the last one wins. After the user picks a new country, this loop still
                        // looks for the profile's state in the new list.
                        for(int i=0;i<stateListModelList.size();i++){
                            String state_id_temp=stateListModelList.get(i).getState_id();
                            if(state_id.equals(state_id_temp)){
                                spn_state.setSelection(i);
                            }
                        }

                    } else {
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A missing "ApiStatus" ends the session here too: the stored login is cleared
                    // and the finishing alert is shown.
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
