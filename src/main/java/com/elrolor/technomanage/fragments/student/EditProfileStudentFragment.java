/*
 * Loads the signed-in user's profile from the server into an edit form, lets the user change it,
 * pick a gallery image and a date of birth, and sends the whole form back. Loading runs as a
 * chain: init starts SuperAdminEditProfileApi, whose success fills the fields and starts
 * SuperAdminGetCountryApi; selecting the country triggers onItemSelected, which starts
 * SuperAdminGetState for that country. The profile's country and state ids are kept in fields so
 * each spinner can be preselected once its list arrives. Saving goes from onClick to validation,
 * which snapshots every input into string fields, then SuperAdminEditProfile runs
 * SuperAdminSaveProfile.addProfile in the background and SuperAdminEditProfileOutput reports the
 * result. Every request reads its access token from LoginSession just before it runs, and the
 * picked image is held as Base64 text until the next save.
 */
package com.elrolor.technomanage.fragments.student;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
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
import com.elrolor.technomanage.session.ImageUriSession;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ImageUriContainer;
import com.elrolor.technomanage.utils.PreviousDate;
import com.elrolor.technomanage.utils.SelectPreviousDate;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditProfileStudentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PreviousDate.GetPreviousDate {


    /**
     * Request code for the gallery picker intent; onActivityResult compares against it to tell a
     * picked image from other results.
     */
    private static int RESULT_LOAD_IMAGE=1;
    /**
     * Request code for a camera capture; when a result carries it, the image URI is read back from
     * ImageUriSession under "img_uri" instead of from the result intent.
     */
    private static final int CAMERA_PIC_REQUEST=1111;
    /**
     * Form inputs bound in init; the profile response and refresh write them, and validation reads
     * them.
     */
    EditText edt_first_name,edt_middle_name,edt_last_name,edt_street1,edt_street2,edt_city,edt_district,edt_ssn;
    EditText edt_mobile,edt_phone,edt_email,edt_religion,edt_emergency_contact,edt_passport_no,edt_login_name;
    EditText edt_password,edt_nationality,edt_blood_grp,edt_birth_place,edt_language;
    /**
     * Each spinner treats position 0 as "no choice"; onItemSelected turns that position into "N/A
     * ".
     */
    Spinner spn_gender,spn_country,spn_state;
    /**
     * Shows the date of birth as dd-MMM-yyyy, either from the profile or from the date picker;
     * validation sends its text unchanged.
     */
    TextView tv_dob;
    Button btn_select_image,btn_save,btn_cancel;

    /**
     * Holds only the server's countries; the "Select Country" placeholder goes into
     * country_name_list alone, so spinner position p matches index p-1 here.
     */
    List<CountryListModel> countryListModelList;
    CountryListModel countryListModel;
    /**
     * Unlike the country list, this starts with the "Select State" placeholder, so spinner
     * position and list index match; onItemSelected relies on that.
     */
    List<StateListModel> stateListModelList;
    StateListModel stateListModel;
    /**
     * state_name_clear_list holds the single blank entry refresh uses to empty the state spinner.
     */
    List<String> state_name_list,country_name_list,state_name_clear_list;
    View view;
    /**
     * PNG bytes of the picked image; its Base64 form in base64Url is what actually gets sent.
     */
    byte[] byteArray;
    AlertDialog alertDialog;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    ImageUriContainer imageUriContainer;
    ImageUriSession imageUriSession;
    Uri imageUri;
    /**
     * country_id and state_id come from the loaded profile and are used only to preselect the
     * spinners once their lists arrive; message is reused by every alert.
     */
    String message,country_id,state_id;
    SuperAdminSaveProfile studentSaveProfile;
    /**
     * Last values recorded by onItemSelected; "N/A " (with a trailing space) for a placeholder
     * choice, and null before the first selection event.
     */
    String country_id_spinner,state_id_spinner;
    /**
     * Snapshot of the form taken by validation just before saving; SuperAdminEditProfile passes
     * these to SuperAdminSaveProfile.
     */
    String f_name,m_name,l_name,gender_spinner,street_address1,street_address2,city,district,country,state,ssn,mob_no,phone,email,
            religion,emerg_cont_no,passport_no,login_name,password,nationality,blood_grp,dob,birth_place,gender,language;
    String profile_pic;
    /**
     * This fragment itself, handed to SelectPreviousDate so the chosen date comes back through
     * getPreviousDateListner.
     */
    PreviousDate.GetPreviousDate getDate;
    /**
     * Index 0 is January; the DOB conversion subtracts 1 from the two-digit month, so "03" picks
     * index 2, "MAR".
     */
    String[] month_name= {"JAN","FEB","MAR","APR","MAY","JUN","JUL","AUG","SEP","OCT","NOV","DEC"};
    /**
     * Set to 1 once the date picker has been opened from this screen; getPreviousDateListner
     * ignores dates while it is 0.
     */
    int date_flag=0;
    /**
     * Empty means no image chosen; refresh and a failed image load both reset it to empty.
     */
    String base64Url="";
    public EditProfileStudentFragment() {
        // Required empty public constructor
    }

    /**
     * The layout is inflated before init because init finds every widget through view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_edit_profile_student, container, false);
        // init also starts the profile request, so loading begins as soon as the view exists.
        init();
        return view;
    }

    /**
     * Binds widgets, registers listeners, creates helpers and empty lists, then starts the profile
     * load. The lists and listeners must exist first, because the load's results fill the spinners
     * and their selection events call back into onItemSelected.
     */
    public void init(){

        edt_first_name=view.findViewById(R.id.edt_first_name_studentEditProfileFragment);
        edt_middle_name=view.findViewById(R.id.edt_middle_name_studentEditProfileFragment);
        edt_last_name=view.findViewById(R.id.edt_last_name_studentEditProfileFragment);
        spn_gender=view.findViewById(R.id.spin_gender_studentEditProfileFragment);
        edt_street1=view.findViewById(R.id.edt_street_address1_studentEditProfileFragment);
        edt_street2=view.findViewById(R.id.edt_street_address2_studentEditProfileFragment);
        edt_city=view.findViewById(R.id.edt_city_studentEditProfileFragment);
        edt_district=view.findViewById(R.id.edt_district_studentEditProfileFragment);
        spn_country=view.findViewById(R.id.spin_country_studentEditProfileFragment);
        spn_state=view.findViewById(R.id.spin_state_studentEditProfileFragment);
        edt_ssn=view.findViewById(R.id.edt_ssn_studentEditProfileFragment);
        edt_mobile=view.findViewById(R.id.edt_mobile_no_studentEditProfileFragment);
        edt_phone=view.findViewById(R.id.edt_phone_no_studentEditProfileFragment);
        edt_email=view.findViewById(R.id.edt_email_id_studentEditProfileFragment);
        edt_religion=view.findViewById(R.id.edt_religion_studentEditProfileFragment);
        edt_emergency_contact=view.findViewById(R.id.edt_emergency_contact_no_studentEditProfileFragment);
        edt_passport_no=view.findViewById(R.id.edt_passport_no_studentEditProfileFragment);
        edt_login_name=view.findViewById(R.id.edt_login_name_studentEditProfileFragment);
        edt_password=view.findViewById(R.id.edt_password_studentEditProfileFragment);
        edt_nationality=view.findViewById(R.id.edt_nationality_studentEditProfileFragment);
        edt_blood_grp=view.findViewById(R.id.edt_blood_group_studentEditProfileFragment);
        tv_dob=view.findViewById(R.id.tv_dob_studentEditProfileFragment);
        edt_birth_place=view.findViewById(R.id.edt_birth_place_studentEditProfileFragment);
        edt_language=view.findViewById(R.id.edt_language_studentEditProfileFragment);

        btn_select_image=view.findViewById(R.id.btn_select_image_studentEditProfileFragment);
        btn_save=view.findViewById(R.id.btn_save_studentEditProfileFragment);
        btn_cancel=view.findViewById(R.id.btn_cancel_studentEditProfileFragment);

        // The three buttons and the date label share one onClick, which dispatches on view id.
        btn_select_image.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_dob.setOnClickListener(this);
        // All spinner events arrive in onItemSelected and are told apart by parent id; choosing a
        // country is what loads its states.
        spn_country.setOnItemSelectedListener(this);
        spn_state.setOnItemSelectedListener(this);
        spn_gender.setOnItemSelectedListener(this);
        getDate=this;

        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession=new LoginSession();
        countryListModelList=new ArrayList<>();
        country_name_list=new ArrayList<>();
        stateListModelList=new ArrayList<>();
        state_name_list=new ArrayList<>();
        state_name_clear_list=new ArrayList<>();
        imageUriContainer=new ImageUriContainer();
        imageUriSession=new ImageUriSession();



        // First step of the load chain; on success it starts the country list, which in turn leads
        // to the state list.
        EditProfileStudentFragment.SuperAdminEditProfileApi superAdminEditProfileApi=new EditProfileStudentFragment.SuperAdminEditProfileApi();
        superAdminEditProfileApi.execute();
    }

    /**
     * Copies every input into the snapshot fields, then saves only when first name, last name,
     * email, login name and password are all non-empty. Otherwise one toast names the first blank
     * field in that order; with first and last name both empty, only the first-name message
     * appears.
     */
    public void validation(){

        f_name=edt_first_name.getText().toString();
        m_name=edt_middle_name.getText().toString();
        l_name=edt_last_name.getText().toString();
        // Gender, country and state come from values onItemSelected recorded, not from reading the
        // spinners here.
        gender=gender_spinner;
        street_address1=edt_street1.getText().toString();
        street_address2=edt_street2.getText().toString();
        city=edt_city.getText().toString();
        district=edt_district.getText().toString();
        country=country_id_spinner;
        state=state_id_spinner;
        ssn=edt_ssn.getText().toString();
        mob_no=edt_mobile.getText().toString();
        phone=edt_phone.getText().toString();
        email=edt_email.getText().toString();
        religion=edt_religion.getText().toString();
        emerg_cont_no=edt_emergency_contact.getText().toString();
        passport_no=edt_passport_no.getText().toString();
        login_name=edt_login_name.getText().toString();
        password=edt_password.getText().toString();
        nationality=edt_nationality.getText().toString();
        blood_grp=edt_blood_grp.getText().toString();
        // The displayed text is sent as is, so an unchanged label sends the select_date
        // placeholder text.
        dob=tv_dob.getText().toString();
        birth_place=edt_birth_place.getText().toString();
        language=edt_language.getText().toString();
        // Empty text when no image has been picked or the last load failed.
        profile_pic=base64Url;


        // Only exactly empty strings fail; text made of spaces counts as filled.
        if(!f_name.equals("")&&!l_name.equals("")&& !email.equals("") && !login_name.equals("") && !password.equals("")){
            SuperAdminEditProfile();
        }else
        {
            if (f_name.equals("")){
                Toast.makeText(getActivity(),"First Name should not be blank",Toast.LENGTH_SHORT).show();
            }else if (l_name.equals("")){
                Toast.makeText(getActivity(),"Last Name should not be blank",Toast.LENGTH_SHORT).show();
            }
            else if (email.equals("")){
                Toast.makeText(getActivity(),"Email should not be blank",Toast.LENGTH_SHORT).show();
            }
            else if(login_name.equals("")){
                Toast.makeText(getActivity(),"Login Name should not be blank",Toast.LENGTH_SHORT).show();
            }

            else if(password.equals("")){
                Toast.makeText(getActivity(),"Password should not be blank",Toast.LENGTH_SHORT).show();
            }

        }

    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_save_studentEditProfileFragment:
                // Save goes through validation, which sends the request only when the required
                // fields are present.
                validation();
                break;

            case R.id.btn_cancel_studentEditProfileFragment:
                // Cancel clears the form on the device only; nothing is sent, so the stored
                // profile stays as it was.
                refresh();
                break;

            case R.id.btn_select_image_studentEditProfileFragment:
                // Checks storage permissions before opening the gallery.
                importGalary();
                break;

            case R.id.tv_dob_studentEditProfileFragment:
                // Registers this fragment as the date callback, then shows the picker through the
                // activity's platform FragmentManager, since PreviousDate is an
                // android.app.DialogFragment.
                new SelectPreviousDate(getActivity(),getDate);
                DialogFragment newFragment = new PreviousDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                // Set after the dialog is shown and never reset, so later picks are also accepted.
                date_flag=1;
                break;
        }


    }

    /**
     * Blanks every input, returns the gender and country spinners to position 0, replaces the
     * state list with one blank entry and drops the chosen image. If the country selection
     * actually changes, onItemSelected records "N/A " instead of loading states.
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
        // The date label goes back to its placeholder string resource rather than blank.
        tv_dob.setText(R.string.select_date);
        edt_birth_place.setText("");
        edt_language.setText("");
        edt_emergency_contact.setText("");
        edt_passport_no.setText("");
        edt_login_name.setText("");
        edt_password.setText("");
        edt_nationality.setText("");
        spn_gender.setSelection(0);
        spn_country.setSelection(0);

        // A fresh one-item adapter makes the old state names disappear until another country is
        // chosen.
        state_name_clear_list.clear();
        state_name_clear_list.add("");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_multi_spinner, R.id.tv_spn_text, state_name_clear_list);
        spn_state.setAdapter(arrayAdapter);
        btn_select_image.setText(R.string.select_image);
        // Both image fields are cleared together so the next save sends an empty profile_pic.
        byteArray = null;
        base64Url = "";
    }

    /**
     * Opens the gallery only when both storage permissions are granted; otherwise asks for both
     * with request code 110, and onRequestPermissionsResult calls this method again once they are
     * granted.
     */
    public void importGalary(){

        int writePermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED)
        {

            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }
        else
        {

            // The fragment's own requestPermissions is used so the answer comes back to this
            // fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},110);

        }

    }

    /**
     * Retries the gallery only for request code 110 and only when every requested permission was
     * granted; a single denial, or an empty result from a cancelled request, ends here silently.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 110 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            importGalary();
        }
    }

    /**
     * Turns the chosen image into PNG bytes and Base64 text, and relabels the button "Image
     * Added". A gallery result that is not RESULT_OK or has no data, and any other request code,
     * just shows "No Selection".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera branch takes its URI from ImageUriSession rather than from data, and runs
        // whatever resultCode arrives with it.
        if (requestCode == CAMERA_PIC_REQUEST) {
            try {
                String path=imageUriSession.getPreferences(getActivity(),"img_uri");
                Uri imgUri=Uri.parse(path);
                Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgUri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
                // Base64.DEFAULT wraps the text with line breaks, and this wrapped text is what
                // gets sent as profile_pic.
                base64Url = Base64.encodeToString(byteArray, Base64.DEFAULT);
                btn_select_image.setText("Image Added");

            } catch (Exception e) {
                e.printStackTrace();
                byteArray = null;
                base64Url = "";
                btn_select_image.setText(R.string.select_image);
                Toast.makeText(getActivity(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }

        else if (requestCode ==RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            Uri selectedImage = data.getData();
            try
            {
                Bitmap photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byteArray = stream.toByteArray();
                base64Url = Base64.encodeToString(byteArray, Base64.DEFAULT);
                // Relabeling the button is the only on-screen sign that an image is attached.
                btn_select_image.setText("Image Added");

            } catch (Exception e)
            {
                e.printStackTrace();
                byteArray = null;
                base64Url = "";
                btn_select_image.setText(R.string.select_image);
                Toast.makeText(getActivity(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
            }
        }

        else
            {
            Toast.makeText(getActivity(), "No Selection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the profile. onPreExecute shows progress and reads the token and user id on the UI
     * thread, doInBackground makes the GET request, and onPostExecute fills the form and starts
     * the country load.
     */
    public class SuperAdminEditProfileApi extends AsyncTask<Void, Void, JSONObject>
    {
        /**
         * Captured in onPreExecute so doInBackground only reads plain strings and never touches
         * the session.
         */
        String access_token,user_id;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            // init always assigns loginSession before this task starts, so the session is read
            // here.
            if(loginSession !=null) {
                loginModel=new LoginModel();
                loginModel= loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
                user_id=loginModel.user_id;
            }
        }


        @Override
        protected JSONObject doInBackground(Void... params) {

            // A GET with no body parameters, so the map stays empty.
            HashMap hashMap = new HashMap<>();
            JSONObject jsonObject=null;

            try
            {
                // The user id is appended as a path segment; user id 42 gives the edit-profile URL
                // followed by "/42".
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_edit_profile_url+"/"+user_id, "GET", hashMap,access_token);
                // the profile response carries the password, so only its size is logged
                Log.d("response.....", "fields: " + jsonObject.length());
            } catch (final Exception e) {
                // On any failure jsonObject stays null. The alert is posted to the UI thread
                // because this runs on a worker thread, and it is skipped when the fragment is no
                // longer attached.
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {

                        message="Slow Internet..Timed Out!!";

                        customAlert.customDoneAlert(activity,message);

                    }
                });
            }
            // A null result makes the first call in onPostExecute throw; that catch absorbs it
            // after the progress dialog has already been hidden.
            return jsonObject;
        }


        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            super.onPostExecute(jsonObject);

            // Progress is hidden before parsing, so it stays hidden even when parsing throws.
            customProgress.progressDialog(getActivity(),false);
            try{
                // A response without ApiStatus is treated as an expired session: the stored
                // session is replaced with null and a finishing alert is shown.
                JSONObject objApiStatus = jsonObject.optJSONObject("ApiStatus");

                if (objApiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);

                }
                else {

                    String status = objApiStatus.optString("Status");
                    String msg = objApiStatus.optString("Message");

                    // Status is compared as text; optString turns a JSON boolean true into "true"
                    // as well.
                    if (status.equals("true")) {



                        // The password sits at the top level of the response, while all other
                        // fields are under ProfileInfo.
                        String password=jsonObject.optString("Password");
                        JSONObject profileInfo=jsonObject.optJSONObject("ProfileInfo");
                        // Kept for preselecting the spinners later; optString gives "" when a key
                        // is missing.
                        country_id=profileInfo.optString("CountryID");
                        state_id=profileInfo.optString("StateID");


                        // optString turns a JSON null into the text "null", so each field is set
                        // only when the server sent a real value and keeps its current text
                        // otherwise.
                        if (!profileInfo.optString("FirstName").equals("null")){
                            edt_first_name.setText( profileInfo.optString("FirstName"));
                        }
                        if (!profileInfo.optString("MiddleName").equals("null")){
                            edt_middle_name.setText( profileInfo.optString("MiddleName"));
                        }
                        if (!profileInfo.optString("LastName").equals("null")){
                            edt_last_name.setText( profileInfo.optString("LastName"));
                        }
                        // Maps gender to spinner positions "Male" to 1, "Female" to 2 and anything
                        // else to 0; these positions must match the order of the spinner's
                        // entries.
                        String profileGender = profileInfo.optString("Gender");
                        if (profileGender.equals("Male")) {
                            spn_gender.setSelection(1);
                        } else if (profileGender.equals("Female")) {
                            spn_gender.setSelection(2);
                        } else {
                            spn_gender.setSelection(0);
                        }
                        if (!profileInfo.optString("StreedAddress1").equals("null")){
                            edt_street1.setText( profileInfo.optString("StreedAddress1"));
                        }
                        if (!profileInfo.optString("StreedAddress2").equals("null")){
                            edt_street2.setText( profileInfo.optString("StreedAddress2"));
                        }
                        if (!profileInfo.optString("City").equals("null")){
                            edt_city.setText( profileInfo.optString("City"));
                        }
                        if (!profileInfo.optString("District").equals("null")){
                            edt_district.setText( profileInfo.optString("District"));
                        }

                        if (!profileInfo.optString("SSN").equals("null")){
                            edt_ssn.setText( profileInfo.optString("SSN"));
                        }

                        if (!profileInfo.optString("MobileNumber").equals("null")){
                            edt_mobile.setText( profileInfo.optString("MobileNumber"));
                        }

                        if (!profileInfo.optString("Phone").equals("null")){
                            edt_phone.setText( profileInfo.optString("Phone"));
                        }

                        if (!profileInfo.optString("Email").equals("null")){
                            edt_email.setText( profileInfo.optString("Email"));
                        }

                        if (!profileInfo.optString("Religion").equals("null")){
                            edt_religion.setText( profileInfo.optString("Religion"));
                        }

                        if (!profileInfo.optString("EmergencyContactNumber").equals("null")){
                            edt_emergency_contact.setText( profileInfo.optString("EmergencyContactNumber"));
                        }

                        if (!profileInfo.optString("PassportNumber").equals("null")){
                            edt_passport_no.setText( profileInfo.optString("PassportNumber"));
                        }

                        if (!profileInfo.optString("LoginName").equals("null")){
                            edt_login_name.setText( profileInfo.optString("LoginName"));
                        }

                        // Uses the top-level password read above, with the same "null" text check
                        // as the other fields.
                        if (!password.equals("null")){
                            edt_password.setText( password);
                        }
                        if (!profileInfo.optString("Nationality").equals("null")){
                            edt_nationality.setText( profileInfo.optString("Nationality"));
                        }
                        if (!profileInfo.optString("BloodGroup").equals("null")){
                            edt_blood_grp.setText( profileInfo.optString("BloodGroup"));
                        }
                        if (!profileInfo.optString("BirthPlace").equals("null")){
                            edt_birth_place.setText( profileInfo.optString("BirthPlace"));
                        }
                        if (!profileInfo.optString("Language").equals("null")){
                            edt_language.setText( profileInfo.optString("Language"));
                        }


                        String dob_str = profileInfo.optString("DOB");

                        // DOB comes as yyyy-MM-dd... and is shown as dd-MMM-yyyy
                        if (!dob_str.equals("null")) {
                            // Takes the first ten characters as yyyy-MM-dd: "2004-03-09T00:00:00"
                            // gives year "2004", month "03" and day "09", then month_pos 2 and the
                            // text "09-MAR-2004". A shorter string throws, the outer catch absorbs
                            // it, and the country load below never starts.
                            String dob_yr = dob_str.substring(0, 4);
                            String dob_mon = dob_str.substring(5, 7);
                            String dob_date = dob_str.substring(8, 10);
                            int month_pos = Integer.parseInt(dob_mon) - 1;
                            String date_of_birth = dob_date + "-" + month_name[month_pos] + "-" + dob_yr;
                            tv_dob.setText(date_of_birth);
                        }


                        // Started only after the profile succeeded, so country_id is already set
                        // when the country list preselects from it.
                        SuperAdminGetCountryApi superAdminGetCountryApi=new SuperAdminGetCountryApi();
                        superAdminGetCountryApi.execute();

                    }

                    else {

                        Toast.makeText(getActivity(),"Server Error..",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Fetches the country list, puts "Select Country" first in the spinner names, adds each server
     * country after it, then selects the spinner position given by the profile's country id.
     */
    public class SuperAdminGetCountryApi extends AsyncTask<Void, Void, JSONObject>
    {
        String access_token;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession !=null) {
                loginModel=new LoginModel();
                loginModel= loginSession.getPreferences(getActivity(),"login_session");
                // The country list needs only the token, not the user id.
                access_token=loginModel.access_token;
            }
        }


        @Override
        protected JSONObject doInBackground(Void... params) {

            HashMap hashMap = new HashMap<>();
            JSONObject jsonObject=null;

            try
            {
                // No path segment here; the list does not depend on the user.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_country_list_url, "GET", hashMap,access_token);
                Log.d("response.....", jsonObject.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {

                        message="Slow Internet..Timed Out!!";

                        customAlert.customDoneAlert(activity,message);

                    }
                });
            }
            return jsonObject;
        }


        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            super.onPostExecute(jsonObject);

            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject objApiStatus = jsonObject.optJSONObject("ApiStatus");

                if (objApiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);

                }
                else {

                    String status = objApiStatus.optString("Status");
                    String msg = objApiStatus.optString("Message");

                    if (status.equals("true")) {

                        JSONArray countryListArray = jsonObject.optJSONArray("StateList");

                        // Both lists are cleared first so a repeated load does not duplicate
                        // entries.
                        countryListModelList.clear();
                        country_name_list.clear();
                        // This placeholder model only supplies the name; the model itself never
                        // enters countryListModelList.
                        countryListModel = new CountryListModel();
                        countryListModel.setCountry_name("Select Country");
                        countryListModel.setCountry_id("N/A");
                        country_name_list.add("Select Country");



                        // A missing array makes optJSONArray return null and length() throw, and
                        // the outer catch absorbs it.
                        for (int i = 0; i < countryListArray.length(); i++) {



                            JSONObject countryObject = countryListArray.optJSONObject(i);
                            countryListModel = new CountryListModel();
                            countryListModel.setCountry_id(countryObject.optString("id"));
                            countryListModel.setCountry_name(countryObject.optString("Country"));
                            countryListModel.setCountry_code(countryObject.optString("Code"));
                            countryListModel.setCountry_tel_code(countryObject.optString("TelCode"));
                            countryListModelList.add(countryListModel);
                            country_name_list.add(countryObject.optString("Country"));
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, country_name_list);
                        spn_country.setAdapter(arrayAdapter);
                        // The profile's country id is used directly as a spinner position:
                        // CountryID "5" selects position 5, the fifth server entry after the
                        // placeholder. A non-numeric id such as "" throws and the catch absorbs
                        // it. The resulting selection reaches onItemSelected, which loads the
                        // states.
                        spn_country.setSelection(Integer.parseInt(country_id));


                    }

                    else {

                        Toast.makeText(getActivity(),"Server Error..",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Fetches the states of the country id given to the constructor, shows them behind a "Select
     * State" placeholder at index 0, and selects the entry whose id equals the profile's state_id.
     */
    public class SuperAdminGetState extends AsyncTask<Void, Void, JSONObject>
    {
        /**
         * This country_id is the constructor argument and hides the fragment field of the same
         * name.
         */
        String country_id,access_token;
        LoginModel loginModel;

        SuperAdminGetState(String country_id){
            this.country_id=country_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);
            if(loginSession !=null) {
                loginModel=new LoginModel();
                loginModel= loginSession.getPreferences(getActivity(),"login_session");
                access_token=loginModel.access_token;
            }
        }


        @Override
        protected JSONObject doInBackground(Void... params) {

            HashMap hashMap = new HashMap<>();
            JSONObject jsonObject=null;

            try
            {
                // The country value is appended as a path segment; "5" gives the state URL
                // followed by "/5".
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_state_by_cid_url+"/"+country_id, "GET", hashMap,access_token);
                Log.d("response.....", jsonObject.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {

                        message="Slow Internet..Timed Out!!";

                        customAlert.customDoneAlert(activity,message);

                    }
                });
            }
            return jsonObject;
        }


        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            super.onPostExecute(jsonObject);

            customProgress.progressDialog(getActivity(),false);
            try{
                JSONObject objApiStatus = jsonObject.optJSONObject("ApiStatus");

                if (objApiStatus==null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);

                }
                else {

                    String status = objApiStatus.optString("Status");
                    String msg = objApiStatus.optString("Message");

                    if (status.equals("true")) {

                        JSONArray stateArray = jsonObject.optJSONArray("StateList");

                        // The placeholder is added to both lists, so names and models keep the
                        // same indexes.
                        stateListModelList.clear();
                        state_name_list.clear();
                        stateListModel = new StateListModel();
                        stateListModel.setState_name("Select State");
                        stateListModel.setState_id("N/A");
                        stateListModelList.add(stateListModel);
                        state_name_list.add("Select State");



                        for (int i = 0; i < stateArray.length(); i++) {



                            JSONObject stateObject = stateArray.optJSONObject(i);
                            stateListModel = new StateListModel();
                            stateListModel.setState_id(stateObject.optString("id"));
                            stateListModel.setState_name(stateObject.optString("State"));
                            stateListModelList.add(stateListModel);
                            state_name_list.add(stateObject.optString("State"));
                        }

                        // A new adapter replaces any earlier state list and its selection.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_multi_spinner, R.id.tv_spn_text, state_name_list);
                        spn_state.setAdapter(arrayAdapter);

                        // Checks every entry against the profile's state id; when none matches,
                        // the spinner stays on the placeholder at position 0.
                        for (int i=0; i<stateListModelList.size();i++){

                            String id=stateListModelList.get(i).getState_id();
                            if (state_id.equals(id)){
                                spn_state.setSelection(i);
                            }
                        }

                    }

                    else {

                        Toast.makeText(getActivity(),"Server Error..",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows progress, reads the token and user id from the session (empty strings when there is no
     * session object), builds SuperAdminSaveProfile from the snapshot fields, runs addProfile on a
     * background thread and hands the result to SuperAdminEditProfileOutput on the UI thread.
     */
    public void SuperAdminEditProfile(){
        customProgress.progressDialog(getActivity(),true);
        String access_token,user_id;
        if(loginSession !=null) {
            loginModel=new LoginModel();
            loginModel= loginSession.getPreferences(getActivity(),"login_session");
            access_token=loginModel.access_token;
            user_id=loginModel.user_id;
        }
        else {
            access_token="";
            user_id="";
        }

        // Arguments are positional and must follow the SuperAdminSaveProfile constructor's order;
        // state comes before country here.
        studentSaveProfile=new SuperAdminSaveProfile(password,f_name,m_name,l_name,gender,street_address1,street_address2,city,district,
                state,country,ssn,mob_no,phone,email,profile_pic,blood_grp,dob,birth_place,language,religion,emerg_cont_no,
                passport_no,nationality,login_name,access_token,user_id);

        // The snapshot fields are already filled by validation, so the background call only reads
        // them.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return studentSaveProfile.addProfile();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                SuperAdminEditProfileOutput(jsonObject);
            }
        }.execute();
    }

    /**
     * Hides progress and applies the same ApiStatus rule as the loads: missing means session
     * cleared and a finishing alert, Status "true" shows "Profile saved", anything else shows an
     * error toast. A null response throws inside the try and ends with no message.
     */
    public void SuperAdminEditProfileOutput(JSONObject jsonObject){
        customProgress.progressDialog(getActivity(),false);
        try{
            JSONObject objApiStatus = jsonObject.optJSONObject("ApiStatus");

            if (objApiStatus==null){
                loginSession.setPreferences(getActivity(),"login_session",null);
                message="Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(),message);

            }
            else {

                String status = objApiStatus.optString("Status");
                String msg = objApiStatus.optString("Message");

                if (status.equals("true")) {

                    Toast.makeText(getActivity(),"Profile saved",Toast.LENGTH_SHORT).show();
                }

                else {

                    Toast.makeText(getActivity(),"Server Error..Not saved",Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records spinner choices for validation; position 0 is the placeholder and records "N/A "
     * with a trailing space.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()){

            case R.id.spin_country_studentEditProfileFragment:
                if (position!=0){
                    // The spinner position becomes the country id, so position 3 gives "3", the
                    // same position-for-id rule SuperAdminGetCountryApi uses when it preselects.
                    country_id_spinner=position+"";
                    // Every non-zero country selection, including the one the country load makes
                    // itself, starts a new state request.
                    SuperAdminGetState superAdminGetState=new SuperAdminGetState(position+"");
                    superAdminGetState.execute();
                }
                else {
                    country_id_spinner="N/A ";
                }
                break;

            case R.id.spin_gender_studentEditProfileFragment:
                if (position!=0){
                    // Stores the entry's text, for example "Male", which is what gets sent as
                    // gender.
                    gender_spinner=spn_gender.getSelectedItem().toString();
                }
                else {
                    gender_spinner="N/A ";
                }
                break;

            case R.id.spin_state_studentEditProfileFragment:
                if (position!=0){
                    // The index can be used directly because stateListModelList keeps its
                    // placeholder at index 0.
                    state_id_spinner= stateListModelList.get(position).getState_id();

                }
                else {
                    state_id_spinner="N/A ";
                }
                break;
        }

    }

    /**
     * Nothing to do; the last recorded values stay as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void getPreviousDateListner(String date, String compare_date) {
        if (date_flag==1){
            tv_dob.setText(date);
        }


    }
}
