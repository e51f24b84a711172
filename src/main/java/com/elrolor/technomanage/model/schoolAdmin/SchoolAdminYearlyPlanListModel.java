package com.elrolor.technomanage.model.schoolAdmin;

import com.elrolor.technomanage.model.superAdmin.SuperAdminYearlyPlanListModel;

/**
 * A yearly plan row as SuperAdminYearlyPlanListModel holds it, plus the ids the school admin's
 * reply carries.
 */
public class SchoolAdminYearlyPlanListModel extends SuperAdminYearlyPlanListModel {
    String project_assignment_id, project_id, created_by, is_deleted;

    public void setProject_assignment_id(String project_assignment_id) {
        this.project_assignment_id = project_assignment_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }
}
