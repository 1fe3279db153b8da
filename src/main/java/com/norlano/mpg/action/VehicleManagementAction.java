/*
 * Shows the progress dialog and starts a background task that loads all vehicles, registering it
 * with the activity.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.AllVehiclesAsync;

public class VehicleManagementAction extends MainActivityUserAction {

	public VehicleManagementAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.showProgressDialog();
		AllVehiclesAsync allVehiclesAsync = new AllVehiclesAsync(activity);
		// A new Object is passed as the task's only parameter, so nothing vehicle-specific is
		// sent.
		allVehiclesAsync.execute(new Object());
		activity.setAsyncTask(allVehiclesAsync);
	}
	
}
