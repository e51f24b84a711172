/*
 * Holds one outbox entry as six public String fields that can be read or written either directly
 * or through the matching getters and setters, which only pass values through. Both paths touch
 * the same field, and nothing is checked.
 */
package com.elrolor.technomanage.model.student;

public class StudentOutBoxModel {
    public String nid;
    public String meassage;
    public String relative_id;
    public String relative_table;
    public String created_date;
    /**
     * reciever_list is one String, not a collection; this class does no splitting, so the caller
     * decides how several receivers are packed into it.
     */
    public String reciever_list;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getMeassage() {
        return meassage;
    }

    public void setMeassage(String meassage) {
        this.meassage = meassage;
    }

    public String getRelative_id() {
        return relative_id;
    }

    public void setRelative_id(String relative_id) {
        this.relative_id = relative_id;
    }

    public String getRelative_table() {
        return relative_table;
    }

    public void setRelative_table(String relative_table) {
        this.relative_table = relative_table;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getReciever_list() {
        return reciever_list;
    }

    public void setReciever_list(String reciever_list) {
        this.reciever_list = reciever_list;
    }
}
