/*
 * A touch listener that swaps a view's background for the pressed colour on a press or hover entry
 * and puts the saved background back on release, cancel or hover exit.
 */
package com.norlano.mpg.listener;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.norlano.mpg.R;

/**
 * Highlights the touched view while pressed or hovered, then restores its own background.
 */
public class HighlightOnTouchListener implements View.OnTouchListener {

    /**
     * Holds the view's own background from before the first highlight; it can be null if the view
     * had none.
     */
    private Drawable background;

    /**
     * Stops a second press or hover entry from saving the highlight colour over the background it
     * must restore.
     */
    private boolean highlighted;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_HOVER_ENTER) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
            if (!highlighted) {
                background = view.getBackground();
                highlighted = true;
            }
            view.setBackgroundColor(view.getContext().getColor(R.color.list_background_pressed));
        } else if ((event.getAction() == MotionEvent.ACTION_HOVER_EXIT) || (event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (highlighted) {
                view.setBackground(background);
                highlighted = false;
            }
        }
        // Unconsumed, so the view's click listener still fires.
        return false;
    }
}
