/*
 * Shows a school admin a form for adding a new student, or for editing one when the fragment's
 * "key" argument is true. In that case initView takes the student from the static
 * SchoolAdminViewStudentsFragment.editStudentModel and update() fills the widgets from it. On
 * Save, validation() copies the widgets into the String fields and checks the required ones.
 * addStudentApi() then passes those fields, with the login session values, to
 * SchoolAdminAddStudent, and saveStudentOutput() reads the reply on the main thread. The spinner
 * selections and the date pickers write into shared fields (gender_spinner, status, fee_paid_spn
 * and the date TextViews), which are read only when Save is pressed.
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
import com.elrolor.technomanage.okHttp.SchoolAdminAddStudent;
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
 * The fragment itself is the click listener, the spinner selection listener and the receiver of
 * both date-picker callbacks, so all UI events come back to the methods below.
 */
public class SchoolAdminAddStudentFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, UpcomingDate.GetDate, PreviousDate.GetPreviousDate {

    View view;
    Button btn_select_image, btn_save, btn_cancel;
    EditText edt_first_name, edt_middle_name, edt_last_name, edt_street1, edt_street2, edt_city, edt_district, edt_phone, edt_blood_grp, edt_email, edt_ssn,
            edt_religion, edt_language, edt_birth_place, edt_emergency_contact, edt_mobile, edt_passport_no, edt_admission_no, edt_curriculum_year, edt_login_name,
            edt_password, edt_nationality, edt_registration_no;
    TextView tv_dob, tv_doj, tv_doa;
    Spinner spn_gender, spn_is_active, spn_fee_paid;
    String gender, gender_spinner, f_name, m_name, l_name, street_address1, street_address2, city, district, religion, ssn, mob_no, phone, email, blood_grp, birth_place;
    String password, language, admission_no, curriculum_year, fee_paid_spn, login_name, registration_no, doj, doa, nationality, emerg_cont_no, passport_no, dob;
    /**
     * status holds the value chosen on the status spinner ("true", "false" or "N/A "). profile_pic
     * is copied from base64Url during validation.
     */
    String base64Url = "", status;

    LoginSession loginSession;
    LoginModel loginModel;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    SchoolAdminAddStudent schoolAdminAddStudent;
    SchoolAdminViewStudentsListModel schoolAdminViewStudentsListModel;

    UpcomingDate.GetDate getDate;
    PreviousDate.GetPreviousDate getPreviousDate;

    /**
     * Tells the two date callbacks which TextView to fill: 1 is birth date, 2 is the doa view and
     * 3 is the doj view. onClick sets it when it opens a picker.
     */
    int date_flag = 0;
    String message, profile_pic;
    /**
     * Turns a numeric month into the display form by index month-1; for example month 03 gives
     * index 2, which is "MAR".
     */
    String[] month_name = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    /**
     * The id sent to the api. It is "0" for a new student, update() replaces it with the edited
     * student's user id, and refresh() puts "0" back.
     */
    String student_id = "0";
    /**
     * Read from the fragment arguments. It only chooses the success toast text, and refresh()
     * clears it.
     */
    boolean isUpdateStudent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_school_admin_add_student, container, false);
        // Must run after view is assigned, because every lookup in initView goes through
        // view.findViewById.
        initView();
        return view;
    }

    public void initView() {

        edt_first_name = (EditText) view.findViewById(R.id.edt_first_name_schoolAdminAddStudentFragment);
        edt_middle_name = (EditText) view.findViewById(R.id.edt_middle_name_schoolAdminAddStudentFragment);
        edt_last_name = (EditText) view.findViewById(R.id.edt_last_name_schoolAdminAddStudentFragment);
        spn_gender = (Spinner) view.findViewById(R.id.spin_gender_schoolAdmiAddStudentFragment);
        edt_street1 = (EditText) view.findViewById(R.id.edt_street_address1_schoolAdminAddStudentFragment);
        edt_street2 = (EditText) view.findViewById(R.id.edt_street_address2_schoolAdminAddStudentFragment);
        edt_city = (EditText) view.findViewById(R.id.edt_city_schoolAdminAddStudentFragment);
        edt_district = (EditText) view.findViewById(R.id.edt_district_schoolAdminAddStudentFragment);
        edt_ssn = (EditText) view.findViewById(R.id.edt_ssn_schoolAdminAddStudentFragment);
        edt_mobile = (EditText) view.findViewById(R.id.edt_mobile_no_schoolAdminAddStudentFragment);
        edt_phone = (EditText) view.findViewById(R.id.edt_phone_no_schoolAdminAddStudentFragment);
        edt_email = (EditText) view.findViewById(R.id.edt_email_id_schoolAdminAddStudentFragment);
        edt_blood_grp = (EditText) view.findViewById(R.id.edt_blood_group_schoolAdminAddStudentFragment);
        tv_dob = (TextView) view.findViewById(R.id.tv_dob_schoolAdminAddStudentFragment);
        edt_birth_place = (EditText) view.findViewById(R.id.edt_birth_place_schoolAdminAddStudentFragment);
        edt_language = (EditText) view.findViewById(R.id.edt_language_schoolAdminAddStudentFragment);
        edt_religion = (EditText) view.findViewById(R.id.edt_religion_schoolAdminAddStudentFragment);
        edt_emergency_contact = (EditText) view.findViewById(R.id.edt_emergency_contact_no_schoolAdminAddStudentFragment);
        edt_passport_no = (EditText) view.findViewById(R.id.edt_passport_no_schoolAdminAddStudentFragment);
        edt_login_name = (EditText) view.findViewById(R.id.edt_login_name_schoolAdminAddStudentFragment);
        edt_password = (EditText) view.findViewById(R.id.edt_password_schoolAdminAddStudentFragment);
        edt_nationality = (EditText) view.findViewById(R.id.edt_nationality_schoolAdminAddStudentFragment);
        tv_doj = (TextView) view.findViewById(R.id.tv_doj_schoolAdminAddStudentFragment);
        tv_doa = (TextView) view.findViewById(R.id.tv_doa_schoolAdminAddStudentFragment);
        edt_admission_no = (EditText) view.findViewById(R.id.edt_admissionNumber_schoolAdminAddStudentFragment);
        edt_curriculum_year = (EditText) view.findViewById(R.id.edt_curriculumYear_schoolAdminAddStudentFragment);
        edt_registration_no = (EditText) view.findViewById(R.id.edt_registrationNumber_schoolAdminAddStudentFragment);
        spn_fee_paid = (Spinner) view.findViewById(R.id.spin_fee_schoolAdminAddStudentFragment);
        spn_is_active = (Spinner) view.findViewById(R.id.spin_status_schoolAdminAddStudentFragment);
        btn_select_image = (Button) view.findViewById(R.id.btn_select_image_schoolAdminAddStudentFragment);
        btn_save = (Button) view.findViewById(R.id.btn_save_schoolAdminAddStudentFragment);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel_schoolAdminAddStudentFragment);

        // The fragment must be created with an arguments Bundle, otherwise getArguments() is null
        // here. A Bundle without "key" gives false, which means add mode.
        isUpdateStudent = getArguments().getBoolean("key");
        if (isUpdateStudent) {
            // The student to edit is handed over through a static field of the list fragment, not
            // through the arguments, so the null check covers the case where none was set.
            schoolAdminViewStudentsListModel = SchoolAdminViewStudentsFragment.editStudentModel;
            if (schoolAdminViewStudentsListModel != null) {
                // Runs before the listeners and helper objects below are created; update() uses
                // only the widgets and the model.
                update();
            }
        }

        btn_select_image.setOnClickListener(this);
        spn_fee_paid.setOnItemSelectedListener(this);
        spn_is_active.setOnItemSelectedListener(this);
        spn_gender.setOnItemSelectedListener(this);
        tv_dob.setOnClickListener(this);
        tv_doa.setOnClickListener(this);
        tv_doj.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        // These self-references are the callbacks passed to SelectPreviousDate and
        // SelectUpcomingDate when a date view is tapped.
        getDate = this;
        getPreviousDate = this;
        // Created here so that addStudentApi and saveStudentOutput can read and clear the saved
        // login.
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();

    }

    // Fills the form with the data of the student being edited
    public void update() {

        // Every getter value is compared with the literal text "null" and replaced with "", so the
        // form does not show the word. Each value must be non-null, or equals() throws.
        String f_nameStr = schoolAdminViewStudentsListModel.getF_name();
        String m_nameStr = schoolAdminViewStudentsListModel.getM_name();
        String l_nameStr = schoolAdminViewStudentsListModel.getL_name();
        String emailStr = schoolAdminViewStudentsListModel.getEmail();
        String phoneStr = schoolAdminViewStudentsListModel.getPhone();
        String mobileNumberStr = schoolAdminViewStudentsListModel.getMobile_no();
        String ssnStr = schoolAdminViewStudentsListModel.getSsn();
        String street_add1Str = schoolAdminViewStudentsListModel.getStreet_add1();
        String steet_add2Str = schoolAdminViewStudentsListModel.getSteet_add2();
        String cityStr = schoolAdminViewStudentsListModel.getCity();
        String distictStr = schoolAdminViewStudentsListModel.getDistict();
        String blood_grpStr = schoolAdminViewStudentsListModel.getBlood_grp();
        String birth_placeStr = schoolAdminViewStudentsListModel.getBirth_place();
        String languageStr = schoolAdminViewStudentsListModel.getLanguage();
        String religionStr = schoolAdminViewStudentsListModel.getReligion();
        String login_nameStr = schoolAdminViewStudentsListModel.getLogin_name();
        String emerg_contStr = schoolAdminViewStudentsListModel.getEmerg_cont();
        String passport_noStr = schoolAdminViewStudentsListModel.getPassport_no();
        String passwordStr = schoolAdminViewStudentsListModel.getPassword();
        String nationalityStr = schoolAdminViewStudentsListModel.getNationality();
        String admission_noStr = schoolAdminViewStudentsListModel.getAdmission_no();
        String curriculum_yearStr = schoolAdminViewStudentsListModel.getCurriculum_year();
        String reg_noStr = schoolAdminViewStudentsListModel.getReg_no();

        if (f_nameStr.equals("null")) {
            f_nameStr = "";
        }
        if (m_nameStr.equals("null")) {
            m_nameStr = "";
        }
        if (l_nameStr.equals("null")) {
            l_nameStr = "";
        }
        if (emailStr.equals("null")) {
            emailStr = "";
        }
        if (phoneStr.equals("null")) {
            phoneStr = "";
        }
        if (mobileNumberStr.equals("null")) {
            mobileNumberStr = "";
        }
        if (ssnStr.equals("null")) {
            ssnStr = "";
        }
        if (street_add1Str.equals("null")) {
            street_add1Str = "";
        }
        if (steet_add2Str.equals("null")) {
            steet_add2Str = "";
        }
        if (cityStr.equals("null")) {
            cityStr = "";
        }
        if (distictStr.equals("null")) {
            distictStr = "";
        }
        if (blood_grpStr.equals("null")) {
            blood_grpStr = "";
        }
        if (birth_placeStr.equals("null")) {
            birth_placeStr = "";
        }
        if (languageStr.equals("null")) {
            languageStr = "";
        }
        if (religionStr.equals("null")) {
            religionStr = "";
        }
        if (login_nameStr.equals("null")) {
            login_nameStr = "";
        }
        if (emerg_contStr.equals("null")) {
            emerg_contStr = "";
        }
        if (passport_noStr.equals("null")) {
            passport_noStr = "";
        }
        if (passwordStr.equals("null")) {
            passwordStr = "";
        }
        if (nationalityStr.equals("null")) {
            nationalityStr = "";
        }
        if (admission_noStr.equals("null")) {
            admission_noStr = "";
        }
        if (curriculum_yearStr.equals("null")) {
            curriculum_yearStr = "";
        }
        if (reg_noStr.equals("null")) {
            reg_noStr = "";
        }

        edt_first_name.setText(f_nameStr);
        edt_middle_name.setText(m_nameStr);
        edt_last_name.setText(l_nameStr);
        // Spinner positions 1 and 2 stand for Male and Female. Any other value leaves the spinner
        // where it is.
        String gender = schoolAdminViewStudentsListModel.getGender();
        if ("Male".equals(gender)) {
            spn_gender.setSelection(1);
        } else if ("Female".equals(gender)) {
            spn_gender.setSelection(2);
        }
        edt_street1.setText(street_add1Str);
        edt_street2.setText(steet_add2Str);
        edt_city.setText(cityStr);
        edt_district.setText(distictStr);
        edt_ssn.setText(ssnStr);
        edt_mobile.setText(mobileNumberStr);
        edt_phone.setText(phoneStr);
        edt_email.setText(emailStr);
        edt_blood_grp.setText(blood_grpStr);
        edt_curriculum_year.setText(curriculum_yearStr);
        // The date is taken as year-month-day from fixed offsets: for example "2010-03-07" gives
        // year "2010", month 3, which is "MAR", and day "07", so the view shows "07-MAR-2010". An
        // empty value is turned into "null" and skipped, leaving the layout's text. A string
        // shorter than 10 characters, or a month outside 1 to 12, would throw.
        String dob = schoolAdminViewStudentsListModel.getDob();
        if (dob.equals("")) {
            dob = "null";
        }
        if (!dob.equals("null")) {
            String year = dob.substring(0, 4);
            int month_no = Integer.parseInt(dob.substring(5, 7));
            String day = dob.substring(8, 10);
            dob = day + "-" + month_name[month_no - 1] + "-" + year;
            tv_dob.setText(dob);
        }
        edt_birth_place.setText(birth_placeStr);
        edt_language.setText(languageStr);
        edt_religion.setText(religionStr);
        edt_login_name.setText(login_nameStr);
        edt_emergency_contact.setText(emerg_contStr);
        edt_passport_no.setText(passport_noStr);
        edt_login_name.setText(login_nameStr);
        edt_password.setText(passwordStr);
        edt_nationality.setText(nationalityStr);

        // Same fixed-offset conversion as the birth date, for the doj value.
        String doj = schoolAdminViewStudentsListModel.getDoj();
        if (doj.equals("")) {
            doj = "null";
        }
        if (!doj.equals("null")) {
            String year = doj.substring(0, 4);
            int month_no = Integer.parseInt(doj.substring(5, 7));
            String day = doj.substring(8, 10);
            doj = day + "-" + month_name[month_no - 1] + "-" + year;
            tv_doj.setText(doj);
        }
        // Same conversion again, for the doa value.
        String doa = schoolAdminViewStudentsListModel.getDoa();
        if (doa.equals("")) {
            doa = "null";
        }
        if (!doa.equals("null")) {
            String year = doa.substring(0, 4);
            int month_no = Integer.parseInt(doa.substring(5, 7));
            String day = doa.substring(8, 10);
            doa = day + "-" + month_name[month_no - 1] + "-" + year;
            tv_doa.setText(doa);
        }
        edt_admission_no.setText(admission_noStr);
        edt_registration_no.setText(reg_noStr);
        // The fee spinner is always reset to its first entry; the model's fee state is not loaded.
        spn_fee_paid.setSelection(0);
        // "true" selects position 1, "false" selects position 2, and anything else stays on the
        // first entry, which validation() rejects.
        String is_active = schoolAdminViewStudentsListModel.getIs_active();
        spn_is_active.setSelection(0);
        if (is_active.equals("true")) {
            spn_is_active.setSelection(1);
        } else if (is_active.equals("false")) {
            spn_is_active.setSelection(2);
        }

        // A non-"0" student id is what the api receives for an update instead of an add.
        student_id = schoolAdminViewStudentsListModel.getUser_id();
        btn_select_image.setText("Select Image");
        // saveStudentOutput checks this button text to decide whether to go back to the student
        // list.
        btn_save.setText("Update");

    }

    // Reads the form into the fields and checks the required ones
    public void validation() {

        // Copies every widget into the String fields that addStudentApi reads, so it must run
        // before each api call.
        f_name = edt_first_name.getText().toString();
        m_name = edt_middle_name.getText().toString();
        l_name = edt_last_name.getText().toString();
        // Gender comes from the value stored by the spinner callback, not straight from the
        // spinner.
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
        // "Select Date" is the placeholder that refresh() writes, so an untouched date is sent as
        // "" and not as that text.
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

        boolean emailcheck;
        EmailFormatChecker checkingEmail;
        checkingEmail = new EmailFormatChecker();
        // The email format is checked up front, but the result is only used once all five required
        // fields are non-empty.
        emailcheck = checkingEmail.isEmailValid(email);

        // The required fields are first name, last name, email, login name and password. When some
        // are blank, only the first blank one, in that order, is reported.
        if (!f_name.equals("") && !l_name.equals("") && !email.equals("") && !login_name.equals("") && !password.equals("")) {

            if (emailcheck == false) {
                Toast.makeText(getActivity(), "Invalid format of Email", Toast.LENGTH_SHORT).show();
            } else if (spn_is_active.getSelectedItemId() == 0) {
                Toast.makeText(getActivity(), "Please select status first", Toast.LENGTH_SHORT).show();
            } else {
                // The only path to the network call; every failed check returns after a toast.
                addStudentApi();
            }

        } else {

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
        }

    }

    // Calls the api that adds or updates the student
    public void addStudentApi() {

        // The progress dialog opened here is closed at the start of saveStudentOutput.
        customProgress.progressDialog(getActivity(), true);
        // If there is no session object, the token, user id and school id are passed as null.
        String accessToken = null, UserId = null, school_id = null;
        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            accessToken = loginModel.access_token;
            UserId = loginModel.user_id;
            school_id = loginModel.school_id;
        }

        // The arguments are matched by position with the SchoolAdminAddStudent constructor. status
        // and fee_paid_spn come from the spinner callbacks, and fee_paid_spn stays null if the fee
        // spinner callback has not run.
        schoolAdminAddStudent = new SchoolAdminAddStudent(accessToken, UserId, school_id, student_id, f_name, m_name, l_name, gender, street_address1, street_address2, city, district, ssn, mob_no, phone, email, blood_grp, dob, birth_place, language,
                religion, emerg_cont_no, passport_no, login_name, password, nationality, doj, doa, admission_no, curriculum_year, registration_no, fee_paid_spn, status, profile_pic);

        // The request runs in doInBackground, off the main thread. onPostExecute runs on the main
        // thread, so the UI work in saveStudentOutput is allowed there.
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return schoolAdminAddStudent.addStudent();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                saveStudentOutput(jsonObject);
            }
        }.execute();

    }

    // Handles the response of the add/update student api
    public void saveStudentOutput(JSONObject jsonObject) {

        // Closed first, so the dialog goes away whatever the reply turns out to be.
        customProgress.progressDialog(getActivity(), false);
        try {

            // A null reply throws here. The catch below only prints the trace, and the dialog is
            // already closed.
            JSONObject mainObject = jsonObject.optJSONObject("ApiStatus");
            // A reply without an ApiStatus object is treated as an expired session: the saved
            // login is cleared and customFinishAlert shows the message.
            if (mainObject == null) {

                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);

            } else {

                // This local status hides the spinner-backed field of the same name.
                String status = mainObject.optString("Status");
                String Message = mainObject.optString("Message");
                if (status.equals("true")) {

                    if (!isUpdateStudent) {
                        Toast.makeText(getActivity(), "Student Added", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Student Updated", Toast.LENGTH_SHORT).show();
                    }

                    // Only after an update does the fragment go back to the list, by replacing the
                    // home activity's frame. After an add, the form stays filled.
                    if (btn_save.getText().toString().equalsIgnoreCase("Update")) {
                        Fragment fragment = new SchoolAdminViewStudentsFragment();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_schoolAdminHomeActivity, fragment).commit();
                    }

                } else {
                    // On failure the server's own Message text is shown.
                    Toast.makeText(getActivity(), Message, Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view: Cancel clears the form, Save validates, and
        // the three date views open pickers.
        switch (v.getId()) {
            case R.id.btn_cancel_schoolAdminAddStudentFragment:
                refresh();
                break;
            case R.id.btn_save_schoolAdminAddStudentFragment:
                validation();
                break;

            case R.id.tv_dob_schoolAdminAddStudentFragment:
                // The helper is built with this fragment as the previous-date callback, and the
                // dialog is shown on the activity's platform fragment manager. date_flag 1 makes
                // getPreviousDateListner fill the birth date.
                new SelectPreviousDate(getActivity(), getPreviousDate);
                PreviousDate dialogFragment = new PreviousDate();
                dialogFragment.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 1;
                break;

            case R.id.tv_doa_schoolAdminAddStudentFragment:
                // The doa and doj views share the upcoming-date picker and callback, so date_flag
                // (2 here, 3 below) is what decides which view gets the date.
                new SelectUpcomingDate(getActivity(), getDate);
                UpcomingDate dialogFragment1 = new UpcomingDate();
                dialogFragment1.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 2;
                break;

            case R.id.tv_doj_schoolAdminAddStudentFragment:
                new SelectUpcomingDate(getActivity(), getDate);
                UpcomingDate dialogFragment2 = new UpcomingDate();
                dialogFragment2.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 3;
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 of each spinner is treated as "nothing chosen".
        switch (parent.getId()) {
            case R.id.spin_gender_schoolAdmiAddStudentFragment:

                if (position != 0) {
                    gender_spinner = spn_gender.getSelectedItem().toString();
                } else {
                    // The trailing space is part of the value sent as the gender.
                    gender_spinner = "N/A ";
                }
                break;

            case R.id.spin_status_schoolAdminAddStudentFragment:

                String Is_activeStr;
                if (position != 0) {
                    Is_activeStr = spn_is_active.getSelectedItem().toString();
                    // Any entry other than "ACTIVE", ignoring case, is sent as "false". Position 0
                    // gives "N/A ", but validation() stops the save in that case.
                    if (Is_activeStr.equalsIgnoreCase("ACTIVE")) {
                        status = "true";
                    } else {
                        status = "false";
                    }
                } else {
                    status = "N/A ";
                }
                break;

            case R.id.spin_fee_schoolAdminAddStudentFragment:
                // Only two fee values are produced: "0" for the first entry and "1" for any other.
                if (position == 0) {
                    fee_paid_spn = "0";
                } else {
                    fee_paid_spn = "1";
                }
                break;
        }

    }

    // Clears the form
    public void refresh() {

        // Puts every widget back to its empty state. The date views get "Select Date", the same
        // placeholder that validation() checks for.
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
        spn_is_active.setSelection(0);
        spn_gender.setSelection(0);
        spn_fee_paid.setSelection(0);
        // Resetting the id, the mode flag and the button text to "Save" switches the form to add
        // mode, so the next save creates a student and does not go back to the list.
        student_id = "0";
        isUpdateStudent = false;
        btn_save.setText("Save");

    }

    /**
     * Nothing is done here; a spinner with no selection keeps its last stored value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * compare_date is not used. The date only goes to the doa or doj view, chosen by date_flag, so
     * a call with flag 0 or 1 changes nothing.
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
     * Only writes the date when the last picker opened was the birth-date one.
     */
    @Override
    public void getPreviousDateListner(String date, String compare_date) {
        if (date_flag == 1) {
            tv_dob.setText(date);
        }
    }
}
