/* Stand-in web API server (see StubServer): routes for notifications of every role: send, inbox, outbox. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A notification is one "notifications" row (its id is the NID); the sender's Outbox and each receiver's Inbox hold
 * it as "notification_boxes" rows (NID, UserID, Box, ReadStatus), so a delete takes it out of that one box.
 */
class NotificationRoutes {

    static void register(StubServer s) {
        s.route("Api/WebApi/ApiAdmin/GetSchoolAdminSchools", req -> {
            List<Object> admins = new ArrayList<>();
            for (Map<String, Object> u : s.where("users", "RoleName", "SchoolAdmin")) {
                admins.add(map("SchoolID", u.get("SchoolID"), "FullName", SchoolAdminClassRoutes.fullName(u), "UserID", u.get("id")));
            }
            return ok("", "School", admins);
        });
        s.route("Api/WebApi/ApiTeacher/GetNotificationDetails", req -> {
            List<Map<String, Object>> teachers = SchoolAdminPeopleRoutes.people(s, req, "Teacher", "0", "0", "0");
            teachers.removeIf(teacher -> teacher.get("UserID").equals(req.id(1)));
            List<Map<String, Object>> students = SchoolAdminPeopleRoutes.people(s, req, "Student", "0", "0", "0");
            List<Object> grades = new ArrayList<>();
            for (Map<String, Object> student : students) {
                if (!student.get("GradeSection").equals("") && !grades.contains(student.get("GradeSection"))) {
                    grades.add(student.get("GradeSection"));
                }
            }
            return ok("", "Teacher", teachers, "Student", students, "Grade", grades);
        });
        s.route("api/WebApi/ApiStudent/Notification", req -> {
            List<Object> students = new ArrayList<>();
            for (Map<String, Object> u : s.where("users", "SchoolID", req.id(1))) {
                if (u.get("RoleName").equals("Student") && !u.get("id").equals(req.id(0))) {
                    students.add(map("Disabled", "false", "Group", null, "Selected", "false", "Text", SchoolAdminClassRoutes.fullName(u),
                            "Value", u.get("id")));
                }
            }
            return ok("", "StudentList", students);
        });

        s.route("Api/WebApi/ApiAdmin/AddNewNotification", req -> send(s, req, req.p("UserID")));
        s.route("Api/WebApi/ApiSchoolAdmin/AddNewSchoolNotification",
                req -> send(s, req, req.p("TeacherID") + "," + req.p("StudentID")));
        s.route("Api/WebApi/ApiTeacher/AddNewTeacherNotification",
                req -> send(s, req, req.p("TeacherID") + "," + req.p("StudentID")));
        s.route("api/WebApi/ApiStudent/AddNotification", req -> send(s, req, req.p("UserID")));

        // The inbox key is spelled as each role's screen reads it.
        s.route("Api/WebApi/ApiAdmin/Inbox", req -> ok("", "inbox", inbox(s, req.p("CreatedBy"))));
        s.route("Api/WebApi/ApiSchoolAdmin/Inbox", req -> ok("", "Inbox", inbox(s, req.p("CreatedBy"))));
        s.route("Api/WebApi/ApiTeacher/TeacherInbox", req -> ok("", "inbox", inbox(s, req.p("CreatedBy"))));
        s.route("api/WebApi/ApiStudent/StudentInbox", req -> ok("", "Inbox", inbox(s, req.p("UserID"))));
        for (String path : new String[]{"Api/WebApi/ApiAdmin/Outbox", "Api/WebApi/ApiSchoolAdmin/Outbox",
                "Api/WebApi/ApiTeacher/TeacherOutbox", "api/WebApi/ApiStudent/StudentOutbox"}) {
            s.route(path, req -> ok("", "Outbox", outbox(s, req.p("CreatedBy"))));
        }
        for (String path : new String[]{"Api/WebApi/ApiAdmin/DeleteInboxOutboxById",
                "Api/WebApi/ApiSchoolAdmin/DeleteInboxOutboxById", "Api/WebApi/ApiTeacher/DeleteTeacherInboxOutboxById"}) {
            // An inbox row is named by its own ID, an outbox row by the notification's NID.
            s.route(path, req -> s.delete("notification_boxes", b -> req.p("id2").equals(b.get("Box"))
                    && req.p("CreatedBy").equals(b.get("UserID"))
                    && req.p("ID").equals(b.get(req.p("id2").equals("Outbox") ? "NID" : "id")))
                    ? ok("Deleted") : fail("No such notification"));
        }
    }

    /** Stores a notification from the caller to each stored user among the comma-separated ids. */
    private static Object send(StubServer s, StubServer.Req req, String ids) {
        List<Map<String, Object>> receivers = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> receiver = s.byId("users", id.trim());
            if (receiver != null && !receivers.contains(receiver)) {
                receivers.add(receiver);
                names.add(SchoolAdminClassRoutes.fullName(receiver));
            }
        }
        if (req.p("Mesage").isEmpty() || receivers.isEmpty()) {
            return fail("A message and at least one receiver are needed");
        }
        Map<String, Object> notification = s.insert("notifications", map("Mesage", req.p("Mesage"), "CreatedBy", req.p("CreatedBy"),
                "SchoolID", req.p("SchoolID"), "RecieverList", String.join(", ", names), "CreatedDate", now()));
        s.insert("notification_boxes", map("NID", notification.get("id"), "UserID", req.p("CreatedBy"), "Box", "Outbox",
                "ReadStatus", "true"));
        for (Map<String, Object> receiver : receivers) {
            s.insert("notification_boxes", map("NID", notification.get("id"), "UserID", receiver.get("id"), "Box", "Inbox",
                    "ReadStatus", "false"));
        }
        return ok("Notification Sent");
    }

    private static List<Object> inbox(StubServer s, String userId) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> box : s.find("notification_boxes",
                b -> userId.equals(b.get("UserID")) && b.get("Box").equals("Inbox"))) {
            Map<String, Object> notification = s.byId("notifications", box.get("NID"));
            Map<String, Object> from = s.byId("users", notification.get("CreatedBy"));
            items.add(0, map("ID", box.get("id"), "NID", notification.get("id"), "Mesage", notification.get("Mesage"), "Message", notification.get("Mesage"),
                    "FirstName", from.get("FirstName"), "LastName", from.get("LastName"), "RoleName", from.get("RoleName"),
                    "CreatedDate", notification.get("CreatedDate"), "ReadStatus", box.get("ReadStatus"), "RelativeID", "",
                    "RelativeTable", ""));
        }
        return items;
    }

    private static List<Object> outbox(StubServer s, String userId) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> box : s.find("notification_boxes",
                b -> userId.equals(b.get("UserID")) && b.get("Box").equals("Outbox"))) {
            Map<String, Object> notification = s.byId("notifications", box.get("NID"));
            items.add(0, map("ID", box.get("id"), "NID", notification.get("id"), "Mesage", notification.get("Mesage"), "Message", notification.get("Mesage"),
                    "RecieverList", notification.get("RecieverList"), "CreatedDate", notification.get("CreatedDate"), "RelativeID", "",
                    "RelativeTable", ""));
        }
        return items;
    }
}
