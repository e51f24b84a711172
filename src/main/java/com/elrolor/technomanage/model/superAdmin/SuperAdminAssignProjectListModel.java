/*
 * Holds one school's row in the project assignment list as strings, each with a getter and setter.
 * The implicit constructor leaves them null until set.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminAssignProjectListModel {
    String school_id;
    String school_name;
    /**
     * All of a school's projects sit in this one string; this class does no splitting or joining,
     * so its layout depends on whoever sets it.
     */
    String projects;
    /**
     * is_active and is_deleted are independent string flags; nothing stops both from being set to
     * values that contradict each other.
     */
    String is_active;
    String is_deleted;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getProjects() {
        return projects;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }
}
