/*
 * Pairs a student name with a grade section id, both strings with a getter and setter each; either
 * stays null until its setter runs.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminAssignToGradeSectionStudentListModel {
    String grade_section_id;
    String student_name;

    public String getGrade_section_id() {
        return grade_section_id;
    }

    public void setGrade_section_id(String grade_section_id) {
        this.grade_section_id = grade_section_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }
}
