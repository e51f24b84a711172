/*
 * Holds one quiz question as thirteen text fields: where it sits (subject, sub-subject, session,
 * category), its marks, title and type code, plus creator, role and status values, each filled by
 * a setter.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminQuizQuestionListModel {
    /**
     * Every field is a String that starts as null, including marks, is_active, is_master and
     * is_deleted, so any numeric or flag meaning is left to the reader to parse.
     */
    String question_id;
    String subject;
    String sub_subject;
    String session_id;
    String category;
    String marks;
    String title;
    String type_code;
    String role_name;
    String is_active;
    String created_by;
    String is_master;
    String is_deleted;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    /**
     * role_name, is_master and is_deleted have setters only; outside this package their values can
     * be written but not read back.
     */
    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    /**
     * created_by has both accessors, so code outside the package can read who created a question
     * as well as set it.
     */
    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setIs_master(String is_master) {
        this.is_master = is_master;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }
}
