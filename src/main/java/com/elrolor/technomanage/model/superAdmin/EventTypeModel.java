/*
 * Pairs an event type's label with its id, both as strings with a getter and setter each.
 */
package com.elrolor.technomanage.model.superAdmin;

public class EventTypeModel {
    /**
     * The label and id are independent; setting one leaves the other unchanged.
     */
    String event_type;
    String event_id;

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
}
