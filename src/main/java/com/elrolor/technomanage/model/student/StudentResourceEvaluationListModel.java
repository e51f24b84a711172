/*
 * Holds one row of a student's resource evaluation as strings set after the implicit constructor
 * leaves them null. The project name, session, created date and the correct, not-checked and
 * attribute counts have getters. project_id, user_id, first_name, wrong_ans and total_qn are
 * write-only outside this package. No value is parsed, so any score derived from the counts is
 * worked out by the caller.
 */
package com.elrolor.technomanage.model.student;

public class StudentResourceEvaluationListModel {
    String project_id;
    String project_name;
    String session_no;
    String created_date;
    String user_id;
    String first_name;
    /**
     * correct_ans, wrong_ans, not_checked and total_qn are separate text counts. Nothing checks
     * that they add up to total_qn.
     */
    String correct_ans;
    String wrong_ans;
    String not_checked;
    /**
     * total_qn and total_qn_attribute are kept apart, and only the latter has a getter.
     */
    String total_qn;
    String total_qn_attribute;

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getSession_no() {
        return session_no;
    }

    public void setSession_no(String session_no) {
        this.session_no = session_no;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getCorrect_ans() {
        return correct_ans;
    }

    public void setCorrect_ans(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public void setWrong_ans(String wrong_ans) {
        this.wrong_ans = wrong_ans;
    }

    public String getNot_checked() {
        return not_checked;
    }

    /**
     * Stores the text as given; a caller doing arithmetic must parse it and handle a null or
     * non-numeric value.
     */
    public void setNot_checked(String not_checked) {
        this.not_checked = not_checked;
    }

    public void setTotal_qn(String total_qn) {
        this.total_qn = total_qn;
    }

    public String getTotal_qn_attribute() {
        return total_qn_attribute;
    }

    public void setTotal_qn_attribute(String total_qn_attribute) {
        this.total_qn_attribute = total_qn_attribute;
    }
}
