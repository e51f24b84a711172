/*
 * Holds one news or event row as fourteen string fields, each set through its own setter with no
 * checking or conversion. It keeps both the entered dates (date_from, date_to) and a second pair
 * (default_from_date, default_to_date) side by side. The two pairs are independent: setting one
 * never changes the other, so code that needs them to agree has to set both.
 */
package com.elrolor.technomanage.model;

public class NewsListModel {
    String created_by;
    String description;
    String event_id;
    /**
     * The public and published flags are strings here, while EventsModel keeps its public flag as
     * a boolean, so these are compared as text.
     */
    String is_public;
    String location;
    String title;
    String created_date;
    String date_from;
    String date_to;
    String default_from_date;
    String default_to_date;
    String is_published;
    /**
     * news_id and event_id are separate fields; nothing here links them or requires either one to
     * be set.
     */
    String news_id;
    String school_id;

    /**
     * created_by has a setter but no getter, so outside this package it can be stored but not read
     * back.
     */
    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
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

    public String getDefault_from_date() {
        return default_from_date;
    }

    public void setDefault_from_date(String default_from_date) {
        this.default_from_date = default_from_date;
    }

    public String getDefault_to_date() {
        return default_to_date;
    }

    public void setDefault_to_date(String default_to_date) {
        this.default_to_date = default_to_date;
    }

    public String getIs_published() {
        return is_published;
    }

    public void setIs_published(String is_published) {
        this.is_published = is_published;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    /**
     * Like created_by, school_id can be set but not read back from outside this package.
     */
    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
