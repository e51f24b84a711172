/*
 * Holds one timetable slot as eleven package-private String fields, with plain getters and setters
 * that store and return values unchanged. The day appears three ways, as day_name, day_no and
 * week_day_id, and none of them is derived from another. Times stay text, so nothing checks that
 * start_time falls before end_time.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminClassTimingModel {
   String day_name;
   String time_id;
   String end_time;
   String start_time;
   /**
    * is_break is free text, and the class gives it no fixed true or false values.
    */
   String is_break;
   String batch_name;
   String section_name;
   String class_name;
   String subject_name;
   String week_day_id;
   /**
    * day_no is text, so sorting slots by it goes by character, which puts "10" before "2"; parse
    * it first to order slots by number.
    */
   String day_no;

    public String getDay_name() {
        return day_name;
    }

    public void setDay_name(String day_name) {
        this.day_name = day_name;
    }

    public String getTime_id() {
        return time_id;
    }

    public void setTime_id(String time_id) {
        this.time_id = time_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns start_time exactly as assigned; no time format is parsed or checked here.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getIs_break() {
        return is_break;
    }

    public void setIs_break(String is_break) {
        this.is_break = is_break;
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

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getWeek_day_id() {
        return week_day_id;
    }

    public void setWeek_day_id(String week_day_id) {
        this.week_day_id = week_day_id;
    }

    public String getDay_no() {
        return day_no;
    }

    public void setDay_no(String day_no) {
        this.day_no = day_no;
    }
}
