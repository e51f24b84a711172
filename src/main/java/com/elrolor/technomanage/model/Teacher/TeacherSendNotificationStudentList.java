/*
 * Holds one student entry with name, grade section, user id, city, mobile number, email and photo
 * as strings, plus a checked flag. The flag starts false and changes only through setChecked or
 * direct access inside this package.
 */
package com.elrolor.technomanage.model.Teacher;

public class TeacherSendNotificationStudentList {
    String student_name;
    String grade_section;
    String user_id;
    String city;
    String mobile_no;
    String email;
    String photo;
    /**
     * Besides checked, only student_name, grade_section and user_id can be read back; city,
     * mobile_no, email and photo have setters but no getters.
     */
    boolean checked;

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getGrade_section() {
        return grade_section;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
