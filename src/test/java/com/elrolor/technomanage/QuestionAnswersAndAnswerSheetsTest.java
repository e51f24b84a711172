/*
 * Checks two student-facing and teacher-facing flows against the stub server. The first runs the
 * quiz question form twice on one screen, a multiple-choice question and then a multi-select one,
 * for both a teacher and the super admin, and compares the answer keys the server stored. The
 * second opens a student's answer sheets from the drawer, checks the list and expands one row into
 * its details.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.fragments.student.StudentEvaluationSheetFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** Question forms send only the ticked answers of the type saved; the student's answer sheets screen. */
@Config(qualifiers = "w480dp-h2000dp")
public class QuestionAnswersAndAnswerSheetsTest extends AppTestBase {

    /** Saves a multiple-choice question (answer 2), then on the same form a multi-select one (answers 1, 3): their keys. */
    private static String choiceThenSelection(AppCompatActivity home, int formItem) {
        // Both questions are saved from this one screen, so any ticks left over from the first
        // question would show up in the second question's key.
        View screen = open(home, formItem);
        // The shared TeacherTest helper fills the start of the question form; the fourth option is
        // typed here and the second choice ticked.
        TeacherTest.question(screen, 3, "Pick one");
        type(screen, R.id.edt_mc4_superAdminQuizQuestionFragment, "option4");
        click(screen, R.id.chk_mc2_superAdminQuizQuestionFragment);
        click(screen, R.id.tv_submit_superAdminQuizCategoryFragment);
        // The type spinner is switched to position 5, the multi-select type, and a new title is
        // typed, while the form keeps its earlier state.
        pick(screen, R.id.spn_qn_type_superAdminAddQuestionFragment, 5);
        type(screen, R.id.edt_qn_title_superAdminQuizQuestionFragment, "Pick some");
        click(screen, R.id.chk_ms1_superAdminQuizQuestionFragment);
        click(screen, R.id.chk_ms3_superAdminQuizQuestionFragment);
        click(screen, R.id.tv_submit_superAdminQuizCategoryFragment);
        List<Map<String, Object>> stored = server.table("questions");
        // The last two rows are the two questions just saved, in order; their keys are joined by a
        // space, e.g. "MC2" and "MC1,MC3" give "MC2 MC1,MC3".
        return stored.get(stored.size() - 2).get("AnswerKey") + " " + stored.get(stored.size() - 1).get("AnswerKey");
    }

    @Test
    public void aMultiSelectQuestionAfterAMultipleChoiceOneSendsOnlyItsOwnAnswers() {
        // The teacher's form is given a quiz category, a class assignment and a project for that
        // section before it opens.
        server.insert("quiz_categories", StubServer.map("Title", "Easy", "Mark", "2", "IsActive", "true"));
        Map<String, Object> teacher = addUser("Teacher", "tina", "pw", "1");
        server.insert("teacher_assignments", StubServer.map("UserID", teacher.get("id"),
                "SchoolGradeSectionAssociationID", "1", "BatchId", "1", "SchoolID", "1"));
        server.insert("section_projects", StubServer.map("BatchId", "1", "TechnoKidsProjectsSchoolAssociationID", "1",
                "ProjectID", "1", "SchoolID", "1"));
        // The multi-select key holds only boxes 1 and 3, without the 2 ticked on the first
        // question, and both roles must store the same keys.
        assertEquals("MC2 MC1,MC3", choiceThenSelection(startHome(TeacherHomeActivity.class, teacher),
                R.id.id_nav_sub_item_quiz_question_teacher));
        assertEquals("MC2 MC1,MC3", choiceThenSelection(startHome(SuperAdminHomeActivity.class, server.byId("users", "1")),
                R.id.id_nav_sub_item_quiz_question_super_admin));
    }

    @Test
    public void theStudentOpensTheirEvaluatedAnswerSheetsFromTheDrawer() {
        Object ravi = addUser("Student", "ravi", "pw", "1").get("id");
        server.insert("answer_sheets", StubServer.map("UserID", ravi, "SchoolID", "1", "SchoolGradeSectionAssociationID", "1",
                "BarcodeID", "HPS01-3-0001", "ImgSrno", "1", "EvaluatedMarks", "9", "TotalMark", "20", "Status", "Evaluated",
                "EvaluationDate", "2024-03-18T00:00:00", "CreatedDate", "2024-03-15T00:00:00"));
        // User "2" is the seeded student; ravi's sheet, with the "-3-" barcode, must not appear in
        // that student's list.
        StudentHomeActivity home = startHome(StudentHomeActivity.class, server.byId("users", "2"));
        Fragment sheets = openDrawerItem(home, R.id.id_nav_item_answer_sheets_student);
        assertEquals(StudentEvaluationSheetFragment.class, sheets.getClass());
        assertEquals("Answer Sheets", home.getSupportActionBar().getTitle().toString());
        int list = R.id.lst_answerSheet_studentEvaluationSheetFragment;
        // The list must show exactly that student's two sheets, in this order.
        assertEquals("HPS01-2-0001\nHPS01-2-0002", screenText(sheets.getView().findViewById(list)));
        View first = row(sheets.getView(), list, 0);
        // Tapping the first row's top layout shows its details, which screenText then reads in
        // order: barcode, image number, total, evaluated marks, created date, evaluation date and
        // status.
        click(first, R.id.linear_layout_top_view_fragment_student_notification_inbox);
        assertEquals("HPS01-2-0001\n1\n20\n17\n2024-03-15T00:00:00\n2024-03-18T00:00:00\nEvaluated", screenText(first));
    }
}
