/*
 * Holds one sent notification as text: its message, identifier nid, creation date, recipients and
 * an id, each filled through a setter.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminNotificationOutboxListModel {
    String message;
    String nid;
    String created_date;
    String sent_to;
    String id;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getSent_to() {
        return sent_to;
    }

    public void setSent_to(String sent_to) {
        this.sent_to = sent_to;
    }

    /**
     * id has only a setter, so code outside this package cannot read it back, unlike nid, which
     * has both accessors.
     */
    public void setId(String id) {
        this.id = id;
    }
}
