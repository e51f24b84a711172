/*
 * Mutable holder for one row of an exam or quiz list. Every value, including dates, durations,
 * marks and flags, is kept as a String behind a plain getter and setter, with no parsing,
 * validation or defaults, so each field is null until its setter runs. Callers that compare or
 * compute with these values must convert them first.
 */
package com.elrolor.technomanage.model.student;

public class StudentAllQuizListModel {
    /**
     * No field is derived from another: setting exam_id, for instance, does not fill exam_title or
     * any other field.
     */
    private String exam_title;
    private String session;
    /**
     * exam_date and exam_duration hold whatever text was set; no date format or time unit is
     * checked here.
     */
    private String exam_date;
    private String exam_duration;
    /**
     * max_marks and min_marks are text, so comparing them as strings goes character by character:
     * "9".compareTo("10") is positive, so a pass check must parse both to numbers first.
     */
    private String max_marks;
    private String teacher;
    private String min_marks;
    private String exam_id;
    private String created_by;
    private String school_id;
    private String created_date;
    private String modified_by;
    private String modified_date;
    /**
     * is_deleted and is_active are strings rather than booleans, so a caller tests them by text
     * equality, and any value, including null, is accepted.
     */
    private String is_deleted;
    private String is_active;

    private String grade_section;
    private String batch_name;
    private String project_id;

    private String full_name;
    private String grade_id;

    private String batch_id;
    /**
     * The accessors keep this field's spelling, school_grad_section_association_id, so any code
     * that looks the value up by field or accessor name must use it exactly as written.
     */
    private String school_grad_section_association_id;

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getExam_date() {
        return exam_date;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    public String getExam_duration() {
        return exam_duration;
    }

    public void setExam_duration(String exam_duration) {
        this.exam_duration = exam_duration;
    }

    /**
     * Returns the stored text unchanged, or null if setMax_marks was never called.
     */
    public String getMax_marks() {
        return max_marks;
    }

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getMin_marks() {
        return min_marks;
    }

    public void setMin_marks(String min_marks) {
        this.min_marks = min_marks;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getModified_by() {
        return modified_by;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }

    public String getModified_date() {
        return modified_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getGrade_section() {
        return grade_section;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    /**
     * grade_id and batch_id are text ids as well, so leading zeros or spaces in them are kept
     * exactly as set.
     */
    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getSchool_grad_section_association_id() {
        return school_grad_section_association_id;
    }

    public void setSchool_grad_section_association_id(String school_grad_section_association_id) {
        this.school_grad_section_association_id = school_grad_section_association_id;
    }
}
