/*
 * Loads one vehicle's fill-ups for a request, reusing the activity's cached list when it still
 * fits, and passes a non-empty result to a subclass's onSuccess. doResult otherwise shows a
 * no-data or a load-error dialog built from the two resource ids given at construction, and hides
 * the progress dialog in every case.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.request.FillUpsRequest;
import com.norlano.mpg.web.service.FillUpWebService;

import java.util.Objects;

/**
 * Loads the requested fill-ups, reusing the activity cache when it holds the request's vehicle.
 * Subclasses handle a non-empty result in onSuccess.
 */
public abstract class AllFillUpsAsync
		extends AbstractAsyncTask<FillUpsRequest, AllFillUps> implements Constants {

	/**
	 * String resource shown under the table title when the list is empty.
	 */
	protected int noDataStringId;
	/**
	 * String resource shown under the retrieval-error title when no list came back.
	 */
	protected int emptyDataMessage;

	protected FillUpWebService fillUpWebService;

	public AllFillUpsAsync(MainActivity activity, int noDataStringId, int emptyDataMessage) {
		super(activity);

		this.noDataStringId = noDataStringId;
		this.emptyDataMessage = emptyDataMessage;
		fillUpWebService = new FillUpWebService(activity);
	}

	@Override
	protected final AsyncReturn<AllFillUps> doWork(FillUpsRequest allFillUpsRequest) {
		// The cache test short-circuits, so the first data point is read only when the list is
		// non-empty. For example, a cache of vehicle 3 and a request for vehicle 7 trigger a
		// reload.
		AllFillUps allFillUps = getActivity().getAllFillUps();
		// Reloads when the cache is missing, empty, expired or of another vehicle than the request's.
		if (allFillUps == null
				|| allFillUps.getDataPoints().isEmpty()
				|| allFillUps.isExpired()
				|| !Objects.equals(allFillUps.getDataPoints().get(0).getVehicleId(), allFillUpsRequest.getVehicleId())) {

			// reload data
			allFillUps = fillUpWebService.getFillUps(allFillUpsRequest);
		} else {
			// Receives true for an ascending request and false for any other order.
			allFillUps.sort(allFillUpsRequest.getAscdesc() == FillUpsRequest.SortOrder.asc);
		}

		return new AsyncReturn<>(allFillUps);
	}


	@Override
	protected final void doResult(AsyncReturn<AllFillUps> result, MainActivity mainActivity) {
		AllFillUps allFillUps = result.getData();

		// A null list means the load failed, while an empty one means the vehicle has no fill-ups.
		if (allFillUps != null && allFillUps.getDataPoints() != null) {

			if (!allFillUps.getDataPoints().isEmpty()) {
				onSuccess(allFillUps, mainActivity);
			} else if (allFillUps.getDataPoints().isEmpty()) {
				AlertDialogUtil.createOkAlertDialog(mainActivity,
						ModeUtil.getTableTitle(mainActivity, mainActivity.getBackgroundData()),
						mainActivity.getString(noDataStringId))
						.show();
			}
		} else {
			AlertDialogUtil.createOkAlertDialog(mainActivity,
					mainActivity.getString(R.string.error_retrieving_history),
					mainActivity.getString(emptyDataMessage))
					.show();
		}

		// Reached after every branch, so the progress dialog is always dismissed here.
		mainActivity.hideDialog();
	}

	protected abstract void onSuccess(AllFillUps allFillUps, MainActivity mainActivity);
}
