/*
 * Holds one schedule row as seven public String fields. Only exam_title has accessors, so the
 * other six are read and set directly and start null.
 */
package com.elrolor.technomanage.model.Teacher;

public class TeacherListScheduleListModel {
    public String exam_title;
    public String exam_date;
    public String grade_section;
    public String exam_duration;
    public String max_marks;
    public String min_marks;
    public String status;


    /**
     * As the only constructor, this removes the implicit no-argument one, so every instance needs
     * a title argument, which may be null.
     */
    public TeacherListScheduleListModel(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }
}
