/*
 * Shows the super admin's sent notifications as RecyclerView rows and deletes one on request.
 * Binding fills the message, recipient, date and nid fields, picks one of two divider views by row
 * parity, and collapses a recycled row's open panel. The delete icon starts a background task that
 * reads the token and user id from the stored login session and posts them to the shared
 * inbox/outbox delete URL, with the row's nid as the id and the tag "Outbox". On a "true" status
 * it calls back through DeleteOutbox so the owner can reload; otherwise it shows the server's
 * message. Helpers are created once per adapter and shared by every task.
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
import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationOutboxListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SuperAdminNotificationOutboxListAdapter extends RecyclerView.Adapter<SuperAdminNotificationOutboxListAdapter.MyViewHolder> {
    /**
     * Held by reference and only read here; the owner must update it and refresh the adapter after
     * a delete.
     */
    private List<SuperAdminNotificationOutboxListModel> itemList;
    Context context;
    /**
     * Scratch text for alerts; the holder's TextView field also named message is a separate field.
     */
    String message;
    LoginSession loginSession;
    CustomProgress customProgress;
    LoginModel loginModel;
    JsonObjectHandler handler;
    /**
     * The owner's callback, run only when the server reports success.
     */
    DeleteOutbox deleteOutbox;
    /**
     * Holds the ExpandLayout from the latest row tap; one field is shared by every row.
     */
    ExpandLayout expandLayout;
    CustomAlert customAlert;

    public SuperAdminNotificationOutboxListAdapter(Context context, List<SuperAdminNotificationOutboxListModel> itemList, DeleteOutbox deleteOutbox) {
        this.itemList = itemList;
        this.context = context;
        this.deleteOutbox = deleteOutbox;
        customProgress = new CustomProgress();
        customAlert = new CustomAlert();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        handler = new JsonObjectHandler();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Inside MyViewHolder, message means this TextView and hides the adapter's String message
         * field.
         */
        public TextView message;
        TextView tv_sent_to, tv_created_date, tv_nid;
        ImageView iv_delete, drop_down_icon;
        LinearLayout expand_layout, touch_layout;
        View view1, view2, view3, view4;

        public MyViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.tv_message_view_fragment_super_admin_notification_outbox);
            expand_layout = view.findViewById(R.id.linear_layout_bottom_view_fragment_super_admin_notification_outbox);
            touch_layout = view.findViewById(R.id.linear_layout_top_view_fragment_super_admin_notification_outbox);
            drop_down_icon = view.findViewById(R.id.iv_drop_down_view_fragment_super_admin_notification_outbox);
            tv_created_date = view.findViewById(R.id.tv_created_date_view_fragment_super_admin_notification_outbox);
            tv_sent_to = view.findViewById(R.id.tv_sent_to_view_fragment_super_admin_notification_outbox);
            tv_nid = view.findViewById(R.id.tv_nid_view_fragment_super_admin_notification_outbox);
            iv_delete = view.findViewById(R.id.iv_delete_superAdminOutboxNotificationView);
            view1 = view.findViewById(R.id.view1_super_admin_notification_outbox);
            view2 = view.findViewById(R.id.view2_super_admin_notification_outbox);
            view3 = view.findViewById(R.id.view3_super_admin_notification_outbox);
            view4 = view.findViewById(R.id.view4_super_admin_notification_outbox);
            // Each tap builds a new ExpandLayout for this row's panel and arrow and stores it in
            // the adapter-wide field.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_super_admin_notification_outbox, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SuperAdminNotificationOutboxListModel model = itemList.get(position);
        // Divider choice by parity: position 0 gives (0+1)%2 = 1, so view2 shows; position 1 gives
        // 0, so view1 shows.
        if ((position + 1) % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        // The literal text "null" clears the field instead of showing that text.
        if (!model.getMessage().equals("null")) {
            holder.message.setText(model.getMessage());
        } else {
            holder.message.setText("");
        }
        if (!model.getSent_to().equals("null")) {
            holder.tv_sent_to.setText(model.getSent_to());
        } else {
            holder.tv_sent_to.setText("");
        }
        if (!model.getCreated_date().equals("null")) {
            holder.tv_created_date.setText(model.getCreated_date());
        } else {
            holder.tv_created_date.setText("");
        }
        if (!model.getNid().equals("null")) {
            holder.tv_nid.setText(model.getNid());
        } else {
            holder.tv_nid.setText("");
        }
        // Recycled holders may come with their panel open from an earlier row; it is closed and
        // the arrow reset to -90 degrees.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
        // The position is captured at bind time and read back from the list when tapped.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The nid, not a separate id field, is sent as the ID of the item to delete.
                String id = itemList.get(position).getNid();
                // A new task is built on each tap, because an AsyncTask can run only once.
                SuperAdminDeleteOutboxApi superAdminDeleteOutboxApi = new SuperAdminDeleteOutboxApi(id);
                superAdminDeleteOutboxApi.execute();
            }
        });
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Implemented by the owner to refresh after a successful outbox delete; called on the UI
     * thread from onPostExecute.
     */
    public interface DeleteOutbox {
        void deleteOutboxListner();
    }

    /**
     * Runs one delete across three steps: onPreExecute on the UI thread shows progress and loads
     * the session, doInBackground posts the request, and onPostExecute hides progress and handles
     * the reply.
     */
    public class SuperAdminDeleteOutboxApi extends AsyncTask<Void, Void, JSONObject> {
        String created_by, access_token, id;

        public SuperAdminDeleteOutboxApi(String id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context, true);
            // loginSession is always set by the constructor, so this supplies the token and user
            // id that doInBackground needs.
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
            // CreatedBy is the session user id, ID the nid, and id2 = "Outbox" picks the box on
            // the delete URL that the inbox adapter also uses with "Inbox".
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("CreatedBy", created_by);
            hashmap.put("ID", id);
            hashmap.put("id2", "Outbox");
            String URL = AppConstant.super_admin_inbox_outbox_delete_url;
            try {
                jsonObject = handler.makeHttpRequest(URL, "POST", hashmap, access_token);
                // A null reply makes this log call throw, which moves control to the catch.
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
            // Null after a failure; onPostExecute then throws on it and its catch logs the error
            // once the dialog is closed.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Closed first, so the progress dialog goes away on every path, including exceptions.
            customProgress.progressDialog(context, false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A reply without ApiStatus is read as an expired session: the saved login is
                // cleared and an alert is shown through customFinishAlert.
                if (apiStatus == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(context, message);
                } else {
                    String status = apiStatus.optString("Status");
                    message = apiStatus.optString("Message");
                    // Only the exact text "true" triggers the callback; other statuses show the
                    // server's message.
                    if (status.equals("true")) {
                        deleteOutbox.deleteOutboxListner();
                    } else {
                        customAlert.customDoneAlert(context, message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
