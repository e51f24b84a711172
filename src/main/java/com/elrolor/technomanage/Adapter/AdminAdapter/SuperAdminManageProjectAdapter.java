/*
 * Lists projects in a RecyclerView, one row per model with name, category id, active flag and a
 * photo loaded through Picasso, plus edit and delete buttons. Edit hands the row's name, category
 * id, active flag and id to the SuperAdminEditProject listener with no network call. Delete runs a
 * SuperAdminDeleteProjectApi task that shows a progress dialog, posts to the project delete URL
 * with the stored session token, then either calls the SuperAdminDeleteProject listener on a
 * "true" status or shows the server's message. One model field is shared by binding and both click
 * handlers, each reloading it from the list first, and the context must be an Activity because the
 * delete task casts it.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageProjectModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminManageProjectAdapter extends RecyclerView.Adapter<SuperAdminManageProjectAdapter.MyViewHolder> {
    Context context;
    List<SuperAdminManageProjectModel> superAdminManageProjectModelList;
    /**
     * Starts as an empty model from the constructor and is reassigned on every bind and click, so
     * it only ever holds the most recently touched row.
     */
    SuperAdminManageProjectModel superAdminManageProjectModel;
    SuperAdminDeleteProject superAdminDeleteProject;
    CustomAlert customAlert;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;
    /**
     * Set on the UI thread by the timeout alert and by the failure branch, each time just before
     * an alert is shown.
     */
    String message;
    SuperAdminEditProject superAdminEditProject;


    /**
     * The list is stored as given rather than copied, so later changes the caller makes to it are
     * seen on the next bind and count.
     */
    public SuperAdminManageProjectAdapter(Context context, List<SuperAdminManageProjectModel> superAdminManageProjectModels,
                                          SuperAdminDeleteProject superAdminDeleteProjectListner,
                                          SuperAdminEditProject superAdminEditProjectListner) {
        this.context = context;
        this.superAdminManageProjectModelList = superAdminManageProjectModels;
        this.superAdminDeleteProject = superAdminDeleteProjectListner;
        this.superAdminEditProject = superAdminEditProjectListner;

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();
        superAdminManageProjectModel = new SuperAdminManageProjectModel();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent lets the
        // row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_super_admin_manage_project, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
        // A literal "null" string is not displayed, and the TextView is cleared instead.
        if (!superAdminManageProjectModel.getProject_name().equals("null")) {
            holder.tv_project_name.setText(superAdminManageProjectModel.getProject_name());
        } else {
            holder.tv_project_name.setText("");
        }
        // Like the name, the getter must return a non-null string, since equals is called on the
        // value.
        if (!superAdminManageProjectModel.getProject_category_id().equals("null")) {
            // The category column shows the raw category id as it comes from the model, with no
            // lookup of a name.
            holder.tv_project_category.setText(superAdminManageProjectModel.getProject_category_id());
        } else {
            holder.tv_project_category.setText("");
        }

        if (!superAdminManageProjectModel.getIs_active().equals("null")) {
            holder.tv_is_active.setText(superAdminManageProjectModel.getIs_active());
        } else {
            holder.tv_is_active.setText("");
        }
        // Picasso fetches the photo off the main thread and shows the login logo placeholder until
        // it arrives; calling into again for a recycled holder replaces the earlier request for
        // that ImageView.
        Picasso.with(context).load(superAdminManageProjectModel.getPhoto()).placeholder(R.drawable.technokids_login_logo).into(holder.img_project_photo);

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read from the position captured at bind time, and its id becomes the
                // last path segment of the delete request.
                superAdminManageProjectModel = superAdminManageProjectModelList.get(position);

                String project_id = superAdminManageProjectModel.getProject_id();
                new SuperAdminDeleteProjectApi(project_id).execute();
            }
        });

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superAdminManageProjectModel = superAdminManageProjectModelList.get(position);
                String project_name = superAdminManageProjectModel.getProject_name();
                String project_category_id = superAdminManageProjectModel.getProject_category_id();
                String is_active = superAdminManageProjectModel.getIs_active();
                String project_id = superAdminManageProjectModel.getProject_id();
                // Values reach the listener raw, so a literal "null" is passed on even though the
                // row shows it blank.
                superAdminEditProject.editProjectByIDListner(project_name, project_category_id, is_active, project_id);

            }
        });

    }


    @Override
    public int getItemCount() {
        return superAdminManageProjectModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_project_name, tv_project_category, tv_is_active;
        ImageView img_project_photo;
        ImageButton btn_edit, btn_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_project_name = (TextView) itemView.findViewById(R.id.tv_project_name_superAdminManageProjectView);
            tv_project_category = (TextView) itemView.findViewById(R.id.tv_project_category_superAdminManageProjectView);
            tv_is_active = (TextView) itemView.findViewById(R.id.tv_is_active_superAdminManageProjectView);
            img_project_photo = (ImageView) itemView.findViewById(R.id.img_project_pic_superAdminManageProjectView);
            btn_edit = (ImageButton) itemView.findViewById(R.id.btn_edit_superAdminManageProjectView);
            btn_delete = (ImageButton) itemView.findViewById(R.id.btn_delete_superAdminManageProjectView);

        }
    }


    public class SuperAdminDeleteProjectApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Evaluated when the task is constructed, so a context that is not an Activity throws
         * ClassCastException in the delete click handler.
         */
        Activity activity = (Activity) context;
        String project_id;
        String access_token;
        LoginModel loginModel;

        SuperAdminDeleteProjectApi(String project_id) {
            this.project_id = project_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request starts; onPostExecute hides it.
            customProgress.progressDialog(context, true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // loginSession is always set by the adapter constructor, so this branch runs; the
                // stored LoginModel must be present or reading access_token throws.
                loginModel = loginSession.getPreferences(context, "login_session");
                access_token = loginModel.access_token;
            }


        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // No form fields are sent because the project id goes in the URL: id 12 gives
            // super_admin_project_delete_url + "/12".
            HashMap<String, String> args = new HashMap<String, String>();

            JSONObject response = null;

            try {
                response = handler.makeHttpRequest(AppConstant.super_admin_project_delete_url + "/" + project_id,
                        "POST", args, access_token);
                // toString on a null response throws, so a null response is also caught below.
                Log.d("dashboard response.....", response.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // The failure happens on a background thread, so the alert is posted to the UI
                // thread; response stays null and is still returned.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);

                    }
                });
            }
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);

            // Hidden before any parsing so the dialog closes even when the parsing below throws.
            customProgress.progressDialog(context, false);

            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A response without ApiStatus means the session is no longer valid
                if (apiStatus == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");

                } else {
                    // getString throws JSONException if Status or Message is missing; the catch
                    // only prints it.
                    String Status = apiStatus.getString("Status");
                    String Message = apiStatus.getString("Message");

                    // Only the exact text "true" counts as success; any other value, including
                    // "false", shows the server's message instead.
                    if (Status.equals("true")) {
                        Toast.makeText(context, "Row Deleted..", Toast.LENGTH_SHORT).show();
                        // The row is not removed here; the listener is expected to reload the
                        // list.
                        superAdminDeleteProject.deleteProjectByIDListner();
                    } else {
                        message = Message;
                        // The server's own Message is shown, so the wording of a failure comes
                        // from the response rather than a fixed string.
                        customAlert.customDoneAlert(context, Message);

                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public interface SuperAdminDeleteProject {
        /**
         * Takes no arguments, so the implementer must reload the list to see the deletion.
         */
        void deleteProjectByIDListner();
    }

    public interface SuperAdminEditProject {
        /**
         * Receives the tapped row's values as stored in the model, with the category as an id, not
         * a name.
         */
        void editProjectByIDListner(String project_name, String project_category_id, String is_active, String project_id);
    }

}
