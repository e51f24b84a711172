/* Stand-in web API server (see StubServer): routes for the super admin's dashboard, schools and school admins. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SchoolRoutes {

    /** Posted school fields, stored under these names (the form's spellings, "StreedAdress1" and "SchoollEmail" too). */
    private static final String[] SCHOOL_FIELDS = {"SchoolName", "SchoolCode", "BranchName", "StreedAdress1",
            "StreedAddress2", "City", "District", "CountryID", "StateID", "WebsiteURL", "SchoolHead", "SchoollEmail",
            "SchoolGOVTRegNumber", "Telephone", "IsActive", "UniversityID", "OrganisationID", "InstitutionID"};

    /** What the school admin list and edit form read of a users row, besides the keys named below. */
    private static final String[] ADMIN_FIELDS = {"FirstName", "MiddleName", "LastName", "Gender", "MobileNumber",
            "City", "Email", "IsActive", "Religion", "StreedAddress1", "StreedAddress2", "District", "SSN", "Phone",
            "EmergencyContactNumber", "PassportNumber", "Nationality", "BloodGroup", "DOB", "BirthPlace", "Language",
            "SchoolID", "DOJ", "DOA", "AdmissionNumber", "CurriculumYear", "RegistrationNumber", "FeesPaid"};

    static void register(StubServer s) {
        s.route("Api/WebApi/ApiAdmin/Dashboard", req -> {
            List<Map<String, Object>> statics = new ArrayList<>();
            for (Map<String, Object> school : s.table("schools")) {
                Object id = school.get("id");
                statics.add(map("SchoolID", id, "SchoolName", school.get("SchoolName"),
                        "Teachers", count(s, id, "Teacher", null), "Students", count(s, id, "Student", null),
                        "StudentsMale", count(s, id, "Student", "Male"),
                        "StudentsFemale", count(s, id, "Student", "Female")));
            }
            return ok("", "SchoolStatics", statics);
        });
        s.route("Api/WebApi/ApiAdmin/AddNewSchool", req -> {
            Map<String, Object> school = req.p("SchoolID").equals("0") ? map("SchoolLogo", "", "IsDeleted", "false")
                    : s.byId("schools", req.p("SchoolID"));
            if (school == null) {
                return fail("No such school");
            }
            for (String field : SCHOOL_FIELDS) {
                school.put(field, req.p(field));
            }
            if (!req.p("SchoolLogo").isEmpty()) {
                school.put("SchoolLogo", s.saveUpload(req.p("SchoolLogo"), "png"));
            }
            if (school.get("id") == null) {
                s.insert("schools", school);
            }
            return ok("School saved");
        });
        s.route("Api/WebApi/ApiAdmin/GetAllSchoolDetails", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> school : s.table("schools")) {
                Map<String, Object> row = school(s, school);
                row.put("SchoolID", school.get("id"));
                row.put("countryid", school.get("CountryID"));
                row.put("stateid", school.get("StateID"));
                list.add(row);
            }
            return ok("", "SchoolList", list);
        });
        s.route("Api/WebApi/ApiAdmin/SchoolDetailsById", req -> {
            Map<String, Object> school = s.byId("schools", req.id(0));
            if (school == null) {
                return fail("No such school");
            }
            Map<String, Object> details = school(s, school);
            details.put("SchoolEmail", school.get("SchoollEmail"));
            return ok("", "SchoolDetails", details);
        });
        s.route("Api/WebApi/ApiAdmin/DeleteSchoolById", req ->
                s.delete("schools", row -> row.get("id").equals(req.id(0))) ? ok("Deleted") : fail("No such school"));

        s.route("Api/WebApi/ApiAdmin/AddNewSchoolAdmin", req -> {
            Map<String, Object> admin = req.p("UserID").equals("0") ? map("RoleName", "SchoolAdmin", "Photo", "")
                    : s.byId("users", req.p("UserID"));
            if (admin == null || !"SchoolAdmin".equals(admin.get("RoleName"))) {
                return fail("No such school admin");
            }
            String taken = AccountRoutes.loginNameTaken(s, req.p("LoginName"), admin.get("id"));
            if (taken != null) {
                return fail(taken);
            }
            AccountRoutes.storeUserFields(s, admin, req);
            if (admin.get("id") == null) {
                s.insert("users", admin);
            }
            return ok("School admin saved");
        });
        s.route("Api/WebApi/ApiAdmin/GetAllSchoolAdmin", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> admin : s.where("users", "RoleName", "SchoolAdmin")) {
                Map<String, Object> row = admin(s, admin);
                row.put("UserID", admin.get("id"));
                row.put("Password", admin.get("Password"));
                row.put("countryid", admin.get("CountryID"));
                row.put("stateid", admin.get("StateID"));
                list.add(row);
            }
            return ok("", "SchoolAdminDetails", list);
        });
        s.route("Api/WebApi/ApiAdmin/GetSchoolAdminById", req -> {
            Map<String, Object> admin = s.byId("users", req.id(0));
            if (admin == null || !"SchoolAdmin".equals(admin.get("RoleName"))) {
                return fail("No such school admin");
            }
            Map<String, Object> row = admin(s, admin);
            row.put("Password", admin.get("Password"));
            row.put("CountryID", admin.get("CountryID"));
            row.put("StateID", admin.get("StateID"));
            return ok("", "SchoolAdmin", row);
        });
    }

    /** Users of a school with a role (and a gender, when given), as text. */
    private static String count(StubServer s, Object schoolId, String role, String gender) {
        return String.valueOf(s.find("users", u -> schoolId.equals(u.get("SchoolID")) && role.equals(u.get("RoleName"))
                && (gender == null || gender.equals(u.get("Gender")))).size());
    }

    /** A school's stored fields with its country and state names. */
    private static Map<String, Object> school(StubServer s, Map<String, Object> school) {
        Map<String, Object> row = map("Country", name(s, "countries", school.get("CountryID"), "Country"),
                "State", name(s, "states", school.get("StateID"), "State"), "SchoolLogo", school.get("SchoolLogo"),
                "IsDeleted", school.get("IsDeleted"));
        for (String field : SCHOOL_FIELDS) {
            row.put(field, school.get(field));
        }
        return row;
    }

    /** A school admin's fields with the school, country and state names. */
    private static Map<String, Object> admin(StubServer s, Map<String, Object> admin) {
        Map<String, Object> row = map("SchoolName", name(s, "schools", admin.get("SchoolID"), "SchoolName"),
                "Country", name(s, "countries", admin.get("CountryID"), "Country"),
                "State", name(s, "states", admin.get("StateID"), "State"),
                "LoginName", admin.get("UserName"), "Photo", admin.get("Photo"));
        for (String field : ADMIN_FIELDS) {
            row.put(field, admin.get(field));
        }
        return row;
    }

    private static Object name(StubServer s, String table, Object id, String column) {
        Map<String, Object> row = s.byId(table, id);
        return row == null ? null : row.get(column);
    }
}
