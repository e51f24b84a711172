/*
 * Holds eight sample rows of teacher details for a school-admin dashboard as parallel string
 * arrays. getListData returns a new SchoolAdminDashBoardTeacherDetailsListModel list on each call,
 * with its loop bounded by full_name.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardTeacherDetailsListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminDashBoardTeacherDetails {

    /**
     * Eight entries, some of them repeated, so names are not unique keys. full_name, city,
     * mobile_no and email_id hold identical sequences.
     */
    private static final String[] full_name = new String[] {
            "john",
            "johnny",
            "virat",
            "Gita",
            "Sita",
            "virat",
            "Gita",
            "Sita",
    };
    /**
     * Covers grades 1 and 2, each with sections A to D in order. Index i therefore gives grade 1 +
     * i/4 and section letter 'A' + i%4; index 5, for example, is 2-B.
     */
    private static final String[] grade_section = new String[] {
            "1-A",
            "1-B",
            "1-C",
            "1-D",
            "2-A",
            "2-B",
            "2-C",
            "2-D",
    };
    private static final String[] city = new String[] {
            "john",
            "johnny",
            "virat",
            "Gita",
            "Sita",
            "virat",
            "Gita",
            "Sita",
    };
    private static final String[] mobile_no = new String[] {
            "john",
            "johnny",
            "virat",
            "Gita",
            "Sita",
            "virat",
            "Gita",
            "Sita",
    };
    private static final String[] email_id = new String[] {
            "john",
            "johnny",
            "virat",
            "Gita",
            "Sita",
            "virat",
            "Gita",
            "Sita",
    };
    public static List<SchoolAdminDashBoardTeacherDetailsListModel> getListData() {
        List<SchoolAdminDashBoardTeacherDetailsListModel> list = new ArrayList<>();
        for (int i = 0; i < full_name.length; i++) {
        }
        return list;
    }
}
