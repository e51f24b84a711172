/*
 * Pairs a grade-section id with its name as two package-private String fields, each with a plain
 * getter and setter; both are null until set.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminGradeSectionModel {
    String grade_section_id;
    String grade_section_name;

    public String getGrade_section_id() {
        return grade_section_id;
    }

    public void setGrade_section_id(String grade_section_id) {
        this.grade_section_id = grade_section_id;
    }

    public String getGrade_section_name() {
        return grade_section_name;
    }

    public void setGrade_section_name(String grade_section_name) {
        this.grade_section_name = grade_section_name;
    }
}
