/*
 * Holds one row linking a teacher to a grade, section and batch, as nine package-private String
 * fields, each with a plain getter and setter. For grade, section and batch it keeps both a name
 * and an id, each set on its own, so a caller must update both to keep them matching.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminAssignToGradeSectionTeacherListModel {
   String assigned_teacher_id;
   String first_name;
   /**
    * school_grade_section_association_id is separate from grade_id and section_id, and no accessor
    * derives it from them.
    */
   String school_grade_section_association_id;
   String grade_name;
   String section_name;
   String batch_name;
   String grade_id;
   String section_id;
   String batch_id;

    /**
     * Each getter returns the stored reference, which is null until the matching setter runs.
     */
    public String getAssigned_teacher_id() {
        return assigned_teacher_id;
    }

    public void setAssigned_teacher_id(String assigned_teacher_id) {
        this.assigned_teacher_id = assigned_teacher_id;
    }

    /**
     * Only a first name is held for the teacher, and no other part of the name is stored here.
     */
    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getSchool_grade_section_association_id() {
        return school_grade_section_association_id;
    }

    public void setSchool_grade_section_association_id(String school_grade_section_association_id) {
        this.school_grade_section_association_id = school_grade_section_association_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getBatch_name() {
        return batch_name;
    }

    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }
}
