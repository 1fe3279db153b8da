package com.norlano.mpg.listener;

import android.view.View;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.UpdateSettingsAsync;
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.Vehicle;

/**
 * Listener for single vehicle clicks.
 */
public class VehicleOnClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final VehicleManagementFragment fragment;
    private final Vehicle vehicle;

    /**
     * Constructor
     *
     * @param vehicleFragment the vehicle fragment
     * @param vehicle         the vehicle in the selectable cell
     */
    public VehicleOnClickListener(final VehicleManagementFragment vehicleFragment, final Vehicle vehicle) {
        super();

        // The activity is captured once at construction.
        this.activity = vehicleFragment.getMainActivity();
        this.fragment = vehicleFragment;
        this.vehicle = vehicle;
    }

    /**
     * The item has been clicked.
     *
     * @param view the view that has been clicked.
     */
    @Override
    public void onClick(final View view) {
        // A null id marks the add-new entry and opens the create form. Any other vehicle becomes
        // the selected one.
        if (vehicle.getId() == null) {
            displayVehicleCreate(vehicle);
        } else {
            selectVehicleAndFinish(vehicle);
        }
    }

    /**
     * Displays the form for creating a vehicle.
     *
     * @param vehicle the vehicle to create.
     */
    private void displayVehicleCreate(final Vehicle vehicle) {
        fragment.displayVehicleAddEdit(vehicle, R.string.vehicle_add, R.string.add);
    }

    /**
     * Selects the vehicle, saves it and starts updating the settings.
     *
     * @param vehicle the vehicle object.
     */
    private void selectVehicleAndFinish(final Vehicle vehicle) {
        // The vehicle is set before saving so the persisted data holds it. The progress dialog is
        // shown before the async task starts, and the task gets that same BackgroundData.
        activity.getBackgroundData().setVehicle(vehicle);
        activity.saveBackgroundData();
        activity.showProgressDialog();

        new UpdateSettingsAsync(activity).execute(new BackgroundData[]{activity.getBackgroundData()});
    }
}
