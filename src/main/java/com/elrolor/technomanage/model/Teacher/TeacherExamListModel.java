/*
 * Carries one exam record as twenty String fields, and every field has a getter and setter that
 * read or assign it without checks. The fields are also public, so direct field access and the
 * accessors see the same value. Dates, durations, marks and flags all stay text here, so any
 * number or date handling falls to the caller.
 */
package com.elrolor.technomanage.model.Teacher;

public class TeacherExamListModel {
    /**
     * Every field is null until assigned, because only the implicit no-argument constructor exists
     * and it sets nothing.
     */
    public String batch_id;
    public String batch_name;
    public String created_by;
    public String created_date;
    public String exam_date;
    public String exam_duration;
    public String exam_id;
    public String exam_title;
    public String full_name;
    public String grade_id;
    public String grade_section;
    /**
     * is_active and is_deleted are free text, and no accessor limits them to a fixed set of
     * values, so a check against them must match the exact string stored.
     */
    public String is_active;
    public String is_deleted;
    /**
     * max_mark and min_mark are stored independently as strings, and nothing keeps min_mark at or
     * below max_mark; comparing them as text orders by character, so "9" sorts after "10".
     */
    public String max_mark;
    public String min_mark;
    public String modified_by;
    public String modified_date;
    public String project_id;
    /**
     * school_grd_sec_id and grade_section are separate fields, and setting one never updates the
     * other.
     */
    public String school_grd_sec_id;
    public String school_id;

    /**
     * The accessors follow no field order; each one only returns or overwrites its own field, and
     * null is accepted.
     */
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

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getSchool_grd_sec_id() {
        return school_grd_sec_id;
    }

    public void setSchool_grd_sec_id(String school_grd_sec_id) {
        this.school_grd_sec_id = school_grd_sec_id;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getMax_mark() {
        return max_mark;
    }

    public void setMax_mark(String max_mark) {
        this.max_mark = max_mark;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    /**
     * Returns the date text exactly as assigned; no format is parsed or checked here.
     */
    public String getExam_date() {
        return exam_date;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    /**
     * The duration comes back as plain text, and no unit is attached or checked here.
     */
    public String getExam_duration() {
        return exam_duration;
    }

    public void setExam_duration(String exam_duration) {
        this.exam_duration = exam_duration;
    }

    public String getMin_mark() {
        return min_mark;
    }

    public void setMin_mark(String min_mark) {
        this.min_mark = min_mark;
    }

    public String getGrade_section() {
        return grade_section;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }
}
