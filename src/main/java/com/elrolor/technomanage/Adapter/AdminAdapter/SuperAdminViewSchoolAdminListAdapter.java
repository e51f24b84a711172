/*
 * Binds a list of school-admin records into RecyclerView rows, each with a collapsible detail
 * section and edit and delete icons. Tapping delete or edit starts an AsyncTask that sends a GET
 * request for that admin's user id, using an access token read from the login session, with a
 * progress dialog shown around the call. Results go back through the two callbacks given to the
 * constructor: delete reports success with no data, while edit delivers a model filled from the
 * server's reply. The filter method narrows the shown list against a snapshot copied at
 * construction, and both tasks share the adapter's alert, progress, handler and message fields.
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
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolAdminListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminViewSchoolAdminListAdapter extends RecyclerView.Adapter<SuperAdminViewSchoolAdminListAdapter.MyViewHolder>{

    /**
     * Callback for the edit flow; it receives the model that SuperAdminUpdateSchoolAdminApi builds
     * from the server reply, not the row's own list item.
     */
    public interface SuperAdminEditSchoolAdmin {
        void editSchoolAdminListner(SuperAdminViewSchoolAdminListModel editSchoolAdmin);
    }
    /**
     * Callback for the delete flow; it carries no data, so the receiver must work out itself what
     * changed after a successful delete.
     */
    public interface SuperAdminDeleteSchoolAdmin {
        void deleteSchoolAdminByIDListner();
    }
    CustomAlert customAlert;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;
    /**
     * The same List object the caller passed in, not a copy, so filter's clear and add calls
     * change the caller's list as well.
     */
    private List<SuperAdminViewSchoolAdminListModel> itemList;
    Context context;
    private ExpandLayout expandLayout;
    /**
     * Written by the update task just before it is handed to the edit callback; each edit request
     * replaces it.
     */
    SuperAdminViewSchoolAdminListModel editSchoolAdmin;
    /**
     * Shared by both tasks for alert text, so a task running later overwrites the value set by an
     * earlier one.
     */
    String message;
    /**
     * Snapshot of the items present at construction; filter always rebuilds from it, so items
     * added to itemList later are lost on the next filter call.
     */
    private ArrayList<SuperAdminViewSchoolAdminListModel> arraylist;
    SuperAdminDeleteSchoolAdmin superAdminDeleteSchoolAdmin;
    SuperAdminEditSchoolAdmin superAdminEditSchoolAdmin;

    /**
     * The context must be an Activity, because each task casts it to Activity in a field
     * initializer; any other Context throws ClassCastException when the task is created, before it
     * runs.
     */
    public SuperAdminViewSchoolAdminListAdapter(List<SuperAdminViewSchoolAdminListModel> itemList, Context context, SuperAdminDeleteSchoolAdmin superAdminDeleteSchoolAdmin, SuperAdminEditSchoolAdmin superAdminEditSchoolAdmin) {
        this.itemList = itemList;
        // Copying the items here keeps the full set available after filter has cleared itemList.
        arraylist = new ArrayList<SuperAdminViewSchoolAdminListModel>();
        arraylist.addAll(itemList);
        this.context = context;
        this.superAdminDeleteSchoolAdmin = superAdminDeleteSchoolAdmin;
        this.superAdminEditSchoolAdmin = superAdminEditSchoolAdmin;
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_super_admin_view_school_admin, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SuperAdminViewSchoolAdminListModel item = itemList.get(position);
        // Alternates the two divider views by row: position 0 gives (0+1)%2 = 1, so view2 shows,
        // and position 1 gives 0, so view1 shows.
        if ((position+1)%2==0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        // A field holding the literal text "null" is shown as blank. That text is what
        // JSONObject.optString returns for a JSON null, so this is how missing values reach the
        // model.
        if (!item.getSchool_name().equals("null") ){
            holder.school_name.setText(item.getSchool_name());
        } else {
            holder.school_name.setText("");
        }
        if (!item.getF_name().equals("null") ){
            holder.first_name.setText(item.getF_name());
        } else {
            holder.first_name.setText("");
        }
        if (!item.getL_name().equals("null") ){
            holder.last_name.setText(item.getL_name());
        } else {
            holder.last_name.setText("");
        }
        if (!item.getGender().equals("null") ){
            holder.gender.setText(item.getGender());
        } else {
            holder.gender.setText("");
        }
        if (!item.getCity().equals("null") ){
            holder.city.setText(item.getCity());
        } else {
            holder.city.setText("");
        }
        if (!item.getEmail().equals("null") ){
            holder.email.setText(item.getEmail());
        } else {
            holder.email.setText("");
        }
        if (!item.getLogin_name().equals("null") ){
            holder.login_name.setText(item.getLogin_name());
        } else {
            holder.login_name.setText("");
        }
        // The password text from the model is placed into its TextView exactly as stored.
        if (!item.getPassword().equals("null") ){
            holder.password.setText(item.getPassword());
        } else {
            holder.password.setText("");
        }
        if (!item.getStatus().equals("null") ){
            holder.is_active.setText(item.getStatus());
        } else {
            holder.is_active.setText("");
        }
        // Picasso shows the placeholder logo until the image at the profile_pic address loads, and
        // keeps it there if that load fails.
        Picasso.with(context).load(item.getProfile_pic()).placeholder(R.drawable.technokids_login_logo).into(holder.user_photo);
        // Holders are reused by RecyclerView, so a row left expanded would carry that state onto
        // another item; it is reset to collapsed with the arrow turned to -90 degrees.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }
        // The listener keeps the position from bind time and looks up the item again on click,
        // then passes its user id to the delete task.
        holder.iv_delete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                SuperAdminViewSchoolAdminListModel item = itemList.get(position);
                String school_admin_id = item.getUser_id();
                new SuperAdminDeleteSchoolAdminApi(school_admin_id).execute();
            }
        });
        // Edit does not pass the row's model on; it fetches the admin again by user id, and the
        // edit callback fires only after that request succeeds.
        holder.iv_edit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                SuperAdminViewSchoolAdminListModel item = itemList.get(position);
                String user_id = item.getUser_id();
                new SuperAdminUpdateSchoolAdminApi(user_id).execute();
            }
        });
    }


    // Filters the list by school name

    public void filter(String charText) {
        // Lower-casing both the query and each school name with the default locale makes the match
        // case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        itemList.clear();
        // An empty query restores every item from the snapshot; otherwise only items whose school
        // name contains the query as a substring are kept, so "spr" matches "Springfield High".
        if (charText.length() == 0) {
            itemList.addAll(arraylist);
        }
        else
        {
            for (SuperAdminViewSchoolAdminListModel schoolAdmin : arraylist)
            {
                if (schoolAdmin.getSchool_name().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    itemList.add(schoolAdmin);
                }
            }
        }
        // A full data-set notification is needed because any number of rows may have been removed
        // or restored.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * middle_name is looked up in the constructor but never bound, and mobile_no is never
         * looked up at all.
         */
        public TextView school_name,first_name,middle_name,last_name,gender,mobile_no,city,email,login_name,password, is_active;
        ImageView user_photo,iv_edit,iv_delete,drop_down_icon;
        LinearLayout expand_layout, touch_layout;
        View view1, view2, view3,view4;

        public MyViewHolder(View itemView) {
            super(itemView);
            school_name = (TextView) itemView.findViewById(R.id.tv_school_name_view_fragment_super_admin_view_school_admin);
            first_name = (TextView) itemView.findViewById(R.id.tv_first_name_view_fragment_super_admin_view_school_admin);
            city = (TextView) itemView.findViewById(R.id.tv_city_super_admin_view_school_admin);
            middle_name = (TextView) itemView.findViewById(R.id.tv_middle_name_view_fragment_super_admin_view_school_admin);
            last_name = (TextView) itemView.findViewById(R.id.tv_last_name_super_admin_view_school_admin);
            gender = (TextView) itemView.findViewById(R.id.tv_gender_super_admin_view_school_admin);
            login_name = (TextView) itemView.findViewById(R.id.tv_login_name_super_admin_view_school_admin);
            is_active = (TextView) itemView.findViewById(R.id.tv_is_active_view_fragment_super_admin_view_school_admin);
            user_photo = (ImageView) itemView.findViewById(R.id.iv_user_photo_fragment_super_admin_view_school_admin);
            email = (TextView) itemView.findViewById(R.id.tv_email_super_admin_view_school_admin);
            password = (TextView) itemView.findViewById(R.id.tv_password_view_fragment_super_admin_view_school_admin);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit_fragment_super_admin_view_school);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete_superAdmViewSchoolAdapter);
            expand_layout = (LinearLayout) itemView.findViewById(R.id.linear_layout_bottom_view_fragment_super_admin_view_school_admin);
            touch_layout = (LinearLayout) itemView.findViewById(R.id.linear_layout_top_view_fragment_super_admin_view_school_admin);
            drop_down_icon = (ImageView) itemView.findViewById(R.id.iv_drop_down_view_fragment_super_admin_view_school_admin);
            view1 = itemView.findViewById(R.id.view1_super_admin_view_school_admin);
            view2 = itemView.findViewById(R.id.view2_super_admin_view_school_admin);
            view3 = itemView.findViewById(R.id.view3_super_admin_view_school_admin);
            view4 = itemView.findViewById(R.id.view4_super_admin_view_school_admin);
            // Each tap on the top row builds a new ExpandLayout from this holder's bottom layout
            // and arrow icon. The instance is stored in the adapter-wide expandLayout field, which
            // every holder shares.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });
        }

    }

    /**
     * Deletes one school admin by id: the token is read on the UI thread, the request runs in the
     * background, and the reply is handled back on the UI thread.
     */
    public class SuperAdminDeleteSchoolAdminApi extends AsyncTask<Void,Void,JSONObject> {
        String school_admin_id;
        LoginModel loginModel;
        String access_token;
        /**
         * Set when the task is created, so it needs the adapter's context to be an Activity, which
         * runOnUiThread requires.
         */
        Activity activity = (Activity)context;

        SuperAdminDeleteSchoolAdminApi(String school_admin_id){
            this.school_admin_id = school_admin_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context,true);
            // loginSession is created in the constructor, so this check always passes. The token
            // is read here on the UI thread before doInBackground needs it.
            if (loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(context,"login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObj = null;
            try {
                // The id is added as a final path segment after the delete endpoint; params stays
                // empty, so nothing else is sent.
                String url = AppConstant.super_admin_delete_school_admin_url + "/" + school_admin_id ;
                jsonObj = handler.makeHttpRequest(url,
                        "GET", params, access_token);
                Log.d("dashboard response.....", jsonObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, timeouts included, shows the same timeout alert. Because
                // doInBackground runs off the UI thread, the alert is posted to the Activity's UI
                // thread, and null is returned.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }

            return jsonObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObj) {
            super.onPostExecute(jsonObj);
            // The progress dialog is dismissed first, so it closes whether the reply is good,
            // failed or null.
            customProgress.progressDialog(context,false);
            try {
                // A reply without an ApiStatus object is treated as an expired session: the stored
                // login is cleared and an alert closes the screen. If the request failed, jsonObj
                // is null and the exception here lands in the generic catch below.
                JSONObject api_status = jsonObj.optJSONObject("ApiStatus");
                if (api_status == null){
                    loginSession.setPreferences(context,"login_session",null);
                    customAlert.customFinishAlert(context,"Your session has Expired!!");
                } else {
                    String status  = api_status.getString("Status");
                    api_status.getString("Message");
                    // Status is compared as the string "true". Only then does the row count as
                    // deleted and the delete callback fire; any other value shows an error alert.
                    if (status.equals("true")) {
                        Toast.makeText(context,"Row Deleted..", Toast.LENGTH_SHORT).show();
                        superAdminDeleteSchoolAdmin.deleteSchoolAdminByIDListner();
                    } else {
                        customAlert.customFinishAlert(context,"Server Error...Not Deleted");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads one admin's full record by id and turns it into a SuperAdminViewSchoolAdminListModel
     * for the edit callback. Token, progress and error handling follow the delete task.
     */
    public class SuperAdminUpdateSchoolAdminApi extends AsyncTask<Void,Void,JSONObject> {
        String admin_id;
        LoginModel loginModel;
        String access_token;
        Activity activity = (Activity)context;

        SuperAdminUpdateSchoolAdminApi(String admin_id){
            this.admin_id = admin_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the delete task, this one uses the cast Activity rather than the raw context
            // for the dialog and the session.
            customProgress.progressDialog(activity,true);
            if (loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(activity,"login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObj = null;
            try {
                String url = AppConstant.super_admin_update_school_admin_url + "/" + admin_id ;
                jsonObj = handler.makeHttpRequest(url,
                        "GET", params, access_token);
                // Logs only the ApiStatus part of the reply; a null reply throws here and goes to
                // the catch below.
                Log.d("dashboard response.....", String.valueOf(jsonObj.optJSONObject("ApiStatus")));
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }

            return jsonObj;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObj) {
            super.onPostExecute(jsonObj);
            customProgress.progressDialog(activity,false);
            try {
                JSONObject api_status = jsonObj.optJSONObject("ApiStatus");
                if (api_status == null){
                    loginSession.setPreferences(activity,"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(activity, message);
                } else {
                    String status  = api_status.getString("Status");
                    // The server's message is kept in the shared field, so a non-true status can
                    // show it in the alert below.
                    message = api_status.getString("Message");
                    if (status.equals("true")) {
                        // getJSONObject throws if SchoolAdmin is missing, which skips the callback
                        // and leaves only a printed stack trace. The optString calls after it give
                        // "" for missing keys and "null" for JSON nulls.
                        JSONObject admin_details = jsonObj.getJSONObject("SchoolAdmin");
                        editSchoolAdmin = new SuperAdminViewSchoolAdminListModel();
                        editSchoolAdmin.setSchool_name(admin_details.optString("SchoolName"));
                        editSchoolAdmin.setF_name(admin_details.optString("FirstName"));
                        editSchoolAdmin.setM_name(admin_details.optString("MiddleName"));
                        editSchoolAdmin.setL_name(admin_details.optString("LastName"));
                        editSchoolAdmin.setGender(admin_details.optString("Gender"));
                        editSchoolAdmin.setMob_no(admin_details.optString("MobileNumber"));
                        editSchoolAdmin.setCity(admin_details.optString("City"));
                        editSchoolAdmin.setEmail(admin_details.optString("Email"));
                        editSchoolAdmin.setLogin_name(admin_details.optString("LoginName"));
                        editSchoolAdmin.setPassword(admin_details.optString("Password"));
                        String path = admin_details.optString("Photo");
                        // Paths shorter than two characters cannot have their two-character prefix
                        // stripped, so they are turned into "null", the same marker used for a
                        // missing photo.
                        if (path.length() < 2){
                            path = "null";
                        }
                        // The first two characters of the stored path are dropped and the rest is
                        // added to img_domain, so "xx/p.jpg" becomes img_domain + "/p.jpg"; the
                        // marker "null" is passed on unchanged.
                        String profile_photo_path = path.equals("null") ? path : AppConstant.img_domain + path.substring(2,path.length());
                        editSchoolAdmin.setProfile_pic(profile_photo_path);
                        editSchoolAdmin.setStatus(admin_details.optString("IsActive"));
                        // The user id comes from the id this task was started with, not from the
                        // reply.
                        editSchoolAdmin.setUser_id(admin_id);
                        editSchoolAdmin.setCountry_id(admin_details.optString("CountryID"));
                        editSchoolAdmin.setReligion(admin_details.optString("Religion"));
                        editSchoolAdmin.setState_id(admin_details.optString("StateID"));
                        editSchoolAdmin.setStreet_address1(admin_details.optString("StreedAddress1"));
                        editSchoolAdmin.setStreet_address2(admin_details.optString("StreedAddress2"));
                        editSchoolAdmin.setDistrict(admin_details.optString("District"));
                        editSchoolAdmin.setCountry(admin_details.optString("Country"));
                        editSchoolAdmin.setState(admin_details.optString("State"));
                        editSchoolAdmin.setSsn(admin_details.optString("SSN"));
                        editSchoolAdmin.setPhone(admin_details.optString("Phone"));
                        editSchoolAdmin.setEmerg_cont_no(admin_details.optString("EmergencyContactNumber"));
                        editSchoolAdmin.setPassport_no(admin_details.optString("PassportNumber"));
                        editSchoolAdmin.setNationality(admin_details.optString("Nationality"));
                        editSchoolAdmin.setBlood_grp(admin_details.optString("BloodGroup"));
                        editSchoolAdmin.setDob(admin_details.optString("DOB"));
                        editSchoolAdmin.setBirth_place(admin_details.optString("BirthPlace"));
                        editSchoolAdmin.setLanguage(admin_details.optString("Language"));
                        editSchoolAdmin.setSchool_id(admin_details.optString("SchoolID"));
                        editSchoolAdmin.setDoj(admin_details.optString("DOJ"));
                        editSchoolAdmin.setDoa(admin_details.optString("DOA"));
                        editSchoolAdmin.setAdmission_no(admin_details.optString("AdmissionNumber"));
                        editSchoolAdmin.setCurriculum_year(admin_details.optString("CurriculumYear"));
                        editSchoolAdmin.setRegistration_no(admin_details.optString("RegistrationNumber"));
                        editSchoolAdmin.setFee_paid(admin_details.optString("FeesPaid"));
                        // The model is handed over only after every field is set; the receiver
                        // gets the same object that editSchoolAdmin now points to.
                        superAdminEditSchoolAdmin.editSchoolAdminListner(editSchoolAdmin);
                    } else {
                        // A non-true status shows the server's own message in a dismissible alert,
                        // unlike the delete task's fixed text.
                        customAlert.customDoneAlert(activity, message);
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
