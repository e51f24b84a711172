/*
 * Lets the signed-in user write a mail to other users and post it to the server with up to five
 * attached files. On start, ReceiverListApi fetches the allowed recipients and fills both
 * mailboxToUsersModelList and the display strings behind the "to" field's dropdown. Both lists use
 * one "First Last(Role)" format, which is how picked names are mapped back to user ids. Attaching
 * runs through the permission dispatcher and the file picker, and onActivityResult turns each
 * chosen path into a Base64 string held in file1 to file5. The send button runs validation, which
 * sets the shared id list, subject and body fields before ComposeMailApi posts them; a reply
 * without ApiStatus to either request clears the stored session.
 */
package com.elrolor.technomanage;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.MailboxToUsersModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ActivityPermissionsDispatcher;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.FileConverter;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComposeMailActivity extends AppCompatActivity implements View.OnClickListener {


    EditText edt_subject,edt_compose;
    TextView tv_from;
    MultiAutoCompleteTextView spn_to;
    LinearLayout lnr_send,lnr_back,lnr_attach;
    /**
     * Scratch model reused by ReceiverListApi while building the recipient list; each user gets a
     * fresh instance before it is added.
     */
    MailboxToUsersModel mailboxToUsersModel;
    /**
     * Recipients from the last successful receiver reply, in the same order as receiver_list, so
     * index i in both lists describes the same user.
     */
    List<MailboxToUsersModel> mailboxToUsersModelList;
    FileConverter fileConverter;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    List<String> receiver_list;
    /**
     * Caps both the picker's selection and the number of fileN fields that get filled; the request
     * always carries ten file fields, of which file6 to file10 are always sent blank.
     */
    private int MAX_ATTACHMENT_COUNT = 5;
    /**
     * Paths last returned by the picker, handed back to it as the current selection when the user
     * attaches again.
     */
    private ArrayList<String> docPaths = new ArrayList<>();

    /**
     * Posted as MailID, and is_draft as IsDraft, with these fixed values; nothing in this class
     * changes either.
     */
    String mail_id ="0";
    /**
     * Comma-separated user ids of the recipients, such as "7,9"; validation rebuilds it before
     * each send, so ids appended by the dropdown listener do not carry over into the request.
     */
    String mail_to_user="";
    String mail_html,subject,message;
    String is_draft="false";
    /**
     * Base64 contents of the attachments in pick order; an empty string means no file in that
     * slot.
     */
    String file1="";
    String file2="";
    String file3="";
    String file4="";
    String file5="";

    /**
     * Holds the encoding of the first picked path only, which file1 also receives.
     */
    String base64_files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_mail);


        initView();
    }

    public void initView() {

        edt_subject = (EditText) findViewById(R.id.edt_subject_composeMailActivity);
        edt_compose = (EditText) findViewById(R.id.edt_message_composeMailActivity);
        tv_from = (TextView) findViewById(R.id.tv_from_composeMailActivity);
        spn_to = (MultiAutoCompleteTextView) findViewById(R.id.spn_to_composeMailActivity);
        lnr_back = (LinearLayout) findViewById(R.id.lnr_back_composeMailActivity);
        lnr_attach = (LinearLayout) findViewById(R.id.lnr_attached_composeMailActivity);
        lnr_send = (LinearLayout) findViewById(R.id.lnr_send_composeMailActivity);


        lnr_send.setOnClickListener(this);
        lnr_attach.setOnClickListener(this);
        lnr_back.setOnClickListener(this);

        // Helpers and lists are created before the receiver request starts, because its callbacks
        // use all of them.
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        mailboxToUsersModelList = new ArrayList<>();
        receiver_list = new ArrayList<>();
        fileConverter = new FileConverter();

        // Runs in the background; until its reply arrives the user list is empty, so validation
        // finds no match and every send attempt stops at the recipient check.
        new ReceiverListApi().execute();


        spn_to.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The picked text is compared, ignoring case, with each user's "First Last(Role)"
                // string; every user whose string matches has their id appended, so two users with
                // the same name and role are both added.
                String picked = spn_to.getAdapter().getItem(i).toString();
                String user_detail="";

                for (int j=0;j<mailboxToUsersModelList.size();j++){
                    user_detail = mailboxToUsersModelList.get(j).getFirst_name()+" "
                                +mailboxToUsersModelList.get(j).getLast_name()+"("+mailboxToUsersModelList.get(j).getRole()+")";
                    if (picked.equalsIgnoreCase(user_detail)){

                        mail_to_user = mail_to_user + mailboxToUsersModelList.get(j).getUser_id() +",";

                    }
                }

                Toast.makeText(ComposeMailActivity.this, "..."+mail_to_user, Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.lnr_back_composeMailActivity:

                ComposeMailActivity.this.finish();

                break;

            case R.id.lnr_attached_composeMailActivity:

                // Permission handling is delegated; the grant result comes back through
                // onRequestPermissionsResult, which forwards it to the same dispatcher.
                ActivityPermissionsDispatcher.onPickDocWithCheck(this);

                break;

            case R.id.lnr_send_composeMailActivity:

                validation();

                break;

        }
    }

    public void validation() {
        // Ids are rebuilt from the names currently in the field, so only names that match a
        // dropdown entry count as recipients.
        mail_to_user = "";
        // Splitting on commas matches the CommaTokenizer, which ends each picked name with ", ".
        // Example: "Ann Lee(Admin), Bo Ng(Staff), " splits into "Ann Lee(Admin)", " Bo Ng(Staff)"
        // and " "; trim removes the leading space, the blank piece matches nothing, and with ids 7
        // and 9 the loop yields "7,9,". Typed text that matches no entry is silently dropped, and
        // a name entered twice adds its id twice.
        for (String name : spn_to.getText().toString().split(",")) {
            for (int j=0;j<mailboxToUsersModelList.size();j++){
                MailboxToUsersModel user = mailboxToUsersModelList.get(j);
                if (name.trim().equalsIgnoreCase(user.getFirst_name()+" "+user.getLast_name()+"("+user.getRole()+")")){
                    mail_to_user = mail_to_user + user.getUser_id() +",";
                }
            }
        }
        // Empty means no piece matched a known user, which includes the case where the receiver
        // list has not loaded yet.
        if (mail_to_user.length() == 0){

            Toast.makeText(this, "Please add at least one recipient", Toast.LENGTH_SHORT).show();

        }else {

            // The body is sent as typed under the MailHTML key; subject and body may be empty,
            // since only recipients are checked.
            mail_html = edt_compose.getText().toString();
            subject = edt_subject.getText().toString();
            // drop the trailing comma left by the loop above
            if (mail_to_user.endsWith(",")) {
                // Turns "7,9," into "7,9".
                mail_to_user = mail_to_user.substring(0,mail_to_user.length()-1);
            }

            // The task reads mail_html, subject, mail_to_user and the file fields while it runs,
            // so they must be set before execute.
            new ComposeMailApi().execute();
        }
    }

    public class ReceiverListApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String access_token, user_id, user_roll, user_name;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // loginSession is assigned in initView before this task starts; the stored login
            // supplies the token and user id for the request and the sender line shown in tv_from.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(ComposeMailActivity.this, "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                user_name = loginModel.first_name + " " + loginModel.last_name;
                user_roll = loginModel.roll;

                tv_from.setText(user_name + "(" + user_roll + ")");

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String, String> postDataParams = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // The user id is sent as a path segment; any exception leaves jsonObject null and
                // posts a timeout alert to the UI thread, since doInBackground cannot touch views.
                jsonObject = handler.makeHttpRequest(AppConstant.receivers_url + "/" + user_id, "GET", postDataParams, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(ComposeMailActivity.this, message);

                    }
                });
            }


            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            try {

                // After a failed request jsonObject is null, this call throws, and the catch below
                // only prints the trace, so no dropdown is set. A reply without an ApiStatus
                // object is treated as an expired session: the stored login is cleared and the
                // finish alert is shown.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {

                    loginSession.setPreferences(ComposeMailActivity.this, "login_session", null);

                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(ComposeMailActivity.this, message);

                } else {
                    String status = apiStatus.optString("Status");

                    // Status is compared as the string "true"; any other value leaves the existing
                    // lists and dropdown unchanged.
                    if (status.equals("true")) {

                        JSONArray jsonArray = jsonObject.optJSONArray("Users");
                        // Both lists are cleared together so their indexes stay aligned with the
                        // new reply.
                        mailboxToUsersModelList.clear();
                        receiver_list.clear();
                        for (int i=0;i<jsonArray.length();i++){

                            JSONObject userObject = jsonArray.getJSONObject(i);

                            // optString gives "" for absent keys, so a user without FirstName
                            // still gets an entry such as " Lee(Admin)".
                            String user_id = userObject.optString("UserID");
                            String email = userObject.optString("Email");
                            String first_name = userObject.optString("FirstName");
                            String last_name = userObject.optString("LastName");
                            String role_name = userObject.optString("RoleName");

                            mailboxToUsersModel = new MailboxToUsersModel();

                            mailboxToUsersModel.setUser_id(user_id);
                            mailboxToUsersModel.setFirst_name(first_name);
                            mailboxToUsersModel.setLast_name(last_name);
                            mailboxToUsersModel.setEmail(email);
                            mailboxToUsersModel.setRole(role_name);

                            mailboxToUsersModelList.add(mailboxToUsersModel);

                            receiver_list.add(first_name+" "+last_name+"("+role_name+")");


                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ComposeMailActivity.this,
                                android.R.layout.simple_dropdown_item_1line, receiver_list);
                        spn_to.setAdapter(adapter);
                        // The comma tokenizer lets several names be picked in one field, each
                        // followed by ", ", which validation later splits on.
                        spn_to.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class ComposeMailApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String access_token, user_id, user_roll, user_name;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (loginSession != null) {
                loginModel = new LoginModel();
                // Read on the UI thread so doInBackground can use the token and the session's user
                // id, which is posted as CreatedBy.
                loginModel = loginSession.getPreferences(ComposeMailActivity.this, "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                user_name = loginModel.first_name + " " + loginModel.last_name;
                user_roll = loginModel.roll;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String, String> postDataParams = new HashMap<>();

            postDataParams.put("CreatedBy", user_id);
            postDataParams.put("MailID", mail_id);
            postDataParams.put("MailHTML", mail_html);
            postDataParams.put("Subject", subject);
            postDataParams.put("MailToUser", mail_to_user);
            postDataParams.put("IsDraft", is_draft);
            postDataParams.put("file1", file1);
            postDataParams.put("file2", file2);
            postDataParams.put("file3", file3);
            postDataParams.put("file4", file4);
            postDataParams.put("file5", file5);
            // The request always names ten file slots; these last five are never filled.
            postDataParams.put("file6", "");
            postDataParams.put("file7", "");
            postDataParams.put("file8", "");
            postDataParams.put("file9", "");
            postDataParams.put("file10", "");


            JSONObject jsonObject = null;
            try {
                // Failure handling matches ReceiverListApi: a timeout alert now, then a null reply
                // whose exception is caught and printed in onPostExecute.
                jsonObject = handler.makeHttpRequest(AppConstant.compose_mail_url, "POST", postDataParams, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(ComposeMailActivity.this, message);

                    }
                });
            }


            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            try {

                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {

                    loginSession.setPreferences(ComposeMailActivity.this, "login_session", null);

                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(ComposeMailActivity.this, message);

                } else {
                    String status = apiStatus.optString("Status");

                    // On success the activity closes; any other status keeps the typed mail on
                    // screen so the user can send again.
                    if (status.equals("true")) {

                        Toast.makeText(ComposeMailActivity.this, "Mail Sent Successfully", Toast.LENGTH_SHORT).show();
                        finish();

                    }else {
                        Toast.makeText(ComposeMailActivity.this, "something goes wrong", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void onPickDoc() {

        String[] ext_zip = {"zip", "rar", "7z"};
        String[] ext_pdf = {"pdf"};
        String[] ext_img = {"jpg", "jpeg", "png"};
        String[] ext_vid = {"mp4", "avi", "mng", "mov", "webm"};
        String[] ext_txt = {"txt"};
        String[] ext_word = {"docx"};
        String[] ext_ppt = {"ppt"};
        String[] ext_excel = {"xls", "xlsx"};

        // The check is equality, so it blocks only when exactly five files are already chosen;
        // setMaxCount limits how many the picker itself accepts.
        if (docPaths.size() == MAX_ATTACHMENT_COUNT) {
            Toast.makeText(this, "Cannot select more than " + MAX_ATTACHMENT_COUNT + " items", Toast.LENGTH_SHORT).show();
        } else {

            // Only the listed extensions are offered, grouped under these labels with the given
            // icons, and the picker's built-in document support is turned off.
            FilePickerBuilder.getInstance()
                    .setMaxCount(MAX_ATTACHMENT_COUNT)
                    .setSelectedFiles(docPaths)
                    .addFileSupport("IMAGE", ext_img, R.drawable.ic_camera)
                    .addFileSupport("EXCEL", ext_excel, R.drawable.ic_excel)
                    .addFileSupport("PDF", ext_pdf, R.drawable.ic_pdf)
                    .addFileSupport("DOC", ext_word, R.drawable.ic_word)
                    .addFileSupport("PPT", ext_ppt, R.drawable.ic_ppt)
                    .addFileSupport("TEXT", ext_txt, R.drawable.ic_txt)
                    .addFileSupport("ZIP", ext_zip, R.drawable.ic_file)
                    .addFileSupport("VIDEO", ext_vid, R.drawable.ic_play_icon)
                    .enableDocSupport(false)
                    .pickFile(this);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Only the document picker's result is handled; other request codes fall through
            // untouched.
            case FilePickerConst.REQUEST_CODE_DOC:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned list replaces the previous selection rather than adding to it.
                    docPaths = new ArrayList<>();
                    docPaths.addAll(data.getStringArrayListExtra(FilePickerConst.KEY_SELECTED_DOCS));
                    // Clearing first means a smaller new selection leaves no stale Base64 from an
                    // earlier pick; going from three files to one leaves file2 and file3 blank.
                    clearAttachments();

                    try {
                        // Example with two paths: file1 and file2 hold their encodings and file3
                        // to file5 stay "". An empty selection leaves all five blank.
                        if (docPaths.size() > 0) {
                            // Each picked path is encoded into its own field, file1 to file5, which
                            // the send posts.
                            base64_files = fileConverter.encodeFileToBase64Binary(docPaths.get(0));
                            file1 = base64_files;
                            file2 = docPaths.size() > 1 ? fileConverter.encodeFileToBase64Binary(docPaths.get(1)) : "";
                            file3 = docPaths.size() > 2 ? fileConverter.encodeFileToBase64Binary(docPaths.get(2)) : "";
                            file4 = docPaths.size() > 3 ? fileConverter.encodeFileToBase64Binary(docPaths.get(3)) : "";
                            file5 = docPaths.size() > 4 ? fileConverter.encodeFileToBase64Binary(docPaths.get(4)) : "";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure on any file drops the whole selection, so a later send never
                        // carries a partial set.
                        docPaths.clear();
                        clearAttachments();
                        Toast.makeText(this, "Could not attach the selected files", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    private void clearAttachments() {
        // Resets every attachment slot to the empty string that the request sends for "no file".
        file1 = "";
        file2 = "";
        file3 = "";
        file4 = "";
        file5 = "";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the grant result to the dispatcher that asked for permission when the attach
        // button was pressed.
        ActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }


}
