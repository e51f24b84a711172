/* Stand-in web API server (see StubServer): routes for project resources, their categories and the resource pages. */
package stubserver;

import static stubserver.StubServer.ok;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Seeds the shared upload store with an 8×8 single-colour PNG for each project photo path (leading
 * "~/" dropped, hue taken from the path's hash) and a short text for each project file, keeping
 * any upload already stored. It then registers two routes: one lists the school's active,
 * undeleted assigned projects under three identical role keys, and one builds an HTML page linking
 * a project topic's files, shown only when the token and user id match a session.
 */
class ResourceRoutes {

    static void register(StubServer s) throws java.io.IOException {
        // The seeded projects' photos: a plain square of its own colour each, served under img_domain
        for (Map<String, Object> project : s.table("projects")) {
            String photo = String.valueOf(project.get("PhotoLocation")).replaceFirst("^~/", "");
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((photo.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
            for (int i = 0; i < 64; i++) {
                image.setRGB(i % 8, i / 8, rgb);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            s.uploads.putIfAbsent(photo, png.toByteArray());
        }
        // The seeded resource files: a short placeholder text each, served where the resource pages link them
        for (Map<String, Object> file : s.table("project_files")) {
            s.uploads.putIfAbsent(String.valueOf(file.get("FileName")),
                    ("Placeholder for " + file.get("Title")).getBytes(StandardCharsets.UTF_8));
        }
        // ViewResource/{school_id}/{user_id}: the projects actively assigned to the school, under each role's key
        s.route("Api/WebApi/ApiSchoolAdmin/ViewResource", req -> {
            List<String> assigned = new ArrayList<>();
            for (Map<String, Object> row : s.find("school_projects", r -> req.id(0).equals(String.valueOf(r.get("SchoolID")))
                    && !"false".equals(r.get("IsActive")))) {
                assigned.add(String.valueOf(row.get("TechnoKidsProjectID")));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> project : s.find("projects", p -> assigned.contains(p.get("id"))
                    && !"true".equals(p.get("IsDeleted")))) {
                list.add(StubServer.map("ID", project.get("id"), "ProjectName", project.get("ProjectName"),
                        "ProjectCategoryID", project.get("ProjectCategoryID"), "PhotoLocation", project.get("PhotoLocation"),
                        "IsActive", project.get("IsActive"), "IsDeleted", project.get("IsDeleted"),
                        "CreatedBy", project.get("CreatedBy"), "CreatedDate", project.get("CreatedDate")));
            }
            return ok("", "SchoolResource", list, "TeacherResource", list, "StudentResource", list);
        });
        // The web page of one project's resource category; the WebView sends the token in the query
        s.openRoute("MobileAccess/Resources", req -> {
            if (s.find("sessions", r -> r.get("token").equals(req.p("AccessToken"))
                    && String.valueOf(r.get("user_id")).equals(req.p("UserId"))).isEmpty()) {
                return "<html><body><p>Authorization has been denied for this request.</p></body></html>";
            }
            Map<String, Object> project = s.byId("projects", req.p("ProjectId"));
            StringBuilder page = new StringBuilder("<html><body><h2>")
                    .append(project == null ? "" : project.get("ProjectName")).append(": ")
                    .append(req.p("Topic")).append("</h2><ul>");
            List<Map<String, Object>> files = s.find("project_files", f -> req.p("ProjectId").equals(f.get("ProjectId"))
                    && req.p("Topic").equals(f.get("Topic")));
            for (Map<String, Object> file : files) {
                page.append("<li><a href=\"/uploads/").append(file.get("FileName")).append("\">")
                        .append(file.get("Title")).append("</a></li>");
            }
            return page.append("</ul>").append(files.isEmpty() ? "<p>No resources yet.</p>" : "")
                    .append("</body></html>").toString();
        });
    }
}
