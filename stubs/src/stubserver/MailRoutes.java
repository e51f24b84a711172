/* Stand-in web API server (see StubServer): routes for the mailbox: inbox, drafts, sent mail and composing. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A mail is one "mails" row; each box that holds it (the sender's SentMail or Draft, each receiver's Inbox) is one
 * "mail_boxes" row (MailID, UserID, Box, IsRead), so a delete takes it out of that one box.
 */
class MailRoutes {

    static void register(StubServer s) {
        String base = "Api/WebApi/ApiMailbox/";
        s.route(base + "GetUsersMail", req -> {
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> u : s.find("users", u -> !u.get("id").equals(req.id(0)))) {
                users.add(map("UserID", u.get("id"), "Email", u.get("Email"), "FirstName", u.get("FirstName"),
                        "LastName", u.get("LastName"), "RoleName", u.get("RoleName")));
            }
            return ok("", "Users", users);
        });
        s.route(base + "ComposeMail", req -> {
            List<String> to = new ArrayList<>();
            for (String id : req.p("MailToUser").split(",")) {
                if (s.byId("users", id) != null && !to.contains(id)) {
                    to.add(id);
                }
            }
            boolean draft = req.p("IsDraft").equals("true");
            if (to.isEmpty() && !draft) {
                return fail("Please add at least one recipient");
            }
            List<String> files = new ArrayList<>();
            for (int i = 1; i <= 10; i++) {
                String location = s.saveUpload(req.p("file" + i), "dat");
                if (!location.isEmpty()) {
                    files.add(location);
                }
            }
            Map<String, Object> mail = s.insert("mails", map("CreatedBy", req.p("CreatedBy"),
                    "MailToUser", String.join(",", to), "Subject", req.p("Subject"), "MailHTML", req.p("MailHTML"),
                    "AttachmentURL", String.join(",", files), "IsDraft", String.valueOf(draft),
                    "CreatedDate", now()));
            box(s, mail, req.p("CreatedBy"), draft ? "Draft" : "SentMail");
            for (String id : draft ? new ArrayList<String>() : to) {
                box(s, mail, id, "Inbox");
            }
            return ok(draft ? "Saved" : "Sent", "MailID", mail.get("id"));
        });
        for (String[] list : new String[][]{{"GetInbox", "Inbox"}, {"GetSentMail", "SentMail"}, {"GetDraft", "Draft"}}) {
            s.route(base + list[0], req -> {
                List<Object> conversations = new ArrayList<>();
                for (Map<String, Object> box : s.find("mail_boxes",
                        b -> req.id(0).equals(b.get("UserID")) && list[1].equals(b.get("Box")))) {
                    Map<String, Object> mail = s.byId("mails", box.get("MailID"));
                    // The inbox names the sender; sent mail and drafts name the (first) receiver.
                    Map<String, Object> who = s.byId("users", list[1].equals("Inbox") ? mail.get("CreatedBy")
                            : mail.get("MailToUser").toString().split(",")[0]);
                    if (who == null) {
                        who = s.byId("users", mail.get("CreatedBy"));
                    }
                    conversations.add(0, List.of(map("ID", box.get("id"), "MailID", mail.get("id"),
                            "MailToUser", mail.get("MailToUser"), "IsDeleted", "false", "IsRead", box.get("IsRead"),
                            "MailHTML", mail.get("MailHTML"), "AttachmentURL", mail.get("AttachmentURL"),
                            "FirstName", who.get("FirstName"), "LastName", who.get("LastName"),
                            "Subject", mail.get("Subject"), "CreatedDate", mail.get("CreatedDate"))));
                }
                return ok("", "Inbox", conversations);
            });
        }
        s.route(base + "GetMailDetailById", req -> {
            Map<String, Object> mail = s.byId("mails", req.id(0));
            if (mail == null) {
                return fail("No such mail");
            }
            for (Map<String, Object> box : s.where("mail_boxes", "MailID", req.id(0))) {
                if (box.get("UserID").equals(req.user.get("id")) && box.get("Box").equals("Inbox")) {
                    box.put("IsRead", "true");
                }
            }
            Map<String, Object> shown = new HashMap<>(mail);
            Map<String, Object> sender = s.byId("users", mail.get("CreatedBy"));
            if (sender != null) {
                shown.putAll(map("FirstName", sender.get("FirstName"), "LastName", sender.get("LastName")));
            }
            return ok("", "Mail", shown);
        });
        s.route(base + "DeleteMail", req -> {
            List<String> ids = Arrays.asList(req.p("ID").split(","));
            boolean deleted = s.delete("mail_boxes", b -> ids.contains(b.get("MailID"))
                    && req.p("MailType").equals(b.get("Box")) && b.get("UserID").equals(req.user.get("id")));
            return deleted ? ok("Deleted") : fail("No such mail");
        });
    }

    private static void box(StubServer s, Map<String, Object> mail, String userId, String box) {
        s.insert("mail_boxes", map("MailID", mail.get("id"), "UserID", userId, "Box", box,
                "IsRead", String.valueOf(!box.equals("Inbox"))));
    }
}
