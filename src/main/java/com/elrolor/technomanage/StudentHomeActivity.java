/*
 * Runs the student home screen, a navigation drawer whose selections swap fragments into one frame
 * and set the toolbar title, with a header showing the stored user's name, role and photo. Every
 * swap goes through changeFragment, which waits 500 ms on the main thread before replacing the
 * frame's content. The toolbar title is saved in the instance state and restored when the activity
 * is recreated. Logout from the options menu first checks connectivity, then runs LogOutApi, which
 * posts the session's user id and token off the main thread. On success it clears the stored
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

import com.google.android.material.navigation.NavigationView;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminTimeTableFragment;
import com.elrolor.technomanage.fragments.student.AllQuizStudentFragment;
import com.elrolor.technomanage.fragments.student.EditProfileStudentFragment;
import com.elrolor.technomanage.fragments.student.NotificationInboxStudentFragment;
import com.elrolor.technomanage.fragments.student.NotificationOutboxStudentFragment;
import com.elrolor.technomanage.fragments.student.QuizResultStudentFragment;
import com.elrolor.technomanage.fragments.student.ResourceEvaluationStudentFragment;
import com.elrolor.technomanage.fragments.student.SendNotificationStudentFragment;
import com.elrolor.technomanage.fragments.student.StudentEvaluationSheetFragment;
import com.elrolor.technomanage.fragments.student.StudentViewResourceFragment;
import com.elrolor.technomanage.fragments.student.ViewAssignmentStudentFragment;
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

import org.json.JSONObject;

public class StudentHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    NavigationView navigationView;
    Toolbar toolbar;
    LoginSession loginSession;
    TextView tv_user_name, tv_user_role;
    String user_name, user_role, profile_pic;
    CircleImageView img_profile;

    LoginModel loginModel;
    /**
     * Filled from the session in onCreate. LogOutApi does not use these and reads its own copies
     * from the session when it starts.
     */
    String access_token, user_id;
    PopupWindow popup;
    /**
     * Shared text for alerts. It is written by the options menu and by LogOutApi's callbacks,
     * always on the main thread.
     */
    String message;
    /**
     * Request helper used only by LogOutApi.doInBackground. It is not the android Handler that
     * changeFragment creates under the same local name.
     */
    JsonObjectHandler handler;
    CustomAlert customAlert;
    CustomProgress customProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_home);

        toolbar = (Toolbar) findViewById(R.id.toolbar_student);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer so its toolbar icon follows opening and closing.
        // syncState then aligns the icon with the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the item at position 1 of the menu, so which entry starts highlighted depends on
        // item order in the menu resource, not on an id.
        navigationView.getMenu().getItem(1).setChecked(true);

        // This default screen is committed only after onCreate has returned, once the 500 ms delay
        // has passed. A recreated activity keeps the fragment the manager restored.
        if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
            final StudentViewResourceFragment fragment = new StudentViewResourceFragment();
            changeFragment(fragment);
        }

        // The header is inflated here and added in code. The name, role and photo views are
        // therefore looked up inside headerView, not in the activity layout.
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.nav_header_student_home, navigationView, false);
        navigationView.addHeaderView(headerView);

        tv_user_name = (TextView) headerView.findViewById(R.id.tv_user_name_student);
        tv_user_role = (TextView) headerView.findViewById(R.id.tv_user_role_student);
        img_profile = (CircleImageView) headerView.findViewById(R.id.iv_profile_student);

        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();

        loginSession = new LoginSession();
        if (loginSession != null) {
            loginModel = new LoginModel();
            // The token and user id come from the stored login model and are kept for this
            // activity's lifetime.
            loginModel = loginSession.getPreferences(this, "login_session");
            access_token = loginModel.access_token;
            user_id = loginModel.user_id;
            // Joined with single spaces. A null or empty middle name is left out, so first "A",
            // middle null and last "B" give "A B".
            String middle_name = (loginModel.middle_name == null || loginModel.middle_name.trim().isEmpty()) ? "" : loginModel.middle_name.trim() + " ";
            user_name = loginModel.first_name + " " + middle_name + loginModel.last_name;
            user_role = loginModel.roll;
            profile_pic = loginModel.photo;
            tv_user_name.setText(user_name);
            tv_user_role.setText(user_role);
            // Picasso shows the placeholder drawable until the photo URL has loaded into the
            // circular view.
            Picasso.with(this).load(profile_pic).placeholder(R.drawable.nav_header_icon).into(img_profile);
        } else {
            tv_user_name.setText("N/A");
            tv_user_role.setText("N/A");
        }
        // A new PlaystoreVersion task starts on every creation, including recreation after a
        // configuration change.
        final PlaystoreVersion playstoreVersion = new PlaystoreVersion(StudentHomeActivity.this);
        playstoreVersion.execute();
        // On first launch there is no saved state and the toolbar keeps its default title. After
        // recreation the title stored under "toolbar_title" is put back.
        if (savedInstanceState != null) {
            setTitle(savedInstanceState.getCharSequence("toolbar_title"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate for the title to survive recreation.
        outState.putCharSequence("toolbar_title", toolbar.getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a title exactly equal to "EditProfile" is switched back to "Dashboard"; any other
        // title is left as it is.
        if (toolbar.getTitle().equals("EditProfile")) {
            toolbar.setTitle("Dashboard");
        }
    }

    /**
     * A Handler made with no arguments uses the calling thread's looper. This method is only
     * called from the main thread, so the replace runs there. The fragment is tagged "fragment",
     * which lets onCreate see whether a restored fragment already fills the frame. No back stack
     * entry is added, so Back never returns to an earlier fragment. If two items are chosen within
     * 500 ms, both replaces run in order and the second one stays.
     */
    private void changeFragment(final Fragment targetFragment) {
        Handler handler = new Handler() {
        };
        // Callers set the toolbar title right away, while the new fragment appears 500 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // commitAllowingStateLoss lets the delayed commit run even if the state was saved
                // during the wait. That transaction may then be missing when the activity is
                // restored.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_studentHomeActivity, targetFragment, "fragment")
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commitAllowingStateLoss();
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise finishAffinity ends this activity and the
        // activities below it in the task that share its affinity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finishAffinity();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each branch builds a new fragment instance, so choosing the current item again reloads
        // that screen from scratch.
        int id = item.getItemId();
        if (id == R.id.id_nav_item_edit_profile_student) {
            changeFragment(new EditProfileStudentFragment());
            toolbar.setTitle("Edit Profile");
        } else if (id == R.id.id_nav_item_dashboard_student) {
            changeFragment(new StudentViewResourceFragment());
            toolbar.setTitle("Dashboard");
        } else if (id == R.id.id_nav_item_view_assignment_student) {
            changeFragment(new ViewAssignmentStudentFragment());
            toolbar.setTitle("View Assignment");
        } else if (id == R.id.id_nav_sub_item_send_notification_student) {
            changeFragment(new SendNotificationStudentFragment());
            toolbar.setTitle("Send Notification");
        } else if (id == R.id.id_nav_sub_item_notification_inbox_student) {
            changeFragment(new NotificationInboxStudentFragment());
            toolbar.setTitle("Notification Inbox");
        } else if (id == R.id.id_nav_sub_item_notification_outbox_student) {
            changeFragment(new NotificationOutboxStudentFragment());
            toolbar.setTitle("Notification Outbox");
        } else if (id == R.id.id_nav_item_resources_evaluation_student) {
            changeFragment(new ResourceEvaluationStudentFragment());
            toolbar.setTitle("Evaluation Result");
        } else if (id == R.id.id_nav_item_answer_sheets_student) {
            changeFragment(new StudentEvaluationSheetFragment());
            toolbar.setTitle("Answer Sheets");
        } else if (id == R.id.id_nav_sub_item_all_quiz_student) {
            changeFragment(new AllQuizStudentFragment());
            toolbar.setTitle("Quiz List");
        } else if (id == R.id.id_nav_sub_item_quiz_result_student) {
            changeFragment(new QuizResultStudentFragment());
            toolbar.setTitle("Quiz Result");
        } else if (id == R.id.menu_time_table_schoolAdmin) {
            changeFragment(new SchoolAdminTimeTableFragment());
            toolbar.setTitle("Time Table");
        } else if (id == R.id.menu_inbox_superAdmin) {
            changeFragment(new SuperAdminInboxFragment());
            toolbar.setTitle("Inbox");
        } else if (id == R.id.menu_add_news_superAdmin) {
            // The fragment gets a boolean argument under "key" set to false. The fragment reads it
            // itself.
            SuperAdminAddNewsFragment fragment = new SuperAdminAddNewsFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            fragment.setArguments(bundle);

            changeFragment(fragment);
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
        } else if (id == R.id.menu_add_event_superAdmin) {
            SuperAdminAddEventFragment fragment = new SuperAdminAddEventFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("key", false);
            fragment.setArguments(bundle);

            changeFragment(fragment);
            toolbar.setTitle("Add Event");
        } else if (id == R.id.menu_calendar_superAdmin) {
            // The calendar opens a separate activity instead of swapping a fragment, and the
            // toolbar title stays unchanged.
            startActivity(new Intent(StudentHomeActivity.this, EventCalendarActivity.class));
        }


        // The drawer closes for every selection, including ids that match no branch. Returning
        // true shows the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.student_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // With no connection, only an alert is shown; no request is made and the stored session
        // stays.
        if (id == R.id.student_log_out_menu) {
            ConnectionDetector connectionDetector = new ConnectionDetector(getBaseContext());
            if (!connectionDetector.isConnectingToInternet()) {
                message = "Please check your Internet connection";
                customAlert.customDoneAlert(StudentHomeActivity.this, message);
            } else {
                LogOutApi logOutApi = new LogOutApi();
                logOutApi.execute();
            }
            return true;
        } else if (id == R.id.student_notification_menu) {
            // The notification item is consumed without any action.
            return true;
        }
        // Ids not handled here, such as the home button, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * onPreExecute runs on the main thread, shows the progress dialog and reads the token and user
     * id. doInBackground sends the request. onPostExecute hides the dialog and acts on the reply.
     * These fields shadow the activity's fields of the same names and are read from the session
     * again when the task starts.
     */
    public class LogOutApi extends AsyncTask<Void, Void, JSONObject> {
        LoginModel loginModel;
        String access_token, user_id, invalid_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(StudentHomeActivity.this, true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(StudentHomeActivity.this, "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // The request body holds only "UserID". The access token is passed separately to
            // makeHttpRequest.
            HashMap<String, String> param = new HashMap<>();
            param.put("UserID", user_id);
            JSONObject json = null;
            try {
                json = handler.makeHttpRequest(AppConstant.log_out_url, "POST", param, access_token);
                // If the request fails or returns null, an exception reaches the catch below. That
                // includes toString being called on a null result.
                Log.d("logout response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the main thread, so the timeout alert is posted to the
                // main thread before it is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(StudentHomeActivity.this, message);
                    }
                });
            }
            // On failure null is returned. onPostExecute still runs with that null.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // The dialog is hidden before any parsing, so it closes even when the code below
                // throws. With a null reply, optJSONObject throws and the catch just prints the
                // trace.
                customProgress.progressDialog(StudentHomeActivity.this, false);
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                // A reply with no "ApiStatus" object is treated as an expired session: the stored
                // session is cleared and the alert is shown through customFinishAlert.
                if (apiStatus == null) {
                    loginSession.setPreferences(StudentHomeActivity.this, "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(StudentHomeActivity.this, message);
                } else {
                    // getString returns "true" both for the string "true" and for the JSON boolean
                    // true, so either form counts as success.
                    String status = apiStatus.getString("Status");
                    // The value is not used, but getString throws if "Message" is missing. Control
                    // then jumps to the catch and neither outcome below runs.
                    apiStatus.getString("Message");
                    if (status.equals("true")) {
                        loginSession.setPreferences(StudentHomeActivity.this, "login_session", null);
                        // finish closes only this activity, unlike the finishAffinity call used
                        // for Back.
                        finish();
                    } else {
                        // On a non-"true" status the session is kept and the activity stays open.
                        customAlert.customDoneAlert(StudentHomeActivity.this, "Error occur..Couldn't Signed Out!!");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
