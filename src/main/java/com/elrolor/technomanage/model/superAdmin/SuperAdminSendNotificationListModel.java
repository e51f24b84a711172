/*
 * Holds one school name, set by the constructor; no method returns it.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminSendNotificationListModel {
    String school_name;

    public SuperAdminSendNotificationListModel(String school_name) {
        this.school_name = school_name;
    }
}
