package com.elrolor.technomanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.session.LoginSession;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/** Starts the stand-in server in the test JVM, points AppConstant at it and drives the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final StubServer server;

    static {
        try {
            server = StubServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("technomanage.domain", server.domain());
        System.setProperty("technomanage.img_domain", server.imgDomain());
        // Spinners tell their listener of a selection as a device does: once laid out, and only when it changed.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
    }

    /** Lets the AsyncTasks finish and runs what they and the screens post to the main looper (500 ms swaps too). */
    protected static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A task handed straight to a waiting worker shows in no count until that worker wakes: give it time.
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
            // Every task handed to the pool has finished (a task just handed over counts too).
            boolean idle = pool.getTaskCount() == pool.getCompletedTaskCount() && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(idle ? 10 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Adds a user to the server's store and returns its row. */
    protected static Map<String, Object> addUser(String role, String userName, String password, String schoolId) {
        return server.insert("users", StubServer.map("UserName", userName, "Password", password, "RoleName", role,
                "FirstName", userName, "MiddleName", null, "LastName", role, "Email", userName + "@school.example",
                "Photo", "", "SchoolID", schoolId));
    }

    /** Stores a login session for the user (as LoginActivity does after a log in) and starts the home. */
    protected static <T extends Activity> T startHome(Class<T> home, Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        server.insert("sessions", StubServer.map("token", token, "user_id", user.get("id")));
        LoginModel model = new LoginModel();
        model.user_id = String.valueOf(user.get("id"));
        model.first_name = String.valueOf(user.get("FirstName"));
        model.middle_name = "";
        model.last_name = String.valueOf(user.get("LastName"));
        model.roll = String.valueOf(user.get("RoleName"));
        model.photo = server.imgDomain();
        model.school_id = String.valueOf(user.get("SchoolID"));
        model.school_name = "";
        model.access_token = token;
        new LoginSession().setPreferences(org.robolectric.RuntimeEnvironment.getApplication(), "login_session", model);
        T activity = Robolectric.buildActivity(home).setup().get();
        settle();
        return activity;
    }

    /** Picks a drawer item of a home, as a person would, and returns the fragment that it swaps in. */
    protected static Fragment openDrawerItem(AppCompatActivity home, int itemId) {
        Menu menu = null;
        for (int navId : new int[]{R.id.nav_view, R.id.nav_view_school_admin, R.id.nav_view_teacherHomeActivity}) {
            View nav = home.findViewById(navId);
            if (nav instanceof NavigationView) {
                menu = ((NavigationView) nav).getMenu();
            }
        }
        ((NavigationView.OnNavigationItemSelectedListener) home).onNavigationItemSelected(menu.findItem(itemId));
        settle();
        return home.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    /** Every text that the latest alert (the PanterDialog stand-in) shows: title, message, buttons. */
    protected static String dialogText() {
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return "";
        }
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return String.join("\n", texts);
    }

    /** Every text that a view tree shows. */
    protected static String screenText(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return String.join("\n", texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
