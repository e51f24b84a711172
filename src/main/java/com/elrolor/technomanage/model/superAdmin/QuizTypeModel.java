/*
 * Pairs a quiz type code with its id; only the id can be read back from outside this package.
 */
package com.elrolor.technomanage.model.superAdmin;

public class QuizTypeModel {
    String type_code;
    String type_id;

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }
}
