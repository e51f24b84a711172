/*
 * Robolectric tests of sending, listing and deleting notifications for each role, against the stub
 * server's notifications and notification_boxes tables. The @Before hook adds a school admin, a
 * teacher and a student who share the last addUser argument "2". The helpers start a role's home
 * screen on a drawer item, tick a recipient row or group box, type the message and press send.
 * box() reads one user's Inbox or Outbox rows straight from the server, so tests can show that a
 * send or a delete reaches exactly the boxes it should.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * The tall screen lets each list lay out its first row, which clickInFirstRow needs.
 */
@Config(qualifiers = "w480dp-h2000dp")
public class NotificationsTest extends AppTestBase {

    private Map<String, Object> schoolAdmin;
    private Map<String, Object> teacher;
    private Map<String, Object> student;

    @Before
    public void addUsers() {
        schoolAdmin = addUser("SchoolAdmin", "sara", "pw", "2");
        teacher = addUser("Teacher", "tom", "pw", "2");
        student = addUser("Student", "stu", "pw", "2");
    }

    private static Fragment open(Class<? extends Activity> home, Map<String, Object> user, int item) {
        // startHome is cast to AppCompatActivity because openDrawerItem takes one.
        return openDrawerItem((androidx.appcompat.app.AppCompatActivity) startHome(home, user), item);
    }

    /** Clicks the view with the id in the first row of the screen's list. */
    private static void clickInFirstRow(Fragment screen, int listId, int viewId) {
        // The two-argument click finds the view with that id inside the row and clicks it.
        click(((RecyclerView) screen.getView().findViewById(listId)).getChildAt(0), viewId);
    }

    private static void typeAndSend(Fragment screen, int messageId, int buttonId, String message) {
        type(screen.getView(), messageId, message);
        click(screen.getView(), buttonId);
    }

    private List<Map<String, Object>> box(Map<String, Object> user, String box) {
        // A user's rows in one named box, matched on both UserID and Box.
        return server.find("notification_boxes", b -> b.get("UserID").equals(user.get("id")) && b.get("Box").equals(box));
    }

    private void superAdminSends(String message) {
        Fragment send = open(SuperAdminHomeActivity.class, server.byId("users", "1"),
                R.id.id_nav_sub_item_send_notification_super_admin);
        // Only the first school row is ticked, so only that school's admin may receive the
        // message.
        clickInFirstRow(send, R.id.list_fragment_super_admin_send_notification, R.id.chk_school_superAdminSendNotificationView);
        typeAndSend(send, R.id.edt_msg_superAdminSendNotificationFragment,
                R.id.btn_send_superAdminSendNotificationFragment, message);
        assertEquals("Notification Sent", toast());
    }

    private void teacherSendsToStudent(String message) {
        Fragment send = open(TeacherHomeActivity.class, teacher, R.id.id_nav_sub_item_send_notification_teacher);
        // tom is the school's only teacher, so the teacher list is empty and only a student is chosen.
        assertEquals(View.VISIBLE, send.getView().findViewById(R.id.tv_no_teacher).getVisibility());
        clickInFirstRow(send, R.id.list_teacher_send_notification_student_name,
                R.id.checkbox_view_fragment_school_admin_send_notification_student);
        typeAndSend(send, R.id.edt_send_message_teacherSendNotificationFragment,
                R.id.btn_send_teacherSendNotificationFragment, message);
        assertEquals("Notification Sent", toast());
    }

    @Test
    public void superAdminSendsToTheChosenSchoolAdmin() {
        // sid is added with a different last argument, "3", and the test checks that his inbox
        // gets nothing.
        Map<String, Object> other = addUser("SchoolAdmin", "sid", "pw", "3");
        superAdminSends("Staff meeting");
        assertEquals(1, box(schoolAdmin, "Inbox").size());
        assertTrue(box(other, "Inbox").isEmpty());
        Fragment inbox = open(SchoolAdminHomeActivity.class, schoolAdmin,
                R.id.id_nav_sub_item_notification_inbox_school_admin);
        assertTrue(screenText(inbox.getView()).contains("Staff meeting"));
        Fragment outbox = open(SuperAdminHomeActivity.class, server.byId("users", "1"),
                R.id.id_nav_sub_item_notification_outbox_super_admin);
        // The same message must also be listed in the super admin's outbox.
        assertTrue(screenText(outbox.getView()).contains("Staff meeting"));
    }

    @Test
    public void schoolAdminSendsToTeachersAndStudents() {
        Fragment send = open(SchoolAdminHomeActivity.class, schoolAdmin, R.id.id_nav_sub_item_send_notification_school_admin);
        // Ticking both group boxes addresses every teacher and every student at once.
        send.getView().findViewById(R.id.chk_teacher_schoolAdminSendNotificationFragment).performClick();
        send.getView().findViewById(R.id.chk_student_schoolAdminSendNotificationFragment).performClick();
        typeAndSend(send, R.id.edt_msg_schoolAdminSendNotificationFragment,
                R.id.btn_save_schoolAdminSendNotificationFragment, "Sports day");
        assertEquals("Notification Sent", toast());
        assertEquals(1, box(student, "Inbox").size());
        Fragment inbox = open(TeacherHomeActivity.class, teacher, R.id.id_nav_sub_item_notification_inbox_teacher);
        assertTrue(screenText(inbox.getView()).contains("Sports day"));
    }

    @Test
    public void teacherSendsToAStudentWithNoOtherTeacher() {
        teacherSendsToStudent("Bring your book");
        Fragment inbox = open(StudentHomeActivity.class, student, R.id.id_nav_sub_item_notification_inbox_student);
        String shown = screenText(inbox.getView());
        assertTrue(shown, shown.contains("Bring your book"));
    }

    @Test
    public void studentSendsToAllStudents() {
        Map<String, Object> sue = addUser("Student", "sue", "pw", "2");
        Map<String, Object> sal = addUser("Student", "sal", "pw", "2");
        Fragment send = open(StudentHomeActivity.class, student, R.id.id_nav_sub_item_send_notification_student);
        // Select-all ticks every other student as a recipient, and both sue and sal must receive
        // the message.
        send.getView().findViewById(R.id.chk_selectAll_studentSendNotificationFragment).performClick();
        typeAndSend(send, R.id.tv_message_student_send_notification, R.id.btn_send_studentSendNotificationFragment,
                "Study group");
        assertEquals("Notification Sent", toast());
        assertEquals(1, box(sal, "Inbox").size());
        Fragment inbox = open(StudentHomeActivity.class, sue, R.id.id_nav_sub_item_notification_inbox_student);
        assertTrue(screenText(inbox.getView()).contains("Study group"));
        Fragment outbox = open(StudentHomeActivity.class, student, R.id.id_nav_sub_item_notification_outbox_student);
        // Clicking the first outbox row's top view shows its recipients, listed as "sue Student,
        // sal Student".
        clickInFirstRow(outbox, R.id.list_fragment_student_notification_outbox,
                R.id.linear_layout_top_view_fragment_student_notification_outbox);
        String shown = screenText(outbox.getView());
        assertTrue(shown, shown.contains("Study group") && shown.contains("sue Student, sal Student"));
    }

    @Test
    public void inboxDeleteEmptiesTheInboxOnly() {
        superAdminSends("Audit");
        Fragment inbox = open(SchoolAdminHomeActivity.class, schoolAdmin,
                R.id.id_nav_sub_item_notification_inbox_school_admin);
        // The delete icon in the inbox row removes the message at once, with no confirmation step.
        clickInFirstRow(inbox, R.id.list_fragment_school_admin_notification_inbox,
                R.id.iv_delete_schoolAdminNotificationInboxAdapter);
        assertFalse(screenText(inbox.getView()).contains("Audit"));
        assertTrue(box(schoolAdmin, "Inbox").isEmpty());
        // The sender's outbox row is left untouched.
        assertEquals(1, box(server.byId("users", "1"), "Outbox").size());
    }

    @Test
    public void outboxDeleteEmptiesTheOutboxOnly() {
        teacherSendsToStudent("Quiz tomorrow");
        Fragment outbox = open(TeacherHomeActivity.class, teacher, R.id.id_nav_sub_item_notification_outbox_teacher);
        assertTrue(screenText(outbox.getView()).contains("Quiz tomorrow"));
        clickInFirstRow(outbox, R.id.list_fragment_teacher_notification_outbox, R.id.iv_delete_teacherNotificationOutbox);
        assertFalse(screenText(outbox.getView()).contains("Quiz tomorrow"));
        assertTrue(box(teacher, "Outbox").isEmpty());
        // Deleting from the outbox leaves the student's inbox row in place.
        assertEquals(1, box(student, "Inbox").size());
    }

    @Test
    public void emptyMessageIsRefused() {
        Fragment send = open(SuperAdminHomeActivity.class, server.byId("users", "1"),
                R.id.id_nav_sub_item_send_notification_super_admin);
        // The super admin's form is submitted without any recipient ticked, and the empty message
        // is refused.
        typeAndSend(send, R.id.edt_msg_superAdminSendNotificationFragment,
                R.id.btn_send_superAdminSendNotificationFragment, "");
        assertEquals("Message should not be blank", toast());
        send = open(TeacherHomeActivity.class, teacher, R.id.id_nav_sub_item_send_notification_teacher);
        typeAndSend(send, R.id.edt_send_message_teacherSendNotificationFragment,
                R.id.btn_send_teacherSendNotificationFragment, "");
        // The teacher's form refuses an empty message with different wording, and neither refusal
        // may write a notification row.
        assertEquals("Please put a message", toast());
        assertTrue(server.table("notifications").isEmpty());
    }
}
