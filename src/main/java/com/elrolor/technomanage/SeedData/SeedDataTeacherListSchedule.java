/*
 * Builds exam schedule rows for the teacher view from a static array of exam titles. getListData
 * creates one TeacherListScheduleListModel per title, keeping their order.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.Teacher.TeacherListScheduleListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataTeacherListSchedule {
    /**
     * Holds five titles, so the list has five rows. Repeated titles such as First Term appear as
     * separate rows.
     */
    private static final String[] exam_tile = {
            "Mid Term",
            "First Term",
            "Second Term",
            "First Term",
            "Second Term",
    };

    public static List<TeacherListScheduleListModel> getListData() {
        List<TeacherListScheduleListModel> list = new ArrayList<>();
        for (int i = 0; i < exam_tile.length; i++) {
            list.add(new TeacherListScheduleListModel(exam_tile[i]));
        }
        return list;
    }
}
