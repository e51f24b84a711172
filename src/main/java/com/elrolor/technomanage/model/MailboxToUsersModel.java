/*
 * Holds one user a mail can be addressed to: user id, first and last name, email and role, all as
 * strings set through setters with no checking.
 */
package com.elrolor.technomanage.model;

public class MailboxToUsersModel {
    String user_id;
    String first_name;
    String last_name;
    String email;
    String role;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    /**
     * The email has a setter but no getter, so it can be stored from outside this package but not
     * read back.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
