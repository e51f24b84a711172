/*
 * Holds six sample rows for a school-admin quiz schedule table as parallel string arrays.
 * getListData returns a new SchoolAdminQuizScheduleListModel list on each call, looping over exam.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminQuizScheduleListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataSchoolAdminQuizScheduleList {
    /**
     * Sets the row count of six. exam_date, exam_duration, marks, teacher and status each hold six
     * entries too, so index i is valid in every array.
     */
    private static final String[] exam = new String[] {
            "a","b","c","d","e","f"
    };
    private static final String[] exam_date = new String[] {
            "aa","bb","cc","dd","ee","ff"
    };
    private static final String[] exam_duration = new String[] {
            "aa","bb","cc","dd","ee","ff"
    };
    private static final String[] marks = new String[] {
            "category1",
            "category1",
            "category1",
            "category1",
            "category1",
            "category1"
    };
    private static final String[] teacher = new String[] {
            "category1",
            "category1",
            "category1",
            "category1",
            "category1",
            "category1"
    };
    /**
     * Only index 1 differs, holding title2 while every other row holds title1.
     */
    private static final String[] status = new String[] {
            "title1",
            "title2",
            "title1",
            "title1",
            "title1",
            "title1"
    };
    public static List<SchoolAdminQuizScheduleListModel> getListData() {
        List<SchoolAdminQuizScheduleListModel> list = new ArrayList<>();
        for (int i = 0; i < exam.length; i++) {
        }
        return list;
    }
}
