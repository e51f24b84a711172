/*
 * Holds one quiz question for editing as strings filled through setters, starting null. The ids,
 * title, type, answer key, mc1 to mc4 and is_active have getters. image_url, is_master and the
 * created, modified and deleted fields can only be written from outside this package. No method
 * checks that the ids refer to anything or that values fit together.
 */
package com.elrolor.technomanage.model.superAdmin;

public class EditQuizModel {
    /**
     * q_id is text; equality is exact string comparison, so "07" and "7" are different ids.
     */
    String q_id;
    String category_id;
    String project_id;
    String sub_subject;
    String session_id;
    String title;
    String type_id;
    String image_url;
    /**
     * answer_key is a separate string from mc1 to mc4; nothing checks that it matches any of them.
     */
    String answer_key;
    String mc1;
    String mc2;
    String mc3;
    String mc4;
    /**
     * is_master, like is_active and is_deleted, is a string flag, not a boolean.
     */
    String is_master;
    String created_by;
    /**
     * created_by, modified_by and the two dates are set only by the caller; no setter in this
     * class updates the modified fields when another value changes.
     */
    String modified_by;
    String created_date;
    String is_active;
    String modified_date;
    String is_deleted;

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getSub_subject() {
        return sub_subject;
    }

    public void setSub_subject(String sub_subject) {
        this.sub_subject = sub_subject;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAnswer_key() {
        return answer_key;
    }

    public void setAnswer_key(String answer_key) {
        this.answer_key = answer_key;
    }

    public String getMc1() {
        return mc1;
    }

    public void setMc1(String mc1) {
        this.mc1 = mc1;
    }

    public String getMc2() {
        return mc2;
    }

    public void setMc2(String mc2) {
        this.mc2 = mc2;
    }

    public String getMc3() {
        return mc3;
    }

    public void setMc3(String mc3) {
        this.mc3 = mc3;
    }

    public String getMc4() {
        return mc4;
    }

    public void setMc4(String mc4) {
        this.mc4 = mc4;
    }

    public void setIs_master(String is_master) {
        this.is_master = is_master;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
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

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }
}
