/* Stand-in web API server (see StubServer): routes for quiz categories, quiz questions, the super admin's question list and yearly plan. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.SHOWN_DATE;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class QuizRoutes {

    /** The keys of a question as GetQuizQuestionById gives them (stored under the names the forms post). */
    static final String[] QUESTION_KEYS = {"CategoryId", "ProjectId", "SubSubject", "SessionId", "Title", "TypeId",
            "ImgURL", "AnswerKey", "MC1", "MC2", "MC3", "MC4", "IsMaster", "CreatedBy", "ModifiedBy", "CreatedDate",
            "IsActive", "ModifiedDate", "IsDeleted"};

    static void register(StubServer s) {
        // ---- master lists (seeded) ----
        s.route("Api/WebApi/ApiMaster/GetAllSessionList", req -> ok("", "Session", pick(s.table("quiz_sessions"),
                "SessionId", "Title")));
        s.route("Api/WebApi/ApiMaster/GetAllQuestionType", req -> ok("", "QuestionType", pick(s.table("question_types"),
                "TypeId", "TypeCode")));
        s.route("Api/WebApi/ApiAdmin/GetSkills", req -> ok("", "SkillsList", pick(s.table("skills"),
                "Disabled", "Group", "Selected", "Text", "Value")));

        // ---- quiz categories ----
        s.route("Api/WebApi/ApiAdmin/GetAllQuizCategory", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.table("quiz_categories")) {
                Map<String, Object> item = map("CategoryId", row.get("id"));
                item.putAll(pick(row, "Title", "CreatedBy", "CreatedDate", "ModifiedBy", "ModifiedDate", "IsActive",
                        "IsDeleted", "Mark"));
                list.add(item);
            }
            return ok("", "QuizCategory", list);
        });
        s.route("Api/WebApi/ApiAdmin/AddNewQuizCategory", req -> {
            Map<String, Object> row = s.byId("quiz_categories", req.p("CategoryId"));
            if (req.p("CategoryId").equals("0")) {
                s.insert("quiz_categories", map("Title", req.p("Title"), "Mark", req.p("Mark"),
                        "IsActive", req.p("IsActive"), "CreatedBy", req.p("CreatedBy"), "CreatedDate", now(),
                        "ModifiedBy", null, "ModifiedDate", null, "IsDeleted", "false"));
                return ok("Quiz category added");
            }
            if (row == null) {
                return fail("No such quiz category");
            }
            row.putAll(map("Title", req.p("Title"), "Mark", req.p("Mark"), "IsActive", req.p("IsActive"),
                    "ModifiedBy", req.p("CreatedBy"), "ModifiedDate", now()));
            return ok("Quiz category updated");
        });
        s.route("Api/WebApi/ApiAdmin/DeleteQuizCategoryById", req ->
                s.delete("quiz_categories", row -> row.get("id").equals(req.id(0)))
                        ? ok("Quiz category deleted") : fail("No such quiz category"));

        // ---- quiz questions ----
        s.route("Api/WebApi/ApiAdmin/AddNewQuestion", req -> {
            Map<String, Object> row = new LinkedHashMap<>(req.params);
            row.remove("QId");
            if (row.containsKey("ImgURL")) {
                row.put("ImgURL", s.saveUpload(req.p("ImgURL"), "png"));
            }
            if (req.p("QId").equals("0")) {
                row.putAll(map("IsMaster", "true", "CreatedDate", now(), "IsDeleted", "false"));
                s.insert("questions", row);
                return ok("Question added");
            }
            Map<String, Object> old = s.byId("questions", req.p("QId"));
            if (old == null) {
                return fail("No such question");
            }
            row.putAll(map("ModifiedBy", row.remove("CreatedBy"), "ModifiedDate", now()));
            for (String kept : new String[]{"ImgURL", "CreatedBy", "CreatedDate", "IsMaster", "IsDeleted"}) {
                row.putIfAbsent(kept, old.get(kept));
            }
            old.keySet().retainAll(List.of("id"));
            old.putAll(row);
            return ok("Question updated");
        });
        s.route("Api/WebApi/ApiAdmin/GetQuizQuestionById", req -> {
            Map<String, Object> row = s.byId("questions", req.id(0));
            if (row == null) {
                return fail("No such question");
            }
            Map<String, Object> info = map("QId", row.get("id"));
            info.putAll(pick(row, QUESTION_KEYS));
            return ok("", "Quizinfo", info);
        });
        s.route("Api/WebApi/ApiAdmin/QuizListByProjectId", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : s.where("questions", "ProjectId", req.p("ID"))) {
                Map<String, Object> project = s.byId("projects", row.get("ProjectId"));
                Map<String, Object> category = s.byId("quiz_categories", row.get("CategoryId"));
                List<Map<String, Object>> types = s.where("question_types", "TypeId", row.get("TypeId"));
                Map<String, Object> creator = s.byId("users", row.get("CreatedBy"));
                Map<String, Object> item = map("QId", row.get("id"),
                        "ProjectName", project == null ? null : project.get("ProjectName"),
                        "CategoryTitle", category == null ? null : category.get("Title"),
                        "Mark", category == null ? null : category.get("Mark"),
                        "TypeCode", types.isEmpty() ? null : types.get(0).get("TypeCode"),
                        "RoleName", creator == null ? null : creator.get("RoleName"));
                item.putAll(pick(row, "SubSubject", "SessionId", "Title", "IsActive", "CreatedBy", "IsMaster", "IsDeleted"));
                list.add(item);
            }
            return ok("", "QuestionList", list);
        });
        s.route("Api/WebApi/ApiAdmin/DeleteMultipleQuestions", req -> {
            List<String> ids = Arrays.asList(req.p("QId").split(","));
            return s.delete("questions", row -> ids.contains(String.valueOf(row.get("id"))))
                    ? ok("Question deleted") : fail("No such question");
        });

        // ---- the super admin's yearly plan of a project (rows without a SchoolID) ----
        s.route("Api/WebApi/ApiAdmin/AddNewYearlyPlan", req -> {
            String start;
            String end;
            try {
                start = LocalDate.parse(req.p("StartDate"), SHOWN_DATE) + "T00:00:00";
                end = LocalDate.parse(req.p("EndDate"), SHOWN_DATE) + "T00:00:00";
            } catch (Exception e) {
                return fail("Invalid date");
            }
            Map<String, Object> plan = adminPlan(s, req.p("ProjectID"));
            if (plan == null) {
                plan = s.insert("yearly_plans", map("ProjectID", req.p("ProjectID"), "SchoolID", "",
                        "CreatedBy", req.p("CreatedBy"), "CreatedDate", now()));
            }
            plan.putAll(map("CurriculamYear", req.p("CurriculamYear"), "StartDate", start, "EndDate", end,
                    "ClassesPerWeek", req.p("ClassesPerWeek"), "file", req.p("file")));
            return ok("Yearly plan saved");
        });
        s.route("Api/WebApi/ApiAdmin/YearlyPlanById", req -> {
            Map<String, Object> plan = adminPlan(s, req.id(0));
            List<Map<String, Object>> sessions = new ArrayList<>();
            if (plan != null) {
                // the plan lays the project's topics (its resource files) out as numbered sessions
                for (Map<String, Object> file : s.where("project_files", "ProjectId", req.id(0))) {
                    String number = String.valueOf(sessions.size() + 1);
                    sessions.add(map("AssignmentNo", number, "ClassesPerWeek", plan.get("ClassesPerWeek"),
                            "GradeID", null, "IsActive", "true", "SessionNo", number,
                            "SubTopic", file.get("Title"), "Topic", file.get("Topic")));
                }
            }
            return ok("", "ProjectAssignmentList", sessions, "ProjectInfo", plan == null ? null
                    : pick(plan, "CurriculamYear", "ClassesPerWeek", "StartDate", "EndDate"));
        });
        s.route("Api/WebApi/ApiAdmin/DeleteYearlyPlanById", req -> {
            Map<String, Object> plan = adminPlan(s, req.id(0));
            return plan != null && s.delete("yearly_plans", row -> row == plan)
                    ? ok("Yearly plan deleted") : fail("No yearly plan for this project");
        });
    }

    static Map<String, Object> adminPlan(StubServer s, String projectId) {
        List<Map<String, Object>> plans = s.find("yearly_plans",
                row -> projectId.equals(row.get("ProjectID")) && "".equals(row.get("SchoolID")));
        return plans.isEmpty() ? null : plans.get(0);
    }

    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : keys) {
            item.put(key, row.get(key));
        }
        return item;
    }

    static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... keys) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(pick(row, keys));
        }
        return list;
    }
}
