/*
 * Robolectric tests of the in-app mail flow, driven through the real screens against a stub server
 * whose tables are read back to check what was stored. The @Before hook adds a teacher and a
 * student. compose() opens the sender's inbox from their home screen, follows the compose button
 * into ComposeMailActivity, picks a receiver from the To field's adapter and fills in the subject
 * and body, leaving the send click to each test. Tests then check the toast, the server's mails
 * and mail_boxes rows, and a freshly started home screen of the other user.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import droidninja.filepicker.FilePickerActivity;
import stubserver.StubServer;

/**
 * The tall 2000dp screen gives each RecyclerView room to lay out its rows, so getChildAt(0) and
 * the screen text can reach them.
 */
@Config(qualifiers = "w480dp-h2000dp")
public class MailTest extends AppTestBase {

    private Map<String, Object> teacher;
    private Map<String, Object> student;

    @Before
    public void addUsers() {
        // Both users get the same last addUser argument, "1", so the teacher finds the student
        // among the receivers.
        teacher = addUser("Teacher", "tina", "pw", "1");
        student = addUser("Student", "sam", "pw", "1");
    }

    /** From the sender's inbox screen: compose button, pick the receiver, fill the form, send. */
    private ComposeMailActivity compose(Map<String, Object> sender, Object receiverName, String subject) {
        Fragment inbox = openDrawerItem(startHome(TeacherHomeActivity.class, sender), R.id.menu_inbox_superAdmin);
        inbox.getView().findViewById(R.id.fab_superAdminInboxFragment).performClick();
        // The compose button only fires an Intent under Robolectric, so the test builds
        // ComposeMailActivity itself from that Intent.
        Intent next = shadowOf(inbox.getActivity()).getNextStartedActivity();
        ComposeMailActivity compose = Robolectric.buildActivity(ComposeMailActivity.class, next).setup().get();
        // The receiver list reaches the adapter only after pending work has settled.
        settle();
        MultiAutoCompleteTextView to = compose.findViewById(R.id.spn_to_composeMailActivity);
        ListAdapter receivers = to.getAdapter();
        for (int i = 0; i < receivers.getCount(); i++) {
            // Matching on the name plus a space means "sam" picks "sam Student…" but not a longer
            // name that only starts with "sam". There is no break, so every matching entry is
            // written and clicked, and the last one stays in the field. A name that matches
            // nothing, such as "nobody", leaves the field empty.
            if (receivers.getItem(i).toString().startsWith(receiverName + " ")) {
                to.setText(receivers.getItem(i) + ", ");
                // Setting the text alone does not pick a receiver; the item-click listener is what
                // records the choice, so it is called by hand with the adapter position.
                to.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
        ((EditText) compose.findViewById(R.id.edt_subject_composeMailActivity)).setText(subject);
        ((EditText) compose.findViewById(R.id.edt_message_composeMailActivity)).setText("Body of " + subject);
        // Nothing is sent yet, so each test decides when and whether to click send.
        return compose;
    }

    private static RecyclerView list(Fragment box) {
        return box.getView().findViewById(R.id.list_inbox_superAdminInboxFragment);
    }

    @Test
    public void composedMailWithAttachmentReachesTheReceiversInboxAndOpens() throws Exception {
        ComposeMailActivity compose = compose(teacher, "sam", "Field trip");
        assertEquals("tina Teacher(Teacher)",
                screenText(compose.findViewById(R.id.tv_from_composeMailActivity)));
        // Attach a file through the file picker (the system picker hands back a file Uri).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The attach row starts the file picker for a result. The next two steps play both sides
        // of that request.
        compose.findViewById(R.id.lnr_attached_composeMailActivity).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(compose).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, toPicker.intent).setup().get();
        File file = File.createTempFile("plan", ".txt");
        Files.write(file.toPath(), "trip plan".getBytes(StandardCharsets.UTF_8));
        // FilePickerActivity in turn asks the system picker for a file; that request is answered
        // with RESULT_OK and a file Uri to the temp file, which makes the picker set its own
        // result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // The picker's result code and Intent are handed back to compose under its original
        // request Intent, so compose attaches the file as if the picker had returned.
        shadowOf(compose).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        click(compose.findViewById(R.id.lnr_send_composeMailActivity));
        assertEquals("Mail Sent Successfully", toast());
        assertTrue(compose.isFinishing());

        Map<String, Object> mail = server.table("mails").get(0);
        assertEquals(student.get("id"), mail.get("MailToUser"));
        assertEquals("Body of Field trip", mail.get("MailHTML"));
        // The first two characters of AttachmentURL are dropped. What is left is the key under
        // which the stub server stored the uploaded bytes, and the opened mail must show it after
        // imgDomain().
        String stored = mail.get("AttachmentURL").toString().substring(2);
        assertArrayEquals("trip plan".getBytes(StandardCharsets.UTF_8), server.uploads.get(stored));

        Fragment inbox = openDrawerItem(startHome(StudentHomeActivity.class, student), R.id.menu_inbox_superAdmin);
        String shown = screenText(inbox.getView());
        assertTrue(shown, shown.contains("tina Teacher") && shown.contains("Field trip"));
        // Opening the first row of the student's inbox shows the mail in a dialog.
        click(list(inbox).getChildAt(0), R.id.lnr_parent);
        String opened = dialogText();
        assertTrue(opened, opened.contains("Field trip") && opened.contains("From: tina Teacher")
                && opened.contains("Body of Field trip") && opened.contains(server.imgDomain() + stored));
        // Opening the mail stores the read flag as the string "true" on the inbox row.
        assertEquals("true", server.where("mail_boxes", "Box", "Inbox").get(0).get("IsRead"));
    }

    @Test
    public void sentMailListsWhatTheUserSent() {
        click(compose(teacher, "sam", "Homework").findViewById(R.id.lnr_send_composeMailActivity));
        Fragment sent = openDrawerItem(startHome(TeacherHomeActivity.class, teacher), R.id.menu_sent_superAdmin);
        String shown = screenText(sent.getView());
        assertTrue(shown, shown.contains("sam Student") && shown.contains("Homework"));
        Fragment theirs = openDrawerItem(startHome(StudentHomeActivity.class, student), R.id.menu_sent_superAdmin);
        // The student sent nothing, so the same Sent screen has no rows for them.
        assertEquals(0, list(theirs).getAdapter().getItemCount());
    }

    @Test
    public void inboxDeletesTheTickedMailOnlyFromTheInbox() {
        Fragment inbox = openDrawerItem(startHome(StudentHomeActivity.class, student), R.id.menu_inbox_superAdmin);
        // Pressing delete with nothing ticked must raise a dialog and not a request.
        inbox.getView().findViewById(R.id.iv_delete_inbox).performClick();
        assertTrue(dialogText().contains("Please select at least one item"));
        click(compose(teacher, "sam", "One").findViewById(R.id.lnr_send_composeMailActivity));
        click(compose(teacher, "sam", "Two").findViewById(R.id.lnr_send_composeMailActivity));

        // The home screen is started again so the inbox loads the two mails sent after the first
        // visit.
        inbox = openDrawerItem(startHome(StudentHomeActivity.class, student), R.id.menu_inbox_superAdmin);
        assertEquals(2, list(inbox).getAdapter().getItemCount());
        // The assertions below show that the first row holds the later mail, "Two".
        list(inbox).getChildAt(0).findViewById(R.id.chk_delete_inboxAdapter).performClick();
        click(inbox.getView(), R.id.iv_delete_inbox);
        assertEquals("Deleted", toast());
        String shown = screenText(inbox.getView());
        assertTrue(shown, shown.contains("One") && !shown.contains("Two"));
        // Deleting removes only the receiver's Inbox row. Both of the sender's SentMail rows stay,
        // so the mail is still listed as sent.
        assertEquals(1, server.where("mail_boxes", "Box", "Inbox").size());
        assertEquals(2, server.where("mail_boxes", "Box", "SentMail").size());
    }

    @Test
    public void draftsAreListedAndDeleted() {
        // The draft is written straight into the server: a mail with IsDraft "true", plus a Draft
        // box row for its creator.
        Map<String, Object> draft = server.insert("mails", StubServer.map("CreatedBy", teacher.get("id"),
                "MailToUser", "", "Subject", "Unfinished", "MailHTML", "", "AttachmentURL", "", "IsDraft", "true",
                "CreatedDate", "2024-03-01 10:00:00"));
        server.insert("mail_boxes", StubServer.map("MailID", draft.get("id"), "UserID", teacher.get("id"),
                "Box", "Draft", "IsRead", "true"));
        Fragment drafts = openDrawerItem(startHome(TeacherHomeActivity.class, teacher), R.id.menu_draft_superAdmin);
        assertTrue(screenText(drafts.getView()).contains("Unfinished"));

        list(drafts).getChildAt(0).findViewById(R.id.chk_delete_inboxAdapter).performClick();
        click(drafts.getView(), R.id.iv_delete_inbox);
        // After deleting the only draft the reload finds nothing, and the screen reports that with
        // this toast.
        assertEquals("No Data Found", toast());
        assertFalse(screenText(drafts.getView()).contains("Unfinished"));
        // The draft's box row was the only mail_boxes row, so the whole table must now be empty.
        assertTrue(server.table("mail_boxes").isEmpty());
    }

    @Test
    public void replacingThePickedReceiverSendsOnlyToTheNewOne() {
        // ravi is added before compose() so that he is among the loaded receivers.
        Map<String, Object> other = addUser("Student", "ravi", "pw", "1");
        ComposeMailActivity compose = compose(teacher, "sam", "Trip");
        MultiAutoCompleteTextView to = compose.findViewById(R.id.spn_to_composeMailActivity);
        ListAdapter receivers = to.getAdapter();
        // Running the same pick as compose() with "ravi " overwrites the field, and the mail must
        // reach only ravi and not the first choice.
        for (int i = 0; i < receivers.getCount(); i++) {
            if (receivers.getItem(i).toString().startsWith("ravi ")) {
                to.setText(receivers.getItem(i) + ", ");
                to.getOnItemClickListener().onItemClick(null, null, i, i);
            }
        }
        click(compose.findViewById(R.id.lnr_send_composeMailActivity));
        assertEquals("Mail Sent Successfully", toast());
        assertEquals(other.get("id"), server.table("mails").get(0).get("MailToUser"));
    }

    @Test
    public void composeWithoutReceiverIsRefused() {
        // "nobody" matches no receiver, so the To field stays empty and the send is refused before
        // any mail row is written.
        ComposeMailActivity compose = compose(teacher, "nobody", "Lost");
        click(compose.findViewById(R.id.lnr_send_composeMailActivity));
        assertEquals("Please add at least one recipient", toast());
        assertTrue(server.table("mails").isEmpty());
    }
}
