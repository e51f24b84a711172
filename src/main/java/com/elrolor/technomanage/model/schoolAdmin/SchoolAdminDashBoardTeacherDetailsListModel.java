/*
 * Holds one teacher entry: id, full name, grade section, city, mobile number, email and image as
 * strings, plus a checked flag that starts false. Unlike the student dashboard model there is no
 * batch name.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminDashBoardTeacherDetailsListModel {
    String teacher_id;
    String full_name;
    /**
     * grade_section is public as well as having a getter and setter, so any code can change it
     * directly without going through setGrade_section.
     */
    public String grade_section;
    String city;
    String mobile_no;
    String email_id;
    /**
     * The image has a setter but no getter, so it can be stored but not read back from outside
     * this package.
     */
    String image;
    boolean checked;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
