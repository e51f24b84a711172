/*
 * Holds one received notification as text: its message, date, sender role and name, and two
 * identifiers, id and nid, each filled through a setter.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminNotificationInboxListModel {
    String message;
    String date;
    String role;
    String sent_by;
    String id;
    String nid;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSent_by() {
        return sent_by;
    }

    public void setSent_by(String sent_by) {
        this.sent_by = sent_by;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * nid can be set but has no getter, so code outside this package cannot read it back; id and
     * nid are separate values, and setting one leaves the other unchanged.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }
}
