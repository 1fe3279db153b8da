/*
 * Fetches the current vehicle's fill-ups in a background task that builds the chosen graph type.
 * It shows the progress dialog first and then registers the task with the activity.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.FillUpHistoryGraphAsync;
import com.norlano.mpg.graph.GraphTypeEnum;
import com.norlano.mpg.web.model.request.FillUpsRequest;

public class FillUpHistoryGraphAction extends MainActivityUserAction {

	private final GraphTypeEnum graphTypeEnum;
	
	public FillUpHistoryGraphAction(MainActivity activity, GraphTypeEnum graphTypeEnum) {
		super(activity);
		this.graphTypeEnum = graphTypeEnum;
	}

	@Override
	public void executeAction() {
		activity.showProgressDialog();
		FillUpHistoryGraphAsync fillUpHistoryGraphAsync = new FillUpHistoryGraphAsync(activity, graphTypeEnum);
		FillUpsRequest request = FillUpsRequest.createRequest(activity.getBackgroundData().getVehicle().getId());
		// Ascending order is requested, so the graph receives the oldest fill-up first.
		request.setAscdesc(FillUpsRequest.SortOrder.asc);
		fillUpHistoryGraphAsync.execute(request);
		activity.setAsyncTask(fillUpHistoryGraphAsync);
	}
}
