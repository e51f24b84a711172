/*
 * Holds five sample student rows for a school-admin barcode generation screen in parallel string
 * arrays. getListData returns a newly allocated SchoolAdminGenerateBarcodeListModel list on each
 * call, looping over student_name.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGenerateBarcodeListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminGenerateBarCode {

    /**
     * Sets the loop bound for getListData. All five arrays in this class have five entries, so
     * every index from 0 to 4 is valid in each.
     */
    private static final String[] student_name = new String[] {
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
    private static final String[] gender = new String[] {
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
    /**
     * Barcode values are plain strings here; nothing in this class generates or checks them.
     */
    private static final String[] barcode = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };

    public static List<SchoolAdminGenerateBarcodeListModel> getListData() {
        List<SchoolAdminGenerateBarcodeListModel> list = new ArrayList<>();
        for (int i = 0; i < student_name.length; i++) {
        }
        return list;
    }
}
