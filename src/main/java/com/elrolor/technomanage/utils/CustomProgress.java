package com.elrolor.technomanage.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.elrolor.technomanage.R;
import com.taishi.flipprogressdialog.FlipProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomProgress {

    FlipProgressDialog dim;
    /**
     * Calls must pair true with a later false. A false with no earlier true finds dim null and
     * throws. Each true creates a new dialog and replaces the reference to any previous one.
     * context must be an Activity.
     */
    public void progressDialog(Context context,boolean status){

        if (status) {
            List<Integer> list = new ArrayList<>();
            list.add(R.drawable.ic_hourglass_empty_white);
            list.add(R.drawable.ic_hourglass_full_white);

            dim = new FlipProgressDialog();
            dim.setImageList(list);
            dim.setOrientation("rotationY");
            dim.setCancelable(false);
            dim.setDimAmount(0.8f);
            dim.setBackgroundColor(Color.parseColor("#d3d3d3"));
            // Uses the framework FragmentManager, not the support one, to show the dialog.
            dim.show(((Activity)context).getFragmentManager(), "");

        } else {
            dim.dismiss();
        }
    }
}
