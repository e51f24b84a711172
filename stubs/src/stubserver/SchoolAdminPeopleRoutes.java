/* Stand-in web API server (see StubServer): routes for the school admin's dashboard, students, teachers and barcodes. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.SHOWN_DATE;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SchoolAdminPeopleRoutes {

    static final String API = "Api/WebApi/ApiSchoolAdmin/";

    /** The keys of a person in the replies that come straight from the stored users row (as the forms post them). */
    static final String[] PERSON_KEYS = {"FirstName", "MiddleName", "LastName", "Gender", "StreedAddress1",
            "StreedAddress2", "City", "District", "SSN", "MobileNumber", "Phone", "Email", "Photo", "BloodGroup",
            "BirthPlace", "Language", "Religion", "EmergencyContactNumber", "PassportNumber", "Nationality",
            "AdmissionNumber", "CurriculumYear", "RegistrationNumber", "FeesPaid", "IsActive", "StudentAssociationNumber"};

    static void register(StubServer s) {
        s.route(API + "Dashboard", req -> ok("", "StudentList", people(s, req, "Student", "0", "0", "0"),
                "TeacherList", people(s, req, "Teacher", "0", "0", "0")));
        s.route(API + "AddNewStudent", req -> savePerson(s, req, "Student"));
        s.route(API + "AddNewTeacher", req -> savePerson(s, req, "Teacher"));
        // ids: course, section, batch, school, user
        s.route(API + "GetAllStudentDetailById", req -> ok("", "GradeList", SchoolAdminSetupRoutes.courses(s, req),
                "StudentList", people(s, req, "Student", req.id(0), req.id(1), req.id(2))));
        s.route(API + "GetTeacherDetail", req -> ok("", "GradesectionList", SchoolAdminSetupRoutes.courses(s, req),
                "Teachers", people(s, req, "Teacher", req.id(0), req.id(1), req.id(2))));
        s.route(API + "GetStudentById", req -> {
            Map<String, Object> student = person(s, req, req.id(0), "Student");
            return student == null ? fail("Student not found") : ok("", "Student", personReply(s, student));
        });
        // The super admin's school admin list and the school admin's student list both delete here: it removes a user
        // of the caller's school (any user for a super admin).
        s.route("Api/WebApi/ApiAdmin/DeleteSchoolAdminById", req -> {
            Map<String, Object> user = s.byId("users", req.id(0));
            if (user == null || !("SuperAdmin".equals(req.user.get("RoleName")) || school(req).equals(str(user, "SchoolID")))) {
                return fail("User not found");
            }
            s.delete("users", row -> row == user);
            s.delete("sessions", row -> user.get("id").equals(row.get("user_id")));
            s.delete("teacher_assignments", row -> user.get("id").equals(row.get("UserID")));
            s.delete("student_assignments", row -> user.get("id").equals(row.get("UserID")));
            return ok("Deleted Successfully");
        });
        // ids: course, section, batch, school
        s.route(API + "GenerateBarcode", req -> ok("", "StudentLst", people(s, req, "Student", req.id(0), req.id(1), req.id(2))));
        s.route(API + "PrintBarcode", req -> {
            List<Map<String, Object>> printed = new ArrayList<>();
            for (String id : csv(req.p("UserID"))) {
                Map<String, Object> student = person(s, req, id, "Student");
                if (student != null) {
                    Map<String, Object> row = personReply(s, student);
                    row.put("BarcodeType", req.p("BarcodeType"));
                    printed.add(row);
                }
            }
            return ok("", "StudentLst", printed);
        });
    }

    /** Adds (UserID "0") or edits a student or teacher of the caller's school; they log in with LoginName and Password. */
    static Object savePerson(StubServer s, StubServer.Req req, String role) {
        boolean adding = req.p("UserID").equals("0");
        Map<String, Object> row = adding ? new LinkedHashMap<>() : person(s, req, req.p("UserID"), role);
        if (row == null) {
            return fail(role + " not found");
        }
        if (!s.find("users", u -> req.p("LoginName").equals(u.get("UserName")) && u != row).isEmpty()) {
            return fail("Login Name already exists");
        }
        for (Map.Entry<String, String> param : req.params.entrySet()) {
            if (!param.getKey().equals("UserID") && !param.getKey().equals("Photo")) {
                row.put(param.getKey(), param.getValue());
            }
        }
        if (!req.p("Photo").isEmpty() || adding) {
            row.put("Photo", s.saveUpload(req.p("Photo"), "png"));
        }
        row.put("UserName", req.p("LoginName"));
        row.put("RoleName", role);
        row.put("SchoolID", school(req));
        if (adding) {
            s.insert("users", row);
        }
        return ok(role + (adding ? " Added" : " Updated"));
    }

    /** A student or teacher of the caller's school by id, or null. */
    static Map<String, Object> person(StubServer s, StubServer.Req req, String id, String role) {
        Map<String, Object> user = s.byId("users", id);
        return user != null && role.equals(user.get("RoleName")) && school(req).equals(str(user, "SchoolID")) ? user : null;
    }

    /**
     * The caller's school's students or teachers, as the lists read them: course "0" means all, "-1" those with no
     * class yet; else those placed in that class (and section and batch, unless "0").
     */
    static List<Map<String, Object>> people(StubServer s, StubServer.Req req, String role, String course, String section, String batch) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : s.find("users", u -> role.equals(u.get("RoleName")) && school(req).equals(str(u, "SchoolID")))) {
            List<Map<String, Object>> placed = placements(s, user);
            boolean match = course.equals("0") || (course.equals("-1") ? placed.isEmpty() : placed.stream().anyMatch(p -> {
                Map<String, Object> gradeSection = s.byId("grade_sections", p.get("SchoolGradeSectionAssociationID"));
                return gradeSection != null && course.equals(str(gradeSection, "GradeID"))
                        && (section.equals("0") || section.equals(str(gradeSection, "id")))
                        && (batch.equals("0") || batch.equals(str(p, "BatchId")));
            }));
            if (match) {
                list.add(personReply(s, user));
            }
        }
        return list;
    }

    /** Where a person is placed: a teacher's teacher_assignments rows, a student's student_assignments rows. */
    static List<Map<String, Object>> placements(StubServer s, Map<String, Object> user) {
        String id = str(user, "id");
        return "Teacher".equals(user.get("RoleName")) ? s.where("teacher_assignments", "UserID", id)
                : s.find("student_assignments", row -> csv(row.get("UserID")).contains(id));
    }

    static Map<String, Object> personReply(StubServer s, Map<String, Object> user) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (String key : PERSON_KEYS) {
            reply.put(key, str(user, key));
        }
        reply.put("UserID", user.get("id"));
        reply.put("FullName", String.join(" ", Arrays.stream(new String[]{str(user, "FirstName"), str(user, "MiddleName"),
                str(user, "LastName")}).filter(part -> !part.isEmpty()).toArray(String[]::new)));
        reply.put("LoginName", str(user, "UserName"));
        reply.put("Password", str(user, "Password"));
        reply.put("DOB", iso(user.get("DOB")));
        reply.put("DOJ", iso(user.get("DOJ")));
        reply.put("DOA", iso(user.get("DOA")));
        reply.put("IsDeleted", "false");
        List<String> gradeSections = new ArrayList<>();
        List<String> batches = new ArrayList<>();
        for (Map<String, Object> placed : placements(s, user)) {
            gradeSections.add(SchoolAdminSetupRoutes.gradeSectionName(s, placed.get("SchoolGradeSectionAssociationID")));
            batches.add(str(s.byId("batches", placed.get("BatchId")), "BatchName"));
        }
        reply.put("GradeSection", String.join(", ", gradeSections));
        reply.put("BatchName", String.join(", ", batches));
        return reply;
    }

    // ---- helpers shared with SchoolAdminSetupRoutes ----

    static String school(StubServer.Req req) {
        return str(req.user, "SchoolID");
    }

    static String str(Map<String, Object> row, String key) {
        Object value = row == null ? null : row.get(key);
        return value == null ? "" : value.toString();
    }

    static List<String> csv(Object value) {
        List<String> parts = new ArrayList<>();
        for (String part : String.valueOf(value == null ? "" : value).split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    /** A drop-down item as the app reads it. */
    static Map<String, Object> item(Object text, Object value) {
        return map("Disabled", false, "Group", null, "Selected", false, "Text", text, "Value", value);
    }

    /** A date as the app posts it ("05-MAR-2024", or yyyy-MM-dd) as yyyy-MM-dd, or null when it is none ("Select Date"). */
    static LocalDate date(Object posted) {
        String text = posted == null ? "" : posted.toString().trim();
        try {
            return text.matches("\\d{4}-\\d{2}-\\d{2}.*") ? LocalDate.parse(text.substring(0, 10)) : LocalDate.parse(text, SHOWN_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String iso(Object posted) {
        LocalDate date = date(posted);
        return date == null ? "" : date.toString();
    }
}
