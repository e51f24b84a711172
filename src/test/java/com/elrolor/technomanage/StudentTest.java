/*
 * Checks the student's side of the app against the server's data for user "2". Each test signs in
 * as that student, opens one drawer item and reads the screen. Lists are read row by row through
 * their view holders. The drawer test walks a table of menu id, expected fragment class and
 * action-bar title, then checks that the calendar item starts an activity instead.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.fragments.student.AllQuizStudentFragment;
import com.elrolor.technomanage.fragments.student.EditProfileStudentFragment;
import com.elrolor.technomanage.fragments.student.NotificationInboxStudentFragment;
import com.elrolor.technomanage.fragments.student.NotificationOutboxStudentFragment;
import com.elrolor.technomanage.fragments.student.QuizResultStudentFragment;
import com.elrolor.technomanage.fragments.student.ResourceEvaluationStudentFragment;
import com.elrolor.technomanage.fragments.student.SendNotificationStudentFragment;
import com.elrolor.technomanage.fragments.student.StudentViewResourceFragment;
import com.elrolor.technomanage.fragments.student.ViewAssignmentStudentFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminTimeTableFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventTypeFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddNewsFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminDraftFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminEventListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminInboxFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminNewsListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminSentMailFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import stubserver.StubServer;

/**
 * A tall screen keeps every list row laid out; otherwise findViewHolderForAdapterPosition returns
 * null for off-screen rows and row() would fail.
 */
@Config(qualifiers = "w480dp-h2000dp")
public class StudentTest extends AppTestBase {

    /**
     * Signs in as the server's user "2", the student whose header, evaluations and results the
     * tests assert.
     */
    private StudentHomeActivity startStudent() {
        return startHome(StudentHomeActivity.class, server.byId("users", "2"));
    }

    /**
     * Reads one row's text through its view holder; the position must be laid out, or the holder
     * is null and the lookup throws.
     */
    private static String row(RecyclerView list, int position, int viewId) {
        return text(list.findViewHolderForAdapterPosition(position).itemView, viewId);
    }

    @Test
    public void headerAndEveryDrawerItemOpenTheirScreens() {
        StudentHomeActivity home = startStudent();
        assertEquals("Asha Rao", ((TextView) home.findViewById(R.id.tv_user_name_student)).getText().toString());
        assertEquals("Student", ((TextView) home.findViewById(R.id.tv_user_role_student)).getText().toString());
        // The fragment under tag "fragment" is the one shown on launch, before any drawer item is
        // clicked.
        assertEquals(StudentViewResourceFragment.class, home.getSupportFragmentManager().findFragmentByTag("fragment").getClass());
        // Each entry is drawer menu id, expected fragment class and expected action-bar title; the
        // list includes menu ids named for the school admin and super admin screens, and each must
        // still open from the student's drawer.
        Object[][] items = {
                {R.id.id_nav_item_edit_profile_student, EditProfileStudentFragment.class, "Edit Profile"},
                {R.id.id_nav_item_dashboard_student, StudentViewResourceFragment.class, "Dashboard"},
                {R.id.id_nav_item_view_assignment_student, ViewAssignmentStudentFragment.class, "View Assignment"},
                {R.id.id_nav_sub_item_send_notification_student, SendNotificationStudentFragment.class, "Send Notification"},
                {R.id.id_nav_sub_item_notification_inbox_student, NotificationInboxStudentFragment.class, "Notification Inbox"},
                {R.id.id_nav_sub_item_notification_outbox_student, NotificationOutboxStudentFragment.class, "Notification Outbox"},
                {R.id.id_nav_item_resources_evaluation_student, ResourceEvaluationStudentFragment.class, "Evaluation Result"},
                {R.id.id_nav_sub_item_all_quiz_student, AllQuizStudentFragment.class, "Quiz List"},
                {R.id.id_nav_sub_item_quiz_result_student, QuizResultStudentFragment.class, "Quiz Result"},
                {R.id.menu_time_table_schoolAdmin, SchoolAdminTimeTableFragment.class, "Time Table"},
                {R.id.menu_inbox_superAdmin, SuperAdminInboxFragment.class, "Inbox"},
                {R.id.menu_add_news_superAdmin, SuperAdminAddNewsFragment.class, "Add News"},
                {R.id.menu_news_listing_superAdmin, SuperAdminNewsListFragment.class, "News Listing"},
                {R.id.menu_sent_superAdmin, SuperAdminSentMailFragment.class, "Sent Mail"},
                {R.id.menu_draft_superAdmin, SuperAdminDraftFragment.class, "Draft"},
                {R.id.menu_add_event_type_listing_superAdmin, SuperAdminAddEventTypeFragment.class, "Event Type"},
                {R.id.menu_events_superAdmin, SuperAdminEventListFragment.class, "Events"},
                {R.id.menu_add_event_superAdmin, SuperAdminAddEventFragment.class, "Add Event"},
        };
        // Items open one after another in the same activity, so each check sees the fragment that
        // replaced the previous one.
        for (Object[] item : items) {
            Fragment fragment = openDrawerItem(home, (Integer) item[0]);
            assertEquals(item[1], fragment.getClass());
            assertEquals(item[2], home.getSupportActionBar().getTitle().toString());
        }
        // The calendar item starts EventCalendarActivity instead of swapping a fragment, so it is
        // checked through the started intent.
        openDrawerItem(home, R.id.menu_calendar_superAdmin);
        assertEquals(EventCalendarActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewAssignmentsShowsItsList() {
        StudentHomeActivity home = startStudent();
        RecyclerView list = open(home, R.id.id_nav_item_view_assignment_student)
                .findViewById(R.id.list_view_school_fragment_student_view_assignment);
        // The server holds six assignments for this student, and the first row's project name is
        // "project1".
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("project1", row(list, 0, R.id.tv_project_name_view_fragment_student_view_assignment));
    }

    @Test
    public void evaluationResultsOfAProjectInADateRange() {
        StudentHomeActivity home = startStudent();
        View screen = open(home, R.id.id_nav_item_resources_evaluation_student);
        Spinner project = screen.findViewById(R.id.spin_projectName_fragment_resource_evaluation_student);
        // The spinner has three entries with "Robotics" at index 1, the one selected here.
        assertEquals(3, project.getCount());
        assertEquals("Robotics", project.getItemAtPosition(1));
        project.setSelection(1);
        // Lets the spinner's selection callback run before the dates are picked.
        settle();
        pickDate(screen, R.id.tv_dateFrom_fragment_resource_evaluation_student, LocalDate.of(2024, 3, 1));
        pickDate(screen, R.id.tv_dateTo_fragment_resource_evaluation_student, LocalDate.of(2024, 3, 15));
        // The chosen date is shown in dd-MMM-yyyy form with an upper-case month.
        assertEquals("01-MAR-2024", text(screen, R.id.tv_dateFrom_fragment_resource_evaluation_student));
        click(screen, R.id.btn_search_fragment_resource_evaluation_student);
        RecyclerView list = screen.findViewById(R.id.list_studentResourceEvaluationFragment);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Robotics", row(list, 0, R.id.tv_name_view_fragment_student_resource_evaluation));
        assertEquals("1", row(list, 0, R.id.tv_session_view_fragment_student_resource_evaluation));
        assertEquals("75", row(list, 0, R.id.tv_percentage_view_fragment_student_resource_evaluation));
        // Only the Robotics session 1 evaluation falls within 1 to 15 March 2024; it shows 75
        // percent and Completed.
        assertEquals("Completed", row(list, 0, R.id.tv_status_fragment_student_resource_evaluation));
    }

    /**
     * Adds an evaluation whose question and answer counts are all zero, dated 8 March 2024, so it
     * falls inside the searched range.
     */
    @Test
    public void evaluationWithNoQuestionsShowsZeroPercent() {
        server.insert("evaluations", StubServer.map("UserID", "2", "ProjectID", "1", "SessionNo", "3",
                "CreatedDate", "2024-03-08T10:00:00", "CorrectAns", "0", "WrongAns", "0", "NotChecked", "0",
                "TotalQuestion", "0", "TotalQuesAttribute", "0"));
        StudentHomeActivity home = startStudent();
        View screen = open(home, R.id.id_nav_item_resources_evaluation_student);
        pick(screen, R.id.spin_projectName_fragment_resource_evaluation_student, 1);
        pickDate(screen, R.id.tv_dateFrom_fragment_resource_evaluation_student, LocalDate.of(2024, 3, 1));
        pickDate(screen, R.id.tv_dateTo_fragment_resource_evaluation_student, LocalDate.of(2024, 3, 15));
        click(screen, R.id.btn_search_fragment_resource_evaluation_student);
        RecyclerView list = screen.findViewById(R.id.list_studentResourceEvaluationFragment);
        // The added session is the second row, after the one the search finds without it, and its
        // percentage must show "0".
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("3", row(list, 1, R.id.tv_session_view_fragment_student_resource_evaluation));
        assertEquals("0", row(list, 1, R.id.tv_percentage_view_fragment_student_resource_evaluation));
    }

    @Test
    public void evaluationRefusesAnEndDateBeforeTheStart() {
        StudentHomeActivity home = startStudent();
        View screen = open(home, R.id.id_nav_item_resources_evaluation_student);
        pick(screen, R.id.spin_projectName_fragment_resource_evaluation_student, 1);
        pickDate(screen, R.id.tv_dateFrom_fragment_resource_evaluation_student, LocalDate.of(2024, 3, 15));
        pickDate(screen, R.id.tv_dateTo_fragment_resource_evaluation_student, LocalDate.of(2024, 3, 1));
        click(screen, R.id.btn_search_fragment_resource_evaluation_student);
        assertEquals("End date should be greater then Start date", toast());
        // A refused search never sets an adapter, so the list's adapter is still null.
        assertNull(((RecyclerView) screen.findViewById(R.id.list_studentResourceEvaluationFragment)).getAdapter());
    }

    @Test
    public void quizListShowsTheExamsScheduledForTheStudentsSection() {
        // The exams' CreatedBy points at this teacher; the quiz list shows that teacher's name in
        // the form checked below.
        Object teacher = addUser("Teacher", "meera", "pw", "1").get("id");
        server.insert("exams", StubServer.map("SchoolID", "1", "TimeZone", "UTC", "ExamTitle", "Sensors quiz",
                "ExamDate", "20-MAY-2024 10:00", "ExamDuration", "45", "SchoolGradeSectionAssociationID", "1",
                "IsActive", "true", "CreatedBy", teacher));
        // This exam is for association "7"; the test expects only the exam for association "1" to
        // be listed for this student.
        server.insert("exams", StubServer.map("SchoolID", "1", "TimeZone", "UTC", "ExamTitle", "Other section quiz",
                "ExamDate", "21-MAY-2024 10:00", "ExamDuration", "30", "SchoolGradeSectionAssociationID", "7",
                "IsActive", "true", "CreatedBy", teacher));
        StudentHomeActivity home = startStudent();
        RecyclerView list = open(home, R.id.id_nav_sub_item_all_quiz_student)
                .findViewById(R.id.list_fragment_student_all_quiz);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Sensors quiz", row(list, 0, R.id.tv_exam_view_fragment_student_all_quiz));
        // The exam date is shown exactly as stored, and the duration below as the stored minutes.
        assertEquals("20-MAY-2024 10:00", row(list, 0, R.id.tv_exam_date_view_fragment_student_all_quiz));
        assertEquals("meera Teacher", row(list, 0, R.id.tv_teacher_view_fragment_student_all_quiz));
        assertEquals("45", row(list, 0, R.id.tv_exam_duration_view_fragment_student_all_quiz));
    }

    @Test
    public void quizResultsShowTheStudentsResults() {
        StudentHomeActivity home = startStudent();
        RecyclerView list = open(home, R.id.id_nav_sub_item_quiz_result_student)
                .findViewById(R.id.list_fragment_student_quiz_result);
        // The student has two results: "Robotics basics" with 16 total marks and a Pass, then a
        // second row that failed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Robotics basics", row(list, 0, R.id.tv_exam_view_fragment_student_quiz_result));
        assertEquals("16", row(list, 0, R.id.tv_total_marks_view_fragment_student_quiz_result));
        assertEquals("Pass", row(list, 0, R.id.tv_result_view_fragment_student_quiz_result));
        assertEquals("Fail", row(list, 1, R.id.tv_result_view_fragment_student_quiz_result));
    }
}
