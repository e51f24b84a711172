/*
 * Wraps one message string, set once in the constructor; with no getter or setter it can be read
 * or changed only from inside this package.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminNotificationOutboxListModel {
    String message;

    public SchoolAdminNotificationOutboxListModel(String message) {
        this.message = message;
    }
}
