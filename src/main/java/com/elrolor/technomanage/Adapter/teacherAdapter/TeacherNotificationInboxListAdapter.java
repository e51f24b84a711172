/*
 * Shows a teacher's notification inbox as expandable RecyclerView rows and lets each message be
 * deleted on the server. Binding fills the message, sender, role and date from a
 * SuperAdminNotificationInboxListModel, picks a stripe by position and closes a panel left open on
 * a recycled holder. The delete icon starts a TeacherDeleteInboxApi task. The task first shows
 * progress and reads the token and user id from the login session, then posts them with the item
 * id to the shared inbox/outbox delete endpoint. Last, it hides progress and handles either an
 * expired session or a confirmed delete. The adapter itself does not remove the item from
 * itemList.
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
import com.elrolor.technomanage.model.superAdmin.SuperAdminNotificationInboxListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TeacherNotificationInboxListAdapter extends RecyclerView.Adapter<TeacherNotificationInboxListAdapter.MyViewHolder> {

    /**
     * Kept by reference and read by bind, by count and, at click time, by the delete listener.
     */
    private List<SuperAdminNotificationInboxListModel> itemList;
    /**
     * Shared by every holder; a tap on any row replaces it.
     */
    ExpandLayout expandLayout;
    /**
     * Used for the dialogs, session preferences and runOnUiThread. The failure path casts it to
     * Activity, so the caller must pass an Activity.
     */
    Context context;
    LoginSession loginSession;
    CustomProgress customProgress;
    CustomAlert customAlert;
    JsonObjectHandler handler;
    /**
     * Overwritten in onPreExecute with the model read from the stored session before any field of
     * it is used.
     */
    LoginModel loginModel;
    String message;
    /**
     * Owner's callback, invoked only after the server reports a successful delete.
     */
    DeleteInbox deleteInbox;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView message, sent_by, role, date, id;
        ImageView drop_down_icon, delete;
        LinearLayout touch_layout, expand_layout;
        View view1, view2, view3, view4;

        public MyViewHolder(View view) {

            super(view);

            message = (TextView)view.findViewById(R.id.tv_message_view_fragment_teacher_notification_inbox);
            sent_by = (TextView)view.findViewById(R.id.tv_sent_by_view_fragment_teacher_notification_inbox);
            role = (TextView)view.findViewById(R.id.tv_role_view_fragment_teacher_notification_inbox);
            date = (TextView)view.findViewById(R.id.tv_date_view_fragment_teacher_notification_inbox);
            delete=view.findViewById(R.id.iv_delete_teacherNotificationInbox);
            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_teacher_notification_inbox);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_teacher_notification_inbox);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_teacher_notification_inbox);
            view1 = view.findViewById(R.id.view1_teacher_notification_inbox);
            view2 = view.findViewById(R.id.view2_teacher_notification_inbox);
            view3 = view.findViewById(R.id.view3_teacher_notification_inbox);
            view4 = view.findViewById(R.id.view4_teacher_notification_inbox);

            // Attached once per holder, so it expands whichever message the holder shows at tap
            // time.
            touch_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);

                }
            });

        }
    }


    public TeacherNotificationInboxListAdapter(Context context, List<SuperAdminNotificationInboxListModel> itemList, DeleteInbox deleteInbox) {
        this.itemList = itemList;
        this.context = context;
        customProgress = new CustomProgress();
        customAlert = new CustomAlert();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        handler = new JsonObjectHandler();
        this.deleteInbox=deleteInbox;
    }

    @Override
    public TeacherNotificationInboxListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_teacher_notification_inbox, parent, false);
        return new TeacherNotificationInboxListAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final TeacherNotificationInboxListAdapter.MyViewHolder holder, final int pos) {
        SuperAdminNotificationInboxListModel item = itemList.get(pos);

        // With one-based parity, pos 0 (1 % 2 = 1) shows view2 and pos 1 (2 % 2 = 0) shows view1.
        // Both are set because recycled holders keep their previous visibility.
        if ((pos + 1) % 2 == 0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        holder.message.setText(item.getMessage());
        holder.sent_by.setText(item.getSent_by());
        holder.role.setText(item.getRole());
        holder.date.setText(item.getDate());

        // Hide a panel left open by a tap on the holder's previous item and put the arrow back to
        // -90 degrees.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {

            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);

        }


        // A new listener replaces the old one on every bind. The id is looked up in itemList at
        // click time using the bind-time pos, so it is whatever item sits at that index when
        // tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = itemList.get(pos).getId();
                // Each click creates its own task. A task instance can be executed only once, so a
                // new one is needed per delete.
                new TeacherDeleteInboxApi(id).execute();
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * The owner implements this to react to a confirmed delete. No id or position is passed, so
     * the owner has to work out what changed.
     */
    public interface DeleteInbox
    {
        void deleteInboxListner();
    }

    public class TeacherDeleteInboxApi extends AsyncTask<Void,Void,JSONObject>
    {

        /**
         * onPreExecute fills these on the UI thread and doInBackground reads them afterwards;
         * AsyncTask runs the two in that order.
         */
        String access_token,created_by,id;

        public TeacherDeleteInboxApi(String id) {
            this.id = id;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context,true);
            if(loginSession!=null){
                loginModel=new LoginModel();
                // getPreferences must return a model here, or the field reads below throw before
                // any request is sent.
                loginModel = loginSession.getPreferences(context,"login_session");
                access_token=loginModel.access_token;
                created_by=loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            // Stays null if the request throws, and that null is what onPostExecute receives.
            JSONObject jsonObject = null;
            HashMap<String,String> params = new HashMap<>();
            params.put("CreatedBy",created_by);
            params.put("ID",id);
            // One endpoint serves both boxes; id2 tells it that ID belongs to the inbox.
            params.put("id2","Inbox");

            try
            {
                jsonObject = handler.makeHttpRequest(AppConstant.teacher_notification_inbox_outbox_delete,"POST",params,access_token);
                Log.d("dashboard response.....",jsonObject.toString());
            }

            catch (Exception e)
            {
                // Any exception, not only a timeout, takes this path. The timeout alert is posted
                // with runOnUiThread because doInBackground runs on a worker thread.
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
            // Runs on the UI thread. Progress is hidden first, whatever the result.
            customProgress.progressDialog(context,false);
            try
            {
                // With a null response this call throws and the catch below only prints it, so
                // neither the session branch nor the callback runs.
                JSONObject apiStatus=jsonObject.optJSONObject("ApiStatus");
                // A reply without an ApiStatus object is taken as an expired session. The stored
                // login is cleared and a finishing alert is shown.
                if(apiStatus==null){
                    loginSession.setPreferences(context,"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(context,message);
                }else {
                    String status=apiStatus.optString("Status");
                    apiStatus.optString("Message");

                    // optString gives an empty string when Status is absent, so only the exact
                    // text "true" triggers the callback; anything else ends silently.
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
