/*
 * Shows each school's assigned projects in an expandable RecyclerView row and lets the user edit
 * or delete an assignment. onBindViewHolder fills the row, turns the text "null" into empty text,
 * collapses a recycled open row and wires three taps. A tap on the top layout hands the row's
 * views to ExpandLayout, the edit icon passes the school id to the SuperAdminEditAssignedProject
 * callback, and the delete icon starts SuperAdminDeleteAssignedProjectApi. That task reads the
 * access token from LoginSession and sends the request off the main thread. It then hides the
 * progress dialog and either calls SuperAdminDeleteAssignedProject so the host can refresh, shows
 * the server's message, or ends the session.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminAssignProjectListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminAssignProjectListAdapter extends RecyclerView.Adapter<SuperAdminAssignProjectListAdapter.MyViewHolder> {

    /**
     * posit holds the position of the row whose top layout was tapped most recently.
     */
    int count=0,posit;
    /**
     * The caller's list is kept by reference and only read here, so the host must notify the
     * adapter itself after changing it.
     */
    private List<SuperAdminAssignProjectListModel> itemList;
    Context context;
    ExpandLayout expandLayout;
    /**
     * Overwritten on each bind and on each edit or delete tap, so it holds whichever row was
     * touched last, not a value per row.
     */
    SuperAdminAssignProjectListModel item;
    /**
     * Keeps the last alert text, set by the timeout handler and by a failed delete response.
     */
    String message;
    List<Integer> position_list;
    LoginSession loginSession;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    SuperAdminEditAssignedProject superAdminEditAssignedProject;
    SuperAdminDeleteAssignedProject superAdminDeleteAssignedProject;
    /**
     * Implemented by the host to open editing for one assignment; it receives the school id of the
     * tapped row.
     */
    public interface SuperAdminEditAssignedProject
    {
        void editAssignedProjectListner(String school_id);
    }

    /**
     * Called only after the server answers a delete with Status "true", so the host can reload its
     * list.
     */
    public interface SuperAdminDeleteAssignedProject
    {
        void deleteAssignedProjectListner();
    }

    /**
     * The delete task later casts context to Activity, so the adapter must be built with an
     * Activity.
     */
    public SuperAdminAssignProjectListAdapter(Context context,List<SuperAdminAssignProjectListModel> itemList,
                                              SuperAdminEditAssignedProject superAdminEditAssignedProject,
                                              SuperAdminDeleteAssignedProject superAdminDeleteAssignedProject){

       this.itemList=itemList;
       this.context=context;

       this.superAdminEditAssignedProject=superAdminEditAssignedProject;
       this.superAdminDeleteAssignedProject=superAdminDeleteAssignedProject;

       customAlert=new CustomAlert();
       customProgress=new CustomProgress();
       handler=new JsonObjectHandler();
       position_list=new ArrayList<>();
       loginSession=new LoginSession();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; parent is still
        // passed so layout params are applied.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_super_admin_assign_project, parent, false);
        return new MyViewHolder(inflatedView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

         item = itemList.get(position);
         // Alternates the two divider views: position 0 gives (0+1)%2 = 1, so view2 shows;
         // position 1 gives 2%2 = 0, so view1 shows.
         if((position+1)%2==0){
             holder.view1.setVisibility(View.VISIBLE);
             holder.view2.setVisibility(View.GONE);
         }
        else{
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        // A value equal to the string "null" is shown as empty text, so no text from an earlier
        // row is kept.
        if(!item.getSchool_name().equals("null")) {
            holder.school_name.setText(item.getSchool_name());
        } else {
            holder.school_name.setText("");
        }
        if(!item.getProjects().equals("null")) {
            holder.project.setText(item.getProjects());
        } else {
            holder.project.setText("");
        }
        if(!item.getIs_active().equals("null")) {
            holder.is_active.setText(item.getIs_active());
        } else {
            holder.is_active.setText("");
        }
        if(!item.getIs_deleted().equals("null")) {
            holder.is_deleted.setText(item.getIs_deleted());
        } else {
            holder.is_deleted.setText("");
        }

        // Holders are recycled, so one left open for an earlier row is closed here and its arrow
        // set back to -90 degrees; without this a new row could appear expanded.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }

        holder.touch_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ExpandLayout is built on each tap with this row's bottom layout and arrow;
                // the field only keeps the latest one.
                expandLayout=new ExpandLayout(context,holder.expand_layout,holder.drop_down_icon);
                posit=position;

            }
        });

        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item when clicked, using the position this row was bound with.
                item = itemList.get(position);
                final String school_id = item.getSchool_id();
                superAdminEditAssignedProject.editAssignedProjectListner(school_id);
            }
        });

        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item = itemList.get(position);
                final String school_id = item.getSchool_id();
                // The list is not changed here; the row only goes away when the host reloads after
                // the delete callback.
                new SuperAdminDeleteAssignedProjectApi(school_id).execute();
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Finds each child view once per inflated row, so binding only sets values and visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView school_name, project,is_active,is_deleted,topic;
        View view1,view2,view3,view4;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon,img_edit,img_delete;

        public MyViewHolder(View view) {
            super(view);
            school_name = (TextView) view.findViewById(R.id.tv_school_name_view_fragment_super_admin_assign_project);
            project = (TextView) view.findViewById(R.id.tv_projects_view_fragment_super_admin_assign_project);
            is_active = (TextView) view.findViewById(R.id.tv_is_active_view_fragment_super_admin_assign_project);
            is_deleted = (TextView) view.findViewById(R.id.tv_is_deleted_view_fragment_super_admin_assign_project);
            img_edit =(ImageView) view.findViewById(R.id.iv_edit_view_fragment_super_admin_assign_project);
            img_delete =(ImageView) view.findViewById(R.id.iv_delete_view_fragment_super_admin_assign_project);
            expand_layout =(LinearLayout)view.findViewById(R.id.linear_layout_bottom_view_fragment_super_admin_assign_project);
            touch_layout =(LinearLayout)view.findViewById(R.id.linear_layout_top_view_fragment_super_admin_assign_project);
            drop_down_icon =(ImageView)view.findViewById(R.id.iv_drop_down_view_fragment_super_admin_assign_project);
            view1=view.findViewById(R.id.view1_super_admin_assign_project);
            view2=view.findViewById(R.id.view2_super_admin_assign_project);
            view3=view.findViewById(R.id.view3_super_admin_assign_project);
            view4=view.findViewById(R.id.view4_super_admin_assign_project);
        }
    }

    /**
     * Deletes one school's assignment on the server; a new instance is made for each tap, as an
     * AsyncTask runs only once.
     */
    public class SuperAdminDeleteAssignedProjectApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * The cast runs when the task is built, so a context that is not an Activity throws then;
         * activity is used to post the timeout alert to the UI thread.
         */
        Activity activity=(Activity) context;
        String access_token,school_id;
        LoginModel loginModel;

        SuperAdminDeleteAssignedProjectApi(String school_id){
            this.school_id=school_id;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the request and hidden in onPostExecute, which runs
            // whether or not the request succeeded.
            customProgress.progressDialog(context,true);
            if(loginSession!=null)
            {
                loginModel=new LoginModel();
                // The token is read again for each delete, so whatever login is stored at that
                // moment is used.
                loginModel=loginSession.getPreferences(context,"login_session");
                access_token=loginModel.access_token;
            }
        }
        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject json=null;
            try {
                HashMap<String,String> mParam=new HashMap<>();
                mParam.put("SchoolID",school_id);

                // The school id is sent both in the path and as SchoolID in the body, with the
                // token passed to the handler for the call.
                json=handler.makeHttpRequest(AppConstant.super_admin_delete_assigned_project_url+"/"+school_id,"POST",mParam,access_token);
                Log.d("dashboard response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground is off the main thread, so the alert is posted through
                // runOnUiThread; json stays null and is still returned.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);
                    }
                });
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            customProgress.progressDialog(context,false);
            // After a failed request json is null, so the first call throws and the last catch
            // takes it; the user then sees only the timeout alert.
            try {
                JSONObject status_object = json.optJSONObject("ApiStatus");
                // A response without an ApiStatus object is treated as an expired session: the
                // stored login is cleared and a finishing alert shown.
                if(status_object==null)
                {
                    loginSession.setPreferences(context,"login_session",null);
                    customAlert.customFinishAlert(context,"Your session has Expired!!");
                }
                else
                {
                    String status=status_object.getString("Status");
                    String message=status_object.getString("Message");

                    // Status is compared as text, so only the exact string "true" counts as
                    // success.
                    if((status.equals("true"))){


                        Toast.makeText(context,"Row Deleted..",Toast.LENGTH_SHORT).show();
                        superAdminDeleteAssignedProject.deleteAssignedProjectListner();

                    }
                    else{
                        // The local message shadows the field, so the outer instance is named to
                        // keep the server's text.
                        SuperAdminAssignProjectListAdapter.this.message=message;
                        customAlert.customDoneAlert(context,message);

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
