/*
 * Holds one project: its name, an association id, an id and a location, all as strings.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminProjectsModel {
    String project_name;
    /**
     * assocID and id are separate ids set independently; project_location has a setter but no
     * getter.
     */
    String assocID;
    String id;
    String project_location;

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getAssocID() {
        return assocID;
    }

    public void setAssocID(String assocID) {
        this.assocID = assocID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProject_location(String project_location) {
        this.project_location = project_location;
    }
}
