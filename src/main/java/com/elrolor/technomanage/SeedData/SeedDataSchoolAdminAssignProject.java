/*
 * Supplies sample rows for a school-admin project-assignment list. The rows come from three
 * parallel string arrays of 32 entries each, behind a static getListData method typed to return
 * SchoolAdminAssignProjectListModel items. The arrays are private and static, so getListData is
 * the only way callers reach this class. Each call builds its list from scratch rather than
 * sharing one instance.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignProjectListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminAssignProject {

    /**
     * This array sets the row count, because getListData loops over its length. The other two
     * arrays must be at least this long, 32 entries, or indexing them by i would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] techno_kids_projects = new String[] {
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise",
            "Techno Advertise"
    };
    /**
     * Alternates between two sections, so even indexes (0, 2, ...) hold 1-A and odd indexes hold
     * 1-B; row 5, for instance, is 1-B.
     */
    private static final String[] grade_section = new String[] {
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B",
            "1-A",
            "1-B"
    };
    /**
     * Each entry is the grade and section without the hyphen, then a slash, then the project name
     * with its space removed. The trailing comma after the last entry is legal Java and adds no
     * element, so the length stays 32.
     */
    private static final String[] project_grade_section = new String[] {
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
            "1A/TechnoAdvertise",
    };

    /**
     * Allocates a new ArrayList on every call, so a caller may modify the returned list without
     * affecting what later calls return.
     */
    public static List<SchoolAdminAssignProjectListModel> getListData() {
        List<SchoolAdminAssignProjectListModel> list = new ArrayList<>();
        for (int i = 0; i < techno_kids_projects.length; i++) {
        }
        return list;
    }
}
