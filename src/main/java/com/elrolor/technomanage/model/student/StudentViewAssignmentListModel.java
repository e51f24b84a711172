/*
 * Wraps a single project name, fixed by the only constructor and readable through its getter, with
 * no way to change it afterwards.
 */
package com.elrolor.technomanage.model.student;

public class StudentViewAssignmentListModel {
    String project_name;

    public StudentViewAssignmentListModel(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_name() {
        return project_name;
    }
}
