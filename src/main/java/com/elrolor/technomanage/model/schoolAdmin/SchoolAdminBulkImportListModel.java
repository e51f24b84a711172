/*
 * Holds one bulk import row: first, middle and last name, gender, login name, password, grade and
 * section, all as strings. All eight values arrive through the constructor and there are no
 * setters, so from outside this package a row keeps the values it was built with.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminBulkImportListModel {
    String fisrt_name;
    String middle_name;
    String last_name;
    String gender;
    String login_name;
    String password;
    String grade;
    String section;

    /**
     * Arguments are all strings in the order first, middle, last name, gender, login, password,
     * grade, section; swapping two still compiles, so callers must keep this order.
     */
    public SchoolAdminBulkImportListModel(String fisrt_name, String middle_name, String last_name, String gender, String login_name, String password, String grade, String section) {
        this.fisrt_name = fisrt_name;
        this.middle_name = middle_name;
        this.last_name = last_name;
        this.gender = gender;
        this.login_name = login_name;
        this.password = password;
        this.grade = grade;
        this.section = section;
    }

    public String getFisrt_name() {
        return fisrt_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getGender() {
        return gender;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getPassword() {
        return password;
    }

    public String getGrade() {
        return grade;
    }

    public String getSection() {
        return section;
    }
}
