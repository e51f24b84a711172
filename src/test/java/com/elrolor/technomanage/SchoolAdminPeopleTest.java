/*
 * Robolectric tests of the school admin's people screens: the drawer, the dashboard, the student
 * and teacher forms and lists, and barcodes. The file also holds static helpers that
 * SchoolAdminFormStateTest imports. schoolAdmin() seeds one school with class 5, sections A and B,
 * a Morning batch for 5-A, and that school's admin; person() adds a student or teacher with fixed
 * profile fields. Tests start SchoolAdminHomeActivity, open screens from its drawer, and check
 * stored rows, toasts and widget state. They treat the user maps these helpers return as the
 * stored rows themselves, reading each update back from the same map. logIn reports which home
 * activity a login starts.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAddStudentFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminAddTeacherFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminViewTeacherFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Each test runs on a screen 480dp wide and 4000dp tall.
 */
@Config(qualifiers = "w480dp-h4000dp")
public class SchoolAdminPeopleTest extends AppTestBase {

    // ---- helpers (SchoolAdminSetupTest uses them too) ----

    /** A school whose class 5 has sections A and B (the super admin's rows), a batch "Morning" of 5-A, and its admin. */
    static Map<String, Object> schoolAdmin() {
        // The school's id is generated by the insert and read back from the row that insert
        // returns.
        String school = server.insert("schools", map("SchoolName", "Green Valley")).get("id").toString();
        // Grade 7 is named "5", and that name is the one the class spinners show.
        server.insert("grades", map("id", "7", "GradeName", "5", "IsActive", "true"));
        server.insert("sections", map("id", "3", "SectionName", "A", "IsActive", "true"));
        server.insert("sections", map("id", "4", "SectionName", "B", "IsActive", "true"));
        // Grade-section 11 is class 5 section A, and 12 is class 5 section B. Placement rows
        // throughout the tests use 11.
        server.insert("grade_sections", map("id", "11", "GradeID", "7", "SectionID", "3", "SchoolID", school));
        server.insert("grade_sections", map("id", "12", "GradeID", "7", "SectionID", "4", "SchoolID", school));
        // Batch 21 belongs to grade-section 11 through SectionIds, and the batch spinners list it
        // as "A:Morning".
        server.insert("batches", map("id", "21", "SectionIds", "11", "BatchName", "Morning", "BatchStartDate", "01-APR-2030",
                "BatchEndDate", "31-MAR-2031", "IsActive", "true", "SchoolID", school));
        // The admin logs in as "admin" with password "pw". The home header later shows this name
        // followed by the role.
        return addUser("SchoolAdmin", "admin", "pw", school);
    }

    static Map<String, Object> person(String role, String first, String school) {
        // The login name is the first name lowercased, so user("asha") finds the account made for
        // "Asha".
        Map<String, Object> user = addUser(role, first.toLowerCase(), "pw", school);
        // putAll writes these fields into the returned user row. Each person is surnamed Rao and
        // active, and DOJ and DOA hold the "Select Date" text.
        user.putAll(map("FirstName", first, "LastName", "Rao", "Gender", "Male", "City", "Pune", "DOB", "05-MAR-2010",
                "DOJ", "Select Date", "DOA", "Select Date", "IsActive", "true"));
        return user;
    }

    /** Ticks items of a MultiSpinner in its dialog and closes it. */
    static void tick(View root, int spinnerId, String... texts) {
        // Clicking the spinner opens its choice dialog, and getLatestAlertDialog takes the newest
        // dialog shown.
        click(root, spinnerId);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (String text : texts) {
            // For each given text, every list item with that text is clicked once. A text that
            // matches nothing clicks nothing, and a text given twice clicks its item twice.
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).toString().equals(text)) {
                    list.performItemClick(list, i, i);
                }
            }
        }
        // The positive button confirms the ticks and closes the dialog.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static Class<?> logIn(String userName, String password) {
        // getNextStartedActivity gives the intent the login screen started, or null if it started
        // none.
        android.content.Intent next = shadowOf(login(userName, password)).getNextStartedActivity();
        // Returns null instead of failing, so a login that starts nothing can be compared against
        // an expected class.
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(android.content.Intent intent) {
        try {
            // Loads the started activity's class by its component name. An unknown name becomes an
            // AssertionError, which fails the test.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Map<String, Object> user(String userName) {
        // Looks the user up by login name and returns the first match. It returns null when none
        // exists, which tests use to check a refused add or a delete.
        List<Map<String, Object>> users = server.where("users", "UserName", userName);
        return users.isEmpty() ? null : users.get(0);
    }

    // ---- jobs ----

    @Test
    public void homeShowsTheHeaderAndEveryDrawerItemOpensItsScreen() {
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, schoolAdmin());
        // The header joins the user name and role name with a space. It is read through the ids
        // ending in superAdmin.
        assertEquals("admin SchoolAdmin", text(home.getWindow().getDecorView(), R.id.tv_user_name_superAdmin));
        assertEquals("School Admin", text(home.getWindow().getDecorView(), R.id.tv_user_role_superAdmin));
        // The screen tagged "fragment" at start must be the dashboard. It becomes the first "last"
        // screen that each opened screen is compared against.
        Fragment last = home.getSupportFragmentManager().findFragmentByTag("fragment");
        assertEquals("SchoolAdminDashBoardFragment", last.getClass().getSimpleName());
        NavigationView nav = home.findViewById(R.id.nav_view_school_admin);
        // Walks the top-level items. An item without a submenu counts as one leaf, because the
        // inner loop then runs once with sub null.
        for (int i = 0; i < nav.getMenu().size(); i++) {
            MenuItem item = nav.getMenu().getItem(i);
            SubMenu sub = item.getSubMenu();
            for (int j = 0; j < (sub == null ? 1 : sub.size()); j++) {
                MenuItem leaf = sub == null ? item : sub.getItem(j);
                // The calendar item starts EventCalendarActivity instead of replacing the
                // fragment, so it is checked by the started intent and then skipped.
                if (leaf.getItemId() == R.id.menu_calendar_superAdmin) {
                    openDrawerItem(home, leaf.getItemId());
                    assertEquals(EventCalendarActivity.class, classOf(shadowOf(home).getNextStartedActivity()));
                    continue;
                }
                Fragment screen = openDrawerItem(home, leaf.getItemId());
                // Each leaf must give a new fragment instance, not the one shown before it, with a
                // view and a non-empty action bar title.
                assertNotSame(leaf.getTitle().toString(), last, screen);
                assertNotNull(screen.getView());
                assertFalse(home.getSupportActionBar().getTitle().toString().isEmpty());
                last = screen;
            }
        }
        // Bulk import shows its given list as it is.
        View bulk = open(home, R.id.id_nav_sub_item_bulk_import_school_admin);
        assertTrue(screenText(bulk).contains("Shyam"));
        // Bulk import also sets its own title.
        assertEquals("Imports Students", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void dashboardListsTheSchoolsStudentsAndTeachersAndFiltersTeachers() {
        Map<String, Object> admin = schoolAdmin();
        String school = admin.get("SchoolID").toString();
        person("Student", "Asha", school);
        Map<String, Object> teacher = person("Teacher", "Vikram", school);
        person("Teacher", "Meera", school);
        // This teacher belongs to school "99", so this school's lists must leave her out.
        person("Teacher", "Other", "99");
        // Places only Vikram in class-section 11 and batch 21.
        server.insert("teacher_assignments", map("UserID", teacher.get("id"), "SchoolGradeSectionAssociationID", "11",
                "BatchId", "21", "SchoolID", school));
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View dashboard = home.getSupportFragmentManager().findFragmentByTag("fragment").getView();
        RecyclerView teachers = dashboard.findViewById(R.id.list_fragment_school_admin_dashboard_teacher_details);
        // Two teachers are listed, Vikram and Meera; the teacher from the other school is not
        // counted.
        assertEquals(2, teachers.getAdapter().getItemCount());
        // Clicking the student panel's header shows the student list before its text is read.
        click(dashboard, R.id.linear_layout_fragment_school_admin_dashboard_student_details);
        assertTrue(screenText(dashboard.findViewById(R.id.list_fragment_school_admin_dashboard_student_details)).contains("Asha Rao"));
        pick(dashboard, R.id.spin_grade_schoolAdminDashBoard, "5");
        pick(dashboard, R.id.spin_section_schoolAdminDashBoard, "A");
        // Filtering on class 5 section A leaves only Vikram, the one teacher placed in section 11.
        assertEquals(1, teachers.getAdapter().getItemCount());
        // Opens the teacher panel so its rows have text to read.
        click(dashboard, R.id.linear_layout_fragment_school_admin_dashboard_teacher_details);
        assertTrue(screenText(teachers).contains("Vikram Rao"));
    }

    @Test
    public void aStudentAddedThroughTheFormIsListedCountedAndCanLogIn() {
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, schoolAdmin());
        View form = open(home, R.id.id_nav_sub_item_add_student_school_admin);
        type(form, R.id.edt_first_name_schoolAdminAddStudentFragment, "Asha");
        type(form, R.id.edt_last_name_schoolAdminAddStudentFragment, "Kumar");
        // An address with a plus sign is accepted and stored unchanged.
        type(form, R.id.edt_email_id_schoolAdminAddStudentFragment, "asha+2012@school.example");
        type(form, R.id.edt_login_name_schoolAdminAddStudentFragment, "asha");
        type(form, R.id.edt_password_schoolAdminAddStudentFragment, "secret&1");
        pick(form, R.id.spin_gender_schoolAdmiAddStudentFragment, "Female");
        pick(form, R.id.spin_status_schoolAdminAddStudentFragment, "ACTIVE");
        // The date picker writes the day as dd-MMM-yyyy with the month in capitals, so 2012-03-05
        // shows as "05-MAR-2012".
        pickDate(form, R.id.tv_dob_schoolAdminAddStudentFragment, LocalDate.of(2012, 3, 5));
        assertEquals("05-MAR-2012", text(form, R.id.tv_dob_schoolAdminAddStudentFragment));
        // The admission date is set three days after the day the test runs.
        pickDate(form, R.id.tv_doa_schoolAdminAddStudentFragment, LocalDate.now().plusDays(3));
        click(form, R.id.btn_save_schoolAdminAddStudentFragment);
        assertEquals("Student Added", toast());

        Map<String, Object> stored = user("asha");
        assertEquals("Student", stored.get("RoleName"));
        // The ACTIVE status is stored as the string "true".
        assertEquals("true", stored.get("IsActive"));
        assertEquals("Female", stored.get("Gender"));
        assertEquals("05-MAR-2012", stored.get("DOB"));
        assertEquals("asha+2012@school.example", stored.get("Email"));
        // The new student must also appear in the student list and in the dashboard's student
        // panel.
        View list = open(home, R.id.id_nav_sub_item_view_students_school_admin);
        assertTrue(screenText(list).contains("Asha Kumar"));
        View dashboard = open(home, R.id.id_nav_item_dashboard_school_admin);
        click(dashboard, R.id.linear_layout_fragment_school_admin_dashboard_student_details);
        assertTrue(screenText(dashboard).contains("Asha Kumar"));
        // The saved login and password start StudentHomeActivity.
        assertEquals(StudentHomeActivity.class, logIn("asha", "secret&1"));
    }

    @Test
    public void addStudentFormRefusesMissingOrBadFields() {
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, schoolAdmin());
        View form = open(home, R.id.id_nav_sub_item_add_student_school_admin);
        // With every field empty, the first check to refuse the form is the first name.
        click(form, R.id.btn_save_schoolAdminAddStudentFragment);
        assertEquals("First Name should not be blank", toast());
        type(form, R.id.edt_first_name_schoolAdminAddStudentFragment, "Asha");
        type(form, R.id.edt_last_name_schoolAdminAddStudentFragment, "Kumar");
        type(form, R.id.edt_email_id_schoolAdminAddStudentFragment, "not-an-email");
        type(form, R.id.edt_login_name_schoolAdminAddStudentFragment, "asha");
        type(form, R.id.edt_password_schoolAdminAddStudentFragment, "secret1");
        click(form, R.id.btn_save_schoolAdminAddStudentFragment);
        // The email format is checked before the status, which is still unpicked here.
        assertEquals("Invalid format of Email", toast());
        type(form, R.id.edt_email_id_schoolAdminAddStudentFragment, "asha@school.example");
        click(form, R.id.btn_save_schoolAdminAddStudentFragment);
        // Once the email is valid, the unpicked status spinner is the next refusal.
        assertEquals("Please select status first", toast());
        // None of the refused saves stored an account.
        assertEquals(null, user("asha"));
    }

    @Test
    public void viewStudentsFiltersEditsAndDeletes() {
        Map<String, Object> admin = schoolAdmin();
        String school = admin.get("SchoolID").toString();
        Map<String, Object> asha = person("Student", "Asha", school);
        // Religion is set straight on the stored row, so the test can check that an update which
        // never edits it keeps it.
        asha.put("Religion", "Hindu");
        person("Student", "Ravi", school);
        // The class screens place students (SchoolAdminClassesTest); here the placement is stored directly.
        server.insert("student_assignments", map("UserID", asha.get("id"), "SchoolGradeSectionAssociationID", "11",
                "BatchId", "21", "SchoolID", school));
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View list = open(home, R.id.id_nav_sub_item_view_students_school_admin);
        // Before any search, the list shows the school's students, including the unplaced Ravi.
        assertTrue(screenText(list).contains("Ravi Rao"));
        pick(list, R.id.spn_course_schoolAdminViewStudentsFragment, "5");
        pick(list, R.id.spn_section_schoolAdminViewStudentsFragment, "A");
        pick(list, R.id.spn_batch_schoolAdminViewStudentsFragment, "A:Morning");
        click(list, R.id.tv_search_schoolAdminViewStudentFragment);
        RecyclerView rows = list.findViewById(R.id.list_view_student_fragment_school_admin_view_students);
        // Searching 5, A and "A:Morning" leaves only Asha, the one student placed in that batch.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(screenText(rows).contains("Asha Rao"));

        click(row(list, R.id.list_view_student_fragment_school_admin_view_students, "Asha Rao"),
                R.id.iv_edit_student_schoolAdminViewStudentAdapter);
        // The edit icon replaces the frame's fragment with the add-student form, filled from
        // Asha's row and with its button labelled "Update".
        Fragment form = home.getSupportFragmentManager().findFragmentById(R.id.frame_schoolAdminHomeActivity);
        assertEquals(SchoolAdminAddStudentFragment.class, form.getClass());
        View edit = form.getView();
        assertEquals("Asha", text(edit, R.id.edt_first_name_schoolAdminAddStudentFragment));
        assertEquals("05-MAR-2010", text(edit, R.id.tv_dob_schoolAdminAddStudentFragment));
        assertEquals("Update", text(edit, R.id.btn_save_schoolAdminAddStudentFragment));
        type(edit, R.id.edt_city_schoolAdminAddStudentFragment, "Mysore");
        click(edit, R.id.btn_save_schoolAdminAddStudentFragment);
        assertEquals("Student Updated", toast());
        // Only the city changed. Religion and DOB must keep their stored values after the update.
        assertEquals("Mysore", asha.get("City"));
        assertEquals("Hindu", asha.get("Religion"));
        assertEquals("05-MAR-2010", asha.get("DOB"));

        // After the update, the frame holds the student list again, and Ravi's delete icon is
        // clicked there.
        View again = screen(home, R.id.frame_schoolAdminHomeActivity);
        click(row(again, R.id.list_view_student_fragment_school_admin_view_students, "Ravi Rao"),
                R.id.iv_delete_student_schoolAdminViewStudentAdapter);
        assertEquals("Row Deleted..", toast());
        // The delete removes only Ravi's account; Asha's remains.
        assertEquals(null, user("ravi"));
        assertNotNull(user("asha"));
    }

    @Test
    public void editingAStudentSavedWithoutAGenderKeepsItUnset() {
        Map<String, Object> admin = schoolAdmin();
        Map<String, Object> asha = person("Student", "Asha", admin.get("SchoolID").toString());
        asha.put("Gender", "N/A "); // what the add form sends when no gender is picked
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View list = open(home, R.id.id_nav_sub_item_view_students_school_admin);
        click(row(list, R.id.list_view_student_fragment_school_admin_view_students, "Asha Rao"),
                R.id.iv_edit_student_schoolAdminViewStudentAdapter);
        View edit = screen(home, R.id.frame_schoolAdminHomeActivity);
        // "N/A " matches no gender entry, so the spinner stays at position 0.
        assertEquals(0, ((Spinner) edit.findViewById(R.id.spin_gender_schoolAdmiAddStudentFragment)).getSelectedItemPosition());
        click(edit, R.id.btn_save_schoolAdminAddStudentFragment);
        assertEquals("Student Updated", toast());
        // Saving without picking a gender keeps the stored "N/A ", trailing space included.
        assertEquals("N/A ", asha.get("Gender"));
    }

    @Test
    public void aTeacherAddedThroughTheFormIsListedFilteredEditedAndCanLogIn() {
        Map<String, Object> admin = schoolAdmin();
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View form = open(home, R.id.id_nav_sub_item_add_teacher_admin_school_admin);
        type(form, R.id.edt_first_name_schoolAdminAddTeacherFragment, "Vikram");
        type(form, R.id.edt_last_name_schoolAdminAddTeacherFragment, "Das");
        type(form, R.id.edt_email_id_schoolAdminAddTeacherFragment, "vikram+staff@school.example");
        // Religion is typed only here. The later edit never touches it and must keep it.
        type(form, R.id.edt_religion_schoolAdminAddTeacherFragment, "Sikh");
        type(form, R.id.edt_login_name_schoolAdminAddTeacherFragment, "vikram");
        type(form, R.id.edt_password_schoolAdminAddTeacherFragment, "secret2");
        pick(form, R.id.spin_status_schoolAdminAddTeacherFragment, "ACTIVE");
        click(form, R.id.btn_save_schoolAdminAddTeacherFragemnt);
        // Adding and updating share the same toast text.
        assertEquals("Teacher Added/Updated", toast());
        Map<String, Object> vikram = user("vikram");
        assertEquals("Teacher", vikram.get("RoleName"));
        assertEquals("true", vikram.get("IsActive"));
        // Meera is added directly and left unplaced, while Vikram is placed in 5-A Morning. So the
        // list shows 2 teachers, and 1 after the filter.
        person("Teacher", "Meera", admin.get("SchoolID").toString());
        server.insert("teacher_assignments", map("UserID", vikram.get("id"), "SchoolGradeSectionAssociationID", "11",
                "BatchId", "21", "SchoolID", admin.get("SchoolID")));

        View list = open(home, R.id.id_nav_sub_item_view_teacher_school_admin);
        RecyclerView rows = list.findViewById(R.id.list_view_student_fragment_school_admin_view_teacher);
        assertEquals(2, rows.getAdapter().getItemCount());
        pick(list, R.id.spn_course_schoolAdminViewTeacherFragment, "5");
        pick(list, R.id.spn_section_schoolAdminViewTeacherFragment, "A");
        pick(list, R.id.spn_batch_schoolAdminViewTeacherFragment, "A:Morning");
        click(list, R.id.tv_search_schoolAdminViewTeacherFragment);
        assertEquals(1, rows.getAdapter().getItemCount());

        // The row is found by the text "Vikram" alone.
        click(row(list, R.id.list_view_student_fragment_school_admin_view_teacher, "Vikram"),
                R.id.iv_edit_schoolAdminViewTeacherAdapter);
        Fragment edit = home.getSupportFragmentManager().findFragmentById(R.id.frame_schoolAdminHomeActivity);
        assertEquals(SchoolAdminAddTeacherFragment.class, edit.getClass());
        // The edit form is filled from the stored row, including the email and the ACTIVE status.
        assertEquals("vikram+staff@school.example", text(edit.getView(), R.id.edt_email_id_schoolAdminAddTeacherFragment));
        assertEquals("ACTIVE", ((Spinner) edit.getView().findViewById(R.id.spin_status_schoolAdminAddTeacherFragment)).getSelectedItem());
        type(edit.getView(), R.id.edt_last_name_schoolAdminAddTeacherFragment, "Dasgupta");
        // Choosing INACTIVE stores IsActive as "false".
        pick(edit.getView(), R.id.spin_status_schoolAdminAddTeacherFragment, "INACTIVE");
        click(edit.getView(), R.id.btn_save_schoolAdminAddTeacherFragemnt);
        assertEquals("Dasgupta", vikram.get("LastName"));
        assertEquals("false", vikram.get("IsActive"));
        assertEquals("Sikh", vikram.get("Religion"));
        // After saving, the frame shows the teacher list again.
        assertEquals(SchoolAdminViewTeacherFragment.class,
                home.getSupportFragmentManager().findFragmentById(R.id.frame_schoolAdminHomeActivity).getClass());
        // The edited account still logs in and reaches TeacherHomeActivity.
        assertEquals(TeacherHomeActivity.class, logIn("vikram", "secret2"));
    }

    @Test
    public void barcodesListTheStudentsOfABatchAndPrintThem() {
        Map<String, Object> admin = schoolAdmin();
        String school = admin.get("SchoolID").toString();
        // Asha and Ravi are both placed in 5-A Morning. "Unplaced" is added below without any
        // placement.
        for (String name : new String[]{"Asha", "Ravi"}) {
            server.insert("student_assignments", map("UserID", person("Student", name, school).get("id"),
                    "SchoolGradeSectionAssociationID", "11", "BatchId", "21", "SchoolID", school));
        }
        person("Student", "Unplaced", school);
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View screen = open(home, R.id.id_nav_sub_item_generate_barcode_school_admin);
        // With nothing picked, the search is refused first for the missing class.
        click(screen, R.id.tv_search_schoolAdminBarcodeFragment);
        assertEquals("Class should not be blank", toast());
        pick(screen, R.id.spn_class_schoolAdminBarcodeFragment, "5");
        pick(screen, R.id.spn_section_schoolAdminBarcodeFragment, "A");
        pick(screen, R.id.spn_batch_schoolAdminBarcodeFragment, "A:Morning");
        click(screen, R.id.tv_search_schoolAdminBarcodeFragment);
        RecyclerView rows = screen.findViewById(R.id.list_fragment_school_admin_generate_bar_code);
        // Only the two placed students are listed; "Unplaced" is not.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(screenText(rows).contains("Asha Rao"));
        assertTrue(screenText(rows).contains("Ravi Rao"));

        // Printing is refused until a barcode type is picked.
        click(screen, R.id.tv_print_schoolAdminBarcodeFragment);
        assertEquals("Barcode type should not be blank", toast());
        pick(screen, R.id.spn_barcode_type_schoolAdminBarcodeFragment, "QR Code");
        click(screen, R.id.tv_print_schoolAdminBarcodeFragment);
        // The printed students (named in the request) replace the listed ones.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Clicking the top part of Ravi's row makes the list show his class and section as "5-A".
        click(row(screen, R.id.list_fragment_school_admin_generate_bar_code, "Ravi Rao"),
                R.id.linear_layout_top_view_fragment_school_admin_generate_bar_code);
        assertTrue(screenText(rows).contains("5-A"));
    }
}
