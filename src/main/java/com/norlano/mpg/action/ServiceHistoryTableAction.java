/*
 * Shows the progress dialog and starts a background fetch of the current vehicle's service
 * records, then registers the task with the activity.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.ServiceHistoryTableAsync;
import com.norlano.mpg.web.model.request.ServicesRequest;

public class ServiceHistoryTableAction extends MainActivityUserAction {
	
	public ServiceHistoryTableAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.showProgressDialog();
		ServiceHistoryTableAsync serviceHistoryTableAsync = new ServiceHistoryTableAsync(activity);
		ServicesRequest request = new ServicesRequest();
		request.setVehicleId(activity.getBackgroundData().getVehicle().getId());
		// Services come newest first, unlike the ascending fill-up requests used for graphs and
		// statistics.
		request.setAscending(false);
		serviceHistoryTableAsync.execute(request);
		activity.setAsyncTask(serviceHistoryTableAsync);
	}
}
