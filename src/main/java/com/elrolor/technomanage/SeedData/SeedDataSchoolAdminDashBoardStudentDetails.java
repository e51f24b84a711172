/*
 * Holds five sample rows of student contact details for a school-admin dashboard in parallel
 * string arrays read by index. getListData creates a new
 * SchoolAdminDashBoardStudentDetailsListModel list on each call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminDashBoardStudentDetailsListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminDashBoardStudentDetails {

    /**
     * Sets the loop bound in getListData. The four arrays below share its length of five, so index
     * i lines up one row across all of them.
     */
    private static final String[] full_name = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] grade_section = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] city = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] mobile_no = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] email_id = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    public static List<SchoolAdminDashBoardStudentDetailsListModel> getListData() {
        List<SchoolAdminDashBoardStudentDetailsListModel> list = new ArrayList<>();
        for (int i = 0; i < full_name.length; i++) {
        }
        return list;
    }
}
