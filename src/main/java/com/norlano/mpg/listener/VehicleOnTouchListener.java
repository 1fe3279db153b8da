/*
 * Gives a vehicle row pressed feedback by swapping its background on touch events, without
 * consuming them.
 */
package com.norlano.mpg.listener;

import android.view.MotionEvent;
import android.view.View;

import com.norlano.mpg.R;
import com.norlano.mpg.constants.Constants;

public class VehicleOnTouchListener implements View.OnTouchListener, Constants {

    public VehicleOnTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Down or hover enter shows the pressed look. Any other action except MOVE restores the
        // normal look, so moving within the row keeps the current background.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER || event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(R.drawable.vehicle_list_item_bg_pressed);

        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            v.setBackgroundResource(R.drawable.vehicle_list_item_bg_normal);
        }
        // Returning false lets click and long-click handling still receive the event.
        return false;
    }
}
