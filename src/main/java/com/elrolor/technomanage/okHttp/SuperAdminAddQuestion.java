/*
 * Builds a form-encoded POST that adds a quiz question and returns the server's JSON reply, or
 * null. The constructor stores every value as a string and turns an empty image URL into null.
 * addQuestion then picks one of six body layouts from type_flag and whether an image is present,
 * sends it with the access token as the authorization header, and parses the reply. Every value
 * passes through encode, so a null field reaches the server as the text null. Construct one object
 * per question, then call addQuestion, which blocks the calling thread until the reply arrives.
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

public class SuperAdminAddQuestion {

    /**
     * Each value is kept exactly as given and sent as a form field. mc3 and mc4 are read only for
     * the mc and ms flags, and neither mc1 nor mc2 is read for fb.
     */
    String question_id, category_id, created_by, project_id, sub_subject, session_id, title, type_id, image_url, answer_key, is_active, mc1, mc2, mc3, mc4, access_token, type_flag;
    /**
     * These hold the reply from the last call, so they stay readable after addQuestion returns;
     * each call overwrites them.
     */
    String responseBody;
    Response response;

    public SuperAdminAddQuestion(String question_id, String category_id, String created_by, String project_id, String sub_subject, String session_id, String title, String type_id, String image_url, String answer_key, String is_active, String mc1, String mc2, String mc3, String mc4, String access_token, String type_flag) {
        this.question_id = question_id;
        this.category_id = category_id;
        this.created_by = created_by;
        this.project_id = project_id;
        this.sub_subject = sub_subject;
        this.session_id = session_id;
        this.title = title;
        this.type_id = type_id;
        this.image_url = image_url;
        this.answer_key = answer_key;
        this.is_active = is_active;
        this.mc1 = mc1;
        this.mc2 = mc2;
        this.mc3 = mc3;
        this.mc4 = mc4;
        this.access_token = access_token;
        this.type_flag = type_flag;

        // An empty URL means no image, and null selects the body without the ImgURL pair.
        // image_url must not be null here, or equals throws before the object exists.
        if (image_url.equals(""))
            this.image_url = null;
    }

    public JSONObject addQuestion() {

        OkHttpClient client = new OkHttpClient();
        RequestBody body = null;
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        // tf/yn send two options, fb sends none, mc/ms send four
        if (type_flag.equalsIgnoreCase("tf") || type_flag.equalsIgnoreCase("yn")) {
            // Within each flag group, the two bodies differ only by the ImgURL pair.
            if (image_url != null)
                body = RequestBody.create(mediaType, "QId=" + encode(question_id) + "&CategoryId=" + encode(category_id) + "&CreatedBy=" + encode(created_by) + "&ProjectId=" + encode(project_id) + "&SubSubject=" + encode(sub_subject) + "&SessionId=" + encode(session_id) + "&Title=" + encode(title) + "&TypeId=" + encode(type_id) + "&ImgURL=" + encode(image_url) + "&MC1=" + encode(mc1) + "&MC2=" + encode(mc2) + "&AnswerKey=" + encode(answer_key) + "&IsActive=" + encode(is_active));
            else
                body = RequestBody.create(mediaType, "QId=" + encode(question_id) + "&CategoryId=" + encode(category_id) + "&CreatedBy=" + encode(created_by) + "&ProjectId=" + encode(project_id) + "&SubSubject=" + encode(sub_subject) + "&SessionId=" + encode(session_id) + "&Title=" + encode(title) + "&TypeId=" + encode(type_id) + "&MC1=" + encode(mc1) + "&MC2=" + encode(mc2) + "&AnswerKey=" + encode(answer_key) + "&IsActive=" + encode(is_active));
        }

        // The flag is compared case-insensitively, so "FB" and "fb" both match. The three ifs test
        // values that cannot overlap, so at most one of them assigns body. For fb, MC1 is appended
        // as the fixed text null instead of coming from mc1.
        if (type_flag.equalsIgnoreCase("fb")) {
            if (image_url != null)
                body = RequestBody.create(mediaType, "QId=" + encode(question_id) + "&CategoryId=" + encode(category_id) + "&CreatedBy=" + encode(created_by) + "&ProjectId=" + encode(project_id) + "&SubSubject=" + encode(sub_subject) + "&SessionId=" + encode(session_id) + "&Title=" + encode(title) + "&TypeId=" + encode(type_id) + "&ImgURL=" + encode(image_url) + "&MC1=" + null + "&AnswerKey=" + encode(answer_key) + "&IsActive=" + encode(is_active));
            else
                body = RequestBody.create(mediaType, "QId=" + encode(question_id) + "&CategoryId=" + encode(category_id) + "&CreatedBy=" + encode(created_by) + "&ProjectId=" + encode(project_id) + "&SubSubject=" + encode(sub_subject) + "&SessionId=" + encode(session_id) + "&Title=" + encode(title) + "&TypeId=" + encode(type_id) + "&MC1=" + null + "&AnswerKey=" + encode(answer_key) + "&IsActive=" + encode(is_active));
        }
        if (type_flag.equalsIgnoreCase("mc") || type_flag.equalsIgnoreCase("ms")) {
            if (image_url != null)
                body = RequestBody.create(mediaType, "QId=" + encode(question_id) + "&CategoryId=" + encode(category_id) + "&CreatedBy=" + encode(created_by) + "&ProjectId=" + encode(project_id) + "&SubSubject=" + encode(sub_subject) + "&SessionId=" + encode(session_id) + "&Title=" + encode(title) + "&TypeId=" + encode(type_id) + "&ImgURL=" + encode(image_url) + "&MC1=" + encode(mc1) + "&MC2=" + encode(mc2) + "&MC3=" + encode(mc3) + "&MC4=" + encode(mc4) + "&AnswerKey=" + encode(answer_key) + "&IsActive=" + encode(is_active));
            else
                body = RequestBody.create(mediaType, "QId=" + encode(question_id) + "&CategoryId=" + encode(category_id) + "&CreatedBy=" + encode(created_by) + "&ProjectId=" + encode(project_id) + "&SubSubject=" + encode(sub_subject) + "&SessionId=" + encode(session_id) + "&Title=" + encode(title) + "&TypeId=" + encode(type_id) + "&MC1=" + encode(mc1) + "&MC2=" + encode(mc2) + "&MC3=" + encode(mc3) + "&MC4=" + encode(mc4) + "&AnswerKey=" + encode(answer_key) + "&IsActive=" + encode(is_active));
        }
        // A flag outside tf, yn, fb, mc and ms leaves body null, and returning here skips the
        // request. For example, type_flag "xx" gives null with no network call.
        if (body == null)
            return null;
        Request request = new Request.Builder()
                .url(AppConstant.super_admin_add_quiz_url)
                .post(body)
                .addHeader("authorization", access_token)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .build();

        try {

            // Only API levels above 16 send the request; on 16 or lower the method falls through
            // and returns null. The permit-all thread policy keeps Android from rejecting the
            // blocking call on the main thread, and it stays in place on that thread afterwards.
            if (Build.VERSION.SDK_INT > 16) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                // execute blocks until the reply arrives. The status code is not checked, so an
                // error reply whose body is a JSON object is returned just like a success.
                response = client.newCall(request).execute();
                responseBody = response.body().string();

                // The body must parse as a JSON object; an array, an empty body or HTML throws and
                // ends in the catch.
                return new JSONObject(responseBody);
            }
        } catch (Exception e) {
            // Network, parse and null-body failures are all caught here and surface only as a null
            // return.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * String.valueOf turns null into the text null before encoding. URLEncoder applies form rules,
     * so "a b&c" becomes "a+b%26c" and a value cannot split the &-separated pairs. UTF-8 is a
     * charset every Java platform must support, so the catch is not expected to run. This helper
     * is package-private, while the copies in the sibling classes are private.
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
