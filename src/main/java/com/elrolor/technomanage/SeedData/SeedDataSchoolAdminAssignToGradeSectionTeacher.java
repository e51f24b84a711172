/*
 * Holds sample grade-section and teacher pairings for a school-admin teacher assignment screen.
 * getListData returns a new SchoolAdminAssignToGradeSectionTeacherListModel list on each call,
 * with its loop bounded by grade_section.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAssignToGradeSectionTeacherListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminAssignToGradeSectionTeacher {
    /**
     * Twelve entries cycle through three sections, so index i falls on section i mod 3; index 4,
     * for example, is 1-B.
     */
    private static final String[] grade_section = new String[] {
            "1-A",
            "1-B",
            "1-c",
            "1-A",
            "1-B",
            "1-c",
            "1-A",
            "1-B",
            "1-c",
            "1-A",
            "1-B",
            "1-c",
    };
    /**
     * Each entry is a teacher name and a grade-section joined by a slash, alternating between two
     * pairings over 12 entries.
     */
    private static final String[] teacher_grade_section = new String[] {
            "ram/1-A",
            "shyam/1-B",
            "ram/1-A",
            "shyam/1-B",
            "ram/1-A",
            "shyam/1-B",
            "ram/1-A",
            "shyam/1-B",
            "ram/1-A",
            "shyam/1-B",
            "ram/1-A",
            "shyam/1-B",
    };
    public static List<SchoolAdminAssignToGradeSectionTeacherListModel> getListData() {
        List<SchoolAdminAssignToGradeSectionTeacherListModel> list = new ArrayList<>();
        for (int i = 0; i < grade_section.length; i++) {
        }
        return list;
    }
}
