/*
 * Validates the fill-up read from a fragment, and an invalid one only produces an OK alert with
 * its error text. A valid one adds its distance to the vehicle's odometer and is then sent, with
 * the shared background data, in a background task that the activity keeps a reference to.
 */
package com.norlano.mpg.action;

import android.util.Log;

import com.norlano.mpg.R;
import com.norlano.mpg.async.AddFillUpAsync;
import com.norlano.mpg.async.model.AddFillUp;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.BaseMPGFragment;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.MPGDataPoint;

public class AddFillUpAction extends MainActivityUserAction {
	
	private final BaseMPGFragment fragment;

	public AddFillUpAction(BaseMPGFragment fragment) {
		super(fragment.getMainActivity());
		this.fragment = fragment;
	}

	@Override
	public void executeAction() {
		MPGDataPoint mpgDataPoint = fragment.getMPG();
		// The odometer update and the background submission both sit in the else branch, so an
		// invalid point leaves vehicle state untouched.
		if (!mpgDataPoint.isValid()) {
			Log.d(Constants.APP_LOG_TAG, "MPGDataPoint is invalid: " +  mpgDataPoint);
			String message = activity.getString(R.string.invalid_mpg_datapoint) + " " + mpgDataPoint.getError();
			
			AlertDialogUtil.createOkAlertDialog(activity, message).show();
		} else {
			activity.showProgressDialog();

			// The odometer changes in memory before the task starts, for example 12000.0 plus
			// 350.5 driven gives 12350.5.
			addMileage(mpgDataPoint.getDistanceDriven());
						
			AddFillUp addFillUp = new AddFillUp();
			addFillUp.setBackgroundData(activity.getBackgroundData());
			addFillUp.setMpgDataPoint(mpgDataPoint);
			AddFillUpAsync addFillUpAsync = new AddFillUpAsync(activity);
			addFillUpAsync.execute(addFillUp);
			
			Log.d(Constants.APP_LOG_TAG, "addHistory:" + addFillUp);
			
			activity.setAsyncTask(addFillUpAsync);
		}
	}

	private void addMileage(double distanceDriven) {
		Double odometerMiles = activity.getBackgroundData().getVehicle().getOdometer();
		// Because of auto-unboxing, a null odometer throws NullPointerException here.
		odometerMiles += distanceDriven;
		activity.getBackgroundData().getVehicle().setOdometer(odometerMiles);
	}

}
