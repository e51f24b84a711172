/*
 * Holds one grade as strings: id, name, audit fields and flags. Only grade_id, grade_name and
 * is_active have getters; the created, modified and deleted fields are write-only outside this
 * package. Fields start null under the implicit constructor.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminManageGradeModel {
    String grade_id;
    String grade_name;
    String created_by;
    String created_date;
    /**
     * modified_by and modified_date change only through their own setters; setting the name or
     * flags does not touch them.
     */
    String modified_by;
    String modified_date;
    /**
     * is_active is a string flag, so tests must compare text, and null means it was never set.
     */
    String is_active;
    String is_deleted;

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }
}
