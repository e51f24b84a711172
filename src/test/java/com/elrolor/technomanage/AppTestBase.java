package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import javax.imageio.ImageIO;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import org.robolectric.RuntimeEnvironment;
import android.net.Uri;
import android.content.Intent;
import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.session.LoginSession;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Every task handed to the pool has finished, and what they posted has run.
            boolean idle = pool.getTaskCount() == pool.getCompletedTaskCount() && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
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

    /** The screen that a drawer item of a home swaps in. */
    protected static View open(AppCompatActivity home, int itemId) {
        return openDrawerItem(home, itemId).getView();
    }

    /** The screen of the fragment that a home's frame holds now. */
    protected static View screen(AppCompatActivity home, int frameId) {
        return home.getSupportFragmentManager().findFragmentById(frameId).getView();
    }

    /** Clicks a view, then settles. */
    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /**
     * Clicks a save whose route answers "true" only once the click has returned, as on a slow network, then settles.
     * A save that waits for the reply on the main thread gives up first (OkHttp's 10 s read timeout) and shows nothing.
     */
    protected static void clickWithASlowReply(View button, String path) {
        CountDownLatch clicked = new CountDownLatch(1);
        server.route(path, req -> {
            clicked.await(20, TimeUnit.SECONDS);
            return StubServer.ok("Saved");
        });
        ShadowToast.reset();
        button.performClick();
        clicked.countDown();
        settle();
    }

    /** Clicks the view with the id under root, then settles. */
    protected static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Types the text into the field with the id. */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Picks a 40x30 PNG from the gallery through a form's image button, which then reads "Image Added". */
    protected static void pickPhoto(Activity home, View form, int photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, photo);
        Intent gallery = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        settle();
        assertEquals("Image Added", text(form, photo));
    }

    /** The text that the view with the id shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Selects a spinner's item by position, then settles. */
    protected static void pick(View root, int spinnerId, int position) {
        ((Spinner) root.findViewById(spinnerId)).setSelection(position);
        settle();
    }

    /** Selects the spinner item that reads the text (settling up to 3 times till it is offered), then settles. */
    protected static void pick(View root, int spinnerId, String text) {
        Spinner spinner = root.findViewById(spinnerId);
        for (int round = 0; round < 3; round++, settle()) { // settle() can end before a chain of lookups does
            for (int i = 0; i < spinner.getCount(); i++) {
                if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                    pick(root, spinnerId, i);
                    return;
                }
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /** The shown row of a list at an adapter position. */
    protected static View row(View root, int listId, int position) {
        return ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown row of a list that has a line reading the text; fails when none has. */
    protected static View row(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Arrays.asList(screenText(holder.itemView).split("\n")).contains(text)) {
                return holder.itemView;
            }
        }
        throw new AssertionError(text + " is not listed in " + screenText(list));
    }

    /** Picks the date in the date-picker dialog that the view with the id opens; gives it as shown, e.g. 05-MAR-2001. */
    protected static String pickDate(View root, int id, LocalDate date) {
        click(root, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        return String.format(Locale.US, "%02d-%s-%d", date.getDayOfMonth(),
                date.getMonth().toString().substring(0, 3), date.getYear());
    }

    /** Starts the login screen, types the name and password, clicks log in and returns the screen. */
    protected static Activity login(String userName, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.edt_user_name_loginActivity, userName);
        type(login.getWindow().getDecorView(), R.id.edt_password_loginActivity, password);
        click(login.getWindow().getDecorView(), R.id.btn_loginActivity);
        return login;
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
