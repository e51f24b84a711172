/*
 * Shows a non-cancelable PanterDialog with a blue header, the title "Alert!!" and a POP animation,
 * in four variants that differ only in their buttons and in what the positive button does. The
 * done alert has no action on Okay. The finish alert ends the calling screen and opens
 * LoginActivity. The confirm alert passes the Okay tap to a callback from the caller and also
 * offers Cancel. The update alert opens a store page.
 */
package com.elrolor.technomanage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eminayar.panter.PanterDialog;
import com.eminayar.panter.enums.Animation;
import com.eminayar.panter.interfaces.OnDialogClickListener;
import com.elrolor.technomanage.LoginActivity;
import com.elrolor.technomanage.R;

public class CustomAlert {

    /**
     * Keeps the callback from the most recent customConfirmAlert call, but the dialog's listener
     * calls the parameter, not this field.
     */
    OkayClick okayClick;
    public interface OkayClick {
        void OkayClickListner();
    }

    public void customDoneAlert(final Context context, String message){

        PanterDialog dialog = new PanterDialog(context);
        dialog.setHeaderBackground(R.drawable.pattern_bg_blue)
                .setTitle("Alert!!")
                .setPositive("Okay", new OnDialogClickListener() {
                    // No action is attached to Okay.
                    @Override
                    public void onDialogButtonClicked(PanterDialog panterDialog) {

                    }
                })
                .setMessage(message)
                .withAnimation(Animation.POP)
                .isCancelable(false)
                .show();

    }
    public void customFinishAlert(final Context context, String message){

        PanterDialog dialog = new PanterDialog(context);
        dialog.setHeaderBackground(R.drawable.pattern_bg_blue)
                .setTitle("Alert!!")
                .setPositive("Okay", new OnDialogClickListener() {
                    // The cast needs context to be an Activity, or tapping Okay throws
                    // ClassCastException. The current screen is finished first, and then
                    // LoginActivity is started from the same context.
                    @Override
                    public void onDialogButtonClicked(PanterDialog panterDialog) {
                        ((Activity)context).finish();
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .setMessage(message)
                .withAnimation(Animation.POP)
                .isCancelable(false)
                .show();

    }

    /**
     * Because the dialog is non-cancelable, the user has to pick Okay or Cancel. Only Okay reaches
     * the callback, and Cancel runs no code of its own here.
     */
    public void customConfirmAlert(final Context context, String message, final OkayClick okayClick){
        this.okayClick=okayClick;
        PanterDialog dialog = new PanterDialog(context);
        dialog.setHeaderBackground(R.drawable.pattern_bg_blue)
                .setTitle("Alert!!")
                .setPositive("Okay", new OnDialogClickListener() {
                    @Override
                    public void onDialogButtonClicked(PanterDialog panterDialog) {
                        okayClick.OkayClickListner();
                    }
                })
                .setNegative("Cancel")
                .setMessage(message)
                .withAnimation(Animation.POP)
                .isCancelable(false)
                .show();

    }

    public void updateCheckerAlert(final Context context, String message){

        PanterDialog dialog = new PanterDialog(context);
        dialog.setHeaderBackground(R.drawable.pattern_bg_blue)
                .setTitle("Alert!!")
                .setPositive("Download", new OnDialogClickListener() {
                    @Override
                    public void onDialogButtonClicked(PanterDialog panterDialog) {
                        // Opens the fixed store address with ACTION_VIEW. If no installed app can
                        // handle the intent, startActivity throws ActivityNotFoundException.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.elrolor.technomanage&hl=en"));
                        context.startActivity(intent);

                    }
                })
                .setMessage(message)
                .withAnimation(Animation.POP)
                .isCancelable(false)
                .show();

    }
}
