/*
 * Tests the teacher role under Robolectric against a stub server. The @Before method builds one
 * school with a teacher "tina" and a student "ann", a single class section shown as "Grade 1-A"
 * with a "Morning" batch, both users' assignments to it, projects "1" and "2" linked to that
 * batch, and an "Easy" quiz category. Each test starts TeacherHomeActivity as the teacher, works
 * through drawer screens and checks toasts, list contents and stored rows. The static helpers
 * question and examForm fill the shared quiz-question and exam forms up to the step under test.
 */
package com.elrolor.technomanage;

import static com.elrolor.technomanage.SchoolAdminClassesTest.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventFragment;
import com.elrolor.technomanage.fragments.schoolAdmin.SchoolAdminTimeTableFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddEventTypeFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminAddNewsFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminDraftFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminEventListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminInboxFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminNewsListFragment;
import com.elrolor.technomanage.fragments.superAdmin.SuperAdminSentMailFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherAddAssignmentFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherCreateScheduleFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherDashboardFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherEditProfileFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherListScheduleFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherNotificationInboxFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherNotificationOutboxFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherQuestionListFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherQuizQuestionFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherSendNotificationFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherViewAssignmentFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherViewResourceFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherViewStudentAssignmentFragment;
import com.elrolor.technomanage.fragments.teacher.TeacherYearlyPlanFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import stubserver.StubServer;

/** The teacher's home, dashboard, yearly plan, assignments, quiz questions and exams. */
@Config(qualifiers = "w480dp-h2000dp")
public class TeacherTest extends AppTestBase {

    /**
     * User rows returned by addUser and rebuilt before every test; their "id" values link the
     * seeded rows below.
     */
    Map<String, Object> teacher, ann;
    /**
     * Generated ids, kept to compare against the columns of rows that the screens store.
     */
    String school, gradeSection, batch;

    /** A teacher assigned to a class section's batch, which has two projects (made by the school admin's screens). */
    @Before
    public void school() {
        // The cast to String holds because the inserted row's "id" is read back as a String.
        school = (String) server.insert("schools", StubServer.map("SchoolName", "Hill School")).get("id");
        teacher = addUser("Teacher", "tina", "pw", school);
        ann = addUser("Student", "ann", "pw", school);
        Object grade = server.insert("grades", StubServer.map("GradeName", "Grade 1", "IsActive", "true")).get("id");
        Object section = server.insert("sections", StubServer.map("SectionName", "A", "IsActive", "true")).get("id");
        // Joins the school, grade and section; the screens show this pair as "Grade 1-A".
        gradeSection = (String) server.insert("grade_sections", StubServer.map("SchoolID", school, "GradeID", grade,
                "SectionID", section)).get("id");
        // The batch refers to the class section through SectionIds, which holds the grade_sections
        // id.
        batch = (String) server.insert("batches", StubServer.map("SectionIds", gradeSection, "BatchName", "Morning",
                "SchoolID", school, "IsActive", "true")).get("id");
        // Ties the teacher to the class section and batch; the dashboard, plan, assignment and
        // exam screens draw on this link.
        server.insert("teacher_assignments", StubServer.map("UserID", teacher.get("id"),
                "SchoolGradeSectionAssociationID", gradeSection, "BatchId", batch, "SchoolID", school));
        // For each project, a school_projects row is stored first and a section_projects row then
        // refers to its id, so the batch offers projects 1 and 2 (shown as Robotics and Coding).
        for (String project : new String[]{"1", "2"}) {
            Object assoc = server.insert("school_projects", StubServer.map("SchoolID", school, "TechnoKidsProjectID", project)).get("id");
            server.insert("section_projects", StubServer.map("BatchId", batch, "TechnoKidsProjectsSchoolAssociationID", assoc,
                    "ProjectID", project, "SchoolID", school));
        }
        // Ann's assignment to the same section and batch is what lets her answers appear in the
        // teacher's submission list.
        server.insert("student_assignments", StubServer.map("UserID", ann.get("id"), "SchoolGradeSectionAssociationID",
                gradeSection, "BatchId", batch, "SchoolID", school));
        // The only quiz category, which the question form picks at spinner position 1.
        server.insert("quiz_categories", StubServer.map("Title", "Easy", "Mark", "2", "IsActive", "true"));
    }

    @Test
    public void homeShowsTheTeacherAndEveryDrawerItemOpensItsScreen() {
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, teacher);
        // The drawer header shows the user name followed by the role.
        assertEquals("tina Teacher", text(home.findViewById(R.id.nav_view_teacherHomeActivity), R.id.tv_user_name_teacher));
        assertEquals("Teacher", text(home.findViewById(R.id.nav_view_teacherHomeActivity), R.id.tv_user_role_teacher));
        // Pairs each drawer item id with the fragment class it must show. Items with school admin
        // and super admin ids share the teacher's drawer.
        Object[][] items = {
                {R.id.id_nav_item_edit_profile_teacher, TeacherEditProfileFragment.class},
                {R.id.id_nav_item_dashboard_teacher, TeacherDashboardFragment.class},
                {R.id.id_nav_item_yearly_plan_teacher, TeacherYearlyPlanFragment.class},
                {R.id.id_nav_sub_item_add_assignment_teacher, TeacherAddAssignmentFragment.class},
                {R.id.id_nav_sub_item_view_assignment, TeacherViewAssignmentFragment.class},
                {R.id.id_nav_sub_item_quiz_question_teacher, TeacherQuizQuestionFragment.class},
                {R.id.id_nav_sub_item_question_list_teacher, TeacherQuestionListFragment.class},
                {R.id.id_nav_sub_item_create_schedule_teacher, TeacherCreateScheduleFragment.class},
                {R.id.id_nav_sub_item_list_schedule_teacher, TeacherListScheduleFragment.class},
                {R.id.id_nav_sub_item_send_notification_teacher, TeacherSendNotificationFragment.class},
                {R.id.id_nav_sub_item_notification_inbox_teacher, TeacherNotificationInboxFragment.class},
                {R.id.id_nav_sub_item_notification_outbox_teacher, TeacherNotificationOutboxFragment.class},
                {R.id.id_nav_item_view_resources_teacher, TeacherViewResourceFragment.class},
                {R.id.menu_time_table_schoolAdmin, SchoolAdminTimeTableFragment.class},
                {R.id.menu_inbox_superAdmin, SuperAdminInboxFragment.class},
                {R.id.menu_sent_superAdmin, SuperAdminSentMailFragment.class},
                {R.id.menu_draft_superAdmin, SuperAdminDraftFragment.class},
                {R.id.menu_add_news_superAdmin, SuperAdminAddNewsFragment.class},
                {R.id.menu_news_listing_superAdmin, SuperAdminNewsListFragment.class},
                {R.id.menu_add_event_type_listing_superAdmin, SuperAdminAddEventTypeFragment.class},
                {R.id.menu_add_event_superAdmin, SuperAdminAddEventFragment.class},
                {R.id.menu_events_superAdmin, SuperAdminEventListFragment.class}};
        for (Object[] item : items) {
            // openDrawerItem returns the fragment now shown, so the assertion compares its class
            // with the expected class.
            assertEquals(item[1], openDrawerItem(home, (Integer) item[0]).getClass());
        }
        // The calendar item starts EventCalendarActivity instead of replacing the fragment.
        openDrawerItem(home, R.id.menu_calendar_superAdmin);
        assertEquals(EventCalendarActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardListsTheAssignedClassSectionsProjectsAndBatches() {
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, teacher);
        // The dashboard is the fragment shown at start, found under the tag "fragment".
        View screen = home.getSupportFragmentManager().findFragmentByTag("fragment").getView();
        // One row per project linked to the batch, each listing the class section, the project
        // name and the batch.
        assertEquals("Grade 1-A\nRobotics\nMorning\nGrade 1-A\nCoding\nMorning",
                screenText(screen.findViewById(R.id.list_dashboard_teacherDashboardFragment)));
        Spinner filter = screen.findViewById(R.id.spin_grade_teacherAdminDashBoard);
        // The filter has two entries, and the class section is at position 0.
        assertEquals(2, filter.getCount());
        assertEquals("Grade 1-A", filter.getItemAtPosition(0));
    }

    @Test
    public void viewsAProjectsYearlyPlanAndCreatesANewOne() {
        // A stored plan for project 1 that belongs to no school in this setup, so the list below
        // has content and the lookup by school later finds only the new plan.
        server.insert("yearly_plans", StubServer.map("ProjectID", "1", "SchoolID", "", "CurriculamYear", "2029-30",
                "StartDate", "2030-06-15T00:00:00", "EndDate", "2031-03-31T00:00:00", "ClassesPerWeek", "2"));
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, teacher);
        View screen = open(home, R.id.id_nav_item_yearly_plan_teacher);
        // Choosing the project at position 1 lists two items for it.
        pick(screen, R.id.spin_teacherYearlyPlanFragment, 1);
        RecyclerView list = screen.findViewById(R.id.list_teacherAdminYearlyPlanFragment);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 4 of the classes spinner is stored as ClassesPerWeek "4".
        pick(screen, R.id.spn_classes_teacherYearlyPlanFragment, 4);
        // Dates are relative to today, so the chosen range lies in the future whenever the test
        // runs.
        LocalDate start = LocalDate.now().plusDays(10);
        pickDate(screen, R.id.tv_start_date_teacherYearlyPlanFragment, start);
        pickDate(screen, R.id.tv_end_date_teacherYearlyPlanFragment, start.plusDays(200));
        click(screen, R.id.tv_save_teacherYearlyPlanFragment);
        assertEquals("Yearly Plan Saved", toast());
        Map<String, Object> plan = server.where("yearly_plans", "SchoolID", school).get(0);
        // Joins project, classes per week and start date into one string; the start date is the
        // picked day plus "T00:00:00".
        assertEquals("1 4 " + start + "T00:00:00", plan.get("ProjectID") + " " + plan.get("ClassesPerWeek") + " " + plan.get("StartDate"));
    }

    @Test
    public void addsAnAssignmentListsItAndShowsTheStudentsAnswers() {
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, teacher);
        View screen = open(home, R.id.id_nav_sub_item_add_assignment_teacher);
        // Project position 2 becomes ProjectID "2", which the view list later names "Coding".
        pick(screen, R.id.spn_teacherAddAssignmentProjectName, 2);
        LocalDate start = LocalDate.now().plusDays(1);
        pickDate(screen, R.id.tv_teacherAddAssignmentStartDate, start);
        pickDate(screen, R.id.tv_teacherAddAssignmentEndDate, start.plusDays(7));
        // All fields except the title are filled, and the save is refused on the title alone.
        click(screen, R.id.tv_teacherAddAssignmentSave);
        assertEquals("Title should not be blank", toast());
        type(screen, R.id.edt_teacherAddAssignmentTitle, "Loops");
        type(screen, R.id.edt_teacherAddAssignmentSession, "3");
        type(screen, R.id.edt_teacherAddAssignmentComment, "Draw a loop");
        click(screen, R.id.tv_teacherAddAssignmentSave);
        assertEquals("Assignment Added", toast());
        Map<String, Object> row = server.table("assignments").get(0);
        // Stored columns use the server's spelling, for example "Tittle", and Start_Date equals
        // the text in the start date field.
        assertEquals("2 Loops 3 Draw a loop " + text(screen, R.id.tv_teacherAddAssignmentStartDate),
                row.get("ProjectID") + " " + row.get("Tittle") + " " + row.get("Session") + " " + row.get("Question") + " " + row.get("Start_Date"));

        // A submission is inserted directly, as if Ann had answered, so that the answer screen has
        // a row.
        server.insert("assignment_submissions", StubServer.map("AssignmentID", row.get("id"), "UserID", ann.get("id"),
                "Answer", "A spiral", "Submission_Date", "2030-01-02", "Marks", "8"));
        screen = open(home, R.id.id_nav_sub_item_view_assignment);
        RecyclerView list = screen.findViewById(R.id.list_fragment_teacher_view_assignment);
        assertEquals("Coding", screenText(list));
        // The view button replaces the fragment in the home frame with the student-answers screen,
        // loaded with the assignment's title.
        click(list.getChildAt(0), R.id.teacher_view_btn_view_assignment);
        Fragment answers = home.getSupportFragmentManager().findFragmentById(R.id.frame_teacherHomeActivity);
        assertEquals(TeacherViewStudentAssignmentFragment.class, answers.getClass());
        assertEquals("Loops", text(answers.getView(), R.id.edt_teacherViewStudentAssignmentTitle));
        assertEquals("ann Student", screenText(answers.getView().findViewById(R.id.list_fragment_teacher_view_student_assignment)));
    }

    /** Fills the question form up to its answers: subject, skill, session, category, type, title, status. */
    static void question(View screen, int type, String title) {
        // Subject, skill, session and category are all set to position 1; subject position 1 is
        // stored as ProjectId "1".
        pick(screen, R.id.spn_subjects_superAdminquizQuestionFragment, 1);
        pick(screen, R.id.spn_skill_superAdminQuizQuestionFragment, 1);
        pick(screen, R.id.spn_session_superAdminquizQuestionFragment, 1);
        pick(screen, R.id.spn_category_superAdminquizQuestionFragment, 1);
        pick(screen, R.id.spn_qn_type_superAdminAddQuestionFragment, type);
        type(screen, R.id.edt_qn_title_superAdminQuizQuestionFragment, title);
        pick(screen, R.id.spn_status_superAdminQuizQuestionFragment, 1);
        // Four multi-select fields followed by three multiple-choice fields.
        int[] options = {R.id.edt_ms1_superAdminQuizQuestionFragment, R.id.edt_ms2_superAdminQuizQuestionFragment,
                R.id.edt_ms3_superAdminQuizQuestionFragment, R.id.edt_ms4_superAdminQuizQuestionFragment,
                R.id.edt_mc1_superAdminQuizQuestionFragment, R.id.edt_mc2_superAdminQuizQuestionFragment,
                R.id.edt_mc3_superAdminQuizQuestionFragment};
        // i % 4 + 1 labels the four ms fields option1 to option4, then wraps so the three mc
        // fields get option1 to option3.
        for (int i = 0; i < options.length; i++) {
            type(screen, options[i], "option" + (i % 4 + 1));
        }
    }

    @Test
    public void addsMultiSelectQuestionWithImageAndRefusesAMissingAnswer() throws Exception {
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, teacher);
        Fragment form = openDrawerItem(home, R.id.id_nav_sub_item_quiz_question_teacher);
        View screen = form.getView();
        // Type position 5 is the multi-select form, whose answers are the ms checkboxes ticked
        // next.
        question(screen, 5, "Pick some");
        click(screen, R.id.chk_ms1_superAdminQuizQuestionFragment);
        click(screen, R.id.chk_ms3_superAdminQuizQuestionFragment);
        pickPhoto(home, screen, R.id.btn_upload_image_superAdminQuizquestionFragment);
        click(screen, R.id.tv_submit_superAdminQuizCategoryFragment);
        assertEquals("Question Added", toast());

        Map<String, Object> row = server.table("questions").get(0);
        // Ticking ms1 and ms3 stores AnswerKey "MC1,MC3", and ms1 and ms4 are stored as MC1
        // "option1" and MC4 "option4": the multi-select answers are saved under MC column names.
        assertEquals("Pick some MC1,MC3 option1 option4 true 1", row.get("Title") + " " + row.get("AnswerKey") + " "
                + row.get("MC1") + " " + row.get("MC4") + " " + row.get("IsActive") + " " + row.get("ProjectId"));
        // The uploaded image is kept under the stored ImgURL minus its first two characters.
        assertTrue(server.uploads.containsKey(row.get("ImgURL").toString().substring(2)));

        // Type position 3 with only mc2 ticked is refused with "Please put answer4", and the table
        // keeps its single row.
        question(screen, 3, "Pick one");
        click(screen, R.id.chk_mc2_superAdminQuizQuestionFragment);
        click(screen, R.id.tv_submit_superAdminQuizCategoryFragment);
        assertEquals("Please put answer4", toast());
        assertEquals(1, server.table("questions").size());
    }

    @Test
    public void listsQuestionsBySubjectDeletesThemAndOpensOneForEdit() {
        // Three questions for project 1, created by this teacher, so the list filtered by subject
        // position 1 shows all three.
        for (String title : new String[]{"Q one", "Q two", "Q three"}) {
            server.insert("questions", StubServer.map("CategoryId", "1", "CreatedBy", teacher.get("id"), "ProjectId", "1",
                    "SubSubject", "Logic", "SessionId", "1", "Title", title, "TypeId", "1", "ImgURL", "", "MC1", "TRUE",
                    "MC2", "FALSE", "AnswerKey", "MC1", "IsActive", "true", "IsMaster", "false"));
        }
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, teacher);
        View screen = open(home, R.id.id_nav_sub_item_question_list_teacher);
        pick(screen, R.id.spin_questionQuestionList, 1);
        RecyclerView list = screen.findViewById(R.id.list_fragment_teacher_question_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // Deletes the first row ("Q one"), removing it from the server and the list.
        click(list.getChildAt(0), R.id.iv_delete_superAdmViewSchoolAdapter);
        assertEquals("Question Deleted", toast());
        assertEquals(2, server.table("questions").size());
        assertEquals(2, list.getAdapter().getItemCount());

        // Ticks row 1, which is "Q three" after the first delete, then deletes every ticked row,
        // leaving only "Q two".
        tick(screen, R.id.list_fragment_teacher_question_list, 1);
        click(screen, R.id.btn_fragment_teacher_delete_multiple_questions);
        assertEquals("Q two", server.table("questions").get(0).get("Title"));
        assertEquals(1, list.getAdapter().getItemCount());

        // Despite its name, this id on the row opens the question form for edit, filled with the
        // title and with subject Robotics for ProjectId 1.
        click(list.getChildAt(0), R.id.iv_delete_schoolAdminNotificationInboxAdapter);
        Fragment form = home.getSupportFragmentManager().findFragmentById(R.id.frame_teacherHomeActivity);
        assertEquals(TeacherQuizQuestionFragment.class, form.getClass());
        assertEquals("Q two", text(form.getView(), R.id.edt_qn_title_superAdminQuizQuestionFragment));
        assertEquals("Robotics", ((Spinner) form.getView().findViewById(R.id.spn_subjects_superAdminquizQuestionFragment)).getSelectedItem());
    }

    /** Opens Create Schedule and fills the exam's title, date in three days, 10:30 and 45 minutes. */
    static View examForm(TeacherHomeActivity home) {
        View screen = open(home, R.id.id_nav_sub_item_create_schedule_teacher);
        type(screen, R.id.edt_examTitle_teacherCreateSchedule, "Robot quiz");
        pickDate(screen, R.id.datePickerEditText, LocalDate.now().plusDays(3));
        // Tapping the time field opens a TimePickerDialog; the latest dialog is that picker, and
        // setting 10:30 and pressing its positive button fills the field.
        click(screen, R.id.timePickerEditText);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(screen, R.id.edt_examDuration_teacherCreateSchedule, "45");
        return screen;
    }

    @Test
    public void createsAnExamForAClassSectionAndListsIt() {
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, teacher);
        View screen = examForm(home);
        // Title, date, time and duration alone are refused until a class section is chosen.
        click(screen, R.id.btn_save_teacherCreateSchedule);
        assertEquals("Please Select Class Section First", toast());
        // Class, section, batch and status are each set to position 1, the only choices this setup
        // offers.
        pick(screen, R.id.spin_course_teacherCreateSchedule, 1);
        pick(screen, R.id.spin_section_teacherCreateSchedule, 1);
        pick(screen, R.id.spn_batch_teacherCreateScheduleFragment, 1);
        pick(screen, R.id.spin_status_teacherCreateSchedule, 1);
        click(screen, R.id.btn_save_teacherCreateSchedule);
        assertEquals("Exam Added", toast());
        Map<String, Object> exam = server.table("exams").get(0);
        // ExamDate is the date text shown in the form followed by the picked time.
        assertEquals(text(screen, R.id.datePickerEditText) + " 10:30", exam.get("ExamDate"));
        // The stored exam is linked to the setup's class section, batch and school and is active.
        assertEquals(gradeSection + " " + batch + " true " + school, exam.get("SchoolGradeSectionAssociationID") + " "
                + exam.get("BatchId") + " " + exam.get("IsActive") + " " + exam.get("SchoolID"));

        screen = open(home, R.id.id_nav_sub_item_list_schedule_teacher);
        RecyclerView list = screen.findViewById(R.id.list_fragment_teacher_list_schedule);
        // Taps the row's top layout; the list text then starts with title, date and duration and
        // includes the class section.
        click(list.getChildAt(0), R.id.linear_layout_top_view_fragment_teacher_list_schedule);
        String shown = screenText(list);
        assertTrue(shown, shown.startsWith("Robot quiz\n" + exam.get("ExamDate") + "\n45") && shown.contains("Grade 1-A"));
    }

    @Test
    public void anExamIsNotSentToASectionOfTheClassPickedBefore() {
        // A second class with the same section gives the class spinner a position 2.
        Object grade = server.insert("grades", StubServer.map("GradeName", "Grade 2", "IsActive", "true")).get("id");
        server.insert("grade_sections", StubServer.map("SchoolID", school, "GradeID", grade,
                "SectionID", server.table("sections").get(0).get("id")));
        View screen = examForm(startHome(TeacherHomeActivity.class, teacher));
        pick(screen, R.id.spin_course_teacherCreateSchedule, 1);
        pick(screen, R.id.spin_section_teacherCreateSchedule, 1);
        pick(screen, R.id.spn_batch_teacherCreateScheduleFragment, 1);
        // Switching the class after choosing section and batch makes the save refuse with "Please
        // Select Section First" and store no exam, so the earlier section does not carry over to
        // the new class.
        pick(screen, R.id.spin_course_teacherCreateSchedule, 2);
        pick(screen, R.id.spin_status_teacherCreateSchedule, 1);
        click(screen, R.id.btn_save_teacherCreateSchedule);
        assertEquals("Please Select Section First", toast());
        assertTrue(server.table("exams").isEmpty());
    }

    @Test
    public void aQuestionTitleWithAnAmpersandIsStoredWhole() {
        View screen = openDrawerItem(startHome(TeacherHomeActivity.class, teacher),
                R.id.id_nav_sub_item_quiz_question_teacher).getView();
        // The title includes "&", and the stored Title must match it exactly.
        question(screen, 5, "Salt & pepper?");
        click(screen, R.id.chk_ms1_superAdminQuizQuestionFragment);
        click(screen, R.id.tv_submit_superAdminQuizCategoryFragment);
        assertEquals("Question Added", toast());
        assertEquals("Salt & pepper?", server.table("questions").get(0).get("Title"));
    }

    @Test
    public void aQuestionSaveWaitsForASlowReplyOffTheMainThread() {
        View screen = openDrawerItem(startHome(TeacherHomeActivity.class, teacher),
                R.id.id_nav_sub_item_quiz_question_teacher).getView();
        question(screen, 5, "Pick some");
        click(screen, R.id.chk_ms1_superAdminQuizQuestionFragment);
        // Clicks submit while this endpoint's reply is delayed; the success toast is still
        // expected once the reply comes.
        clickWithASlowReply(screen.findViewById(R.id.tv_submit_superAdminQuizCategoryFragment),
                "Api/WebApi/ApiTeacher/AddNewTeacherQuestion");
        assertEquals("Question Added", toast());
    }
}
