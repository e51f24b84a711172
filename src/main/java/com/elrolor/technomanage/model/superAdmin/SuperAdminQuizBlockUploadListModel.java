/*
 * Holds one quiz question row as nine text values set by the constructor and read through getters;
 * there are no setters, though code in the same package can still assign the non-final fields.
 */
package com.elrolor.technomanage.model.superAdmin;

public class SuperAdminQuizBlockUploadListModel {
    String qid;
    String subject;
    String subsubject;
    String session;
    String category;
    String title;
    String type;
    String imagelocation;
    String remark;

    /**
     * All nine parameters are Strings, so passing them out of order still compiles and silently
     * fills the wrong fields; keep the order qid, subject, subsubject, session, category, title,
     * type, imagelocation, remark.
     */
    public SuperAdminQuizBlockUploadListModel(String qid, String subject, String subsubject, String session, String category, String title, String type, String imagelocation, String remark) {
        this.qid = qid;
        this.subject = subject;
        this.subsubject = subsubject;
        this.session = session;
        this.category = category;
        this.title = title;
        this.type = type;
        this.imagelocation = imagelocation;
        this.remark = remark;
    }

    public String getQid() {
        return qid;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubsubject() {
        return subsubject;
    }

    public String getSession() {
        return session;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getImagelocation() {
        return imagelocation;
    }

    public String getRemark() {
        return remark;
    }
}
