/*
 * Form screen for creating or editing a school admin account and sending it to the server.
 * initView() binds the views. When the arguments carry "key" = true and a record is waiting on
 * SuperAdminViewSchoolAdminFragment, update() fills the form from that record and sets
 * update_flag. Loading then runs as a chain: the school list arrives first and starts the country
 * list, and picking a country in onItemSelected fetches that country's states; in edit mode each
 * step selects the record's school, country and state. Spinner callbacks keep ids and codes in
 * fields, and Save runs validation(), which copies the form into fields that
 * SuperAdminAddSchoolAdminApi() sends on a background thread. The Save button's text, "Save" or
 * "Update", is the mode flag read both when saving and when handling the reply.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CountryListModel;
import com.elrolor.technomanage.model.superAdmin.StateListModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolAdminListModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;
import com.elrolor.technomanage.okHttp.SuperAdminAddSchoolAdmin;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.EmailFormatChecker;
import com.elrolor.technomanage.utils.PreviousDate;
import com.elrolor.technomanage.utils.SelectPreviousDate;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, spinner and both date listener interfaces itself, so this one instance
 * receives every UI callback of the form.
 */
public class SuperAdminAddSchoolAdminFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, UpcomingDate.GetDate, PreviousDate.GetPreviousDate {
    /**
     * The inflated root; initView() finds every child through it, so it must be set before
     * initView() runs.
     */
    View view;
    /**
     * Each spinner reports to onItemSelected, which stores the choice in country_id_spinner,
     * state_id_spinner, gender_spinner, school_id_spinner, fee_paid_spn, role_id or status;
     * validation() reads those fields, not the spinners.
     */
    Spinner spn_user_role, spn_gender, spn_country, spn_state, spn_school_name, spn_fee_paid, spn_is_active;
    EditText edt_first_name, edt_middle_name, edt_last_name, edt_street1, edt_street2,
            edt_city, edt_district, edt_ssn, edt_mobile, edt_phone, edt_email,
            edt_blood_grp, edt_birth_place, edt_language, edt_emergency_contact, edt_passport_no,
            edt_login_name, edt_password, edt_nationality, edt_admission_no, edt_curriculam_year,edt_registration_no;
    Button btn_save, btn_cancel, btn_select_image;
    TextView tv_dob, tv_doj, tv_doa;
    /**
     * Shared by the three load tasks for their GET requests.
     */
    JsonObjectHandler handler;
    /**
     * Filled by SuperAdminGetCountryApi and SuperAdminGetState on each successful load after being
     * cleared first.
     */
    List<CountryListModel> countryListModelList;
    List<StateListModel> stateListModelList;
    CountryListModel countryListModel;
    StateListModel stateListModel;
    /**
     * Created in initView(); every request reads the access token from the "login_session"
     * preference through it, and a reply without "ApiStatus" clears that preference.
     */
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * One progress dialog helper shared by all requests; each request shows it before starting and
     * hides it when the reply is handled.
     */
    CustomProgress customProgress;
    CustomAlert customAlert;
    /**
     * Name lists backing the spinner adapters, each cleared and refilled on every load; the school
     * and state name lists stay in step with their model lists index for index.
     * state_name_clear_list only feeds the blank state spinner that refresh() sets.
     */
    List<String> country_name_list, state_name_list, school_name_list, state_name_clear_list;
    String message;
    /**
     * Set only by onItemSelected. They stay null until the matching spinner first reports a
     * selection, and a placeholder position stores "N/A", with a trailing space for country, state
     * and gender.
     */
    String country_id_spinner, state_id_spinner, gender_spinner, school_id_spinner, fee_paid_spn;
    /**
     * Both hold this fragment and are handed to the date picker helpers in onClick, so picked
     * dates come back to getDateListner or getPreviousDateListner.
     */
    UpcomingDate.GetDate getUpcomingDate;
    PreviousDate.GetPreviousDate getPreviosDate;
    /**
     * Indexed by month number minus one, so "03" becomes month_name[2], which is "MAR".
     */
    String month_name[] = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN",
            "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * Chooses the view that the next picked date goes to: 1 for tv_dob, 2 for tv_doa, 3 for
     * tv_doj. onClick sets it and the two date callbacks read it.
     */
    int date_flag = 0;

    /**
     * The record being edited, taken from a static field of SuperAdminViewSchoolAdminFragment; it
     * stays null in add mode.
     */
    SuperAdminViewSchoolAdminListModel editSchoolAdminModel;
    boolean update_school_admin;
    /**
     * Values sent by SuperAdminAddSchoolAdminApi(). validation() fills most of them from the form;
     * gender, state and country come from the spinner fields, and role_id and status are set
     * directly by onItemSelected. update() declares locals with the same names, so prefilling
     * never writes these fields.
     */
    String f_name, m_name, l_name, gender, street_address1, street_address2, city, district,
            state, country, ssn, mob_no, phone, email, blood_grp, dob, birth_place, language,
            login_name, password, profile_pic, role_id, status, doj, doa, admission_no,
            registration_no,emerg_cont_no,passport_no,nationality;
    /**
     * Holds 1 while an edit record still needs its school and country selected.
     * SuperAdminViewSchoolApi reads it, and SuperAdminGetCountryApi resets it to 0 after selecting
     * the country, so the edit selection happens once per initView().
     */
    int update_flag=0;
    /**
     * Id sent with the form, "0" in add mode. validation() replaces it with the record's user id
     * when the button reads "Update", and refresh() sets it back to "0".
     */
    String school_admin_id="0";
    String base64Url = "";
    /**
     * Rebuilt on every save from the current field values; the background task reads this field
     * when it runs.
     */
    SuperAdminAddSchoolAdmin superAdminAddSchoolAdmin;
    SuperAdminViewSchoolListModel superAdminViewSchoolListModel;
    /**
     * School models behind spn_school_name; index 0 is the "Select School" placeholder, so a
     * spinner position maps straight to a model.
     */
    List<SuperAdminViewSchoolListModel> superAdminViewSchoolListModelList;
    public SuperAdminAddSchoolAdminFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout into view before calling initView(), which looks every child up through
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_super_admin_add_school_admin, container, false);

        initView();
        return view;
    }

    /**
     * Binds views, enters edit mode when asked, attaches listeners, creates the helpers and lists,
     * then starts the load chain. update() runs before the lists and helpers exist, which works
     * because it only touches views and the edit record. The load must start last, because its
     * callbacks fill those lists.
     */
    public void initView() {
        edt_first_name = view.findViewById(R.id.edt_first_name_superAdminAddSchoolAdminFragment);
        edt_middle_name = view.findViewById(R.id.edt_middle_name_superAdminAddSchoolAdminFragment);
        edt_last_name = view.findViewById(R.id.edt_last_name_superAdminAddSchoolAdminFragment);
        spn_user_role = view.findViewById(R.id.spn_user_role_superAdminAddSchoolAdminFragment);
        edt_street1 = view.findViewById(R.id.edt_street_address1_superAdminAddSchoolAdminFragment);
        edt_street2 = view.findViewById(R.id.edt_street_address2_superAdminAddSchoolAdminFragment);
        edt_city = view.findViewById(R.id.edt_city_superAdminAddSchoolAdminFragment);
        edt_first_name = view.findViewById(R.id.edt_first_name_superAdminAddSchoolAdminFragment);
        edt_district = view.findViewById(R.id.edt_district_superAdminAddSchoolAdminFragment);
        edt_ssn = view.findViewById(R.id.edt_ssn_superAdminAddSchoolAdminFragment);
        edt_mobile = view.findViewById(R.id.edt_mobile_no_superAdminAddSchoolAdminFragment);
        edt_phone = view.findViewById(R.id.edt_phone_no_superAdminAddSchoolAdminFragment);
        edt_email = view.findViewById(R.id.edt_email_id_superAdminAddSchoolAdminFragment);
        edt_blood_grp = view.findViewById(R.id.edt_blood_grp_superAdminAddSchoolAdminFragment);
        tv_dob = view.findViewById(R.id.tv_dob_superAdminAddSchoolAdminFragment);
        edt_birth_place = view.findViewById(R.id.edt_birth_place_superAdminAddSchoolAdminFragment);
        edt_language = view.findViewById(R.id.edt_language_superAdminAddSchoolAdminFragment);
        edt_first_name = view.findViewById(R.id.edt_first_name_superAdminAddSchoolAdminFragment);
        edt_emergency_contact = view.findViewById(R.id.edt_emegency_contact_superAdminAddSchoolAdminFragment);
        edt_passport_no = view.findViewById(R.id.edt_passport_no_superAdminAddSchoolAdminFragment);
        edt_login_name = view.findViewById(R.id.edt_login_name_superAdminAddSchoolAdminFragment);
        edt_password = view.findViewById(R.id.edt_password_superAdminAddSchoolAdminFragment);
        edt_nationality = view.findViewById(R.id.edt_nationality_superAdminAddSchoolAdminFragment);
        edt_admission_no = view.findViewById(R.id.edt_admission_no_superAdminAddSchoolAdminFragment);
        edt_curriculam_year = view.findViewById(R.id.edt_curriculum_year_superAdminAddSchoolAdminFragment);
        spn_gender = view.findViewById(R.id.spin_gender_superAdminAddSchoolAdminFragment);
        spn_country = view.findViewById(R.id.spin_country_superAdminAddSchoolAdminFragment);
        spn_state = view.findViewById(R.id.spin_state_superAdminAddSchoolAdminFragment);
        spn_school_name = view.findViewById(R.id.spin_select_school_superAdminAddSchoolAdminFragment);
        spn_fee_paid = view.findViewById(R.id.spin_fee_superAdminAddSchoolAdminFragment);
        spn_is_active = view.findViewById(R.id.spin_status_superAdminAddSchoolAdminFragment);
        btn_select_image = view.findViewById(R.id.btn_select_image_superAdminAddSchoolAdminFragment);
        tv_doa = view.findViewById(R.id.tv_doa_superAdminAddSchoolAdminFragment);
        tv_doj = view.findViewById(R.id.tv_doj_superAdminAddSchoolAdminFragment);
        edt_registration_no = view.findViewById(R.id.edt_registration_no_superAdminAddSchoolAdminFragment);
        btn_save = view.findViewById(R.id.btn_save_superAdminAddSchoolAdminFragment);
        btn_cancel = view.findViewById(R.id.btn_cancel_superAdminAddSchoolFragment);
        // getArguments() must be non-null here; a bundle without "key" reads as false, which gives
        // add mode.
        update_school_admin = getArguments().getBoolean("key");
        if (update_school_admin) {
            editSchoolAdminModel = SuperAdminViewSchoolAdminFragment.editSchoolAdmin;

            // Edit mode needs both the flag and a record; with no record the form stays in add
            // mode and update_flag stays 0.
            if (editSchoolAdminModel != null) {
                update_flag = 1;
                update();
            }
        }
        btn_save.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        tv_doa.setOnClickListener(this);
        tv_dob.setOnClickListener(this);
        tv_doj.setOnClickListener(this);

        spn_country.setOnItemSelectedListener(this);
        spn_state.setOnItemSelectedListener(this);
        spn_gender.setOnItemSelectedListener(this);
        spn_school_name.setOnItemSelectedListener(this);
        spn_fee_paid.setOnItemSelectedListener(this);
        spn_user_role.setOnItemSelectedListener(this);
        spn_is_active.setOnItemSelectedListener(this);
        getUpcomingDate = this;
        getPreviosDate = this;
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        stateListModelList = new ArrayList<>();
        countryListModelList = new ArrayList<>();
        country_name_list = new ArrayList<>();
        state_name_list = new ArrayList<>();
        state_name_clear_list = new ArrayList<>();
        school_name_list = new ArrayList<>();
        superAdminViewSchoolListModelList = new ArrayList<>();
        loginSession = new LoginSession();
        // Starts the chain; countries are requested only after this school request succeeds, and
        // states only after a country is selected.
        new SuperAdminViewSchoolApi().execute();
    }

    /**
     * Fills the form from editSchoolAdminModel and switches the Save button to "Update". Every
     * getter used here must return non-null, since each result is compared with equals. A value
     * that is the text "null" is shown as an empty field.
     */
    public void update() {

        String f_name = editSchoolAdminModel.getF_name();
        String m_name = editSchoolAdminModel.getM_name();
        String l_name = editSchoolAdminModel.getL_name();
        String email = editSchoolAdminModel.getEmail();
        String phone = editSchoolAdminModel.getPhone();
        String mob_no = editSchoolAdminModel.getMob_no();
        String ssn = editSchoolAdminModel.getSsn();
        String street_address1 = editSchoolAdminModel.getStreet_address1();
        String street_address2 = editSchoolAdminModel.getStreet_address2();
        String city = editSchoolAdminModel.getCity();
        String district = editSchoolAdminModel.getDistrict();
        String blood_grp = editSchoolAdminModel.getBlood_grp();
        String birth_place = editSchoolAdminModel.getBirth_place();
        String language = editSchoolAdminModel.getLanguage();
        String login_name = editSchoolAdminModel.getLogin_name();
        String emerg_cont_no = editSchoolAdminModel.getEmerg_cont_no();
        String passport_no = editSchoolAdminModel.getPassport_no();
        String user_password = editSchoolAdminModel.getPassword();
        String nationality = editSchoolAdminModel.getNationality();
        String admission_no = editSchoolAdminModel.getAdmission_no();
        String curriculum_year = editSchoolAdminModel.getCurriculum_year();
        String registration_no = editSchoolAdminModel.getRegistration_no();
        if (f_name.equals("null")) {
            f_name = "";
        }
        if (m_name.equals("null")) {
            m_name = "";
        }
        if (l_name.equals("null")) {
            l_name = "";
        }
        if (email.equals("null")) {
            email = "";
        }
        if (phone.equals("null")) {
            phone = "";
        }
        if (mob_no.equals("null")) {
            mob_no = "";
        }
        if (ssn.equals("null")) {
            ssn = "";
        }
        if (street_address1.equals("null")) {
            street_address1 = "";
        }
        if (street_address2.equals("null")) {
            street_address2 = "";
        }
        if (city.equals("null")) {
            city = "";
        }
        if (district.equals("null")) {
            district = "";
        }
        if (blood_grp.equals("null")) {
            blood_grp = "";
        }
        if (birth_place.equals("null")) {
            birth_place = "";
        }
        if (language.equals("null")) {
            language = "";
        }
        if (login_name.equals("null")) {
            login_name = "";
        }
        if (emerg_cont_no.equals("null")) {
            emerg_cont_no = "";
        }
        if (passport_no.equals("null")) {
            passport_no = "";
        }
        if (user_password.equals("null")) {
            user_password = "";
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
        // Any gender other than exactly "Male", including an empty one, selects position 2.
        if (editSchoolAdminModel.getGender().equals("Male")) {
            spn_gender.setSelection(1);
        } else {
            spn_gender.setSelection(2);
        }
        edt_first_name.setText(f_name);
        edt_middle_name.setText(m_name);
        edt_last_name.setText(l_name);
        edt_birth_place.setText(birth_place);
        edt_language.setText(language);
        edt_login_name.setText(login_name);
        edt_emergency_contact.setText(emerg_cont_no);
        edt_passport_no.setText(passport_no);
        edt_password.setText(user_password);
        edt_nationality.setText(nationality);
        edt_street1.setText(street_address1);
        edt_street2.setText(street_address2);
        edt_city.setText(city);
        edt_district.setText(district);
        // Country starts at the placeholder; SuperAdminGetCountryApi selects the record's country
        // once the list has loaded.
        spn_country.setSelection(0);
        edt_ssn.setText(ssn);
        edt_mobile.setText(mob_no);
        edt_phone.setText(phone);
        edt_email.setText(email);
        edt_blood_grp.setText(blood_grp);
        edt_admission_no.setText(admission_no);
        edt_curriculam_year.setText(curriculum_year);
        edt_registration_no.setText(registration_no);

        // Dates are expected to start with yyyy-MM-dd and are shown as dd-MMM-yyyy. For example,
        // "2019-03-07..." gives year "2019", month "03", which maps to month_name[2] "MAR", and
        // day "07", so the view shows "07-MAR-2019". An empty date is treated like "null" and
        // leaves the view's default text. A string shorter than ten characters, or a month outside
        // 01 to 12, throws.
        String dob_date = editSchoolAdminModel.getDob();
        if(dob_date.equals("")){
            dob_date="null";
        }
        if (!dob_date.equals("null")) {
            String get_year = dob_date.substring(0, 4);
            String get_month = dob_date.substring(5, 7);
            String get_date = dob_date.substring(8, 10);
            int month = Integer.parseInt(get_month);
            String str_month = month_name[month - 1];
            String dob = get_date + "-" + str_month + "-" + get_year;
            tv_dob.setText(dob);
        }
        // Same conversion as for the birth date above, applied to the record's doj and shown in
        // tv_doj.
        String doj_date = editSchoolAdminModel.getDoj();
        if(doj_date.equals("")){
            doj_date="null";
        }
        if (!doj_date.equals("null")) {
            String get_year = doj_date.substring(0, 4);
            String get_month = doj_date.substring(5, 7);
            String get_date = doj_date.substring(8, 10);
            int month = Integer.parseInt(get_month);
            String str_month = month_name[month - 1];
            String doj = get_date + "-" + str_month + "-" + get_year;
            tv_doj.setText(doj);
        }
        // Same conversion again, applied to the record's doa and shown in tv_doa.
        String doa_date = editSchoolAdminModel.getDoa();
        if(doa_date.equals("")){
            doa_date="null";
        }
        if (!doa_date.equals("null")) {
            String get_year = doa_date.substring(0, 4);
            String get_month = doa_date.substring(5, 7);
            String get_date = doa_date.substring(8, 10);
            int month = Integer.parseInt(get_month);
            String str_month = month_name[month - 1];
            String doa = get_date + "-" + str_month + "-" + get_year;
            tv_doa.setText(doa);
        }
        // Fee always starts at position 0, whatever the record holds.
        spn_fee_paid.setSelection(0);
        // A status of "true" selects position 1 and "false" selects position 2; any other text
        // leaves the placeholder at 0.
        String is_active = editSchoolAdminModel.getStatus();
        spn_is_active.setSelection(0);
        if(is_active.equals("true")){
            spn_is_active.setSelection(1);
        }
        else if(is_active.equals("false")){
            spn_is_active.setSelection(2);
        }

        // Role is fixed at position 1; onItemSelected sets role_id to "8" for any role position.
        spn_user_role.setSelection(1);
        btn_select_image.setText("Select Image");
        // This text is the edit-mode flag: validation() and SuperAdminSaveSchoolAdminOutput()
        // compare it with "Update", ignoring case.
        btn_save.setText("Update");


    }

    /**
     * Routes clicks: Save validates and sends, Cancel clears the form, and each date view opens a
     * picker after setting date_flag so that the picked date lands in that view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_superAdminAddSchoolAdminFragment:
                validation();
                break;
            case R.id.btn_cancel_superAdminAddSchoolFragment:
                refresh();
                break;
            case R.id.tv_dob_superAdminAddSchoolAdminFragment:
                // The helper gets this fragment as its callback before the dialog is shown. tv_dob
                // uses the PreviousDate pair, while tv_doj and tv_doa use the UpcomingDate pair.
                new SelectPreviousDate(getActivity(),
                        getPreviosDate);

                PreviousDate dateDialog = new PreviousDate();
                dateDialog.show(getActivity().getFragmentManager(), "DatePicker");
                // Set right after show() is requested; the callback arrives only once a date is
                // picked, and the last date view tapped decides where the date goes.
                date_flag = 1;
                break;
            case R.id.tv_doj_superAdminAddSchoolAdminFragment:
                new SelectUpcomingDate(getActivity(),
                        getUpcomingDate);

                UpcomingDate dateDialogDoj = new UpcomingDate();
                dateDialogDoj.show(getActivity().getFragmentManager(), "DatePicker");
                // 3 makes getDateListner write the picked date into tv_doj.
                date_flag = 3;
                break;
            case R.id.tv_doa_superAdminAddSchoolAdminFragment:
                new SelectUpcomingDate(getActivity(),
                        getUpcomingDate);

                UpcomingDate dateDialogDoa = new UpcomingDate();
                dateDialogDoa.show(getActivity().getFragmentManager(), "DatePicker");
                // 2 makes getDateListner write the picked date into tv_doa.
                date_flag = 2;
                break;
        }
    }

    /**
     * Copies the form into the send fields, then checks the five mandatory fields: first name,
     * last name, email, login name and password. If all five are empty, one general message shows.
     * If all five are filled, the email format is checked and the form is sent. Otherwise only the
     * first empty field in that order is reported. Example: first name "A", last name "" and the
     * rest filled gives "Last Name should not be blank".
     */
    public void validation() {
         f_name = edt_first_name.getText().toString();
         m_name= edt_middle_name.getText().toString();
         l_name= edt_last_name.getText().toString();
         // gender, country and state are taken from the spinner fields, not from the views, so
         // each holds whatever onItemSelected last stored.
         gender= gender_spinner;
         street_address1= edt_street1.getText().toString();
         street_address2= edt_street2.getText().toString();
         city= edt_city.getText().toString();
         district= edt_district.getText().toString();
         country= country_id_spinner;
         state= state_id_spinner;
         ssn= edt_ssn.getText().toString();
         mob_no= edt_mobile.getText().toString();
         phone= edt_phone.getText().toString();
         email= edt_email.getText().toString();
         emerg_cont_no= edt_emergency_contact.getText().toString();
         passport_no= edt_passport_no.getText().toString();
         login_name= edt_login_name.getText().toString();
         password= edt_password.getText().toString();
         nationality= edt_nationality.getText().toString();
         blood_grp= edt_blood_grp.getText().toString();
         // Dates are sent as the text shown in the views: dd-MMM-yyyy from update(), or the
         // actual_date text from the date callbacks.
         dob= tv_dob.getText().toString();
         birth_place= edt_birth_place.getText().toString();
         language= edt_language.getText().toString();
         admission_no= edt_admission_no.getText().toString();
         registration_no= edt_registration_no.getText().toString();
         doa= tv_doa.getText().toString();
         doj= tv_doj.getText().toString();
       profile_pic= base64Url;
        EmailFormatChecker emailFormatChecker =new EmailFormatChecker();
        // Computed before the blank tests, but only used when all five mandatory fields are
        // filled.
        boolean result_email =emailFormatChecker.isEmailValid(email);
        if (f_name.equals("") && l_name.equals("") && email.equals("") &&
                login_name.equals("") && password.equals("")) {
            Toast.makeText(getActivity(), "Please fill all mandatory fields",  Toast.LENGTH_SHORT).show();
        } else if (!f_name.equals("") && !l_name.equals("") && !email.equals("")
                && !login_name.equals("") && !password.equals("")) {
            if(!result_email){
                Toast.makeText(getActivity(),  "Invalid format of Email",  Toast.LENGTH_SHORT).show();
            }else {
                // In edit mode the id of the record being edited goes with the request; otherwise
                // school_admin_id keeps its current value, "0" after refresh().
                if(btn_save.getText().toString().equalsIgnoreCase("Update")){
                    school_admin_id= editSchoolAdminModel.getUser_id();
                }

               SuperAdminAddSchoolAdminApi();
            }
        } else if (f_name.equals("")) {
            Toast.makeText(getActivity(),  "First Name should not be blank",  Toast.LENGTH_SHORT).show();
        } else if (l_name.equals("")) {
            Toast.makeText(getActivity(),  "Last Name should not be blank",  Toast.LENGTH_SHORT).show();
        } else if (email.equals("")) {
            Toast.makeText(getActivity(),  "Email should not be blank",  Toast.LENGTH_SHORT).show();
        }  else if (login_name.equals("")) {
            Toast.makeText(getActivity(),  "Login Name should not be blank",  Toast.LENGTH_SHORT).show();
        }  else if (password.equals("")) {
            Toast.makeText(getActivity(),  "Password should not be blank",  Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Clears the form back to placeholders and to add mode. It does not clear the other instance
     * fields from the last validation() or the spinner-derived ids.
     */
    public void refresh(){
        edt_first_name.setText("");
        edt_middle_name.setText("");
        edt_last_name.setText("");
        spn_user_role.setSelection(0);
        edt_street1.setText("");
        edt_street2.setText("");
        edt_city.setText("");
        edt_first_name.setText("");
        edt_district.setText("");
        edt_ssn.setText("");
        edt_mobile.setText("");
        edt_phone.setText("");
        edt_email.setText("");
        edt_blood_grp.setText("");
        tv_dob.setText("Select Date");
        edt_birth_place.setText("");
        edt_language.setText("");
        edt_first_name.setText("");
        edt_emergency_contact.setText("");
        edt_passport_no.setText("");
        edt_login_name.setText("");
        edt_password.setText("");
        edt_nationality.setText("");
        edt_admission_no.setText("");
        edt_curriculam_year.setText("");
        spn_gender.setSelection(0);
        spn_country.setSelection(0);
        // The state spinner gets a fresh one-entry adapter holding an empty string, so it shows
        // nothing until a country is chosen again; state_name_list and stateListModelList keep
        // their old contents.
        state_name_clear_list.clear();
        state_name_clear_list.add("");
        ArrayAdapter<String> superAdminGetStateAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.view_multi_spinner, R.id.tv_spn_text, state_name_clear_list);
        spn_state.setAdapter(superAdminGetStateAdapter);
        spn_school_name.setSelection(0);
        spn_fee_paid.setSelection(0);
        spn_is_active.setSelection(0);
        btn_select_image.setText("Select Image");
        tv_doa.setText("Select Date");
        tv_doj.setText("Select Date");
        edt_registration_no.setText("");
        // Back to add mode: the next save sends id "0", and the reply handler treats the save as
        // an add.
        school_admin_id = "0";
        btn_save.setText("Save");
    }


    /**
     * Shows the progress dialog, reads the access token from the stored session and sends the
     * form. addSchoolAdmin() blocks, so it runs off the main thread, and its result is handled on
     * the main thread.
     */
    public void SuperAdminAddSchoolAdminApi() {
        customProgress.progressDialog(getActivity(), true);
        // accessToken stays null only when loginSession is null; initView() creates loginSession
        // before any save can happen.
        String accessToken = null;
        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");
            accessToken = loginModel.access_token;
        }

        // Arguments are positional, so their order must match the SuperAdminAddSchoolAdmin
        // constructor. Curriculum year is read from its view here rather than through
        // validation().
        superAdminAddSchoolAdmin = new SuperAdminAddSchoolAdmin(school_admin_id,
                password,
                f_name,
                m_name,
                l_name,
                gender,
                street_address1,
                street_address2,
                city,
                district,
                state,
                country,
                ssn,
                mob_no,
                phone,
                email,
                profile_pic,
                blood_grp,
                dob,
                birth_place,
                language,
                emerg_cont_no,
                passport_no,
                nationality,
                login_name,
                accessToken,
                school_id_spinner,
                status,
                doj,
                doa,
                admission_no,
                registration_no,
                fee_paid_spn,
                role_id, edt_curriculam_year.getText().toString());

        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                return superAdminAddSchoolAdmin.addSchoolAdmin();
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                SuperAdminSaveSchoolAdminOutput(jsonObject);
            }
        }.execute();

    }

    /**
     * Handles the save reply. It hides the progress dialog and treats a reply without "ApiStatus"
     * as an expired session, clearing the stored login and showing a closing alert. When Status is
     * not "true" it shows the server's Message. On success it shows a toast and, in edit mode
     * only, replaces this screen with the school admin list. A null reply throws inside the try
     * and is only logged.
     */
    public void SuperAdminSaveSchoolAdminOutput(JSONObject jsonObject) {
        customProgress.progressDialog(getActivity(), false);
        JSONObject jsonObject_api_status;
        try {
            jsonObject_api_status = jsonObject.optJSONObject("ApiStatus");
            if (jsonObject_api_status == null) {
                loginSession.setPreferences(getActivity(), "login_session", null);
                message = "Your session has Expired!!";
                customAlert.customFinishAlert(getActivity(), message);
            } else {
                String status = jsonObject_api_status.optString("Status");
                // A local that hides the message field; on failure the server's text is shown as
                // it is.
                String message = jsonObject_api_status.optString("Message");
                if (status.equals("true")) {
                    if(btn_save.getText().toString().equalsIgnoreCase("Update")) {
                        Toast.makeText(getActivity(), "School Updated", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(getActivity(), "School Added", Toast.LENGTH_SHORT).show();
                    }
                    // Only an update leaves the screen; after an add the form keeps its values.
                    if(btn_save.getText().toString().equalsIgnoreCase("Update")) {
                        SuperAdminViewSchoolAdminFragment viewSchoolAdminFragment = new SuperAdminViewSchoolAdminFragment();
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.frame_superAdminHomeActivity, viewSchoolAdminFragment)
                                .commit();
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
     * Stores each spinner's choice in a field. These callbacks fire both on user picks and on the
     * setSelection calls made by update() and the load tasks.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spin_country_superAdminAddSchoolAdminFragment:
                // The position is used as the country id, following the order the country spinner
                // is built in. For example, position 3 stores "3" and fetches that country's
                // states. Each non-placeholder pick starts a new state fetch.
                if (i != 0) {
                    country_id_spinner = i + "";
                    new SuperAdminGetState(country_id_spinner).execute();
                    } else {
                    country_id_spinner = "N/A ";
                }
                break;

            case R.id.spin_fee_superAdminAddSchoolAdminFragment:
                    // Position 0 sends "0" and any other position sends "1".
                    if (i == 0) {
                        fee_paid_spn = 0 + "";
                    } else {
                        fee_paid_spn = 1 + "";
                    }
                break;
            case R.id.spin_gender_superAdminAddSchoolAdminFragment:
                if (i != 0) {
                    // Gender is sent as the selected item's text.
                    gender_spinner = spn_gender.getSelectedItem().toString();
                } else {
                    gender_spinner = "N/A ";
                }
                break;
            case R.id.spin_select_school_superAdminAddSchoolAdminFragment:
                if (i != 0) {
                    // Index i works because superAdminViewSchoolListModelList has its placeholder
                    // at 0, in step with the spinner positions.
                    school_id_spinner=superAdminViewSchoolListModelList.get(i).getSchool_id();
                } else {
                    school_id_spinner = "N/A";
                }
                break;
            case R.id.spin_state_superAdminAddSchoolAdminFragment:
                if (i != 0) {
                    // Same mapping as for schools: stateListModelList has the "Select State"
                    // placeholder at index 0.
                    state_id_spinner = stateListModelList.get(i).getState_id();
                } else {
                    state_id_spinner = "N/A ";
                }
                break;

            case R.id.spn_user_role_superAdminAddSchoolAdminFragment:
                    // Any role position, including 0, gives role id "8".
                    role_id = "8";
                break;
            case R.id.spin_status_superAdminAddSchoolAdminFragment:
                // The spinner's "ACTIVE" is sent as "true" and "INACTIVE" as "false"; the placeholder as "".
                status = i == 0 ? "" : i == 1 ? "true" : "false";
                break;

        }
    }

    /**
     * Fetches the states of one country and loads them into spn_state; in edit mode it also
     * selects the record's state. Its progress dialog is shown in onPreExecute and hidden in
     * onPostExecute.
     */
    public class SuperAdminGetState extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String access_token;
        String country_id;

        SuperAdminGetState(String country_id) {
            this.country_id = country_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            // Reads the token on the main thread before the request, so doInBackground only does
            // the network call.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> nameValuePairs = new HashMap<>();
            JSONObject response = null;
            try {
                // The country id is appended as a path segment; for example, country "3" gives the
                // state URL base followed by "/3".
                String get_state_url = AppConstant.super_admin_state_by_cid_url + "/";
                String url = get_state_url + country_id;
                response = handler.makeHttpRequest(url, "GET", nameValuePairs, access_token);
                Log.d("response.....", response.toString());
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
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            customProgress.progressDialog(getActivity(), false);
            JSONObject jsonObject_api_status;
            try {
                // A null response throws here and is only logged, which leaves the state spinner
                // as it was.
                jsonObject_api_status = response.optJSONObject("ApiStatus");
                if (jsonObject_api_status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = jsonObject_api_status.optString("Status");
                    String message = jsonObject_api_status.optString("Message");
                    if (status.equals("true")) {
                        JSONArray stateList = response.optJSONArray("StateList");
                        stateListModelList.clear();
                        state_name_list.clear();
                        // The placeholder goes at index 0 in both lists, so spinner positions
                        // index stateListModelList directly.
                        stateListModel = new StateListModel();
                        stateListModel.setState_name("Select State");
                        stateListModel.setState_id("N/A");
                        stateListModelList.add(stateListModel);
                        state_name_list.add("Select State");
                        JSONObject jsonObject;
                        for (int i = 0; i < stateList.length(); i++) {
                            jsonObject = stateList.optJSONObject(i);
                            stateListModel = new StateListModel();
                            stateListModel.setState_id(jsonObject.optString("id"));
                            stateListModel.setState_name(jsonObject.optString("State"));
                            stateListModelList.add(stateListModel);
                            state_name_list.add(jsonObject.optString("State"));
                        }

                        ArrayAdapter<String> superAdminGetStateAdapter = new ArrayAdapter<>(getActivity(),
                                R.layout.view_multi_spinner, R.id.tv_spn_text, state_name_list);
                        spn_state.setAdapter(superAdminGetStateAdapter);
                        // Selects the position whose id equals the edited record's state id; the
                        // placeholder's "N/A" is compared too, and with several matches the last
                        // one wins.
                        for (int j = 0; j < stateListModelList.size(); j++) {
                            String id = stateListModelList.get(j).getState_id();
                            if (editSchoolAdminModel.getState_id().equals(id)) {
                                spn_state.setSelection(j);
                                continue;
                            } else {
                                continue;
                            }
                        }

                    } else {
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty: the stored choice fields keep their previous values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Loads the country list into spn_country and, in edit mode, selects the record's country,
     * which in turn starts the state fetch through onItemSelected. It is started only from
     * SuperAdminViewSchoolApi after the school list loads.
     */
    public class SuperAdminGetCountryApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String access_token;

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
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> nameValuePairs = new HashMap<String, String>();
            JSONObject response = null;
            try {
                String get_country_url = AppConstant.super_admin_country_list_url;
                response = handler.makeHttpRequest(get_country_url, "GET", nameValuePairs, access_token);
                Log.d("response.....", response.toString());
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
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            customProgress.progressDialog(getActivity(), false);
            JSONObject jsonObject_api_status;
            try {
                // A null response throws here and is only logged, so the country spinner is never
                // filled and no state fetch follows.
                jsonObject_api_status = response.optJSONObject("ApiStatus");
                if (jsonObject_api_status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = jsonObject_api_status.optString("Status");
                    String message = jsonObject_api_status.optString("Message");
                    if (status.equals("true")) {
                        // Countries are read from the reply's "StateList" array; each entry gives
                        // id, Country, Code and TelCode.
                        JSONArray countryArray = response.optJSONArray("StateList");
                        JSONObject jsonObject;
                        countryListModelList.clear();
                        country_name_list.clear();
                        // Only the name list gets the "Select Country" placeholder;
                        // countryListModelList holds just the server entries, so its index is one
                        // less than the spinner position.
                        countryListModel = new CountryListModel();
                        countryListModel.setCountry_name("Select Country");
                        countryListModel.setCountry_id("N/A");
                        country_name_list.add("Select Country");

                        for (int i = 0; i < countryArray.length(); i++) {
                            jsonObject = countryArray.optJSONObject(i);
                            countryListModel = new CountryListModel();
                            countryListModel.setCountry_id(jsonObject.optString("id"));
                            countryListModel.setCountry_name(jsonObject.optString("Country"));
                            countryListModel.setCountry_code(jsonObject.optString("Code"));
                            countryListModel.setCountry_tel_code(jsonObject.optString("TelCode"));
                            countryListModelList.add(countryListModel);
                            country_name_list.add(jsonObject.optString("Country"));
                        }
                        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(getActivity(),
                                R.layout.view_spinner_text, R.id.tv_spn_text, country_name_list);
                        spn_country.setAdapter(countryAdapter);
                        if(update_flag==1) {
                            // the country id doubles as its position in the spinner
                            String country_id=editSchoolAdminModel.getCountry_id();
                            // A non-numeric id throws NumberFormatException, which the catch below
                            // logs. Example: id "5" selects position 5; onItemSelected then stores
                            // "5" and fetches that country's states, and SuperAdminGetState
                            // selects the record's state.
                            spn_country.setSelection(Integer.parseInt(country_id));
                            // Reset here and not in the school step, because
                            // SuperAdminViewSchoolApi reads the same flag before this task runs.
                            update_flag=0;
                        }

                    } else {
                        Toast.makeText(getActivity(), "Server Error..", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads schools into spn_school_name, selects the record's school in edit mode, then starts
     * the country load. A reply whose Status is not "true" ends the chain without a message.
     */
    public class SuperAdminViewSchoolApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String access_token;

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
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> nameValuePairs = new HashMap<>();
            JSONObject response = null;
            try {
                String url = AppConstant.super_admin_view_school_url;
                response = handler.makeHttpRequest(url, "GET", nameValuePairs, access_token);
                Log.d("dashboard response.....", response.toString());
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
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            customProgress.progressDialog(getActivity(), false);
            JSONObject jsonObject_api_status;
            try {
                jsonObject_api_status = response.optJSONObject("ApiStatus");
                if (jsonObject_api_status == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = jsonObject_api_status.optString("Status");
                    String message = jsonObject_api_status.optString("Message");
                    if (status.equals("true")) {
                        // getJSONArray throws JSONException when "SchoolList" is missing; that is
                        // caught below and ends the chain before countries load.
                        JSONArray jsonArray = response.getJSONArray("SchoolList");
                        JSONObject jsonObject;
                        superAdminViewSchoolListModelList.clear();
                        school_name_list.clear();
                        // The placeholder goes at index 0 in both lists, so onItemSelected can
                        // index the model list by spinner position.
                        superAdminViewSchoolListModel = new SuperAdminViewSchoolListModel();
                        superAdminViewSchoolListModel.setSchool_name("Select School");
                        superAdminViewSchoolListModel.setSchool_id("N/A");
                        superAdminViewSchoolListModelList.add(superAdminViewSchoolListModel);
                        school_name_list.add("Select School");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            superAdminViewSchoolListModel = new SuperAdminViewSchoolListModel();
                            superAdminViewSchoolListModel.setSchool_id(jsonObject.optString("SchoolID"));
                            superAdminViewSchoolListModel.setSchool_name(jsonObject.optString("SchoolName"));
                            superAdminViewSchoolListModel.setSchool_code(jsonObject.optString("SchoolCode"));
                            superAdminViewSchoolListModel.setCity(jsonObject.optString("City"));
                            superAdminViewSchoolListModel.setCountry(jsonObject.optString("CountryID"));
                            superAdminViewSchoolListModel.setSchool_logo(jsonObject.optString("SchoolLogo"));
                            superAdminViewSchoolListModel.setWebsite_url(jsonObject.optString("WebsiteURL"));
                            superAdminViewSchoolListModel.setSchool_email(jsonObject.optString("SchoollEmail"));
                            superAdminViewSchoolListModel.setTelephone(jsonObject.optString("Telephone"));
                            superAdminViewSchoolListModel.setIs_active(jsonObject.optString("IsActive"));
                            superAdminViewSchoolListModelList.add(superAdminViewSchoolListModel);
                            school_name_list.add(jsonObject.optString("SchoolName"));
                        }

                        ArrayAdapter<String> superAdminViewSchoolAdapter = new ArrayAdapter<>(getActivity(),
                                R.layout.view_spinner_text, R.id.tv_spn_text, school_name_list);
                        spn_school_name.setAdapter(superAdminViewSchoolAdapter);
                        // Loops over all entries and selects each match, so the last school whose
                        // id equals the record's school id wins.
                        if(update_flag==1){
                            for (int j = 0; j < superAdminViewSchoolListModelList.size(); j++) {
                                String school_id = superAdminViewSchoolListModelList.get(j).getSchool_id();
                                String school_admin_school_id = editSchoolAdminModel.getSchool_id();
                                if (school_admin_school_id.equals(school_id)) {
                                    spn_school_name.setSelection(j);
                                    continue;
                                } else {
                                    continue;
                                }
                            }
                        }
                        // Countries are requested only here, after schools succeed, so the
                        // edit-mode country selection still sees update_flag set.
                        new SuperAdminGetCountryApi().execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives dates from the UpcomingDate picker: date_flag 2 fills tv_doa, 3 fills tv_doj, and
     * any other value is ignored. The shown text is actual_date, which validation() later sends as
     * is.
     */
    @Override
    public void getDateListner(String actual_date, String convert_date) {
        if (date_flag == 2) {
            tv_doa.setText(actual_date);
        } else if (date_flag == 3) {
            tv_doj.setText(actual_date);
        }
    }

    /**
     * Receives dates from the PreviousDate picker and fills tv_dob only when date_flag is 1.
     */
    @Override
    public void getPreviousDateListner(String actual_date, String convert_date) {
        if (date_flag == 1) {
            tv_dob.setText(actual_date);
        }
    }
}
