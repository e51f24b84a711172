package com.elrolor.technomanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** Issue 10: the super admin's classes, sections, subjects, projects and their assignment to schools. */
@Config(qualifiers = "w480dp-h2000dp")
public class Issue10StructureTest extends AppTestBase {

    private SuperAdminHomeActivity home;

    @Before
    public void logIn() {
        home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
    }

    private static Map<String, Object> addSchool(String name) {
        return server.insert("schools", StubServer.map("SchoolName", name, "SchoolCode", name.substring(0, 1),
                "SchoollEmail", "office@school.example", "IsActive", "true"));
    }

    private View open(int drawerItem) {
        return openDrawerItem(home, drawerItem).getView();
    }

    private static View row(View screen, int list, int position) {
        return ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    private static void pick(View root, int spinner, int position) {
        ((Spinner) root.findViewById(spinner)).setSelection(position);
        settle();
    }

    private static void fill(View screen, int name, String text, int spinner, int status, int save) {
        ((EditText) screen.findViewById(name)).setText(text);
        pick(screen, spinner, status);
        click(screen, save);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** One master screen (classes, sections or subjects) and its ids, reply texts and stored table. */
    private void manageMaster(int drawerItem, int name, int spinner, int save, int list, int edit, int delete,
                              int active, int inactive, String table, String key, String[] texts) {
        View screen = open(drawerItem);
        fill(screen, name, "Seven", spinner, active, save);
        assertEquals(texts[0], toast());
        assertEquals(1, server.table(table).size());
        assertEquals("Seven", server.table(table).get(0).get(key));
        assertEquals("true", server.table(table).get(0).get("IsActive"));
        fill(screen, name, "seven", spinner, active, save);
        assertEquals(texts[1], toast());
        assertEquals(1, server.table(table).size());

        click(row(screen, list, 0), edit);
        assertEquals("Seven", ((EditText) screen.findViewById(name)).getText().toString());
        fill(screen, name, "Eight", spinner, inactive, save);
        assertEquals(texts[2], toast());
        assertEquals(1, server.table(table).size());
        assertEquals("Eight", server.table(table).get(0).get(key));
        assertEquals("false", server.table(table).get(0).get("IsActive"));
        assertTrue(screenText(row(screen, list, 0)).contains("Eight"));

        click(row(screen, list, 0), delete);
        assertEquals(texts[3], toast());
        assertTrue(server.table(table).isEmpty());
        assertEquals(0, ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount());
    }

    @Test
    public void manageClasses() {
        manageMaster(R.id.id_nav_sub_item_manage_grade_super_admin, R.id.edt_grade_name_superAdminManageGradeFragment,
                R.id.spn_is_active_superAdminManageGradeFragment, R.id.btn_add_superAdminManageGradeFragment,
                R.id.recycler_grade_superAdminMangeGradeFragment, R.id.btn_edit_view_super_admin_manage_grade_section,
                R.id.btn_delete_view_super_admin_manage_grade_section, 1, 2, "grades", "GradeName",
                new String[]{"Class Added Successfully", "Class already exist", "Class Updated Successfully",
                        "Class Deleted Successfully"});
    }

    @Test
    public void manageSections() {
        manageMaster(R.id.id_nav_sub_item_manage_section_super_admin, R.id.edt_section_name_superAdminManageSectionFragment,
                R.id.spn_is_active_superAdminManageSectionFragment, R.id.btn_add_superAdminManageSectionFragement,
                R.id.recycler_section_superAdminMangeSectionFragment, R.id.btn_edit_view_super_admin_manage_section,
                R.id.btn_delete_view_super_admin_manage_section, 1, 2, "sections", "SectionName",
                new String[]{"Section Added Successfully", "Section already exist", "Section Updated Successfully",
                        "Section Delete Successfully"});
    }

    @Test
    public void manageSubjects() {
        manageMaster(R.id.id_manage_subject, R.id.edt_subject_superAdminManageSubjectFragment,
                R.id.spn_is_active_superAdminManageSubjectFragment, R.id.btn_add_superAdminManageSubjectFragement,
                R.id.recycler_subject_superAdminMangeSubjectFragment, R.id.btn_edit_view_super_admin_manage_section,
                R.id.btn_delete_view_super_admin_manage_section, 0, 1, "subjects", "SubjectName",
                new String[]{"Data Saved Successfully", "Subject already exist", "Data Saved Successfully",
                        "Subject Deleted Successfully"});
    }

    @Test
    public void emptyNamesAreRefused() {
        View screen = open(R.id.id_nav_sub_item_manage_grade_super_admin);
        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "", R.id.spn_is_active_superAdminManageGradeFragment,
                1, R.id.btn_add_superAdminManageGradeFragment);
        assertEquals("Class name should not be blank", toast());
        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "Seven",
                R.id.spn_is_active_superAdminManageGradeFragment, 0, R.id.btn_add_superAdminManageGradeFragment);
        assertEquals("Please select status_spinner first", toast());
        screen = open(R.id.id_nav_sub_item_manage_section_super_admin);
        fill(screen, R.id.edt_section_name_superAdminManageSectionFragment, "",
                R.id.spn_is_active_superAdminManageSectionFragment, 1, R.id.btn_add_superAdminManageSectionFragement);
        assertEquals("Section name should not be blank", toast());
        screen = open(R.id.id_manage_subject);
        fill(screen, R.id.edt_subject_superAdminManageSubjectFragment, "",
                R.id.spn_is_active_superAdminManageSubjectFragment, 0, R.id.btn_add_superAdminManageSubjectFragement);
        assertEquals("Please enter subject name", toast());
        assertTrue(server.table("grades").isEmpty() && server.table("sections").isEmpty()
                && server.table("subjects").isEmpty());
    }

    @Test
    public void assignClassesAndSectionsToASchool() {
        addSchool("North");
        View screen = open(R.id.id_nav_sub_item_manage_grade_super_admin);
        fill(screen, R.id.edt_grade_name_superAdminManageGradeFragment, "Seven",
                R.id.spn_is_active_superAdminManageGradeFragment, 1, R.id.btn_add_superAdminManageGradeFragment);
        screen = open(R.id.id_nav_sub_item_manage_section_super_admin);
        for (String section : new String[]{"A", "B"}) {
            fill(screen, R.id.edt_section_name_superAdminManageSectionFragment, section,
                    R.id.spn_is_active_superAdminManageSectionFragment, 1, R.id.btn_add_superAdminManageSectionFragement);
        }

        screen = open(R.id.id_nav_sub_item_assign_grade_super_admin);
        click(screen, R.id.btn_add_super_admin_assign_grade);
        assertTrue(dialogText().contains("Please select any School first!!"));
        pick(screen, R.id.spn_school_superAdminAssignGradeFragment, 1);
        int check = R.id.checkbox_grade_super_admin_view_fragment_super_admin_assign_grade_fragment;
        click(row(screen, R.id.list_grade_view_school_fragment_super_admin_assign_grade, 0), check);
        click(row(screen, R.id.list_section_view_school_fragment_super_admin_assign_grade, 0), check);
        click(row(screen, R.id.list_section_view_school_fragment_super_admin_assign_grade, 1), check);
        click(screen, R.id.btn_add_super_admin_assign_grade);
        assertEquals("Class/Section Added", toast());
        assertEquals(2, server.where("grade_sections", "SchoolID", "1").size());
        int assigned = R.id.list_grade_section_view_school_fragment_super_admin_assign_grade;
        assertEquals("Seven-A", screenText(row(screen, assigned, 0)));
        assertEquals("Seven-B", screenText(row(screen, assigned, 1)));

        click(row(screen, assigned, 0), check);
        click(screen, R.id.btn_remove_super_admin_assign_grade);
        assertEquals("Class/Section Deleted", toast());
        assertEquals(1, server.table("grade_sections").size());
        assertEquals("2", server.table("grade_sections").get(0).get("SectionID"));
        assertEquals(1, ((RecyclerView) screen.findViewById(assigned)).getAdapter().getItemCount());
    }

    @Test
    public void listAndDeleteProjects() {
        View screen = open(R.id.id_nav_sub_item_manage_project_super_admin);
        int list = R.id.list_superAdminManageProjectFragment;
        assertTrue(screenText(screen).contains("Robotics") && screenText(screen).contains("Electronics"));
        click(row(screen, list, 0), R.id.btn_delete_superAdminManageProjectView);
        assertEquals("Row Deleted..", toast());
        assertNull(server.byId("projects", "1"));
        assertEquals(2, ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount());
        assertFalse(screenText(screen).contains("Robotics"));
    }

    @Test
    public void assignProjectsToSchoolsThenEditAndDelete() {
        addSchool("North");
        addSchool("South");
        home = startHome(SuperAdminHomeActivity.class, server.byId("users", "1"));
        View screen = open(R.id.id_nav_sub_item_assign_project_super_admin);
        int grid = R.id.recycler_select_project_superAdminAssignProjectFragment;
        int check = R.id.chk_project_superAdminProjectList;
        int school = R.id.spn_school_superAdminAssignProjectFragement;
        click(screen, R.id.btn_save_superAdminAssignProjectFragment);
        assertEquals("Please select school", toast());

        // South (spinner position 2) gets Robotics and Electronics; North gets Coding.
        pick(screen, school, 2);
        pick(screen, R.id.spn_status_superAdminAssignProjectFragement, 1);
        click(row(screen, grid, 0), check);
        click(row(screen, grid, 2), check);
        click(screen, R.id.btn_save_superAdminAssignProjectFragment);
        assertEquals("Project Added", toast());
        assertEquals(2, server.where("school_projects", "SchoolID", "2").size());
        pick(screen, school, 1);
        pick(screen, R.id.spn_status_superAdminAssignProjectFragement, 1);
        click(row(screen, grid, 1), check);
        click(screen, R.id.btn_save_superAdminAssignProjectFragment);
        assertEquals("2", server.where("school_projects", "SchoolID", "1").get(0).get("TechnoKidsProjectID"));

        int list = R.id.recycler_school_project_superAdminAssignProjectFragment;
        assertTrue(screenText(row(screen, list, 0)).startsWith("South"));
        // Edit acts on the row tapped even after another row was opened: the school and its projects come back.
        click(row(screen, list, 1), R.id.linear_layout_top_view_fragment_super_admin_assign_project);
        assertTrue(screenText(row(screen, list, 1)).contains("Coding"));
        click(row(screen, list, 0), R.id.iv_edit_view_fragment_super_admin_assign_project);
        assertEquals(2, ((Spinner) screen.findViewById(school)).getSelectedItemPosition());
        assertTrue(((CheckBox) row(screen, grid, 0).findViewById(check)).isChecked());
        assertFalse(((CheckBox) row(screen, grid, 1).findViewById(check)).isChecked());
        assertTrue(((CheckBox) row(screen, grid, 2).findViewById(check)).isChecked());

        click(row(screen, list, 1), R.id.iv_delete_view_fragment_super_admin_assign_project);
        assertEquals("Row Deleted..", toast());
        assertTrue(server.where("school_projects", "SchoolID", "1").isEmpty());
        assertEquals(2, server.where("school_projects", "SchoolID", "2").size());
        assertEquals(1, ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount());
    }
}
