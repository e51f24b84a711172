/*
 * Drives LoginActivity and the four role homes against the StubServer, which the base class resets
 * before each test. Each test types, clicks and settles the AsyncTasks, then checks the alert
 * text, the activity the screen started, the server's sessions table and the stored login session.
 * The superadmin account and the settings row are expected in the server's starting store.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrolor.technomanage.session.LoginSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class LoginTest extends AppTestBase {

    @Test
    public void blankFieldsAreRefused() {
        // Each call blanks only one field, so each alert can be matched to the field it names.
        login("", "secret");
        assertTrue(dialogText().contains("User Name should not be blank"));
        login("superadmin", "");
        assertTrue(dialogText().contains("Password should not be blank"));
    }

    @Test
    public void rememberMeRestoresTheNameButKeepsNoPassword() {
        // Kept as a controller so this screen can be paused, stopped and destroyed before a second
        // one is built, as a relaunch of the app would.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edt_user_name_loginActivity)).setText("someone");
        ((EditText) activity.findViewById(R.id.edt_password_loginActivity)).setText("pw");
        ((CheckBox) activity.findViewById(R.id.idRembr)).setChecked(true);
        activity.findViewById(R.id.btn_loginActivity).performClick();
        settle();
        controller.pause().stop().destroy();
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("someone", ((EditText) again.findViewById(R.id.edt_user_name_loginActivity)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.edt_password_loginActivity)).getText().toString());
        // Checks every stored value, not only the field, so a password saved under any key fails
        // the test.
        assertFalse(again.getSharedPreferences("userLoginPreferences", Context.MODE_PRIVATE).getAll().containsValue("pw"));
    }

    @Test
    public void backFromTheHomeLeavesTheAppButLogOutComesBackToLogin() {
        // Runs the same flow twice: once with the session cleared as a log out would, once with it
        // left as Back from the home leaves it.
        for (boolean logOut : new boolean[]{true, false}) {
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity activity = controller.get();
            type(activity.getWindow().getDecorView(), R.id.edt_user_name_loginActivity, "superadmin");
            type(activity.getWindow().getDecorView(), R.id.edt_password_loginActivity, "admin@123");
            click(activity.getWindow().getDecorView(), R.id.btn_loginActivity);
            // Robolectric records the started intent instead of running the home, so the login
            // screen is still the one restarted below.
            assertEquals(SuperAdminHomeActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            if (logOut) {
                new LoginSession().setPreferences(activity, "login_session", null);
            }
            // The home finishes (by Back, or after a log out) and the login screen under it comes back.
            controller.pause().stop().restart().resume();
            // With a stored session the login screen finishes on return, so Back from the home
            // leaves the app; after a log out it stays open. The started intent was already taken
            // at the check above, so a null here means the return starts nothing.
            assertEquals(!logOut, activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Clears this round's session so the next login does not meet the confirm-login alert
            // that forcedLoginEndsTheOtherSession expects.
            server.table("sessions").clear();
        }
    }

    @Test
    public void loginOpensTheRoleHomeWithItsHeader() {
        Activity activity = login("superadmin", "admin@123");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuperAdminHomeActivity.class.getName(), next.getComponent().getClassName());
        // A correct login writes exactly one row to the server's sessions table.
        assertEquals(1, server.table("sessions").size());
        // The home is built from the very intent the login started, so it gets what the login
        // passed to it.
        Activity home = Robolectric.buildActivity(SuperAdminHomeActivity.class, next).setup().get();
        settle();
        assertEquals("Super Admin", ((TextView) home.findViewById(R.id.tv_user_name_superAdmin)).getText().toString());
        assertEquals("Super Admin", ((TextView) home.findViewById(R.id.tv_user_role_superAdmin)).getText().toString());
        // Coming back to the login screen with the stored session opens the home again.
        Activity back = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(SuperAdminHomeActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Activity activity = login("superadmin", "wrong");
        assertTrue(dialogText().contains("Invalid UserName/Password"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forcedLoginEndsTheOtherSession() {
        // A session for user id 1 already exists, so the login is taken as active elsewhere and
        // asks for confirmation.
        server.insert("sessions", stubserver.StubServer.map("token", "elsewhere", "user_id", "1"));
        Activity activity = login("superadmin", "admin@123");
        assertTrue(dialogText().contains("Are you sure to Login?"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(SuperAdminHomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Confirming replaces the old session: still one row, but with a new token.
        assertEquals(1, server.table("sessions").size());
        assertNotEquals("elsewhere", server.table("sessions").get(0).get("token"));
    }

    @Test
    public void logOutFromEachHomeEndsTheToken() {
        // Each row holds the home activity, the role given to its new user, and the id of that
        // home's log-out menu item.
        Object[][] homes = {
                {SuperAdminHomeActivity.class, "SuperAdmin", R.id.super_admin_log_out_menu},
                {SchoolAdminHomeActivity.class, "SchoolAdmin", R.id.school_admin_log_out_menu},
                {TeacherHomeActivity.class, "Teacher", R.id.teacher_log_out_menu},
                {StudentHomeActivity.class, "Student", R.id.student_log_out_menu}};
        for (Object[] home : homes) {
            // A fresh user per role, each getting its own token from startHome.
            Map<String, Object> user = addUser((String) home[1], "user" + home[1], "pw", "1");
            @SuppressWarnings("unchecked")
            Activity activity = startHome((Class<Activity>) home[0], user);
            // RoboMenuItem stands for the menu item, passed straight to onOptionsItemSelected
            // without inflating any menu.
            activity.onOptionsItemSelected(new RoboMenuItem((Integer) home[2]));
            settle();
            assertTrue(activity.isFinishing());
            // Log out must delete the user's server sessions and clear the stored login session,
            // besides finishing the home.
            assertTrue(server.where("sessions", "user_id", user.get("id")).isEmpty());
            assertNull(new LoginSession().getPreferences(RuntimeEnvironment.getApplication(), "login_session"));
        }
    }

    @Test
    public void unknownTokenMeansTheSessionExpired() {
        Activity activity = startHome(TeacherHomeActivity.class, addUser("Teacher", "t", "pw", "1"));
        // With every session deleted the stored token is unknown to the server, so the next call
        // that sends it, here the log out, reports an expired session.
        server.table("sessions").clear();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.teacher_log_out_menu));
        settle();
        assertTrue(dialogText().contains("Your session has Expired!!"));
    }

    @Test
    public void newerServerVersionShowsTheUpdateAlert() {
        startHome(StudentHomeActivity.class, addUser("Student", "s", "pw", "1"));
        assertFalse(dialogText().contains("Download"));
        // Raising the first settings row's Value to 3.2 makes the next home started, for a second
        // user, show the alert with its Download text.
        server.table("settings").get(0).put("Value", "3.2");
        startHome(StudentHomeActivity.class, addUser("Student", "s2", "pw", "1"));
        assertTrue(dialogText().contains("Download"));
    }
}
