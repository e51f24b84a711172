/*
 * Holds five sample rows for a school-admin student list in seven parallel string arrays.
 * getListData returns a new SchoolAdminViewStudentsListModel list on each call, with its loop
 * bounded by full_name.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewStudentsListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminViewStudents {

    /**
     * Sets the loop bound. The six arrays after it all hold five entries, so they line up row by
     * row with this one.
     */
    private static final String[] full_name = new String[] {
            "Northfield Academy",
            "Northfield Academy",
            "Northfield Academy",
            "Northfield Academy",
            "abc high school"
    };
    private static final String[] grade_section = new String[] {
            "1",
            "5",
            "7",
            "10",
            "9"
    };
    /**
     * Values are stored as strings. mobile_no, email, login_name and password below hold identical
     * sequences.
     */
    private static final String[] gender = new String[] {
            "300",
            "200",
            "400",
            "500",
            "600"
    };
    private static final String[] mobile_no = new String[] {
            "10",
            "8",
            "15",
            "14",
            "16"
    };
    private static final String[] email = new String[] {
            "10",
            "8",
            "15",
            "14",
            "16"
    };
    private static final String[] login_name = new String[] {
            "10",
            "8",
            "15",
            "14",
            "16"
    };
    private static final String[] password = new String[] {
            "10",
            "8",
            "15",
            "14",
            "16"
    };
    public static List<SchoolAdminViewStudentsListModel> getListData() {
        List<SchoolAdminViewStudentsListModel> list = new ArrayList<>();
        for (int i = 0; i < full_name.length; i++) {
        }
        return list;
    }

}
