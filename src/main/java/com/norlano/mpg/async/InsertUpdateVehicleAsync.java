/*
 * Sends a vehicle to the server for insert or update, then refreshes the vehicle management
 * screen. doWork posts the vehicle through VehicleWebService. For a new InsertUpdateVehicle, it
 * also copies the server's id onto the vehicle. doResult then redraws the grid, clears the
 * vehicle's new flag and asks the fragment for a fresh blank vehicle. The fragment is held only
 * through a weak reference, while the activity comes from the base class.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.InsertUpdateVehicle;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.response.CreateResponse;
import com.norlano.mpg.web.service.VehicleWebService;

import java.lang.ref.WeakReference;

public class InsertUpdateVehicleAsync extends AbstractAsyncTask<Vehicle, Vehicle> implements Constants {

    /**
     * A weak reference keeps this task from holding the fragment alive; get() is called in
     * doResult.
     */
    private final WeakReference<VehicleManagementFragment> fragmentRef;
    private final VehicleWebService vehicleWebService;

    public InsertUpdateVehicleAsync(final VehicleManagementFragment fragment) {
        super(fragment.getMainActivity());
        fragmentRef = new WeakReference<>(fragment);
        vehicleWebService = new VehicleWebService(fragment.getMainActivity());
    }

    @Override
    protected AsyncReturn<Vehicle> doWork(final Vehicle vehicle) {
        CreateResponse response = vehicleWebService.insertUpdateVehicle(vehicle);

        // Only a new InsertUpdateVehicle takes its id from the response; an existing vehicle keeps
        // the id it already has.
        if(isNew(vehicle)) {
            vehicle.setId(response.getData().getId());
        }

        return new AsyncReturn<>(vehicle);
    }

    @Override
    protected void doResult(AsyncReturn<Vehicle> asyncReturn, final MainActivity mainActivity) {
        Vehicle vehicle = asyncReturn.getData();

        // A vehicle without an id counts as a failed save and shows the server-unavailable alert
        // instead.
        if(vehicle != null && vehicle.getId() != null) {
            fragmentRef.get().getVehicleGridView().invalidateViews();

            // For a just-inserted vehicle isNew is still true, since doWork only set its id.
            // setNotNew clears the flag so a later run of this task no longer copies an id from
            // the response.
            if(isNew(vehicle)) {
                ((InsertUpdateVehicle)vehicle).setNotNew();
                fragmentRef.get().addBlankVehicle();
            }

            mainActivity.sendScreenView(R.string.path_add_edit_vehicle);
        } else {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.server_unavailable, asyncReturn.getErrorMessage())).show();
        }

        mainActivity.hideDialog();
    }

    /**
     * A plain Vehicle carries no new flag and is always treated as existing.
     */
    private boolean isNew(final Vehicle vehicle) {
        if(vehicle instanceof InsertUpdateVehicle) {
            return ((InsertUpdateVehicle)vehicle).isNew();
        } else {
            return false;
        }
    }

}
