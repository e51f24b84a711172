/*
 * Holds one dashboard row for a user: user id, first name, grade section, project name and id,
 * batch id and name, and an association id, all as strings.
 */
package com.elrolor.technomanage.model.Teacher;

public class TeacherDashBoardListModel {
    String user_id;
    String first_name;
    String grade_section;
    String project_name;
    String project_id;
    String batch_id;
    /**
     * batch_name alone is public, so any code can read or change it directly even though it has no
     * getter.
     */
    public String batch_name;
    String school_grade_section_association_id;

    /**
     * Only grade_section and project_name have getters; the other package-private fields can be
     * set here but read only from inside this package.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getGrade_section() {
        return grade_section;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public void setSchool_grade_section_association_id(String school_grade_section_association_id) {
        this.school_grade_section_association_id = school_grade_section_association_id;
    }
}
