/*
 * Holds one subject row: id, code, name, active flag and a teachers string, plus who created it,
 * when, and a school id, all as strings.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminAssignedSubjectModel {
    String subject_id;
    String subject_code;
    String subject_name;
    String created_by;
    String created_date;
    /**
     * The active flag is text, not a boolean, and is stored exactly as given.
     */
    String is_active;
    /**
     * Teachers are held in one string, not a list; how several names are joined in it is up to
     * whoever calls setTeachers.
     */
    String teachers;
    String school_id;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    /**
     * created_by, created_date and school_id have setters but no getters, so they cannot be read
     * back from outside this package.
     */
    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getTeachers() {
        return teachers;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
