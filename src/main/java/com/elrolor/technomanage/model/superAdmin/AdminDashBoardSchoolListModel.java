/*
 * Holds one school's dashboard figures as public String fields with pass-through getters and
 * setters; the fields can also be written directly, bypassing the setters.
 */
package com.elrolor.technomanage.model.superAdmin;

public class AdminDashBoardSchoolListModel {
    /**
     * The counts are text, so they must be parsed before arithmetic: "12" + "3" gives "123", while
     * Integer.parseInt on each gives 15; a null or non-numeric value makes parseInt throw
     * NumberFormatException.
     */
    public String no_of_male;
    public String no_of_female;
    public String no_of_teacher;
    public String no_of_student;
    public String school_id;
    public String school_name;

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getNo_of_male() {
        return no_of_male;
    }

    public void setNo_of_male(String no_of_male) {
        this.no_of_male = no_of_male;
    }

    public String getNo_of_female() {
        return no_of_female;
    }

    public void setNo_of_female(String no_of_female) {
        this.no_of_female = no_of_female;
    }

    public String getNo_of_teacher() {
        return no_of_teacher;
    }

    public void setNo_of_teacher(String no_of_teacher) {
        this.no_of_teacher = no_of_teacher;
    }

    public String getNo_of_student() {
        return no_of_student;
    }

    public void setNo_of_student(String no_of_student) {
        this.no_of_student = no_of_student;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
