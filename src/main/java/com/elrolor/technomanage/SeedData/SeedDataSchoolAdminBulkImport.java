/*
 * Builds sample rows for a school-admin bulk-import preview from eight parallel five-entry string
 * arrays. getListData zips them by index into SchoolAdminBulkImportListModel objects, one per
 * entry of first_name. It returns them in array order, in a new list on every call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminBulkImportListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminBulkImport {
    /**
     * Drives the row count: getListData loops over this array's length, so every other array here
     * must hold at least five entries.
     */
    private static final String[] first_name = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] middle_name = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] last_name = new String[] {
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
    private static final String[] login_name = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] password = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] grade = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    private static final String[] section = new String[] {
            "Ram",
            "Shyam",
            "Hari",
            "Gita",
            "Sita",
    };
    public static List<SchoolAdminBulkImportListModel> getListData() {
        List<SchoolAdminBulkImportListModel> list = new ArrayList<>();
        for (int i = 0; i < first_name.length; i++) {
            // Constructor arguments are positional: first, middle and last name, gender, login
            // name, password, grade, section. Reordering the arrays or the model's parameters must
            // be done together, or values land in the wrong fields.
            list.add(new SchoolAdminBulkImportListModel(
                    first_name[i],
                    middle_name[i],
                    last_name[i],
                    gender[i],
                    login_name[i],
                    password[i],
                    grade[i],
                    section[i]
            ));
        }
        return list;
    }
}
