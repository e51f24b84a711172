/*
 * Lists grades in a RecyclerView, one row per model with a serial number, name and active flag,
 * plus edit and delete buttons. Edit hands the row's name, active flag and id to the
 * SuperAdminEditGrade listener without any network call. Delete starts a SuperAdminDeleteGradeApi
 * task: it shows a progress dialog, posts to the grade delete URL with the token from the stored
 * login session, and on a "true" status calls the SuperAdminDeleteGrade listener so the host can
 * reload. The one model field is shared by binding and both click handlers, and each reloads it
 * from the list before reading. The context must be an Activity, because the delete task casts it
 * when it is created.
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

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminManageGradeModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminManageGradeAdapter extends RecyclerView.Adapter<SuperAdminManageGradeAdapter.MyViewHolder> {

    Context context;
    List<SuperAdminManageGradeModel> superAdminManageGradeListModel;
    /**
     * Scratch slot that binding and both click handlers overwrite, so it only holds whichever row
     * was touched last.
     */
    SuperAdminManageGradeModel superAdminManageGradeModel;
    SuperAdminDeleteGrade superAdminDeleteGrade;
    SuperAdminEditGrade superAdminEditGrade;
    CustomAlert customAlert;
    String message;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;

    /**
     * The list is stored as given rather than copied, so later changes the caller makes to it are
     * seen on the next bind and count.
     */
    public SuperAdminManageGradeAdapter(Context context, List<SuperAdminManageGradeModel> superAdminManageGradeModels,
                                        SuperAdminDeleteGrade superAdminDeleteListner, SuperAdminEditGrade superAdminEditGradeListner) {
        this.context = context;
        this.superAdminManageGradeListModel = superAdminManageGradeModels;
        superAdminDeleteGrade = superAdminDeleteListner;
        superAdminEditGrade = superAdminEditGradeListner;
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_super_admin_manage_grade_section, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        superAdminManageGradeModel = superAdminManageGradeListModel.get(position);
        // Serial numbers are one-based: position 0 shows "1" and position 4 shows "5"; the string
        // prefix makes setText take text rather than an int resource id.
        holder.tv_serial_no.setText("" + (position + 1));
        // A literal "null" string is skipped, and the TextView is cleared instead.
        if (!superAdminManageGradeModel.getGrade_name().equals("null")) {
            holder.tv_grade_name.setText(superAdminManageGradeModel.getGrade_name());
        } else {
            holder.tv_grade_name.setText("");
        }
        // As with the name, the getter must return a non-null string, because equals is called on
        // the value itself.
        if (!superAdminManageGradeModel.getIs_active().equals("null")) {
            holder.tv_is_active.setText(superAdminManageGradeModel.getIs_active());
        } else {
            holder.tv_is_active.setText("");
        }

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row comes from the position captured at bind time, and its id becomes the
                // last path segment of the delete request.
                superAdminManageGradeModel = superAdminManageGradeListModel.get(position);
                String grade_id = superAdminManageGradeModel.getGrade_id();
                new SuperAdminDeleteGradeApi(grade_id).execute();
            }
        });

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superAdminManageGradeModel = superAdminManageGradeListModel.get(position);
                String grade_name = superAdminManageGradeModel.getGrade_name();
                // Values are passed raw, so a literal "null" reaches the listener even though the
                // row shows it as blank.
                String is_active = superAdminManageGradeModel.getIs_active();
                String grade_id = superAdminManageGradeModel.getGrade_id();
                superAdminEditGrade.editGradeByIDListner(grade_name, is_active, grade_id);

            }
        });

    }

    @Override
    public int getItemCount() {
        return superAdminManageGradeListModel.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_serial_no, tv_grade_name, tv_is_active;
        ImageButton btn_edit, btn_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_serial_no = (TextView) itemView.findViewById(R.id.tv_serial_no_view_super_admin_manage_grade_section);
            tv_grade_name = (TextView) itemView.findViewById(R.id.tv_grade_name_view_super_admin_manage_grade_section);
            tv_is_active = (TextView) itemView.findViewById(R.id.tv_is_active_view_super_admin_manage_grade_section);
            btn_edit = (ImageButton) itemView.findViewById(R.id.btn_edit_view_super_admin_manage_grade_section);
            btn_delete = (ImageButton) itemView.findViewById(R.id.btn_delete_view_super_admin_manage_grade_section);
        }
    }

    public class SuperAdminDeleteGradeApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Evaluated when the task is constructed, so a context that is not an Activity throws
         * ClassCastException at the new call in the click handler.
         */
        Activity activity = (Activity) context;
        String grade_id;
        String access_token;
        LoginModel loginModel;

        SuperAdminDeleteGradeApi(String grade_id) {
            this.grade_id = grade_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background work starts; onPostExecute hides it.
            customProgress.progressDialog(context, true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                // loginSession is always created in the adapter constructor, so this branch runs,
                // and the stored LoginModel must be present or reading access_token throws.
                loginModel = loginSession.getPreferences(context, "login_session");
                access_token = loginModel.access_token;
            }


        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // The argument map is empty because the grade id travels only in the URL: id 7 gives
            // super_admin_delete_grade_url + "/7".
            HashMap<String, String> args = new HashMap<String, String>();

            JSONObject response = null;

            try {
                response = handler.makeHttpRequest(AppConstant.super_admin_delete_grade_url + "/" + grade_id,
                        "POST", args, access_token);
                // Logging calls toString on the response, so a null response is also handled by
                // the catch below.
                Log.d("dashboard response.....", response.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the main thread, so the alert is posted to the UI
                // thread; response stays null and is returned as is.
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

            // The dialog is closed before any parsing, so it goes away even when the parsing below
            // throws.
            customProgress.progressDialog(context, false);

            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A response without ApiStatus means the session is no longer valid
                if (apiStatus == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");

                } else {
                    // getString throws JSONException when a key is missing, which the catch only
                    // prints.
                    String Status = apiStatus.getString("Status");
                    String Message = apiStatus.getString("Message");

                    // Status is compared as text; any value other than "true", including "false",
                    // takes the failure branch.
                    if (Status.equals("true")) {
                        Toast.makeText(context, "Class Deleted Successfully", Toast.LENGTH_SHORT).show();
                        // The row is not removed here; refreshing the list after a delete is left
                        // to the listener.
                        superAdminDeleteGrade.deleteGradeByIDListner();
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


    public interface SuperAdminDeleteGrade {
        /**
         * Takes no arguments, so the implementer has to reload the list itself to learn what
         * changed.
         */
        void deleteGradeByIDListner();
    }

    public interface SuperAdminEditGrade {
        /**
         * Receives the tapped row's values exactly as the model holds them, including a literal
         * "null".
         */
        void editGradeByIDListner(String gradeName, String isActive, String gradeId);
    }
}
