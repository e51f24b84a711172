/*
 * Records one project assigned to a school, with ids, creator, date and flags as strings. Only
 * techno_kids_project_id has a getter, so every other field can be written from outside this
 * package but not read back.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminAssignedProjectsModel {
    String school_id;
    String techno_kids_project_id;
    String created_by;
    /**
     * The created date is text with no format check.
     */
    String created_date;
    /**
     * is_active and is_deleted are string flags, not booleans.
     */
    String is_active;
    String is_deleted;

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getTechno_kids_project_id() {
        return techno_kids_project_id;
    }

    public void setTechno_kids_project_id(String techno_kids_project_id) {
        this.techno_kids_project_id = techno_kids_project_id;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }
}
