/*
 * Loads a vehicle's fill-ups, reusing the activity's cache when it fits the request, together with
 * the full vehicle list, and hands both to a subclass. doWork builds the combined result. doResult
 * picks between the subclass's onSuccess, a no-data dialog and a load-error dialog, then hides the
 * progress dialog. Subclasses supply onSuccess and the two string resource ids shown in those
 * dialogs.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.ModeUtil;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.AllFillUpsAllVehicles;
import com.norlano.mpg.web.model.AllVehicles;
import com.norlano.mpg.web.model.request.FillUpsRequest;
import com.norlano.mpg.web.service.FillUpWebService;
import com.norlano.mpg.web.service.VehicleWebService;

import java.util.Objects;

public abstract class AllFillUpsAllVehiclesAsync
		extends AbstractAsyncTask<FillUpsRequest, AllFillUpsAllVehicles> implements Constants {

	/**
	 * String resource shown under the table title when the load returns an empty list.
	 */
	protected int noDataStringId;
	/**
	 * String resource shown under the retrieval-error title when the fill-up list itself is
	 * missing.
	 */
	protected int emptyDataMessage;
	protected FillUpWebService fillUpWebService;
	protected VehicleWebService vehicleWebService;

	public AllFillUpsAllVehiclesAsync(MainActivity activity, int noDataStringId, int emptyDataMessage) {
		super(activity);

		this.noDataStringId = noDataStringId;
		this.emptyDataMessage = emptyDataMessage;
		fillUpWebService = new FillUpWebService(activity);
		vehicleWebService = new VehicleWebService(activity);
	}

	@Override
	protected final AsyncReturn<AllFillUpsAllVehicles> doWork(FillUpsRequest allFillUpsAllVehiclesRequest) {
		// The or-chain stops at the first true test, so get(0) is reached only on a non-empty
		// list, and the first point's vehicle stands for the whole cached list.
		AllFillUps allFillUps = getActivity().getAllFillUps();
		// The activity's cached fill-ups, all of one vehicle, are reused only for a request naming
		// that vehicle, so the all-vehicle request, naming none, always reloads. AddFillUpAsync,
		// RemoveFillUpAsync and UpdateFillUpAsync null the cache to force this reload.
		if (allFillUps == null
				|| allFillUps.getDataPoints().isEmpty()
				|| allFillUps.isExpired()
				|| !Objects.equals(allFillUps.getDataPoints().get(0).getVehicleId(), allFillUpsAllVehiclesRequest.getVehicleId())) {

			// reload data
			allFillUps = fillUpWebService.getFillUps(allFillUpsAllVehiclesRequest);
		} else {
			// Cached data is re-sorted in the requested order before reuse. Freshly loaded data is
			// passed on as the service returned it.
			allFillUps.sort(allFillUpsAllVehiclesRequest.getAscdesc() == FillUpsRequest.SortOrder.asc);
		}

		// Vehicles are fetched on every run; no cache is consulted for them.
		AllVehicles allVehicles = vehicleWebService.getAllVehicles();
		AllFillUpsAllVehicles allFillUpsAllVehicles = new AllFillUpsAllVehicles(allFillUps, allVehicles);

		return new AsyncReturn<>(allFillUpsAllVehicles);
	}


	@Override
	protected final void doResult(AsyncReturn<AllFillUpsAllVehicles> result, MainActivity mainActivity) {
		AllFillUpsAllVehicles data = result.getData();
		AllFillUps allFillUps = data.getAllFillUps();

		// A null fill-up list counts as a failed load, handled apart from an empty one.
		if (allFillUps != null && allFillUps.getDataPoints() != null) {

			if (!allFillUps.getDataPoints().isEmpty()) {
				onSuccess(data, mainActivity);
			} else if (allFillUps.getDataPoints().isEmpty()) {
				// The title comes from ModeUtil for the current background data, so it names the
				// table the user asked for.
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

		// Runs after all three outcomes, so the progress dialog is closed whichever branch ran.
		mainActivity.hideDialog();
	}

	protected abstract void onSuccess(AllFillUpsAllVehicles allFillUpsAllVehicles, MainActivity mainActivity);
}
