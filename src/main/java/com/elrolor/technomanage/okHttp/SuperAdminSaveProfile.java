/*
 * Posts the user's own profile as form-encoded fields and returns the server's JSON reply, or
 * null. The constructor copies its arguments and maps an empty profile picture to null. addProfile
 * then sends one of two bodies that differ only by the Photo pair, with the access token as
 * authorization. The request runs synchronously on the caller's thread.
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

public class SuperAdminSaveProfile {

    /**
     * Unlike the school admin sender, this set includes religion and has no school, role or
     * enrolment fields.
     */
    String user_id, f_name, m_name, l_name, gender, street_address1, street_address2, city, district, state, country, ssn, mob_no, phone, email, profile_pic, blood_grp, dob, birth_place, language, religion, emerg_cont_no, passport_no, nationality, login_name, password, access_token;
    String responseBody;
    Response response;

    /**
     * The argument order differs from SuperAdminAddSchoolAdmin: password comes first and user_id
     * last. Since every argument is a string, a misordered call still compiles.
     */
    public SuperAdminSaveProfile(String password, String f_name, String m_name, String l_name, String gender, String street_address1, String street_address2, String city, String district, String state, String country, String ssn, String mob_no, String phone, String email, String profile_pic, String blood_grp, String dob, String birth_place, String language, String religion, String emerg_cont_no, String passport_no, String nationality, String login_name, String access_token, String user_id) {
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
        this.religion = religion;
        this.emerg_cont_no = emerg_cont_no;
        this.passport_no = passport_no;
        this.nationality = nationality;
        this.login_name = login_name;
        this.access_token = access_token;
        this.user_id = user_id;
        // An empty picture becomes null, which drops the Photo pair; a null profile_pic throws
        // here instead.
        if (profile_pic.equals(""))
            this.profile_pic = null;
    }

    public JSONObject addProfile() {

        OkHttpClient client = new OkHttpClient();
        RequestBody body = null;
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        if (profile_pic != null) {
            // In both bodies, BloodGroup through Password follow Email, and only Photo is
            // conditional. Each value is encoded, so a null religion is sent as Religion=null.
            body = RequestBody.create(mediaType, "UserID=" + encode(user_id) + "&FirstName=" + encode(f_name) + "&MiddleName=" + encode(m_name) + "&LastName=" + encode(l_name) + "&Gender=" + encode(gender) + "&StreedAddress1=" + encode(street_address1) + "&StreedAddress2=" + encode(street_address2) + "&City=" + encode(city) + "&District=" + encode(district) + "&StateID=" + encode(state) + "&CountryID=" + encode(country) + "&SSN=" + encode(ssn) + "&MobileNumber=" + encode(mob_no) + "&Phone=" + encode(phone) + "&Email=" + encode(email) + "&Photo=" + encode(profile_pic) + "&BloodGroup=" + encode(blood_grp) + "&DOB=" + encode(dob) + "&BirthPlace=" + encode(birth_place) + "&Language=" + encode(language) + "&Religion=" + encode(religion) + "&EmergencyContactNumber=" + encode(emerg_cont_no) + "&PassportNumber=" + encode(passport_no) + "&Nationality=" + encode(nationality) + "&LoginName=" + encode(login_name) + "&Password=" + encode(password));
        } else {
            body = RequestBody.create(mediaType, "UserID=" + encode(user_id) + "&FirstName=" + encode(f_name) + "&MiddleName=" + encode(m_name) + "&LastName=" + encode(l_name) + "&Gender=" + encode(gender) + "&StreedAddress1=" + encode(street_address1) + "&StreedAddress2=" + encode(street_address2) + "&City=" + encode(city) + "&District=" + encode(district) + "&StateID=" + encode(state) + "&CountryID=" + encode(country) + "&SSN=" + encode(ssn) + "&MobileNumber=" + encode(mob_no) + "&Phone=" + encode(phone) + "&Email=" + encode(email) + "&BloodGroup=" + encode(blood_grp) + "&DOB=" + encode(dob) + "&BirthPlace=" + encode(birth_place) + "&Language=" + encode(language) + "&Religion=" + encode(religion) + "&EmergencyContactNumber=" + encode(emerg_cont_no) + "&PassportNumber=" + encode(passport_no) + "&Nationality=" + encode(nationality) + "&LoginName=" + encode(login_name) + "&Password=" + encode(password));
        }
        // The request is built outside the try, so an exception from the builder propagates
        // instead of becoming a null return.
        Request request = new Request.Builder()
                .url(AppConstant.super_admin_save_profile_url)
                .post(body)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .addHeader("authorization", access_token)
                .build();

        try {

            // Requests are made only above API 9; otherwise null is returned and nothing is sent.
            // The permit-all policy stays set on this thread after the method returns.
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                response = client.newCall(request).execute();
                // The response status is not examined. The body is read in full and must parse as
                // a JSON object.
                responseBody = response.body().string();

                return new JSONObject(responseBody);
            }
        } catch (Exception e) {
            // Any failure in sending, reading or parsing yields null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes in UTF-8 form encoding, so "x+y" becomes "x%2By" and null becomes "null".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
