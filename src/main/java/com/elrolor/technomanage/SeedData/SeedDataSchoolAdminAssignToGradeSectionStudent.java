/*
 * Holds sample student data for a school-admin screen that assigns students to a grade and
 * section. The data sits in two parallel 15-entry arrays behind a static getListData method typed
 * for SchoolAdminAssignToGradeSectionStudentListModel. getListData allocates a new list per call
 * and loops over the length of student_name.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignToGradeSectionStudentListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminAssignToGradeSectionStudent {
    private static final String[] student_name = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    /**
     * Holds the same 15 entries as student_name in the same order, so index i names the same
     * student in both arrays.
     */
    private static final String[] assigned_students = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    public static List<SchoolAdminAssignToGradeSectionStudentListModel> getListData() {
        List<SchoolAdminAssignToGradeSectionStudentListModel> list = new ArrayList<>();
        for (int i = 0; i < student_name.length; i++) {
        }
        return list;
    }
}
