/*
 * Runs the super-admin home screen: a toolbar with a navigation drawer whose items each put one
 * fragment into a single container frame, plus an options menu with a log-out item. initView reads
 * the saved login session to fill the drawer header with name, role and photo, posts the dashboard
 * fragment unless one was restored, and starts a PlaystoreVersion task. Every fragment swap goes
 * through changeFragment, which posts a replace tagged "fragment" half a second later, while
 * callers set the toolbar title at once. Log-out runs LogOutApi, which shows a progress dialog,
 * posts the user id with the access token off the UI thread, and on success clears the stored
 * session and finishes the activity.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventTypeFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddNewsFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddSchoolAdminFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddSchoolFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddSessionFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAssignGradeFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAssignProjectFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminDashBoardFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminDifficultyFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminDraftFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminEditProfileFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminEventListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminInboxFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminManageGradeFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminManageProjectFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminManageSectionFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminManageSubjectFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminNewsListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminNotificationInboxFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminNotificationOutboxFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminQuizBulkUploadFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminQuizCategoryFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminQuizQuestionFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminQuizQuestionListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminSendNotificationFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminSentMailFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminStandardFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminTagsFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminViewResourceFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminViewSchoolAdminFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminViewSchoolFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminYearlyPlanFragment;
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

public class SuperAdminHomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    Toolbar toolbar;
    TextView tv_user_name, tv_user_role;
    NavigationView navigationView;
    /**
     * access_token and user_id are filled from the saved session in initView; message holds the
     * text of the latest alert and is reused by the options menu and by LogOutApi.
     */
    String user_name, user_role, profile_pic, message, access_token, user_id;
    CircleImageView img_profile;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    CustomAlert customAlert;
    PopupWindow popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_admin_home);
        // initView runs first because it makes the toolbar the action bar, and setTitle below
        // writes into that toolbar.
        initView();
        // The title saved in onSaveInstanceState is put back so a recreated activity shows the
        // title that matches the fragment the manager restores, not an empty or default one.
        if (savedInstanceState != null) {
            setTitle(savedInstanceState.getCharSequence("toolbar_title"));
        }

    }

    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        // Once the toolbar is the support action bar, setTitle and the menu inflated in
        // onCreateOptionsMenu both land in it.
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab_superAdminManageProductFragment);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon; the two strings are the
        // accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState sets the icon to match the drawer's current open or closed state; without it
        // the icon can show the wrong state after creation.
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header is inflated with navigationView as parent so its layout params fit, but
        // attachToRoot is false because addHeaderView attaches it on the next line.
        View headerView = LayoutInflater.from(this).inflate(R.layout.nav_header_super_admin_home, navigationView, false);
        navigationView.addHeaderView(headerView);
        tv_user_name = (TextView) headerView.findViewById(R.id.tv_user_name_superAdmin);
        tv_user_role = (TextView) headerView.findViewById(R.id.tv_user_role_superAdmin);
        img_profile = (CircleImageView) headerView.findViewById(R.id.iv_profile_pic_superAdmin);
        // Index 1 counts top-level items in the drawer menu resource, so which entry starts
        // checked depends on that resource's order.
        navigationView.getMenu().getItem(1).setChecked(true);
        // The swap is delayed, so the fields set below exist before the fragment is attached.
        // A recreated activity keeps its restored fragment instead of posting a dashboard replace.
        if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
            changeFragment(new SuperAdminDashBoardFragment());
        }
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        loginSession = new LoginSession();
        if (loginSession != null) {
            loginModel = new LoginModel();
            // The session stored under the key "login_session" replaces the empty LoginModel made
            // on the line above; LogOutApi reads the same key again when it starts.
            loginModel = loginSession.getPreferences(this, "login_session");
            access_token = loginModel.access_token;
            user_id = loginModel.user_id;
            // The parts are joined with single spaces. A null or empty middle name is left out, so
            // "A", "" and "B" give "A B".
            String middle_name = (loginModel.middle_name == null || loginModel.middle_name.trim().isEmpty()) ? "" : loginModel.middle_name.trim() + " ";
            user_name = loginModel.first_name + " " + middle_name + loginModel.last_name;
            user_role = "Super Admin";
            profile_pic = loginModel.photo;

            tv_user_name.setText(user_name);
            tv_user_role.setText(user_role);

            // Picasso loads the photo in the background and shows nav_header_icon in the circular
            // view until it arrives.
            Picasso.with(this)
                    .load(profile_pic)
                    .placeholder(R.drawable.nav_header_icon)
                    .into(img_profile);
        } else {
            tv_user_name.setText("N/A");
            tv_user_role.setText("N/A");
        }
        new PlaystoreVersion(this).execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the title is saved here; the fragment itself is restored by the fragment manager
        // under its "fragment" tag, which initView checks before posting the dashboard.
        outState.putCharSequence("toolbar_title", toolbar.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getTitle returns a CharSequence, so this equals matches only a title with exactly this
        // spelling and case; "Dashboard" or any other title is left alone.
        if (toolbar.getTitle().equals("DashBoard")) {
            toolbar.setTitle("Dashboard");
        }
    }

    /**
     * Places targetFragment in the container frame 500 ms after the call, using a Handler on the
     * calling thread, which is the main thread for every caller here. If two drawer items are
     * picked within that half second, both replaces run in posting order and the later one stays
     * shown.
     */
    private void changeFragment(final Fragment targetFragment) {
        new Handler() {
        }.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tag "fragment" is what initView looks up to tell a restored activity from a
                // fresh start; no transaction is added to the back stack, so Back never steps
                // through earlier fragments.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_superAdminHomeActivity, targetFragment, "fragment")
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commitAllowingStateLoss();
            }
        }, 500);

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise finishAffinity ends this activity and those
        // below it in the task with the same affinity, so Back never goes to an earlier screen
        // from here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();

        }
    }


    /**
     * Each known id creates a new fragment, passes it to changeFragment and sets the toolbar title
     * at once, so the title changes about half a second before the new fragment shows. An id that
     * matches no branch changes nothing but still closes the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.id_nav_item_dashboard_super_admin) {
            changeFragment(new SuperAdminDashBoardFragment());
            toolbar.setTitle("Dashboard");
        } else if (id == R.id.id_nav_item_edit_profile_super_admin) {
            changeFragment(new SuperAdminEditProfileFragment());
            toolbar.setTitle("Edit Profile");
        } else if (id == R.id.id_nav_sub_item_add_school_super_admin) {
            SuperAdminAddSchoolFragment superAdminAddSchoolFragment = new SuperAdminAddSchoolFragment();
            // The five "add" screens opened from the drawer (school, school admin, question, news,
            // event) all get the boolean argument "key" set to false; what it selects is decided
            // inside each fragment.
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            superAdminAddSchoolFragment.setArguments(bundle);
            changeFragment(superAdminAddSchoolFragment);
            toolbar.setTitle("Add School");

        } else if (id == R.id.id_nav_sub_item_add_school_admin_super_admin) {
            SuperAdminAddSchoolAdminFragment superAdminAddSchoolAdminFragment = new SuperAdminAddSchoolAdminFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            superAdminAddSchoolAdminFragment.setArguments(bundle);
            changeFragment(superAdminAddSchoolAdminFragment);

            toolbar.setTitle("Add School Admin");

        } else if (id == R.id.id_nav_sub_item_view_school_super_admin) {
            changeFragment(new SuperAdminViewSchoolFragment());
            toolbar.setTitle("View School");

        } else if (id == R.id.id_nav_sub_item_view_school_admin_super_admin) {
            changeFragment(new SuperAdminViewSchoolAdminFragment());
            toolbar.setTitle("View School admin");
        } else if (id == R.id.id_nav_sub_item_manage_project_super_admin) {
            changeFragment(new SuperAdminManageProjectFragment());
            toolbar.setTitle("Manage Project");
        } else if (id == R.id.id_nav_sub_item_manage_grade_super_admin) {
            changeFragment(new SuperAdminManageGradeFragment());
            toolbar.setTitle("Manage Class");
        } else if (id == R.id.id_nav_sub_item_manage_section_super_admin) {
            changeFragment(new SuperAdminManageSectionFragment());
            toolbar.setTitle("Manage Section");
        } else if (id == R.id.id_nav_sub_item_assign_grade_super_admin) {
            changeFragment(new SuperAdminAssignGradeFragment());
            toolbar.setTitle("Assign Class");
        } else if (id == R.id.id_nav_sub_item_assign_project_super_admin) {
            changeFragment(new SuperAdminAssignProjectFragment());
            toolbar.setTitle("Assign Project");
        } else if (id == R.id.id_nav_item_yearly_plan_super_admin) {
            changeFragment(new SuperAdminYearlyPlanFragment());
            toolbar.setTitle("Yearly Plan");
        } else if (id == R.id.id_nav_sub_item_quiz_category_super_admin) {
            changeFragment(new SuperAdminQuizCategoryFragment());
            toolbar.setTitle("Quiz Category");
        } else if (id == R.id.id_nav_sub_item_quiz_question_super_admin) {
            SuperAdminQuizQuestionFragment questionFragment = new SuperAdminQuizQuestionFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            questionFragment.setArguments(bundle);
            changeFragment(questionFragment);
            toolbar.setTitle("Add Question");
        } else if (id == R.id.id_nav_sub_item_question_list_super_admin) {
            changeFragment(new SuperAdminQuizQuestionListFragment());
            toolbar.setTitle("Quiz Question List");
        } else if (id == R.id.id_nav_sub_item_question_bulk_upload_super_admin) {
            changeFragment(new SuperAdminQuizBulkUploadFragment());
            toolbar.setTitle("Question Bulk Upload");
        } else if (id == R.id.id_nav_sub_item_send_notification_super_admin) {
            changeFragment(new SuperAdminSendNotificationFragment());
            toolbar.setTitle("Notification");
        } else if (id == R.id.id_nav_sub_item_notification_inbox_super_admin) {
            changeFragment(new SuperAdminNotificationInboxFragment());
            toolbar.setTitle("Notification Inbox");
        } else if (id == R.id.id_nav_sub_item_notification_outbox_super_admin) {
            changeFragment(new SuperAdminNotificationOutboxFragment());
            toolbar.setTitle("Notification Outbox");
        } else if (id == R.id.id_nav_item_view_resources_super_admin) {
            changeFragment(new SuperAdminViewResourceFragment());
            toolbar.setTitle("View Resource");
        }
        else if (id == R.id.id_manage_subject) {
            changeFragment(new SuperAdminManageSubjectFragment());
            toolbar.setTitle("Manage Subject");
        }
        else if (id == R.id.menu_quiz_session_superAdmin) {
            changeFragment(new SuperAdminAddSessionFragment());
            toolbar.setTitle("Add Session");
        }

        else if (id == R.id.menu_dificulty_superAdmin) {
            changeFragment(new SuperAdminDifficultyFragment());
            toolbar.setTitle("Difficulty Level");
        }


        else if (id == R.id.menu_standard_superAdmin) {
            changeFragment(new SuperAdminStandardFragment());
            toolbar.setTitle("Standard");
        }


        else if (id == R.id.menu_tags_superAdmin) {
            changeFragment(new SuperAdminTagsFragment());
            toolbar.setTitle("Tags");
        }


        else if (id == R.id.menu_inbox_superAdmin) {
            changeFragment(new SuperAdminInboxFragment());
            toolbar.setTitle("Inbox");
        }

        else if (id == R.id.menu_add_news_superAdmin) {
            SuperAdminAddNewsFragment superAdminAddNewsFragment = new SuperAdminAddNewsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            superAdminAddNewsFragment.setArguments(bundle);
            changeFragment(superAdminAddNewsFragment);
            toolbar.setTitle("Add News");
        }

        else if (id == R.id.menu_news_listing_superAdmin) {
            changeFragment(new SuperAdminNewsListFragment());
            toolbar.setTitle("News Listing");
        }

        else if (id == R.id.menu_sent_superAdmin) {
            changeFragment(new SuperAdminSentMailFragment());
            toolbar.setTitle("Sent Mail");
        }

        else if (id == R.id.menu_draft_superAdmin) {
            changeFragment(new SuperAdminDraftFragment());
            toolbar.setTitle("Draft");
        }
        else if (id == R.id.menu_add_event_type_listing_superAdmin) {
            changeFragment(new SuperAdminAddEventTypeFragment());
            toolbar.setTitle("Event Type");
        }
        else if (id == R.id.menu_events_superAdmin) {
            changeFragment(new SuperAdminEventListFragment());
            toolbar.setTitle("Events");
        }

        else if (id == R.id.menu_calendar_superAdmin) {
            // The calendar opens as a separate activity with no fragment swap and no title change,
            // so this screen keeps its current fragment and title underneath.
            Intent intent = new Intent(this, EventCalendarActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.menu_add_event_superAdmin) {
            SuperAdminAddEventFragment superAdminAddEventFragment = new SuperAdminAddEventFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            superAdminAddEventFragment.setArguments(bundle);
            changeFragment(superAdminAddEventFragment);
            toolbar.setTitle("Add Event");
        }




        // The drawer closes after every selection, including ids that match no branch, and
        // returning true marks the tapped item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.super_admin_home, menu);
        // Returning true lets the inflated menu appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Connectivity is checked before log-out: when offline, only an alert is shown, no request
        // is sent and the stored session stays.
        if (id == R.id.super_admin_log_out_menu) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getBaseContext());
            if (!connectionDetector.isConnectingToInternet()) {
                message = "Please check your Internet connection";
                customAlert.customDoneAlert(SuperAdminHomeActivity.this, message);
            } else {
                new LogOutApi().execute();
            }
            return true;
        } else if (id == R.id.super_admin_notification_menu) {
            // The notification item is consumed by returning true, so it never reaches the
            // superclass handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * As an inner class it uses the activity's customProgress, handler, loginSession and
     * customAlert, but its own loginModel, user_id and access_token fields hide the activity's
     * fields of the same names and are filled in onPreExecute.
     */
    public class LogOutApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String user_id, access_token, invalid_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the UI thread before the request starts and is
            // hidden as the first step of onPostExecute.
            customProgress.progressDialog(SuperAdminHomeActivity.this, true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // The session is read again here rather than reusing the activity's copies, so
                // log-out sends whatever is stored at the moment it starts.
                loginModel = loginSession.getPreferences(SuperAdminHomeActivity.this, "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> hm = new HashMap<>();
            // The body carries one field, "UserID"; the token goes to makeHttpRequest as a
            // separate argument rather than in the map.
            hm.put("UserID", user_id);
            JSONObject jsonObject = null;
            try {
                // Any exception from the request, or from logging its result on the next line,
                // lands in the catch below, and jsonObject is returned as it stood, possibly null.
                jsonObject = handler.makeHttpRequest(AppConstant.log_out_url, "POST", hm, access_token);

                Log.d("logout response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the UI thread, so the alert has to be posted through
                // runOnUiThread to be shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(SuperAdminHomeActivity.this, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // Hiding the dialog comes before any step that can throw, so it always goes away,
                // even when jsonObject is null and the next line throws into the generic catch.
                customProgress.progressDialog(SuperAdminHomeActivity.this, false);
                // Three outcomes follow: Status "true" clears the stored session and finishes; any
                // other Status shows an error and keeps the session; a response with no ApiStatus
                // object clears the session and shows the expiry alert.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus != null) {
                    String Status = apiStatus.getString("Status");
                    // The message value is unused, but getString throws JSONException if "Message"
                    // is missing, which skips the status check, so such a response ends with no
                    // sign-out and no alert.
                    apiStatus.getString("Message");
                    if (Status.equals("true")) {
                        // Writing null under "login_session" is how the stored login is cleared,
                        // the same key initView and onPreExecute read from.
                        loginSession.setPreferences(SuperAdminHomeActivity.this, "login_session",null);
                        // finish closes only this activity, so whatever sits below it in the task
                        // is shown next.
                        finish();
                    } else {
                        customAlert.customDoneAlert(SuperAdminHomeActivity.this, "Error occur..Couldn't Signed Out!!");
                    }
                } else {
                    loginSession.setPreferences(SuperAdminHomeActivity.this, "login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(SuperAdminHomeActivity.this, message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
