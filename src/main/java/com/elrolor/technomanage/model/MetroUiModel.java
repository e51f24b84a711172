/*
 * Holds two Android View references, each with a plain getter and setter. Each setter stores the
 * given reference, and both fields stay null until set.
 */
package com.elrolor.technomanage.model;

import android.view.View;

public class MetroUiModel {

    View first_view,secondView;

    public View getFirst_view() {
        return first_view;
    }

    public void setFirst_view(View first_view) {
        this.first_view = first_view;
    }

    public View getSecondView() {
        return secondView;
    }

    public void setSecondView(View secondView) {
        this.secondView = secondView;
    }
}
