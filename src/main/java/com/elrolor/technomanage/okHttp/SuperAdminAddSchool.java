/*
 * Sends a form-encoded POST that creates a school record and returns the server's JSON reply, or
 * null on any caught failure. The constructor stores the values and maps an empty logo to null.
 * addSchool uses that null to decide whether to append the SchoolLogo pair; every other pair is
 * the same in both bodies. The access token goes in the authorization header, and the call blocks
 * the calling thread until the reply is parsed.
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

public class SuperAdminAddSchool {

    /**
     * The constructor always assigns school_logo, so its initializer has no lasting effect.
     */
    String school_id, school_name, school_code, status, school_head, school_email, branch_name, street_address1, street_address2, city, district, country_id, state_id, website_url, school_gov_reg_number, telephone, university_id, organisation_id, institution_id, school_logo = "", access_token;
    String responseBody;
    Response response;

    /**
     * Every argument is a string matched by position, and status comes after telephone rather than
     * next to school_name. A swapped pair still compiles and is sent under the wrong keys.
     */
    public SuperAdminAddSchool(String school_id, String school_name, String school_code, String school_head, String school_email, String branch_name, String street_address1, String street_address2, String city, String district, String country_id, String state_id, String website_url, String school_gov_reg_number, String telephone, String status, String university_id, String organisation_id, String institution_id, String school_logo, String access_token) {
        this.school_id = school_id;
        this.school_name = school_name;
        this.school_code = school_code;
        this.status = status;
        this.school_head = school_head;
        this.school_email = school_email;
        this.branch_name = branch_name;
        this.street_address1 = street_address1;
        this.street_address2 = street_address2;
        this.city = city;
        this.district = district;
        this.country_id = country_id;
        this.state_id = state_id;
        this.website_url = website_url;
        this.school_gov_reg_number = school_gov_reg_number;
        this.telephone = telephone;
        this.status = status;
        this.university_id = university_id;
        this.organisation_id = organisation_id;
        this.institution_id = institution_id;
        this.school_logo = school_logo;
        this.access_token = access_token;

        // school_logo must be non-null here. An empty string becomes null so that the logo pair is
        // left out of the body.
        if (school_logo.equals(""))
            this.school_logo = null;
    }

    public JSONObject addSchool() {

        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        RequestBody body;
        if (school_logo != null) {
            // Form keys are sent exactly as spelled here. encode turns a null value into the text
            // null, so a null street_address2 is sent as StreedAddress2=null.
            body = RequestBody.create(mediaType, "SchoolID=" + encode(school_id) + "&SchoolName=" + encode(school_name) + "&SchoolCode=" + encode(school_code) + "&BranchName=" + encode(branch_name) + "&StreedAdress1=" + encode(street_address1) + "&StreedAddress2=" + encode(street_address2) + "&City=" + encode(city) + "&District=" + encode(district) + "&CountryID=" + encode(country_id) + "&StateID=" + encode(state_id) + "&WebsiteURL=" + encode(website_url) + "&SchoolHead=" + encode(school_head) + "&SchoollEmail=" + encode(school_email) + "&SchoolGOVTRegNumber=" + encode(school_gov_reg_number) + "&Telephone=" + encode(telephone) + "&IsActive=" + encode(status) + "&UniversityID=" + encode(university_id) + "&OrganisationID=" + encode(organisation_id) + "&InstitutionID=" + encode(institution_id) + "&SchoolLogo=" + encode(school_logo));
        } else {
            body = RequestBody.create(mediaType, "SchoolID=" + encode(school_id) + "&SchoolName=" + encode(school_name) + "&SchoolCode=" + encode(school_code) + "&BranchName=" + encode(branch_name) + "&StreedAdress1=" + encode(street_address1) + "&StreedAddress2=" + encode(street_address2) + "&City=" + encode(city) + "&District=" + encode(district) + "&CountryID=" + encode(country_id) + "&StateID=" + encode(state_id) + "&WebsiteURL=" + encode(website_url) + "&SchoolHead=" + encode(school_head) + "&SchoollEmail=" + encode(school_email) + "&SchoolGOVTRegNumber=" + encode(school_gov_reg_number) + "&Telephone=" + encode(telephone) + "&IsActive=" + encode(status) + "&UniversityID=" + encode(university_id) + "&OrganisationID=" + encode(organisation_id) + "&InstitutionID=" + encode(institution_id));
        }
        Request request = new Request.Builder()
                .url(AppConstant.super_admin_add_school_url)
                .post(body)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .addHeader("authorization", access_token)
                .build();

        try {
            // Requests go out only on API levels above 16; lower levels return null without making
            // a call. The permit-all policy stops the main-thread network check from throwing, and
            // it stays set on this thread.
            if (Build.VERSION.SDK_INT > 16) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                response = client.newCall(request).execute();
                // The status code is never read, so any reply whose body parses as a JSON object
                // is returned.
                responseBody = response.body().string();

                return new JSONObject(responseBody);
            }
        } catch (Exception e) {
            // IO, parse and null-body errors all end as a null return after the stack trace is
            // printed.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Form-encodes in UTF-8, so "St. John's" becomes "St.+John%27s" and null becomes "null".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
