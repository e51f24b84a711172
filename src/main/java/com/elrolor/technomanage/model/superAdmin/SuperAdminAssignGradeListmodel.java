/*
 * Holds one grade's display names, set all at once by the only constructor and changeable
 * afterwards through the setters or the public fields.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminAssignGradeListmodel {

    public String grade_name;
    public String section_name;
    public String grade_section_name;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance needs
     * all three values. grade_section_name is stored as given, not built from grade_name and
     * section_name, so the three can disagree.
     */
    public SuperAdminAssignGradeListmodel(String grade_name, String section_name, String grade_section_name) {
        this.grade_name = grade_name;
        this.section_name = section_name;
        this.grade_section_name = grade_section_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getGrade_section_name() {
        return grade_section_name;
    }

    public void setGrade_section_name(String grade_section_name) {
        this.grade_section_name = grade_section_name;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }


}
