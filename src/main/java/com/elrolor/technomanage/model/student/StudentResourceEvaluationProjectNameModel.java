/*
 * Holds a project's name, id and photo location as strings, but only the id has a getter; the
 * other two can be set from outside the package, not read back.
 */
package com.elrolor.technomanage.model.student;

public class StudentResourceEvaluationProjectNameModel {
    String project_name;
    String id;
    String photo_location;

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto_location(String photo_location) {
        this.photo_location = photo_location;
    }
}
