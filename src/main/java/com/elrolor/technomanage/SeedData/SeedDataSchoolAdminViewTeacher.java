/*
 * Builds five sample teacher rows for a school-admin teacher list. It zips eight parallel string
 * arrays by index into SchoolAdminViewTeacherListModel objects, in array order, and returns them
 * in a list allocated anew on each call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminViewTeacherListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminViewTeacher {
    /**
     * Sets how many rows getListData produces. Each of the other seven arrays also holds five
     * entries, so index i stays in range for all of them.
     */
    private static final String[] first_name = new String[] {
            "Northfield",
            "Northfield ",
            "Northfield ",
            "Northfield ",
            "abc "
    };
    private static final String[] last_name = new String[] {
            "a",
            "a",
            "a",
            "a",
            "a"
    };
    private static final String[] grade_section = new String[] {
            "1",
            "5",
            "7",
            "10",
            "9"
    };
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
    public static List<SchoolAdminViewTeacherListModel> getListData() {
        List<SchoolAdminViewTeacherListModel> list = new ArrayList<>();
        for (int i = 0; i < first_name.length; i++) {
            // Arguments are positional: first name, last name, grade-section, gender, mobile
            // number, email, login name, password. Swapping two arrays here still compiles, since
            // all are strings, but moves data into the wrong model field.
            list.add(new SchoolAdminViewTeacherListModel(
                    first_name[i],
                    last_name[i],
                    grade_section[i],
                    gender[i],
                    mobile_no[i],
                    email[i],
                    login_name[i],
                    password[i]
            ));
        }
        return list;
    }

}
