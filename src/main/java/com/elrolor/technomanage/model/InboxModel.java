/*
 * Holds one inbox mail entry as eleven string fields, each filled in by its own setter. No value
 * is checked, parsed or converted, so dates, ids and flags keep whatever text form the setter
 * received, and any field not set stays null.
 */
package com.elrolor.technomanage.model;

public class InboxModel {
    String first_name;
    String last_name;
    String mailID;
    String subject;
    String created_date;
    /**
     * From this field to the last, each value has a setter but no getter, so code outside this
     * package can store it but cannot read it back through this class.
     */
    String id;
    String mail_to_user;
    String is_deleted;
    /**
     * The read and deleted states are strings, not booleans, so any test of them compares text.
     */
    String is_read;
    String mail_html;
    String attachment_url;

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

    public String getMailID() {
        return mailID;
    }

    public void setMailID(String mailID) {
        this.mailID = mailID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMail_to_user(String mail_to_user) {
        this.mail_to_user = mail_to_user;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setMail_html(String mail_html) {
        this.mail_html = mail_html;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }
}
