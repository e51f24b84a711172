/*
 * Holds one student entry for a dashboard list: id, full name, grade section, city, mobile number,
 * email, image and batch name as strings, plus a checked flag.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminDashBoardStudentDetailsListModel {
    String student_id;
    String full_name;
    String grade_section;
    String city;
    String mobile_no;
    String email_id;
    /**
     * The image is the only field with a setter but no getter; every other field can be read back.
     */
    String image;
    String batch_name;
    /**
     * checked starts false and changes only through setChecked or direct access inside this
     * package, so a newly built entry is unchecked.
     */
    boolean checked;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getGrade_section() {
        return grade_section;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
