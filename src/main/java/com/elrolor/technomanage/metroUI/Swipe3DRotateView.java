package com.elrolor.technomanage.metroUI;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elrolor.technomanage.model.MetroUiModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A metro tile whose child views are its faces, stacked; only the first shows at first. The tiles
 * of a screen turn together, every FLIP_INTERVAL ms each one turns about its vertical axis to show
 * its other face. Building an instance with the faces (first and second view of each model) and a
 * face count of 2 or more starts that turning; building one with a smaller count stops it. Only the
 * latest instance's turning runs.
 */
public class Swipe3DRotateView extends FrameLayout {

    private static final long FLIP_INTERVAL = 3000;
    private static final long HALF_TURN = 300;
    // The turning now running and the main-thread handler it is posted to; null when the tiles
    // stand still
    private static Handler handler;
    private static Runnable flipper;

    public Swipe3DRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Swipe3DRotateView(Context context, int count) {
        this(context, count, new ArrayList<MetroUiModel>());
    }

    public Swipe3DRotateView(Context context, int count, List<MetroUiModel> faces) {
        super(context);
        if (flipper != null) {
            handler.removeCallbacks(flipper);
            flipper = null;
        }
        if (count < 2) {
            return;
        }
        handler = new Handler(Looper.getMainLooper());
        // Keyed by the first face, so a tile listed twice still turns once
        final Map<View, View> tiles = new LinkedHashMap<>();
        for (MetroUiModel model : faces) {
            if (model.getFirst_view() != null && model.getSecondView() != null) {
                tiles.put(model.getFirst_view(), model.getSecondView());
            }
        }
        flipper = new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<View, View> tile : tiles.entrySet()) {
                    if (tile.getKey().getVisibility() == VISIBLE) {
                        turn(tile.getKey(), tile.getValue());
                    } else {
                        turn(tile.getValue(), tile.getKey());
                    }
                }
                handler.postDelayed(this, FLIP_INTERVAL);
            }
        };
        handler.postDelayed(flipper, FLIP_INTERVAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
    }

    /**
     * Turns out away to edge-on, then hides it and turns in from edge-on to face the viewer.
     */
    private static void turn(final View out, final View in) {
        out.animate().rotationY(90).setDuration(HALF_TURN).withEndAction(new Runnable() {
            @Override
            public void run() {
                out.setVisibility(INVISIBLE);
                out.setRotationY(0);
                in.setRotationY(-90);
                in.setVisibility(VISIBLE);
                in.animate().rotationY(0).setDuration(HALF_TURN);
            }
        });
    }
}
