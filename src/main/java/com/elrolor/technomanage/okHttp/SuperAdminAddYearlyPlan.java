/*
 * Sends a yearly plan as one form-encoded POST and returns the parsed JSON reply, or null. The
 * plan holds a curriculum year, a date range, classes per week, a project and a file value. Unlike
 * the other senders, it has a single body layout and maps no empty value to null, so every field
 * is always sent.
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

public class SuperAdminAddYearlyPlan {
    /**
     * excel_file is sent as an ordinary encoded form value, not as an uploaded file part.
     * access_token is used only as the authorization header.
     */
    String created_by, access_token, curriculum_year, start_date, end_date, class_count, project_id, excel_file;
    String responseBody;
    Response response;

    public SuperAdminAddYearlyPlan(String created_by, String access_token, String curriculum_year, String start_date, String end_date, String class_count, String project_id, String excel_file) {
        this.created_by = created_by;
        this.access_token = access_token;
        this.curriculum_year = curriculum_year;
        this.start_date = start_date;
        this.end_date = end_date;
        this.class_count = class_count;
        this.project_id = project_id;
        this.excel_file = excel_file;
    }

    public JSONObject addYearlyPlan() {

        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        // Keys go out exactly as spelled, including CurriculamYear. A null start_date, for
        // example, is sent as StartDate=null.
        RequestBody body = RequestBody.create(mediaType, "CreatedBy=" + encode(created_by) + "&CurriculamYear=" + encode(curriculum_year) + "&StartDate=" + encode(start_date) + "&EndDate=" + encode(end_date) + "&ClassesPerWeek=" + encode(class_count) + "&ProjectID=" + encode(project_id) + "&file=" + encode(excel_file));
        Request request = new Request.Builder()
                .url(AppConstant.super_admin_add_yearly_plan_url)
                .post(body)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .addHeader("authorization", access_token)
                .build();

        try {

            // Below API 17 nothing is sent and null is returned. The permissive thread policy lets
            // the blocking call run on the main thread.
            if (Build.VERSION.SDK_INT > 16) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                response = client.newCall(request).execute();
                responseBody = response.body().string();
                return new JSONObject(responseBody);
            }
        } catch (Exception e) {
            // IO and parse failures become a null return.
            e.printStackTrace();
        }
        return null;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
