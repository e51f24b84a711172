/* Stand-in web API server (see StubServer): routes for academic years, departments, HOD and teacher-subject assignment, batches and their subjects, teacher assignment. */
package stubserver;

import static stubserver.SchoolAdminPeopleRoutes.API;
import static stubserver.SchoolAdminPeopleRoutes.csv;
import static stubserver.SchoolAdminPeopleRoutes.date;
import static stubserver.SchoolAdminPeopleRoutes.iso;
import static stubserver.SchoolAdminPeopleRoutes.item;
import static stubserver.SchoolAdminPeopleRoutes.school;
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

class SchoolAdminSetupRoutes {

    static void register(StubServer s) {
        // ---- the school's classes (the super admin's grade_sections), sections and batches ----
        s.route(API + "GetCourse", req -> ok("", "CourseList", courses(s, req)));
        s.route(API + "GetSection", req -> {
            List<Map<String, Object>> sections = new ArrayList<>();
            for (Map<String, Object> gradeSection : schoolRows(s, req, "grade_sections")) {
                if (req.id(0).equals(str(gradeSection, "GradeID"))) {
                    sections.add(item(str(s.byId("sections", gradeSection.get("SectionID")), "SectionName"), gradeSection.get("id")));
                }
            }
            return ok("", "SectionList", sections);
        });
        s.route(API + "GetBatch", req -> {
            List<Map<String, Object>> batches = new ArrayList<>();
            for (String section : csv(req.p("SectionID"))) {
                for (Map<String, Object> batch : schoolRows(s, req, "batches")) {
                    if (csv(batch.get("SectionIds")).contains(section)) {
                        batches.add(item(str(s.byId("sections", str(s.byId("grade_sections", section), "SectionID")), "SectionName")
                                + ":" + str(batch, "BatchName"), batch.get("id")));
                    }
                }
            }
            return ok("", "BatchList", batches);
        });

        // ---- academic years: ids academic year ("0" = all), school ----
        s.route(API + "GetAcademicYear", req -> {
            List<Map<String, Object>> years = new ArrayList<>();
            for (Map<String, Object> year : schoolRows(s, req, "academic_years")) {
                if (req.id(0).equals("0") || req.id(0).equals(year.get("id"))) {
                    years.add(map("AYId", year.get("id"), "AYName", year.get("AYName"), "AYDescription", year.get("AYDescription"),
                            "AYStartDate", iso(year.get("AYStartDate")), "AYEndDate", iso(year.get("AYEndDate")),
                            "IsActive", year.get("IsActive"), "SchoolID", year.get("SchoolID"),
                            "CreatedBy", year.get("CreatedBy"), "CreatedDate", year.get("CreatedDate")));
                }
            }
            return ok("", "AYList", years);
        });
        s.route(API + "AddNewAcademicYear", req -> {
            LocalDate start = date(req.p("AYStartDate"));
            LocalDate end = date(req.p("AYEndDate"));
            if (start == null || end == null || !end.isAfter(start)) {
                return fail("End date should be greater then Start date");
            }
            Map<String, Object> year = save(s, req, "academic_years", req.p("AYId"), "AYId");
            if (year == null) {
                return fail("Academic year not found");
            }
            if ("true".equals(year.get("IsActive"))) {
                // one active year per school: the batch screen takes its date bounds from it
                for (Map<String, Object> other : schoolRows(s, req, "academic_years")) {
                    if (other != year) {
                        other.put("IsActive", "false");
                    }
                }
            }
            return ok("Data Saved Successfully");
        });

        // ---- departments: ids department, school, user ----
        s.route(API + "GetDepartment", req -> {
            List<Map<String, Object>> departments = new ArrayList<>();
            for (Map<String, Object> department : schoolRows(s, req, "departments")) {
                departments.add(map("DepartmentId", department.get("id"), "DepartmentName", department.get("DepartmentName"),
                        "DepartmentCode", department.get("DepartmentCode"), "HOD", names(s, department.get("HOD")),
                        "HODId", department.get("HOD"), "Teacher", names(s, department.get("UserIds")),
                        "IsActive", department.get("IsActive")));
            }
            return ok("", "HODList", teacherItems(s, req, null), "TeacherLists", teacherItems(s, req, null),
                    "DepartmentList", departments);
        });
        s.route(API + "AddNewDepartment", req -> save(s, req, "departments", req.p("DepartmentId"), "DepartmentId") == null
                ? fail("Department not found") : ok("Data saved Successfully"));
        // ids: department, school
        s.route(API + "GetDepartmentTeacher", req -> {
            Map<String, Object> department = schoolRow(s, req, "departments", req.id(0));
            return department == null ? fail("Department not found")
                    : ok("", "TeacherList", teacherItems(s, req, csv(department.get("UserIds"))));
        });

        // ---- teachers of a subject (teacher_subjects) and its head (hods); SubjectCode is the assignment's id ----
        s.route(API + "TeacherSubjectAssign", req -> ok("", "SubjectList", subjectItems(s), "DepartmentList", departmentItems(s, req),
                "SubjectAssignList", subjectAssignments(s, req, "teacher_subjects", "UserIds", "Teacher")));
        s.route(API + "AddTeacherSubjectAssign", req -> {
            if (csv(req.p("UserIds")).isEmpty() || s.byId("subjects", req.p("SubjectId")) == null
                    || schoolRow(s, req, "departments", req.p("DepartmentId")) == null) {
                return fail("Please select Department, Subject and Teachers");
            }
            return save(s, req, "teacher_subjects", req.p("SubjectCode"), "SubjectCode") == null
                    ? fail("Assignment not found") : ok("Data saved Successfully");
        });
        s.route(API + "GetHODSubjectAssign", req -> ok("", "SubjectList", subjectItems(s), "HODLists", teacherItems(s, req, null),
                "DepartmentList", departmentItems(s, req),
                "SubjectAssignList", subjectAssignments(s, req, "hods", "HOD", "FullName")));
        s.route(API + "AddHODSubjectAssign", req -> {
            if (s.byId("subjects", req.p("SubjectId")) == null || teacherItems(s, req, csv(req.p("HOD"))).isEmpty()) {
                return fail("Please select Subject and HOD");
            }
            // one head per subject: assigning again replaces the head
            List<Map<String, Object>> current = s.find("hods", row -> school(req).equals(row.get("SchoolID"))
                    && req.p("SubjectId").equals(row.get("SubjectId")));
            save(s, req, "hods", current.isEmpty() ? "0" : str(current.get(0), "id"), null);
            return ok("Data saved Successfully");
        });

        // ---- batches: ids batch code, user ----
        s.route(API + "ManageBatches", req -> {
            List<Map<String, Object>> batches = new ArrayList<>();
            for (Map<String, Object> batch : schoolRows(s, req, "batches")) {
                Map<String, Object> first = s.byId("grade_sections", csv(batch.get("SectionIds")).get(0));
                batches.add(map("BatchCode", batch.get("id"), "BatchName", batch.get("BatchName"),
                        "GradeID", str(first, "GradeID"), "GradeName", str(s.byId("grades", str(first, "GradeID")), "GradeName"),
                        "SectionName", sectionNames(s, batch), "AcademicYearId", batch.get("AcademicYearId"),
                        "BatchStartDate", iso(batch.get("BatchStartDate")), "BatchEndDate", iso(batch.get("BatchEndDate")),
                        "IsActive", batch.get("IsActive")));
            }
            return ok("", "BatchList", batches);
        });
        s.route(API + "AddNewBatch", req -> {
            List<Map<String, Object>> active = s.find("academic_years", year -> school(req).equals(year.get("SchoolID"))
                    && "true".equals(year.get("IsActive")));
            LocalDate start = date(req.p("BatchStartDate"));
            LocalDate end = date(req.p("BatchEndDate"));
            if (active.isEmpty()) {
                return fail("Please add an active academic year first");
            }
            if (start == null || end == null || start.isBefore(date(active.get(0).get("AYStartDate")))
                    || end.isAfter(date(active.get(0).get("AYEndDate"))) || end.isBefore(start)) {
                return fail("Batch dates must lie within the academic year");
            }
            List<String> sections = csv(req.p("SectionIds"));
            if (sections.isEmpty() || sections.stream().anyMatch(id -> schoolRow(s, req, "grade_sections", id) == null)) {
                return fail("Please select Section!!");
            }
            Map<String, Object> batch = save(s, req, "batches", req.p("BatchId"), "BatchId");
            if (batch == null) {
                return fail("Batch not found");
            }
            batch.put("AcademicYearId", active.get(0).get("id"));
            return ok("Data saved successfully");
        });

        // ---- subjects of batches (batch_subjects): ids school ----
        s.route(API + "GetAssignedSubject", req -> {
            List<Map<String, Object>> batches = new ArrayList<>();
            for (Map<String, Object> batch : schoolRows(s, req, "batches")) {
                batches.add(map("BatchId", batch.get("id"), "GradeSection", batchName(s, batch)));
            }
            List<Map<String, Object>> subjects = new ArrayList<>();
            for (Map<String, Object> subject : s.table("subjects")) {
                subjects.add(map("SubjectId", subject.get("id"), "SubjectName", subject.get("SubjectName")));
            }
            List<Map<String, Object>> assigned = new ArrayList<>();
            for (Map<String, Object> row : schoolRows(s, req, "batch_subjects")) {
                String subject = str(s.byId("subjects", row.get("Subject")), "SubjectName");
                assigned.add(map("SGAId", row.get("id"), "BatchId", row.get("Batch"), "SubjectId", row.get("Subject"),
                        "SubjectName", subject, "GradeSubject", batchName(s, s.byId("batches", row.get("Batch"))) + " - " + subject));
            }
            return ok("", "GradeList", batches, "SubjectList", subjects, "AssignSubjectList", assigned);
        });
        s.route(API + "AssignNewSubject", req -> {
            int added = 0;
            for (String batch : csv(req.p("Batch"))) {
                for (String subject : csv(req.p("Subject"))) {
                    if (schoolRow(s, req, "batches", batch) != null && s.byId("subjects", subject) != null
                            && s.find("batch_subjects", row -> batch.equals(row.get("Batch")) && subject.equals(row.get("Subject"))).isEmpty()) {
                        s.insert("batch_subjects", map("Batch", batch, "Subject", subject, "CreatedBy", req.p("CreatedBy"),
                                "SchoolID", school(req)));
                        added++;
                    }
                }
            }
            return added == 0 ? fail("Nothing to add") : ok("Data Added");
        });
        s.route(API + "DeleteAssignSubject", req -> s.delete("batch_subjects", row -> school(req).equals(row.get("SchoolID"))
                && csv(req.p("ID")).contains(str(row, "id"))) ? ok("Data Deleted") : fail("Not found"));

        // ---- a teacher's class sections and batches (teacher_assignments) ----
        s.route(API + "AddNewTeacherAssign", req -> {
            Map<String, Object> teacher = SchoolAdminPeopleRoutes.person(s, req, req.p("UserID"), "Teacher");
            int added = 0;
            for (String batchId : csv(req.p("BatchId"))) {
                Map<String, Object> batch = schoolRow(s, req, "batches", batchId);
                for (String section : csv(req.p("SchoolGradeSectionAssociationID"))) {
                    if (teacher != null && batch != null && csv(batch.get("SectionIds")).contains(section)
                            && s.find("teacher_assignments", row -> req.p("UserID").equals(row.get("UserID"))
                            && batchId.equals(row.get("BatchId")) && section.equals(row.get("SchoolGradeSectionAssociationID"))).isEmpty()) {
                        s.insert("teacher_assignments", map("UserID", req.p("UserID"), "SchoolGradeSectionAssociationID", section,
                                "BatchId", batchId, "CreatedBy", req.p("CreatedBy"), "SchoolID", school(req)));
                        added++;
                    }
                }
            }
            return added == 0 ? fail("Nothing to add") : ok("Teacher Assigned");
        });
        // ids: teacher, school
        s.route(API + "TeacherAssignGradeSectionById", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : schoolRows(s, req, "teacher_assignments")) {
                if (req.id(0).equals(row.get("UserID"))) {
                    Map<String, Object> gradeSection = s.byId("grade_sections", row.get("SchoolGradeSectionAssociationID"));
                    list.add(map("ID", row.get("id"), "FullName", names(s, row.get("UserID")),
                            "GradeID", str(gradeSection, "GradeID"), "GradeName", str(s.byId("grades", str(gradeSection, "GradeID")), "GradeName"),
                            "SectionID", str(gradeSection, "SectionID"), "SectionName", str(s.byId("sections", str(gradeSection, "SectionID")), "SectionName"),
                            "SchoolGradeSectionAssociationID", row.get("SchoolGradeSectionAssociationID"),
                            "BatchId", row.get("BatchId"), "BatchName", str(s.byId("batches", row.get("BatchId")), "BatchName")));
                }
            }
            return ok("", "TeacherGradesectionList", list);
        });
        // ids: assignment, user
        s.route(API + "DeleteAssignedTeacher", req -> s.delete("teacher_assignments", row -> school(req).equals(row.get("SchoolID"))
                && req.id(0).equals(row.get("id"))) ? ok("Teacher Deleted") : fail("Not found"));
    }

    /** The classes of the caller's school (those the super admin gave it sections in), as drop-down items. */
    static List<Map<String, Object>> courses(StubServer s, StubServer.Req req) {
        Map<String, Map<String, Object>> grades = new LinkedHashMap<>();
        for (Map<String, Object> gradeSection : schoolRows(s, req, "grade_sections")) {
            String grade = str(gradeSection, "GradeID");
            grades.putIfAbsent(grade, item(str(s.byId("grades", grade), "GradeName"), grade));
        }
        return new ArrayList<>(grades.values());
    }

    /** "5-A" for a grade_sections id. */
    static String gradeSectionName(StubServer s, Object gradeSectionId) {
        Map<String, Object> gradeSection = s.byId("grade_sections", gradeSectionId);
        return str(s.byId("grades", str(gradeSection, "GradeID")), "GradeName") + "-"
                + str(s.byId("sections", str(gradeSection, "SectionID")), "SectionName");
    }

    /** "A,B" for a batch's sections. */
    static String sectionNames(StubServer s, Map<String, Object> batch) {
        List<String> names = new ArrayList<>();
        for (String id : csv(batch.get("SectionIds"))) {
            names.add(str(s.byId("sections", str(s.byId("grade_sections", id), "SectionID")), "SectionName"));
        }
        return String.join(",", names);
    }

    /** "5-A,B:Morning" for a batch. */
    static String batchName(StubServer s, Map<String, Object> batch) {
        if (batch == null) {
            return "";
        }
        String grade = str(s.byId("grade_sections", csv(batch.get("SectionIds")).get(0)), "GradeID");
        return str(s.byId("grades", grade), "GradeName") + "-" + sectionNames(s, batch) + ":" + str(batch, "BatchName");
    }

    static List<Map<String, Object>> schoolRows(StubServer s, StubServer.Req req, String table) {
        return s.where(table, "SchoolID", school(req));
    }

    static Map<String, Object> schoolRow(StubServer s, StubServer.Req req, String table, Object id) {
        Map<String, Object> row = s.byId(table, id);
        return row != null && school(req).equals(str(row, "SchoolID")) ? row : null;
    }

    /**
     * Adds (id "0") or edits a row of the caller's school from the posted fields; idParam is the posted id's name,
     * which is not stored. Null when the row to edit is not the school's.
     */
    static Map<String, Object> save(StubServer s, StubServer.Req req, String table, String id, String idParam) {
        boolean adding = id.equals("0") || id.isEmpty();
        Map<String, Object> row = adding ? new LinkedHashMap<>() : schoolRow(s, req, table, id);
        if (row == null) {
            return null;
        }
        for (Map.Entry<String, String> param : req.params.entrySet()) {
            if (!param.getKey().equals(idParam)) {
                row.put(param.getKey(), param.getValue());
            }
        }
        row.put("SchoolID", school(req));
        if (adding) {
            row.put("CreatedDate", now());
            s.insert(table, row);
        }
        return row;
    }

    /** The full names of the users whose ids are listed (comma-separated), joined by ", ". */
    static String names(StubServer s, Object ids) {
        List<String> names = new ArrayList<>();
        for (String id : csv(ids)) {
            Map<String, Object> user = s.byId("users", id);
            if (user != null) {
                names.add(SchoolAdminPeopleRoutes.personReply(s, user).get("FullName").toString());
            }
        }
        return String.join(", ", names);
    }

    /** The school's teachers (only those listed, unless ids is null) as drop-down items. */
    static List<Map<String, Object>> teacherItems(StubServer s, StubServer.Req req, List<String> ids) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> teacher : s.find("users", u -> "Teacher".equals(u.get("RoleName"))
                && school(req).equals(str(u, "SchoolID")) && (ids == null || ids.contains(str(u, "id"))))) {
            items.add(item(names(s, teacher.get("id")), teacher.get("id")));
        }
        return items;
    }

    static List<Map<String, Object>> subjectItems(StubServer s) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> subject : s.table("subjects")) {
            items.add(item(subject.get("SubjectName"), subject.get("id")));
        }
        return items;
    }

    static List<Map<String, Object>> departmentItems(StubServer s, StubServer.Req req) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> department : schoolRows(s, req, "departments")) {
            items.add(item(department.get("DepartmentName"), department.get("id")));
        }
        return items;
    }

    /** The school's subject assignments of a table: the teachers (under teacherKey) are the users listed in column. */
    static List<Map<String, Object>> subjectAssignments(StubServer s, StubServer.Req req, String table, String column, String teacherKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : schoolRows(s, req, table)) {
            list.add(map("SubjectId", row.get("SubjectId"), "SubjectCode", row.get("id"),
                    "SubjectName", str(s.byId("subjects", row.get("SubjectId")), "SubjectName"),
                    "CreatedBy", row.get("CreatedBy"), "CreatedDate", row.get("CreatedDate"), "IsActive", row.get("IsActive"),
                    teacherKey, names(s, row.get(column)), "SchoolID", row.get("SchoolID")));
        }
        return list;
    }
}
