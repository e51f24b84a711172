/*
 * Checks the project resource tiles each role sees and the pages behind them. Tests seed which
 * projects a school has, open the resources screen (the drawer for staff, the dashboard for the
 * student), read the tile titles, then tap the first tile to reach that project's category page.
 * The last test follows the Tutorials category to the web page the stub server serves, checking
 * the URL's query, that a file link on the page works, and that a wrong access token is refused.
 * fetch reads those server responses over plain HTTP.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.fragments.CommonMetroResourceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@Config(qualifiers = "w480dp-h2000dp")
public class ResourcesTest extends AppTestBase {

    /**
     * Reads the whole response body; try-with-resources closes the stream even when reading fails.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Assigns projects 1 and 3 to school 1, as the super admin's Assign Project screen stores it. */
    private static void assignProjects() {
        // Project 2 is left out on purpose, so the lists can show that only the school's projects
        // appear.
        for (String project : new String[]{"1", "3"}) {
            server.insert("school_projects", StubServer.map("SchoolID", "1", "TechnoKidsProjectID", project,
                    "IsActive", "true", "IsDeleted", "false", "CreatedBy", "1"));
        }
    }

    /** The tiles' names; taps the first, which must open that project's resource categories. */
    private static List<String> tilesThenOpenFirst(AppCompatActivity home, int frame) throws Exception {
        RecyclerView grid = home.findViewById(R.id.recycler_viewResource_superAdminFragment);
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition gives null for positions that are not laid out, so this
        // loop relies on every tile fitting on the tall screen set by @Config.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(text(grid.findViewHolderForAdapterPosition(i).itemView, R.id.title));
        }
        // the tile's photo is served under img_domain
        byte[] photo = fetch(AppConstant.img_domain + "robotics.png");
        // The bytes must begin with the PNG file signature, which shows a real image is served and
        // not an error page.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(photo, 4));
        // The first tile is Robotics in every caller, so the title below always reads "Robotics
        // Resources".
        click(grid.findViewHolderForAdapterPosition(0).itemView, R.id.card);
        Fragment open = home.getSupportFragmentManager().findFragmentById(frame);
        assertEquals(CommonMetroResourceFragment.class, open.getClass());
        assertEquals("Robotics Resources", home.getTitle().toString());
        return names;
    }

    @Test
    public void superAdminSeesEveryProject() throws Exception {
        SuperAdminHomeActivity home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        openDrawerItem(home, R.id.id_nav_item_view_resources_super_admin);
        // The super admin sees all three seeded projects in their stored order, with no school
        // filter.
        assertEquals(List.of("Robotics", "Coding", "Electronics"), tilesThenOpenFirst(home, R.id.frame_superAdminHomeActivity));
    }

    @Test
    public void projectWithoutPhotoIsStillListed() {
        // Blanking project 2's photo location must not drop it from the list or move it out of
        // position 1.
        server.byId("projects", "2").put("PhotoLocation", "");
        SuperAdminHomeActivity home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        openDrawerItem(home, R.id.id_nav_item_view_resources_super_admin);
        RecyclerView grid = home.findViewById(R.id.recycler_viewResource_superAdminFragment);
        assertEquals("Coding", text(grid.findViewHolderForAdapterPosition(1).itemView, R.id.title));
    }

    @Test
    public void schoolAdminSeesTheSchoolsProjects() throws Exception {
        assignProjects();
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, addUser("SchoolAdmin", "head", "pw", "1"));
        openDrawerItem(home, R.id.id_nav_item_view_resources_school_admin);
        // With only projects 1 and 3 assigned to school 1, Coding is left out of the list.
        assertEquals(List.of("Robotics", "Electronics"), tilesThenOpenFirst(home, R.id.frame_schoolAdminHomeActivity));
    }

    @Test
    public void schoolAdminSeesAProjectWithoutAPhoto() {
        Object drones = server.insert("projects", StubServer.map("ProjectName", "Drones", "ProjectCategoryID", "1",
                "PhotoLocation", "", "IsActive", "true", "IsDeleted", "false", "CreatedBy", "1")).get("id");
        server.insert("school_projects", StubServer.map("SchoolID", "1", "TechnoKidsProjectID", drones,
                "IsActive", "true", "IsDeleted", "false", "CreatedBy", "1"));
        SchoolAdminHomeActivity home = startHome(SchoolAdminHomeActivity.class, addUser("SchoolAdmin", "head", "pw", "1"));
        openDrawerItem(home, R.id.id_nav_item_view_resources_school_admin);
        // The school admin's screen uses the same grid id as the super admin's; Drones is at
        // position 0 as the only project its school has been given.
        RecyclerView grid = home.findViewById(R.id.recycler_viewResource_superAdminFragment);
        assertEquals("Drones", text(grid.findViewHolderForAdapterPosition(0).itemView, R.id.title));
    }

    @Test
    public void teacherSeesTheSchoolsProjects() throws Exception {
        assignProjects();
        TeacherHomeActivity home = startHome(TeacherHomeActivity.class, addUser("Teacher", "meera", "pw", "1"));
        openDrawerItem(home, R.id.id_nav_item_view_resources_teacher);
        assertEquals(List.of("Robotics", "Electronics"), tilesThenOpenFirst(home, R.id.frame_teacherHomeActivity));
    }

    @Test
    public void studentDashboardShowsTheSchoolsProjects() throws Exception {
        assignProjects();
        // Project 2 assigned to another school, 9, must not show on school 1's student dashboard.
        server.insert("school_projects", StubServer.map("SchoolID", "9", "TechnoKidsProjectID", "2",
                "IsActive", "true", "IsDeleted", "false", "CreatedBy", "1"));
        StudentHomeActivity home = startHome(StudentHomeActivity.class, server.byId("users", "2"));
        assertEquals(List.of("Robotics", "Electronics"), tilesThenOpenFirst(home, R.id.frame_studentHomeActivity));
    }

    @Test
    public void categoryTileOpensTheProjectsCategoryPage() throws Exception {
        assignProjects();
        Map<String, Object> student = server.byId("users", "2");
        StudentHomeActivity home = startHome(StudentHomeActivity.class, student);
        tilesThenOpenFirst(home, R.id.frame_studentHomeActivity);
        // The getting-started section is hidden on the project's category page.
        assertEquals(View.GONE, home.findViewById(R.id.lnr_getting_started).getVisibility());
        home.findViewById(R.id.lnr_tutorial).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The token sent in the URL must be the one the server issued when user 2's session was
        // started.
        String token = (String) server.where("sessions", "user_id", "2").get(0).get("token");
        String url = intent.getStringExtra("full_url");
        // Only the prefix is checked, because the DeviceHeight value and whatever follows it
        // depend on the screen.
        assertTrue(url, url.startsWith(AppConstant.resource_url + "?ProjectId=1&ProjectName=Robotics&Topic=Tutorials&UserId=2&AccessToken="
                + token + "&redirectReq=false&DeviceHeight="));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The web activity built from the same intent must load exactly the URL carried in its
        // full_url extra.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        String page = new String(fetch(url), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("Robotics: Tutorials") && page.contains("Building a line follower"));
        // The page's file link answers with the file.
        String link = page.replaceAll("(?s).*href=\"/([^\"]+)\".*", "$1");
        assertEquals("Placeholder for Building a line follower",
                new String(fetch(server.domain() + link), StandardCharsets.UTF_8));
        // The same URL with the token replaced by "wrong" must return a page that says access was
        // denied.
        assertTrue(new String(fetch(url.replace(token, "wrong")), StandardCharsets.UTF_8).contains("denied"));
    }
}
