/*
 * Binds class-timetable entries (subject, weekday, start and end time, class, section, batch) into
 * expandable cards with edit and delete icons. Edit passes the row's model to the EditTimeTable
 * callback. Delete stores the row's time_id in an adapter field and starts DeleteTimeTableApi,
 * which shows a progress dialog, reads the access token from the login session, sends a GET to the
 * delete URL with the id appended, and on a "true" status notifies DeleteTimeTable so the host can
 * react. Because time_id, message and classTimingModel are adapter fields shared by click
 * handlers, binds and the task, each request uses whatever id the last delete click stored.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminClassTimingModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAdminClassTimingAdapter extends RecyclerView.Adapter<SchoolAdminClassTimingAdapter.MyViewHolder> {

    /**
     * Must be an Activity: doInBackground casts it to post the timeout alert on the UI thread, and
     * it is also used for dialogs, toasts and session preferences.
     */
    Context context;
    List<SchoolAdminClassTimingModel> classTimingModelList;
    ExpandLayout expandLayout;
    SchoolAdminClassTimingModel classTimingModel;
    ConnectionDetector detector;
    CustomProgress customProgress;
    /**
     * time_id is written by the delete click on the main thread and read by DeleteTimeTableApi in
     * the background.
     */
    String message, time_id;
    CustomAlert customAlert;
    /**
     * Supplied by the host; called only after the server reports a successful delete.
     */
    DeleteTimeTable deleteTimeTable;

    JsonObjectHandler handler;
    LoginSession loginSession;
    EditTimeTable editTimeTable;

    public SchoolAdminClassTimingAdapter(Context context, List<SchoolAdminClassTimingModel> classTimingModelList,
                                         DeleteTimeTable deleteTimeTable, EditTimeTable editTimeTable) {
        this.context = context;
        this.classTimingModelList = classTimingModelList;
        this.deleteTimeTable = deleteTimeTable;
        this.editTimeTable=editTimeTable;
        // Progress, alert, HTTP and session helpers are created once per adapter and reused by
        // every delete request.
        customProgress = new CustomProgress();
        customAlert = new CustomAlert();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
    }

    @NonNull
    @Override
    public SchoolAdminClassTimingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_class_timing, viewGroup, false);
        return new SchoolAdminClassTimingAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SchoolAdminClassTimingAdapter.MyViewHolder myViewHolder, final int position) {
        // Even positions show view1 and odd positions show view2, so the dividers alternate down
        // the list.
        if (position % 2 == 0) {
            myViewHolder.view1.setVisibility(View.VISIBLE);
            myViewHolder.view2.setVisibility(View.GONE);
        } else {
            myViewHolder.view2.setVisibility(View.VISIBLE);
            myViewHolder.view1.setVisibility(View.GONE);
        }


        // Recycled holders may still be expanded from another row, so every bind closes the bottom
        // section and resets the icon rotation to -90.
        if (myViewHolder.expand_layout.getVisibility() == View.VISIBLE) {

            myViewHolder.expand_layout.setVisibility(View.GONE);
            myViewHolder.drop_down_icon.setRotation(-90);
        }
        // This field is overwritten on every bind, so it holds the last bound row, not necessarily
        // the one clicked.
        classTimingModel = classTimingModelList.get(position);
        myViewHolder.tv_sub_name.setText(classTimingModel.getSubject_name());
        myViewHolder.tv_week_day.setText(classTimingModel.getDay_name());
        myViewHolder.tv_start_time.setText(classTimingModel.getStart_time());
        myViewHolder.tv_end_time.setText(classTimingModel.getEnd_time());
        myViewHolder.tv_class.setText(classTimingModel.getClass_name());
        myViewHolder.tv_section.setText(classTimingModel.getSection_name());
        myViewHolder.tv_batch.setText(classTimingModel.getBatch_name());

        myViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The row is fetched again by position because the shared field may belong to
                 // another row by the time of the click.
                 classTimingModel=classTimingModelList.get(position);
                 time_id=classTimingModel.getTime_id();
                // A new task is built per click because an AsyncTask instance can be executed only
                // once.
                new DeleteTimeTableApi().execute();
            }
        });

        myViewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                classTimingModel=classTimingModelList.get(position);
                // The host receives the row's model and handles the editing itself.
                editTimeTable.editTimeTableListner(classTimingModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return classTimingModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_sub_name, tv_week_day, tv_start_time, tv_end_time, tv_class, tv_section, tv_batch;
        View view1, view2, view3, view4;
        ImageView drop_down_icon, iv_edit, iv_delete;
        LinearLayout expand_layout, touch_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_sub_name = itemView.findViewById(R.id.tv_subject_name_classTimeView);
            tv_week_day = itemView.findViewById(R.id.tv_week_days_classTimeView);
            tv_start_time = itemView.findViewById(R.id.tv_start_time_classTimeView);
            tv_end_time = itemView.findViewById(R.id.tv_end_time_classTimeView);
            tv_class = itemView.findViewById(R.id.tv_class_classTimeView);
            tv_section = itemView.findViewById(R.id.tv_section_classTimeView);
            tv_batch = itemView.findViewById(R.id.tv_batch_classTimeView);
            iv_edit = itemView.findViewById(R.id.iv_edit_classTimeView);
            iv_delete = itemView.findViewById(R.id.iv_delete_classTimeView);
            expand_layout = itemView.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_dash_board);
            touch_layout = itemView.findViewById(R.id.linear_layout_top_view_fragment_school_admin_dash_board);
            drop_down_icon = itemView.findViewById(R.id.iv_drop_down_view_fragment_school_admin_dash_board);
            view1 = itemView.findViewById(R.id.view1_school_admin_dash_board);
            view2 = itemView.findViewById(R.id.view2_school_admin_dash_board);
            view3 = itemView.findViewById(R.id.view3_school_admin_dash_board);
            view4 = itemView.findViewById(R.id.view4_school_admin_dash_board);
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });

        }


    }

    /**
     * Implemented by the host to react, for example by reloading, after a delete the server
     * confirms.
     */
    public interface DeleteTimeTable {

        void deleteTimeTableListner();
    }

    /**
     * Implemented by the host to edit the tapped entry, using the model passed in.
     */
    public interface EditTimeTable{

        void editTimeTableListner(SchoolAdminClassTimingModel classTimingModel);
    }

    /**
     * Runs the delete request off the main thread; onPreExecute and onPostExecute run on the UI
     * thread, where the dialog and result handling are done.
     */
    public class DeleteTimeTableApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String user_id, access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context, true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // The freshly created LoginModel is replaced by the one stored under
                // "login_session", whose access_token authorises the request.
                loginModel = loginSession.getPreferences(context, "login_session");
                access_token = loginModel.access_token;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // The id travels in the path: a time_id of "15" gives the delete URL followed by
            // "/15".
            String url = AppConstant.school_admin_delete_time_table_url + "/" + time_id;
            // The parameter map stays empty; the request body or query carries nothing beyond the
            // path.
            HashMap map = new HashMap<>();

            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", map, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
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
            // The progress dialog is dismissed first, before the response is inspected.
            customProgress.progressDialog(context, false);
            try {
                // A response without an ApiStatus object is treated as an expired session: the
                // stored login is cleared and a finishing alert is shown.
                JSONObject object = jsonObject.optJSONObject("ApiStatus");
                if (object == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(context, message);

                } else {
                    // Status is compared as the string "true", not parsed as a boolean.
                    String status = object.getString("Status");
                    // This local message shadows the adapter's message field and carries the
                    // server's text for the failure toast.
                    String message = object.getString("Message");

                    if (status.equals("true")) {
                        Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                        // The host is notified only on success, so failed deletes leave the list
                        // as it is.
                        deleteTimeTable.deleteTimeTableListner();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
