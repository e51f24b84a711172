/*
 * Lists students as expandable rows and lets a school admin open a student for editing or delete
 * one through server calls. Each row shows the stored fields, alternates a marker view by
 * position, and expands its lower section when its top area is tapped. The edit and delete icons
 * start SchoolAdminUpdateStudentApi and SchoolAdminDeleteStudentApi. These AsyncTasks show a
 * progress dialog, read the access token from the "login_session" preferences, issue a GET through
 * JsonObjectHandler, and hand the outcome to the host through SchoolAdminEditStudent or
 * SchoolAdminDeleteStudent. The context passed in must be an Activity, because both tasks cast it
 * to one when they are created.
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

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolAdminViewStudentsListAdapter extends RecyclerView.Adapter<SchoolAdminViewStudentsListAdapter.MyViewHolder> {
    /**
     * The list is kept as passed, and the adapter never adds or removes entries itself, so after a
     * delete the host has to refresh it.
     */
    private List<SchoolAdminViewStudentsListModel> itemList;
    Context context;
    /**
     * Holds the ExpandLayout built by the most recent tap on any row; one field is shared by all
     * rows.
     */
    ExpandLayout expandLayout;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * Alert text shared by both tasks, written just before each alert is shown.
     */
    String message;
    CustomAlert customAlert;
    /**
     * Host callbacks: the first is told after a successful delete, and the second receives the
     * full student record fetched for editing.
     */
    SchoolAdminDeleteStudent schoolAdminDeleteStudent;
    SchoolAdminEditStudent schoolAdminEditStudent;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView full_name, grade_section, gender, tv_batchName, email, login_name, password, tv_is_active;
        ImageView img_edit, img_delete, img_profile;
        LinearLayout touch_layout, expand_layout;
        ImageView drop_down_icon;
        View view1, view2, view3, view4;

        public MyViewHolder(View view) {
            super(view);
            full_name = (TextView) view.findViewById(R.id.tv_full_name_view_fragment_school_admin_view_students);
            grade_section = (TextView) view.findViewById(R.id.tv_grade_section_view_fragment_school_admin_view_students);
            gender = (TextView) view.findViewById(R.id.tv_gender_fragment_school_admin_view_students);
            tv_batchName = (TextView) view.findViewById(R.id.tv_batch_name_fragment_school_admin_view_students);
            tv_is_active = (TextView) view.findViewById(R.id.tv_is_active_view_fragment_school_admin_view_students);
            email = (TextView) view.findViewById(R.id.tv_email_fragment_school_admin_view_students);
            login_name = (TextView) view.findViewById(R.id.tv_login_name_view_fragment_school_admin_view_students);
            password = (TextView) view.findViewById(R.id.tv_password_fragment_school_admin_view_students);
            img_edit = (ImageView) view.findViewById(R.id.iv_edit_student_schoolAdminViewStudentAdapter);
            img_delete = (ImageView) view.findViewById(R.id.iv_delete_student_schoolAdminViewStudentAdapter);
            expand_layout = (LinearLayout) view.findViewById(R.id.linear_layout_bottom_view_fragment_school_admin_view_students);
            touch_layout = (LinearLayout) view.findViewById(R.id.linear_layout_top_view_fragment_school_admin_view_students);
            drop_down_icon = (ImageView) view.findViewById(R.id.iv_drop_down_view_fragment_school_admin_view_students);
            view1 = view.findViewById(R.id.view1_school_admin_view_students);
            view2 = view.findViewById(R.id.view2_school_admin_view_students);
            view3 = view.findViewById(R.id.view3_school_admin_view_students);
            view4 = view.findViewById(R.id.view4_school_admin_view_students);
            img_profile = (ImageView) view.findViewById(R.id.iv_profile_fragment_school_admin_view_students);

            // The listener is set once, in the holder's constructor, so it stays with the holder
            // as the holder is recycled across positions.
            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new ExpandLayout over this row's lower section and arrow
                    // icon.
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });
        }
    }

    public interface SchoolAdminDeleteStudent {
        public void deleteStudentListner();
    }

    public interface SchoolAdminEditStudent {
        public void editStudentListner(SchoolAdminViewStudentsListModel listModel);
    }

    public SchoolAdminViewStudentsListAdapter(Context context, List<SchoolAdminViewStudentsListModel> itemList, SchoolAdminDeleteStudent schoolAdminDeleteStudent, SchoolAdminEditStudent schoolAdminEditStudent) {
        this.itemList = itemList;
        this.context = context;
        this.schoolAdminDeleteStudent = schoolAdminDeleteStudent;
        this.schoolAdminEditStudent = schoolAdminEditStudent;
        // These helpers are created once and shared by every row and by both task types.
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
    }

    @Override
    public SchoolAdminViewStudentsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fragment_school_admin_view_students, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SchoolAdminViewStudentsListAdapter.MyViewHolder holder, final int position) {
        // Even positions show view1 and odd ones view2: rows 0 and 2 show view1, rows 1 and 3 show
        // view2. Both views are set on every bind so a recycled holder never shows both.
        if (position % 2 == 0) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }
        else {
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }
        final SchoolAdminViewStudentsListModel listModel = itemList.get(position);
        String full_name = listModel.getFull_name();
        String grade_section = listModel.getGrade_section();
        String gender = listModel.getGender();
        String email = listModel.getEmail();
        String login_name = listModel.getLogin_name();
        String password = listModel.getPassword();
        String is_active = listModel.getIs_active();
        String batch_name = listModel.getBatch_name();

        // The model holds the literal text "null" for missing values, and each such field is shown
        // blank instead.
        if (full_name.equals("null"))
            full_name = "";
        if (grade_section.equals("null"))
            grade_section = "";
        if (gender.equals("null"))
            gender = "";
        if (email.equals("null"))
            email = "";
        if (login_name.equals("null"))
            login_name = "";
        if (password.equals("null"))
            password = "";
        if (batch_name.equals("null"))
            batch_name = "";
        if (is_active.equals("null"))
            is_active = "";
        holder.full_name.setText(full_name);
        holder.grade_section.setText(grade_section);
        holder.gender.setText(gender);
        holder.email.setText(email);
        holder.login_name.setText(login_name);
        holder.password.setText(password);
        holder.tv_is_active.setText(is_active);
        holder.tv_batchName.setText(batch_name);

        // A recycled holder may arrive expanded from an earlier row, so its lower section is
        // hidden and its arrow turned back to -90 degrees.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }

        // Picasso rejects an empty path string but accepts null, so an empty photo becomes null
        // before loading.
        String photo_url = listModel.getPhoto();
        if (photo_url.equals(""))
            photo_url = null;

        Picasso.with(context).load(photo_url)
                .into(holder.img_profile);

        // Delete starts straight from the tap. The task reports a successful delete through
        // deleteStudentListner.
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read at the position captured when the row was bound.
                String user_id = itemList.get(position).getUser_id();
                SchoolAdminDeleteStudentApi schoolAdminDeleteStudentApi = new SchoolAdminDeleteStudentApi(user_id);
                schoolAdminDeleteStudentApi.execute();
            }
        });

        // Edit does not pass on the row's model. It fetches the student record from the server,
        // and the task builds a fresh model from the response.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_id = itemList.get(position).getUser_id();
                SchoolAdminUpdateStudentApi schoolAdminViewStudentApi = new SchoolAdminUpdateStudentApi(user_id);
                schoolAdminViewStudentApi.execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Loads one student record from AppConstant.school_admin_update_student_url + "/" + id with a
     * GET, then passes it to editStudentListner as a new SchoolAdminViewStudentsListModel.
     */
    public class SchoolAdminUpdateStudentApi extends AsyncTask<Void, Void, JSONObject> {
        String student_id, access_token;
        /**
         * Evaluated when the task is constructed, so a context that is not an Activity throws
         * ClassCastException as soon as the icon is tapped.
         */
        Activity activity = (Activity) context;

        SchoolAdminUpdateStudentApi(String student_id) {
            this.student_id = student_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and hidden at the start of onPostExecute, before any parsing, so it is
            // dismissed whether or not the response parses.
            customProgress.progressDialog(activity,true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // onPreExecute runs before doInBackground, so the token is set before the request
                // uses it. This also replaces the adapter-wide loginModel.
                loginModel = loginSession.getPreferences(activity,"login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            String url = AppConstant.school_admin_update_student_url + "/" + student_id;
            // The parameter map stays empty; the student id travels only in the URL.
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", params, access_token);
                // the response carries the student's password, so only its size is logged
                Log.d("dashboard response.....", "received " + jsonObject.length() + " fields");
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the timeout alert is posted to the UI
                // thread. Any exception, including a null response reaching length(), lands here,
                // and jsonObject is returned as null.
                activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(activity,false);
            try {
                // After a failed request jsonObject is null, so this call throws and the catch at
                // the end only prints the trace.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");

                // A response without ApiStatus is handled as an expired session: the stored login
                // is replaced with null and a finishing alert is shown.
                if (apiStatus == null) {
                    loginSession.setPreferences(activity, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(activity, message);
                }
                else {
                    // optString yields "" for an absent key, so a missing Status falls to the
                    // failure branch, and a missing Message shows an empty alert.
                    String response_status = apiStatus.optString("Status");
                    message = apiStatus.optString("Message");

                    if (response_status.equals("true")) { // status of response  ex: true or false
                        // Each key has to match the server's field name exactly. optString gives
                        // "" for an absent key and the text "null" for a JSON null, and does not
                        // throw. A missing "Student" object makes the first setter call throw, and
                        // that exception is only printed.
                        JSONObject studentObject = jsonObject.optJSONObject("Student");
                        SchoolAdminViewStudentsListModel student_details = new SchoolAdminViewStudentsListModel();
                        student_details.setFull_name(studentObject.optString("FullName"));
                        student_details.setUser_id(studentObject.optString("UserID"));
                        student_details.setGrade_section(studentObject.optString("GradeSection"));
                        student_details.setCity(studentObject.optString("City"));
                        student_details.setMobile_no(studentObject.optString("MobileNumber"));
                        student_details.setEmail(studentObject.optString("Email"));
                        student_details.setPhoto(studentObject.optString("Photo"));
                        student_details.setGender(studentObject.optString("Gender"));
                        student_details.setStreet_add1(studentObject.optString("StreedAddress1"));
                        student_details.setSteet_add2(studentObject.optString("StreedAddress2"));
                        student_details.setDistict(studentObject.optString("District"));
                        student_details.setSsn(studentObject.optString("SSN"));
                        student_details.setPhone(studentObject.optString("Phone"));
                        student_details.setBlood_grp(studentObject.optString("BloodGroup"));
                        student_details.setDob(studentObject.optString("DOB"));
                        student_details.setBirth_place(studentObject.optString("BirthPlace"));
                        student_details.setLanguage(studentObject.optString("Language"));
                        student_details.setReligion(studentObject.optString("Religion"));
                        student_details.setEmerg_cont(studentObject.optString("EmergencyContactNumber"));
                        student_details.setPassport_no(studentObject.optString("PassportNumber"));
                        student_details.setLogin_name(studentObject.optString("LoginName"));
                        student_details.setNationality(studentObject.optString("Nationality"));
                        student_details.setDoj(studentObject.optString("DOJ"));
                        student_details.setDoa(studentObject.optString("DOA"));
                        student_details.setAdmission_no(studentObject.optString("AdmissionNumber"));
                        student_details.setCurriculum_year(studentObject.optString("CurriculumYear"));
                        student_details.setReg_no(studentObject.optString("RegistrationNumber"));
                        student_details.setFee_paid(studentObject.optString("FeesPaid"));
                        student_details.setPassword(studentObject.optString("Password"));
                        student_details.setIs_deleted(studentObject.optString("IsDeleted"));
                        student_details.setIs_active(studentObject.optString("IsActive"));
                        student_details.setStudent_associated_no(studentObject.optString("StudentAssociationNumber"));
                        student_details.setF_name(studentObject.optString("FirstName"));
                        student_details.setM_name(studentObject.optString("MiddleName"));
                        student_details.setL_name(studentObject.optString("LastName"));
                        // The adapter keeps no copy of the record; what happens with it is up to
                        // the host.
                        schoolAdminEditStudent.editStudentListner(student_details);
                    } else {
                        customAlert.customDoneAlert(activity, message);
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    /**
     * Sends a GET to AppConstant.super_admin_delete_school_admin_url + "/" + user_id. When Status
     * is "true", it tells the host through deleteStudentListner.
     */
    public class SchoolAdminDeleteStudentApi extends AsyncTask<Void, Void, JSONObject> {
        String user_id;
        Activity activity = (Activity) context;
        String access_token;
        /**
         * This task keeps its own loginModel, separate from the adapter-wide field of the same
         * name.
         */
        LoginModel loginModel;
        SchoolAdminDeleteStudentApi(String user_id) {
            this.user_id = user_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context,true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(context,"login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... arg0) {
            String url = AppConstant.super_admin_delete_school_admin_url+"/"+user_id;

            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(url, "GET", params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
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
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // As in the edit task, the progress dialog is hidden before parsing, so it closes even
            // when parsing throws.
            customProgress.progressDialog(context,false);
            try {

                // A null response from a failed request makes this call throw, and the general
                // catch below only prints it.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");

                if (apiStatus == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");
                }
                else {
                    // Unlike optString, getString throws JSONException when Status or Message is
                    // absent. That exception reaches the first catch and no alert is shown.
                    String response_status = apiStatus.getString("Status");
                    apiStatus.getString("Message");

                    // On success the adapter's own list is left unchanged; removing the row is
                    // left to the host through deleteStudentListner.
                    if (response_status.equals("true")) {
                        Toast.makeText(context, "Row Deleted..", Toast.LENGTH_SHORT).show();
                        schoolAdminDeleteStudent.deleteStudentListner();
                    }
                    else {
                        // Any Status other than "true" shows a finishing alert with fixed text
                        // rather than the server's message.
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
}
