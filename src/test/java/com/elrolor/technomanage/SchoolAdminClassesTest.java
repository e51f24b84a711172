/*
 * Tests the school admin's class screens against one small school built before each test: a class
 * section, a batch, a project, a subject, a teacher and two students. Each test starts the admin's
 * home activity, opens one screen from the drawer, drives its spinners, check boxes and buttons,
 * and checks the toasts, the list text and the stub server's tables. tick and findCheckBox find
 * and click the check box inside a list row, and activeDays reads back the week-day flags stored
 * for the school. The fields hold the ids and users from the setup, so the assertions can compare
 * stored rows against them.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.StubServer;

/** The school admin's class screens (students and projects to sections, week days, timings, time table, schedules, yearly plan). */
@Config(qualifiers = "w480dp-h2000dp")
public class SchoolAdminClassesTest extends AppTestBase {

    /**
     * Refilled by school() before every test, so no test sees another's rows.
     */
    Map<String, Object> admin, teacher, ann, bob;
    String school, gradeSection, batch, subject;

    /** A school with a class section, a batch, a project, a subject and people. */
    @Before
    public void school() {
        // The new school's id is used for every row below, so the seeded data of other schools
        // stays out of these screens.
        school = (String) server.insert("schools", StubServer.map("SchoolName", "Hill School")).get("id");
        admin = addUser("SchoolAdmin", "admin", "pw", school);
        teacher = addUser("Teacher", "tina", "pw", school);
        ann = addUser("Student", "ann", "pw", school);
        bob = addUser("Student", "bob", "pw", school);
        Object grade = server.insert("grades", StubServer.map("GradeName", "Grade 1", "IsActive", "true")).get("id");
        Object section = server.insert("sections", StubServer.map("SectionName", "A", "IsActive", "true")).get("id");
        // The grade-section row joins grade and section for this school; its id is what assignment
        // and timing rows store as SchoolGradeSectionAssociationID.
        gradeSection = (String) server.insert("grade_sections", StubServer.map("SchoolID", school, "GradeID", grade,
                "SectionID", section)).get("id");
        // The batch lists the grade-section id in SectionIds, which ties the "Morning" batch to
        // class Grade 1-A.
        batch = (String) server.insert("batches", StubServer.map("SectionIds", gradeSection, "BatchName", "Morning",
                "SchoolID", school, "IsActive", "true")).get("id");
        server.insert("school_projects", StubServer.map("SchoolID", school, "TechnoKidsProjectID", "1", "IsActive", "true"));
        subject = (String) server.insert("subjects", StubServer.map("SubjectName", "Maths", "IsActive", "true")).get("id");
        // Links Maths to the batch, which gives the subject spinners on the timing screens an
        // entry.
        server.insert("batch_subjects", StubServer.map("Batch", batch, "Subject", subject, "SchoolID", school));
        // Puts the teacher on the section and batch, whose name then appears in the time table and
        // the exam list.
        server.insert("teacher_assignments", StubServer.map("UserID", teacher.get("id"),
                "SchoolGradeSectionAssociationID", gradeSection, "BatchId", batch, "SchoolID", school));
    }

    /** Ticks the check box of a list's row. */
    static void tick(View root, int listId, int row) {
        RecyclerView list = root.findViewById(listId);
        // getChildAt counts laid-out row views, not adapter positions, so the row number only
        // matches while every row is on screen.
        click(findCheckBox(list.getChildAt(row)));
    }

    /**
     * Searches depth first and returns the first CheckBox found, the view itself included, or null
     * when the row has none.
     */
    static View findCheckBox(View view) {
        if (view instanceof CheckBox) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findCheckBox(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void assignsStudentsToClassSectionAndBatchAndRemovesThem() {
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View screen = open(home, R.id.id_nav_sub_item_assign_to_course_section_student_school_admin);
        // The screen starts with no assigned students, so its load shows this toast, while both
        // unassigned students are listed.
        assertEquals("Assigned student not found", toast());
        assertTrue(screenText(screen).contains("ann Student\nbob Student"));

        click(screen, R.id.btn_add_school_admin_grade_section_student);
        // Adding before a class is chosen is refused with a toast.
        assertEquals("Please select class first", toast());
        pick(screen, R.id.spin_grade_schoolAdminAssignToGradeSectionFragment, 1);
        pick(screen, R.id.spn_section_schoolAdminAssignGradeSectionStudent, 1);
        pick(screen, R.id.spn_batch_schoolAdminAssignGradeSectionStudent, 1);
        // Row 1 of the unassigned list is bob, since the list shows ann then bob.
        tick(screen, R.id.list_student_heading_school_admin_grade_section_student, 1);
        click(screen, R.id.btn_add_school_admin_grade_section_student);

        // Exactly one assignment row is stored, for bob, with the setup's section and batch ids.
        assertEquals(1, server.where("student_assignments", "SchoolID", school).size());
        Map<String, Object> row = server.where("student_assignments", "SchoolID", school).get(0);
        assertEquals(bob.get("id"), row.get("UserID"));
        assertEquals(gradeSection, row.get("SchoolGradeSectionAssociationID"));
        assertEquals(batch, row.get("BatchId"));
        RecyclerView assigned = screen.findViewById(R.id.list_assigned_students_fragement_school_admin_assign_to_grade_section_student);
        assertEquals("bob Student", screenText(assigned));

        // Removing the only assigned student empties the list, so the "not found" toast shows
        // again and the server table is empty.
        tick(screen, R.id.list_assigned_students_fragement_school_admin_assign_to_grade_section_student, 0);
        click(screen, R.id.btn_remove_school_admin_grade_section_student);
        assertEquals("Assigned student not found", toast());
        assertTrue(server.where("student_assignments", "SchoolID", school).isEmpty());
        assertEquals("", screenText(assigned));
    }

    @Test
    public void aStudentDeletedInViewStudentsLeavesTheSectionsStudents() {
        // bob starts assigned to the section, so the later empty list shows that deleting him also
        // removed his assignment.
        server.insert("student_assignments", StubServer.map("UserID", bob.get("id"),
                "SchoolGradeSectionAssociationID", gradeSection, "BatchId", batch, "SchoolID", school));
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View list = open(home, R.id.id_nav_sub_item_view_students_school_admin);
        click(row(list, R.id.list_view_student_fragment_school_admin_view_students, "bob Student"),
                R.id.iv_delete_student_schoolAdminViewStudentAdapter);
        assertEquals("Row Deleted..", toast());

        // The assign screen opened afterwards must show no assigned students for the same class,
        // section and batch.
        View screen = open(home, R.id.id_nav_sub_item_assign_to_course_section_student_school_admin);
        pick(screen, R.id.spin_grade_schoolAdminAssignToGradeSectionFragment, 1);
        pick(screen, R.id.spn_section_schoolAdminAssignGradeSectionStudent, 1);
        pick(screen, R.id.spn_batch_schoolAdminAssignGradeSectionStudent, 1);
        RecyclerView assigned = screen.findViewById(R.id.list_assigned_students_fragement_school_admin_assign_to_grade_section_student);
        assertEquals("", screenText(assigned));
        assertTrue(server.where("student_assignments", "UserID", bob.get("id")).isEmpty());
    }

    @Test
    public void assignsProjectsToBatchesAndRemovesThem() {
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View screen = open(home, R.id.id_nav_item_assign_projects_school_admin);
        click(screen, R.id.btn_add_school_admin_assign_grade);
        // Adding with nothing ticked is refused through a dialog rather than a toast.
        assertTrue(dialogText().contains("Please select at least one class/section!!"));

        // Ticks the first section row and the first project row, which here are Grade 1-A with the
        // Morning batch and Robotics, project "1".
        tick(screen, R.id.list_school_admin_assign_projects_heading_grade_section, 0);
        tick(screen, R.id.list_school_admin_assign_project_heading_project, 0);
        click(screen, R.id.btn_add_school_admin_assign_grade);
        assertEquals("Data Added", toast());
        assertEquals(batch, server.table("section_projects").get(0).get("BatchId"));
        assertEquals("1", server.table("section_projects").get(0).get("ProjectID"));
        RecyclerView assigned = screen.findViewById(R.id.list_school_admin_assign_project_heading_project_grade_section);
        // The assigned row joins grade and section, then the batch, then the project name: "Grade
        // 1-A" and "Morning" and "Robotics" give "Grade 1-A:Morning - Robotics".
        assertEquals("Grade 1-A:Morning - Robotics", screenText(assigned));

        tick(screen, R.id.list_school_admin_assign_project_heading_project_grade_section, 0);
        click(screen, R.id.btn_remove_school_admin_assign_grade);
        assertEquals("Data Deleted", toast());
        assertTrue(server.table("section_projects").isEmpty());
    }

    @Test
    public void setsTheSchoolsWeekDays() {
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View screen = open(home, R.id.menu_default_week_days_schoolAdmin);
        // The day list starts on Sunday, so rows 1 and 2 ticked below are Monday and Tuesday.
        assertTrue(screenText(screen).contains("Sunday\nMonday\nTuesday"));
        tick(screen, R.id.list_schoolAdminDefaultWeekDaysFragment, 1);
        tick(screen, R.id.list_schoolAdminDefaultWeekDaysFragment, 2);
        click(screen, R.id.tv_save_schoolAdminDefaultWeekDaysFragment);
        assertEquals("Saved Successfully", toast());
        // The seven stored days, read in table order from Sunday, must have only Monday and
        // Tuesday active.
        assertEquals("[false, true, true, false, false, false, false]", activeDays());
    }

    String activeDays() {
        java.util.List<Object> days = new java.util.ArrayList<>();
        // Collects IsActive for the school's week_days rows in the order the server returns them
        // and prints the list, e.g. "[false, true, ...]".
        for (Map<String, Object> day : server.where("week_days", "SchoolID", school)) {
            days.add(day.get("IsActive"));
        }
        return days.toString();
    }

    @Test
    public void addsEditsAndDeletesClassTimingsAndRefusesABlankStartTime() {
        // An active week day with DayNo 1 is seeded, and the saved timing must point at it.
        server.insert("week_days", StubServer.map("SchoolID", school, "DayNo", "1", "IsActive", "true"));
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View screen = open(home, R.id.menu_class_timing_schoolAdmin);
        pick(screen, R.id.spn_class_schoolAdminClassTimingFragment, 1);
        pick(screen, R.id.spn_section_schoolAdminClassTimingFragment, 1);
        pick(screen, R.id.spn_batch_schoolAdminClassTimingFragment, 1);
        pick(screen, R.id.spn_subject_schoolAdminClassTimingFragment, 1);
        click(screen, R.id.tv_add_schoolAdminClassTimingFragment);
        // With the start time empty, saving is refused and no timing row is stored.
        assertEquals("Start time should not be blank", toast());
        assertTrue(server.table("class_timings").isEmpty());

        ((TextView) screen.findViewById(R.id.tv_start_time_schoolAdminClassTimingFragment)).setText("09:00");
        ((TextView) screen.findViewById(R.id.tv_end_time_schoolAdminClassTimingFragment)).setText("10:00");
        // The times are set straight on the text views instead of through a picker, as 24-hour
        // text; the server row holds them in 12-hour form.
        click(screen, R.id.tv_add_schoolAdminClassTimingFragment);
        assertEquals("Saved Successfully", toast());
        Map<String, Object> row = server.table("class_timings").get(0);
        // "09:00" and "10:00" are stored as "09:00 AM" and "10:00 AM", next to the setup's
        // section, batch and subject ids.
        assertEquals("09:00 AM 10:00 AM " + gradeSection + " " + batch + " " + subject,
                row.get("StartTime1") + " " + row.get("EndTime1") + " " + row.get("SchoolGradeSectionAssociationID")
                        + " " + row.get("BatchId") + " " + row.get("SubjectId"));
        assertEquals("1", server.byId("week_days", row.get("WeekDayId")).get("DayNo"));
        RecyclerView list = screen.findViewById(R.id.list_class_time_schoolAdminClassTimingFragment);
        assertTrue(screenText(list).contains("Maths"));

        // Edit loads the row back into the form, so the end-time view shows the saved 10:00 again.
        click(list.getChildAt(0), R.id.iv_edit_classTimeView);
        assertEquals("10:00", text(screen, R.id.tv_end_time_schoolAdminClassTimingFragment));
        pick(screen, R.id.spn_subject_schoolAdminClassTimingFragment, 1);
        ((TextView) screen.findViewById(R.id.tv_end_time_schoolAdminClassTimingFragment)).setText("14:30");
        click(screen, R.id.tv_add_schoolAdminClassTimingFragment);
        // Saving after an edit updates the row instead of adding one, and 14:30 is stored as
        // "02:30 PM".
        assertEquals(1, server.table("class_timings").size());
        assertEquals("02:30 PM", server.table("class_timings").get(0).get("EndTime1"));

        click(list.getChildAt(0), R.id.iv_delete_classTimeView);
        assertEquals("Deleted Successfully", toast());
        assertTrue(server.table("class_timings").isEmpty());
        // Delete clears both the server table and the list's adapter.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void showsTheTimeTableOfAClassSectionByDay() {
        // The timing is placed on a DayNo 1 day, which the day list must show as "MON".
        Object monday = server.insert("week_days", StubServer.map("SchoolID", school, "DayNo", "1", "IsActive", "true")).get("id");
        server.insert("class_timings", StubServer.map("StartTime1", "09:00 AM", "EndTime1", "10:00 AM",
                "SchoolGradeSectionAssociationID", gradeSection, "BatchId", batch, "SubjectId", subject, "WeekDayId", monday,
                "SchoolID", school));
        // Linking the teacher to Maths is what puts the teacher's name under the subject in the
        // time table.
        server.insert("teacher_subjects", StubServer.map("SubjectId", subject, "UserIds", teacher.get("id"), "SchoolID", school));
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View screen = open(home, R.id.menu_time_table_schoolAdmin);
        click(screen, R.id.tv_save_timeTableFragment);
        // Showing the table before class, section and batch are chosen is refused.
        assertEquals("Select all required fields", toast());
        pick(screen, R.id.spn_class_timeTableFragment, 1);
        pick(screen, R.id.spn_section_timeTableFragment, 1);
        pick(screen, R.id.spn_batch_timeTableFragment, 1);
        click(screen, R.id.tv_save_timeTableFragment);
        assertEquals("MON", screenText(screen.findViewById(R.id.list_day_name)));
        // Each timing cell shows the time range over two lines, then the subject, then the
        // teacher.
        assertEquals("09:00 AM -\n10:00 AM\nMaths\ntina Teacher",
                screenText(screen.findViewById(R.id.list_timing_schoolAdminTimeTableFragment)));
    }

    @Test
    public void showsTheExamsThatTeachersScheduled() {
        server.insert("exams", StubServer.map("SchoolID", school, "TimeZone", "UTC", "ExamTitle", "Robot quiz",
                "ExamDate", "05-MAR-2030 10:00", "ExamDuration", "45", "SchoolGradeSectionAssociationID", gradeSection,
                "BatchId", batch, "IsActive", "true", "CreatedBy", teacher.get("id")));
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View screen = open(home, R.id.id_nav_item_quiz_schedules_school_admin);
        RecyclerView list = screen.findViewById(R.id.list_fragment_school_admin_quiz_schedule_list);
        // The row's top layout is tapped before reading the row's text.
        click(list.getChildAt(0), R.id.linear_layout_top_view_fragment_school_admin_quiz_schedules);
        String shown = screenText(list);
        // The row must carry the exam's title, date, duration, the scheduling teacher's name and
        // its active flag.
        assertTrue(shown, shown.contains("Robot quiz") && shown.contains("05-MAR-2030 10:00") && shown.contains("45")
                && shown.contains("tina Teacher") && shown.contains("true"));
    }

    @Test
    public void showsAProjectsYearlyPlanAndDeletesIt() {
        server.insert("yearly_plans", StubServer.map("ProjectID", "1", "SchoolID", school, "CurriculamYear", "2029-30",
                "StartDate", "2030-06-15T00:00:00", "EndDate", "2031-03-31T00:00:00", "ClassesPerWeek", "3",
                "CreatedBy", teacher.get("id")));
        // Project 2 is given to the school without a plan, so choosing it shows the no-data case.
        server.insert("school_projects", StubServer.map("SchoolID", school, "TechnoKidsProjectID", "2", "IsActive", "true"));
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, admin);
        View screen = open(home, R.id.id_nav_item_view_yearly_plan_school_admin);
        // Position 1 of the project spinner brings up the project "1" plan seeded above.
        pick(screen, R.id.spn_projects_schoolAdminYearlyPlanFragment, 1);
        RecyclerView list = screen.findViewById(R.id.list_schoolAdminYearlyPlanFragment);
        assertEquals(2, list.getAdapter().getItemCount());
        // The plan's ISO start date is shown as "15-JUN-2030", and the classes spinner sits at
        // position 3, the plan's ClassesPerWeek.
        assertEquals("15-JUN-2030", text(screen, R.id.tv_startDate_schoolAdminYearlyPlanFragment));
        assertEquals(3, ((Spinner) screen.findViewById(R.id.spn_classes_schoolAdminYearlyPlanFragment)).getSelectedItemPosition());

        pick(screen, R.id.spn_projects_schoolAdminYearlyPlanFragment, 2);
        // A project with no plan gives the "No data found" toast and an empty list.
        assertEquals("No data found", toast());
        assertEquals(0, list.getChildCount());

        pick(screen, R.id.spn_projects_schoolAdminYearlyPlanFragment, 1);
        // The plan is chosen again first because delete acts on the plan currently shown; it must
        // leave the server table and the list empty.
        click(screen, R.id.tv_delete_schoolAdminYearlyPlanFragment);
        assertTrue(server.table("yearly_plans").isEmpty());
        assertEquals(0, list.getChildCount());
    }
}
