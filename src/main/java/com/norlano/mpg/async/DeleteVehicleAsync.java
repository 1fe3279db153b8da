/*
 * Deletes a vehicle on the server and removes it from the vehicle-management grid. doWork echoes
 * back the vehicle it was given. doResult treats a result with no vehicle, or a vehicle with no
 * id, as a failure and shows the server-unavailable text formatted with the error message. On
 * success the fragment drops the vehicle and redraws its grid, and the activity's dialog is hidden
 * in both cases.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.VehicleManagementFragment;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.service.VehicleWebService;

import java.lang.ref.WeakReference;

public class DeleteVehicleAsync extends AbstractAsyncTask<Vehicle, Vehicle> implements Constants {

	private final VehicleWebService vehicleWebService;
	private final WeakReference<VehicleManagementFragment> fragmentRef;

	public DeleteVehicleAsync(final VehicleManagementFragment fragment) {
		super(fragment.getMainActivity());
		this.fragmentRef = new WeakReference<VehicleManagementFragment>(fragment);
		vehicleWebService = new VehicleWebService(fragment.getMainActivity());
	}

	@Override
	protected AsyncReturn<Vehicle> doWork(final Vehicle vehicle) {
		vehicleWebService.deleteVehicle(vehicle.getId());
		return new AsyncReturn<Vehicle>(vehicle);
	}

	@Override
	protected void doResult(final AsyncReturn<Vehicle> result, final MainActivity activity) {

		final Vehicle vehicle = result.getData();
		// A vehicle whose id is null takes the failure branch as well.
		if (vehicle == null || vehicle.getId() == null) {
			AlertDialogUtil.createOkAlertDialog(activity,
					activity.getString(R.string.server_unavailable, result.getErrorMessage())).show();
		} else {
			fragmentRef.get().removeVehicle(vehicle);
			// invalidateViews makes the grid redraw its rows so the removed vehicle disappears.
			fragmentRef.get().getVehicleGridView().invalidateViews();
		}
		activity.hideDialog();
	}

}
