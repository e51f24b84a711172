/*
 * Drives a teacher entry form that either creates a new teacher or edits an existing one,
 * depending on a boolean "key" argument. In edit mode, initView takes the model from a static
 * field of SchoolAdminViewTeacherFragment, and update copies it into the inputs. Spinner and
 * date-picker callbacks store their choices in fields. Save runs validation, which copies every
 * input into the String fields, checks the required ones, and only then calls addTeacherApi. That
 * method sends the fields with the stored session credentials on a background thread, and
 * saveTeacherOutput handles the JSON reply on the main thread.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;
import com.elrolor.technomanage.okHttp.SchoolAdminAddTeacher;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.EmailFormatChecker;
import com.elrolor.technomanage.utils.PreviousDate;
import com.elrolor.technomanage.utils.SelectPreviousDate;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import org.json.JSONObject;

/**
 * Acts as its own click, spinner and date-picker listener, so every callback writes into this
 * fragment's fields, and the request later reads those fields.
 */
public class SchoolAdminAddTeacherFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, UpcomingDate.GetDate, PreviousDate.GetPreviousDate {

    View view;
    LoginModel loginModel;
    EmailFormatChecker emailFormatChecker;
    CustomProgress customProgress;
    CustomAlert customAlert;
    String message;
    LoginSession loginSession;
    UpcomingDate.GetDate getDate;
    PreviousDate.GetPreviousDate getPreviousDate;
    // 1 = date of birth, 2 = date of admission, 3 = date of joining
    int date_flag = 0;
    /**
     * Indexed by month number minus one, so a two-digit month "07" gives month_name[6], which is
     * "JUL".
     */
    String[] month_name = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    SchoolAdminAddTeacher schoolAdminAddTeacher;
    EditText edt_first_name, edt_middle_name, edt_last_name, edt_street1, edt_street2, edt_city, edt_district, edt_ssn, edt_mobile,
            edt_phone, edt_email, edt_blood_grp, edt_emergency_contact, edt_curriculum_year,
            edt_birth_place, edt_language, edt_religion, edt_passport_no, edt_nationality, edt_login_name, edt_password,
            edt_registration_no, edt_admission_no;
    TextView tv_dob, tv_doa, tv_doj;
    Spinner spn_gender, spn_fee_paid, spn_is_active;
    /**
     * Filled only by validation, except gender, status and fee_paid_spn, which the spinner
     * callbacks set. addTeacherApi reads all of them, so validation must run first.
     */
    String f_name, m_name, l_name, gender, street_address1, street_address2, city, district, ssn, mob_no,
            phone, email, blood_grp, dob, birth_place, language, religion, emerg_cont_no, passport_no,
            login_name, password, nationality, doj, doa, admission_no, curriculum_year, registration_no,
            fee_paid_spn, status, profile_pic;
    Button btn_select_image, btn_save, btn_cancel;
    /**
     * Starts empty and is copied into profile_pic by validation, so it is sent as an empty string
     * unless something assigns it first.
     */
    String base64Url = "";
    JsonObjectHandler handler;
    String gender_spinner;
    /**
     * Holds the teacher being edited. It is taken from the static field when isUpdateTeacher is
     * true and stays null in add mode.
     */
    SchoolAdminViewStudentsListModel schoolAdminViewTeacherModel;
    /**
     * True when the fragment opened in edit mode. It is read once in initView and is not changed
     * by refresh.
     */
    boolean isUpdateTeacher;
    /**
     * Sent as the teacher id with every save. It stays "0" for a new teacher, becomes the loaded
     * user id in update, and returns to "0" on cancel.
     */
    String teacher_id = "0";


    public SchoolAdminAddTeacherFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_add_teacher_manage_teacher, container, false);

        // Must run after view is assigned, because every lookup in initView goes through
        // view.findViewById.
        initView();

        return view;
    }

    public void initView() {

        edt_first_name = view.findViewById(R.id.edt_first_name_schoolAdminAddTeacherFragment);
        edt_middle_name = view.findViewById(R.id.edt_middle_name_schoolAdminAddTeacherFragment);
        edt_last_name = view.findViewById(R.id.edt_last_name_schoolAdminAddTeacherFragment);
        spn_gender = view.findViewById(R.id.spin_gender_schoolAdmiAddTeacherFragment);
        edt_street1 = view.findViewById(R.id.edt_street_address1_schoolAdminAddTeacherFragment);
        edt_street2 = view.findViewById(R.id.edt_street_address2_schoolAdminAddTeacherFragment);
        edt_city = view.findViewById(R.id.edt_city_schoolAdminAddTeacherFragment);
        edt_district = view.findViewById(R.id.edt_district_schoolAdminAddTeacherFragment);
        edt_ssn = view.findViewById(R.id.edt_ssn_schoolAdminAddTeacherFragment);
        edt_mobile = view.findViewById(R.id.edt_mobile_no_schoolAdminAddTeacherFragment);
        edt_phone = view.findViewById(R.id.edt_phone_no_schoolAdminAddTeacherFragment);
        edt_email = view.findViewById(R.id.edt_email_id_schoolAdminAddTeacherFragment);
        edt_blood_grp = view.findViewById(R.id.edt_blood_group_schoolAdminAddTeacherFragment);
        tv_dob = view.findViewById(R.id.tv_dob_schoolAdminAddTeacherFragment);
        edt_birth_place = view.findViewById(R.id.edt_birth_place_schoolAdminAddTeacherFragment);
        edt_language = view.findViewById(R.id.edt_language_schoolAdminAddTeacherFragment);
        edt_religion = view.findViewById(R.id.edt_religion_schoolAdminAddTeacherFragment);
        edt_emergency_contact = view.findViewById(R.id.edt_emergency_contact_no_schoolAdminAddTeacherFragment);
        edt_passport_no = view.findViewById(R.id.edt_passport_no_schoolAdminAddTeacherFragment);
        edt_login_name = view.findViewById(R.id.edt_login_name_schoolAdminAddTeacherFragment);
        edt_password = view.findViewById(R.id.edt_password_schoolAdminAddTeacherFragment);
        edt_nationality = view.findViewById(R.id.edt_nationality_schoolAdminAddTeacherFragment);
        tv_doj = view.findViewById(R.id.tv_doj_schoolAdminAddTeacherFragment);
        tv_doa = view.findViewById(R.id.tv_doa_schoolAdminAddTeacherFragment);
        edt_admission_no = view.findViewById(R.id.edt_admissionNumber_schoolAdminAddTeacherFragment);
        edt_curriculum_year = view.findViewById(R.id.edt_curriculumYear_schoolAdminAddTeacherFragment);
        edt_registration_no = view.findViewById(R.id.edt_registrationNumber_schoolAdminAddTeacherFragment);
        spn_fee_paid = view.findViewById(R.id.spin_fee_schoolAdminAddTeacherFragment);
        spn_is_active = view.findViewById(R.id.spin_status_schoolAdminAddTeacherFragment);
        btn_select_image = view.findViewById(R.id.btn_select_image_schoolAdminAddTeacherFragment);
        btn_save = view.findViewById(R.id.btn_save_schoolAdminAddTeacherFragemnt);
        btn_cancel = view.findViewById(R.id.btn_cancel_schoolAdminAddTeacherFragemnt);

        btn_select_image.setOnClickListener(this);
        spn_fee_paid.setOnItemSelectedListener(this);
        spn_is_active.setOnItemSelectedListener(this);
        spn_gender.setOnItemSelectedListener(this);
        tv_dob.setOnClickListener(this);
        tv_doa.setOnClickListener(this);
        tv_doj.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);


        // Keeps this fragment as the date callbacks, which onClick hands to SelectPreviousDate and
        // SelectUpcomingDate before showing a picker.
        getDate = this;
        getPreviousDate = this;
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();

        // Requires the fragment to be created with an arguments Bundle, because getArguments
        // returns null otherwise and this call would throw. If the Bundle lacks "key", getBoolean
        // returns false and the form opens in add mode.
        isUpdateTeacher = getArguments().getBoolean("key");

        if (isUpdateTeacher) {
            schoolAdminViewTeacherModel = SchoolAdminViewTeacherFragment.editTeacherModel;

            // If the static model is null, the form stays blank even though isUpdateTeacher is
            // true. Because btn_save was not switched to "Update", a later successful save will
            // not navigate away.
            if (schoolAdminViewTeacherModel != null) {
                update();
            }
        }


    }


    /**
     * Copies the loaded teacher into the form, converts stored dates to dd-MON-yyyy text, picks
     * spinner positions from the model's values, and switches the form to update mode through
     * teacher_id and the button label.
     */
    public void update() {

        String first_name = schoolAdminViewTeacherModel.getF_name();
        String middle_name = schoolAdminViewTeacherModel.getM_name();
        String last_name = schoolAdminViewTeacherModel.getL_name();
        String street_add1 = schoolAdminViewTeacherModel.getStreet_add1();
        String street_add2 = schoolAdminViewTeacherModel.getSteet_add2();
        String city = schoolAdminViewTeacherModel.getCity();
        String district = schoolAdminViewTeacherModel.getDistict();
        String ssn = schoolAdminViewTeacherModel.getSsn();
        String mobile_no = schoolAdminViewTeacherModel.getMobile_no();
        String phone_no = schoolAdminViewTeacherModel.getPhone();
        String email_id = schoolAdminViewTeacherModel.getEmail();
        String blood_group = schoolAdminViewTeacherModel.getBlood_grp();
        String birth_place = schoolAdminViewTeacherModel.getBirth_place();
        String language = schoolAdminViewTeacherModel.getLanguage();
        String religion = schoolAdminViewTeacherModel.getReligion();
        String login_name = schoolAdminViewTeacherModel.getLogin_name();
        String emerg_cont = schoolAdminViewTeacherModel.getEmerg_cont();
        String passport_no = schoolAdminViewTeacherModel.getPassport_no();
        String password = schoolAdminViewTeacherModel.getPassword();
        String nationality = schoolAdminViewTeacherModel.getNationality();
        String admission_no = schoolAdminViewTeacherModel.getAdmission_no();
        String curriculum_year = schoolAdminViewTeacherModel.getCurriculum_year();
        String registration_no = schoolAdminViewTeacherModel.getReg_no();

        // Each field whose value is the literal text "null" is shown as an empty input rather than
        // the word null.
        if (first_name.equals("null")) {
            first_name = "";
        }
        if (middle_name.equals("null")) {
            middle_name = "";
        }
        if (last_name.equals("null")) {
            last_name = "";
        }
        if (street_add1.equals("null")) {
            street_add1 = "";
        }
        if (street_add2.equals("null")) {
            street_add2 = "";
        }
        if (city.equals("null")) {
            city = "";
        }
        if (district.equals("null")) {
            district = "";
        }
        if (ssn.equals("null")) {
            ssn = "";
        }
        if (mobile_no.equals("null")) {
            mobile_no = "";
        }
        if (phone_no.equals("null")) {
            phone_no = "";
        }
        if (email_id.equals("null")) {
            email_id = "";
        }
        if (blood_group.equals("null")) {
            blood_group = "";
        }
        if (birth_place.equals("null")) {
            birth_place = "";
        }
        if (language.equals("null")) {
            language = "";
        }
        if (religion.equals("null")) {
            religion = "";
        }
        if (login_name.equals("null")) {
            login_name = "";
        }
        if (emerg_cont.equals("null")) {
            emerg_cont = "";
        }
        if (passport_no.equals("null")) {
            passport_no = "";
        }
        if (password.equals("null")) {
            password = "";
        }
        if (nationality.equals("null")) {
            nationality = "";
        }
        if (admission_no.equals("null")) {
            admission_no = "";
        }
        if (curriculum_year.equals("null")) {
            curriculum_year = "";
        }
        if (registration_no.equals("null")) {
            registration_no = "";
        }
        edt_first_name.setText(first_name);
        edt_middle_name.setText(middle_name);
        edt_last_name.setText(last_name);
        // Only the exact text "Male" selects position 1. Any other value, including an empty one,
        // selects position 2. The gender listener then sets gender_spinner from the chosen item.
        if (schoolAdminViewTeacherModel.getGender().equals("Male")) {
            spn_gender.setSelection(1);
        } else {
            spn_gender.setSelection(2);
        }
        edt_street1.setText(street_add1);
        edt_street2.setText(street_add2);
        edt_city.setText(city);
        edt_district.setText(district);
        edt_ssn.setText(ssn);
        edt_mobile.setText(mobile_no);
        edt_phone.setText(phone_no);
        edt_email.setText(email_id);
        edt_blood_grp.setText(blood_group);
        edt_curriculum_year.setText(curriculum_year);

        String dob = schoolAdminViewTeacherModel.getDob();

        // Folds an empty date into the "null" case, so both leave tv_dob at its current text
        // instead of being parsed.
        if (dob.equals("")) {
            dob = "null";
        }

        // yyyy-MM-dd... is shown as dd-MON-yyyy
        if (!dob.equals("null")) {
            // Expects the date to start with yyyy-MM-dd. For example, "1990-07-15T00:00:00" gives
            // year "1990", month "07" and day "15", and the result is "15-JUL-1990". A shorter
            // string would make substring throw.
            String year = dob.substring(0, 4);
            String mon = dob.substring(5, 7);
            String day = dob.substring(8, 10);
            String date = day + "-" + month_name[Integer.parseInt(mon) - 1] + "-" + year;
            tv_dob.setText(date);
        }
        edt_birth_place.setText(birth_place);
        edt_language.setText(language);
        edt_religion.setText(religion);
        edt_login_name.setText(login_name);
        edt_emergency_contact.setText(emerg_cont);
        edt_passport_no.setText(passport_no);
        // The login name is set a second time here, with the same value as above.
        edt_login_name.setText(login_name);
        edt_password.setText(password);
        edt_nationality.setText(nationality);

        String doj = schoolAdminViewTeacherModel.getDoj();

        if (doj.equals("")) {
            doj = "null";
        }

        // Uses the same yyyy-MM-dd to dd-MON-yyyy conversion as the date of birth, so "2015-01-03"
        // is shown as "03-JAN-2015".
        if (!doj.equals("null")) {
            String year = doj.substring(0, 4);
            String mon = doj.substring(5, 7);
            String day = doj.substring(8, 10);
            String date = day + "-" + month_name[Integer.parseInt(mon) - 1] + "-" + year;
            tv_doj.setText(date);

        }

        String doa = schoolAdminViewTeacherModel.getDoa();

        if (doa.equals("")) {
            doa = "null";
        }

        // Uses the same conversion again for the admission date. An empty or "null" value leaves
        // tv_doa unchanged.
        if (!doa.equals("null")) {

            String year = doa.substring(0, 4);
            String mon = doa.substring(5, 7);
            String day = doa.substring(8, 10);
            String date = day + "-" + month_name[Integer.parseInt(mon) - 1] + "-" + year;
            tv_doa.setText(date);
        }
        edt_admission_no.setText(admission_no);
        edt_registration_no.setText(registration_no);
        // Position 0 makes the fee listener set fee_paid_spn to "0", whatever the loaded teacher
        // had.
        spn_fee_paid.setSelection(0);

        String is_active = schoolAdminViewTeacherModel.getIs_active();

        // Resets to position 0 first, so any value other than "true" or "false" leaves the status
        // at the placeholder, which the listener maps to "N/A ".
        spn_is_active.setSelection(0);

        if (is_active.equals("true")) {
            spn_is_active.setSelection(1);
        } else if (is_active.equals("false")) {
            spn_is_active.setSelection(2);
        }


        // From here on, a save sends this user id instead of "0".
        teacher_id = schoolAdminViewTeacherModel.getUser_id();
        btn_select_image.setText("Select Image");
        // saveTeacherOutput checks for this label to decide whether to return to the teacher list
        // after a successful save.
        btn_save.setText("Update");


    }


    /**
     * Copies every input into the shared fields, then reports only the first missing required
     * field. The required fields are checked in this order: first name, last name, email, login
     * name, password. Email format is checked only when all five are present. For example, if the
     * last name and email are both blank, only "Last Name should not be blank" is shown.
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
        religion = edt_religion.getText().toString();
        curriculum_year = edt_curriculum_year.getText().toString();
        ssn = edt_ssn.getText().toString();
        mob_no = edt_mobile.getText().toString();
        phone = edt_phone.getText().toString();
        email = edt_email.getText().toString();
        emerg_cont_no = edt_emergency_contact.getText().toString();
        passport_no = edt_passport_no.getText().toString();
        login_name = edt_login_name.getText().toString();
        password = edt_password.getText().toString();
        nationality = edt_nationality.getText().toString();
        blood_grp = edt_blood_grp.getText().toString();
        dob = tv_dob.getText().toString();
        // "Select Date" is the placeholder that refresh puts into the date views, so an unpicked
        // date is sent as an empty string.
        if (dob.equals("Select Date")) {
            dob = "";
        }
        birth_place = edt_birth_place.getText().toString();
        language = edt_language.getText().toString();
        admission_no = edt_admission_no.getText().toString();
        registration_no = edt_registration_no.getText().toString();
        doa = tv_doa.getText().toString();
        if (doa.equals("Select Date")) {
            doa = "";
        }
        doj = tv_doj.getText().toString();
        if (doj.equals("Select Date")) {
            doj = "";
        }
        profile_pic = base64Url;
        emailFormatChecker = new EmailFormatChecker();
        // Computed before the blank checks but used only when all required fields are filled.
        boolean isemailValid = EmailFormatChecker.isEmailValid(email);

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
        } else {

            if (!isemailValid) {
                Toast.makeText(getActivity(), "Invalid format of Email", Toast.LENGTH_SHORT).show();
            } else {
                // Runs the request only when every required field is filled and the email passes
                // the format check.
                addTeacherApi();
            }
        }
    }

    /**
     * Builds the request from the fields that validation just filled, plus credentials read from
     * the saved "login_session" preferences, and runs it off the main thread.
     */
    public void addTeacherApi() {

        // The progress dialog opened here is closed at the start of saveTeacherOutput, once the
        // background call returns.
        customProgress.progressDialog(getActivity(), true);
        String access_token = null, user_id = null, school_id = null;

        // If loginSession were null, the token, user id and school id would be sent as null.
        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            access_token = loginModel.access_token;
            user_id = loginModel.user_id;
            school_id = loginModel.school_id;

        }
        schoolAdminAddTeacher = new SchoolAdminAddTeacher(access_token, user_id, school_id, teacher_id, f_name, m_name, l_name,
                gender, street_address1, street_address2, city, district, ssn, mob_no, phone, email, blood_grp, dob, birth_place,
                language, religion, emerg_cont_no, passport_no, login_name, password, nationality, doj, doa, admission_no,
                curriculum_year, registration_no, fee_paid_spn, status, profile_pic);
        // doInBackground runs the network call off the main thread. onPostExecute returns to the
        // main thread, where the views in saveTeacherOutput can be touched.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return schoolAdminAddTeacher.addTeacher();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                saveTeacherOutput(jsonObject);
            }
        }.execute();

    }

    public void saveTeacherOutput(JSONObject jsonObject) {
        // Closes the progress dialog before the try block, so it is dismissed even if reading the
        // reply throws. A null reply throws in optJSONObject, and the catch only prints the stack
        // trace.
        customProgress.progressDialog(getActivity(), false);
        try {
            JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
            // A reply without an "ApiStatus" object is treated as an expired session: the stored
            // login is cleared and the finishing alert is shown.
            if (apiStatus == null) {
                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);
            } else {
                String status = apiStatus.optString("Status");
                // This local message shadows the field of the same name. The field is used only by
                // the expired-session alert above.
                String message = apiStatus.optString("Message");

                // Success is the exact string "true" in Status. Any other value shows the server's
                // Message instead.
                if (status.equals("true")) {

                    Toast.makeText(getActivity(), "Teacher Added/Updated", Toast.LENGTH_SHORT).show();


                    String btn_text;

                    btn_text = btn_save.getText().toString();

                    // Only in update mode does a successful save replace this screen with the
                    // teacher list. In add mode the filled form stays on screen.
                    if (btn_text.equalsIgnoreCase("Update")) {

                        Fragment fragment = new SchoolAdminViewTeacherFragment();

                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.frame_schoolAdminHomeActivity, fragment).commit();
                    }


                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the form to add mode. Inputs are cleared, dates go back to the "Select Date"
     * placeholder that validation treats as empty, and teacher_id and the button label are reset.
     */
    public void refresh() {

        edt_first_name.setText("");
        edt_middle_name.setText("");
        edt_last_name.setText("");
        edt_street1.setText("");
        edt_street2.setText("");
        edt_city.setText("");
        edt_district.setText("");
        edt_religion.setText("");
        edt_curriculum_year.setText("");
        edt_ssn.setText("");
        edt_mobile.setText("");
        edt_phone.setText("");
        edt_email.setText("");
        edt_emergency_contact.setText("");
        edt_passport_no.setText("");
        edt_login_name.setText("");
        edt_blood_grp.setText("");
        tv_dob.setText("Select Date");
        edt_birth_place.setText("");
        edt_language.setText("");
        edt_admission_no.setText("");
        edt_registration_no.setText("");
        tv_doa.setText("Select Date");
        tv_doj.setText("Select Date");
        edt_nationality.setText("");
        edt_password.setText("");

        // Each setSelection(0) lets the spinner listener reset its field: gender_spinner and
        // status become "N/A ", and fee_paid_spn becomes "0".
        spn_is_active.setSelection(0);
        spn_gender.setSelection(0);
        spn_fee_paid.setSelection(0);
        teacher_id = "0";
        btn_save.setText("Save");

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_save_schoolAdminAddTeacherFragemnt:
                validation();
                break;

            case R.id.btn_cancel_schoolAdminAddTeacherFragemnt:
                refresh();
                break;

            // Each date view hands a callback to the selector, shows the picker, then records in
            // date_flag which view should receive the date. The flag is set before the user can
            // pick anything, because the dialog appears only after this click handler returns.
            case R.id.tv_dob_schoolAdminAddTeacherFragment:
                new SelectPreviousDate(getActivity(), getPreviousDate);
                PreviousDate newFragment = new PreviousDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 1;
                break;

            case R.id.tv_doa_schoolAdminAddTeacherFragment:
                // Admission and joining dates share the UpcomingDate picker and callback, so
                // date_flag alone tells getDateListner which view to fill.
                new SelectUpcomingDate(getActivity(), getDate);
                UpcomingDate newFragment1 = new UpcomingDate();
                newFragment1.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 2;
                break;

            case R.id.tv_doj_schoolAdminAddTeacherFragment:
                new SelectUpcomingDate(getActivity(), getDate);
                UpcomingDate newFragment2 = new UpcomingDate();
                newFragment2.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 3;
                break;

            default:
                break;
        }
    }

    /**
     * Turns each spinner choice into the text sent to the server. Position 0 is treated as the "no
     * choice" entry for gender and status.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

        switch (adapterView.getId()) {

            case R.id.spin_gender_schoolAdmiAddTeacherFragment:

                if (position != 0) {
                    gender_spinner = spn_gender.getSelectedItem().toString();
                } else {
                    // The "no choice" value has a trailing space, which is sent as it is.
                    gender_spinner = "N/A ";
                }
                break;

            case R.id.spin_status_schoolAdminAddTeacherFragment:

                if (position != 0) {
                    // Any item other than "ACTIVE" (case ignored) becomes "false". For example,
                    // choosing "Inactive" gives "false".
                    status = spn_is_active.getSelectedItem().toString().equalsIgnoreCase("ACTIVE") ? "true" : "false";
                } else {
                    status = "N/A ";
                }

                break;

            case R.id.spin_fee_schoolAdminAddTeacherFragment:

                // Position 0 gives "0" and every other position gives "1", whatever the item text
                // is.
                if (position == 0) {
                    fee_paid_spn = "0";
                } else {
                    fee_paid_spn = "1";
                }

                break;
        }
    }

    /**
     * Nothing happens here, so gender_spinner, status and fee_paid_spn keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Fills tv_doa or tv_doj depending on which view opened the picker. It ignores compare_date
     * and does nothing if date_flag is 1 or 0.
     */
    @Override
    public void getDateListner(String date, String compare_date) {
        if (date_flag == 2) {
            tv_doa.setText(date);
        } else if (date_flag == 3) {
            tv_doj.setText(date);
        }

    }

    /**
     * Fills tv_dob only when the date-of-birth view opened the picker. compare_date is not used.
     */
    @Override
    public void getPreviousDateListner(String date, String compare_date) {
        if (date_flag == 1) {
            tv_dob.setText(date);
        }

    }
}
