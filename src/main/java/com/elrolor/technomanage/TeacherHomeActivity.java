/*
 * Runs the teacher home screen, where picking an item in the navigation drawer swaps a fragment
 * into one container frame and sets the toolbar title. The drawer header is filled from the stored
 * login session. Every fragment swap goes through changeFragment, which posts the replace half a
 * second later and tags the fragment "fragment". onCreate uses that tag to see whether a recreated
 * activity already has a restored fragment. The toolbar title is saved in onSaveInstanceState and
 * restored at the end of onCreate. Logout checks the connection, then runs LogOutApi, which sends
 * the request in the background and acts on the ApiStatus object in the reply.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminTimeTableFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventTypeFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddNewsFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminDraftFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminEventListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminInboxFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminNewsListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminSentMailFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherAddAssignmentFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherCreateScheduleFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherDashboardFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherEditProfileFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherListScheduleFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherNotificationInboxFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherNotificationOutboxFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherQuestionListFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherQuizQuestionFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherSendNotificationFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherViewAssignmentFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherViewResourceFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherYearlyPlanFragment;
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
 * Registers itself as the drawer's item listener, so every drawer click arrives in
 * onNavigationItemSelected.
 */
public class TeacherHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    NavigationView navigationView;
    TextView tv_user_name, tv_user_role;
    CircleImageView img_profile;
    Toolbar toolbar;
    LoginSession loginSession;
    CustomProgress customProgress;
    /**
     * HTTP helper used by LogOutApi.doInBackground; inside changeFragment a local android Handler
     * with the same name hides this field.
     */
    JsonObjectHandler handler;
    CustomAlert customAlert;
    /**
     * Text of the latest alert. It is written on the UI thread, including from the Runnable that
     * LogOutApi's background step posts.
     */
    String message;

    /**
     * Filled from the session in onCreate. LogOutApi reads its own copies from the session instead
     * of these fields.
     */
    String user_id, access_token;
    String profile_pic, user_name, user_role;


    LoginModel loginModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The button only shows a fixed Snackbar message and does no other work.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation icon. syncState then sets the icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        // The helpers are created before their first use: loginSession is read a few lines below,
        // and the others are used by LogOutApi and the menu handlers.
        customProgress = new CustomProgress();
        handler= new JsonObjectHandler();
        customAlert = new CustomAlert();
        loginSession = new LoginSession();

        navigationView = (NavigationView) findViewById(R.id.nav_view_teacherHomeActivity);
        navigationView.setNavigationItemSelectedListener(this);


        // The header is inflated against navigationView with attachToRoot false and then added
        // with addHeaderView. This keeps a reference to it, so its views can be found through
        // headerView.
        View headerView= LayoutInflater.from(this).inflate(R.layout.nav_header_teacher_home,navigationView,false);
        navigationView.addHeaderView(headerView);

        tv_user_name=(TextView) headerView.findViewById(R.id.tv_user_name_teacher);
        tv_user_role=(TextView) headerView.findViewById(R.id.tv_user_role_teacher);
        img_profile=(CircleImageView) headerView.findViewById(R.id.iv_profile_teacher);

        // Marks the menu item at index 1 by position, so reordering the drawer menu changes which
        // entry is shown as checked.
        navigationView.getMenu().getItem(1).setChecked(true);
        // A recreated activity keeps the fragment the manager restored.
        if (getSupportFragmentManager().findFragmentByTag("fragment") == null) {
            // Because changeFragment posts its transaction with a delay, the dashboard appears
            // about 500 ms after the first creation.
            changeFragment(new TeacherDashboardFragment());
        }

        if(loginSession!=null)
        {
            loginModel= new LoginModel();
            // The blank LoginModel made on the line above is replaced by the one getPreferences
            // returns, and its fields are then read directly.
            loginModel=loginSession.getPreferences(this,"login_session");
            access_token=loginModel.access_token;
            user_id=loginModel.user_id;
            // Parts are joined with single spaces. A null or empty middle name is left out, so the
            // first and last names are separated by one space.
            String middle_name=(loginModel.middle_name==null||loginModel.middle_name.trim().isEmpty())?"":loginModel.middle_name.trim()+" ";
            // Example: first "Ana", middle null, last "Ruiz" gives "Ana Ruiz"; with middle " Lee "
            // it gives "Ana Lee Ruiz".
            user_name=loginModel.first_name +" "+middle_name+loginModel.last_name;
            user_role=loginModel.roll;
            profile_pic=loginModel.photo;

            tv_user_name.setText(user_name);
            tv_user_role.setText(user_role);
            // Picasso shows nav_header_icon until the photo at profile_pic has loaded into the
            // round header image.
            Picasso.with(this)
                    .load(profile_pic)
                    .placeholder(R.drawable.nav_header_icon)
                    .into(img_profile);
        }
        else
        {
            tv_user_name.setText("N/A");
            tv_user_role.setText("N/A");
        }

        // Started on every run of onCreate, including when the activity is recreated.
        PlaystoreVersion playstoreVersion = new PlaystoreVersion(this);
        playstoreVersion.execute();
        // The saved title is put back only on recreation. A fresh start keeps the title the
        // activity already has until a drawer item sets one.
        if (savedInstanceState != null) {
            setTitle(savedInstanceState.getCharSequence("toolbar_title"));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "toolbar_title", the key onCreate reads back, so the title matches the
        // fragment the manager restores.
        outState.putCharSequence("toolbar_title", toolbar.getTitle());
    }

    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Otherwise finishAffinity finishes this activity and
        // those below it with the same affinity, so back does not return to an earlier screen.
        if(drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }else {

            finishAffinity();

        }
    }

    private void changeFragment(final Fragment targetFragment) {


        // A Handler built with no arguments uses the calling thread's looper, here the main
        // thread, so the Runnable runs on the UI thread. The empty subclass adds no behaviour.
        Handler handler = new Handler() {

        };

        // Swap the fragment after a short delay
        Runnable r = new Runnable() {
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace removes whatever the frame holds. No back-stack entry is added, so Back
                // never pops fragments and always goes to onBackPressed. The "fragment" tag is
                // what onCreate looks up.
                fragmentTransaction.replace(R.id.frame_teacherHomeActivity, targetFragment, "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // The posted Runnable can run after the activity's state has been saved. A plain
                // commit would throw IllegalStateException then, so the commit accepts possible
                // state loss instead.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // The content changes 500 ms after the call. onNavigationItemSelected sets the toolbar
        // title at once, so the title updates before the fragment does.
        handler.postDelayed(r, 500);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.teacher_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.teacher_log_out_menu) {
            ConnectionDetector connectionDetector= new ConnectionDetector(getBaseContext());
            Boolean isInternetPresent=connectionDetector.isConnectingToInternet();
            // Offline, no request is sent; only the alert is shown, and the session is left as it
            // is.
            if(!isInternetPresent)
            {
                message="Please check your Internet connection";
                customAlert.customDoneAlert(TeacherHomeActivity.this,message);
            }else {
                LogOutApi logOutApi= new LogOutApi();
                logOutApi.execute();
            }

            // Returning true marks the logout click as handled, so the superclass does not see it.
            return true;
        }
        if (id == R.id.teacher_notification_menu) {
            // The notification item is consumed but does nothing else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each check up to the view-resources one is its own if, not part of an else-if chain.
        // This still runs at most one branch as long as the menu ids differ.
        if (id == R.id.id_nav_item_dashboard_teacher) {
            changeFragment(new TeacherDashboardFragment());
            toolbar.setTitle("DashBoard");
        }
        if (id == R.id.id_nav_item_edit_profile_teacher) {
            changeFragment(new TeacherEditProfileFragment());
            toolbar.setTitle("Edit Profile");
        }
        if (id == R.id.id_nav_item_yearly_plan_teacher) {
            changeFragment(new TeacherYearlyPlanFragment());
            toolbar.setTitle("Yearly Plan");
        }
        if (id == R.id.id_nav_sub_item_add_assignment_teacher) {
            changeFragment(new TeacherAddAssignmentFragment());
            toolbar.setTitle("Add Assignment");
        }
        if (id == R.id.id_nav_sub_item_quiz_question_teacher) {
            // The quiz fragment gets the boolean argument "key" set to false. Add News and Add
            // Event below are built the same way.
            TeacherQuizQuestionFragment fragobj = new TeacherQuizQuestionFragment();
            Bundle b = new Bundle();
            b.putBoolean("key", false);
            fragobj.setArguments(b);
            changeFragment(fragobj);
            toolbar.setTitle("Quiz Question");
        }
        if (id == R.id.id_nav_sub_item_view_assignment) {
            changeFragment(new TeacherViewAssignmentFragment());
            toolbar.setTitle("View Assignment");
        }
        if (id == R.id.id_nav_sub_item_notification_inbox_teacher) {
            changeFragment(new TeacherNotificationInboxFragment());
            toolbar.setTitle("Notification Inbox");
        }
        if (id == R.id.id_nav_sub_item_notification_outbox_teacher) {
            changeFragment(new TeacherNotificationOutboxFragment());
            toolbar.setTitle("Notification Outbox");
        }
        if (id == R.id.id_nav_sub_item_send_notification_teacher) {
            changeFragment(new TeacherSendNotificationFragment());
            toolbar.setTitle("Send Notification");
        }
        if (id == R.id.id_nav_sub_item_question_list_teacher) {
            changeFragment(new TeacherQuestionListFragment());
            toolbar.setTitle("Quiz Question List");
        }
        if (id == R.id.id_nav_sub_item_create_schedule_teacher) {
            changeFragment(new TeacherCreateScheduleFragment());
            toolbar.setTitle("Create Exam");
        }
        if (id == R.id.id_nav_sub_item_list_schedule_teacher) {
            changeFragment(new TeacherListScheduleFragment());
            toolbar.setTitle("Exam List");
        }
        if (id == R.id.id_nav_item_view_resources_teacher) {
            changeFragment(new TeacherViewResourceFragment());
            toolbar.setTitle("View Resource");
        }else if(id==R.id.menu_time_table_schoolAdmin){
          changeFragment(new SchoolAdminTimeTableFragment());
          toolbar.setTitle("Time Table");
        }else if(id==R.id.menu_inbox_superAdmin){
            changeFragment(new SuperAdminInboxFragment());
            toolbar.setTitle("Inbox");
        }
        else if(id==R.id.menu_add_news_superAdmin){
            SuperAdminAddNewsFragment fragobj = new SuperAdminAddNewsFragment();
            Bundle b = new Bundle();
            b.putBoolean("key", false);
            fragobj.setArguments(b);
            changeFragment(fragobj);
            toolbar.setTitle("Add News");
        }else if(id==R.id.menu_news_listing_superAdmin){
            changeFragment(new SuperAdminNewsListFragment());
            toolbar.setTitle("News Listing");
        }else if(id==R.id.menu_sent_superAdmin){
            changeFragment(new SuperAdminSentMailFragment());
            toolbar.setTitle("Sent Mail");
        }else if(id==R.id.menu_draft_superAdmin){
            changeFragment(new SuperAdminDraftFragment());
            toolbar.setTitle("Draft");
        }else if(id==R.id.menu_add_event_type_listing_superAdmin){
            changeFragment(new SuperAdminAddEventTypeFragment());
            toolbar.setTitle("Event Type");
        }else if(id==R.id.menu_events_superAdmin){
            changeFragment(new SuperAdminEventListFragment());
            toolbar.setTitle("Events");
        }else if(id==R.id.menu_add_event_superAdmin) {
            SuperAdminAddEventFragment fragobj = new SuperAdminAddEventFragment();
            Bundle b = new Bundle();
            b.putBoolean("key", false);
            fragobj.setArguments(b);
            changeFragment(fragobj);
            toolbar.setTitle("Add Event");
        }else if(id==R.id.menu_calendar_superAdmin) {
            // The calendar opens a separate activity instead of swapping a fragment, so the
            // toolbar title stays as it was.
            Intent intent = new Intent(TeacherHomeActivity.this,EventCalendarActivity.class);
            startActivity(intent);
        }
        // The drawer closes after any selection, including ids that no branch matches. Returning
        // true marks the item as selected in the drawer.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * An AsyncTask: onPreExecute runs on the UI thread, doInBackground runs off it, and
     * onPostExecute gets the returned JSONObject back on the UI thread.
     */
    public class LogOutApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token, invalid_token;
        String user_id;
        LoginModel loginModel;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The progress dialog opens before the request. It is dismissed first thing in
            // onPostExecute, whatever the result.
            customProgress.progressDialog(TeacherHomeActivity.this, true);

            if(loginSession!=null){
                loginModel = new LoginModel();
                // Re-reads the session on each run, so the token sent is the one stored at logout
                // time.
                loginModel = loginSession.getPreferences(TeacherHomeActivity.this,"login_session");
                access_token= loginModel.access_token;
                user_id = loginModel.user_id;

            }

        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            String url = AppConstant.log_out_url;

            HashMap<String, String> data = new HashMap<>();
            // The body holds only UserID; the access token goes to makeHttpRequest as a separate
            // argument.
            data.put("UserID", user_id);


            JSONObject jsonObject = null;

            try {

                jsonObject = handler.makeHttpRequest(url, "POST", data,access_token);
                // If makeHttpRequest returns null, toString throws here. That NullPointerException
                // is caught below, just like an exception thrown by the request itself.
                Log.d("logout response.....", jsonObject.toString());

            } catch (Exception e) {

                e.printStackTrace();
                // Alerts must be shown on the main thread, so the background step posts the
                // timeout alert through runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(TeacherHomeActivity.this,message);

                    }
                });
            }
            // null whenever the request threw or returned null.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            super.onPostExecute(jsonObject);
            try {
                customProgress.progressDialog(TeacherHomeActivity.this, false);
                // On a null result, optJSONObject throws a NullPointerException. The generic catch
                // swallows it after the dialog has already been dismissed.
                JSONObject apiStatusJsonObject = jsonObject.optJSONObject("ApiStatus");

                // A reply without ApiStatus is treated as an expired session: the stored session
                // is cleared and the finishing alert is shown.
                if(apiStatusJsonObject==null){

                    loginSession.setPreferences(TeacherHomeActivity.this,"login_session", null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(TeacherHomeActivity.this,message);

                }else {

                    // getString throws JSONException if "Status" or "Message" is missing; the
                    // first catch below handles that.
                    String status = apiStatusJsonObject.getString("Status");
                    String errorMsg = apiStatusJsonObject.getString("Message");

                    if (status.equals("true")) {

                        // Storing null under "login_session" clears the session before finish
                        // closes this screen.
                        loginSession.setPreferences(TeacherHomeActivity.this,"login_session",null );

                        finish();
                    } else {
                        // If the server reports failure, the session is kept and the user stays on
                        // this screen.
                        customAlert.customDoneAlert(TeacherHomeActivity.this,"Error occur..Couldn't Signed Out!!");
                    }
                }

            }catch (JSONException je){
                // Both handlers only print the stack trace, so parse or null errors show no alert
                // to the user.
                je.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();

            }

        }
    }

}
