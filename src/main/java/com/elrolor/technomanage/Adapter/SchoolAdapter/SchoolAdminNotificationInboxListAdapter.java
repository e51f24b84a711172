/*
 * Lists inbox notifications in rows inflated from view_fragment_school_admin_notification_inbox,
 * showing message, role, sender and the first 11 characters of the date. Each bind collapses the
 * detail area, and a tap on the row's top area expands it the same way the batch list does.
 * Tapping the delete icon starts the inner AsyncTask with that item's id. The task shows a
 * progress dialog and reads the token and user id from the saved login on the UI thread, posts the
 * delete in the background, then closes the dialog and reads ApiStatus. On success it only calls
 * DeleteInbox; the other outcomes show alerts through helpers that the constructor builds once and
 * every task shares.
 */
package com.elrolor.technomanage.Adapter.SchoolAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationInboxListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SchoolAdminNotificationInboxListAdapter extends RecyclerView.Adapter<SchoolAdminNotificationInboxListAdapter.MyViewHolder> {

    /**
     * Both bind and delete taps index this list directly; the owner edits or replaces it and
     * notifies the adapter.
     */
    private List<SuperAdminNotificationInboxListModel> itemList;
    /**
     * One slot shared by all rows, overwritten by each bind and each delete tap.
     */
    SuperAdminNotificationInboxListModel item;
    DeleteInbox deleteInbox;
    ExpandLayout expandLayout;
    Context context;
    LoginModel loginModel;
    LoginSession loginSession;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    CustomProgress customProgress;
    /**
     * Alert text shared by the background failure path and by onPostExecute.
     */
    String message;

    public SchoolAdminNotificationInboxListAdapter(Context context, List<SuperAdminNotificationInboxListModel> itemList, DeleteInbox deleteInbox) {
        this.itemList = itemList;
        this.deleteInbox = deleteInbox;
        this.context = context;
        // The helpers are built once here, so every delete task reuses the same progress dialog,
        // HTTP handler and session helper.
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_notification_inbox, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        item = itemList.get(position);

        // Parity uses the 1-based position. Row 0 (rowNumber 1) gets view2 and row 1 gets
        // view1, the opposite of the batch list.
        final int rowNumber = position + 1;

        if (rowNumber%2==0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        // Keeps characters 0 through 10 of the server's date string. A date shorter than 11
        // characters throws StringIndexOutOfBoundsException during bind.
        String date = item.getDate().substring(0,11);

        holder.tv_msg.setText(item.getMessage());

        holder.tv_role.setText(item.getRole());

        holder.tv_date.setText(date);

        holder.tv_send_by.setText(item.getSent_by());

        // A recycled holder may still be expanded from an earlier row, so it is collapsed and its
        // arrow reset to -90 degrees.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at tap time because the shared item field may by then
                // hold a later-bound row.
                item = itemList.get(position);
                // Each tap needs a fresh task because an AsyncTask instance can run only once, and
                // execute must be called on the UI thread.
                new SchoolAdminInboxOutboxDeleteApi(item.getId()).execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Finds the row's views once for each inflated layout, so bind only sets text and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_msg, tv_send_by, tv_date, tv_role;
        ImageView iv_delete;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon;
        View view1, view2, view3,view4;

        public MyViewHolder(View view) {
            super(view);

            tv_msg = (TextView) view.findViewById(R.id.tv_message_view_fragment_school_admin_notification_inbox);

            tv_send_by = (TextView) view.findViewById(R.id.tv_sent_by_view_fragment_school_admin_notification_inbox);

            tv_date = (TextView) view.findViewById(R.id.tv_date_view_fragment_school_admin_notification_inbox);

            tv_role = (TextView) view.findViewById(R.id.tv_role_view_fragment_school_admin_notification_inbox);

            iv_delete = (ImageView) view.findViewById(R.id.iv_delete_schoolAdminNotificationInboxAdapter);

            expand_layout= (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_notification_inbox);

            touch_layout= (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_notification_inbox);

            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_notification_inbox);

            view1= view.findViewById(R.id.view1_school_admin_notification_inbox);

            view2= view.findViewById(R.id.view2_school_admin_notification_inbox);

            view3= view.findViewById(R.id.view3_school_admin_notification_inbox);

            view4= view.findViewById(R.id.view4_school_admin_notification_inbox);

            // Each tap stores a new ExpandLayout for this row's detail area and arrow in the
            // adapter-wide field.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });
        }
    }

    /**
     * The callback takes no arguments, so the owner learns only that some delete succeeded, not
     * which item was deleted.
     */
    public interface DeleteInbox{

        void deleteInboxListner();
    }

    /**
     * Runs one delete request for the given notification id. access_token and created_by are
     * filled in onPreExecute on the UI thread, before doInBackground reads them.
     */
    public class SchoolAdminInboxOutboxDeleteApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token,created_by,id;
        public SchoolAdminInboxOutboxDeleteApi(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog opens before the session is read. onPostExecute closes it on every
            // completion, including when the request failed.
            customProgress.progressDialog(context, true);
            if (loginSession != null) {

                loginModel = new LoginModel();

                // Reads the saved login to get the bearer token and the user id that the request
                // sends as CreatedBy.
                loginModel = loginSession.getPreferences(context, "login_session");

                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }
        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();

            // CreatedBy is the logged-in user's id and ID is the notification id. id2 is fixed to
            // "Inbox" here, while the outbox adapter sends "Outbox" to the same URL.
            params.put("CreatedBy", created_by);
            params.put("ID", id);
            params.put("id2", "Inbox");

            JSONObject jsonObject = null;
            try {

                // If makeHttpRequest throws or returns null, this call or the toString in the log
                // throws. The catch then posts a timeout alert and null is returned.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_delete_inbox_outbox_url, "POST", params, access_token);

                Log.d("dashboard response.....", jsonObject.toString());

            } catch (Exception e) {

                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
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
            customProgress.progressDialog(context, false);
            try {
                // A null result from a failed request throws here and is caught below, so after a
                // timeout only the earlier alert appears.
                JSONObject obj = jsonObject.optJSONObject("ApiStatus");
                // A reply without an ApiStatus object counts as an expired session. The saved
                // login is overwritten with null and customFinishAlert shows the message.
                if (obj == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(context, message);
                } else {
                    String Status = obj.optString("Status");
                    message = obj.optString("Message");
                    // This is an exact, case-sensitive match on "true", and any other status shows
                    // the server's message. The adapter never removes the row itself, so the
                    // DeleteInbox owner must reload the list.
                    if (Status.equals("true")) {
                         deleteInbox.deleteInboxListner();
                    } else {
                        customAlert.customDoneAlert(context, message);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed. The dialog is already closed, and no callback
                // or alert follows.
                e.printStackTrace();

            }
        }
    }
}
