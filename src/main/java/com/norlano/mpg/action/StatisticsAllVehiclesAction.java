/*
 * Follows the same flow as the single-vehicle statistics action, but builds the request without a
 * vehicle id and hands it to the all-vehicles statistics task.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.StatisticsAllVehiclesAsync;
import com.norlano.mpg.web.model.request.FillUpsRequest;

public class StatisticsAllVehiclesAction extends MainActivityUserAction {
	
	public StatisticsAllVehiclesAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.showProgressDialog();
		StatisticsAllVehiclesAsync statisticsAllVehiclesAsync = new StatisticsAllVehiclesAsync(activity);
		// The no-argument createRequest is used, so no vehicle id is passed, and results are
		// requested in ascending order.
		FillUpsRequest request = FillUpsRequest.createRequest();
		request.setAscdesc(FillUpsRequest.SortOrder.asc);
		statisticsAllVehiclesAsync.execute(request);
		activity.setAsyncTask(statisticsAllVehiclesAsync);
	}
}
