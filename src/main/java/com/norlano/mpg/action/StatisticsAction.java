/*
 * Starts the statistics background task with a request for the current vehicle's fill-ups. It
 * shows the progress dialog first and registers the task with the activity.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.StatisticsAsync;
import com.norlano.mpg.web.model.request.FillUpsRequest;

public class StatisticsAction extends MainActivityUserAction {
	
	public StatisticsAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.showProgressDialog();
		StatisticsAsync statisticsAsync = new StatisticsAsync(activity);
		FillUpsRequest request = FillUpsRequest.createRequest(activity.getBackgroundData().getVehicle().getId());
		// Fill-ups are requested oldest first.
		request.setAscdesc(FillUpsRequest.SortOrder.asc);
		statisticsAsync.execute(request);
		activity.setAsyncTask(statisticsAsync);
	}
}
