package com.norlano.mpg.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.adapter.VehicleAdapter;
import com.norlano.mpg.async.DeleteVehicleAsync;
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.web.model.Vehicle;

/**
 * Listener for single vehicles in a list view long clicked.
 */
public class VehicleOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final MainActivity activity;
    private final VehicleManagementFragment fragment;
    private final VehicleAdapter vehicleAdapter;

    /**
     * Constructor
     *
     * @param vehicleFragment the vehicle fragment
     * @param vehicleAdapter  the vehicle adapter
     */
    public VehicleOnItemLongClickListener(final VehicleManagementFragment vehicleFragment, final VehicleAdapter vehicleAdapter) {
        super();

        this.activity = vehicleFragment.getMainActivity();
        this.fragment = vehicleFragment;
        this.vehicleAdapter = vehicleAdapter;
    }

    /**
     * The item has been long clicked.
     *
     * @param parent The view that has been clicked.
     * @param view   The item view that has been clicked.
     * @param pos    The position of the item.
     * @param id     The id of the item.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
        // The cast assumes the adapter holds a Vehicle at every position.
        final Vehicle vehicle = (Vehicle) vehicleAdapter.getItem(pos);

        // Returning false leaves the long click unconsumed for the add-new entry, so no action
        // menu appears.
        if (vehicle.getId() == null) {
            return false;
        }

        displayVehicleModificationChoices(vehicle);

        return true;
    }

    /**
     * Builds the dialog to choose a vehicle options from.
     */
    private void displayVehicleModificationChoices(final Vehicle vehicle) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.choose_action, vehicle.getName()));
        // which is the index into R.array.vehicle_actions: 0 edits and 1 deletes. Reordering that
        // array changes which action runs.
        builder.setItems(R.array.vehicle_actions, (dialog, which) -> {
            if (which == 0) {
                if (vehicle.getId() == null) {
                    return;
                }

                fragment.displayVehicleAddEdit(vehicle, R.string.vehicle_edit, R.string.update);
            } else if (which == 1) {
                confirmDelete(vehicle);
            }

            // The menu is dismissed after either choice. The delete confirmation is a separate
            // dialog that is shown before this dismiss.
            dialog.dismiss();
        });

        builder.show();
    }

    /**
     * Confirms that the user wants to delete this vehicle.
     */
    private void confirmDelete(final Vehicle vehicle) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.delete_vehicle_confirm))
                .setPositiveButton(activity.getString(R.string.delete), (dialog, which) -> {
                    // The progress dialog is shown before the delete task starts. The task
                    // receives the fragment, not the activity.
                    activity.showProgressDialog();
                    new DeleteVehicleAsync(fragment).execute(new Vehicle[]{vehicle});
                }).setNegativeButton(activity.getString(R.string.cancel), (dialog, which) -> {
                    // Do nothing
                }).show();
    }
}
