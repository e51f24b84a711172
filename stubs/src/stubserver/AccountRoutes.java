/* Stand-in web API server (see StubServer): log in, log out and the site settings. */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;

import java.util.List;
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
    }

    /** A stored "~/name" location as the file name that the app appends to img_domain. */
    static Object photoName(Object location) {
        return location == null ? "" : location.toString().replaceFirst("^~/", "");
    }
}
