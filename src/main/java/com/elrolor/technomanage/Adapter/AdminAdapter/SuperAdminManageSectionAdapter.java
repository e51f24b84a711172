/*
 * Shows super-admin sections in a RecyclerView, one row per model with a 1-based serial number,
 * the section name and its active flag, and wires up each row's edit and delete buttons. Edit
 * passes the row's name, flag and id straight to the SuperAdminEditSection callback supplied by
 * the host. Delete starts a SuperAdminDeleteSectionApi task. It reads the stored login token on
 * the UI thread, posts to the delete URL in the background, then reports the outcome on the UI
 * thread and, on success, calls SuperAdminDeleteSection. The adapter-wide
 * superAdminMangeSectionModel field is overwritten by every bind and every tap, so it holds only
 * the row touched most recently.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminMangeSectionModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminManageSectionAdapter extends RecyclerView.Adapter<SuperAdminManageSectionAdapter.MyViewHolder> {
    Context context;
    List<SuperAdminMangeSectionModel> superAdminMangeSectionModelList;
    /**
     * Each bind and click handler sets this before reading it, so its value between calls means
     * nothing to those methods.
     */
    SuperAdminMangeSectionModel superAdminMangeSectionModel;
    SuperAdminDeleteSection superAdminDeleteSection;
    SuperAdminEditSection superAdminEditSection;

    CustomAlert customAlert;
    /**
     * Set on the UI thread just before the timeout alert that displays it.
     */
    String message;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;

    /**
     * The context must be an Activity, because each delete task casts it when the task is created.
     * The edit callback fires on a button tap; the delete callback fires only after the server
     * confirms.
     */
    public SuperAdminManageSectionAdapter(Context context, List<SuperAdminMangeSectionModel> superAdminMangeSectionModelList, SuperAdminManageSectionAdapter.SuperAdminDeleteSection superAdminDeleteSection, SuperAdminManageSectionAdapter.SuperAdminEditSection superAdminEditSection) {
        this.context = context;
        this.superAdminMangeSectionModelList = superAdminMangeSectionModelList;
        this.superAdminDeleteSection = superAdminDeleteSection;
        this.superAdminEditSection = superAdminEditSection;
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_manage_section_super_admin, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SuperAdminManageSectionAdapter.MyViewHolder holder, final int position) {

        superAdminMangeSectionModel = superAdminMangeSectionModelList.get(position);

        // Serial numbers are 1-based: position 0 shows "1" and position 4 shows "5".
        holder.tv_serial_no.setText(position + 1 + "");

        // The literal text "null" is not displayed; the field is cleared instead, so a recycled
        // view does not keep the text from its previous row.
        if (!superAdminMangeSectionModel.getSection_name().equals("null")) {
            holder.tv_section_name.setText(superAdminMangeSectionModel.getSection_name());
        } else {
            holder.tv_section_name.setText("");
        }

        // The active flag follows the same "null"-text rule as the name.
        if (!superAdminMangeSectionModel.getIs_active().equals("null")) {
            holder.tv_is_active.setText(superAdminMangeSectionModel.getIs_active());
        } else {
            holder.tv_is_active.setText("");
        }

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up again by the position captured at bind time, so the tap
                // acts on whatever item is at that index when it happens.
                superAdminMangeSectionModel = superAdminMangeSectionModelList.get(position);
                String section_id = superAdminMangeSectionModel.getSection_id();
                // A new task is created per tap because an AsyncTask instance can run only once.
                new SuperAdminDeleteSectionApi(section_id).execute();
            }
        });

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superAdminMangeSectionModel = superAdminMangeSectionModelList.get(position);
                String section_name = superAdminMangeSectionModel.getSection_name();
                String is_active = superAdminMangeSectionModel.getIs_active();
                String section_id = superAdminMangeSectionModel.getSection_id();
                // The raw getter values go to the host, including the text "null" that the row
                // hides.
                superAdminEditSection.editSectionByIDListner(section_name, is_active, section_id);

            }
        });
    }

    @Override
    public int getItemCount() {
        return superAdminMangeSectionModelList.size();
    }

    /**
     * Finds the row's views once per inflated layout, so binding only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_serial_no, tv_section_name, tv_is_active;
        ImageButton btn_edit, btn_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_serial_no = itemView.findViewById(R.id.tv_serial_no_view_super_admin_manage_section);
            tv_section_name = itemView.findViewById(R.id.tv_section_name_view_super_admin_manage_section);
            tv_is_active = itemView.findViewById(R.id.tv_is_active_view);
            btn_edit = itemView.findViewById(R.id.btn_edit_view_super_admin_manage_section);
            btn_delete = itemView.findViewById(R.id.btn_delete_view_super_admin_manage_section);
        }
    }

    /**
     * The host implements this and receives the tapped row's name, flag and id, in that order.
     */
    public interface SuperAdminEditSection {
        public void editSectionByIDListner(String section_name, String is_active, String section_id);
    }

    /**
     * Carries no arguments, so the host must refetch the list or drop the row itself to reflect
     * the deletion.
     */
    public interface SuperAdminDeleteSection {
        public void deleteSectionByIDListner();
    }

    public class SuperAdminDeleteSectionApi extends AsyncTask<Void, Void, JSONObject> {

        String section_id;
        LoginModel loginModel;
        String access_token;
        /**
         * This cast runs when a tap constructs the task, so a non-Activity context fails before
         * any request starts.
         */
        Activity activity = (Activity) context;

        SuperAdminDeleteSectionApi(String section_id) {
            this.section_id = section_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPostExecute dismisses this dialog whether the request succeeded or not.
            customProgress.progressDialog(context, true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // The token is read here on the UI thread and kept in access_token for the
                // background request.
                loginModel = loginSession.getPreferences(context, "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // The parameter map is empty; the section id travels only in the URL path.
            HashMap<String, String> hs = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // The URL is the delete base plus "/" and the id, so id "12" gives base + "/12";
                // it is sent as POST with the stored token.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_delete_section_url + "/" + section_id, "POST", hs, access_token);

                // If the handler returns null, toString throws and the catch below shows the
                // timeout alert.
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the alert has to be posted to the
                // activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            // This is null after any exception. onPostExecute then throws on optJSONObject and its
            // generic catch absorbs it, leaving only the alert above.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(context, false);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");

                // A response without ApiStatus means the session is no longer valid
                if (apiStatus == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");

                } else {
                    // getString throws JSONException when Status or Message is missing, which ends
                    // in the catch with nothing shown. A boolean true is coerced to the text
                    // "true", so it matches too.
                    String status = apiStatus.getString("Status");
                    apiStatus.getString("Message");
                    if (status.equals("true")) {
                        Toast.makeText(context, "Section Delete Successfully", Toast.LENGTH_SHORT).show();
                        // Reached only on a "true" status, after the toast.
                        superAdminDeleteSection.deleteSectionByIDListner();
                    } else {
                        customAlert.customDoneAlert(context, "Server Error...Not Deleted");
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
