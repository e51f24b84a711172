package com.elrolor.technomanage.okHttp;

import android.content.Context;
import android.os.StrictMode;

import com.elrolor.technomanage.apiHandler.AppConstant;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Saves a school's week days to the AddWeekDay endpoint. Returns the parsed JSON reply, or null.
 */
public class SchoolAdminAddWeakDays {

    Response response;
    String responseText;

    /**
     * body is a JSON array such as [{"CreatedBy":"5","DayNo":"1","IsActive":"true"}], posted as
     * it is. The call blocks the calling thread.
     */
    public JSONObject getRequestResponse(Context context, String body, String access_token) {
        OkHttpClient client = new OkHttpClient();

        MediaType mediaType = MediaType.parse("application/json");
        Request request = new Request.Builder()
                .url(AppConstant.school_admin_add_week_days_url)
                .post(RequestBody.create(mediaType, body))
                .addHeader("authorization", access_token)
                .addHeader("content-type", "application/json")
                .build();
        try {
            // Lets the blocking execute() run on the calling thread, main thread included.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            response = client.newCall(request).execute();
            responseText = response.body().string();
            return new JSONObject(responseText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
