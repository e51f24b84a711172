/*
 * Builds six sample assignment rows for a student view. Each project_name entry is wrapped in a
 * StudentViewAssignmentListModel, in array order, within a new list on each call.
 */
package com.elrolor.technomanage.SeedData;

import com.elrolor.technomanage.model.student.StudentViewAssignmentListModel;

import java.util.ArrayList;
import java.util.List;

public class SeedDataStudentViewAssignment {
    private static final String[] project_name = new String[] {
            "project1",
            "project1",
            "project1",
            "project1",
            "project1",
            "project1",
    };

    public static List<StudentViewAssignmentListModel> getListData() {
        List<StudentViewAssignmentListModel> list = new ArrayList<>();
        for (int i = 0; i < project_name.length; i++) {
            // One model is added per entry, so the list has six items, all with the same name.
            list.add(new StudentViewAssignmentListModel(
                    project_name[i]
            ));
        }
        return list;
    }
}
