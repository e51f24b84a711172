/*
 * Drives the school admin's setup screens end to end under Robolectric: academic years,
 * departments, subject heads, teacher-to-subject links, batches, batch subjects and teacher
 * placement. Each test opens one screen from the admin's home, fills it through the base class's
 * view helpers and clicks save. It then checks both the toast and the rows the server holds, read
 * through rows(). Several checks keep a row map fetched before an edit and read it again
 * afterwards, so they pass only if an edit updates the stored row in place. Row indexes follow
 * insertion order, which the tests rely on when they pick the newly added row.
 */
package com.elrolor.technomanage;

import static com.elrolor.technomanage.SchoolAdminPeopleTest.person;
import static com.elrolor.technomanage.SchoolAdminPeopleTest.schoolAdmin;
import static com.elrolor.technomanage.SchoolAdminPeopleTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.map;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * A very tall screen lets each RecyclerView lay out all its rows, so lookups by row text or child
 * index reach rows that would otherwise sit off-screen and have no view.
 */
@Config(qualifiers = "w480dp-h4000dp")
public class SchoolAdminSetupTest extends AppTestBase {

    /**
     * The signed-in admin's user map; home() launches the admin home as this user, and its
     * SchoolID scopes the teachers and departments created here.
     */
    private Map<String, Object> admin;
    private String school;
    /**
     * Ids of the two teachers created in setup; the screens list them as "Vikram Rao" and "Meera
     * Rao", and the tests compare stored HOD and UserIds values against these ids.
     */
    private Object vikram, meera;

    /**
     * Runs before each test: creates the admin, two teachers in the admin's school and two active
     * subjects. The subject ids "5" (Maths) and "6" (Physics) are the values later asserted in the
     * SubjectId columns.
     */
    @Before
    public void school() {
        admin = schoolAdmin();
        school = admin.get("SchoolID").toString();
        vikram = person("Teacher", "Vikram", school).get("id");
        meera = person("Teacher", "Meera", school).get("id");
        server.insert("subjects", map("id", "5", "SubjectName", "Maths", "IsActive", "true"));
        server.insert("subjects", map("id", "6", "SubjectName", "Physics", "IsActive", "true"));
    }

    /**
     * Launches a fresh admin home activity for each call; a test that needs several screens in one
     * activity keeps the returned instance.
     */
    private SchoolAdminHomeActivity home() {
        return startHome(SchoolAdminHomeActivity.class, admin);
    }

    /**
     * Returns the server's list for the table, in insertion order, so get(0) is the first row
     * stored and get(1) the second.
     */
    private static List<Map<String, Object>> rows(String table) {
        return server.table(table);
    }

    @Test
    public void academicYearsAreAddedEditedAndOnlyOneIsActive() {
        View screen = open(home(), R.id.item_academic_year_schoolAdminMenu);
        // Dates are relative to today so the new year always starts in the future, whatever day
        // the test runs.
        LocalDate start = LocalDate.now().plusDays(10);
        type(screen, R.id.edt_ay_name_academicYearFragment, "Year One");
        pickDate(screen, R.id.tv_start_on_academicYearFragment, start);
        pickDate(screen, R.id.tv_end_on_academicYearFragment, start.plusDays(300));
        click(screen, R.id.tv_save_academicYearFragment);
        assertEquals("Data Saved Successfully", toast());
        // Kept for the rest of the test; later checks on it see edits only because the server
        // changes this same map rather than replacing it.
        Map<String, Object> first = rows("academic_years").get(0);
        assertEquals("true", first.get("IsActive"));
        assertTrue(screenText(screen).contains("Year One"));
        // Once a year is active, the header shows and save is disabled, so a second active year
        // cannot be added while one is active.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_top_ay_fragment).getVisibility());
        assertFalse(screen.findViewById(R.id.tv_save_academicYearFragment).isEnabled());

        // Edit it into an inactive year; then a second, active year can be added.
        click(row(screen, R.id.list_academicYearFragment, "Year One"), R.id.iv_edit_department);
        assertEquals("Year One", text(screen, R.id.edt_ay_name_academicYearFragment));
        type(screen, R.id.edt_ay_name_academicYearFragment, "Year 1");
        pick(screen, R.id.spn_status_academicYearFragment, "Inactive");
        click(screen, R.id.tv_save_academicYearFragment);
        assertEquals(1, rows("academic_years").size());
        assertEquals("Year 1", first.get("AYName"));
        // The stored start date is in dd-MMM-yyyy form but may differ in case, so the comparison
        // ignores case; for example a start on 1 June 2030 formats as "01-Jun-2030" and matches a
        // stored "01-JUN-2030".
        assertTrue(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH).format(start)
                .equalsIgnoreCase(first.get("AYStartDate").toString()));
        assertEquals("false", first.get("IsActive"));
        type(screen, R.id.edt_ay_name_academicYearFragment, "Year Two");
        pickDate(screen, R.id.tv_start_on_academicYearFragment, start.plusDays(400));
        pickDate(screen, R.id.tv_end_on_academicYearFragment, start.plusDays(700));
        click(screen, R.id.tv_save_academicYearFragment);
        // A second row rather than an update shows the form returned to add mode after the edit
        // was saved.
        assertEquals(2, rows("academic_years").size());
        // Making the first one active again leaves the second inactive.
        click(row(screen, R.id.list_academicYearFragment, "Year 1"), R.id.iv_edit_department);
        pick(screen, R.id.spn_status_academicYearFragment, "Active");
        click(screen, R.id.tv_save_academicYearFragment);
        assertEquals("true", first.get("IsActive"));
        // Only one year may be active: reactivating the first must leave the second row, still at
        // index 1, inactive.
        assertEquals("false", rows("academic_years").get(1).get("IsActive"));
    }

    @Test
    public void departmentsAreAddedWithTheirTeachersAndEdited() {
        View screen = open(home(), R.id.menu_department_schoolAdmin);
        type(screen, R.id.edt_name_schoolAdminDepartmentFragment, "Science");
        type(screen, R.id.edt_code_schoolAdminDepartmentFragment, "SCI");
        pick(screen, R.id.spn_hod_schoolAdminDepartmentFragment, "Vikram Rao");
        tick(screen, R.id.spn_teachers_schoolAdminDepartmentFragment, "Vikram Rao", "Meera Rao");
        click(screen, R.id.tv_save_departmentFragment);
        assertEquals("Data saved Successfully", toast());
        Map<String, Object> department = rows("departments").get(0);
        // Builds a map of just the checked columns from the stored row, so extra columns such as
        // the row id do not affect the comparison; UserIds is the ticked teachers' ids joined by a
        // comma, in the order Vikram then Meera.
        assertEquals(map("DepartmentName", "Science", "DepartmentCode", "SCI", "HOD", vikram, "UserIds", vikram + "," + meera,
                "IsActive", "true", "SchoolID", school), map("DepartmentName", department.get("DepartmentName"),
                "DepartmentCode", department.get("DepartmentCode"), "HOD", department.get("HOD"), "UserIds", department.get("UserIds"),
                "IsActive", department.get("IsActive"), "SchoolID", department.get("SchoolID")));
        assertTrue(screenText(screen).contains("Science"));

        click(row(screen, R.id.list_schoolAdmindepartmentFragment, "Science"), R.id.iv_edit_department);
        assertEquals("Science", text(screen, R.id.edt_name_schoolAdminDepartmentFragment));
        // Entering edit mode must preselect the stored head in the HOD spinner, not only fill the
        // text fields.
        assertEquals("Vikram Rao", ((android.widget.Spinner) screen.findViewById(R.id.spn_hod_schoolAdminDepartmentFragment)).getSelectedItem());
        type(screen, R.id.edt_code_schoolAdminDepartmentFragment, "SC2");
        click(screen, R.id.tv_save_departmentFragment);
        assertEquals(1, rows("departments").size());
        // The edit touches only the code, and the teacher list must survive unchanged, which this
        // and the next check confirm on the map fetched before the edit.
        assertEquals("SC2", department.get("DepartmentCode"));
        assertEquals(vikram + "," + meera, department.get("UserIds"));
    }

    /**
     * Guards that cancelling an edit resets the form: the Arts row is inactive and has one
     * teacher, and none of that may carry over into the next new department.
     */
    @Test
    public void aDepartmentAddedAfterCancellingAnEditStartsActiveWithNoTeachers() {
        server.insert("departments", map("DepartmentName", "Arts", "DepartmentCode", "ART", "HOD", vikram,
                "UserIds", String.valueOf(vikram), "IsActive", "false", "SchoolID", school));
        View screen = open(home(), R.id.menu_department_schoolAdmin);
        click(row(screen, R.id.list_schoolAdmindepartmentFragment, "Arts"), R.id.iv_edit_department);
        click(screen, R.id.tv_cancel_departmentFragment);
        type(screen, R.id.edt_name_schoolAdminDepartmentFragment, "Science");
        type(screen, R.id.edt_code_schoolAdminDepartmentFragment, "SCI");
        pick(screen, R.id.spn_hod_schoolAdminDepartmentFragment, "Meera Rao");
        click(screen, R.id.tv_save_departmentFragment);
        // Save is refused because cancel cleared the teacher choices loaded from Arts; without
        // that reset Vikram would still be ticked and the save would go through.
        assertEquals("Please select Teachers!!", toast());
        tick(screen, R.id.spn_teachers_schoolAdminDepartmentFragment, "Meera Rao");
        click(screen, R.id.tv_save_departmentFragment);
        // Index 1, because the inserted Arts row is at index 0.
        Map<String, Object> department = rows("departments").get(1);
        assertEquals("Science", department.get("DepartmentName"));
        assertEquals(String.valueOf(meera), department.get("UserIds"));
        // Shows the status spinner was reset to Active, although the cancelled edit had loaded an
        // inactive department.
        assertEquals("true", department.get("IsActive"));
    }

    @Test
    public void aTeacherIsMadeHeadOfASubject() {
        View screen = open(home(), R.id.menu_assign_hod_schoolAdmin);
        pick(screen, R.id.spn_subject_schoolAdminHODFragment, "Maths");
        pick(screen, R.id.spn_hod_schoolAdminHODFragment, "Vikram Rao");
        click(screen, R.id.tv_save_SchoolAdminHODFragment);
        assertEquals("Data saved Successfully", toast());
        assertTrue(screenText(screen.findViewById(R.id.list_schoolAdminHODFragment)).contains("Maths"));
        // Assigning the subject again replaces its head.
        pick(screen, R.id.spn_subject_schoolAdminHODFragment, "Maths");
        pick(screen, R.id.spn_hod_schoolAdminHODFragment, "Meera Rao");
        click(screen, R.id.tv_save_SchoolAdminHODFragment);
        // Assigning Maths a second time must replace its head, so there is still one row, now
        // holding Meera's id against subject "5".
        assertEquals(1, rows("hods").size());
        assertEquals(meera, rows("hods").get(0).get("HOD"));
        assertEquals("5", rows("hods").get(0).get("SubjectId"));
    }

    /**
     * After a save the HOD spinner must be cleared, so saving another subject without picking a
     * teacher is refused rather than storing the previous head again.
     */
    @Test
    public void aHeadIsNotSavedAgainWhenNoneIsPickedAfterASave() {
        View screen = open(home(), R.id.menu_assign_hod_schoolAdmin);
        pick(screen, R.id.spn_subject_schoolAdminHODFragment, "Maths");
        pick(screen, R.id.spn_hod_schoolAdminHODFragment, "Vikram Rao");
        click(screen, R.id.tv_save_SchoolAdminHODFragment);
        pick(screen, R.id.spn_subject_schoolAdminHODFragment, "Physics");
        click(screen, R.id.tv_save_SchoolAdminHODFragment);
        // The refusal for a missing head uses the same teachers message as the department form.
        assertEquals("Please select Teachers!!", toast());
        assertEquals(1, rows("hods").size());
    }

    @Test
    public void teachersOfADepartmentAreAssignedToASubjectAndTheAssignmentEdited() {
        // The Science department lists both teachers, which the teacher spinner draws its choices
        // from once the department is picked.
        server.insert("departments", map("DepartmentName", "Science", "DepartmentCode", "SCI", "HOD", vikram,
                "UserIds", vikram + "," + meera, "IsActive", "true", "SchoolID", school));
        View screen = open(home(), R.id.menu_assign_teacher_schoolAdmin);
        pick(screen, R.id.spn_department_schoolAdminTeacherFragment, "Science");
        tick(screen, R.id.spn_teacher_schoolAdminTeacherFragment, "Vikram Rao");
        pick(screen, R.id.spn_subject_schoolAdminTeacherFragment, "Physics");
        click(screen, R.id.tv_save_SchoolAdminTeacherFragment);
        assertEquals("Data saved Successfully", toast());
        Map<String, Object> assignment = rows("teacher_subjects").get(0);
        assertEquals(String.valueOf(vikram), assignment.get("UserIds"));
        // Subject "6" is Physics, one of the subjects inserted in setup.
        assertEquals("6", assignment.get("SubjectId"));

        click(row(screen, R.id.list_schoolAdminTeacherFragment, "Physics"), R.id.iv_edit_department);
        // On edit the department is picked again, so the teacher spinner is filled again before
        // Meera is ticked.
        pick(screen, R.id.spn_department_schoolAdminTeacherFragment, "Science");
        tick(screen, R.id.spn_teacher_schoolAdminTeacherFragment, "Meera Rao");
        pick(screen, R.id.spn_status_schoolAdminTeacherFragment, "Inactive");
        click(screen, R.id.tv_save_SchoolAdminTeacherFragment);
        assertEquals(1, rows("teacher_subjects").size());
        // The edited row must hold only Meera's id and be marked inactive, with no second row
        // added.
        assertEquals(String.valueOf(meera), assignment.get("UserIds"));
        assertEquals("false", assignment.get("IsActive"));
    }

    @Test
    public void batchesAreAddedAndEditedWithinTheActiveAcademicYear() {
        // The stored dates are upper-case, while the screen header below shows them as
        // "01-Apr-2030"; the batch screen works within this active year.
        server.insert("academic_years", map("AYName", "2030-31", "AYStartDate", "01-APR-2030", "AYEndDate", "31-MAR-2031",
                "IsActive", "true", "SchoolID", school));
        View screen = open(home(), R.id.item_manage_batch_schoolAdminMenu);
        assertTrue(text(screen, R.id.tv_top_manage_batch).contains("01-Apr-2030 - 31-Mar-2031"));
        RecyclerView list = screen.findViewById(R.id.list_manage_batch);
        // One batch exists before anything is added, so the new batch becomes list position 1 and
        // rows("batches") index 1.
        assertEquals(1, list.getAdapter().getItemCount());
        pick(screen, R.id.spn_class_manageBatchSchoolAdminFragment, "5");
        tick(screen, R.id.spn_section_manageBatchSchoolAdminFragment, "B");
        type(screen, R.id.edt_batch_manageBatchSchoolAdminFragment, "Evening");
        pickDate(screen, R.id.tv_start_date_manageBatchSchoolAdminFragment, LocalDate.of(2030, 6, 1));
        pickDate(screen, R.id.tv_end_date_manageBatchSchoolAdminFragment, LocalDate.of(2030, 12, 1));
        click(screen, R.id.tv_save_manageBatchSchoolAdminFragment);
        assertEquals("Data saved successfully", toast());
        Map<String, Object> batch = rows("batches").get(1);
        // Ticking section B of class 5 stores that section's association id, which the test
        // expects to be "12".
        assertEquals("12", batch.get("SectionIds"));
        assertEquals("01-JUN-2030", batch.get("BatchStartDate"));
        assertEquals(2, list.getAdapter().getItemCount());
        // Clicks the header of the new row, and the next check expects the row's text to include
        // the batch name.
        click(list.getChildAt(1), R.id.linear_layout_top_view_fragment_school_admin_view_students);
        assertTrue(screenText(list.getChildAt(1)).contains("Evening"));

        click(list.getChildAt(1), R.id.iv_edit_department);
        type(screen, R.id.edt_batch_manageBatchSchoolAdminFragment, "Late");
        click(screen, R.id.tv_save_manageBatchSchoolAdminFragment);
        assertEquals(2, rows("batches").size());
        assertEquals("Late", batch.get("BatchName"));
        // Renaming must keep the section ids already stored, and must update the row rather than
        // add a third one.
        assertEquals("12", batch.get("SectionIds"));
    }

    @Test
    public void subjectsAreAssignedToABatchAndRemoved() {
        View screen = open(home(), R.id.menu_assign_batch_schoolAdmin);
        // Rows are labelled class-section:batch; ticking "5-A:Morning" and Maths should store
        // batch id "21" with subject id "5".
        click(row(screen, R.id.list_class_section_batch_AssignBatchFragment, "5-A:Morning"),
                R.id.checkbox_school_admin_view_fragment_school_admin_assign_projects);
        click(row(screen, R.id.list_subjects_AssignBatchFragment, "Maths"),
                R.id.checkbox_school_admin_view_fragment_school_admin_assign_projects);
        click(screen, R.id.btn_add_assignBatchFragment);
        assertEquals("Data Added", toast());
        assertEquals(map("Batch", "21", "Subject", "5"), map("Batch", rows("batch_subjects").get(0).get("Batch"),
                "Subject", rows("batch_subjects").get(0).get("Subject")));
        // The assigned list labels each pair as the batch label, a dash and the subject name.
        click(row(screen, R.id.list_assigned_subjects_AssignBatchFragment, "5-A:Morning - Maths"),
                R.id.checkbox_school_admin_view_fragment_school_admin_assign_projects);
        click(screen, R.id.btn_remove_assignBatchFragment);
        assertEquals("Data Deleted", toast());
        assertTrue(rows("batch_subjects").isEmpty());
    }

    @Test
    public void aTeacherIsAssignedToSectionsAndBatchesAndTheAssignmentDeleted() {
        View screen = open(home(), R.id.id_nav_sub_item_assign_to_grade_section_teacher_school_admin);
        pick(screen, R.id.spnTeacher_schoolAdminAssignTeacherFragment, "Vikram Rao");
        pick(screen, R.id.spnCourse_schoolAdminAssignTeacherFragment, "5");
        tick(screen, R.id.multiSpnSection_schoolAdminAssignTeacherFragment, "A");
        tick(screen, R.id.multiSpnBatch_schoolAdminAssignTeacherFragment, "A:Morning");
        click(screen, R.id.tv_add_school_admin_grade_section_teacher);
        assertEquals("Teacher Assigned", toast());
        Map<String, Object> assignment = rows("teacher_assignments").get(0);
        // Expects class 5 section A to resolve to association id "11" and batch A:Morning to batch
        // id "21", stored with Vikram's user id.
        assertEquals(map("UserID", vikram, "SchoolGradeSectionAssociationID", "11", "BatchId", "21"), map("UserID",
                assignment.get("UserID"), "SchoolGradeSectionAssociationID", assignment.get("SchoolGradeSectionAssociationID"),
                "BatchId", assignment.get("BatchId")));
        click(row(screen, R.id.list_fragement_school_admin_assign_to_grade_section_teacher, "Vikram Rao"),
                R.id.iv_delete_teacher_assign);
        // Robolectric's showedToast checks whether this text was shown at any point, not only
        // whether it was the latest toast.
        assertTrue(ShadowToast.showedToast("Teacher Deleted"));
        assertTrue(rows("teacher_assignments").isEmpty());
    }

    /**
     * Opens three forms in one home activity and saves each with a required choice left empty.
     * Each must show its own refusal and store nothing.
     */
    @Test
    public void formsRefuseAMissingChoice() {
        SchoolAdminHomeActivity home = home();
        View batch = open(home, R.id.item_manage_batch_schoolAdminMenu);
        type(batch, R.id.edt_batch_manageBatchSchoolAdminFragment, "Evening");
        click(batch, R.id.tv_save_manageBatchSchoolAdminFragment);
        assertEquals("Please select Class!!", toast());
        View department = open(home, R.id.menu_department_schoolAdmin);
        type(department, R.id.edt_name_schoolAdminDepartmentFragment, "Science");
        type(department, R.id.edt_code_schoolAdminDepartmentFragment, "SCI");
        click(department, R.id.tv_save_departmentFragment);
        assertEquals("Please select HOD!!", toast());
        View subjects = open(home, R.id.menu_assign_batch_schoolAdmin);
        click(subjects, R.id.btn_add_assignBatchFragment);
        // The batch subjects form refuses in a dialog rather than a toast, so the dialog's text is
        // checked.
        assertTrue(dialogText().contains("Please select at least one class/section/batch!!"));
        assertTrue(rows("departments").isEmpty());
        // The batches table still holds only the one row present before the test, so the refused
        // save added nothing.
        assertEquals(1, rows("batches").size());
    }
}
