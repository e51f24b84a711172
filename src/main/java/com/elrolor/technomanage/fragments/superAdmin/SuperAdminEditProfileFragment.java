/*
 * Lets the signed-in super admin edit their profile. On creation it fetches the stored profile
 * with the session's access token and user id and fills the form. It then loads the country list,
 * and the country spinner's selection callback loads that country's states. The three requests run
 * as chained AsyncTasks that share the country_id and state_id fields: the profile load writes
 * them and the later tasks read them to preselect the spinners. On save, validation copies the
 * text inputs and the spinner-chosen values into string fields, then SuperAdminSaveProfile posts
 * them off the main thread, with any picked or camera image sent as PNG Base64 text. Any response
 * lacking an ApiStatus object clears the login session and shows a finishing alert.
 */
package com.elrolor.technomanage.fragments.superAdmin;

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

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CountryListModel;
import com.elrolor.technomanage.model.superAdmin.StateListModel;
import com.elrolor.technomanage.okHttp.SuperAdminSaveProfile;
import com.elrolor.technomanage.session.ImageUriSession;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.EmailFormatChecker;
import com.elrolor.technomanage.utils.ImageUriContainer;
import com.elrolor.technomanage.utils.PreviousDate;
import com.elrolor.technomanage.utils.SelectPreviousDate;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, spinner-selection and date-picker listener, so every widget event on this
 * screen is routed through onClick, onItemSelected and getPreviousDateListner on this one
 * instance.
 */
public class SuperAdminEditProfileFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PreviousDate.GetPreviousDate {

    /**
     * Form inputs bound in initView; the profile load fills them, validation reads them and
     * refresh empties them.
     */
    EditText edt_religion, edt_first_name, edt_middle_name, edt_last_name, edt_street1, edt_street2, edt_city, edt_district, edt_ssn, edt_mobile, edt_phone, edt_email,
            edt_emergency_contact, edt_passport_no, edt_login_name, edt_password, edt_nationality, edt_blood_grp, edt_birth_place, edt_language;
    Spinner spn_gender, spn_country, spn_state;
    View view;
    Button btn_save, btn_cancel, btn_select_image;
    SuperAdminSaveProfile superAdminSaveProfile;
    /**
     * Snapshot of the form taken by validation and handed to SuperAdminSaveProfile.
     * gender_spinner, country_id_spinner and state_id_spinner hold what the spinner callback last
     * chose, while country_id and state_id hold the ids from the loaded profile, used only to
     * preselect the spinners.
     */
    String f_name, m_name, l_name, gender, street_address1, street_address2, city, district, country, state, ssn, mob_no, phone, email, profile_pic, blood_grp, religion, passport_no, nationality,
            emerg_cont_no, dob, birth_place, language, login_name, password, message, gender_spinner, country_id_spinner, state_id_spinner, country_id, state_id;
    LoginSession loginSession;
    LoginModel loginModel;
    JsonObjectHandler handler;
    EmailFormatChecker emailFormatChecker;
    CustomAlert customAlert;
    CustomProgress customProgress;
    ImageUriContainer imageUriContainer;
    ImageUriSession   imageUriSession;
    /**
     * Holds this fragment as the date callback; assigned in initView and passed to
     * SelectPreviousDate when the date field is tapped.
     */
    PreviousDate.GetPreviousDate getPreviousDate;
    Uri imageUri;
    /**
     * Base64 text of the chosen image, copied into profile_pic by validation; an empty value means
     * no picture has been added or the last load failed.
     */
    String base64Url = "";
    byte[] byteArray;

    /**
     * Request code for the gallery pick; it differs from CAMERA_PIC_REQUEST, so onActivityResult
     * can tell the two results apart.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Request code whose result makes onActivityResult read the image URI stored under img_uri in
     * ImageUriSession rather than the returned Intent.
     */
    private static final int CAMERA_PIC_REQUEST = 1111;


    CountryListModel countryListModel;
    List<CountryListModel> countryListModelList;
    /**
     * Spinner labels for countries, with the Select Country placeholder at index 0; a label's
     * index is what the code uses as the country id.
     */
    List<String> country_name_list;

    StateListModel stateListModel;
    /**
     * Filled in step with state_name_list, placeholder first, so a state spinner position indexes
     * both lists.
     */
    List<StateListModel> stateListModelList;
    List<String> state_name_list;
    /**
     * Holds a single empty entry that refresh shows in the state spinner in place of the loaded
     * states.
     */
    List<String> state_name_clear_list;

    AlertDialog alertDialog;

    TextView tv_dob;
    /**
     * Set to 1 when the date field opens the picker; getPreviousDateListner writes the date only
     * while it is 1, and nothing here sets it back to 0.
     */
    int date_flag = 0;
    /**
     * Month abbreviations indexed by month number minus one, used to turn the profile's DOB into
     * day-MON-year text.
     */
    String []month_name = {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};

    public SuperAdminEditProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_super_admin_edit_profile, container, false);
        // initView must run after inflation because every lookup goes through view.
        initView();
        return view;
    }

    /**
     * Binds widgets, registers this fragment as their listener and creates the helpers and empty
     * lists before starting the profile load, because the load's callbacks fill those lists and
     * use those helpers.
     */
    public void initView(){
        edt_first_name = (EditText) view.findViewById(R.id.edt_first_name_superAdminEditProfileFragment);
        edt_middle_name = (EditText) view.findViewById(R.id.edt_middle_name_superAdminEditProfileFragment);
        edt_last_name = (EditText) view.findViewById(R.id.edt_last_name_superAdminEditProfileFragment);
        spn_gender = (Spinner) view.findViewById(R.id.spin_gender_superAdminEditProfileFragment);
        edt_street1 = (EditText) view.findViewById(R.id.edt_street_address1_superAdminEditProfileFragment);
        edt_street2 = (EditText) view.findViewById(R.id.edt_street_address2_superAdminEditProfileFragment);
        edt_city = (EditText) view.findViewById(R.id.edt_city_superAdminEditProfileFragment);
        edt_district = (EditText) view.findViewById(R.id.edt_district_superAdminEditProfileFragment);
        spn_country = (Spinner) view.findViewById(R.id.spn_country_superAdminEditProfileFragment);
        spn_state = (Spinner) view.findViewById(R.id.spn_state_superAdminEditProfileFragment);
        edt_ssn = (EditText) view.findViewById(R.id.edt_ssn_superAdminEditProfileFragment);
        edt_mobile = (EditText) view.findViewById(R.id.edt_mobile_no_superAdminEditProfileFragment);
        edt_phone = (EditText) view.findViewById(R.id.edt_phone_no_superAdminEditProfileFragment);
        edt_email = (EditText) view.findViewById(R.id.edt_email_id_superAdminEditProfileFragment);
        edt_religion = (EditText) view.findViewById(R.id.edt_religion_superAdminEditProfileFragment);
        edt_emergency_contact = (EditText) view.findViewById(R.id.edt_emergency_contact_no_superAdminEditProfileFragment);
        edt_passport_no = (EditText) view.findViewById(R.id.edt_passport_no_superAdminEditProfileFragment);
        edt_login_name = (EditText) view.findViewById(R.id.edt_login_name_superAdminEditProfileFragment);
        edt_password = (EditText) view.findViewById(R.id.edt_password_superAdminEditProfileFragment);
        edt_nationality = (EditText) view.findViewById(R.id.edt_nationality_superAdminEditProfileFragment);
        edt_blood_grp = (EditText) view.findViewById(R.id.edt_blood_group_superAdminEditProfileFragment);
        tv_dob = (TextView) view.findViewById(R.id.tv_dob_superAdminEditProfileFragment);
        edt_birth_place = (EditText) view.findViewById(R.id.edt_birth_place_superAdminEditProfileFragment);
        edt_language = (EditText) view.findViewById(R.id.edt_language_superAdminEditProfileFragment);
        btn_select_image = (Button) view.findViewById(R.id.btn_select_image_superAdminEditProfileFragment);
        btn_save = (Button) view.findViewById(R.id.btn_save_superAdminEditProfileFragment);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel_superAdminEditProfileFragment);

        btn_select_image.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_dob.setOnClickListener(this);
        spn_country.setOnItemSelectedListener(this);
        spn_state.setOnItemSelectedListener(this);
        spn_gender.setOnItemSelectedListener(this);

        // Keeps a reference to this fragment as the date callback so onClick can hand it to
        // SelectPreviousDate.
        getPreviousDate = this;

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        emailFormatChecker = new EmailFormatChecker();
        countryListModelList = new ArrayList<>();
        country_name_list = new ArrayList<>();
        stateListModelList = new ArrayList<>();
        state_name_list = new ArrayList<>();
        state_name_clear_list = new ArrayList<>();
        imageUriContainer = new ImageUriContainer();
        imageUriSession   = new ImageUriSession();

        // Starts the load chain: the profile, then on success the country list, then the states
        // once the country selection fires.
        new SuperAdminEditProfileApi().execute();
    }

    /**
     * Copies every input into the snapshot fields, checks the required ones and starts the save
     * only when all checks pass; on failure it shows one toast and sends nothing.
     */
    public void validation(){
        f_name = edt_first_name.getText().toString();
        m_name = edt_middle_name.getText().toString();
        l_name = edt_last_name.getText().toString();
        // Gender, country and state come from onItemSelected, not from the widgets, so each stays
        // null until its spinner has reported a selection.
        gender = gender_spinner;
        street_address1 = edt_street1.getText().toString();
        street_address2 = edt_street2.getText().toString();
        city = edt_city.getText().toString();
        district =edt_district.getText().toString();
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
        nationality =edt_nationality.getText().toString();
        blood_grp = edt_blood_grp.getText().toString();
        dob = tv_dob.getText().toString();
        birth_place =edt_birth_place.getText().toString();
        language = edt_language.getText().toString();
        // The picture is whatever onActivityResult last encoded, or empty text if none was added.
        profile_pic = base64Url;


        boolean email_bool = EmailFormatChecker.isEmailValid(email);


        // Only the first blank required field is reported, in the order first name, last name,
        // email, login name, password; the email format is checked only once all five are filled.
        // Middle name, address and the other fields may be blank.
        if (f_name.equals("") || l_name.equals("") || email.equals("") || login_name.equals("") || password.equals("")){
            if (f_name.equals("")){
                Toast.makeText(getActivity(),"First Name should not be blank",Toast.LENGTH_SHORT).show();
            }else if (l_name.equals("")){
                Toast.makeText(getActivity(),"Last Name should not be blank",Toast.LENGTH_SHORT).show();
            }else if (email.equals("")) {
                Toast.makeText(getActivity(),"Email should not be blank",Toast.LENGTH_SHORT).show();
            }else if (login_name.equals("")) {
                Toast.makeText(getActivity(),"Login Name should not be blank",Toast.LENGTH_SHORT).show();
            }else if (password.equals("")){
                Toast.makeText(getActivity(),"Password should not be blank",Toast.LENGTH_SHORT).show();
            }
        }
        else if (!email_bool){
            Toast.makeText(getActivity(),"Invalid format of Email",Toast.LENGTH_SHORT).show();
        }else {
            SuperAdminEditProfile();
        }
    }

    /**
     * Shows the progress dialog, reads the token and user id from the stored login session, then
     * sends the snapshot in the background; SuperAdminEditProfileOutput later dismisses the
     * dialog.
     */
    public void SuperAdminEditProfile(){
        customProgress.progressDialog(getActivity(),true);
        String access_token ="",user_id ="";
        if (loginSession != null){
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(),"login_session");
            access_token = loginModel.access_token;
            user_id = loginModel.user_id;
        }
        // Arguments follow the constructor's order, in which state comes before country.
        superAdminSaveProfile = new SuperAdminSaveProfile(password,f_name,m_name,l_name,gender,street_address1,street_address2,city,district,state,
                country,ssn,mob_no,phone,email,profile_pic,blood_grp,dob,birth_place,language,religion,emerg_cont_no,passport_no, nationality,login_name,access_token,user_id);
        // addProfile runs on a worker thread; onPostExecute returns to the UI thread, where toasts
        // and alerts can be shown.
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
     * Dismisses the progress dialog first, so it closes whatever the outcome. A null response
     * throws at optJSONObject and the catch swallows it without a message.
     */
    public void SuperAdminEditProfileOutput(JSONObject response){
        customProgress.progressDialog(getActivity(),false);
        try {
            JSONObject jsonObject = response.optJSONObject("ApiStatus");
            if (jsonObject == null) {
                // Storing null under login_session ends the stored session before the finishing
                // alert is shown.
                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);
            } else {
                String status = jsonObject.optString("Status");
                String response_message = jsonObject.optString("Message");
                // Status is compared as the text true, so a missing Status, which optString turns
                // into an empty string, counts as a failed save.
                if (status.equals("true")) {
                    Toast.makeText(getActivity(),"Profile saved",Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getActivity(),"Server Error..Not saved",Toast.LENGTH_SHORT).show();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the image button, the two action buttons and
        // the date field are registered.
        switch (v.getId()){
            case R.id.btn_select_image_superAdminEditProfileFragment:
                importGalary();
                break;

            case R.id.btn_save_superAdminEditProfileFragment:
                validation();
                break;

            case R.id.btn_cancel_superAdminEditProfileFragment:
                refresh();
                break;

            case R.id.tv_dob_superAdminEditProfileFragment:
                // SelectPreviousDate receives this fragment as the callback before the picker
                // dialog is shown; date_flag is then raised so the chosen date reaches tv_dob.
                new SelectPreviousDate(getActivity(),getPreviousDate);
                new PreviousDate().show(getActivity().getFragmentManager(),"DatePicker");
                date_flag = 1;
                break;

            default:
                break;
        }
    }

    /**
     * Empties every text input, resets the date label and image state, and resets the spinners
     * without reloading any list from the server.
     */
    public void refresh(){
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
        tv_dob.setText("Select Date");
        edt_birth_place.setText("");
        edt_language.setText("");
        edt_emergency_contact.setText("");
        edt_passport_no.setText("");
        edt_login_name.setText("");
        edt_password.setText("");
        edt_nationality.setText("");

        spn_gender.setSelection(0);
        // Selecting position 0 fires onItemSelected, which sets country_id_spinner to the N/A
        // marker; the state spinner gets a one-item blank list instead of a state request.
        spn_country.setSelection(0);
        state_name_clear_list.clear();
        state_name_clear_list.add("");
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_multi_spinner,R.id.tv_spn_text,state_name_clear_list);
        spn_state.setAdapter(arrayAdapter);
        btn_select_image.setText("Select Image");
        // Clearing both fields means a save after cancelling sends no picture.
        byteArray = null;
        base64Url = "";
    }

    /**
     * Opens the gallery only when both storage permissions are granted. Otherwise it requests
     * write access with request code 110 and returns without opening the picker, so the user must
     * press the button again after granting.
     */
    public void importGalary(){
        if ((ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE }, 110);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch does not check resultCode or data; it loads whatever URI was last
        // saved under img_uri, and if reading or decoding fails the image state is reset and a
        // toast is shown.
        if (requestCode == CAMERA_PIC_REQUEST){
            try {
                String imgurl = imageUriSession.getPreferences(getActivity(),"img_uri");
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Uri.parse(imgurl));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality value of 100, so the encoded size grows
                // with the bitmap's pixel count.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();
                // Base64.DEFAULT wraps the output with line breaks, and that wrapped text is what
                // validation later sends as profile_pic.
                base64Url = Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
                btn_select_image.setText("Image Added");
            } catch (Exception e) {
                e.printStackTrace();
                byteArray = null;
                base64Url = "";
                btn_select_image.setText("Select Image");
                Toast.makeText(getActivity(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();
                base64Url = android.util.Base64.encodeToString(byteArray,android.util.Base64.DEFAULT);
                btn_select_image.setText("Image Added");
            } catch (Exception e) {
                e.printStackTrace();
                byteArray = null;
                base64Url = "";
                btn_select_image.setText("Select Image");
                Toast.makeText(getActivity(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(getActivity(),"No Selection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all three spinners, told apart by the parent's id; position 0 is
        // each spinner's placeholder and maps to the N/A marker.
        switch (parent.getId()){
            case R.id.spin_gender_superAdminEditProfileFragment:
                if (position != 0){
                    gender_spinner = spn_gender.getSelectedItem().toString();
                }else {
                    gender_spinner = "N/A ";
                }
                break;

            case R.id.spn_country_superAdminEditProfileFragment:
                if (position != 0){
                    // The spinner position itself becomes the country id: the third country, at
                    // position 3 after the placeholder, is sent as "3". The profile load relies on
                    // the same mapping when it selects the parsed CountryID, and each
                    // non-placeholder selection starts a new state request.
                    String country_id = ""+position;
                    country_id_spinner = country_id;
                        new SuperAdminGetState(country_id).execute();

                }else {
                    country_id_spinner = "N/A ";
                }
                break;

            case R.id.spn_state_superAdminEditProfileFragment:
                if (position != 0){
                    // The state id is read from the model list, which shares the spinner's indexes
                    // because both lists start with the placeholder.
                    state_id_spinner = stateListModelList.get(position).getState_id();
                }else {
                    state_id_spinner = "N/A ";
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void getPreviousDateListner(String date, String tag) {
        if (date_flag == 1){
            tv_dob.setText(date);
        }
    }

    /**
     * First step of the load chain: fetches the user's profile, fills the form, records the
     * profile's country and state ids, and on success starts the country list request.
     */
    public class SuperAdminEditProfileApi extends AsyncTask<Void,Void,JSONObject> {

        LoginModel loginModel;
        String access_token, user_id;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute, which also runs when the
            // request failed.
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String,String> requestparms = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // The request path ends with the user id and carries no parameters. A failure
                // leaves jsonObject null and returns it to onPostExecute.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_edit_profile_url+"/"+user_id, "GET",requestparms,access_token);
                // The profile response carries the password, so only the status part is logged
                Log.d("response.....",String.valueOf(jsonObject.optJSONObject("ApiStatus")));
            }catch (Exception e){
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the alert is posted through
                // runOnUiThread, and only while the fragment is still attached to an activity.
                final Activity activity = getActivity();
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
                // A null jsonObject after a failed request throws here and is caught below, so the
                // form stays empty with no further message.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                    if (status.equals("true")) {
                        String password = jsonObject.optString("Password");
                        JSONObject profileInfo = jsonObject.optJSONObject("ProfileInfo");

                        // Saved for SuperAdminGetCountryApi and SuperAdminGetState, which
                        // preselect the spinners from these ids.
                        country_id = profileInfo.optString("CountryID");
                        state_id = profileInfo.optString("StateID");


                        // optString returns the text null for a JSON null, so a field whose value
                        // is null keeps its current text instead of showing the word.
                        if (!profileInfo.optString("FirstName").equals("null")) {
                            edt_first_name.setText(profileInfo.optString("FirstName"));
                        }
                        if (!profileInfo.optString("MiddleName").equals("null")) {
                            edt_middle_name.setText(profileInfo.optString("MiddleName"));
                        }
                        if (!profileInfo.optString("LastName").equals("null")) {
                            edt_last_name.setText(profileInfo.optString("LastName"));
                        }

                        // Only the exact value Male selects position 1; any other value, including
                        // null or an empty string, selects position 2.
                        if (profileInfo.optString("Gender").equals("Male")){
                            spn_gender.setSelection(1);
                        }else {
                            spn_gender.setSelection(2);
                        }

                        if (!profileInfo.optString("StreedAddress1").equals("null")) {
                            edt_street1.setText(profileInfo.optString("StreedAddress1"));
                        }

                        if (!profileInfo.optString("StreedAddress2").equals("null")) {
                            edt_street2.setText(profileInfo.optString("StreedAddress2"));
                        }

                        if (!profileInfo.optString("City").equals("null")) {
                            edt_city.setText(profileInfo.optString("City"));
                        }

                        if (!profileInfo.optString("District").equals("null")) {
                            edt_district.setText(profileInfo.optString("District"));
                        }

                        if (!profileInfo.optString("SSN").equals("null")) {
                            edt_ssn.setText(profileInfo.optString("SSN"));
                        }

                        if (!profileInfo.optString("MobileNumber").equals("null")) {
                            edt_mobile.setText(profileInfo.optString("MobileNumber"));
                        }

                        if (!profileInfo.optString("Phone").equals("null")) {
                            edt_phone.setText(profileInfo.optString("Phone"));
                        }

                        if (!profileInfo.optString("Email").equals("null")) {
                            edt_email.setText(profileInfo.optString("Email"));
                        }

                        if (!profileInfo.optString("Religion").equals("null")) {
                            edt_religion.setText(profileInfo.optString("Religion"));
                        }

                        if (!profileInfo.optString("EmergencyContactNumber").equals("null")) {
                            edt_emergency_contact.setText(profileInfo.optString("EmergencyContactNumber"));
                        }

                        if (!profileInfo.optString("PassportNumber").equals("null")) {
                            edt_passport_no.setText(profileInfo.optString("PassportNumber"));
                        }

                        if (!profileInfo.optString("LoginName").equals("null")) {
                            edt_login_name.setText(profileInfo.optString("LoginName"));
                        }

                        // The password is read from the top level of the response, not from
                        // ProfileInfo.
                        if (!password.equals("null")) {
                            edt_password.setText(password);
                        }

                        if (!profileInfo.optString("Nationality").equals("null")) {
                            edt_nationality.setText(profileInfo.optString("Nationality"));
                        }

                        if (!profileInfo.optString("BloodGroup").equals("null")) {
                            edt_blood_grp.setText(profileInfo.optString("BloodGroup"));
                        }

                        String date = profileInfo.optString("DOB");
                        if (!date.equals("null")){
                        // Expects a value that starts with yyyy-MM-dd: for 1990-05-17 the parts
                        // are 1990, 05 and 17, month 5 picks index 4, MAY, and the label becomes
                        // 17-MAY-1990. A value shorter than ten characters or with a non-numeric
                        // month throws. The catch below then skips the remaining fields and the
                        // country request.
                        String year = date.substring(0,4);
                        String month = date.substring(5,7);
                        String day = date.substring(8,10);
                        String month_get = month_name[Integer.parseInt(month)-1];
                        String dob_get = day +"-"+ month_get+"-"+year;
                        tv_dob.setText(dob_get);
                        }

                        if (!profileInfo.optString("BirthPlace").equals("null")) {
                            edt_birth_place.setText(profileInfo.optString("BirthPlace"));
                        }


                        if (!profileInfo.optString("Language").equals("null")) {
                            edt_language.setText(profileInfo.optString("Language"));
                        }

                       // The country request starts only after a successful profile load, so
                       // country_id is already set when its selection step runs.
                       new SuperAdminGetCountryApi().execute();

                    }
                    else {
                        Toast.makeText(getActivity(),"Server Error..",Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the country list, rebuilds the country spinner and selects the position given by the
     * profile's CountryID, which in turn starts the state request.
     */
    public class SuperAdminGetCountryApi extends AsyncTask<Void,Void,JSONObject> {
        LoginModel loginModel;
        String access_token;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String,String> requestparms = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_country_list_url, "GET",requestparms,access_token);
                Log.d("response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final Activity activity = getActivity();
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
            {
                try {
                    JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                    if (apiStatus == null) {
                        loginSession.setPreferences(getActivity(), "login_session", null);
                        message = "Your session has Expired!!";
                        customAlert.customFinishAlert(getActivity(), message);
                    } else {
                        String status = apiStatus.optString("Status");
                        String message = apiStatus.optString("Message");
                        if (status.equals("true")) {
                            // The country array is read from the StateList key; each entry
                            // supplies id, Country, Code and TelCode.
                            JSONArray jsonArray = jsonObject.optJSONArray("StateList");
                            countryListModelList.clear();
                            country_name_list.clear();

                            // The placeholder model is built, but only its label is added, to
                            // country_name_list.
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
                            // Selecting the profile's country position fires onItemSelected, which
                            // starts SuperAdminGetState for that position. A CountryID that is not
                            // a number throws here and the catch leaves the placeholder selected.
                            spn_country.setSelection(Integer.parseInt(country_id));
                        } else {
                            Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the states of one country and rebuilds the state spinner, selecting the entry whose id
     * matches the profile's state_id.
     */
    public class SuperAdminGetState extends AsyncTask<Void,Void,JSONObject>{
        LoginModel loginModel;
        String access_token, country_id;
        /**
         * This country_id is the spinner position passed from onItemSelected, and it shadows the
         * fragment field of the same name.
         */
        SuperAdminGetState(String country_id){
            this.country_id = country_id;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if (loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");
                access_token = loginModel.access_token;
            }

        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String,String> requestparms = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // The country id forms the last path segment of the state request.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_state_by_cid_url+"/"+country_id, "GET",requestparms,access_token);
                Log.d("response.....",jsonObject.toString());
            }catch (Exception e){
                e.printStackTrace();
                final Activity activity = getActivity();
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
            try{
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }
                else {
                    String status = apiStatus.optString("Status");
                    String message = apiStatus.optString("Message");
                   if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("StateList");
                        stateListModelList.clear();
                        state_name_list.clear();
                        // The placeholder goes into both the model and label lists, which keeps
                        // their indexes aligned with the spinner positions used in onItemSelected.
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

                        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.view_multi_spinner,R.id.tv_spn_text, state_name_list);
                        spn_state.setAdapter(arrayAdapter);

                       // There is no break, so the last matching entry wins. If the profile's
                       // state_id is not in the list, the spinner stays on the placeholder; a null
                       // state_id throws here and is caught below.
                       for (int j = 0; j < stateListModelList.size(); j++) {
                           String state_id_item = stateListModelList.get(j).getState_id();
                           if (state_id.equals(state_id_item)){
                               spn_state.setSelection(j);
                           }

                       }

                    } else {
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                    }
                    }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
