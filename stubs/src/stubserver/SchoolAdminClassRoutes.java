/* Stand-in web API server (see StubServer): routes for students and projects to sections, week days, class timings, time table, quiz schedules, the school's yearly plan. */
package stubserver;

import static stubserver.SchoolAdminPeopleRoutes.csv;
import static stubserver.SchoolAdminPeopleRoutes.item;
import static stubserver.SchoolAdminPeopleRoutes.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps school-admin and timetable endpoints onto StubServer's in-memory tables, mostly filtered by
 * the caller's SchoolID and comparing ids as strings. An id of "0" widens several lookups
 * (timings, batches, exams, subjects) to all rows. Assigning a student replaces their earlier
 * student_assignments rows, and project-to-batch links skip pairs that already exist. weekDays
 * creates the school's seven week_days rows on its first call, so AddWeekDay calls it before it
 * sets IsActive by DayNo, and GetTimeTable uses a student's first assignment in place of the
 * section and batch in the path. A yearly plan falls back from the school's own row to the one
 * with an empty SchoolID, its sessions are the project's files numbered from 1, and the static
 * helpers are package-visible for the other route classes.
 */
class SchoolAdminClassRoutes {

    private static final String ADMIN = "Api/WebApi/ApiSchoolAdmin/";
    private static final String TIMES = "Api/WebApi/ApiTimeTable/";
    static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    static void register(StubServer s) {
        // ---- students to a class section and batch: one student_assignments row per student ----
        // GetStudentAssignById/{section}/{batch}/{school}/{user}
        s.route(ADMIN + "GetStudentAssignById", req -> {
            Object school = req.user.get("SchoolID");
            List<Map<String, Object>> assigned = new ArrayList<>();
            for (Map<String, Object> row : s.find("student_assignments", r -> school.equals(r.get("SchoolID"))
                    && req.id(0).equals(r.get("SchoolGradeSectionAssociationID")) && req.id(1).equals(r.get("BatchId")))) {
                assigned.add(map("StudentGradeSectionID", row.get("id"), "FullName", fullName(s.byId("users", row.get("UserID")))));
            }
            List<Map<String, Object>> free = new ArrayList<>();
            for (Map<String, Object> student : students(s, school)) {
                if (s.where("student_assignments", "UserID", student.get("id")).isEmpty()) {
                    free.add(map("FullName", fullName(student), "UserID", student.get("id")));
                }
            }
            return ok("", "AssignedStudent", assigned, "GradeList", SchoolAdminSetupRoutes.courses(s, req), "NotAssignedStudent", free);
        });
        s.route(ADMIN + "AssignNewStudent", req -> {
            if (req.p("UserID").isEmpty() || req.p("BatchId").isEmpty()) {
                return fail("Select the students, the section and the batch");
            }
            for (String student : req.p("UserID").split(",")) {
                s.delete("student_assignments", row -> student.equals(row.get("UserID")));
                s.insert("student_assignments", map("UserID", student, "SchoolGradeSectionAssociationID",
                        req.p("SchoolGradeSectionAssociationID"), "BatchId", req.p("BatchId"),
                        "SchoolID", req.user.get("SchoolID"), "CreatedBy", req.p("CreatedBy")));
            }
            return ok("Students Assigned");
        });
        // DeleteAssignedStudentById/{ids}/{user}
        s.route(ADMIN + "DeleteAssignedStudentById", req -> deleteIds(s, "student_assignments", req.id(0), req));

        // ---- projects to batches: the screen lists the school's batches under "BatchId" and posts those ids ----
        s.route(ADMIN + "GetAllAssignedProjects", req -> {
            Object school = req.user.get("SchoolID");
            List<Map<String, Object>> batches = new ArrayList<>();
            for (Map<String, Object> batch : s.where("batches", "SchoolID", school)) {
                batches.add(map("BatchId", batch.get("id"), "GradeSection", SchoolAdminSetupRoutes.batchName(s, batch)));
            }
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> assoc : s.where("school_projects", "SchoolID", school)) {
                Map<String, Object> project = s.byId("projects", assoc.get("TechnoKidsProjectID"));
                if (project != null) {
                    projects.add(map("AssocID", assoc.get("id"), "ID", project.get("id"),
                            "ProjectName", project.get("ProjectName"), "PhotoLocation", project.get("PhotoLocation")));
                }
            }
            List<Map<String, Object>> assigned = new ArrayList<>();
            for (Map<String, Object> row : s.where("section_projects", "SchoolID", school)) {
                assigned.add(map("ID", row.get("id"), "ProjectGradeSection", SchoolAdminSetupRoutes.batchName(s, s.byId("batches", row.get("BatchId")))
                        + " - " + str(s.byId("projects", row.get("ProjectID")), "ProjectName")));
            }
            return ok("", "GradeSectionList", batches, "ProjectList", projects, "ProjectGradeSection", assigned);
        });
        s.route(ADMIN + "AssignNewProjects", req -> {
            Object school = req.user.get("SchoolID");
            for (String batch : req.p("SchoolGradeSectionAssociationID").split(",")) {
                for (String assoc : req.p("TechnoKidsProjectsSchoolAssociationID").split(",")) {
                    Map<String, Object> schoolProject = s.byId("school_projects", assoc);
                    if (s.byId("batches", batch) == null || schoolProject == null) {
                        return fail("No such batch or project");
                    }
                    if (s.find("section_projects", r -> batch.equals(r.get("BatchId"))
                            && assoc.equals(r.get("TechnoKidsProjectsSchoolAssociationID"))).isEmpty()) {
                        s.insert("section_projects", map("BatchId", batch, "TechnoKidsProjectsSchoolAssociationID", assoc,
                                "ProjectID", schoolProject.get("TechnoKidsProjectID"), "SchoolID", school,
                                "CreatedBy", req.p("CreatedBy")));
                    }
                }
            }
            return ok("Data Added");
        });
        s.route(ADMIN + "DeleteAssignedProject", req -> deleteIds(s, "section_projects", req.p("ProjectID"), req));

        // ---- the school's week days: one week_days row per day, made on the first look ----
        // GetDefaultWeekDay/{user}/{school}
        s.route(ADMIN + "GetDefaultWeekDay", req -> ok("", "WeekDayList", weekDays(s, req.user, false)));
        // AddWeekDay: a JSON array [{"CreatedBy","DayNo","IsActive"}, ...]
        s.route(ADMIN + "AddWeekDay", req -> {
            List<Map<String, Object>> days = StubServer.GSON.fromJson(req.body,
                    new TypeToken<List<Map<String, Object>>>() { }.getType());
            weekDays(s, req.user, false);
            for (Map<String, Object> day : days) {
                for (Map<String, Object> row : s.find("week_days", r -> req.user.get("SchoolID").equals(r.get("SchoolID"))
                        && String.valueOf(day.get("DayNo")).equals(r.get("DayNo")))) {
                    row.put("IsActive", String.valueOf(day.get("IsActive")));
                    row.put("CreatedBy", req.user.get("id"));
                }
            }
            return ok("Saved Successfully");
        });

        // ---- class timings ----
        // GetClassTiming/{time_id}/{user}/{batch}: "0" lists every timing of the school
        s.route(TIMES + "GetClassTiming", req -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map<String, Object> day : weekDays(s, req.user, true)) {
                days.add(item(DAYS[Integer.parseInt(day.get("DayNo").toString())], day.get("WeekDayId")));
            }
            List<Map<String, Object>> timings = new ArrayList<>();
            for (Map<String, Object> row : s.find("class_timings", r -> req.user.get("SchoolID").equals(r.get("SchoolID"))
                    && (req.id(0).equals("0") || req.id(0).equals(r.get("id")))
                    && (req.id(2).equals("0") || req.id(2).equals(r.get("BatchId"))))) {
                Map<String, Object> day = s.byId("week_days", row.get("WeekDayId"));
                timings.add(map("TimeID", row.get("id"), "EndTime", row.get("EndTime1"), "StartTime", row.get("StartTime1"),
                        "IsBreak", "false", "BatchName", str(s.byId("batches", row.get("BatchId")), "BatchName"),
                        "SectionName", sectionName(s, row.get("SchoolGradeSectionAssociationID")),
                        "GradeName", gradeName(s, row.get("SchoolGradeSectionAssociationID")),
                        "SubjectName", str(s.byId("subjects", row.get("SubjectId")), "SubjectName"),
                        "WeekDayId", row.get("WeekDayId"), "DayNo", str(day, "DayNo")));
            }
            return ok("", "DayList", days, "Subject", subjects(s, req.id(2)), "ClassTiming", timings);
        });
        // GetSubject/{batch}/{school}: the subjects assigned to the batch
        s.route(TIMES + "GetSubject", req -> ok("", "Subject", subjects(s, req.id(0))));
        s.route(TIMES + "AddClassTiming", req -> {
            if (req.p("StartTime1").isEmpty() || req.p("EndTime1").isEmpty() || s.byId("subjects", req.p("SubjectId")) == null
                    || s.byId("week_days", req.p("WeekDayId")) == null) {
                return fail("Subject, week day, start and end time are required");
            }
            Map<String, Object> row = req.p("TimeID").equals("0") ? s.insert("class_timings", map())
                    : s.byId("class_timings", req.p("TimeID"));
            if (row == null) {
                return fail("No such class timing");
            }
            for (String key : new String[]{"StartTime1", "EndTime1", "CreatedBy", "SchoolGradeSectionAssociationID",
                    "BatchId", "SubjectId", "WeekDayId"}) {
                row.put(key, req.p(key));
            }
            row.put("SchoolID", req.user.get("SchoolID"));
            return ok("Saved Successfully");
        });
        s.route(TIMES + "DeleteClassTiming", req -> deleteIds(s, "class_timings", req.id(0), req));

        // GetTimeTable/{user}/{section}/{batch}: a student (ids "0") sees the class section they are assigned to
        s.route(TIMES + "GetTimeTable", req -> {
            String section = req.id(1);
            String batch = req.id(2);
            List<Map<String, Object>> mine = s.where("student_assignments", "UserID", req.user.get("id"));
            if ("Student".equals(req.user.get("RoleName")) && !mine.isEmpty()) {
                section = String.valueOf(mine.get(0).get("SchoolGradeSectionAssociationID"));
                batch = String.valueOf(mine.get(0).get("BatchId"));
            }
            String sec = section;
            String bat = batch;
            List<Map<String, Object>> periods = new ArrayList<>();
            for (Map<String, Object> row : s.find("class_timings", r -> req.user.get("SchoolID").equals(r.get("SchoolID"))
                    && sec.equals(r.get("SchoolGradeSectionAssociationID")) && bat.equals(r.get("BatchId")))) {
                periods.add(map("SubjectName", str(s.byId("subjects", row.get("SubjectId")), "SubjectName"),
                        "Teacher", teachersOf(s, row), "DayNo", str(s.byId("week_days", row.get("WeekDayId")), "DayNo"),
                        "StartTime1", row.get("StartTime1"), "EndTime1", row.get("EndTime1")));
            }
            return ok("", "Dayweek", weekDays(s, req.user, true), "TimeTable", periods);
        });

        // ---- quiz schedules: the exams that the school's teachers made ----
        // QuizSchedules/{exam_id}/{section}/{user}/exam
        s.route(ADMIN + "QuizSchedules", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> exam : s.find("exams", r -> req.user.get("SchoolID").equals(r.get("SchoolID"))
                    && (req.id(0).equals("0") || req.id(0).equals(r.get("id")))
                    && (req.id(1).isEmpty() || req.id(1).equals(r.get("SchoolGradeSectionAssociationID"))))) {
                list.add(exam(s, exam));
            }
            return ok("", "ExamList", list);
        });

        // ---- the school's yearly plan of a project ----
        s.route(ADMIN + "GetAllProjectAssignmentsById", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> session : sessions(s, req.id(0), plan(s, req.id(0), req.user.get("SchoolID")))) {
                session.putAll(map("ProjectAssignmentID", session.get("id"), "ProjectID", req.id(0),
                        "CreatedBy", "", "IsDeleted", "false", "IsActive", "true"));
                list.add(session);
            }
            return ok("", "projectAssignments", list);
        });
        // GetYearlyPlanById//{project}/{school}
        s.route(ADMIN + "GetYearlyPlanById", req -> {
            Map<String, Object> plan = plan(s, req.id(1), req.user.get("SchoolID"));
            return plan == null ? fail("No yearly plan for this project") : ok("", "YearlyPlan", planInfo(plan));
        });
        s.route(ADMIN + "DeleteYearlyPlanById", req -> s.delete("yearly_plans", r -> req.p("ProjectID").equals(r.get("ProjectID"))
                && req.user.get("SchoolID").equals(r.get("SchoolID"))) ? ok("Data Deleted") : fail("Data not deleted"));
    }

    // ---- helpers shared with TeacherRoutes ----

    static String fullName(Map<String, Object> user) {
        return user == null ? "" : str(user, "FirstName") + " " + str(user, "LastName");
    }

    static List<Map<String, Object>> students(StubServer s, Object school) {
        return s.find("users", u -> "Student".equals(u.get("RoleName")) && school.equals(u.get("SchoolID")));
    }

    static String gradeName(StubServer s, Object gradeSectionId) {
        return str(s.byId("grades", str(s.byId("grade_sections", gradeSectionId), "GradeID")), "GradeName");
    }

    static String sectionName(StubServer s, Object gradeSectionId) {
        return str(s.byId("sections", str(s.byId("grade_sections", gradeSectionId), "SectionID")), "SectionName");
    }

    /** The subjects assigned to a batch (batch_subjects, as the batch subject screen posts them); "0": every subject. */
    static List<Map<String, Object>> subjects(StubServer s, String batch) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> subject : s.table("subjects")) {
            if (batch.equals("0") || !s.find("batch_subjects", r -> csv(r.get("Batch")).contains(batch)
                    && csv(r.get("Subject")).contains(String.valueOf(subject.get("id")))).isEmpty()) {
                list.add(item(subject.get("SubjectName"), subject.get("id")));
            }
        }
        return list;
    }

    /** The teachers of a period: those assigned to its subject (teacher_subjects) and to its class section and batch. */
    static String teachersOf(StubServer s, Map<String, Object> timing) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> subject : s.where("teacher_subjects", "SubjectId", timing.get("SubjectId"))) {
            for (String teacher : csv(subject.get("UserIds"))) {
                if (TeacherRoutes.pairs(s, teacher).contains(timing.get("SchoolGradeSectionAssociationID") + "/" + timing.get("BatchId"))
                        && !names.contains(fullName(s.byId("users", teacher)))) {
                    names.add(fullName(s.byId("users", teacher)));
                }
            }
        }
        return String.join(", ", names);
    }

    /** The school's seven week_days rows (made inactive on the first look), as the screens read them. */
    static List<Map<String, Object>> weekDays(StubServer s, Map<String, Object> user, boolean activeOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            String dayNo = String.valueOf(day);
            List<Map<String, Object>> rows = s.find("week_days", r -> user.get("SchoolID").equals(r.get("SchoolID"))
                    && dayNo.equals(r.get("DayNo")));
            Map<String, Object> row = rows.isEmpty() ? s.insert("week_days", map("SchoolID", user.get("SchoolID"),
                    "DayNo", dayNo, "IsActive", "false", "CreatedBy", user.get("id"))) : rows.get(0);
            if (!activeOnly || "true".equals(row.get("IsActive"))) {
                list.add(map("DayNo", dayNo, "IsActive", row.get("IsActive"), "Status", row.get("IsActive"),
                        "WeekDayId", row.get("id"), "CreatedBy", row.get("CreatedBy")));
            }
        }
        return list;
    }

    /** An exams row under the keys that the teacher's exam list (and the school admin's schedules) read. */
    static Map<String, Object> exam(StubServer s, Map<String, Object> exam) {
        Object section = exam.get("SchoolGradeSectionAssociationID");
        Map<String, Object> batch = s.byId("batches", exam.get("BatchId"));
        return map("ExamTitle", exam.get("ExamTitle"), "ExamId", exam.get("id"), "ExamDate", exam.get("ExamDate"),
                "MinMark", str(exam, "MinMark"), "MaxMark", str(exam, "MaxMark"),
                "GradeSection", SchoolAdminSetupRoutes.gradeSectionName(s, section),
                "IsActive", exam.get("IsActive"), "ExamDuration", exam.get("ExamDuration"), "CreatedBy", exam.get("CreatedBy"),
                "SchoolID", exam.get("SchoolID"), "CreatedDate", exam.get("CreatedDate"), "ModifiedBy", "",
                "ModifiedDate", "", "IsDeleted", "false", "BatchName", str(batch, "BatchName"), "ProjectId", "",
                "FullName", fullName(s.byId("users", exam.get("CreatedBy"))),
                "GradeID", str(s.byId("grade_sections", section), "GradeID"),
                "SchoolGradeSectionAssociationID", section, "BatchId", str(exam, "BatchId"));
    }

    /** A project's yearly plan for a school: the school's own, else the super admin's (SchoolID ""). */
    static Map<String, Object> plan(StubServer s, String project, Object school) {
        Map<String, Object> master = null;
        for (Map<String, Object> row : s.where("yearly_plans", "ProjectID", project)) {
            if (String.valueOf(school).equals(row.get("SchoolID"))) {
                return row;
            }
            if ("".equals(row.get("SchoolID"))) {
                master = row;
            }
        }
        return master;
    }

    static Map<String, Object> planInfo(Map<String, Object> plan) {
        return map("CurriculamYear", str(plan, "CurriculamYear"), "ClassesPerWeek", str(plan, "ClassesPerWeek"),
                "StartDate", str(plan, "StartDate"), "EndDate", str(plan, "EndDate"));
    }

    /** A planned project's sessions: its topics (resource files), numbered. */
    static List<Map<String, Object>> sessions(StubServer s, String project, Map<String, Object> plan) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (plan != null) {
            for (Map<String, Object> file : s.where("project_files", "ProjectId", project)) {
                String number = String.valueOf(list.size() + 1);
                list.add(map("id", file.get("id"), "SessionNo", number, "AssignmentNo", number, "Topic", file.get("Topic"),
                        "SubTopic", file.get("Title"), "GradeID", ""));
            }
        }
        return list;
    }

    /** Deletes the rows of the caller's school whose ids the comma-separated list names. */
    private static Object deleteIds(StubServer s, String table, String ids, StubServer.Req req) {
        List<String> list = csv(ids);
        return s.delete(table, r -> list.contains(String.valueOf(r.get("id"))) && req.user.get("SchoolID").equals(r.get("SchoolID")))
                ? ok("Deleted Successfully") : fail("Not Deleted");
    }
}
