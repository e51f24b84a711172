/*
 * Describes one weekday timetable entry as plain strings filled through setters; fields start null
 * under the implicit constructor. Nothing links or checks the values against each other, so day,
 * subject, teacher and times are only as consistent as the caller makes them.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminWeekDaysModel {
    /**
     * The day number is text, so sorting entries with compareTo puts "10" before "2"; ordering by
     * number means parsing it first.
     */
    String day_no;
    String is_active;
    /**
     * status and week_day_id have setters but no getters, so outside this package they can be
     * written but not read back.
     */
    String status;
    String week_day_id;
    String created_by;
    String day_name;
    String subject_name;
    String teacher;
    /**
     * start_time and end_time are independent strings; no code checks that the end comes after the
     * start.
     */
    String start_time;
    String end_time;

    public String getDay_no() {
        return day_no;
    }

    public void setDay_no(String day_no) {
        this.day_no = day_no;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWeek_day_id(String week_day_id) {
        this.week_day_id = week_day_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getDay_name() {
        return day_name;
    }

    public void setDay_name(String day_name) {
        this.day_name = day_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
