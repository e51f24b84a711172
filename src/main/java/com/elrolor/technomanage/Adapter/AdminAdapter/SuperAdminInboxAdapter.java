/*
 * Lists inbox conversations, lets the user tick them for deletion, and opens a message's details
 * when a row is tapped. Each row shows the sender, subject and date of the first message in its
 * conversation. A tick appends that message's mail id to the public commonCheckedDataModelList. A
 * row tap stores the mail id in a shared field and starts MailDetailApi. That task fetches the
 * message with the saved access token and shows it in a dialog, an error alert, or a
 * session-expired alert.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.InboxModel;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SuperAdminInboxAdapter extends RecyclerView.Adapter<SuperAdminInboxAdapter.MyViewHolder> {

    /**
     * Each element is one conversation. Only its first InboxModel feeds the row and the detail
     * request, so every inner list needs at least one item.
     */
    List<List<InboxModel>> inboxModelList = null;
    InboxModel inboxModel;
    CommonCheckedDataModel commonCheckedDataModel;
    Context context;

    public List<CommonCheckedDataModel> commonCheckedDataModelList;
    String mail_box_id;
    /**
     * Holds one flag per conversation, sized from the outer list at construction. The list must
     * keep that length while the adapter is used.
     */
    boolean[] itemChecked;

    LoginModel loginModel;
    LoginSession loginSession;
    CustomProgress customProgress;
    CustomAlert customAlert;
    JsonObjectHandler handler;
    String message;
    /**
     * Written by the row click just before MailDetailApi starts and read in doInBackground, so a
     * request fetches whichever mail id was set last.
     */
    String mail_id_for_reply;

    public SuperAdminInboxAdapter(Context ctx, List<List<InboxModel>> inboxModelList){

        this.context = ctx;
        this.inboxModelList = inboxModelList;
        commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[inboxModelList.size()];

        loginSession = new LoginSession();
        customProgress = new CustomProgress();
        customAlert = new CustomAlert();
        handler = new JsonObjectHandler();
    }

    @NonNull
    @Override
    public SuperAdminInboxAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_inbox, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

       final List<InboxModel> conversation = inboxModelList.get(position);

        inboxModel = conversation.get(0);

        holder.tv_sender_name.setText(inboxModel.getFirst_name() + " " + inboxModel.getLast_name());
        holder.tv_subject.setText(inboxModel.getSubject());
        holder.tv_date.setText(inboxModel.getCreated_date());
        // The flag is reapplied on every bind because recycled holders keep the previous row's
        // checkbox state.
        holder.chk_delete.setChecked(itemChecked[position]);

        holder.chk_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                commonCheckedDataModel = new CommonCheckedDataModel();

                // The checkbox has already toggled when onClick runs. Checking appends the first
                // message's mail id; unchecking removes entries whose mail id is the same String
                // object, compared with ==.
                if(holder.chk_delete.isChecked()){

                    itemChecked[position] = true;
                    inboxModel = inboxModelList.get(position).get(0);
                    mail_box_id = inboxModel.getMailID();
                    commonCheckedDataModel.setMail_box_id(mail_box_id);
                    commonCheckedDataModelList.add(commonCheckedDataModel);

                }else {
                    itemChecked[position] = false;
                    inboxModel = inboxModelList.get(position).get(0);
                    mail_box_id = inboxModel.getMailID();
                    for (int i = 0; i < commonCheckedDataModelList.size(); i++) {
                        if (mail_box_id == commonCheckedDataModelList.get(i).getMail_box_id()){
                            commonCheckedDataModelList.remove(commonCheckedDataModelList.get(i));
                        }
                    }
                }

            }
        });

        holder.lnr_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inboxModel = inboxModelList.get(position).get(0);
                mail_id_for_reply = inboxModel.getMailID();
                // A new task instance is created on each tap because an AsyncTask instance can be
                // executed only once.
                new MailDetailApi().execute();
            }
        });



    }

    @Override
    public int getItemCount() {
        return inboxModelList.size();
    }

    /**
     * Runs in the standard AsyncTask order. onPreExecute on the UI thread shows progress and reads
     * the token, doInBackground performs the HTTP call off the main thread, and onPostExecute on
     * the UI thread hides progress and presents the result.
     */
    public class MailDetailApi extends AsyncTask<Void, Void, JSONObject> {

        String access_token;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context, true);
            // The token comes from the login stored in preferences under "login_session" and is
            // passed with the request.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel= loginSession.getPreferences(context, "login_session");
                access_token = loginModel.access_token;
            }

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String, String> hashMap= new HashMap<String,String>();
            JSONObject jsonObject = null;

            try {

                // Requests mail_details_url + "/" + id with GET and an empty parameter map, so the
                // id travels only in the path.
                jsonObject = handler.makeHttpRequest(AppConstant.mail_details_url + "/" + mail_id_for_reply ,
                        "GET", hashMap, access_token);

                Log.d("response.....",jsonObject.toString());

            }catch(final Exception e){
                e.printStackTrace();
                ((Activity)context).runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(context, message);

                    }
                });
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Progress is closed before parsing so it is dismissed on every outcome, including
            // failures.
            customProgress.progressDialog(context, false);

            try {

                // After a failed request jsonObject is null, so this call throws and the catch
                // below only prints the trace. The user has already seen the timeout alert.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");

                if(apiStatus == null){

                    // A response without ApiStatus is treated as an expired session: the stored
                    // login is cleared and the finishing alert is shown.
                    loginSession.setPreferences(context, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(context, message);

                }else {

                    String response_status = apiStatus.optString("Status");
                    String response_message = apiStatus.optString("Message");

                    // Status is compared as the string "true"; any other value shows the server's
                    // message.
                    if (response_status.equals("true")) {

                        JSONObject mail = jsonObject.optJSONObject("Mail");
                        String detail = "From: " + mail.optString("FirstName") + " " + mail.optString("LastName")
                                + "\nDate: " + mail.optString("CreatedDate") + "\n\n"
                                + Html.fromHtml(mail.optString("MailHTML")).toString().trim();
                        if (!mail.optString("AttachmentURL").isEmpty()) {
                            // Example: an AttachmentURL of "~/files/a.pdf" becomes img_domain
                            // followed by "files/a.pdf". An empty URL adds no attachment line.
                            detail += "\n\nAttachment: " + mail.optString("AttachmentURL").replace("~/", AppConstant.img_domain);
                        }
                        // The subject becomes the dialog title. The "Okay" button has a null
                        // listener, so it only dismisses the dialog.
                        new AlertDialog.Builder(context).setTitle(mail.optString("Subject"))
                                .setMessage(detail).setPositiveButton("Okay", null).show();

                    } else {
                        customAlert.customDoneAlert(context, response_message);
                    }
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * These field initializers run after super(itemView) has set itemView, which is why the
         * lookups can happen here rather than in the constructor body.
         */
        TextView tv_sender_name = (TextView)itemView.findViewById(R.id.tv_sender_name_inboxAdapter);
        TextView tv_subject = (TextView)itemView.findViewById(R.id.tv_subject_inboxAdapter);
        TextView tv_date = (TextView)itemView.findViewById(R.id.tv_date_inboxAdapter);
        LinearLayout lnr_parent = (LinearLayout)itemView.findViewById(R.id.lnr_parent);

        CheckBox chk_delete = (CheckBox)itemView.findViewById(R.id.chk_delete_inboxAdapter);

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
