/*
 * Holds one student row: id, name, gender, email, batch and grade section, all as strings.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminGenerateBarcodeListModel {
    String student_id;
    String student_name;
    String gender;
    /**
     * email, batch and grade_section are public with setters but no getters, so they can be read
     * only through the fields themselves; student_id is set-only from outside this package.
     */
    public String email;
    public String batch;
    public String grade_section;

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }
}
