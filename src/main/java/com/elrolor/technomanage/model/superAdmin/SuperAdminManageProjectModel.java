/*
 * Holds one project row, with a selection flag, for managing projects. The boolean checked
 * defaults to false under the implicit constructor, while every string field starts null. The id,
 * name, category, photo, is_active and checked have getters; is_deleted, created_by and
 * created_date can only be set from outside the package.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminManageProjectModel {
    /**
     * checked is the only primitive field, so it can never be null, unlike the string flags. It is
     * not tied to is_active, so selecting a project does not change that flag.
     */
    boolean checked;
    String project_id;
    String project_name;
    /**
     * project_category_id is kept as text and is not checked against any category list here.
     */
    String project_category_id;
    /**
     * photo is stored as given; this class neither loads nor validates what it points to.
     */
    String photo;
    String is_active;
    String is_deleted;
    String created_by;
    String created_date;

    /**
     * Named isChecked, following the JavaBeans pattern for a boolean property rather than
     * getChecked.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_category_id() {
        return project_category_id;
    }

    public void setProject_category_id(String project_category_id) {
        this.project_category_id = project_category_id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
