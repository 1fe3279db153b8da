/*
 * Marks one vehicle as the user's default on the server and reports the outcome. doWork calls the
 * default-vehicle service with the vehicle id and clears the fragment's current default. It then
 * stores the server's answer in the vehicle's default flag. doResult reads that flag to pick a
 * success or failure alert naming the vehicle. It falls back to the server-unavailable alert when
 * there is no vehicle or no id.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.VehicleUtil;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.service.VehicleDefaultWebService;

public class SetDefaultVehicle extends AbstractAsyncTask<Vehicle, Vehicle> implements Constants {

    private final VehicleManagementFragment fragment;
    private final VehicleDefaultWebService vehicleDefaultWebService;

    public SetDefaultVehicle(final VehicleManagementFragment fragment) {
        super(fragment.getMainActivity());
        this.fragment = fragment;
        this.vehicleDefaultWebService = new VehicleDefaultWebService(fragment.getMainActivity());
    }

    @Override
    protected AsyncReturn<Vehicle> doWork(final Vehicle vehicle) {
        // The vehicle must already have an id; the boolean reply becomes the vehicle's default
        // flag two lines below.
        boolean successful = vehicleDefaultWebService.setDefaultVehicle(vehicle.getId());
        // The fragment's old default is cleared whether or not the server accepted the change.
        fragment.clearDefaultVehicle();
        vehicle.setDefaultVehicle(successful);
        return new AsyncReturn<>(vehicle);
    }

    @Override
    protected void doResult(AsyncReturn<Vehicle> asyncReturn, final MainActivity mainActivity) {
        Vehicle vehicle = asyncReturn.getData();

        // An id with the flag true gives the success alert. An id with the flag false gives the
        // set-default-failed alert. No vehicle or no id gives server unavailable with the error
        // message.
        if(vehicle != null && vehicle.getId() != null && vehicle.isDefaultVehicle()) {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.set_default_successful, VehicleUtil.getDisplayName(vehicle))).show();
        } else if(vehicle != null && vehicle.getId() != null && !vehicle.isDefaultVehicle()) {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.set_default_failed, VehicleUtil.getDisplayName(vehicle))).show();
        } else {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.server_unavailable, asyncReturn.getErrorMessage())).show();
        }

        mainActivity.hideDialog();
    }

}
