package com.elrolor.technomanage.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Building one toggles a list row's detail section: a hidden section is shown and its arrow turned
 * to 0 degrees, a shown one is hidden and its arrow turned back to -90 degrees, the collapsed state
 * the adapters set on bind.
 */
public class ExpandLayout {

    public ExpandLayout(Context context, LinearLayout expandLayout, ImageView arrow) {
        if (expandLayout.getVisibility() == View.VISIBLE) {
            expandLayout.setVisibility(View.GONE);
            arrow.setRotation(-90);
        } else {
            expandLayout.setVisibility(View.VISIBLE);
            arrow.setRotation(0);
        }
    }
}
