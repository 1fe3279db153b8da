/*
 * Toggles one vehicle row in and out of a multi-selection. Each click flips a local flag, then
 * adds or removes the vehicle id in the adapter and switches the row background to match.
 */
package com.norlano.mpg.listener;

import android.view.View;

import com.norlano.mpg.R;
import com.norlano.mpg.adapter.VehiclesSelectionAdapter;
import com.norlano.mpg.web.model.Vehicle;

public class VehiclesSelectionOnClickListener implements View.OnClickListener {

    /**
     * Starts from the constructor value, which has to agree with whether the adapter already holds
     * this id, because each click only flips it.
     */
    private boolean selected;

    private final Vehicle vehicle;

    private final VehiclesSelectionAdapter adapter;

    public VehiclesSelectionOnClickListener(VehiclesSelectionAdapter adapter, Vehicle vehicle, boolean selected) {
        this.adapter = adapter;
        this.vehicle = vehicle;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {

        selected = !selected;

        updateVehicleSelected(v);
        updateBackground(v);
    }

    private void updateVehicleSelected(View v) {
        if (selected) {
            adapter.addVehicleId(vehicle.getId());
        } else {
            adapter.removeVehicleId(vehicle.getId());
        }
    }

    private void updateBackground(View v) {
        if (selected) {
            v.setBackgroundResource(R.drawable.vehicle_list_item_bg_pressed);
        } else {
            v.setBackgroundResource(R.drawable.vehicle_list_item_bg_normal);
        }
    }
}
