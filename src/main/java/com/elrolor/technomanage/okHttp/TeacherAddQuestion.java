/*
 * Sends a teacher's new question to the server as a form-encoded POST and returns the server's
 * JSON reply. The constructor only stores the values. addQuestion URL-encodes them and picks a
 * body shape from type_flag. It then posts that body to AppConstant.teacher_add_question_url, with
 * access_token as the authorization header. The call runs synchronously on the calling thread, and
 * any failure during it yields null instead of an exception.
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

import static com.elrolor.technomanage.okHttp.SuperAdminAddQuestion.encode;

public class TeacherAddQuestion {
    /**
     * Hold the raw response and its body text from the most recent addQuestion call; addQuestion
     * sets both, and nothing else in this class reads them.
     */
    Response response;
    String responseBody;
    String question_id, category_id, created_by, project_id, sub_subject, session_id;
    String title, type_id, image_url, answer_key, is_active, mc1, mc2, mc3, mc4, access_token, type_flag;

    /**
     * Stores every argument unchanged. image_url must not be null, because equals is called on it
     * below.
     */
    public TeacherAddQuestion(String question_id, String category_id, String created_by, String project_id,
                              String sub_subject, String session_id, String title, String type_id, String image_url,
                              String answer_key, String is_active, String mc1, String mc2, String mc3, String mc4,
                              String access_token, String type_flag) {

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

        if(!image_url.equals("")){

        }
    }

    /**
     * Blocks until the server answers. It returns the parsed reply, or null when the SDK check
     * fails or when the call, body read or JSON parse throws.
     */
    public JSONObject addQuestion(){
        // A new client is built on every call, so no connection pool or settings are shared
        // between calls.
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
        RequestBody body = null;
        // Form values are URL encoded once here, with the super admin form's encoder; these
        // locals are used in the bodies below. image_url is never null (the constructor reads it).
        String question_id = encode(this.question_id), category_id = encode(this.category_id),
                created_by = encode(this.created_by), project_id = encode(this.project_id),
                sub_subject = encode(this.sub_subject), session_id = encode(this.session_id),
                title = encode(this.title), type_id = encode(this.type_id), image_url = encode(this.image_url),
                answer_key = encode(this.answer_key), is_active = encode(this.is_active),
                mc1 = encode(this.mc1), mc2 = encode(this.mc2), mc3 = encode(this.mc3), mc4 = encode(this.mc4);
        // The type checks are separate ifs. A type_flag other than tf, yn, fb, mc or ms leaves body
        // null when the request is built, and a null type_flag throws here. tf and yn send only
        // two options, MC1 and MC2.
        if(type_flag.equalsIgnoreCase("tf") || type_flag.equalsIgnoreCase("yn") ){
            if(image_url!=null){
                 // Values are joined after URL encoding, so '&' or '=' inside a value stays in it.
                 body = RequestBody.create(mediaType, "QId="+question_id
                         +"&CategoryId="+category_id+"&CreatedBy="+created_by+"&ProjectId="+project_id
                         +"&SubSubject="+sub_subject+"&SessionId="+session_id+"&Title="+title
                         +"&TypeId="+type_id+"&ImgURL="+image_url+"&MC1="+mc1+"&MC2="+mc2+"&AnswerKey="+answer_key
                         +"&IsActive="+is_active);
            }
            else{
                 body = RequestBody.create(mediaType, "QId="+question_id
                        +"&CategoryId="+category_id+"&CreatedBy="+created_by+"&ProjectId="+project_id
                        +"&SubSubject="+sub_subject+"&SessionId="+session_id+"&Title="+title
                        +"&TypeId="+type_id+ "&MC1="+mc1+"&MC2="+mc2+"&AnswerKey="+answer_key
                        +"&IsActive="+is_active);
            }

        }
        // For fb no MC2 to MC4 are sent, and because null is joined into the string, MC1 carries
        // the literal text null.
        if(type_flag.equalsIgnoreCase("fb")){

            if(image_url!=null){
                 body = RequestBody.create(mediaType, "QId="+question_id
                        +"&CategoryId="+category_id+"&CreatedBy="+created_by+"&ProjectId="+project_id
                        +"&SubSubject="+sub_subject+"&SessionId="+session_id+"&Title="+title
                        +"&TypeId="+type_id+"&ImgURL="+image_url+"&MC1="+null+"&AnswerKey="+answer_key
                        +"&IsActive="+is_active);
            }
            else{
                 body = RequestBody.create(mediaType, "QId="+question_id
                        +"&CategoryId="+category_id+"&CreatedBy="+created_by+"&ProjectId="+project_id
                        +"&SubSubject="+sub_subject+"&SessionId="+session_id+"&Title="+title
                        +"&TypeId="+type_id+ "&MC1="+null+"&AnswerKey="+answer_key
                        +"&IsActive="+is_active);
            }

        }
        // For mc and ms, all four options, MC1 to MC4, are sent.
        if(type_flag.equalsIgnoreCase("mc") || type_flag.equalsIgnoreCase("ms")){
            if(image_url!=null){
                body = RequestBody.create(mediaType, "QId="+question_id
                        +"&CategoryId="+category_id+"&CreatedBy="+created_by+"&ProjectId="+project_id
                        +"&SubSubject="+sub_subject+"&SessionId="+session_id+"&Title="+title
                        +"&TypeId="+type_id+"&ImgURL="+image_url+"&MC1="+mc1+"&MC2="+mc2
                        +"&MC3="+mc3+"&MC4="+mc4+"&AnswerKey="+answer_key
                        +"&IsActive="+is_active);
            }
            else{
                body = RequestBody.create(mediaType, "QId="+question_id
                        +"&CategoryId="+category_id+"&CreatedBy="+created_by+"&ProjectId="+project_id
                        +"&SubSubject="+sub_subject+"&SessionId="+session_id+"&Title="+title
                        +"&TypeId="+type_id+"&MC1="+mc1+"&MC2="+mc2
                        +"&MC3="+mc3+"&MC4="+mc4+"&AnswerKey="+answer_key
                        +"&IsActive="+is_active);
            }

        }
        // The request is built outside the try, so an exception thrown here, such as one from a
        // null body, reaches the caller instead of becoming a null return. The authorization
        // header carries access_token exactly as given, with no scheme prefix.
        Request request = new Request.Builder()
                .url(AppConstant.teacher_add_question_url)
                .post(body)
                .addHeader("authorization", access_token)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .build();

        try {
            // The request is only sent on SDK levels above 16; otherwise null is returned
            if (Build.VERSION.SDK_INT > 16) {
                // permitAll lifts StrictMode's network-on-thread checks so execute can run on the
                // calling thread, even the main thread. The relaxed policy stays in force on that
                // thread after this method returns.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                response = client.newCall(request).execute();
                // string() reads the whole body into memory and closes it. The body can be read
                // only once, which is why the text is kept in responseBody.
                responseBody = response.body().string();
                // A reply that is not a JSON object, such as an array or an HTML error page,
                // throws JSONException, which the catch below turns into a null return.
                return new JSONObject(responseBody);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
