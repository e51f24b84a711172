/* Stand-in web API server (see StubServer): routes for classes, sections, their assignment to schools, subjects, projects and project assignment. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StructureRoutes {

    private static final String API = "Api/WebApi/ApiAdmin/";

    static void register(StubServer s) {
        // Classes (grades), sections and subjects: one master table each, the same add/edit/list/delete.
        s.route(API + "GetAllGradeDetail", req -> ok("", "GradeList", masters(s, "grades", "GradeID", "GradeName")));
        s.route(API + "AddNewGrade", req -> save(s, req, "grades", "GradeID", "GradeName", "Class already exist"));
        s.route(API + "DeleteGradeById", req -> {
            s.delete("grade_sections", row -> req.id(0).equals(row.get("GradeID")));
            return delete(s, "grades", "id", req.id(0));
        });
        s.route(API + "GetAllSectionDetail", req -> ok("", "SectionList", masters(s, "sections", "SectionID", "SectionName")));
        s.route(API + "AddNewSection", req -> save(s, req, "sections", "SectionID", "SectionName", "Section already exist"));
        s.route(API + "DeleteSectionById", req -> {
            s.delete("grade_sections", row -> req.id(0).equals(row.get("SectionID")));
            return delete(s, "sections", "id", req.id(0));
        });
        s.route(API + "GetSubjectList", req -> ok("", "SubjectList", masters(s, "subjects", "SubjectId", "SubjectName")));
        s.route(API + "AddSubject", req -> save(s, req, "subjects", "SubjectId", "SubjectName", "Subject already exist"));
        s.route(API + "DeleteSubjectById", req -> delete(s, "subjects", "id", req.id(0)));

        // Class/section pairs of a school: one grade_sections row per pair (its id is the association id).
        s.route(API + "GetAssignedGradeById", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.where("grade_sections", "SchoolID", req.id(0))) {
                list.add(map("ID", row.get("id"), "GradeSection", name(s, "grades", row.get("GradeID"), "GradeName")
                        + "-" + name(s, "sections", row.get("SectionID"), "SectionName")));
            }
            return ok("", "AssignedGrade", list);
        });
        s.route(API + "AssignNewGradeSection", req -> {
            if (s.byId("schools", req.p("SchoolID")) == null) {
                return fail("School not found");
            }
            for (String grade : req.p("GradeID").split(",")) {
                for (String section : req.p("SectionID").split(",")) {
                    if (s.byId("grades", grade) == null || s.byId("sections", section) == null) {
                        return fail("Class or section not found");
                    }
                    if (s.find("grade_sections", row -> req.p("SchoolID").equals(row.get("SchoolID"))
                            && grade.equals(row.get("GradeID")) && section.equals(row.get("SectionID"))).isEmpty()) {
                        s.insert("grade_sections", map("SchoolID", req.p("SchoolID"), "GradeID", grade, "SectionID", section,
                                "CreatedBy", req.p("CreatedBy"), "CreatedDate", now(), "IsActive", "true", "IsDeleted", "false"));
                    }
                }
            }
            return ok("Class/Section Added");
        });
        s.route(API + "DeleteGradeSectionById", req -> {
            List<String> ids = Arrays.asList(req.id(0).split(","));
            return s.delete("grade_sections", row -> ids.contains(String.valueOf(row.get("id"))))
                    ? ok("Class/Section Deleted") : fail("Not Deleted");
        });

        // Projects: seeded (no screen adds one); every screen that lists them reads these keys.
        s.route(API + "GetALlProjectDetails", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.table("projects")) {
                list.add(map("ID", row.get("id"), "ProjectName", row.get("ProjectName"),
                        "ProjectCategoryID", row.get("ProjectCategoryID"), "PhotoLocation", row.get("PhotoLocation"),
                        "IsActive", row.get("IsActive"), "IsDeleted", row.get("IsDeleted"),
                        "CreatedBy", row.get("CreatedBy"), "CreatedDate", row.get("CreatedDate")));
            }
            return ok("", "ProjectList", list);
        });
        s.route(API + "DeleteProjectById", req -> {
            s.delete("school_projects", row -> req.id(0).equals(row.get("TechnoKidsProjectID")));
            return delete(s, "projects", "id", req.id(0));
        });

        // Projects of a school: one school_projects row per project; a save replaces the school's set.
        s.route(API + "AssignNewProject", req -> {
            String school = req.p("SchoolID");
            if (s.byId("schools", school) == null) {
                return fail("School not found");
            }
            List<String> projects = Arrays.asList(req.p("TechnoKidsProjectID").split(","));
            for (String project : projects) {
                if (s.byId("projects", project) == null) {
                    return fail("Project not found");
                }
            }
            s.delete("school_projects", row -> school.equals(row.get("SchoolID")));
            for (String project : projects) {
                s.insert("school_projects", map("SchoolID", school, "TechnoKidsProjectID", project,
                        "IsActive", req.p("IsActive"), "IsDeleted", "false", "CreatedBy", req.p("CreatedBy"),
                        "CreatedDate", now()));
            }
            return ok("Project Added");
        });
        s.route(API + "GetAssignedProjectListById", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.where("school_projects", "SchoolID", req.id(0))) {
                list.add(map("SchoolID", row.get("SchoolID"), "TechnoKidsProjectID", row.get("TechnoKidsProjectID"),
                        "CreatedBy", row.get("CreatedBy"), "CreatedDate", row.get("CreatedDate"),
                        "IsActive", row.get("IsActive"), "IsDeleted", row.get("IsDeleted")));
            }
            return ok("", "Projects", list);
        });
        s.route(API + "GetAllAssignedProjectList", req -> {
            Map<Object, Map<String, Object>> bySchool = new LinkedHashMap<>();
            for (Map<String, Object> row : s.table("school_projects")) {
                Map<String, Object> item = bySchool.get(row.get("SchoolID"));
                String project = name(s, "projects", row.get("TechnoKidsProjectID"), "ProjectName");
                if (item == null) {
                    bySchool.put(row.get("SchoolID"), map("SchoolID", row.get("SchoolID"),
                            "SchoolName", name(s, "schools", row.get("SchoolID"), "SchoolName"), "Projects", project,
                            "IsActive", row.get("IsActive"), "IsDeleted", row.get("IsDeleted")));
                } else {
                    item.put("Projects", item.get("Projects") + ", " + project);
                }
            }
            return ok("", "AssignProjectList", new ArrayList<>(bySchool.values()));
        });
        s.route(API + "DeleteAssignedProjectById", req -> delete(s, "school_projects", "SchoolID", req.id(0)));
    }

    /** The rows of a master table under the reply keys its screens read: idKey, nameKey and the audit fields. */
    private static List<Map<String, Object>> masters(StubServer s, String table, String idKey, String nameKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : s.table(table)) {
            list.add(map(idKey, row.get("id"), nameKey, row.get(nameKey), "CreatedBy", row.get("CreatedBy"),
                    "CreatedDate", row.get("CreatedDate"), "ModifiedBy", row.get("ModifiedBy"),
                    "ModifiedDate", row.get("ModifiedDate"), "IsActive", row.get("IsActive"),
                    "IsDeleted", row.get("IsDeleted")));
        }
        return list;
    }

    /** Adds (id "0") or edits a master row; a name another row already has is refused. */
    private static Object save(StubServer s, StubServer.Req req, String table, String idKey, String nameKey,
                               String taken) {
        String id = req.p(idKey);
        String name = req.p(nameKey).trim();
        if (name.isEmpty()) {
            return fail(nameKey + " is required");
        }
        if (!s.find(table, row -> name.equalsIgnoreCase(String.valueOf(row.get(nameKey)).trim())
                && !id.equals(row.get("id"))).isEmpty()) {
            return fail(taken);
        }
        if (id.isEmpty() || id.equals("0")) {
            s.insert(table, map(nameKey, req.p(nameKey), "IsActive", req.p("IsActive"), "CreatedBy", req.p("CreatedBy"),
                    "CreatedDate", now(), "ModifiedBy", null, "ModifiedDate", null, "IsDeleted", "false"));
            return ok("Saved");
        }
        Map<String, Object> row = s.byId(table, id);
        if (row == null) {
            return fail("Not found");
        }
        row.put(nameKey, req.p(nameKey));
        row.put("IsActive", req.p("IsActive"));
        row.put("ModifiedBy", req.p("CreatedBy"));
        row.put("ModifiedDate", now());
        return ok("Updated");
    }

    private static Object delete(StubServer s, String table, String column, String value) {
        return s.delete(table, row -> value.equals(String.valueOf(row.get(column)))) ? ok("Deleted") : fail("Not Deleted");
    }

    private static String name(StubServer s, String table, Object id, String column) {
        Map<String, Object> row = s.byId(table, id);
        return row == null ? "" : String.valueOf(row.get(column));
    }

}
