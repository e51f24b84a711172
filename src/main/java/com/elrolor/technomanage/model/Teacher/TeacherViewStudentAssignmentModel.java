/*
 * Holds one student's submission: name, grade section, answer text, submission date, file and
 * marks, all as strings.
 */
package com.elrolor.technomanage.model.Teacher;

public class TeacherViewStudentAssignmentModel {
    String name;
    String grade_section;
    String answer;
    String submitted_date;
    /**
     * The file has a setter but no getter, so outside this package it can be stored but not read
     * back.
     */
    String file;
    /**
     * Marks are text, so any arithmetic on them needs parsing first, and an unset value is null.
     */
    String marks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade_section() {
        return grade_section;
    }

    public void setGrade_section(String grade_section) {
        this.grade_section = grade_section;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getSubmitted_date() {
        return submitted_date;
    }

    public void setSubmitted_date(String submitted_date) {
        this.submitted_date = submitted_date;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }
}
