/*
 * Holds one assignment row: project name, title, session, question text, start and end dates and
 * assignment id. Every field is a string with a plain getter and setter, so nothing is checked or
 * converted on the way in or out.
 */
package com.elrolor.technomanage.model.Teacher;

public class TeacherViewAssignmentLisModel {
    String project_name;
    String title;
    String session;
    String question;
    /**
     * Both dates are kept as text; nothing here parses them or checks that the end date falls
     * after the start date.
     */
    String start_date;
    String end_date;
    /**
     * The id is stored exactly as given; a row whose id was never set returns null from
     * getAssignment_id.
     */
    String assignment_id;

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(String assignment_id) {
        this.assignment_id = assignment_id;
    }
}
