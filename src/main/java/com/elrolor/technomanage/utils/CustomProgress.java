package com.elrolor.technomanage.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.elrolor.technomanage.R;
import com.taishi.flipprogressdialog.FlipProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomProgress {

    FlipProgressDialog dialog;
    /**
     * Calls must pair true with a later false. A false with no earlier true finds dialog null and
     * throws. Each true creates a new dialog and replaces the reference to any previous one.
     * context must be an Activity.
     */
    public void progressDialog(Context context,boolean status){

        if (status) {
            List<Integer> list = new ArrayList<>();
            list.add(R.drawable.ic_hourglass_empty_white);
            list.add(R.drawable.ic_hourglass_full_white);

            dialog = new FlipProgressDialog();
            dialog.setImageList(list);
            dialog.setOrientation("rotationY");
            dialog.setCancelable(false);
            dialog.setDimAmount(0.8f);
            dialog.setBackgroundColor(Color.parseColor("#d3d3d3"));
            // Uses the framework FragmentManager, not the support one, to show the dialog.
            dialog.show(((Activity)context).getFragmentManager(), "");

        } else {
            dialog.dismiss();
        }
    }
}
