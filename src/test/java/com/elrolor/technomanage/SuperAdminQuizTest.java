/*
 * Drives the super admin's quiz screens, yearly plan and question bulk upload list through the UI,
 * then checks the toasts and the rows in the stub server's tables. Helpers fill a screen step by
 * step and return its root view, so a test can keep tapping that same view. categoryScreen must
 * run before questionForm, because the question form picks the category "Basics" that
 * categoryScreen stores. Stored values come back as strings, such as "2" for marks and "true" for
 * an active flag, so assertions compare lists of strings. logIn starts a fresh home activity
 * before each test, so no screen state carries over.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;


/**
 * Runs on a 480dp by 2000dp screen, a tall layout that gives RecyclerViews room to lay out the
 * rows the tests reach by position.
 */
@Config(qualifiers = "w480dp-h2000dp")
public class SuperAdminQuizTest extends AppTestBase {

    /**
     * The home activity every helper opens its screens from; replaced before each test.
     */
    private SuperAdminHomeActivity home;

    @Before
    public void logIn() {
        // Starts the home as the stored user with id "1"; every later screen opens from this
        // activity.
        home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
    }

    /** Taps a list row's top to open its details, and gives all it then shows. */
    private static String expand(View row, int topId) {
        click(row, topId);
        return screenText(row);
    }

    /**
     * Adds one quiz category with marks "2" and status ACTIVE and returns the category screen
     * still open, so its list rows and edit and delete buttons can be used next.
     */
    private View categoryScreen(String title) {
        View screen = open(home, R.id.id_nav_sub_item_quiz_category_super_admin);
        type(screen, R.id.edt_title_superAdminQuizCategoryFragment, title);
        pick(screen, R.id.spn_marks_superAdminQuizCategoryFragment, "2");
        pick(screen, R.id.spn_status_superAdminQuizCategoryFragment, "ACTIVE");
        click(screen, R.id.tv_submit_superAdminQuizCategoryFragment);
        return screen;
    }

    /** Opens Add Question and fills all but the answers: Robotics, Logic, Session 2, Basics, the type, title, active. */
    private View questionForm(String questionType, String title) {
        View form = open(home, R.id.id_nav_sub_item_quiz_question_super_admin);
        pick(form, R.id.spn_subjects_superAdminquizQuestionFragment, "Robotics");
        pick(form, R.id.spn_skill_superAdminQuizQuestionFragment, "Logic");
        pick(form, R.id.spn_session_superAdminquizQuestionFragment, "Session 2");
        pick(form, R.id.spn_category_superAdminquizQuestionFragment, "Basics");
        pick(form, R.id.spn_qn_type_superAdminAddQuestionFragment, questionType);
        type(form, R.id.edt_qn_title_superAdminQuizQuestionFragment, title);
        pick(form, R.id.spn_status_superAdminQuizQuestionFragment, "Active");
        return form;
    }

    /**
     * Types "option 1", "option 2" and so on into the given fields in order; with MC the fourth
     * field gets "option 4", which the multiple-choice check later reads back from the MC4 column.
     */
    private static void fillChoices(View form, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], "option " + (i + 1));
        }
    }

    /**
     * The four choice fields of a multiple-choice question, and below them the four of a
     * multi-select question, in choice order as fillChoices expects.
     */
    private static final int[] MC = {R.id.edt_mc1_superAdminQuizQuestionFragment, R.id.edt_mc2_superAdminQuizQuestionFragment,
            R.id.edt_mc3_superAdminQuizQuestionFragment, R.id.edt_mc4_superAdminQuizQuestionFragment};
    private static final int[] MS = {R.id.edt_ms1_superAdminQuizQuestionFragment, R.id.edt_ms2_superAdminQuizQuestionFragment,
            R.id.edt_ms3_superAdminQuizQuestionFragment, R.id.edt_ms4_superAdminQuizQuestionFragment};

    /**
     * Returns the first stored question with exactly this title; List.get(0) throws if none
     * matches, which fails the test.
     */
    private Map<String, Object> question(String title) {
        return server.where("questions", "Title", title).get(0);
    }

    @Test
    public void quizCategoriesAreListedAddedEditedAndDeleted() {
        // The title "Basics" also makes this the category later picked on the question form.
        View screen = categoryScreen("Basics");
        assertEquals("Quiz Added", toast());
        Map<String, Object> stored = server.table("quiz_categories").get(0);
        assertEquals(List.of("Basics", "2", "true"), List.of(stored.get("Title"), stored.get("Mark"), stored.get("IsActive")));
        View row = row(screen, R.id.recycler_category_list_superAdminQuizCategoryFragment, 0);
        assertTrue(screenText(row).contains("Basics"));

        click(row, R.id.btn_edit_superAdminquizCategoryView);
        assertEquals("Basics", text(screen, R.id.edt_title_superAdminQuizCategoryFragment));
        type(screen, R.id.edt_title_superAdminQuizCategoryFragment, "Advanced");
        pick(screen, R.id.spn_status_superAdminQuizCategoryFragment, "INACTIVE");
        click(screen, R.id.tv_submit_superAdminQuizCategoryFragment);
        assertEquals("Quiz Updated", toast());
        // stored is the map read before the edit, so this passes only when the update changes that
        // same row in place; the marks stay "2", and INACTIVE is stored as "false".
        assertEquals(List.of("Advanced", "2", "false"), List.of(stored.get("Title"), stored.get("Mark"), stored.get("IsActive")));
        row = row(screen, R.id.recycler_category_list_superAdminQuizCategoryFragment, 0);
        assertTrue(screenText(row).contains("Advanced"));

        click(row, R.id.btn_delete_superAdminquizCategoryView);
        assertEquals("Quiz Deleted", toast());
        // The delete must empty both the server table and the list's adapter.
        assertTrue(server.table("quiz_categories").isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_category_list_superAdminQuizCategoryFragment))
                .getAdapter().getItemCount());
    }

    @Test
    public void questionsOfEveryTypeAreAddedOneWithAnImage() throws Exception {
        // The category must exist first, since questionForm picks "Basics" from the category
        // spinner.
        categoryScreen("Basics");
        View form = questionForm("mc", "Which part senses light?");
        fillChoices(form, MC);
        // Ticking the third box makes the stored answer key "MC3".
        click(form, R.id.chk_mc3_superAdminQuizQuestionFragment);
        // Attaching a photo makes the question be saved with an ImgURL.
        pickPhoto(home, form, R.id.btn_upload_image_superAdminQuizquestionFragment);
        click(form, R.id.tv_submit_superAdminQuizCategoryFragment);
        assertEquals("Question Added", toast());
        Map<String, Object> mc = question("Which part senses light?");
        assertEquals(List.of("1", "Logic", "2", "101", "option 1", "option 4", "MC3", "true"), List.of(mc.get("ProjectId"),
                mc.get("SubSubject"), mc.get("SessionId"), mc.get("TypeId"), mc.get("MC1"), mc.get("MC4"),
                mc.get("AnswerKey"), mc.get("IsActive")));
        // The first two characters of the stored ImgURL are dropped, and the rest must be a key of
        // server.uploads, which ties the question to the file that was actually uploaded.
        assertTrue(server.uploads.containsKey(mc.get("ImgURL").toString().substring(2)));

        form = questionForm("ms", "Which are sensors?");
        fillChoices(form, MS);
        // Boxes are ticked fourth, then second; the stored key "MC4,MC2" keeps that ticking order.
        // Multi-select choices are stored in the MC columns, so the third choice is read from MC3.
        click(form, R.id.chk_ms4_superAdminQuizQuestionFragment);
        click(form, R.id.chk_ms2_superAdminQuizQuestionFragment);
        click(form, R.id.tv_submit_superAdminQuizCategoryFragment);
        assertEquals(List.of("104", "MC4,MC2", "option 3"), List.of(question("Which are sensors?").get("TypeId"),
                question("Which are sensors?").get("AnswerKey"), question("Which are sensors?").get("MC3")));

        form = questionForm("tf", "Motors are sensors");
        // True-or-false and yes-or-no answers are each stored as a choice column plus a key: false
        // becomes key MC2 with MC2 holding "FALSE", and yes becomes key MC1 with MC1 holding
        // "YES".
        click(form, R.id.rdo_false_superAdminQuizquestionFragment);
        click(form, R.id.tv_submit_superAdminQuizCategoryFragment);
        form = questionForm("yn", "Is a wheel a part?");
        click(form, R.id.rdo_yes_superAdminQuizquestionFragment);
        click(form, R.id.tv_submit_superAdminQuizCategoryFragment);
        form = questionForm("fb", "A robot's brain is its ...");
        // Fill-in-the-blank stores the typed word itself as its answer key, with type id "100",
        // against "101" for mc and "104" for ms.
        click(form, R.id.chk_fb_superAdminQuizQuestionFragment);
        type(form, R.id.edt_fb_superAdminQuizQuestionFragment, "controller");
        click(form, R.id.tv_submit_superAdminQuizCategoryFragment);
        assertEquals("Question Added", toast());
        assertEquals(List.of("MC2", "FALSE", "MC1", "YES", "controller", "100"), List.of(question("Motors are sensors").get("AnswerKey"),
                question("Motors are sensors").get("MC2"), question("Is a wheel a part?").get("AnswerKey"),
                question("Is a wheel a part?").get("MC1"), question("A robot's brain is its ...").get("AnswerKey"),
                question("A robot's brain is its ...").get("TypeId")));
        // Five titles were submitted, one of each type, so the table holds five rows.
        assertEquals(5, server.table("questions").size());
    }

    @Test
    public void aMultipleChoiceQuestionWithNoAnswerTickedIsRefused() {
        categoryScreen("Basics");
        View form = questionForm("mc", "Which part senses light?");
        fillChoices(form, MC);
        // All four choices are filled, but no box is ticked.
        click(form, R.id.tv_submit_superAdminQuizCategoryFragment);
        assertEquals("Please select answer", toast());
        assertTrue(server.table("questions").isEmpty());
    }

    /** Adds multiple-choice questions with answer MC3 for Robotics through one Add Question form. */
    private void addQuestions(String... titles) {
        // The form is filled once, and only the title changes inside the loop. Each later question
        // therefore relies on the form keeping its other fields and the ticked box after a submit.
        // Three titles give three stored rows, as the list test counts.
        View form = questionForm("mc", titles[0]);
        fillChoices(form, MC);
        click(form, R.id.chk_mc3_superAdminQuizQuestionFragment);
        for (String title : titles) {
            type(form, R.id.edt_qn_title_superAdminQuizQuestionFragment, title);
            click(form, R.id.tv_submit_superAdminQuizCategoryFragment);
        }
    }

    /**
     * Opens the question list and picks a project, which loads that project's questions.
     */
    private View questionList(String project) {
        View screen = open(home, R.id.id_nav_sub_item_question_list_super_admin);
        pick(screen, R.id.spn_project_superAdminQuizQuestion, project);
        return screen;
    }

    /**
     * Rows the question list's adapter currently holds.
     */
    private static int rows(View screen) {
        return ((RecyclerView) screen.findViewById(R.id.list_fragment_super_admin_quiz_question_list)).getAdapter().getItemCount();
    }

    @Test
    public void questionListOfAProjectDeletesOneAndTheSelectedOnes() {
        categoryScreen("Basics");
        addQuestions("Q one", "Q two", "Q three");
        View screen = questionList("Coding");
        // All questions were added under Robotics, so Coding has none and the screen reports no
        // data.
        assertEquals("No Data Found..", toast());
        pick(screen, R.id.spn_project_superAdminQuizQuestion, "Robotics");
        assertEquals(3, rows(screen));
        String shown = expand(row(screen, R.id.list_fragment_super_admin_quiz_question_list, 0), R.id.lnr_parent);
        // The shown text is passed as the failure message, so a failing run prints what the row
        // held.
        assertTrue(shown, shown.contains("Robotics") && shown.contains("Basics") && shown.contains("Q one") && shown.contains("mc"));

        // With nothing ticked, multi-delete answers with a dialog and deletes nothing.
        click(screen, R.id.btn_multi_delete_superAdminQuizQuestionListFragment);
        assertTrue(dialogText().contains("Please select at least one subject"));
        // Row 1 is "Q two", as the check below confirms, so rows follow the order the questions
        // were added in.
        click(row(screen, R.id.list_fragment_super_admin_quiz_question_list, 1), R.id.iv_delete_superAdmViewSchoolAdapter);
        assertEquals("Question Deleted", toast());
        assertEquals(2, rows(screen));
        assertTrue(server.where("questions", "Title", "Q two").isEmpty());

        // Ticks both remaining rows. One multi-delete then empties the table and the list, and the
        // empty list again reports no data.
        click(row(screen, R.id.list_fragment_super_admin_quiz_question_list, 0), R.id.chk_delete_superAdminQuizQuestionView);
        click(row(screen, R.id.list_fragment_super_admin_quiz_question_list, 1), R.id.chk_delete_superAdminQuizQuestionView);
        click(screen, R.id.btn_multi_delete_superAdminQuizQuestionListFragment);
        assertEquals("No Data Found..", toast());
        assertEquals(0, rows(screen));
        assertTrue(server.table("questions").isEmpty());
    }

    @Test
    public void aStoredMultipleChoiceQuestionOpensFilledAndSavesItsEdit() {
        categoryScreen("Basics");
        addQuestions("Which part senses light?");
        View screen = questionList("Robotics");
        // This icon on a question row opens the Add Question form filled with the stored question.
        click(row(screen, R.id.list_fragment_super_admin_quiz_question_list, 0), R.id.iv_delete_schoolAdminNotificationInboxAdapter);
        settle(); // its chain of five lookups
        View form = screen(home, R.id.frame_superAdminHomeActivity);
        assertEquals("Which part senses light?", text(form, R.id.edt_qn_title_superAdminQuizQuestionFragment));
        assertEquals("option 2", text(form, R.id.edt_mc2_superAdminQuizQuestionFragment));
        assertTrue(((CompoundButton) form.findViewById(R.id.chk_mc3_superAdminQuizQuestionFragment)).isChecked());
        for (int spinner : new int[]{R.id.spn_subjects_superAdminquizQuestionFragment, R.id.spn_skill_superAdminQuizQuestionFragment,
                R.id.spn_session_superAdminquizQuestionFragment, R.id.spn_category_superAdminquizQuestionFragment,
                R.id.spn_qn_type_superAdminAddQuestionFragment}) {
            // Each spinner must have moved off position 0, which shows that the stored subject,
            // skill, session, category and type were selected again.
            assertTrue(((Spinner) form.findViewById(spinner)).getSelectedItemPosition() > 0);
        }

        type(form, R.id.edt_qn_title_superAdminQuizQuestionFragment, "Which part senses sound?");
        click(form, R.id.tv_submit_superAdminQuizCategoryFragment);
        // The toast is the same as for an add, yet the table still holds one row, so saving an
        // opened question replaces it instead of adding another.
        assertEquals("Question Added", toast());
        assertEquals(1, server.table("questions").size());
        Map<String, Object> stored = question("Which part senses sound?");
        assertEquals(List.of("101", "MC3", "option 4"), List.of(stored.get("TypeId"), stored.get("AnswerKey"), stored.get("MC4")));
    }

    @Test
    public void yearlyPlanOfAProjectIsSavedViewedAndDeleted() {
        View screen = open(home, R.id.id_nav_item_yearly_plan_super_admin);
        pick(screen, R.id.spn_projects_superAdminYearlyPlanFragment, "Coding");
        // Tomorrow and 200 days later, so the whole range lies in the future.
        LocalDate start = LocalDate.now().plusDays(1);
        // pickDate returns the label the screen shows; it is kept for comparison after reopening.
        String shownStart = pickDate(screen, R.id.tv_start_date_superAdminYearlyPlanFragment, start);
        String shownEnd = pickDate(screen, R.id.tv_end_date_superAdminYearlyPlanFragment, start.plusDays(200));
        pick(screen, R.id.spn_classes_superAdminYearlyPlanFragment, "3");
        click(screen, R.id.tv_save_superAdminYearlyPlanFragment);
        assertEquals("Data Saved", toast());
        Map<String, Object> plan = server.table("yearly_plans").get(0);
        // Coding is stored as project "2", and the start date as its ISO date at midnight, that
        // is, tomorrow's date followed by "T00:00:00".
        assertEquals(List.of("2", start + "T00:00:00", "3"), List.of(plan.get("ProjectID"), plan.get("StartDate"), plan.get("ClassesPerWeek")));

        // Reopening the screen and picking Coding again must load the saved plan back into the
        // same date labels and classes spinner.
        screen = open(home, R.id.id_nav_item_yearly_plan_super_admin);
        pick(screen, R.id.spn_projects_superAdminYearlyPlanFragment, "Coding");
        assertEquals(shownStart, text(screen, R.id.tv_start_date_superAdminYearlyPlanFragment));
        assertEquals(shownEnd, text(screen, R.id.tv_end_date_superAdminYearlyPlanFragment));
        assertEquals(3, ((Spinner) screen.findViewById(R.id.spn_classes_superAdminYearlyPlanFragment)).getSelectedItemPosition());
        // Row 1 of the plan list must show its topic once expanded.
        assertTrue(expand(row(screen, R.id.list_superAdminYearlyPlanFragment, 1),
                R.id.linear_layout_top_view_fragment_super_admin_yearly_plan).contains("Loops and conditions"));

        // Clears the recorded toasts, so the next check can pass only on a toast raised by the
        // second save and not on the first "Data Saved".
        ShadowToast.reset();
        click(screen, R.id.tv_save_superAdminYearlyPlanFragment);
        assertEquals("Data Saved", toast());
        // A second save for the same project changes the existing plan rather than adding one.
        assertEquals(1, server.table("yearly_plans").size());
        pick(screen, R.id.spn_projects_superAdminYearlyPlanFragment, "Coding");
        // Once a plan is loaded for the project, its delete row is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lnr_delete_report_schoolAdminYearlyPlanFragment).getVisibility());
        click(screen, R.id.tv_delete_superAdminYearlyPlanFragment);
        assertTrue(server.table("yearly_plans").isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.list_superAdminYearlyPlanFragment)).getAdapter().getItemCount());
    }

    @Test
    public void questionBulkUploadShowsItsGivenList() {
        View screen = open(home, R.id.id_nav_sub_item_question_bulk_upload_super_admin);
        // This test makes no setup for the list, yet it holds six rows, and the first row shows
        // "category1" when expanded.
        assertEquals(6, ((RecyclerView) screen.findViewById(R.id.list_superAdminQuizBlockUpload)).getAdapter().getItemCount());
        assertTrue(expand(row(screen, R.id.list_superAdminQuizBlockUpload, 0),
                R.id.linear_layout_top_view_fragment_super_admin_quiz_block_upload).contains("category1"));
    }

    @Test
    public void sessionDifficultyStandardAndTagsShowTheirLayouts() {
        int[] items = {R.id.menu_quiz_session_superAdmin, R.id.menu_dificulty_superAdmin, R.id.menu_standard_superAdmin,
                R.id.menu_tags_superAdmin};
        String[] titles = {"Add Session", "Difficulty Level", "Standard", "Tags"};
        // Each of these four screens shows only its title, so the whole screen text must equal it.
        for (int i = 0; i < items.length; i++) {
            assertEquals(titles[i], screenText(open(home, items[i])));
        }
    }
}
