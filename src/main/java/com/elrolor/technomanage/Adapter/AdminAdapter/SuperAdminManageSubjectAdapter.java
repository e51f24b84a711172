/*
 * Lists super-admin subjects in a RecyclerView, filling each row from SessionModel getters with a
 * 1-based serial number, name and status. It inflates the section row layout and reads that
 * layout's view ids. Edit taps pass the row's name, status and id to the host's
 * SuperAdminEditSection. Delete taps run a SuperAdminSubjectSectionApi task: it loads the login
 * token on the UI thread, sends a GET to the subject delete URL in the background, then shows the
 * result and calls SuperAdminDeleteSection on success. The shared subjectModel field is reassigned
 * on every bind and tap.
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
import com.elrolor.technomanage.model.superAdmin.SessionModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminManageSubjectAdapter extends RecyclerView.Adapter<SuperAdminManageSubjectAdapter.MyViewHolder> {
    Context context;
    List<SessionModel> subjectModelList;
    /**
     * Bind and click code always assigns this before use, so it only reflects the last row
     * touched.
     */
    SessionModel subjectModel;
    SuperAdminDeleteSection superAdminDeleteSection;
    SuperAdminEditSection superAdminEditSection;

    CustomAlert customAlert;
    String message;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;

    /**
     * The context is cast to Activity inside each delete task, so callers must pass an Activity
     * here.
     */
    public SuperAdminManageSubjectAdapter(Context context, List<SessionModel> subjectModelList, SuperAdminDeleteSection superAdminDeleteSection, SuperAdminEditSection superAdminEditSection) {
        this.context = context;
        this.subjectModelList = subjectModelList;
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
        // This uses the same row layout as the section list, which is why the holder looks up the
        // section view ids.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_manage_section_super_admin, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SuperAdminManageSubjectAdapter.MyViewHolder holder, final int position) {
        subjectModel = subjectModelList.get(position);

        // Position 2 displays "3", because numbering starts at 1.
        holder.tv_serial_no.setText(position + 1 + "");

        // The literal text "null" is not displayed, and the view is cleared instead.
        if (!subjectModel.getSession_name().equals("null")) {
            holder.tv_subject_name.setText(subjectModel.getSession_name());
        } else {
            holder.tv_subject_name.setText("");
        }

        // Status text "null" clears the view instead of being shown, so a recycled row keeps no
        // old status.
        if (!subjectModel.getStatus().equals("null")) {
            holder.tv_is_active.setText(subjectModel.getStatus());
        } else {
            holder.tv_is_active.setText("");
        }

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup uses the bind-time position, so the tap acts on the item at that
                // index in the list when the tap happens.
                subjectModel = subjectModelList.get(position);
                String subject_id = subjectModel.getSession_Id();
                // An AsyncTask runs only once, so each tap builds a fresh task.
                new SuperAdminSubjectSectionApi(subject_id).execute();
            }
        });

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectModel = subjectModelList.get(position);
                String subject_name = subjectModel.getSession_name();
                String is_active = subjectModel.getStatus();
                String subject_id = subjectModel.getSession_Id();
                // The subject values go through the section-named callback unchanged, "null" text
                // included.
                superAdminEditSection.editSectionByIDListner(subject_name, is_active, subject_id);

            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_serial_no, tv_subject_name, tv_is_active;
        ImageButton btn_edit, btn_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_serial_no = itemView.findViewById(R.id.tv_serial_no_view_super_admin_manage_section);
            // tv_subject_name is bound to the section-name view of the shared layout.
            tv_subject_name = itemView.findViewById(R.id.tv_section_name_view_super_admin_manage_section);
            tv_is_active = itemView.findViewById(R.id.tv_is_active_view);
            btn_edit = itemView.findViewById(R.id.btn_edit_view_super_admin_manage_section);
            btn_delete = itemView.findViewById(R.id.btn_delete_view_super_admin_manage_section);
        }
    }

    public interface SuperAdminEditSection {
        public void editSectionByIDListner(String section_name, String is_active, String section_id);
    }

    /**
     * Invoked only after a "true" status from the server, with no arguments; the host must refresh
     * the list itself.
     */
    public interface SuperAdminDeleteSection {
        public void deleteSectionByIDListner();
    }

    public class SuperAdminSubjectSectionApi extends AsyncTask<Void, Void, JSONObject> {

        String subject_id;
        LoginModel loginModel;
        String access_token;
        /**
         * This cast happens at task construction and throws if the context is not an Activity.
         */
        Activity activity = (Activity) context;

        SuperAdminSubjectSectionApi(String subject_id) {
            this.subject_id = subject_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This dialog stays up until onPostExecute dismisses it, whatever the outcome.
            customProgress.progressDialog(context, true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // The token is captured on the UI thread so doInBackground can use it without
                // touching the session.
                loginModel = loginSession.getPreferences(context, "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> hs = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // For id "7" the path is base + "/7/Subject", requested with GET and no body
                // parameters, carrying the stored token.
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_delete_subject_url + "/" + subject_id + "/Subject", "GET", hs, access_token);

                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // The alert must be shown on the UI thread, while this code runs on a background
                // thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            // This is null when the request threw, and onPostExecute's generic catch then absorbs
            // the resulting exception.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(context, false);
            try {
                // optJSONObject returns null instead of throwing when ApiStatus is absent or not
                // an object, which selects the expired-session branch.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");

                // A response without ApiStatus means the session is no longer valid
                if (apiStatus == null) {
                    // The stored login is cleared before the finishing alert is shown.
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");

                } else {
                    // A missing Status or Message throws JSONException into the catch below, with
                    // no alert shown.
                    String status = apiStatus.getString("Status");
                    apiStatus.getString("Message");
                    if (status.equals("true")) {
                        Toast.makeText(context, "Subject Deleted Successfully", Toast.LENGTH_SHORT).show();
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
