/*
 * Holds one project entry: association id, project id, project name and photo location, all as
 * strings.
 */
package com.elrolor.technomanage.model.Teacher;

public class TeacherYearlyPlanProjectListModel {
    String assoc_id;
    String project_id;
    String project_name;
    String photo_location;

    /**
     * Only project_id has a getter; the other three fields are set-only from outside this package.
     */
    public void setAssoc_id(String assoc_id) {
        this.assoc_id = assoc_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setPhoto_location(String photo_location) {
        this.photo_location = photo_location;
    }
}
