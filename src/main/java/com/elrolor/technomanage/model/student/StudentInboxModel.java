/*
 * Holds one inbox message for a student as strings set one by one after the implicit constructor
 * leaves them null. Only the message, sender names, role and created date have getters. nid,
 * relative_id, relative_table, read_status and id can be set from outside the package but read
 * back only inside it.
 */
package com.elrolor.technomanage.model.student;

public class StudentInboxModel {
    String nid;
    String message;
    String relative_id;
    String relative_table;
    /**
     * first_name and last_name are kept separately; building a sender's full name is left to the
     * caller, who must handle a null part.
     */
    String first_name;
    /**
     * The created date is text with no format check, so sorting messages by it with compareTo goes
     * by characters, not by time.
     */
    String created_date;
    /**
     * read_status is a string flag, not a boolean.
     */
    String read_status;
    String id;
    String last_name;
    String role_name;

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRelative_id(String relative_id) {
        this.relative_id = relative_id;
    }

    public void setRelative_table(String relative_table) {
        this.relative_table = relative_table;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }
}
