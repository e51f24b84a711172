/* Stand-in web API server (see StubServer): log in, log out, the site settings, countries and states, and a user's own profile. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class AccountRoutes {

    static void register(StubServer s) {
        s.openRoute("Api/WebApi/ApiAccount/Login", req -> {
            List<Map<String, Object>> users = s.find("users", u -> req.p("UserName").equals(u.get("UserName"))
                    && req.p("Password").equals(u.get("Password")));
            if (users.isEmpty()) {
                return fail("Username or Password is incorrect!");
            }
            Map<String, Object> user = users.get(0);
            Object userId = user.get("id");
            if (!s.where("sessions", "user_id", userId).isEmpty() && !req.p("IsForceLogin").equals("true")) {
                return fail("Already Logged In");
            }
            s.delete("sessions", row -> userId.equals(row.get("user_id")));
            String token = UUID.randomUUID().toString();
            s.insert("sessions", map("token", token, "user_id", userId));
            Map<String, Object> school = s.byId("schools", user.get("SchoolID"));
            return ok("Login Successfully", "UserInfo", map("UserID", userId, "FirstName", user.get("FirstName"),
                    "MiddleName", user.get("MiddleName"), "LastName", user.get("LastName"),
                    "RoleName", user.get("RoleName"), "Photo", photoName(user.get("Photo")),
                    "SchoolID", user.get("SchoolID"), "SchoolName", school == null ? "" : school.get("SchoolName"),
                    "AccessToken", token));
        });
        s.route("Api/WebApi/ApiAccount/Logout", req -> {
            s.delete("sessions", row -> row.get("user_id").equals(req.user.get("id")));
            return ok("Logout Successfully");
        });
        s.openRoute("Api/WebApi/ApiAccount/GetSiteSetting", req -> {
            List<Map<String, Object>> settings = s.where("settings", "Name", req.p("name"));
            return settings.isEmpty() ? fail("No such setting")
                    : ok("", "SiteSetting", settings.get(0));
        });
        // Every reader takes the country list under "StateList"; a country's spinner position is its id.
        s.route("Api/WebApi/ApiMaster/GetAllCountryList", req -> ok("", "StateList", s.table("countries")));
        s.route("Api/WebApi/ApiMaster/GetStateByCountry", req -> ok("", "StateList",
                s.where("states", "CountryID", req.id(0))));
        s.route("Api/WebApi/ApiAdmin/GetProfileById", req -> {
            Map<String, Object> user = s.byId("users", req.id(0));
            if (user == null) {
                return fail("No such user");
            }
            Map<String, Object> profile = map("LoginName", user.get("UserName"));
            for (String key : new String[]{"CountryID", "StateID", "FirstName", "MiddleName", "LastName", "Gender",
                    "StreedAddress1", "StreedAddress2", "City", "District", "SSN", "MobileNumber", "Phone", "Email",
                    "Religion", "EmergencyContactNumber", "PassportNumber", "Nationality", "BloodGroup", "DOB",
                    "BirthPlace", "Language"}) {
                profile.put(key, user.get(key));
            }
            return ok("", "Password", user.get("Password"), "ProfileInfo", profile);
        });
        s.route("Api/WebApi/ApiAdmin/SaveMyProfile", req -> {
            Map<String, Object> user = s.byId("users", req.p("UserID"));
            if (user == null) {
                return fail("No such user");
            }
            String taken = loginNameTaken(s, req.p("LoginName"), user.get("id"));
            if (taken != null) {
                return fail(taken);
            }
            storeUserFields(s, user, req);
            return ok("Profile saved");
        });
    }

    /** Copies a user form's posted fields into a users row: the login name is the user name, a photo is stored as a
     * file and dates are kept as the server's dates ("yyyy-MM-ddT00:00:00", null when none was picked). */
    static void storeUserFields(StubServer s, Map<String, Object> user, StubServer.Req req) {
        for (Map.Entry<String, String> field : req.params.entrySet()) {
            String key = field.getKey();
            String value = field.getValue();
            if (key.equals("LoginName")) {
                user.put("UserName", value);
            } else if (key.equals("Photo")) {
                user.put("Photo", s.saveUpload(value, "png"));
            } else if (key.equals("DOB") || key.equals("DOJ") || key.equals("DOA")) {
                user.put(key, serverDate(value));
            } else if (!key.equals("UserID")) {
                user.put(key, value);
            }
        }
    }

    /** A shown date ("05-MAR-2001") as the server gives dates back, or null for anything else ("Select Date"). */
    static String serverDate(String shown) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(in.parse(shown));
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    /** The refusal when another user already logs in with this name, else null. */
    static String loginNameTaken(StubServer s, String loginName, Object userId) {
        return s.find("users", u -> loginName.equals(u.get("UserName")) && !u.get("id").equals(userId)).isEmpty()
                ? null : "Login Name already exists";
    }

    /** A stored "~/name" location as the file name that the app appends to img_domain. */
    static Object photoName(Object location) {
        return location == null ? "" : location.toString().replaceFirst("^~/", "");
    }
}
