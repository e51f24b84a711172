/*
 * Sends a form-encoded POST that creates a student on the server and returns the server's reply as
 * a JSONObject. The constructor copies every value into instance fields and turns an empty
 * profile_pic into null. addStudent then builds the body from those fields, sending Photo only
 * when profile_pic is non-null, posts it with the access token as the authorization header, and
 * parses the reply. The call is synchronous, so addStudent blocks its thread until the server
 * answers, and any failure ends in null.
 */
package com.elrolor.technomanage.okHttp;

import android.os.StrictMode;

import com.elrolor.technomanage.apiHandler.AppConstant;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import static com.elrolor.technomanage.okHttp.SuperAdminAddQuestion.encode;

public class SchoolAdminAddStudent {

    /**
     * access_token goes only into the authorization header, not the body; created_by becomes the
     * CreatedBy form key.
     */
    String access_token,created_by;
    /**
     * Each value is posted under a key that differs from its field name, for example f_name as
     * FirstName, status as IsActive and doa as DOA.
     */
    String school_id,user_id,f_name,m_name,l_name,gender,street_address1,street_address2,city,district,ssn,mob_no,phone,email,profile_pic,blood_grp,dob,birth_place,language,emerg_cont_no,status,passport_no,login_name,password,role_id;
    String nationality,doj,doa,admission_no,curriculum_year,registration_no,fee_paid,religion;

    /**
     * response and responseText keep the last reply on the instance, so calling addStudent again
     * overwrites them.
     */
    Response response;
    String responseText;

    /**
     * All 34 parameters are Strings, so the compiler cannot catch two swapped arguments. Religion
     * comes after language, and status and profile_pic come last, unlike the field order.
     */
    public SchoolAdminAddStudent(String access_token, String created_by, String school_id, String user_id, String f_name, String m_name, String l_name, String gender, String street_address1, String street_address2, String city, String district, String ssn, String mob_no, String phone, String email, String blood_grp, String dob, String birth_place, String language, String religion, String emerg_cont_no, String passport_no, String login_name, String password, String nationality, String doj, String doa, String admission_no, String curriculum_year, String registration_no, String fee_paid, String status, String profile_pic) {
        this.password = password;
        this.f_name = f_name;
        this.m_name = m_name;
        this.l_name = l_name;
        this.gender = gender;
        this.street_address1 = street_address1;
        this.street_address2 = street_address2;
        this.city = city;
        this.district = district;
        this.user_id = user_id;
        this.ssn = ssn;
        this.mob_no = mob_no;
        this.phone = phone;
        this.email = email;
        this.profile_pic = profile_pic;
        this.blood_grp = blood_grp;
        this.dob = dob;
        this.birth_place = birth_place;
        this.language = language;
        this.emerg_cont_no = emerg_cont_no;
        this.passport_no = passport_no;
        this.nationality = nationality;
        this.login_name = login_name;
        this.status = status;
        this.doa = doa;
        this.doj = doj;
        this.admission_no = admission_no;
        this.registration_no = registration_no;
        this.curriculum_year = curriculum_year;
        this.fee_paid = fee_paid;
        this.religion = religion;
        this.access_token = access_token;
        this.created_by = created_by;
        this.school_id = school_id;
        // profile_pic must not be null here, since calling equals on null throws
        // NullPointerException; an empty string becomes null, which makes addStudent leave the
        // Photo key out of the body.
        if (profile_pic.equals(""))
            this.profile_pic=null;
    }

    public JSONObject addStudent() {
        // A new client is built on every call, so no connection pool or settings are shared
        // between calls.
        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        RequestBody body;
        // The two bodies differ only in the Photo key, and every other key and its order match, so
        // a key changed in one branch must change in the other too. Each value is URL-encoded, and
        // a null value appears as the text null.
        if (profile_pic != null)
             body = RequestBody.create(mediaType, "UserID=" + encode(user_id) + "&FirstName=" + encode(f_name) + "&SchoolID=" + encode(school_id) + "&MiddleName=" + encode(m_name) + "&LastName=" + encode(l_name) + "&Gender=" + encode(gender) + "&StreedAddress1=" + encode(street_address1) + "&StreedAddress2=" + encode(street_address2) + "&City=" + encode(city) + "&District=" + encode(district) + "&SSN=" + encode(ssn) + "&MobileNumber=" + encode(mob_no) + "&Phone=" + encode(phone) + "&Email=" + encode(email) + "&Photo=" + encode(profile_pic) + "&BloodGroup=" + encode(blood_grp) + "&DOB=" + encode(dob) + "&BirthPlace=" + encode(birth_place) + "&Language=" + encode(language) + "&EmergencyContactNumber=" + encode(emerg_cont_no) + "&IsActive=" + encode(status) + "&PassportNumber=" + encode(passport_no) + "&LoginName=" + encode(login_name) + "&Password=" + encode(password) + "&Religion=" + encode(religion) + "&Nationality=" + encode(nationality) + "&DOJ=" + encode(doj) + "&DOA=" + encode(doa) + "&AdmissionNumber=" + encode(admission_no) + "&CurriculumYear=" + encode(curriculum_year) + "&RegistrationNumber=" + encode(registration_no) + "&FeesPaid=" + encode(fee_paid) + "&CreatedBy=" + encode(created_by));
        else
            body = RequestBody.create(mediaType, "UserID=" + encode(user_id) + "&FirstName=" + encode(f_name) + "&SchoolID=" + encode(school_id) + "&MiddleName=" + encode(m_name) + "&LastName=" + encode(l_name) + "&Gender=" + encode(gender) + "&StreedAddress1=" + encode(street_address1) + "&StreedAddress2=" + encode(street_address2) + "&City=" + encode(city) + "&District=" + encode(district) + "&SSN=" + encode(ssn) + "&MobileNumber=" + encode(mob_no) + "&Phone=" + encode(phone) + "&Email=" + encode(email)+ "&BloodGroup=" + encode(blood_grp) + "&DOB=" + encode(dob) + "&BirthPlace=" + encode(birth_place) + "&Language=" + encode(language) + "&EmergencyContactNumber=" + encode(emerg_cont_no) + "&IsActive=" + encode(status) + "&PassportNumber=" + encode(passport_no) + "&LoginName=" + encode(login_name) + "&Password=" + encode(password) + "&Religion=" + encode(religion) + "&Nationality=" + encode(nationality) + "&DOJ=" + encode(doj) + "&DOA=" + encode(doa) + "&AdmissionNumber=" + encode(admission_no) + "&CurriculumYear=" + encode(curriculum_year) + "&RegistrationNumber=" + encode(registration_no) + "&FeesPaid=" + encode(fee_paid) + "&CreatedBy=" + encode(created_by));


        Request request = new Request.Builder()
                .url(AppConstant.school_admin_add_student_url)
                .post(body)
                .addHeader("authorization", access_token)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .build();
        try {
            // Allowing everything in this thread's StrictMode policy keeps execute() from being
            // rejected as network work on the main thread; the policy stays changed for that
            // thread after this method returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // execute() blocks until the reply headers arrive or an IOException is thrown.
            response = client.newCall(request).execute();
            responseText = response.body().string();

            // The HTTP status code is not read, so an error reply whose body is a JSON object is
            // returned the same way as a success; a body that is not a JSON object throws
            // JSONException.
            JSONObject jsonObject = new JSONObject(responseText);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means there is no usable reply: a network failure, an unparsable body or any other
        // exception caught above.
        return null;
    }
}
