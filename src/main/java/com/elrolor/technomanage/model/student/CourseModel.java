/*
 * Holds one selectable course option as text and value strings. text and value can be read back,
 * while disable, group and selected are write-only outside this package.
 */
package com.elrolor.technomanage.model.student;

public class CourseModel {
    /**
     * disable and selected are strings, not booleans, so a caller must compare text to test them.
     */
    String disable;
    String group;
    String selected;
    String text;
    String value;

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
