/*
 * Exercises the super admin's drawer, dashboard, schools and school admins. Each helper opens a
 * drawer item, types into fields, picks spinner entries by label or index, taps save, then reads
 * the result back from the stub server's tables and the last toast. addSchool and addSchoolAdmin
 * return the stored row, so tests get the ids they look up later. addSchoolAdminForm picks the
 * school "Greenwood" by label, so that school must be added first. Edit forms are reached from
 * list rows and take the place of the list in the home frame, where screen finds them; after a
 * save, settle runs the pending work.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Map;

import stubserver.StubServer;

/** The super admin's home, dashboard, schools and school admins, driven through the screens. */
@Config(qualifiers = "w480dp-h2000dp")
public class SuperAdminSchoolsTest extends AppTestBase {

    /**
     * Home activity, started anew before each test.
     */
    private SuperAdminHomeActivity home;

    @Before
    public void logIn() {
        // User "1" is the super admin whose name and role the drawer header shows.
        home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
    }

    /** Taps open the row of a list that reads `name` and returns what it shows. */
    private static String row(Fragment screen, int listId, String name, int topId) {
        // Finds the row by its shown name rather than by position, in the fragment's root view;
        // the tap on topId comes first, so the text read afterwards includes the expanded details.
        View item = row(screen.getView(), listId, name);
        click(item, topId);
        return screenText(item);
    }

    /**
     * Fills every Add School field without saving. Code and head are derived from the name, such
     * as "C-Greenwood" and "Head of Greenwood". Spinners are picked by index: country 1, state 2
     * and status 1, which are stored as CountryID "1", StateID "2" and IsActive "true".
     */
    private View addSchoolForm(String name, String email) {
        View form = open(home, R.id.id_nav_sub_item_add_school_super_admin);
        type(form, R.id.edt_school_name_superAdminAddSchoolFragment, name);
        type(form, R.id.edt_school_code_superAdminAddSchoolFragment, "C-" + name);
        type(form, R.id.edt_school_head_superAdminAddSchoolFragment, "Head of " + name);
        type(form, R.id.edt_school_email_superAdminAddSchoolFragment, email);
        type(form, R.id.edt_city_superAdminAddSchoolFragment, "Mysore");
        pick(form, R.id.spin_country_superAdminAddSchoolFragment, 1);
        pick(form, R.id.spin_state_superAdminAddSchoolFragment, 2);
        pick(form, R.id.spn_status_superAdminAddSchoolFragment, 1);
        return form;
    }

    private Map<String, Object> addSchool(String name) {
        click(addSchoolForm(name, "office@" + name.toLowerCase() + ".example"), R.id.btn_save_superAdminAddSchoolFragment);
        assertEquals("School Added", toast());
        // Returns the first stored school with this name.
        return server.where("schools", "SchoolName", name).get(0);
    }

    private View addSchoolAdminForm(String loginName, String email) {
        View form = open(home, R.id.id_nav_sub_item_add_school_admin_super_admin);
        // Picks the school by label, so a school named Greenwood must already exist. Role index 1
        // is stored as "SchoolAdmin". No date of joining is set here; addSchoolAdmin picks one.
        pick(form, R.id.spin_select_school_superAdminAddSchoolAdminFragment, "Greenwood");
        pick(form, R.id.spn_user_role_superAdminAddSchoolAdminFragment, 1);
        type(form, R.id.edt_first_name_superAdminAddSchoolAdminFragment, "Asha");
        type(form, R.id.edt_last_name_superAdminAddSchoolAdminFragment, "Rao");
        type(form, R.id.edt_email_id_superAdminAddSchoolAdminFragment, email);
        type(form, R.id.edt_login_name_superAdminAddSchoolAdminFragment, loginName);
        // The password is derived from the login, so "asha" gets "pw-asha".
        type(form, R.id.edt_password_superAdminAddSchoolAdminFragment, "pw-" + loginName);
        type(form, R.id.edt_curriculum_year_superAdminAddSchoolAdminFragment, "2024-25");
        pick(form, R.id.spin_status_superAdminAddSchoolAdminFragment, 1);
        return form;
    }

    private Map<String, Object> addSchoolAdmin(String loginName) {
        View form = addSchoolAdminForm(loginName, loginName + "@school.example");
        // A fixed date gives a fixed label: 1 June 2030 shows as "01-JUN-2030" and is stored as
        // "2030-06-01T00:00:00".
        pickDate(form, R.id.tv_doj_superAdminAddSchoolAdminFragment, LocalDate.of(2030, 6, 1));
        assertEquals("01-JUN-2030", text(form, R.id.tv_doj_superAdminAddSchoolAdminFragment));
        click(form, R.id.btn_save_superAdminAddSchoolAdminFragment);
        // Adding a school admin raises the same toast as adding a school.
        assertEquals("School Added", toast());
        return server.where("users", "UserName", loginName).get(0);
    }

    @Test
    public void headerAndEveryDrawerItemOpenTheirScreen() {
        assertEquals("Super Admin", text(home.findViewById(R.id.nav_view), R.id.tv_user_name_superAdmin));
        assertEquals("Super Admin", text(home.findViewById(R.id.nav_view), R.id.tv_user_role_superAdmin));
        // Each entry holds a drawer item id, the action bar title it must set, and the simple name
        // of the fragment it must open.
        Object[][] items = {
                {R.id.id_nav_item_dashboard_super_admin, "Dashboard", "SuperAdminDashBoardFragment"},
                {R.id.id_nav_item_edit_profile_super_admin, "Edit Profile", "SuperAdminEditProfileFragment"},
                {R.id.id_nav_sub_item_add_school_super_admin, "Add School", "SuperAdminAddSchoolFragment"},
                {R.id.id_nav_sub_item_add_school_admin_super_admin, "Add School Admin", "SuperAdminAddSchoolAdminFragment"},
                {R.id.id_nav_sub_item_view_school_super_admin, "View School", "SuperAdminViewSchoolFragment"},
                {R.id.id_nav_sub_item_view_school_admin_super_admin, "View School admin", "SuperAdminViewSchoolAdminFragment"},
                {R.id.id_nav_sub_item_manage_project_super_admin, "Manage Project", "SuperAdminManageProjectFragment"},
                {R.id.id_nav_sub_item_manage_grade_super_admin, "Manage Class", "SuperAdminManageGradeFragment"},
                {R.id.id_nav_sub_item_manage_section_super_admin, "Manage Section", "SuperAdminManageSectionFragment"},
                {R.id.id_manage_subject, "Manage Subject", "SuperAdminManageSubjectFragment"},
                {R.id.id_nav_sub_item_assign_grade_super_admin, "Assign Class", "SuperAdminAssignGradeFragment"},
                {R.id.id_nav_sub_item_assign_project_super_admin, "Assign Project", "SuperAdminAssignProjectFragment"},
                {R.id.id_nav_item_yearly_plan_super_admin, "Yearly Plan", "SuperAdminYearlyPlanFragment"},
                {R.id.id_nav_sub_item_quiz_category_super_admin, "Quiz Category", "SuperAdminQuizCategoryFragment"},
                {R.id.id_nav_sub_item_quiz_question_super_admin, "Add Question", "SuperAdminQuizQuestionFragment"},
                {R.id.id_nav_sub_item_question_list_super_admin, "Quiz Question List", "SuperAdminQuizQuestionListFragment"},
                {R.id.id_nav_sub_item_question_bulk_upload_super_admin, "Question Bulk Upload", "SuperAdminQuizBulkUploadFragment"},
                {R.id.menu_quiz_session_superAdmin, "Add Session", "SuperAdminAddSessionFragment"},
                {R.id.menu_dificulty_superAdmin, "Difficulty Level", "SuperAdminDifficultyFragment"},
                {R.id.menu_standard_superAdmin, "Standard", "SuperAdminStandardFragment"},
                {R.id.menu_tags_superAdmin, "Tags", "SuperAdminTagsFragment"},
                {R.id.id_nav_sub_item_send_notification_super_admin, "Notification", "SuperAdminSendNotificationFragment"},
                {R.id.id_nav_sub_item_notification_inbox_super_admin, "Notification Inbox", "SuperAdminNotificationInboxFragment"},
                {R.id.id_nav_sub_item_notification_outbox_super_admin, "Notification Outbox", "SuperAdminNotificationOutboxFragment"},
                {R.id.id_nav_item_view_resources_super_admin, "View Resource", "SuperAdminViewResourceFragment"},
                {R.id.menu_inbox_superAdmin, "Inbox", "SuperAdminInboxFragment"},
                {R.id.menu_sent_superAdmin, "Sent Mail", "SuperAdminSentMailFragment"},
                {R.id.menu_draft_superAdmin, "Draft", "SuperAdminDraftFragment"},
                {R.id.menu_add_news_superAdmin, "Add News", "SuperAdminAddNewsFragment"},
                {R.id.menu_news_listing_superAdmin, "News Listing", "SuperAdminNewsListFragment"},
                {R.id.menu_add_event_type_listing_superAdmin, "Event Type", "SuperAdminAddEventTypeFragment"},
                {R.id.menu_add_event_superAdmin, "Add Event", "SuperAdminAddEventFragment"},
                {R.id.menu_events_superAdmin, "Events", "SuperAdminEventListFragment"}};
        for (Object[] item : items) {
            // Opening the item must put that fragment class in place and set the toolbar title to
            // match.
            assertEquals(item[2], openDrawerItem(home, (Integer) item[0]).getClass().getSimpleName());
            assertEquals(item[1], home.getSupportActionBar().getTitle().toString());
        }
        // The calendar item starts an activity instead of swapping a fragment, so the next started
        // intent is checked.
        openDrawerItem(home, R.id.menu_calendar_superAdmin);
        Intent calendar = shadowOf(home).getNextStartedActivity();
        assertEquals(EventCalendarActivity.class.getName(), calendar.getComponent().getClassName());
    }

    @Test
    public void addedSchoolShowsInViewSchoolsAndOnTheDashboardWithItsCounts() {
        Map<String, Object> school = addSchool("Greenwood");
        // The index picks made on the form come back as string ids and a string flag.
        assertEquals("1", school.get("CountryID"));
        assertEquals("2", school.get("StateID"));
        assertEquals("true", school.get("IsActive"));
        Object id = school.get("id");
        // Teachers and students are made by the school admin's screens.
        server.insert("users", StubServer.map("RoleName", "Teacher", "SchoolID", id, "Gender", "Female"));
        server.insert("users", StubServer.map("RoleName", "Student", "SchoolID", id, "Gender", "Male"));
        server.insert("users", StubServer.map("RoleName", "Student", "SchoolID", id, "Gender", "Male"));
        server.insert("users", StubServer.map("RoleName", "Student", "SchoolID", id, "Gender", "Female"));
        // This last student belongs to school "99", so it must not count toward Greenwood.
        server.insert("users", StubServer.map("RoleName", "Student", "SchoolID", "99", "Gender", "Male"));

        // Opens the school list, expands the Greenwood row and takes all its text; country index 1
        // shows as India.
        String shown = row(openDrawerItem(home, R.id.id_nav_sub_item_view_school_super_admin),
                R.id.list_view_school_fragment_super_admin_view_school, "Greenwood",
                R.id.linear_layout_top_view_fragment_super_admin_view_school);
        assertTrue(shown, shown.contains("Greenwood") && shown.contains("C-Greenwood") && shown.contains("Mysore")
                && shown.contains("India") && shown.contains("office@greenwood.example"));

        Fragment dashboard = openDrawerItem(home, R.id.id_nav_item_dashboard_super_admin);
        View item = row(dashboard.getView(), R.id.list_school_dashboardFragment, "Greenwood");
        assertEquals("Greenwood", text(item, R.id.tv_school_name_dash_board_single_item));
        // Greenwood counts one teacher and three students; the student from school "99" is left
        // out. Gender counts cover students only: two male and one female. The female teacher is
        // not in the female count, which would otherwise be 2.
        assertEquals("1", text(item, R.id.tv_no_of_teacher_dash_board_single_item_value));
        assertEquals("3", text(item, R.id.tv_no_of_student_dash_board_single_item_value));
        assertEquals("2", text(item, R.id.tv_no_of_male_dash_board_single_item_value));
        assertEquals("1", text(item, R.id.tv_no_of_female_dash_board_single_item_value));
    }

    @Test
    public void editedSchoolIsSavedBackUnderItsId() {
        Object id = addSchool("Riverside").get("id");
        // Counted after the add, so the update must leave this number unchanged.
        int schools = server.table("schools").size();
        Fragment list = openDrawerItem(home, R.id.id_nav_sub_item_view_school_super_admin);
        View item = row(list.getView(), R.id.list_view_school_fragment_super_admin_view_school, "Riverside");
        // This icon on a school row opens the Add School form filled for editing.
        click(item, R.id.iv_delete_schoolAdminNotificationInboxAdapter);
        View form = screen(home, R.id.frame_superAdminHomeActivity);
        assertEquals("Riverside", text(form, R.id.edt_school_name_superAdminAddSchoolFragment));
        assertEquals("office@riverside.example", text(form, R.id.edt_school_email_superAdminAddSchoolFragment));
        assertEquals("India", ((Spinner) form.findViewById(R.id.spin_country_superAdminAddSchoolFragment)).getSelectedItem());
        assertEquals("Kerala", ((Spinner) form.findViewById(R.id.spin_state_superAdminAddSchoolFragment)).getSelectedItem());
        // In edit mode the save button reads "Update".
        assertEquals("Update", text(form, R.id.btn_save_superAdminAddSchoolFragment));

        type(form, R.id.edt_school_name_superAdminAddSchoolFragment, "Riverside High");
        // Status index 2 is stored as IsActive "false"; the state spinner is left untouched and
        // keeps StateID "2".
        pick(form, R.id.spn_status_superAdminAddSchoolFragment, 2);
        click(form, R.id.btn_save_superAdminAddSchoolFragment);
        assertEquals("School Updated", toast());
        assertEquals(schools, server.table("schools").size());
        // Looked up by the original id, so the update must have written over that row.
        Map<String, Object> stored = server.byId("schools", id);
        assertEquals("Riverside High", stored.get("SchoolName"));
        assertEquals("false", stored.get("IsActive"));
        assertEquals("2", stored.get("StateID"));
        // After pending work settles, the fragment in the home frame must show the new name.
        settle();
        View shown = screen(home, R.id.frame_superAdminHomeActivity);
        assertTrue(screenText(shown).contains("Riverside High"));
    }

    @Test
    public void cancelledEditThenSaveAddsANewSchool() {
        Object id = addSchool("Riverside").get("id");
        int schools = server.table("schools").size();
        Fragment list = openDrawerItem(home, R.id.id_nav_sub_item_view_school_super_admin);
        View item = row(list.getView(), R.id.list_view_school_fragment_super_admin_view_school, "Riverside");
        click(item, R.id.iv_delete_schoolAdminNotificationInboxAdapter);
        View form = screen(home, R.id.frame_superAdminHomeActivity);
        // Cancel leaves edit mode: the button reads "Save" again, so the next save inserts a new
        // row. The fields typed below replace the old values, while city, country and state stay
        // as the form holds them.
        click(form, R.id.btn_cancel_superAdminAddSchoolFragment);
        assertEquals("Save", text(form, R.id.btn_save_superAdminAddSchoolFragment));

        type(form, R.id.edt_school_name_superAdminAddSchoolFragment, "Hilltop");
        type(form, R.id.edt_school_code_superAdminAddSchoolFragment, "C-Hilltop");
        type(form, R.id.edt_school_head_superAdminAddSchoolFragment, "Head of Hilltop");
        type(form, R.id.edt_school_email_superAdminAddSchoolFragment, "office@hilltop.example");
        pick(form, R.id.spn_status_superAdminAddSchoolFragment, 1);
        click(form, R.id.btn_save_superAdminAddSchoolFragment);
        assertEquals("School Added", toast());
        assertEquals(schools + 1, server.table("schools").size());
        // The original row keeps its name, so the new save did not touch it.
        assertEquals("Riverside", server.byId("schools", id).get("SchoolName"));
        assertEquals(1, server.where("schools", "SchoolName", "Hilltop").size());
    }

    @Test
    public void deletedSchoolLeavesTheList() {
        addSchool("Hilltop");
        addSchool("Lakeview");
        int schools = server.table("schools").size();
        Fragment list = openDrawerItem(home, R.id.id_nav_sub_item_view_school_super_admin);
        // The RecyclerView itself is kept so its adapter can be checked after the delete.
        RecyclerView rows = list.getView().findViewById(R.id.list_view_school_fragment_super_admin_view_school);
        click(row(rows, R.id.list_view_school_fragment_super_admin_view_school, "Hilltop"), R.id.iv_delete_superAdmViewSchoolAdapter);
        assertEquals("Deleted..", toast());
        assertEquals(schools - 1, server.table("schools").size());
        assertTrue(server.where("schools", "SchoolName", "Hilltop").isEmpty());
        assertEquals(1, server.where("schools", "SchoolName", "Lakeview").size());
        // The list size must follow the table size, one fewer after the delete.
        assertEquals(schools - 1, rows.getAdapter().getItemCount());
        assertTrue(screenText(rows).contains("Lakeview") && !screenText(rows).contains("Hilltop"));
    }

    @Test
    public void addedSchoolAdminIsStoredWithEveryFieldAndCanLogIn() {
        Object schoolId = addSchool("Greenwood").get("id");
        // The row must hold the picked school's id, the derived password, status index 1 as "true"
        // and the picked date in ISO form.
        Map<String, Object> admin = addSchoolAdmin("asha");
        assertEquals("SchoolAdmin", admin.get("RoleName"));
        assertEquals(schoolId, admin.get("SchoolID"));
        assertEquals("pw-asha", admin.get("Password"));
        assertEquals("true", admin.get("IsActive"));
        assertEquals("2030-06-01T00:00:00", admin.get("DOJ"));
        assertEquals("2024-25", admin.get("CurriculumYear"));

        // The new credentials must log in and start the school admin home.
        android.app.Activity login = login("asha", "pw-asha");
        assertEquals(SchoolAdminHomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSchoolAdminSaveWaitsForASlowReplyOffTheMainThread() {
        addSchool("Greenwood");
        // No date of joining is picked, so the save must not require one.
        View form = addSchoolAdminForm("asha", "asha@school.example");
        // The save button is paired with the add-school-admin request path; the toast must still
        // appear once that reply comes.
        clickWithASlowReply(form.findViewById(R.id.btn_save_superAdminAddSchoolAdminFragment),
                "Api/WebApi/ApiAdmin/AddNewSchoolAdmin");
        assertEquals("School Added", toast());
    }

    @Test
    public void schoolAdminIsListedEditedWithItsPasswordAndDeleted() {
        addSchool("Greenwood");
        Object id = addSchoolAdmin("asha").get("id");
        // Counts are taken after the add. The edit must leave users unchanged, and after the
        // delete the list must hold one row fewer than admins.
        int users = server.table("users").size();
        int admins = server.where("users", "RoleName", "SchoolAdmin").size();
        Fragment list = openDrawerItem(home, R.id.id_nav_sub_item_view_school_admin_super_admin);
        String shown = row(list, R.id.list_view_school_fragment_super_admin_view_school_admin, "Greenwood",
                R.id.linear_layout_top_view_fragment_super_admin_view_school_admin);
        // The expanded row shows the login name and the password as well as the names.
        assertTrue(shown, shown.contains("Greenwood") && shown.contains("Asha") && shown.contains("asha")
                && shown.contains("pw-asha"));

        RecyclerView rows = list.getView().findViewById(R.id.list_view_school_fragment_super_admin_view_school_admin);
        click(row(rows, R.id.list_view_school_fragment_super_admin_view_school_admin, "Greenwood"),
                R.id.iv_edit_fragment_super_admin_view_school);
        View form = screen(home, R.id.frame_superAdminHomeActivity);
        // The edit form is filled from the stored row, including the password and the date label.
        assertEquals("pw-asha", text(form, R.id.edt_password_superAdminAddSchoolAdminFragment));
        assertEquals("01-JUN-2030", text(form, R.id.tv_doj_superAdminAddSchoolAdminFragment));
        assertEquals("Greenwood", ((Spinner) form.findViewById(R.id.spin_select_school_superAdminAddSchoolAdminFragment))
                .getSelectedItem());
        type(form, R.id.edt_first_name_superAdminAddSchoolAdminFragment, "Asha Devi");
        click(form, R.id.btn_save_superAdminAddSchoolAdminFragment);
        assertEquals("School Updated", toast());
        assertEquals("Asha Devi", server.byId("users", id).get("FirstName"));
        // Saving without retyping the password keeps it unchanged.
        assertEquals("pw-asha", server.byId("users", id).get("Password"));
        assertEquals(users, server.table("users").size());

        settle();
        // The list is fetched again from the home frame, because the edit form had taken the
        // earlier list's place there.
        list = home.getSupportFragmentManager().findFragmentById(R.id.frame_superAdminHomeActivity);
        rows = list.getView().findViewById(R.id.list_view_school_fragment_super_admin_view_school_admin);
        click(row(rows, R.id.list_view_school_fragment_super_admin_view_school_admin, "Greenwood"),
                R.id.iv_delete_superAdmViewSchoolAdapter);
        assertEquals("Row Deleted..", toast());
        // byId gives null once the row is gone.
        assertEquals(null, server.byId("users", id));
        assertEquals(admins - 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void searchedSchoolAdminShowsOnlyItsOwnFields() {
        // City is put on the map addUser returns, so only asha's row has a city; ravi's has none.
        addUser("SchoolAdmin", "asha", "pw", String.valueOf(addSchool("Greenwood").get("id"))).put("City", "Mysore");
        addUser("SchoolAdmin", "ravi", "pw", String.valueOf(addSchool("Lakeview").get("id")));
        Fragment list = openDrawerItem(home, R.id.id_nav_sub_item_view_school_admin_super_admin);
        int rows = R.id.list_view_school_fragment_super_admin_view_school_admin;
        assertEquals("Mysore", text(row(list.getView(), rows, 0), R.id.tv_city_super_admin_view_school_admin));
        // Searching by school name filters the list, so Lakeview's admin becomes row 0.
        type(list.getView(), R.id.et_search_view_fragment_super_admin_view_school_admin, "Lakeview");
        settle();
        View ravi = row(list.getView(), rows, 0);
        assertEquals("Lakeview", text(ravi, R.id.tv_school_name_view_fragment_super_admin_view_school_admin));
        // The city must be empty, not the Mysore that row 0 showed before the search.
        assertEquals("", text(ravi, R.id.tv_city_super_admin_view_school_admin));
    }

    @Test
    public void formsRefuseMissingFieldsAndBadEmail() {
        // Counts taken before any save; no refused save below may change them.
        int schools = server.table("schools").size();
        int users = server.table("users").size();
        View form = open(home, R.id.id_nav_sub_item_add_school_super_admin);
        // An untouched form is refused as having missing fields.
        click(form, R.id.btn_save_superAdminAddSchoolFragment);
        assertEquals("Please fill all mandatory fields", toast());
        // Every field is filled but the email is malformed, so the email check is what refuses it.
        click(addSchoolForm("Greenwood", "not-an-email"), R.id.btn_save_superAdminAddSchoolFragment);
        assertEquals("Invalid format of Email", toast());
        assertEquals(schools, server.table("schools").size());

        // Greenwood must exist for the school admin form's school pick.
        addSchool("Greenwood");
        click(addSchoolAdminForm("asha", "asha-at-school"), R.id.btn_save_superAdminAddSchoolAdminFragment);
        assertEquals("Invalid format of Email", toast());
        View admin = addSchoolAdminForm("asha", "asha@school.example");
        // Clearing one field after a full fill brings a message naming that field, unlike the
        // school form's general one.
        type(admin, R.id.edt_last_name_superAdminAddSchoolAdminFragment, "");
        click(admin, R.id.btn_save_superAdminAddSchoolAdminFragment);
        assertEquals("Last Name should not be blank", toast());
        assertEquals(users, server.table("users").size());
        // The logged-in super admin's row must still be stored after the refused saves.
        assertNotEquals(null, server.byId("users", "1"));
    }
}
