/*
 * Shows a searchable list of schools and lets a super admin delete a school or load its full
 * details for editing. onBindViewHolder fills each row from its model and wires the delete and
 * edit icons to two AsyncTasks. Each task reads the access token from the login session, calls the
 * server off the UI thread, and reports back on the UI thread through the SuperAdminDeleteSchool
 * or SuperAdminEditSchool callback given to the constructor. filter() rebuilds the shown rows from
 * a copy taken at construction. The adapter's String fields are scratch space for one bind at a
 * time, and message is written by both tasks' error paths.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminViewSchoolFragment;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminViewSchoolListModel;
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

public class SuperAdminViewSchoolListAdapter extends RecyclerView.Adapter<SuperAdminViewSchoolListAdapter.MyViewHolder> {

    /**
     * The caller's list, kept by reference: filter() clears and refills it in place, so the
     * caller's list changes too.
     */
    private List<SuperAdminViewSchoolListModel> itemList;
    /**
     * Snapshot of every row taken in the constructor; filter() always searches this copy, so rows
     * added to itemList afterwards are never found by a search.
     */
    private ArrayList<SuperAdminViewSchoolListModel> arraylist;
    Context context;
    /**
     * Scratch values for the row being bound right now; each onBindViewHolder call overwrites
     * them, so they hold no per-row state.
     */
    String school_name, school_code, city, country, url, email, telephone, is_active;
    String message;
    SuperAdminDeleteSchool superAdminDeleteSchool;
    SuperAdminEditSchool superAdminEditSchool;

    /**
     * Shared by all holders and overwritten by each row's tap.
     */
    private ExpandLayout expandLayout;

    CustomAlert customAlert;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;


    public SuperAdminViewSchoolListAdapter(List<SuperAdminViewSchoolListModel> itemList, Context context, SuperAdminDeleteSchool superAdminDeleteSchool, SuperAdminEditSchool superAdminEditSchool) {
        this.itemList = itemList;
        arraylist = new ArrayList<>();
        // The copy is taken before any filtering, which is what lets filter("") bring back the
        // full list.
        arraylist.addAll(this.itemList);

        this.context = context;
        this.superAdminDeleteSchool = superAdminDeleteSchool;
        this.superAdminEditSchool = superAdminEditSchool;
        // These helpers are created once and shared by both AsyncTasks and every row.
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();
    }

    @NonNull
    @Override
    public SuperAdminViewSchoolListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_super_admin_view_school, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView school_name,  school_code, city, country, website_url, school_email, telephone, is_active;

        SuperAdminViewSchoolListModel editSchool;

        ImageView btn_delete, btn_edit, iv_logo;


        LinearLayout expand_layout,touch_layout;

        ImageView drop_down_icon;

        View view1, view2, view3, view4;

        public MyViewHolder(View view) {
            super(view);
            school_name = (TextView) view.findViewById(R.id.tv_school_name_view_fragment_super_admin_view_school);
            school_code = (TextView) view.findViewById(R.id.tv_school_code_view_fragment_super_admin_view_school);
            city = (TextView) view.findViewById(R.id.tv_city_view_fragment_super_admin_view_school);
            country = (TextView) view.findViewById(R.id.tv_country_view_fragment_super_admin_view_school);
            website_url = (TextView) view.findViewById(R.id.tv_website_url_fragment_super_admin_view_school);
            school_email = (TextView) view.findViewById(R.id.tv_school_email_view_fragment_super_admin_view_school);
            telephone = (TextView) view.findViewById(R.id.tv_telephone_fragment_super_admin_view_school);
            is_active = (TextView) view.findViewById(R.id.tv_is_active_view_fragment_super_admin_view_school);

            btn_delete = (ImageView) view.findViewById(R.id.iv_delete_superAdmViewSchoolAdapter);
            btn_edit = (ImageView) view.findViewById(R.id.iv_delete_schoolAdminNotificationInboxAdapter);
            iv_logo = (ImageView) view.findViewById(R.id.iv_school_logo_view_fragment_super_admin_view_school);

            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_super_admin_view_school);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_super_admin_view_school);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_super_admin_view_school);

            view1 = view.findViewById(R.id.view1_super_admin_view_school);
            view2 = view.findViewById(R.id.view2_super_admin_view_school);
            view3 = view.findViewById(R.id.view3_super_admin_view_school);
            view4 = view.findViewById(R.id.view4_super_admin_view_school);

            // Each tap on the top section builds a new ExpandLayout from this holder's bottom
            // section and arrow icon; itemView is the holder's root view.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });

        }
    }


    @Override
    public void onBindViewHolder(@NonNull SuperAdminViewSchoolListAdapter.MyViewHolder holder, int position) {
        // The click listeners capture this index and read itemList at click time, so they act on
        // whatever row sits at that index when tapped.
        final int finalPosition = position;

        SuperAdminViewSchoolListModel superAdminViewSchoolListModel = itemList.get(position);

        // Rows alternate markers: position 0 gives (0+1)%2 = 1, so view2 shows; position 1 gives
        // 0, so view1 shows. view3 and view4 are not touched here.
        if ((position + 1) % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        school_name = superAdminViewSchoolListModel.getSchool_name();
        school_code = superAdminViewSchoolListModel.getSchool_code();
        city = superAdminViewSchoolListModel.getCity();
        country = superAdminViewSchoolListModel.getCountry();
        url = superAdminViewSchoolListModel.getWebsite_url();
        email = superAdminViewSchoolListModel.getSchool_email();
        telephone = superAdminViewSchoolListModel.getTelephone();
        is_active = superAdminViewSchoolListModel.getIs_active();

        // The server's text "null" is shown as an empty field; each getter must return a non-null
        // String, or equals() throws.
        if (school_name.equals("null"))
            school_name = "";
        if (school_code.equals("null"))
            school_code = "";
        if (city.equals("null"))
            city = "";
        if (country.equals("null"))
            country = "";
        if (url.equals("null"))
            url = "";
        if (email.equals("null"))
            email = "";
        if (telephone.equals("null"))
            telephone = "";
        if (is_active.equals("null"))
            is_active = "";

        holder.school_name.setText(school_name);
        holder.school_code.setText(school_code);
        holder.city.setText(city);
        holder.country.setText(country);
        holder.website_url.setText(url);
        holder.school_email.setText(email);
        holder.telephone.setText(telephone);
        holder.is_active.setText(is_active);

        // Picasso loads the logo asynchronously and shows the placeholder drawable until the image
        // arrives.
        Picasso.with(context).load(superAdminViewSchoolListModel.getSchool_logo())
                .placeholder(R.drawable.technokids_login_logo).into(holder.iv_logo);

        // Holders are recycled, so a holder expanded for an earlier row would show the new row
        // expanded; collapsing here with the arrow at -90 starts every bound row collapsed.
        if(holder.expand_layout.getVisibility()==View.VISIBLE){
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read when the icon is tapped, and a new task is built per tap because
                // an AsyncTask can run only once.
                String school_id = itemList.get(finalPosition).getSchool_id();
                SuperAdminDeleteSchoolApi superAdminDeleteSchoolApi = new SuperAdminDeleteSchoolApi(school_id);
                superAdminDeleteSchoolApi.execute();
            }
        });

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String school_id = itemList.get(finalPosition).getSchool_id();
                SuperAdminUpdateSchoolApi superAdminUpdateSchoolApi = new SuperAdminUpdateSchoolApi(school_id);
                superAdminUpdateSchoolApi.execute();
            }
        });


    }

    /**
     * Deletes one school by id: onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker thread.
     */
    public class SuperAdminDeleteSchoolApi extends AsyncTask<Void, Void, JSONObject> {

        Activity activity;
        LoginModel loginModel;

        String school_id;

        String access_token;

        SuperAdminDeleteSchoolApi(String school_id) {
            // The adapter's context must be an Activity; otherwise this cast throws when the task
            // is built.
            activity = (Activity) context;
            this.school_id = school_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown here and hidden in onPostExecute, which runs even when the request threw and
            // result is null.
            customProgress.progressDialog(context, true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(context, "login_session");
                // The token is read on the UI thread before the request so doInBackground can send
                // it.
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            JSONObject json = null;
            // For example a school id of "17" gives the delete URL base followed by "/17"; no
            // parameters are sent.
            String url = AppConstant.super_admin_delete_school_url + "/" + school_id;
            String method = "GET";
            HashMap<String, String> params = new HashMap<String, String>();
            try {
                json = handler.makeHttpRequest(url, method, params, access_token);

                Log.d("dashboard response.....", json.toString());


            } catch (Exception e) {
                e.printStackTrace();

                // doInBackground is off the UI thread, so the alert is posted to the activity's UI
                // thread; json stays null and that null is returned.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);

                    }
                });
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);

            customProgress.progressDialog(context, false);

            try {

                // A reply with no ApiStatus object is treated as an expired session: the stored
                // login is cleared and a finishing alert is shown.
                JSONObject jsonApiStatus = result.optJSONObject("ApiStatus");
                if (jsonApiStatus == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");

                } else {

                    // getString throws JSONException when a key is missing; it is caught below, so
                    // no toast or callback follows.
                    String status = jsonApiStatus.getString("Status");
                    String message = jsonApiStatus.getString("Message");

                    if (status.equals("true")) {
                        Toast.makeText(context, "Deleted..", Toast.LENGTH_SHORT).show();
                        // The adapter does not remove the row itself; the host must reload or
                        // update the list through this callback.
                        superAdminDeleteSchool.deleteSchoolByIDListner();
                    } else {
                        customAlert.customFinishAlert(context, "Server Error...Not Deleted");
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
     * Loads the full details of one school and hands them to the edit callback; same thread split,
     * progress handling and session-expiry rule as the delete task.
     */
    public class SuperAdminUpdateSchoolApi extends AsyncTask<Void, Void, JSONObject> {

        Activity activity;
        LoginModel loginModel;

        String school_id;

        String access_token;

        SuperAdminUpdateSchoolApi(String school_id) {
            activity = (Activity) context;
            this.school_id = school_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // activity and context are the same object here, cast in the constructor.
            customProgress.progressDialog(activity, true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(activity, "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            JSONObject json = null;

            String url = AppConstant.super_admin_update_school_url+"/"+school_id;
            String method = "GET";
            HashMap<String, String> params = new HashMap<String, String>();

            try {
                json = handler.makeHttpRequest(url, method, params, access_token);

                Log.d("dashboard response.....", json.toString());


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
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);

            customProgress.progressDialog(activity, false);

            try {

                JSONObject jsonApiStatus = result.optJSONObject("ApiStatus");
                if (jsonApiStatus == null) {
                    loginSession.setPreferences(activity, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(activity, message);

                } else {

                    // optString returns "" for a missing key, so a missing Status counts as
                    // failure and the server's message is shown.
                    String status = jsonApiStatus.optString("Status");
                    String message = jsonApiStatus.optString("Message");

                    if (status.equals("true")) {
                        // getJSONObject throws if SchoolDetails is missing; the catch below
                        // swallows it and the edit callback is not called.
                        JSONObject jsonObject = result.getJSONObject("SchoolDetails");
                        // The details go into a static field of SuperAdminViewSchoolFragment, so
                        // the fragment can read them as well as the callback; each optString gives
                        // "" for an absent key.
                        SuperAdminViewSchoolFragment.editSchool = new SuperAdminViewSchoolListModel();
                            // The id comes from the tapped row, not from the server's reply.
                            SuperAdminViewSchoolFragment.editSchool.setSchool_id (school_id);
                            SuperAdminViewSchoolFragment.editSchool.setSchool_name (jsonObject.optString("SchoolName"));
                            SuperAdminViewSchoolFragment.editSchool.setSchool_code (jsonObject.optString("SchoolCode"));
                            SuperAdminViewSchoolFragment.editSchool.setCity (jsonObject.optString("City"));
                            SuperAdminViewSchoolFragment.editSchool.setCountry (jsonObject.optString("Country"));

                            String logo = jsonObject.optString("SchoolLogo");

                            // An empty logo stays "" rather than becoming the bare image domain;
                            // for example a 10-character path keeps its last 8 characters after
                            // img_domain.
                            if(!logo.equals("")){
                                // the server returns a relative path; drop its two leading characters
                                logo = AppConstant.img_domain+logo.substring(2, logo.length());
                            }

                            SuperAdminViewSchoolFragment.editSchool.setSchool_logo (logo);

                            SuperAdminViewSchoolFragment.editSchool.setWebsite_url (jsonObject.optString("WebsiteURL"));
                            SuperAdminViewSchoolFragment.editSchool.setSchool_email (jsonObject.optString("SchoolEmail"));
                            SuperAdminViewSchoolFragment.editSchool.setTelephone (jsonObject.optString("Telephone"));
                            SuperAdminViewSchoolFragment.editSchool.setIs_active (jsonObject.optString("IsActive"));
                            SuperAdminViewSchoolFragment.editSchool.setBranch_name (jsonObject.optString("BranchName"));
                            SuperAdminViewSchoolFragment.editSchool. setStreet1 (jsonObject.optString("StreedAdress1"));
                            SuperAdminViewSchoolFragment.editSchool.setStreet2 (jsonObject.optString("StreedAddress2"));
                            SuperAdminViewSchoolFragment.editSchool.setState (jsonObject.optString("State"));
                            SuperAdminViewSchoolFragment.editSchool.setSchool_head (jsonObject.optString("SchoolHead"));
                            SuperAdminViewSchoolFragment.editSchool.setSchool_gov_reg_no (jsonObject.optString("SchoolGOVTRegNumber"));
                            SuperAdminViewSchoolFragment.editSchool.setIs_deleted (jsonObject.optString("IsDeleted"));
                            SuperAdminViewSchoolFragment.editSchool.setDistrict (jsonObject.optString("District"));
                            SuperAdminViewSchoolFragment.editSchool.setCountry_id (jsonObject.optString("CountryID"));
                            SuperAdminViewSchoolFragment.editSchool.setState_id (jsonObject.optString("StateID"));
                            SuperAdminViewSchoolFragment.editSchool.setUniversity_id (jsonObject.optString("UniversityID"));
                            SuperAdminViewSchoolFragment.editSchool.setInstitute_id (jsonObject.optString("InstitutionID"));
                            SuperAdminViewSchoolFragment.editSchool.setOrganisation_id (jsonObject.optString("OrganisationID"));

                            superAdminEditSchool.editSchoolListner(SuperAdminViewSchoolFragment.editSchool);
                    } else {
                        // This message is the local read from ApiStatus, not the adapter's field.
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

    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, list, not the snapshot.
        return itemList.size();
    }

    /**
     * Matches case-insensitively by substring of the school name using the default locale: "ab"
     * keeps "Abbey School" ("abbey school" contains "ab") but drops "Oak School". Empty text
     * restores every row. Each school name must be non-null or toLowerCase throws.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        itemList.clear();
        if (text.length() == 0) {
            itemList.addAll(arraylist);
        } else {
            for (SuperAdminViewSchoolListModel school : arraylist) {
                String schoolName = school.getSchool_name();
                if (schoolName.toLowerCase(Locale.getDefault()).contains(text)) {
                    itemList.add(school);
                }
            }
        }
        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();

    }

    /**
     * Called on the UI thread after the server confirms a delete; no id is passed.
     */
    public interface SuperAdminDeleteSchool{
        void deleteSchoolByIDListner();
    }

    /**
     * Called on the UI thread with the filled model, the same object stored in the fragment's
     * static field.
     */
    public interface SuperAdminEditSchool{
        void editSchoolListner(SuperAdminViewSchoolListModel editSchool);
    }
}
