// Stand-in for the FlipProgressDialog library (com.taishi.flipprogressdialog), not served by the
// registry here: a framework DialogFragment that shows the given images one after another in a
// coloured rounded box, flipping the image about the given axis ("rotationY") each half turn, over
// a dimmed screen. It is built in code, as the library's resources are not part of the app.
package com.taishi.flipprogressdialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

public class FlipProgressDialog extends DialogFragment {

    private List<Integer> imageList;
    private String orientation = "rotationY";
    private float dimAmount;
    private int backgroundColor = Color.WHITE;
    private ObjectAnimator flip;
    private int imageIndex;

    public void setImageList(List<Integer> imageList) {
        this.imageList = imageList;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = getResources().getDisplayMetrics().density;
        int size = (int) (80 * density);
        int margin = (int) (16 * density);

        GradientDrawable box = new GradientDrawable();
        box.setColor(backgroundColor);
        box.setCornerRadius(12 * density);
        FrameLayout frame = new FrameLayout(getActivity());
        frame.setBackground(box);

        final ImageView image = new ImageView(getActivity());
        image.setImageResource(imageList.get(0));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        frame.addView(image, params);
        dialog.setContentView(frame);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(dimAmount);

        // Each repeat is one half turn; the next image takes the place of the current one.
        flip = ObjectAnimator.ofFloat(image, orientation, 0f, 180f);
        flip.setDuration(600);
        flip.setRepeatCount(ValueAnimator.INFINITE);
        flip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                imageIndex = (imageIndex + 1) % imageList.size();
                image.setImageResource(imageList.get(imageIndex));
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        flip.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        flip.cancel();
        super.onDismiss(dialog);
    }
}
