/*
 * Holds a session's name, id and status as strings, each with a getter and setter. None of the
 * three is checked or converted.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SessionModel {
    String session_name;
    /**
     * The id is text, so compareTo orders it by characters, not numerically.
     */
    String session_Id;
    /**
     * status is free text with no set of values enforced here.
     */
    String status;

    public String getSession_name() {
        return session_name;
    }

    public void setSession_name(String session_name) {
        this.session_name = session_name;
    }

    public String getSession_Id() {
        return session_Id;
    }

    public void setSession_Id(String session_Id) {
        this.session_Id = session_Id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
