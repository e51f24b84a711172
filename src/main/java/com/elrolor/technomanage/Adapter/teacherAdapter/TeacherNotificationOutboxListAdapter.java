/*
 * Shows the notifications a teacher has sent as expandable RecyclerView rows, each deletable on
 * the server. Binding fills the message, notification id, recipient and creation date from a
 * SuperAdminNotificationOutboxListModel, chooses a stripe by position and shuts a panel a recycled
 * holder left open. Tapping the delete icon runs TeacherDeleteOutboxApi with that row's nid. The
 * task shows progress and loads the session token and user id, posts them to the inbox/outbox
 * delete endpoint with id2 set to Outbox, then hides progress and handles the reply. A confirmed
 * delete reaches the owner only through the DeleteInbox callback; itemList is not changed here.
 */
package com.elrolor.technomanage.Adapter.teacherAdapter;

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
import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationOutboxListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TeacherNotificationOutboxListAdapter extends RecyclerView.Adapter<TeacherNotificationOutboxListAdapter.MyViewHolder> {

    /**
     * The list is held by reference. Binding, the row count and the delete click all read it, the
     * last at tap time.
     */
    private List<SuperAdminNotificationOutboxListModel> itemList;
    /**
     * Every holder writes this single field, so it refers only to the ExpandLayout made by the
     * latest tap.
     */
    ExpandLayout expandLayout;
    /**
     * Needed by the dialogs, the session store and the failure alert. The alert path casts it to
     * Activity, so an Activity is required.
     */
    Context context;
    LoginSession loginSession;
    CustomProgress customProgress;
    CustomAlert customAlert;
    JsonObjectHandler handler;
    /**
     * Replaced by the stored session model in onPreExecute before its token and user id are read.
     */
    LoginModel loginModel;
    String message;
    /**
     * Supplied by the owner and called once the server confirms an outbox delete.
     */
    DeleteInbox deleteInbox;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView message, nid, sent_to, created_date;
        ImageView drop_down_icon, delete;
        LinearLayout touch_layout, expand_layout;
        View view1, view2, view3, view4;

        public MyViewHolder(View view) {

            super(view);
            message = (TextView)view.findViewById(R.id.tv_message_view_fragment_teacher_notification_outbox);
            nid = (TextView)view.findViewById(R.id.tv_nid_view_fragment_teacher_notification_outbox);
            sent_to = (TextView)view.findViewById(R.id.tv_sent_to_view_fragment_teacher_notification_outbox);
            created_date = (TextView)view.findViewById(R.id.tv_created_date_view_fragment_teacher_notification_outbox);
            delete=view.findViewById(R.id.iv_delete_teacherNotificationOutbox);
            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_teacher_notification_outbox);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_teacher_notification_outbox);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_teacher_notification_outbox);
            view1 = view.findViewById(R.id.view1_teacher_notification_outbox);
            view2 = view.findViewById(R.id.view2_teacher_notification_outbox);
            view3 = view.findViewById(R.id.view3_teacher_notification_outbox);
            view4 = view.findViewById(R.id.view4_teacher_notification_outbox);

            // Set once when the holder is built, so it applies to whatever notification the holder
            // currently shows.
            touch_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }
            });

        }
    }

    public TeacherNotificationOutboxListAdapter(Context context, List<SuperAdminNotificationOutboxListModel> itemList, DeleteInbox deleteInbox) {
        this.itemList = itemList;
        this.context = context;
        customProgress = new CustomProgress();
        customAlert = new CustomAlert();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        handler = new JsonObjectHandler();
        this.deleteInbox= deleteInbox;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_teacher_notification_outbox, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {

        SuperAdminNotificationOutboxListModel item = itemList.get(pos);

        // Example: pos 2 gives 3 % 2 = 1, so view1 hides and view2 shows; pos 3 gives 4 % 2 = 0,
        // so view1 shows. Both views are set on each bind because a reused holder would otherwise
        // keep its old stripe.
        if ((pos + 1) % 2 == 0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.VISIBLE);
        }

        holder.message.setText(item.getMessage());
        holder.nid.setText(item.getNid());
        holder.sent_to.setText(item.getSent_to());
        holder.created_date.setText(item.getCreated_date());

        // A panel opened on the holder's previous item would stay open after reuse, so it is
        // hidden and the arrow turned back to -90 degrees.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {

            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);

        }

        // Rebinding swaps in a fresh listener. The nid is fetched from itemList when clicked, at
        // the index captured during this bind.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outbox row is identified by its nid, which is sent as the ID parameter.
                String nid = itemList.get(pos).getNid();
                new TeacherDeleteOutboxApi(nid).execute();
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface DeleteInbox
    {
        /**
         * The callback carries no arguments, so the owner gets no hint of which row was deleted.
         */
        void deleteInboxListner();
    }

    public class TeacherDeleteOutboxApi extends AsyncTask<Void,Void,JSONObject>
    {

        /**
         * Written on the UI thread in onPreExecute before doInBackground starts, which AsyncTask
         * guarantees.
         */
        String access_token,created_by,id;

        public TeacherDeleteOutboxApi(String id) {
            this.id = id;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context,true);
            if(loginSession!=null){
                loginModel=new LoginModel();
                // The model from getPreferences must not be null, or reading access_token throws
                // here and the request never starts.
                loginModel = loginSession.getPreferences(context,"login_session");
                access_token=loginModel.access_token;
                created_by=loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            JSONObject jsonObject = null;
            HashMap<String,String> params = new HashMap<>();
            params.put("CreatedBy",created_by);
            params.put("ID",id);
            // id2 makes the shared delete endpoint act on the outbox rather than the inbox.
            params.put("id2","Outbox");

            try
            {
                jsonObject = handler.makeHttpRequest(AppConstant.teacher_notification_inbox_outbox_delete,"POST",params,access_token);
                // If makeHttpRequest returned null, this log call throws and sends the flow into
                // the catch block like any request error.
                Log.d("dashboard response.....",jsonObject.toString());
            }

            catch (Exception e)
            {
                // The failure alert has to be shown on the main thread, so it is posted through
                // the Activity. jsonObject stays null and is returned as such.
                e.printStackTrace();

                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(context,message);
                    }
                });
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Progress is closed before the reply is examined, so it goes away on success, on
            // error and on an expired session alike.
            customProgress.progressDialog(context,false);
            try
            {
                // A null reply makes this line throw, and the catch only prints the trace, so the
                // owner is not notified.
                JSONObject apiStatus=jsonObject.optJSONObject("ApiStatus");
                // A missing ApiStatus is read as an expired login: the session preference is
                // cleared and the finish alert shown.
                if(apiStatus==null){
                    loginSession.setPreferences(context,"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(context,message);
                }else {
                    String status=apiStatus.optString("Status");
                    apiStatus.optString("Message");

                    // Only an exact "true" Status calls the owner. An absent Status yields an
                    // empty string and nothing further happens.
                    if (status.equals("true")){
                        deleteInbox.deleteInboxListner();
                    }

                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
