/*
 * Builds ten sample recipient rows for a school-admin send-notification screen. It zips three
 * parallel arrays by index into SchoolAdminSendNotificationListModel objects and returns them in a
 * new list on each call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminSendNotificationListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminSendNotification {
    /**
     * Ten entries in two identical blocks of five; the blank line between the blocks is layout
     * only and adds no element.
     */
    private static final String[] teacher_name = new String[] {
            "ram",
            "shyam",
            "hari",
            "gita",
            "sita",

            "ram",
            "shyam",
            "hari",
            "gita",
            "sita",
    };
    private static final String[] student_name = new String[] {
            "student1",
            "student1",
            "student1",
            "student1",
            "student1",

            "student1",
            "student1",
            "student1",
            "student1",
            "student1",
    };
    private static final String[] grade_section = new String[] {
            "1A",
            "1B",
            "1C",
            "1D",
            "1E",

            "1A",
            "1B",
            "1C",
            "1D",
            "1E",
    };
    public static List<SchoolAdminSendNotificationListModel> getListData() {
        List<SchoolAdminSendNotificationListModel> list = new ArrayList<>();
        for (int i = 0; i < teacher_name.length; i++) {
            // Arguments go in the order teacher name, student name, grade-section. Every array has
            // ten entries, so index 6, for example, pairs the second teacher name with 1B.
            list.add(new SchoolAdminSendNotificationListModel(
                    teacher_name[i],
                    student_name[i],
                    grade_section[i]
            ));
        }
        return list;
    }
}
