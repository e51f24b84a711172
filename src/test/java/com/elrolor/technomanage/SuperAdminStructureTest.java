/*
 * Drives the super admin's structure screens under Robolectric against a stub server, checking
 * both the toast each action shows and the rows the server ends up holding. Before every test a
 * fresh home activity is started as stored user "1", and each test opens drawer screens from it.
 * manageMaster runs one add, duplicate, edit and delete cycle and is shared by classes, sections
 * and subjects, which differ only in view ids, spinner positions, table, key column and reply
 * texts. The other tests cover an edit followed by a delete, blank names, assigning class sections
 * and projects to schools, and deleting projects. Counts are read before acting, so the checks
 * hold whatever seed rows the server starts with.
 */
package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.StubServer;

/** The super admin's classes, sections, subjects, projects and their assignment to schools. */
@Config(qualifiers = "w480dp-h2000dp")
public class SuperAdminStructureTest extends AppTestBase {

    /**
     * Activity that every test opens its drawer screens from; logIn replaces it before each test.
     */
    private SuperAdminHomeActivity home;

    @Before
    public void logIn() {
        // Because this runs before each test, no test sees screen state left over from another.
        home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
    }

    /**
     * Inserts an active school straight into the server, using the first letter of the name as its
     * code ("North" gives "N"). An empty name would throw from substring. The inserted row is
     * returned so callers can read its generated "id".
     */
    private static Map<String, Object> addSchool(String name) {
        return server.insert("schools", StubServer.map("SchoolName", name, "SchoolCode", name.substring(0, 1),
                "SchoollEmail", "office@school.example", "IsActive", "true"));
    }

    /**
     * Types the name, picks the status position and only then taps save, so the save sees both
     * inputs.
     */
    private static void fill(View screen, int name, String text, int spinner, int status, int save) {
        type(screen, name, text);
        pick(screen, spinner, status);
        click(screen, save);
    }

    /** One master screen (classes, sections or subjects) and its ids, reply texts and stored table. */
    private void manageMaster(int drawerItem, int name, int spinner, int save, int list, int edit, int delete,
                              int active, int inactive, String table, String key, String[] texts) {
        // The drawer item's screen root, used to find every view id below.
        View screen = open(home, drawerItem);
        // Baseline count, so each later size check counts only the rows this cycle adds or
        // removes.
        int rows = server.table(table).size();
        fill(screen, name, "Seven", spinner, active, save);
        assertEquals(texts[0], toast());
        assertEquals(rows + 1, server.table(table).size());
        // Looks up the new row by name so that edit and delete can be followed on that same id.
        Object id = server.where(table, key, "Seven").get(0).get("id");
        assertEquals("true", server.byId(table, id).get("IsActive"));
        // "seven" differs from the stored name only in case, yet texts[1] comes back and no row is
        // added, so the duplicate check ignores case.
        fill(screen, name, "seven", spinner, active, save);
        assertEquals(texts[1], toast());
        assertEquals(rows + 1, server.table(table).size());

        // Tapping edit loads the row's name into the form, so the next save updates that row: the
        // count stays at rows + 1 while the same id now holds "Eight".
        click(row(screen, list, "Seven"), edit);
        assertEquals("Seven", text(screen, name));
        fill(screen, name, "Eight", spinner, inactive, save);
        assertEquals(texts[2], toast());
        assertEquals(rows + 1, server.table(table).size());
        assertEquals("Eight", server.byId(table, id).get(key));
        // The inactive spinner position is stored as "false".
        assertEquals("false", server.byId(table, id).get("IsActive"));

        // Delete removes the row from both the server and the list adapter, bringing both back to
        // the baseline count.
        click(row(screen, list, "Eight"), delete);
        assertEquals(texts[3], toast());
        assertNull(server.byId(table, id));
        assertEquals(rows, server.table(table).size());
        assertEquals(rows, ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount());
    }

    @Test
    public void manageClasses() {
        // For classes the status spinner uses position 1 for active and 2 for inactive.
        manageMaster(R.id.id_nav_sub_item_manage_grade_super_admin, R.id.edt_grade_name_superAdminManageGradeFragment,
                R.id.spn_is_active_superAdminManageGradeFragment, R.id.btn_add_superAdminManageGradeFragment,
                R.id.recycler_grade_superAdminMangeGradeFragment, R.id.btn_edit_view_super_admin_manage_grade_section,
                R.id.btn_delete_view_super_admin_manage_grade_section, 1, 2, "grades", "GradeName",
                new String[]{"Class Added Successfully", "Class already exist", "Class Updated Successfully",
                        "Class Deleted Successfully"});
    }

    @Test
    public void manageSections() {
        // The section delete reply reads "Section Delete Successfully", not "Deleted".
        manageMaster(R.id.id_nav_sub_item_manage_section_super_admin, R.id.edt_section_name_superAdminManageSectionFragment,
                R.id.spn_is_active_superAdminManageSectionFragment, R.id.btn_add_superAdminManageSectionFragement,
                R.id.recycler_section_superAdminMangeSectionFragment, R.id.btn_edit_view_super_admin_manage_section,
                R.id.btn_delete_view_super_admin_manage_section, 1, 2, "sections", "SectionName",
                new String[]{"Section Added Successfully", "Section already exist", "Section Updated Successfully",
                        "Section Delete Successfully"});
    }

    @Test
    public void manageSubjects() {
        // Subjects use positions 0 and 1, and add and update both reply "Data Saved Successfully".
        // In this cycle only the unchanged row count shows that the edit updated a row instead of
        // adding one.
        manageMaster(R.id.id_manage_subject, R.id.edt_subject_superAdminManageSubjectFragment,
                R.id.spn_is_active_superAdminManageSubjectFragment, R.id.btn_add_superAdminManageSubjectFragement,
                R.id.recycler_subject_superAdminMangeSubjectFragment, R.id.btn_edit_view_super_admin_manage_section,
                R.id.btn_delete_view_super_admin_manage_section, 0, 1, "subjects", "SubjectName",
                new String[]{"Data Saved Successfully", "Subject already exist", "Data Saved Successfully",
                        "Subject Deleted Successfully"});
    }

    @Test
    public void sectionAddedAfterEditWasClearedByAReloadIsNew() {
        View screen = open(home, R.id.id_nav_sub_item_manage_section_super_admin);
        int name = R.id.edt_section_name_superAdminManageSectionFragment;
        int spinner = R.id.spn_is_active_superAdminManageSectionFragment;
        int save = R.id.btn_add_superAdminManageSectionFragement;
        int list = R.id.recycler_section_superAdminMangeSectionFragment;
        fill(screen, name, "Seven", spinner, 1, save);
        fill(screen, name, "Nine", spinner, 1, save);
        // Counted after both sections exist: deleting Nine and adding Ten should leave it
        // unchanged.
        int rows = server.table("sections").size();

        // Edit Seven, then delete Nine: the reload clears the form, so the next save adds a section.
        click(row(screen, list, "Seven"), R.id.btn_edit_view_super_admin_manage_section);
        click(row(screen, list, "Nine"), R.id.btn_delete_view_super_admin_manage_section);
        // The reload triggered by the delete has emptied the name field that the edit filled.
        assertEquals("", text(screen, name));
        fill(screen, name, "Ten", spinner, 1, save);
        assertEquals("Section Added Successfully", toast());
        assertEquals(rows, server.table("sections").size());
        // Seven is still stored once, so saving Ten did not overwrite the section opened for edit.
        assertEquals(1, server.where("sections", "SectionName", "Seven").size());
        assertEquals(1, server.where("sections", "SectionName", "Ten").size());
    }

    @Test
    public void deleteAfterEditLeavesTheFormAddingANewClass() {
        View screen = open(home, R.id.id_nav_sub_item_manage_grade_super_admin);
        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "Seven",
                R.id.spn_is_active_superAdminManageGradeFragment, 1, R.id.btn_add_superAdminManageGradeFragment);
        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "Eight",
                R.id.spn_is_active_superAdminManageGradeFragment, 1, R.id.btn_add_superAdminManageGradeFragment);
        // Taken with Seven and Eight stored; deleting Eight and adding Nine should leave it the
        // same.
        int rows = server.table("grades").size();
        Object seven = server.where("grades", "GradeName", "Seven").get(0).get("id");
        click(row(screen, R.id.recycler_grade_superAdminMangeGradeFragment, "Seven"),
                R.id.btn_edit_view_super_admin_manage_grade_section);
        click(row(screen, R.id.recycler_grade_superAdminMangeGradeFragment, "Eight"),
                R.id.btn_delete_view_super_admin_manage_grade_section);
        assertEquals("Class Deleted Successfully", toast());

        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "Nine",
                R.id.spn_is_active_superAdminManageGradeFragment, 1, R.id.btn_add_superAdminManageGradeFragment);
        assertEquals("Class Added Successfully", toast());
        assertEquals(rows, server.table("grades").size());
        // Seven keeps its name, so the save after the delete added a class rather than updating
        // the one opened for edit.
        assertEquals("Seven", server.byId("grades", seven).get("GradeName"));
    }

    @Test
    public void emptyNamesAreRefused() {
        // Combined size of the three tables; it must be unchanged at the end, proving that none of
        // the refused saves stored anything.
        int rows = server.table("grades").size() + server.table("sections").size() + server.table("subjects").size();
        View screen = open(home, R.id.id_nav_sub_item_manage_grade_super_admin);
        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "", R.id.spn_is_active_superAdminManageGradeFragment,
                1, R.id.btn_add_superAdminManageGradeFragment);
        assertEquals("Class name should not be blank", toast());
        // A name alone is not enough: status position 0 is refused with its own message.
        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "Seven",
                R.id.spn_is_active_superAdminManageGradeFragment, 0, R.id.btn_add_superAdminManageGradeFragment);
        assertEquals("Please select status_spinner first", toast());
        screen = open(home, R.id.id_nav_sub_item_manage_section_super_admin);
        fill(screen, R.id.edt_section_name_superAdminManageSectionFragment, "",
                R.id.spn_is_active_superAdminManageSectionFragment, 1, R.id.btn_add_superAdminManageSectionFragement);
        assertEquals("Section name should not be blank", toast());
        // For subjects both the name is empty and the status is position 0; the name message is
        // the one shown.
        screen = open(home, R.id.id_manage_subject);
        fill(screen, R.id.edt_subject_superAdminManageSubjectFragment, "",
                R.id.spn_is_active_superAdminManageSubjectFragment, 0, R.id.btn_add_superAdminManageSubjectFragement);
        assertEquals("Please enter subject name", toast());
        assertEquals(rows, server.table("grades").size() + server.table("sections").size()
                + server.table("subjects").size());
    }

    @Test
    public void assignClassesAndSectionsToASchool() {
        Object north = addSchool("North").get("id");
        // Baseline for the join table, compared after removal.
        int pairs = server.table("grade_sections").size();
        View screen = open(home, R.id.id_nav_sub_item_manage_grade_super_admin);
        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "Seven",
                R.id.spn_is_active_superAdminManageGradeFragment, 1, R.id.btn_add_superAdminManageGradeFragment);
        screen = open(home, R.id.id_nav_sub_item_manage_section_super_admin);
        for (String section : new String[]{"B", "C"}) {
            fill(screen, R.id.edt_section_name_superAdminManageSectionFragment, section,
                    R.id.spn_is_active_superAdminManageSectionFragment, 1, R.id.btn_add_superAdminManageSectionFragement);
        }

        screen = open(home, R.id.id_nav_sub_item_assign_grade_super_admin);
        // Saving before a school is chosen shows a dialog rather than a toast.
        click(screen, R.id.btn_add_super_admin_assign_grade);
        assertTrue(dialogText().contains("Please select any School first!!"));
        pick(screen, R.id.spn_school_superAdminAssignGradeFragment, "North");
        int check = R.id.checkbox_grade_super_admin_view_fragment_super_admin_assign_grade_fragment;
        // One class and two sections ticked make two class-section pairs for North, listed in
        // order as "Seven-B" and "Seven-C".
        click(row(screen, R.id.list_grade_view_school_fragment_super_admin_assign_grade, "Seven"), check);
        click(row(screen, R.id.list_section_view_school_fragment_super_admin_assign_grade, "B"), check);
        click(row(screen, R.id.list_section_view_school_fragment_super_admin_assign_grade, "C"), check);
        click(screen, R.id.btn_add_super_admin_assign_grade);
        assertEquals("Class/Section Added", toast());
        assertEquals(2, server.where("grade_sections", "SchoolID", north).size());
        int assigned = R.id.list_grade_section_view_school_fragment_super_admin_assign_grade;
        assertEquals("Seven-B", screenText(row(screen, assigned, 0)));
        assertEquals("Seven-C", screenText(row(screen, assigned, 1)));

        // The same checkbox id sits in the assigned rows, so ticking row 0 marks "Seven-B" for
        // removal.
        click(row(screen, assigned, 0), check);
        click(screen, R.id.btn_remove_super_admin_assign_grade);
        assertEquals("Class/Section Deleted", toast());
        // One pair is left overall: the baseline plus North's remaining "Seven-C".
        assertEquals(pairs + 1, server.table("grade_sections").size());
        // The remaining pair points at section C, which confirms that the ticked row was the one
        // removed.
        assertEquals(server.where("sections", "SectionName", "C").get(0).get("id"),
                server.where("grade_sections", "SchoolID", north).get(0).get("SectionID"));
        assertEquals(1, ((RecyclerView) screen.findViewById(assigned)).getAdapter().getItemCount());
    }

    @Test
    public void listAndDeleteProjects() {
        View screen = open(home, R.id.id_nav_sub_item_manage_project_super_admin);
        int list = R.id.list_superAdminManageProjectFragment;
        // Seed projects from the stub server; no project is created in this test.
        assertTrue(screenText(screen).contains("Robotics") && screenText(screen).contains("Electronics"));
        click(row(screen, list, 0), R.id.btn_delete_superAdminManageProjectView);
        assertEquals("Row Deleted..", toast());
        // Row 0 was stored project "1", and after the delete Robotics no longer appears on screen.
        assertNull(server.byId("projects", "1"));
        // Two rows remain, so three projects were listed before the delete.
        assertEquals(2, ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount());
        assertFalse(screenText(screen).contains("Robotics"));
    }

    @Test
    public void assignProjectsToSchoolsThenEditAndDelete() {
        Object north = addSchool("North").get("id");
        Object south = addSchool("South").get("id");
        // Restarts home after the schools are inserted, so the assign screen opened from it loads
        // North and South.
        home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        View screen = open(home, R.id.id_nav_sub_item_assign_project_super_admin);
        int grid = R.id.recycler_select_project_superAdminAssignProjectFragment;
        int check = R.id.chk_project_superAdminProjectList;
        int school = R.id.spn_school_superAdminAssignProjectFragement;
        // Saving with no school picked is refused before anything is stored.
        click(screen, R.id.btn_save_superAdminAssignProjectFragment);
        assertEquals("Please select school", toast());

        // South gets Robotics and Electronics; North gets Coding.
        pick(screen, school, "South");
        pick(screen, R.id.spn_status_superAdminAssignProjectFragement, 1);
        click(row(screen, grid, 0), check);
        click(row(screen, grid, 2), check);
        click(screen, R.id.btn_save_superAdminAssignProjectFragment);
        assertEquals("Project Added", toast());
        // Ticking grid rows 0 and 2 stores two school-project rows for South.
        assertEquals(2, server.where("school_projects", "SchoolID", south).size());
        pick(screen, school, "North");
        pick(screen, R.id.spn_status_superAdminAssignProjectFragement, 1);
        click(row(screen, grid, 1), check);
        click(screen, R.id.btn_save_superAdminAssignProjectFragment);
        // North's only project has TechnoKidsProjectID "2", from grid row 1.
        assertEquals("2", server.where("school_projects", "SchoolID", north).get(0).get("TechnoKidsProjectID"));

        int assigned = R.id.recycler_school_project_superAdminAssignProjectFragment;
        RecyclerView list = screen.findViewById(assigned);
        // Edit acts on the row tapped even after another row was opened: the school and its projects come back.
        click(row(screen, assigned, "North"), R.id.linear_layout_top_view_fragment_super_admin_assign_project);
        assertTrue(screenText(row(screen, assigned, "North")).contains("Coding"));
        // Edit restores South in the school spinner and re-ticks exactly grid rows 0 and 2, even
        // though North's row was opened just before.
        click(row(screen, assigned, "South"), R.id.iv_edit_view_fragment_super_admin_assign_project);
        assertEquals("South", ((Spinner) screen.findViewById(school)).getSelectedItem());
        assertTrue(((CheckBox) row(screen, grid, 0).findViewById(check)).isChecked());
        assertFalse(((CheckBox) row(screen, grid, 1).findViewById(check)).isChecked());
        assertTrue(((CheckBox) row(screen, grid, 2).findViewById(check)).isChecked());

        // Adapter size before the delete, so the check does not depend on how many rows the screen
        // lists.
        int shown = list.getAdapter().getItemCount();
        click(row(screen, assigned, "North"), R.id.iv_delete_view_fragment_super_admin_assign_project);
        assertEquals("Row Deleted..", toast());
        assertTrue(server.where("school_projects", "SchoolID", north).isEmpty());
        // Deleting North's row leaves South's two assignments untouched.
        assertEquals(2, server.where("school_projects", "SchoolID", south).size());
        assertEquals(shown - 1, list.getAdapter().getItemCount());
    }
}
