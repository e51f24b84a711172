/* Stand-in web API server (see StubServer): routes for the teacher's dashboard, yearly plan, assignments, quiz questions and exams. */
package stubserver;

import static stubserver.SchoolAdminPeopleRoutes.csv;
import static stubserver.SchoolAdminPeopleRoutes.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers registered under the ApiTeacher prefix read request parameters and the signed-in user's
 * row, then query or change the server's tables through where, find, byId, insert and delete, and
 * wrap the result with ok or fail. dashboard produces one row for each project of each
 * section/batch pair of the teacher. A batch with no section_projects still gets one row, with an
 * empty project. projects builds on dashboard and keeps the first project for each AssocID.
 * Question updates and deletions affect only rows whose CreatedBy equals the user's id.
 * AddNewYearlyPlan deletes the school's existing plan for the project before inserting the new
 * one.
 */
class TeacherRoutes {

    private static final String API = "Api/WebApi/ApiTeacher/";

    static void register(StubServer s) {
        // The teacher's class sections and batches (teacher_assignments) with the projects of each batch (section_projects)
        s.route(API + "Dashboard", req -> ok("", "List", dashboard(s, req.user)));
        // GetProjectNameById/{school}/{user} and ShowSubjectOrProjectList/{user}: the projects of the teacher's batches
        s.route(API + "GetProjectNameById", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Object, Map<String, Object>> p : projects(s, req.user).entrySet()) {
                list.add(map("AssocID", p.getKey(), "ID", p.getValue().get("id"), "ProjectName", p.getValue().get("ProjectName"),
                        "PhotoLocation", p.getValue().get("PhotoLocation")));
            }
            return ok("", "ProjectList", list);
        });
        s.route(API + "ShowSubjectOrProjectList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> project : projects(s, req.user).values()) {
                Map<String, Object> item = map("ID", project.get("id"));
                for (String key : new String[]{"ProjectName", "ProjectCategoryID", "PhotoLocation", "IsActive", "IsDeleted",
                        "CreatedBy", "CreatedDate"}) {
                    item.put(key, project.get(key));
                }
                list.add(item);
            }
            return ok("", "Project", list);
        });

        // ---- yearly plan: the school's plan of a project (yearly_plans rows with the school's SchoolID) ----
        // GetYearlyPlanById/{project}/{school}/{user}
        s.route(API + "GetYearlyPlanById", req -> {
            Map<String, Object> plan = SchoolAdminClassRoutes.plan(s, req.id(0), req.user.get("SchoolID"));
            return ok("", "info", plan == null ? map() : SchoolAdminClassRoutes.planInfo(plan),
                    "ProjectAssignmentList", SchoolAdminClassRoutes.sessions(s, req.id(0), plan));
        });
        s.route(API + "AddNewYearlyPlan", req -> {
            LocalDate start = SchoolAdminPeopleRoutes.date(req.p("StartDate"));
            LocalDate end = SchoolAdminPeopleRoutes.date(req.p("EndDate"));
            if (start == null || end == null) {
                return fail("Invalid date");
            }
            Object school = req.user.get("SchoolID");
            s.delete("yearly_plans", r -> req.p("ProjectID").equals(r.get("ProjectID")) && school.equals(r.get("SchoolID")));
            s.insert("yearly_plans", map("ProjectID", req.p("ProjectID"), "SchoolID", school, "CurriculamYear",
                    req.p("CurriculamYear"), "StartDate", start + "T00:00:00", "EndDate", end + "T00:00:00",
                    "ClassesPerWeek", req.p("ClassesPerWeek"), "CreatedBy", req.p("CreatedBy"), "CreatedDate", now()));
            return ok("Yearly Plan Saved");
        });

        // ---- assignments ----
        s.route(API + "AddNewAssignment", req -> {
            Map<String, Object> row = new LinkedHashMap<>(req.params);
            row.put("File_Url", s.saveUpload(req.p("File_Url"), "txt"));
            row.put("SchoolID", req.user.get("SchoolID"));
            s.insert("assignments", row);
            return ok("Assignment Added");
        });
        // ViewAssignment/{school}/{user}
        s.route(API + "ViewAssignment", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.where("assignments", "Created_By", req.user.get("id"))) {
                list.add(map("ProjectName", str(s.byId("projects", row.get("ProjectID")), "ProjectName"),
                        "Tittle", row.get("Tittle"), "Session", row.get("Session"), "Question", row.get("Question"),
                        "Start_Date", row.get("Start_Date"), "End_Date", row.get("End_Date"), "AssignmentID", row.get("id")));
            }
            return ok("", "Assignment", list);
        });
        // ViewStudentAssignment/{assignment}: the students' answers (assignment_submissions: no screen here makes them)
        s.route(API + "ViewStudentAssignment", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.where("assignment_submissions", "AssignmentID", req.id(0))) {
                Map<String, Object> student = s.byId("users", row.get("UserID"));
                List<Map<String, Object>> section = s.where("student_assignments", "UserID", row.get("UserID"));
                Object gradeSection = section.isEmpty() ? null : section.get(0).get("SchoolGradeSectionAssociationID");
                list.add(map("FirstName", str(student, "FirstName"), "LastName", str(student, "LastName"),
                        "GradeName", SchoolAdminClassRoutes.gradeName(s, gradeSection),
                        "SectionName", SchoolAdminClassRoutes.sectionName(s, gradeSection), "Answer", row.get("Answer"),
                        "Submission_Date", row.get("Submission_Date"), "File_Url", str(row, "File_Url"),
                        "Marks", str(row, "Marks")));
            }
            return ok("", "AssignmentList", list);
        });

        // ---- quiz questions (the questions table, shared with the super admin's) ----
        s.route(API + "AddNewTeacherQuestion", req -> {
            Map<String, Object> row = new LinkedHashMap<>(req.params);
            Object id = row.remove("QId");
            if (row.containsKey("ImgURL")) {
                row.put("ImgURL", s.saveUpload(String.valueOf(row.get("ImgURL")), "png"));
            }
            if ("0".equals(id)) {
                row.putAll(map("IsMaster", "false", "CreatedDate", now(), "IsDeleted", "false"));
                s.insert("questions", row);
                return ok("Question Added");
            }
            Map<String, Object> old = s.byId("questions", id);
            if (old == null || !req.user.get("id").equals(old.get("CreatedBy"))) {
                return fail("No such question of yours");
            }
            if ("".equals(row.get("ImgURL"))) {
                row.remove("ImgURL");
            }
            row.putAll(map("ModifiedBy", row.remove("CreatedBy"), "ModifiedDate", now()));
            old.putAll(row);
            return ok("Question Updated");
        });
        // GetAllQuestionList/{project}/{user}: the teacher's own questions of the project
        s.route(API + "GetAllQuestionList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.find("questions", r -> req.id(0).equals(r.get("ProjectId"))
                    && req.user.get("id").equals(r.get("CreatedBy")))) {
                Map<String, Object> category = s.byId("quiz_categories", row.get("CategoryId"));
                List<Map<String, Object>> type = s.where("question_types", "TypeId", row.get("TypeId"));
                list.add(map("QId", row.get("id"), "ProjectName", str(s.byId("projects", row.get("ProjectId")), "ProjectName"),
                        "SubSubject", row.get("SubSubject"), "SessionId", row.get("SessionId"),
                        "CategoryTitle", str(category, "Title"), "Mark", str(category, "Mark"), "Title", row.get("Title"),
                        "TypeCode", type.isEmpty() ? "" : type.get(0).get("TypeCode"), "RoleName", req.user.get("RoleName"),
                        "IsActive", row.get("IsActive"), "CreatedBy", row.get("CreatedBy"), "IsMaster", row.get("IsMaster"),
                        "IsDeleted", row.get("IsDeleted")));
            }
            return ok("", "QuizQuestiontList", list);
        });
        s.route(API + "DeleteMultipleTeacherQuestions", req -> {
            List<String> ids = csv(req.p("QId"));
            return s.delete("questions", r -> ids.contains(String.valueOf(r.get("id"))) && req.user.get("id").equals(r.get("CreatedBy")))
                    ? ok("Question Deleted") : fail("No such question of yours");
        });

        // ---- exams ----
        s.route(API + "AddNewExam", req -> {
            if (s.byId("grade_sections", req.p("SchoolGradeSectionAssociationID")) == null) {
                return fail("Select the class section");
            }
            Map<String, Object> row = new LinkedHashMap<>(req.params);
            row.put("SchoolID", req.user.get("SchoolID"));
            row.put("CreatedDate", now());
            s.insert("exams", row);
            return ok("Exam Added");
        });
        // GetAllExamList/{user}: the exams the teacher made
        s.route(API + "GetAllExamList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> exam : s.where("exams", "CreatedBy", req.user.get("id"))) {
                list.add(SchoolAdminClassRoutes.exam(s, exam));
            }
            return ok("", "ExamList", list);
        });
    }

    /** The teacher's class section/batch pairs ("section/batch"): one teacher_assignments row each. */
    static List<String> pairs(StubServer s, Object teacher) {
        List<String> pairs = new ArrayList<>();
        for (Map<String, Object> row : s.where("teacher_assignments", "UserID", teacher)) {
            pairs.add(row.get("SchoolGradeSectionAssociationID") + "/" + row.get("BatchId"));
        }
        return pairs;
    }

    private static List<Map<String, Object>> dashboard(StubServer s, Map<String, Object> teacher) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String pair : pairs(s, teacher.get("id"))) {
            String section = pair.split("/")[0];
            String batch = pair.split("/")[1];
            List<Map<String, Object>> projects = s.where("section_projects", "BatchId", batch);
            for (int i = 0; i < Math.max(1, projects.size()); i++) {
                Map<String, Object> project = projects.isEmpty() ? null : s.byId("projects", projects.get(i).get("ProjectID"));
                list.add(map("UserID", teacher.get("id"), "FirstName", teacher.get("FirstName"),
                        "GradeSection", SchoolAdminSetupRoutes.gradeSectionName(s, section), "ProjectName", str(project, "ProjectName"),
                        "ProjectID", str(project, "id"), "BatchId", batch,
                        "BatchName", str(s.byId("batches", batch), "BatchName"), "SchoolGradeSectionAssociationID", section,
                        "AssocID", projects.isEmpty() ? "" : projects.get(i).get("TechnoKidsProjectsSchoolAssociationID")));
            }
        }
        return list;
    }

    /** The projects of the teacher's batches, by their school_projects id. */
    private static Map<Object, Map<String, Object>> projects(StubServer s, Map<String, Object> teacher) {
        Map<Object, Map<String, Object>> projects = new LinkedHashMap<>();
        for (Map<String, Object> row : dashboard(s, teacher)) {
            if (!row.get("ProjectID").equals("")) {
                projects.putIfAbsent(row.get("AssocID"), s.byId("projects", row.get("ProjectID")));
            }
        }
        return projects;
    }

}
