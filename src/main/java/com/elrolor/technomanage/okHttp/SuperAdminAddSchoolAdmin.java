/*
 * Posts a form-encoded request that creates a school-level user and returns the server's JSON
 * reply, or null. The request carries personal, address, login and enrolment fields plus a role
 * id. The constructor copies the arguments and maps an empty profile picture to null.
 * addSchoolAdmin then picks a body with or without the Photo pair, sends it with the access token
 * as authorization, and parses the reply on the calling thread. Values reach the server through
 * encode, so any null arrives as the text null.
 */
package com.elrolor.technomanage.okHttp;

import android.os.Build;
import android.os.StrictMode;

import com.elrolor.technomanage.apiHandler.AppConstant;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SuperAdminAddSchoolAdmin {

    /**
     * Each field except access_token is sent as a form value, with state and country going out
     * under StateID and CountryID. access_token is used only in the header and never appears in
     * the body.
     */
    String user_id, f_name, m_name, l_name, gender, street_address1, street_address2, city, district, state, country, ssn,
            mob_no, phone, email, profile_pic, blood_grp, dob, birth_place, language, emerg_cont_no, passport_no, nationality, login_name,
            password, access_token, school_id, status, curriculum_year, registration_no, admission_no, fee_paid, doa, doj, role_id;
    /**
     * These hold the last reply; each call to addSchoolAdmin overwrites them.
     */
    String responseBody;
    Response response;

    /**
     * All arguments are strings passed by position: password comes second, user_id first, doj
     * before doa, role_id, then curriculum_year last. A swapped pair still compiles and is sent under the wrong form
     * keys.
     */
    public SuperAdminAddSchoolAdmin(String user_id, String password,
                                    String f_name, String m_name, String l_name,
                                    String gender, String street_address1,
                                    String street_address2, String city, String district,
                                    String state, String country, String ssn,
                                    String mob_no, String phone, String email,
                                    String profile_pic, String blood_grp, String dob, String birth_place,
                                    String language,
                                    String emerg_cont_no,
                                    String passport_no, String nationality,
                                    String login_name, String access_token,
                                    String school_id, String status, String doj, String doa,
                                    String admission_no, String registration_no, String fee_paid, String role_id, String curriculum_year) {

        this.password = password;
        this.f_name = f_name;
        this.m_name = m_name;
        this.l_name = l_name;
        this.gender = gender;
        this.street_address1 = street_address1;
        this.street_address2 = street_address2;
        this.city = city;
        this.district = district;
        this.state = state;
        this.country = country;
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
        this.access_token = access_token;
        this.user_id = user_id;
        this.school_id = school_id;
        this.status = status;
        this.doa = doa;
        this.doj = doj;
        this.admission_no = admission_no;
        this.registration_no = registration_no;
        this.fee_paid = fee_paid;
        this.role_id = role_id;
        this.curriculum_year = curriculum_year;
        // profile_pic must be non-null, because equals on null would throw. An empty picture
        // becomes null so the Photo pair is left out.
        if (profile_pic.equals(""))
            this.profile_pic = null;
    }

    public JSONObject addSchoolAdmin() {

        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        // The two bodies carry the same pairs in the same order. The only difference is Photo,
        // which sits between Email and BloodGroup when a picture is set.
        RequestBody body = null;
        if (profile_pic != null) {
            // Password is sent in the form body next to LoginName. Through encode, a value like
            // "p@ss w" is sent as "p%40ss+w".
            body = RequestBody.create(mediaType, "UserID=" + encode(user_id) + "&FirstName=" + encode(f_name) + "&SchoolID=" + encode(school_id) + "&MiddleName=" + encode(m_name) + "&LastName=" + encode(l_name) + "&Gender=" + encode(gender) + "&StreedAddress1=" + encode(street_address1) + "&StreedAddress2=" + encode(street_address2) + "&City=" + encode(city) + "&District=" + encode(district) + "&StateID=" + encode(state) + "&CountryID=" + encode(country) + "&SSN=" + encode(ssn) + "&MobileNumber=" + encode(mob_no) + "&Phone=" + encode(phone) + "&Email=" + encode(email) + "&Photo=" + encode(profile_pic) + "&BloodGroup=" + encode(blood_grp) + "&DOB=" + encode(dob) + "&BirthPlace=" + encode(birth_place) + "&Language=" + encode(language) + "&EmergencyContactNumber=" + encode(emerg_cont_no) + "&IsActive=" + encode(status) + "&PassportNumber=" + encode(passport_no) + "&LoginName=" + encode(login_name) + "&Password=" + encode(password) + "&Nationality=" + encode(nationality) + "&DOJ=" + encode(doj) + "&DOA=" + encode(doa) + "&AdmissionNumber=" + encode(admission_no) + "&CurriculumYear=" + encode(curriculum_year) + "&RegistrationNumber=" + encode(registration_no) + "&FeesPaid=" + encode(fee_paid) + "&RoleID=" + encode(role_id));
        }
        else {
            body = RequestBody.create(mediaType, "UserID=" + encode(user_id) + "&FirstName=" + encode(f_name) + "&SchoolID=" + encode(school_id) + "&MiddleName=" + encode(m_name) + "&LastName=" + encode(l_name) + "&Gender=" + encode(gender) + "&StreedAddress1=" + encode(street_address1) + "&StreedAddress2=" + encode(street_address2) + "&City=" + encode(city) + "&District=" + encode(district) + "&StateID=" + encode(state) + "&CountryID=" + encode(country) + "&SSN=" + encode(ssn) + "&MobileNumber=" + encode(mob_no) + "&Phone=" + encode(phone) + "&Email=" + encode(email) + "&BloodGroup=" + encode(blood_grp) + "&DOB=" + encode(dob) + "&BirthPlace=" + encode(birth_place) + "&Language=" + encode(language) + "&EmergencyContactNumber=" + encode(emerg_cont_no) + "&IsActive=" + encode(status) + "&PassportNumber=" + encode(passport_no) + "&LoginName=" + encode(login_name) + "&Password=" + encode(password) + "&Nationality=" + encode(nationality) + "&DOJ=" + encode(doj) + "&DOA=" + encode(doa) + "&AdmissionNumber=" + encode(admission_no) + "&CurriculumYear=" + encode(curriculum_year) + "&RegistrationNumber=" + encode(registration_no) + "&FeesPaid=" + encode(fee_paid) + "&RoleID=" + encode(role_id));
        }
        // The request is built outside the try, so any exception thrown while building it reaches
        // the caller instead of becoming a null return.
        Request request = new Request.Builder()
                .url(AppConstant.super_admin_add_school_admin_url)
                .post(body)
                .addHeader("authorization", access_token)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .build();

        try {

            // The threshold here is above 9, lower than the 16 used by the school and question
            // senders; at or below it, null is returned and nothing is sent. The permit-all policy
            // lets the blocking call run on the main thread and remains set afterwards.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // Blocks until the server replies, and the status code is not checked.
                response = client.newCall(request).execute();
                responseBody = response.body().string();

                // Only a body that is a JSON object parses; anything else throws into the catch.
                return new JSONObject(responseBody);
            }
        } catch (Exception e) {
            // Every failure in the send-and-parse step is reduced to a printed stack trace and a
            // null return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same form encoding as the sibling senders: null becomes "null", spaces become +,
     * and reserved characters become percent escapes in UTF-8.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
