/*
 * Holds one student's evaluated answer sheet as strings set one by one. The barcode id, image
 * serial number, evaluated and total marks, status and both dates can be read back. The school,
 * student, grade, section, association and user fields can only be written from outside this
 * package. No method checks or converts a value.
 */
package com.elrolor.technomanage.model.student;

public class StudentSheetEvaluationModel {
    String school_id;
    String student_name;
    String grade_name;
    String section_name;
    /**
     * grd_sec_assc_id is stored separately from grade_name and section_name; nothing ties the id
     * to those two names.
     */
    String grd_sec_assc_id;
    String bar_code_id;
    String user_id;
    String img_srl_no;
    /**
     * evaluated_marks and total_marks are text, so a check that the evaluated marks stay within
     * the total must parse both first; compareTo on them would rank "9" above "10".
     */
    String evaluated_marks;
    String total_marks;
    /**
     * status is free text with no fixed set of values enforced here.
     */
    String status;
    /**
     * evaluated_date and created_date are independent strings with no format check and no ordering
     * rule between them.
     */
    String evaluated_date;
    String created_date;

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public void setGrd_sec_assc_id(String grd_sec_assc_id) {
        this.grd_sec_assc_id = grd_sec_assc_id;
    }

    public String getBar_code_id() {
        return bar_code_id;
    }

    public void setBar_code_id(String bar_code_id) {
        this.bar_code_id = bar_code_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getImg_srl_no() {
        return img_srl_no;
    }

    public void setImg_srl_no(String img_srl_no) {
        this.img_srl_no = img_srl_no;
    }

    public String getEvaluated_marks() {
        return evaluated_marks;
    }

    public void setEvaluated_marks(String evaluated_marks) {
        this.evaluated_marks = evaluated_marks;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEvaluated_date() {
        return evaluated_date;
    }

    public void setEvaluated_date(String evaluated_date) {
        this.evaluated_date = evaluated_date;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }
}
