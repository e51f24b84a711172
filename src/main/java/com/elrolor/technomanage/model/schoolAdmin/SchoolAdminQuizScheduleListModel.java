/*
 * Holds one quiz schedule row as twenty-six string fields: ids, type, category, subject, marks,
 * image url, mc1 to mc4, counts, duration, status, exam date, creator, full name, project and
 * session. Every field is set by its own setter with no checking, so numbers and dates stay as
 * text and unset fields stay null.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminQuizScheduleListModel {
    String title;
    String type;
    String type_id;
    String category;
    String subject;
    String q_id;
    /**
     * marks, total_marks and max_marks are three independent text fields; only marks has a getter,
     * and nothing here relates the three.
     */
    String marks;
    String is_active;
    String img_url;
    /**
     * mc1 to mc4 are four separate fields with setters but no getters.
     */
    String mc1;
    String mc2;
    String mc3;
    String mc4;
    String total_qn;
    /**
     * exam_duration and time_taken are text; nothing here compares them or converts their units.
     */
    String exam_duration;
    String total_attpt;
    String time_taken;
    String total_marks;
    String status;
    String max_marks;
    String exam_date;
    String created_by;
    String full_name;
    String project;
    String session;
    /**
     * q_id and del_q_id are set independently, and neither has a getter.
     */
    String del_q_id;

    /**
     * Getters exist only for title, marks, exam_duration, status, exam_date and created_by; the
     * other twenty fields are set-only from outside this package.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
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

    public void setTotal_qn(String total_qn) {
        this.total_qn = total_qn;
    }

    public String getExam_duration() {
        return exam_duration;
    }

    public void setExam_duration(String exam_duration) {
        this.exam_duration = exam_duration;
    }

    public void setTotal_attpt(String total_attpt) {
        this.total_attpt = total_attpt;
    }

    public void setTime_taken(String time_taken) {
        this.time_taken = time_taken;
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

    public void setMax_marks(String max_marks) {
        this.max_marks = max_marks;
    }

    public String getExam_date() {
        return exam_date;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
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

    public void setDel_q_id(String del_q_id) {
        this.del_q_id = del_q_id;
    }
}
