/*
 * Holds one yearly-plan entry as seven package-private String fields with pass-through getters and
 * setters; classes in the same package can also set the fields directly.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminYearlyPlanListModel {
    /*it was used for show super admin operated yearly plan list*/
    String session_no, assignment_no, topic, sub_topic, grade_id, is_active, classes_per_week;

    /**
     * session_no is text, so sorting entries by it as strings puts "10" before "2"; parse it to a
     * number for ordering.
     */
    public String getSession_no() {
        return session_no;
    }

    public void setSession_no(String session_no) {
        this.session_no = session_no;
    }

    public String getAssignment_no() {
        return assignment_no;
    }

    public void setAssignment_no(String assignment_no) {
        this.assignment_no = assignment_no;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSub_topic() {
        return sub_topic;
    }

    public void setSub_topic(String sub_topic) {
        this.sub_topic = sub_topic;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    /**
     * classes_per_week is kept as entered; code that multiplies or totals it must parse it first
     * and handle null, which is what an unset field returns.
     */
    public String getClasses_per_week() {
        return classes_per_week;
    }

    public void setClasses_per_week(String classes_per_week) {
        this.classes_per_week = classes_per_week;
    }
}
