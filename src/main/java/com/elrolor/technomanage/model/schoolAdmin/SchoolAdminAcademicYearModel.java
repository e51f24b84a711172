/*
 * Carries one academic-year record as fifteen private String fields, reachable only through paired
 * getters and setters that assign and return values unchanged. The record keeps two date ranges
 * side by side: ay_start_date/ay_end_date and default_start_date/default_end_date. Nothing links
 * the two ranges or checks that a start comes before its end. The is_* fields and status are text
 * flags with no fixed set of values.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminAcademicYearModel{

    /**
     * Each field is null until its setter runs, since the implicit no-argument constructor sets
     * nothing.
     */
    private String ay_description;

    private String ay_end_date;

    private String ay_id;

    private String ay_name;

    private String ay_start_date;

    private String created_by;

    private String created_date;

    /**
     * The default_* dates are held apart from the ay_* dates, and updating one pair leaves the
     * other as it was.
     */
    private String default_end_date;

    private String default_start_date;

    private String is_active;

    private String is_course;

    private String is_subject;

    private String is_time_table;

    private String school_id;

    private String status;

    public String getDefault_start_date() {
        return default_start_date;
    }

    public void setDefault_start_date(String default_start_date) {
        this.default_start_date = default_start_date;
    }

    public String getDefault_end_date() {
        return default_end_date;
    }

    public void setDefault_end_date(String default_end_date) {
        this.default_end_date = default_end_date;
    }

    public String getAy_description() {
        return ay_description;
    }

    public void setAy_description(String ay_description) {
        this.ay_description = ay_description;
    }

    public String getAy_id() {
        return ay_id;
    }

    /**
     * ay_id is stored as text, so ids compare by string equality rather than as numbers; for
     * example "01" and "1" count as different ids.
     */
    public void setAy_id(String ay_id) {
        this.ay_id = ay_id;
    }

    public String getAy_end_date() {
        return ay_end_date;
    }

    public void setAy_end_date(String ay_end_date) {
        this.ay_end_date = ay_end_date;
    }

    public String getAy_name() {
        return ay_name;
    }

    public void setAy_name(String ay_name) {
        this.ay_name = ay_name;
    }

    public String getAy_start_date() {
        return ay_start_date;
    }

    public void setAy_start_date(String ay_start_date) {
        this.ay_start_date = ay_start_date;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIs_course() {
        return is_course;
    }

    public void setIs_course(String is_course) {
        this.is_course = is_course;
    }

    public String getIs_subject() {
        return is_subject;
    }

    public void setIs_subject(String is_subject) {
        this.is_subject = is_subject;
    }

    public String getIs_time_table() {
        return is_time_table;
    }

    public void setIs_time_table(String is_time_table) {
        this.is_time_table = is_time_table;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    /**
     * status sits beside is_active, and no rule here ties the two together.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
