/*
 * Holds one quiz result row for a student as strings filled through setters, starting null.
 * Getters exist only for the title, totals, duration, attempts, time taken, marks, status, exam
 * date and full name. The question fields, such as type, category, subject, q_id, mark, image and
 * the mc1 to mc4 values, can be written from outside the package but not read back. No value is
 * converted or checked, so marks and counts must be parsed before any arithmetic.
 */
package com.elrolor.technomanage.model.student;

public class StudentQuizResultListModel {
    String exam_title;
    String type;
    String type_id;
    String category;
    String subject;
    String q_id;
    String mark;
    String isActive;
    String imgUrl;
    /**
     * mc1 to mc4 are write-only through this class; only code in this package can read them.
     */
    String mc1;
    String mc2;
    String mc3;
    String mc4;
    /**
     * total_qn and total_Q_attampt are independent strings. No code checks that the attempted
     * count does not exceed the total.
     */
    String total_qn;
    /**
     * exam_duration and time_taken are stored separately with no unit attached and no comparison
     * between them.
     */
    String exam_duration;
    String total_Q_attampt;
    String time_taken;
    /**
     * total_marks, maxMarks and minMarks are text, so comparing them as strings misleads:
     * "9".compareTo("10") is positive though 9 is less than 10. A pass check has to parse them,
     * and Integer.parseInt throws NumberFormatException on null or non-digit text.
     */
    String total_marks;
    String status;
    String maxMarks;
    String minMarks;
    /**
     * The exam date is text with no format enforced.
     */
    String examDate;
    String createdBy;
    String full_name;
    String project;
    String session;
    String del_Q_id;

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMc1(String mc1) {
        this.mc1 = mc1;
    }

    public void setMc2(String mc2) {
        this.mc2 = mc2;
    }

    public void setMc3(String mc3) {
        this.mc3 = mc3;
    }

    public void setMc4(String mc4) {
        this.mc4 = mc4;
    }

    public String getTotal_qn() {
        return total_qn;
    }

    public void setTotal_qn(String total_qn) {
        this.total_qn = total_qn;
    }

    public String getExam_duration() {
        return exam_duration;
    }

    public void setExam_duration(String exam_duration) {
        this.exam_duration = exam_duration;
    }

    public String getTotal_Q_attampt() {
        return total_Q_attampt;
    }

    public void setTotal_Q_attampt(String total_Q_attampt) {
        this.total_Q_attampt = total_Q_attampt;
    }

    public String getTime_taken() {
        return time_taken;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getMinMarks() {
        return minMarks;
    }

    public void setMinMarks(String minMarks) {
        this.minMarks = minMarks;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setDel_Q_id(String del_Q_id) {
        this.del_Q_id = del_Q_id;
    }
}
