/*
 * Drives each role's Edit Profile form on a tall test screen and checks the outcome against the
 * stub server. A test starts a role's home activity with a stored user, opens the form from the
 * drawer, edits it, saves, and checks both the toast and the user row the server now holds.
 * saveAndReopen carries the shared save-then-reload path for all four roles; a photo button id of
 * 0 means no photo is picked. The other tests cover a photo picked and then cancelled, a student
 * with no gender chosen, the form's validation messages, and the super admin's header photo after
 * logging out and back in.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.elrolor.technomanage.session.LoginSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.LocalDate;
import java.util.Map;


/** Every role edits its own profile through its "Edit Profile" drawer item. */
@Config(qualifiers = "w480dp-h2000dp")
public class ProfileTest extends AppTestBase {

    /**
     * Opens the role's Edit Profile, changes city, country (Nepal), state (Gandaki) and birth date through the form
     * (and picks a photo from the gallery when a button is given), saves, checks the stored user and opens the form
     * again to see it filled with the change.
     */
    private static void saveAndReopen(AppCompatActivity home, Map<String, Object> user, int item, int email, int city,
                                      int country, int state, int dob, int save, int photo) throws Exception {
        // The form must open prefilled from the stored user, which the email check below confirms
        // before anything is edited.
        View form = open(home, item);
        assertEquals(user.get("Email"), text(form, email));
        type(form, city, "Pokhara");
        // Position 2 of the country spinner is the entry stored as CountryID "2" and shown as
        // Nepal, as the assertions further down expect.
        pick(form, country, 2);
        // Position 2 of the state spinner is stored as StateID "5" and shown as Gandaki, so the
        // position in the list and the stored id differ.
        pick(form, state, 2);
        pickDate(form, dob, LocalDate.of(2001, 3, 5));
        // The date is shown as day, upper-case short month and year, while the server stores it as
        // an ISO date-time at midnight: 5 March 2001 becomes "05-MAR-2001" on screen and
        // "2001-03-05T00:00:00" in the row.
        assertEquals("05-MAR-2001", text(form, dob));
        // Only the super admin's call passes a photo button; the other roles pass 0 and skip the
        // gallery.
        if (photo != 0) {
            pickPhoto(home, form, photo);
        }
        click(form, save);
        assertEquals("Profile saved", toast());
        // The server row, not the form, is the proof that the save reached the server.
        Map<String, Object> stored = server.byId("users", user.get("id"));
        assertEquals("Pokhara", stored.get("City"));
        assertEquals("2", stored.get("CountryID"));
        assertEquals("5", stored.get("StateID"));
        assertEquals("2001-03-05T00:00:00", stored.get("DOB"));

        // A second open must show the saved city and date and land the spinners on Nepal and
        // Gandaki, which shows the stored ids are mapped back to spinner entries.
        View again = open(home, item);
        assertEquals("Pokhara", text(again, city));
        assertEquals("05-MAR-2001", text(again, dob));
        assertEquals("Nepal", ((Spinner) again.findViewById(country)).getSelectedItem());
        assertEquals("Gandaki", ((Spinner) again.findViewById(state)).getSelectedItem());
    }

    @Test
    public void aPhotoPickedBeforeCancelIsNotSaved() throws Exception {
        // The new teacher starts without a photo, so an empty Photo after saving means the picked
        // image was dropped.
        Map<String, Object> user = addUser("Teacher", "teacher", "pw", "1");
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, user);
        View form = open(home, R.id.id_nav_item_edit_profile_teacher);
        pickPhoto(home, form, R.id.btn_select_image_teacherEditProfileFragment);
        // The required fields are typed after Cancel so that the save below passes validation and
        // actually sends the profile.
        click(form, R.id.btn_cancel_teacherEditProfileFragment);
        type(form, R.id.edt_first_name_teacherEditProfileFragment, "Tina");
        type(form, R.id.edt_last_name_teacherEditProfileFragment, "Teacher");
        type(form, R.id.edt_email_id_teacherEditProfileFragment, "tina@school.example");
        type(form, R.id.edt_login_name_teacherEditProfileFragment, "teacher");
        type(form, R.id.edt_password_teacherEditProfileFragment, "pw");
        click(form, R.id.btn_save_teacherEditProfileFragment);
        assertEquals("Profile saved", toast());
        // Photo must still be the empty string even though an image was picked before Cancel.
        assertEquals("", server.byId("users", user.get("id")).get("Photo"));
    }

    @Test
    public void superAdminSavesProfileWithPhotoAndTheHeaderShowsItAfterTheNextLogIn() throws Exception {
        // User "1" is the seeded super admin, the same one who logs in again below as superadmin.
        Map<String, Object> user = server.byId("users", "1");
        SuperAdminHomeActivity home = startHome(SuperAdminHomeActivity.class, user);
        saveAndReopen(home, user, R.id.id_nav_item_edit_profile_super_admin,
                R.id.edt_email_id_superAdminEditProfileFragment, R.id.edt_city_superAdminEditProfileFragment,
                R.id.spn_country_superAdminEditProfileFragment, R.id.spn_state_superAdminEditProfileFragment,
                R.id.tv_dob_superAdminEditProfileFragment, R.id.btn_save_superAdminEditProfileFragment,
                R.id.btn_select_image_superAdminEditProfileFragment);
        // The helper saved through the same map, so its Photo value is the location the server
        // returned for the upload.
        String location = (String) user.get("Photo");
        // The stored location is "~/" followed by the upload's key; substring(2) drops those two
        // characters to look the key up in server.uploads.
        assertTrue(location, location.startsWith("~/") && server.uploads.containsKey(location.substring(2)));

        // Logging out through the options menu and settling lets the logout finish before the
        // login screen is driven.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.super_admin_log_out_menu));
        settle();
        Activity login = login("superadmin", "admin@123");
        // The home activity is rebuilt from the intent the login screen started, so the header
        // loads exactly as it does after a real login.
        Activity next = Robolectric.buildActivity(SuperAdminHomeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ImageView header = next.findViewById(R.id.iv_profile_pic_superAdmin);
        // The photo loads off the main thread, so this polls up to 100 times with 50 ms sleeps
        // (about 5 seconds), settling after each sleep so posted work runs, and stops as soon as
        // the header holds a bitmap.
        for (int i = 0; i < 100 && !(header.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            settle();
        }
        // The header is given the stored photo and shows what was fetched in place of its placeholder.
        assertEquals(server.imgDomain() + location.substring(2),
                new LoginSession().getPreferences(next, "login_session").photo);
        assertTrue(header.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void schoolAdminSavesProfile() throws Exception {
        Map<String, Object> user = addUser("SchoolAdmin", "sadmin", "pw", "1");
        saveAndReopen(startHome(SchoolAdminHomeActivity.class, user), user, R.id.id_nav_item_edit_profile_school_admin,
                R.id.edt_email_id_schoolAdminEditProfileFragment, R.id.edt_city_schoolAdminEditProfileFragment,
                R.id.spin_country_schoolAdminEditProfileFragment, R.id.spin_state_schoolAdminEditProfileFragment,
                R.id.tv_dob_schoolAdminEditProfileFragment, R.id.btn_save_schoolAdminEditProfileFragment, 0);
    }

    @Test
    public void teacherSavesProfile() throws Exception {
        Map<String, Object> user = addUser("Teacher", "teacher", "pw", "1");
        saveAndReopen(startHome(TeacherHomeActivity.class, user), user, R.id.id_nav_item_edit_profile_teacher,
                R.id.edt_email_id_teacherEditProfileFragment, R.id.edt_city_teacherEditProfileFragment,
                R.id.spn_country_teacherEditProfileFragment, R.id.spn_state_teacherEditProfileFragment,
                R.id.tv_dob_teacherEditProfileFragment, R.id.btn_save_teacherEditProfileFragment, 0);
    }

    @Test
    public void studentSavesProfile() throws Exception {
        Map<String, Object> user = addUser("Student", "student", "pw", "1");
        saveAndReopen(startHome(StudentHomeActivity.class, user), user, R.id.id_nav_item_edit_profile_student,
                R.id.edt_email_id_studentEditProfileFragment, R.id.edt_city_studentEditProfileFragment,
                R.id.spin_country_studentEditProfileFragment, R.id.spin_state_studentEditProfileFragment,
                R.id.tv_dob_studentEditProfileFragment, R.id.btn_save_studentEditProfileFragment, 0);
    }

    @Test
    public void studentWithoutAGenderIsNeitherShownNorSavedAsFemale() {
        Map<String, Object> user = addUser("Student", "student", "pw", "1");
        View form = open(startHome(StudentHomeActivity.class, user), R.id.id_nav_item_edit_profile_student);
        // A student with no stored gender must show the spinner's "Select Gender" prompt rather
        // than a real choice.
        assertEquals("Select Gender", ((Spinner) form.findViewById(R.id.spin_gender_studentEditProfileFragment)).getSelectedItem());
        click(form, R.id.btn_save_studentEditProfileFragment);
        assertEquals("Profile saved", toast());
        // Saving untouched must not turn the missing gender into "Female".
        assertNotEquals("Female", server.byId("users", user.get("id")).get("Gender"));
    }

    @Test
    public void formRefusesBlankRequiredFieldsABadEmailAndATakenLoginName() {
        addUser("Teacher", "taken", "pw", "1");
        SuperAdminHomeActivity home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        View form = open(home, R.id.id_nav_item_edit_profile_super_admin);
        // Each row holds a field id, the value to type and the toast that saving must then show;
        // the last row reuses the login name already taken by the teacher added above.
        Object[][] checks = {
                {R.id.edt_first_name_superAdminEditProfileFragment, "", "First Name should not be blank"},
                {R.id.edt_last_name_superAdminEditProfileFragment, "", "Last Name should not be blank"},
                {R.id.edt_email_id_superAdminEditProfileFragment, "", "Email should not be blank"},
                {R.id.edt_login_name_superAdminEditProfileFragment, "", "Login Name should not be blank"},
                {R.id.edt_password_superAdminEditProfileFragment, "", "Password should not be blank"},
                {R.id.edt_email_id_superAdminEditProfileFragment, "super@", "Invalid format of Email"},
                {R.id.edt_login_name_superAdminEditProfileFragment, "taken", "Server Error..Not saved"}};
        // Each check changes one field, saves, expects its message and then types the old value
        // back, so every check fails on its own field only.
        for (Object[] check : checks) {
            int field = (Integer) check[0];
            String before = text(form, field);
            type(form, field, (String) check[1]);
            click(form, R.id.btn_save_superAdminEditProfileFragment);
            assertEquals(check[2], toast());
            type(form, field, before);
        }
        // After all the refusals the super admin row must keep its user name and email and still
        // have no City, so no refused save left any change behind.
        Map<String, Object> stored = server.byId("users", "1");
        assertEquals("superadmin", stored.get("UserName"));
        assertEquals("superadmin@school.example", stored.get("Email"));
        assertEquals(null, stored.get("City"));
    }
}
