// Stand-in for the Panter Dialog library (com.eminayar.panter), not served by the registry here:
// a builder that shows a platform android.app.AlertDialog with the given title, message and
// buttons. The positive button calls its OnDialogClickListener, the negative one only closes the
// dialog, the header drawable becomes the background of the dialog's title bar and POP uses the
// platform dialog animation.
package com.eminayar.panter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.eminayar.panter.enums.Animation;
import com.eminayar.panter.interfaces.OnDialogClickListener;

public class PanterDialog {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int headerBackground;
    private Animation animation;

    public PanterDialog(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public PanterDialog setHeaderBackground(int drawableRes) {
        headerBackground = drawableRes;
        return this;
    }

    public PanterDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public PanterDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public PanterDialog setPositive(String text, final OnDialogClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                listener.onDialogButtonClicked(PanterDialog.this);
            }
        });
        return this;
    }

    public PanterDialog setNegative(String text) {
        builder.setNegativeButton(text, null);
        return this;
    }

    public PanterDialog withAnimation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public PanterDialog isCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public void show() {
        AlertDialog dialog = builder.create();
        if (animation == Animation.POP) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        dialog.show();
        // The platform layout's title bar is "topPanel"; the header drawable fills it.
        int topPanelId = context.getResources().getIdentifier("topPanel", "id", "android");
        View topPanel = dialog.findViewById(topPanelId);
        if (headerBackground != 0 && topPanel != null) {
            topPanel.setBackgroundResource(headerBackground);
        }
    }
}
