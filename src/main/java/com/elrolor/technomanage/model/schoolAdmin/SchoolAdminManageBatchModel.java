/*
 * Holds one batch row: class id and name, academic year, batch name, section name, batch code,
 * active flag, and two pairs of start and end dates, all as strings.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminManageBatchModel {
    String class_id;
    String class_name;
    String academic_year;
    String batch_name;
    String section_name;
    String batch_code;
    /**
     * The active flag is text, stored exactly as given.
     */
    String is_active;
    /**
     * The start date field and its accessors are spelled start_dete, so callers must use
     * getStart_dete and setStart_dete.
     */
    String start_dete;
    /**
     * Nothing here checks that end_date falls after start_dete.
     */
    String end_date;
    /**
     * The default start and end dates are separate from start_dete and end_date; setting one pair
     * leaves the other unchanged.
     */
    String default_start_date;
    String default_end_date;

    /**
     * class_id and academic_year have setters but no getters, so they cannot be read back from
     * outside this package.
     */
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setAcademic_year(String academic_year) {
        this.academic_year = academic_year;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getBatch_code() {
        return batch_code;
    }

    public void setBatch_code(String batch_code) {
        this.batch_code = batch_code;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getStart_dete() {
        return start_dete;
    }

    public void setStart_dete(String start_dete) {
        this.start_dete = start_dete;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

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
}
