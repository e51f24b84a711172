/* Stand-in web API server (see StubServer): routes for the student's evaluation results, answer sheets, quiz list and quiz results. */
package stubserver;

import static stubserver.StubServer.SHOWN_DATE;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StudentRoutes {

    static void register(StubServer s) {
        // GetStudentResources/{user_id}: the projects that the student has evaluations in
        s.route("api/WebApi/ApiStudent/GetStudentResources", req -> {
            Map<Object, Object> projects = new LinkedHashMap<>();
            for (Map<String, Object> evaluation : s.where("evaluations", "UserID", req.id(0))) {
                Map<String, Object> project = s.byId("projects", evaluation.get("ProjectID"));
                if (project != null) {
                    projects.put(project.get("id"), map("ID", project.get("id"), "ProjectName", project.get("ProjectName"),
                            "PhotoLocation", project.get("PhotoLocation")));
                }
            }
            return ok("", "Resources", new ArrayList<>(projects.values()));
        });
        // The student's evaluations in one project made from CreatedDate to MarksDate (both days counted)
        s.route("api/WebApi/ApiStudent/ResourceEvaluation", req -> {
            LocalDate from = LocalDate.parse(req.p("CreatedDate"), SHOWN_DATE);
            LocalDate to = LocalDate.parse(req.p("MarksDate"), SHOWN_DATE);
            Map<String, Object> user = s.byId("users", req.p("UserID"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> evaluation : s.find("evaluations", e -> req.p("UserID").equals(e.get("UserID"))
                    && req.p("ProjectID").equals(e.get("ProjectID")))) {
                LocalDate made = LocalDate.parse(String.valueOf(evaluation.get("CreatedDate")).substring(0, 10));
                if (!made.isBefore(from) && !made.isAfter(to)) {
                    list.add(map("ProjectID", evaluation.get("ProjectID"),
                            "ProjectName", s.byId("projects", evaluation.get("ProjectID")).get("ProjectName"),
                            "SessionNo", evaluation.get("SessionNo"), "CreatedDate", evaluation.get("CreatedDate"), "UserId", evaluation.get("UserID"),
                            "FirstName", user == null ? "" : user.get("FirstName"), "CorrectAns", evaluation.get("CorrectAns"),
                            "WrongAns", evaluation.get("WrongAns"), "NotChecked", evaluation.get("NotChecked"),
                            "TotalQuestion", evaluation.get("TotalQuestion"), "TotalQuesAttribute", evaluation.get("TotalQuesAttribute")));
                }
            }
            return ok("", "ResourceActivity", list);
        });
        // GetStudentAnswerList/{user_id}/{school_id}: the student's evaluated answer sheets (answer_sheets; seeded, as no
        // screen records them), with the student's name and class section
        s.route("api/WebApi/ApiStudent/GetStudentAnswerList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.find("answer_sheets", a -> req.id(0).equals(a.get("UserID"))
                    && req.id(1).equals(a.get("SchoolID")))) {
                Map<String, Object> sheet = new LinkedHashMap<>(row);
                sheet.put("StudentName", SchoolAdminClassRoutes.fullName(s.byId("users", row.get("UserID"))));
                sheet.put("GradeName", SchoolAdminClassRoutes.gradeName(s, row.get("SchoolGradeSectionAssociationID")));
                sheet.put("SectionName", SchoolAdminClassRoutes.sectionName(s, row.get("SchoolGradeSectionAssociationID")));
                list.add(sheet);
            }
            return ok("", "AnswerList", list);
        });
        // StudExamList/{user_id}: the active exams that teachers scheduled for the student's class sections
        s.route("api/WebApi/ApiStudent/StudExamList", req -> {
            List<String> sections = new ArrayList<>();
            for (Map<String, Object> assignment : s.table("student_assignments")) {
                if (Arrays.asList(String.valueOf(assignment.get("UserID")).split(",")).contains(req.id(0))) {
                    sections.add(String.valueOf(assignment.get("SchoolGradeSectionAssociationID")));
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> exam : s.find("exams", x -> sections.contains(String.valueOf(x.get("SchoolGradeSectionAssociationID")))
                    && !"false".equals(x.get("IsActive")))) {
                Map<String, Object> teacher = s.byId("users", exam.get("CreatedBy"));
                list.add(map("ExamId", exam.get("id"), "ExamTitle", exam.get("ExamTitle"), "ExamDate", exam.get("ExamDate"),
                        "ExamDuration", exam.get("ExamDuration"), "MaxMark", text(exam, "MaxMark"), "MinMark", text(exam, "MinMark"),
                        "CreatedBy", exam.get("CreatedBy"), "SchoolID", exam.get("SchoolID"), "CreatedDate", text(exam, "CreatedDate"),
                        "ModifiedBy", "", "ModifiedDate", "", "IsDeleted", "false", "IsActive", exam.get("IsActive"),
                        "GradeSection", "", "BatchName", "", "ProjectId", text(exam, "ProjectId"),
                        "FullName", teacher == null ? "" : teacher.get("FirstName") + " " + teacher.get("LastName"),
                        "GradeID", "", "SchoolGradeSectionAssociationID", exam.get("SchoolGradeSectionAssociationID"),
                        "BatchId", ""));
            }
            return ok("", "ExamList", list);
        });
        // ExamTakerById/{user_id}: the student's exam results (stored as the exams were taken)
        s.route("api/WebApi/ApiStudent/ExamTakerById", req -> ok("", "ExamList", s.where("exam_results", "UserID", req.id(0))));
    }

    private static Object text(Map<String, Object> row, String key) {
        Object value = row.get(key);
        return value == null ? "" : value;
    }
}
