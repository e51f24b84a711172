/*
 * Starts the app from its manifest's launcher activity under Robolectric and prints the server's
 * address and what the first screen shows. When the technomanage.login system property holds
 * user:password it fills the login form and clicks the login button. It then builds and prints the
 * activity that login starts, or prints the dialog text if no activity was started.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here (see README): starts the stand-in server, launches the manifest's
 * launcher activity and prints what its screen shows. With -Dtechnomanage.login=user:password it also logs in and
 * prints the home that opens.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in API server: " + server.domain());
        // Asks for the MAIN/LAUNCHER activity limited to the app's own package, so a launcher from
        // another package cannot be picked.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", launcher);
        System.out.println("Launcher activity: " + launcher.activityInfo.name);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before their text is read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println("Screen shows:\n" + screenText(activity.getWindow().getDecorView()));
        // With the default empty value there is no colon, so the login step is skipped.
        String login = System.getProperty("technomanage.login", "");
        // split(":", 2) splits only at the first colon, so a password may contain colons:
        // "asha:pa:ss" gives user "asha" and password "pa:ss".
        if (login.contains(":")) {
            ((EditText) activity.findViewById(R.id.edt_user_name_loginActivity)).setText(login.split(":", 2)[0]);
            ((EditText) activity.findViewById(R.id.edt_password_loginActivity)).setText(login.split(":", 2)[1]);
            ((Button) activity.findViewById(R.id.btn_loginActivity)).performClick();
            settle();
            // Robolectric records started activities without launching them; a null intent means
            // login did not move on, and the refusal is read from the dialog instead.
            Intent home = shadowOf(activity).getNextStartedActivity();
            if (home == null) {
                System.out.println("Log in refused:\n" + dialogText());
                return;
            }
            // Builds the home activity from the recorded intent, keeping its extras, since
            // Robolectric does not start it on its own.
            Activity next = Robolectric.buildActivity(
                    Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
            settle();
            System.out.println(home.getComponent().getShortClassName() + " shows:\n"
                    + screenText(next.getWindow().getDecorView()));
        }
    }
}
