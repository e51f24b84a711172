/*
 * Runs the school admin's home screen: a toolbar, a navigation drawer whose header shows the
 * signed-in user, and a frame that holds one fragment at a time. On creation it builds the drawer,
 * reads the stored login session into fields, and shows the dashboard unless a restored fragment
 * is already present. Choosing a drawer item swaps in a new fragment after a half-second delay and
 * sets the toolbar title. The logout menu item runs an inner AsyncTask that posts the user id with
 * the access token and clears the stored session when the server reports success. The toolbar
 * title is saved and restored when the activity is recreated.
 */
package com.elrolor.technomanage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAcademicYearFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAddStudentFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAddTeacherFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAssignBatchFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAssignProjectsFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAssignToGradeSectionManageTeacher;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAssignToGradeSectionStudent;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminBulkImportFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminClassTimingFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminDashBoardFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminDefaultWeekDaysFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminDepartmentFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminEditProfileFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminGenerateBarCodeFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminHODFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminManageBatchFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminNotificationInboxFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminNotificationOutboxFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminQuizSchedulesFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminSendNotificationFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminTeacherFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminTimeTableFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminViewResourceFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminViewStudentsFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminViewTeacherFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminYearlyPlanFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventTypeFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddNewsFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminDraftFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminEventListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminInboxFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminNewsListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminSentMailFragment;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.PlaystoreVersion;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer listener so that registering this activity with the NavigationView routes
 * every drawer click to onNavigationItemSelected.
 */
public class SchoolAdminHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    Toolbar toolbar;
    TextView tv_user_name, tv_user_role;
    NavigationView navigationView;
    de.hdodenhof.circleimageview.CircleImageView img_profile;
    LoginSession loginSession;
    LoginModel loginModel;
    /**
     * access_token and user_id come from the login session, both in initView and again just before
     * logout, and are read by LogOutApi on its worker thread. message holds the text of whichever
     * alert is about to be shown.
     */
    String profile_pic, user_name, user_role, access_token, user_id, message;
    /**
     * Used only by LogOutApi to make the logout request. The local Handler in changeFragment has
     * the same name but is a separate object.
     */
    JsonObjectHandler handler;
    CustomAlert customAlert;
    CustomProgress customProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_admin_home);
        initView();
        // Runs after initView, so a title saved by onSaveInstanceState replaces the default title.
        // The fragment shown is restored by the fragment manager, not reloaded.
        if (savedInstanceState != null) {
            setTitle(savedInstanceState.getCharSequence("toolbar_title"));
        }
    }

    /**
     * Builds all helpers and views and loads the session. The toolbar must be set as the support
     * action bar before the drawer toggle is attached to it.
     */
    public void initView() {
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        toolbar = (Toolbar) findViewById(R.id.toolbar_school_admin);
        setSupportActionBar(toolbar);

        // initialize the nav drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener keeps the toolbar's drawer icon in step
        // while the drawer opens and closes. syncState then matches the icon to the drawer's
        // current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view_school_admin);
        navigationView.setNavigationItemSelectedListener(this);
        // The header is inflated against navigationView only for its layout params (attachToRoot
        // is false) and then added explicitly. That is why its views are looked up on navHeader
        // rather than on the activity.
        View navHeader = LayoutInflater.from(SchoolAdminHomeActivity.this).inflate(R.layout.nav_header_school_admin_home, navigationView, false);
        navigationView.addHeaderView(navHeader);
        tv_user_name = (TextView) navHeader.findViewById(R.id.tv_user_name_superAdmin);
        tv_user_role = (TextView) navHeader.findViewById(R.id.tv_user_role_superAdmin);
        img_profile = (de.hdodenhof.circleimageview.CircleImageView) navHeader.findViewById(R.id.id_profile_pic_schoolAdmin);
        // Marks the menu item at index 1 as checked on every creation, whichever fragment is then
        // shown.
        navigationView.getMenu().getItem(1).setChecked(true);
        // The dashboard is loaded on a first start. A recreated activity keeps the fragment the
        // manager restored.
        if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
            changeFragment(new SchoolAdminDashBoardFragment());
        }

        if (loginSession != null) {
            loginModel = new LoginModel();
            // The model returned from the stored preferences replaces the fresh instance created
            // just above. Its fields are copied into the activity's fields.
            loginModel = loginSession.getPreferences(SchoolAdminHomeActivity.this, "login_session");
            access_token = loginModel.access_token;
            user_id = loginModel.user_id;
            // Joined with single spaces, so first "A", middle "B", last "C" shows as "A B C". A null
            // or empty middle name is left out, so "A" and "C" show as "A C".
            String middle_name = (loginModel.middle_name == null || loginModel.middle_name.trim().isEmpty()) ? "" : loginModel.middle_name.trim() + " ";
            user_name = loginModel.first_name + " " + middle_name + loginModel.last_name;
            // user_role is kept, but the header's role line always shows the fixed text "School
            // Admin".
            user_role = loginModel.roll;
            profile_pic = loginModel.photo;
            tv_user_name.setText(user_name);
            tv_user_role.setText("School Admin");
            // Picasso loads the photo asynchronously into the circular image and shows the
            // nav_header_icon drawable until the load finishes.
            Picasso.with(SchoolAdminHomeActivity.this).load(profile_pic).placeholder(R.drawable.nav_header_icon).into(img_profile);

        } else {
            tv_user_name.setText("N/A");
            tv_user_role.setText("N/A");
        }
        // Started on every call to initView, so it runs again each time the activity is recreated.
        new PlaystoreVersion(SchoolAdminHomeActivity.this).execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "toolbar_title" key that onCreate reads back.
        outState.putCharSequence("toolbar_title", toolbar.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rewrites the exact title "DashBoard" to "Dashboard" on each resume. Any other title is
        // left as it is.
        if (toolbar.getTitle().equals("DashBoard")) {
            toolbar.setTitle("Dashboard");
        }
    }

    //    To open a Fragment.......
    private void changeFragment(final Fragment targetFragment) {

        // A Handler built without a Looper binds to the calling thread's looper. Here that is the
        // main thread, so the fragment transaction runs on the UI thread.
        Handler handler = new Handler() {
        };
        // Replaces the fragment after 500 ms. The tag "fragment" is what initView checks to avoid
        // reloading the dashboard after recreation. No back stack entry is added, so Back never
        // returns to an earlier fragment. commitAllowingStateLoss lets the commit go through even
        // if the activity saved its state during the delay; that transaction may then be lost on
        // restore.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_schoolAdminHomeActivity, targetFragment, "fragment")
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commitAllowingStateLoss();
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Otherwise finishAffinity closes this activity and
        // those below it with the same affinity, since there is no fragment history to step back
        // through.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.school_admin_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.school_admin_log_out_menu) {
            // Logout first checks connectivity. When offline it only shows an alert and sends no
            // request.
            ConnectionDetector connectionDetector = new ConnectionDetector(SchoolAdminHomeActivity.this);
            if (!connectionDetector.isConnectingToInternet()) {
                message = "Please check your Internet connection";
                customAlert.customDoneAlert(SchoolAdminHomeActivity.this, message);

            } else {
                new LogOutApi().execute();
            }
            return true;
        } else if (id == R.id.school_admin_notification_menu) {
            // The notification item is consumed without any action.
            return true;
        }

        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch creates a new fragment instance, hands it to changeFragment and sets the
        // title at once. The title therefore changes about 500 ms before the fragment appears. An
        // id matching no branch only closes the drawer.
        if (id == R.id.id_nav_item_dashboard_school_admin) {
            changeFragment(new SchoolAdminDashBoardFragment());
            toolbar.setTitle("Dashboard");
        } else if (id == R.id.id_nav_item_edit_profile_school_admin) {
            changeFragment(new SchoolAdminEditProfileFragment());
            toolbar.setTitle("Edit Profile");
        } else if (id == R.id.id_nav_sub_item_add_student_school_admin) {
            SchoolAdminAddStudentFragment schoolAdminAddStudentFragment = new SchoolAdminAddStudentFragment();
            Bundle bundle = new Bundle();
            // A false boolean under "key" is passed here, and the same argument is passed to the
            // add-teacher, add-news and add-event fragments.
            bundle.putBoolean("key", false);
            schoolAdminAddStudentFragment.setArguments(bundle);
            changeFragment(schoolAdminAddStudentFragment);
            toolbar.setTitle("Add Student");
        } else if (id == R.id.id_nav_sub_item_view_students_school_admin) {
            changeFragment(new SchoolAdminViewStudentsFragment());
            toolbar.setTitle("View Students");
        } else if (id == R.id.id_nav_sub_item_assign_to_course_section_student_school_admin) {
            changeFragment(new SchoolAdminAssignToGradeSectionStudent());
            toolbar.setTitle("Students");
        } else if (id == R.id.id_nav_sub_item_bulk_import_school_admin) {
            changeFragment(new SchoolAdminBulkImportFragment());
            toolbar.setTitle("Imports Students");
        } else if (id == R.id.id_nav_sub_item_generate_barcode_school_admin) {
            changeFragment(new SchoolAdminGenerateBarCodeFragment());
            toolbar.setTitle("Generate Barcode");
        } else if (id == R.id.id_nav_sub_item_add_teacher_admin_school_admin) {
            SchoolAdminAddTeacherFragment schoolAdminAddTeacherFragment = new SchoolAdminAddTeacherFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            schoolAdminAddTeacherFragment.setArguments(bundle);
            changeFragment(schoolAdminAddTeacherFragment);
            toolbar.setTitle("Add Teacher");
        } else if (id == R.id.id_nav_sub_item_view_teacher_school_admin) {
            changeFragment(new SchoolAdminViewTeacherFragment());
            toolbar.setTitle("View Teacher");
        } else if (id == R.id.id_nav_sub_item_assign_to_grade_section_teacher_school_admin) {
            changeFragment(new SchoolAdminAssignToGradeSectionManageTeacher());
            toolbar.setTitle("Assign to Class Section");
        } else if (id == R.id.id_nav_item_assign_projects_school_admin) {
            changeFragment(new SchoolAdminAssignProjectsFragment());
            toolbar.setTitle("Assign Projects");
        } else if (id == R.id.id_nav_item_view_yearly_plan_school_admin) {
            changeFragment(new SchoolAdminYearlyPlanFragment());
            toolbar.setTitle("Yearly plan");
        } else if (id == R.id.id_nav_item_quiz_schedules_school_admin) {
            changeFragment(new SchoolAdminQuizSchedulesFragment());
            toolbar.setTitle("Quiz Schedules");
        } else if (id == R.id.id_nav_sub_item_notification_inbox_school_admin) {
            changeFragment(new SchoolAdminNotificationInboxFragment());
            toolbar.setTitle("Notification Inbox");
        } else if (id == R.id.id_nav_sub_item_notification_outbox_school_admin) {
            changeFragment(new SchoolAdminNotificationOutboxFragment());
            toolbar.setTitle("Notification Outbox");
        } else if (id == R.id.id_nav_sub_item_send_notification_school_admin) {
            changeFragment(new SchoolAdminSendNotificationFragment());
            toolbar.setTitle("Send Notification");
        } else if (id == R.id.id_nav_item_view_resources_school_admin) {
            changeFragment(new SchoolAdminViewResourceFragment());
            toolbar.setTitle("View Resource");
        } else if (id == R.id.item_manage_batch_schoolAdminMenu) {
            changeFragment(new SchoolAdminManageBatchFragment());
            toolbar.setTitle("Manage Batch");
        } else if (id == R.id.item_academic_year_schoolAdminMenu) {
            changeFragment(new SchoolAdminAcademicYearFragment());
            toolbar.setTitle("Academic Year");
        } else if (id == R.id.menu_department_schoolAdmin) {
            changeFragment(new SchoolAdminDepartmentFragment());
            toolbar.setTitle("Department");
        } else if (id == R.id.menu_assign_batch_schoolAdmin) {
            changeFragment(new SchoolAdminAssignBatchFragment());
            toolbar.setTitle("Batch Subject Assign");
        } else if (id == R.id.menu_assign_teacher_schoolAdmin) {
            changeFragment(new SchoolAdminTeacherFragment());
            toolbar.setTitle("Assign Subject");
        } else if (id == R.id.menu_assign_hod_schoolAdmin) {
            changeFragment(new SchoolAdminHODFragment());
            toolbar.setTitle("Assign Subject");
        } else if (id == R.id.menu_default_week_days_schoolAdmin) {
            changeFragment(new SchoolAdminDefaultWeekDaysFragment());
            toolbar.setTitle("Add Week Days");
        } else if (id == R.id.menu_class_timing_schoolAdmin) {
            changeFragment(new SchoolAdminClassTimingFragment());
            toolbar.setTitle("Add Class Timing");
        } else if (id == R.id.menu_time_table_schoolAdmin) {
            changeFragment(new SchoolAdminTimeTableFragment());
            toolbar.setTitle("Time Table");
        } else if (id == R.id.menu_inbox_superAdmin) {
            changeFragment(new SuperAdminInboxFragment());
            toolbar.setTitle("Inbox");
        } else if (id == R.id.menu_add_news_superAdmin) {
            SuperAdminAddNewsFragment superAdminAddNewsFragment = new SuperAdminAddNewsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            superAdminAddNewsFragment.setArguments(bundle);
            changeFragment(superAdminAddNewsFragment);
            toolbar.setTitle("Add News");
        } else if (id == R.id.menu_news_listing_superAdmin) {
            changeFragment(new SuperAdminNewsListFragment());
            toolbar.setTitle("News Listing");
        } else if (id == R.id.menu_sent_superAdmin) {
            changeFragment(new SuperAdminSentMailFragment());
            toolbar.setTitle("Sent Mail");
        } else if (id == R.id.menu_draft_superAdmin) {
            changeFragment(new SuperAdminDraftFragment());
            toolbar.setTitle("Draft");
        } else if (id == R.id.menu_add_event_type_listing_superAdmin) {
            changeFragment(new SuperAdminAddEventTypeFragment());
            toolbar.setTitle("Event Type");
        } else if (id == R.id.menu_events_superAdmin) {
            changeFragment(new SuperAdminEventListFragment());
            toolbar.setTitle("Events");
        } else if (id == R.id.menu_calendar_superAdmin) {
            // The calendar item opens a separate activity instead of a fragment, so neither the
            // frame nor the toolbar title changes.
            Intent calendarIntent = new Intent(SchoolAdminHomeActivity.this, EventCalendarActivity.class);
            startActivity(calendarIntent);
        } else if (id == R.id.menu_add_event_superAdmin) {
            SuperAdminAddEventFragment superAdminAddEventFragment = new SuperAdminAddEventFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            superAdminAddEventFragment.setArguments(bundle);
            changeFragment(superAdminAddEventFragment);
            toolbar.setTitle("Add Event");

        }

        // The drawer is closed after every selection. Returning true shows the chosen item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    //    LogOut Api
    public class LogOutApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * An inner (non-static) task, so it reads and writes the activity's fields directly.
         * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
         * thread between them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is dismissed at the start of onPostExecute.
            customProgress.progressDialog(SchoolAdminHomeActivity.this, true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // The session is read again so the request uses the token and user id stored at
                // the moment of logout.
                loginModel = loginSession.getPreferences(SchoolAdminHomeActivity.this, "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }

        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // The request body has one "UserID" entry. It is posted to the logout URL with the
            // access token passed separately to makeHttpRequest.
            HashMap<String, String> map = new HashMap<>();
            map.put("UserID", user_id);
            JSONObject jsonObject = null;
            // Any exception from the request or from logging its result sets jsonObject to nothing
            // further and leads to the timeout alert.
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.log_out_url, "POST", map, access_token);
                Log.d("logout response.....", jsonObject.toString());
            } catch (final Exception e) {
                e.printStackTrace();
                // The alert touches views, so it is posted to the UI thread because doInBackground
                // runs on a worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(SchoolAdminHomeActivity.this, message);
                    }
                });
            }
            // Returns null when the request failed, and onPostExecute receives that value.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // With a null result, optJSONObject throws after the dialog is dismissed. The generic
            // catch takes it, so the user sees only the timeout alert shown earlier.
            try {
                customProgress.progressDialog(SchoolAdminHomeActivity.this, false);
                JSONObject object = jsonObject.optJSONObject("ApiStatus");
                // A response without an "ApiStatus" object is treated as an expired session. The
                // stored session is cleared and customFinishAlert is shown.
                if (object == null) {
                    loginSession.setPreferences(SchoolAdminHomeActivity.this, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(SchoolAdminHomeActivity.this, message);

                } else {
                    // getString throws JSONException if "Status" or "Message" is missing. The
                    // catch below handles it, and no alert is shown in that case.
                    String status = object.getString("Status");
                    object.getString("Message");
                    // Status is compared as the string "true". On success the stored session is
                    // cleared and finish() closes this activity.
                    if (status.equals("true")) {
                        loginSession.setPreferences(SchoolAdminHomeActivity.this, "login_session", null);
                        finish();

                    } else {
                        // Any other status leaves the stored session untouched and the user still
                        // signed in.
                        customAlert.customDoneAlert(SchoolAdminHomeActivity.this, "Error occur..Couldn't Signed Out!!");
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
