/*
 * Holds six exam labels alternating between two values and exposes getListData, which allocates a
 * new StudentQuizResultListModel list on each call and loops over their count.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.student.StudentQuizResultListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataStudentQuizResult {
    private static final String[] exam = new String[] {
            "morning",
            "afternoon",
            "morning",
            "afternoon",
            "morning",
            "afternoon"};

    public static List<StudentQuizResultListModel> getListData() {
        List<StudentQuizResultListModel> list = new ArrayList<>();
        for (int i = 0; i < exam.length; i++) {
        }
        return list;
    }
}
