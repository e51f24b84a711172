/*
 * Holds one event's title, description, location, start and end dates as strings, plus a public
 * flag as a boolean. Each value starts null or false and changes only through its setter, with no
 * checking or conversion.
 */
package com.elrolor.technomanage.model;

public class EventsModel {
    String title;
    String description;
    String location;
    String date_from;
    String date_to;
    /**
     * This flag has a setter but no getter, so code outside this package can set it but never read
     * it back through this class.
     */
    boolean is_public;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDate_from() {
        return date_from;
    }

    public void setDate_from(String date_from) {
        this.date_from = date_from;
    }

    public String getDate_to() {
        return date_to;
    }

    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }
}
