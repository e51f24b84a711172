/*
 * Holds one row of a teacher list as eight strings fixed by the only constructor; with no
 * accessors, only code in this package can read them.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminViewTeacherListModel {
    String first_name;
    String last_name;
    String grade_section;
    String gender;
    String mobile_no;
    String email;
    String login_name;
    String password;

    /**
     * As the only constructor, it removes the implicit no-argument one, so all eight values,
     * password included, are passed at creation, though any of them may be null.
     */
    public SchoolAdminViewTeacherListModel(String first_name, String last_name, String grade_section, String gender, String mobile_no, String email, String login_name, String password) {
        this.first_name = first_name;
        this.last_name = last_name;
        this.grade_section = grade_section;
        this.gender = gender;
        this.mobile_no = mobile_no;
        this.email = email;
        this.login_name = login_name;
        this.password = password;
    }
}
