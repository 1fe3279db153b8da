package com.norlano.mpg.listener;

import android.view.View;
import android.widget.AdapterView;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.adapter.VehicleAdapter;
import com.norlano.mpg.async.UpdateSettingsAsync;
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.web.model.BackgroundData;
import com.norlano.mpg.web.model.Vehicle;

/**
 * Listener for single vehicles clicks in a list view.
 */
public class VehicleOnItemClickListener implements AdapterView.OnItemClickListener {

    private final MainActivity activity;
    private final VehicleManagementFragment fragment;
    private final VehicleAdapter vehicleAdapter;

    /**
     * Constructor
     *
     * @param vehicleFragment the vehicle management fragment
     * @param vehicleAdapter  the vehicle adapter
     */
    public VehicleOnItemClickListener(final VehicleManagementFragment vehicleFragment, final VehicleAdapter vehicleAdapter) {
        super();

        // The activity is captured once at construction.
        this.activity = vehicleFragment.getMainActivity();
        this.fragment = vehicleFragment;
        this.vehicleAdapter = vehicleAdapter;
    }

    /**
     * The item has been clicked.
     *
     * @param adapterView the view that has been clicked.
     * @param view        the item view that has been clicked.
     * @param pos         the position of the item.
     * @param id          the id of the item.
     */
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
        // The cast assumes the adapter holds a Vehicle at every position.
        final Vehicle vehicle = (Vehicle) vehicleAdapter.getItem(pos);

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
        // shown before the async task starts, and the task gets that same BackgroundData instance.
        activity.getBackgroundData().setVehicle(vehicle);
        activity.saveBackgroundData();
        activity.showProgressDialog();

        new UpdateSettingsAsync(activity).execute(new BackgroundData[]{activity.getBackgroundData()});
    }
}
