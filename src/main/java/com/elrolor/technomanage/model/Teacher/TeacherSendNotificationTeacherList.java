/*
 * Holds one teacher entry: a display name, separate first, middle and last name parts, city,
 * email, mobile number, grade section, photo and user id as strings, and a checked flag that
 * starts false.
 */
package com.elrolor.technomanage.model.Teacher;

public class TeacherSendNotificationTeacherList {
    /**
     * teacher_name and the f_name, m_name and l_name parts are set independently; nothing here
     * builds one from the others, so they can disagree.
     */
    String teacher_name;
    String city;
    String email;
    String f_name;
    String grade_section;
    String l_name;
    String m_name;
    String mobile_no;
    String photo;
    String user_id;
    boolean checked;

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    /**
     * Only teacher_name, user_id and checked can be read back through methods; every other field
     * is set-only from outside this package.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }

    public void setL_name(String l_name) {
        this.l_name = l_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
