/*
 * Shows the super admin's inbox notifications as RecyclerView rows and deletes one on request.
 * Each bound row fills four text fields from its model, picks one of two divider views by row
 * parity, and collapses its expandable panel if it was left open. Tapping a row's delete icon
 * starts a background task: it reads the token and user id from the stored login session, posts
 * them with the row id and the tag "Inbox" to the shared inbox/outbox delete URL, and on a "true"
 * status calls back through DeleteInbox so the owner can reload. The progress dialog, alert
 * helper, session and HTTP handler are created once per adapter and shared by every task.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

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

import androidx.annotation.NonNull;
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

public class SuperAdminNotificationInboxListAdapter extends RecyclerView.Adapter<SuperAdminNotificationInboxListAdapter.MyViewHolder> {
    /**
     * Held by reference; the adapter only reads it with get and size, so after a delete the owner
     * must change it and refresh the adapter.
     */
    private List<SuperAdminNotificationInboxListModel> itemList;
    Context context;
    /**
     * Scratch text for the alert helpers, overwritten just before each alert is shown.
     */
    String message;
    CustomProgress customProgress;
    CustomAlert customAlert;
    LoginSession loginSession;
    /**
     * Replaced by the stored session in each delete task's pre-execute step.
     */
    LoginModel loginModel;
    JsonObjectHandler handler;
    /**
     * The owner's callback, invoked only when the server reports a successful delete.
     */
    DeleteInbox deleteInbox;
    /**
     * Holds the ExpandLayout from the most recent row tap; one field is shared by all rows.
     */
    ExpandLayout expandLayout;


    public SuperAdminNotificationInboxListAdapter(Context context, List<SuperAdminNotificationInboxListModel> itemList, DeleteInbox deleteInbox) {
        this.itemList = itemList;
        this.context = context;
        customProgress = new CustomProgress();
        customAlert = new CustomAlert();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        handler = new JsonObjectHandler();
        this.deleteInbox = deleteInbox;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_message, tv_sent_by, tv_date, tv_role;
        ImageView iv_delete, drop_down_icon;
        LinearLayout expand_layout, touch_layout;
        View view1, view2, view3, view4;

        public MyViewHolder(View itemview) {
            super(itemview);
            tv_message = itemview.findViewById(R.id.tv_message_view_fragment_super_admin_notification_inbox);
            expand_layout = itemview.findViewById(R.id.linear_layout_bottom_view_fragment_super_admin_notification_inbox);
            touch_layout = itemview.findViewById(R.id.linear_layout_top_view_fragment_super_admin_notification_inbox);
            drop_down_icon = itemview.findViewById(R.id.iv_drop_down_view_fragment_super_admin_notification_inbox);
            tv_sent_by = itemview.findViewById(R.id.tv_sent_by_view_fragment_super_admin_notification_inbox);
            tv_date = itemview.findViewById(R.id.tv_date_view_fragment_super_admin_notification_inbox);
            tv_role = itemview.findViewById(R.id.tv_role_view_fragment_super_admin_notification_inbox);
            iv_delete = itemview.findViewById(R.id.iv_delete_superAdminNotificationInboxView);
            view1 = itemview.findViewById(R.id.view1_super_admin_notification_inbox);
            view2 = itemview.findViewById(R.id.view2_super_admin_notification_inbox);
            view3 = itemview.findViewById(R.id.view3_super_admin_notification_inbox);
            view4 = itemview.findViewById(R.id.view4_super_admin_notification_inbox);
            // Each tap builds a new ExpandLayout for this row's panel and arrow icon and stores it
            // in the adapter-wide field.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_super_admin_notification_inbox, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SuperAdminNotificationInboxListModel model = itemList.get(position);
        // Rows alternate dividers: position 0 gives (0+1)%2 = 1, so view2 shows; position 1 gives
        // 2%2 = 0, so view1 shows.
        if ((position + 1) % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        // The literal text "null" clears the field instead of showing that text.
        if (!model.getMessage().equals("null")) {
            holder.tv_message.setText(model.getMessage());
        } else {
            holder.tv_message.setText("");
        }
        if (!model.getSent_by().equals("null")) {
            holder.tv_sent_by.setText(model.getSent_by());
        } else {
            holder.tv_sent_by.setText("");
        }
        if (!model.getDate().equals("null")) {
            holder.tv_date.setText(model.getDate());
        } else {
            holder.tv_date.setText("");
        }
        if (!model.getRole().equals("null")) {
            holder.tv_role.setText(model.getRole());
        } else {
            holder.tv_role.setText("");
        }
        // Holders are recycled, so a panel left open by an earlier row is closed and its arrow
        // turned back to -90 degrees; a closed panel is left as it is.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
        // The listener captures the position at bind time and looks up the id at that index when
        // it is tapped.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = itemList.get(position).getId();
                // A new task is built on each tap, since an AsyncTask instance can be executed
                // only once.
                SuperAdminDeleteInboxApi superAdminDeleteInboxApi = new SuperAdminDeleteInboxApi(id);
                superAdminDeleteInboxApi.execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Implemented by the owner to refresh after a successful inbox delete; it is called on the UI
     * thread from onPostExecute.
     */
    public interface DeleteInbox {
        void deleteInboxListner();
    }

    /**
     * Runs one delete: onPreExecute on the UI thread shows progress and reads the session,
     * doInBackground sends the request, and onPostExecute hides progress and reports the result.
     */
    public class SuperAdminDeleteInboxApi extends AsyncTask<Void, Void, JSONObject> {
        String created_by, access_token, id;

        public SuperAdminDeleteInboxApi(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context, true);
            // loginSession is always set by the constructor, so this fills the token and user id
            // that doInBackground sends.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(context, "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            JSONObject jsonObject = null;
            // Form fields: CreatedBy is the session user id and ID the row id. id2 = "Inbox" tells
            // the shared delete URL which box to delete from; the outbox adapter sends "Outbox" to
            // the same URL.
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("CreatedBy", created_by);
            hashmap.put("ID", id);
            hashmap.put("id2", "Inbox");
            String URL = AppConstant.super_admin_inbox_outbox_delete_url;
            try {
                jsonObject = handler.makeHttpRequest(URL, "POST", hashmap, access_token);
                // If the handler returns null, this log call throws and control passes to the
                // catch below.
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
            // Stays null after a failure; onPostExecute then throws on it, and its catch logs the
            // error after the progress dialog is closed.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Closed before parsing, so the dialog goes away on every outcome, including the
            // exception path.
            customProgress.progressDialog(context, false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A response without an ApiStatus object counts as an expired session: the stored
                // login is cleared and an alert is shown through customFinishAlert.
                if (apiStatus == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(context, message);
                } else {
                    String status = apiStatus.optString("Status");
                    apiStatus.optString("Message");
                    // Only the exact string "true" fires the callback; any other status closes
                    // without an alert.
                    if (status.equals("true")) {
                        deleteInbox.deleteInboxListner();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

}
