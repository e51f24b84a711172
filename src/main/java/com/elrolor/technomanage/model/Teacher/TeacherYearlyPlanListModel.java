package com.elrolor.technomanage.model.Teacher;

import com.elrolor.technomanage.model.superAdmin.SuperAdminYearlyPlanListModel;

/**
 * A yearly plan row as SuperAdminYearlyPlanListModel holds it; "classes" is its classes_per_week.
 */
public class TeacherYearlyPlanListModel extends SuperAdminYearlyPlanListModel {

    public String getClasses() {
        return getClasses_per_week();
    }

    public void setClasses(String classes) {
        setClasses_per_week(classes);
    }
}
