/*
 * Pairs a state's name with its id; only the id has a getter, so the name can be set from outside
 * this package but not read back.
 */
package com.elrolor.technomanage.model.superAdmin;

public class StateListModel {
    String state_name;
    String state_id;

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }
}
