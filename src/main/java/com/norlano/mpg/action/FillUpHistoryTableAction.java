/*
 * Starts a background fetch of the current vehicle's fill-ups for the history table, after showing
 * the progress dialog.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.FillUpHistoryTableAsync;
import com.norlano.mpg.web.model.request.FillUpsRequest;

public class FillUpHistoryTableAction extends MainActivityUserAction {

	public FillUpHistoryTableAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.showProgressDialog();
    	FillUpHistoryTableAsync fillUpHistoryTableAsync = new FillUpHistoryTableAsync(activity);
    	// No sort order is set here, so the request keeps whatever order createRequest gives it.
    	fillUpHistoryTableAsync.execute(FillUpsRequest.createRequest(activity.getBackgroundData().getVehicle().getId()));
		activity.setAsyncTask(fillUpHistoryTableAsync);
	}
}
