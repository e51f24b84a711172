/*
 * Carries a set of id strings, each behind a pass-through getter and setter. No value is
 * validated, converted or derived from another, so any field not set stays null.
 */
package com.elrolor.technomanage.model.superAdmin;

public class CommonCheckedDataModel {

    /**
     * Thirteen fields share one declaration and have package-private access, so other classes in
     * this package can read or assign them directly without the accessors. Nothing ties related
     * ids together: setting grade_id and section_id does not fill grade_section_id, and the caller
     * must keep them consistent.
     */
    String grade_id,section_id,grade_section_id,question_id,student_id,student_grad_section_id,school_admin_id,teacher_grad_section_id,school_project_id,school_project_assign,teacher_id,project_id,mail_box_id;

    public String getMail_box_id() {
        return mail_box_id;
    }

    public void setMail_box_id(String mail_box_id) {
        this.mail_box_id = mail_box_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * school_project_assign is a String like the rest even though its name does not end in _id; no
     * format is imposed on it.
     */
    public String getSchool_project_assign() {
        return school_project_assign;
    }

    public void setSchool_project_assign(String school_project_assign) {
        this.school_project_assign = school_project_assign;
    }

    public String getSchool_project_id() {
        return school_project_id;
    }

    public void setSchool_project_id(String school_project_id) {
        this.school_project_id = school_project_id;
    }

    public String getTeacher_grad_section_id() {
        return teacher_grad_section_id;
    }

    public void setTeacher_grad_section_id(String teacher_grad_section_id) {
        this.teacher_grad_section_id = teacher_grad_section_id;
    }

    public String getSchool_admin_id() {
        return school_admin_id;
    }

    public void setSchool_admin_id(String school_admin_id) {
        this.school_admin_id = school_admin_id;
    }

    /**
     * student_grad_section_id and teacher_grad_section_id are separate fields, so a value set for
     * one is not visible through the other.
     */
    public String getStudent_grad_section_id() {
        return student_grad_section_id;
    }

    public void setStudent_grad_section_id(String student_grad_section_id) {
        this.student_grad_section_id = student_grad_section_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getGrade_section_id() {
        return grade_section_id;
    }

    public void setGrade_section_id(String grade_section_id) {
        this.grade_section_id = grade_section_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
}
