/*
 * Holds one subject-to-project assignment row as five package-private String fields with plain
 * getters and setters. Code in the same package can also read or write the fields directly,
 * skipping the accessors, which add no checks anyway.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminAssignProjectListModel {
   String assigned_id;
   String batch_id;
   String project_grad_section;
   String subject_id;
   String subject_name;

    /**
     * subject_id and subject_name are set separately, and nothing keeps the name matching the id.
     */
    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getAssigned_id() {
        return assigned_id;
    }

    public void setAssigned_id(String assigned_id) {
        this.assigned_id = assigned_id;
    }

    public String getProject_grad_section() {
        return project_grad_section;
    }

    public void setProject_grad_section(String project_grad_section) {
        this.project_grad_section = project_grad_section;
    }

}
