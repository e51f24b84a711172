/*
 * Holds one department row: id, name, code, head, head's id, teacher and status, all as strings
 * set through setters with no checking.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminDeptModel {
    String dept_id;
    String dept_name;
    String dept_code;
    /**
     * dept_hod and hod_id are separate fields set independently; nothing here keeps them matching
     * each other.
     */
    String dept_hod;
    /**
     * hod_id is the only field with a setter but no getter.
     */
    String hod_id;
    String teacher;
    /**
     * status is free text, stored exactly as given.
     */
    String status;

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public String getDept_hod() {
        return dept_hod;
    }

    public void setDept_hod(String dept_hod) {
        this.dept_hod = dept_hod;
    }

    public void setHod_id(String hod_id) {
        this.hod_id = hod_id;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
