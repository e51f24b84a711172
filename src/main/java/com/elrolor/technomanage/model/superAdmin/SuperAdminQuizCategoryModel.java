/*
 * Holds one quiz category as text: a title, an id, a marks value, creation and modification
 * stamps, and active and deleted flags.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminQuizCategoryModel {
    String title;
    String category_id;
    String created_by;
    String created_date;
    String modified_by;
    String modified_date;
    String is_active;
    String is_deleted;
    /**
     * marks is stored exactly as given; nothing here checks that it is a number, so callers that
     * do arithmetic with it must parse it themselves.
     */
    String marks;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    /**
     * created_by, created_date, modified_by, modified_date and is_deleted have setters only; code
     * outside this package can write them but not read them back.
     */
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

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }
}
