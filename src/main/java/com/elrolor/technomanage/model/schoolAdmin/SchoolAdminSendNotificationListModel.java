/*
 * Holds one row of a notification list as three strings set by the only constructor; there are no
 * accessors, so only code in this package can read them.
 */
package com.elrolor.technomanage.model.schoolAdmin;

public class SchoolAdminSendNotificationListModel {
    String teacher_name;
    String student_name;
    String grade_section;

    public SchoolAdminSendNotificationListModel(String teacher_name, String student_name, String grade_section) {
        this.teacher_name = teacher_name;
        this.student_name = student_name;
        this.grade_section = grade_section;
    }
}
