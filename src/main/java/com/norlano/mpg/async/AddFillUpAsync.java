/*
 * Saves a new fill-up through the web service. When the save succeeds, it writes the vehicle's
 * odometer from the activity's background data back to the server and checks whether the new MPG
 * is unusually low. doWork runs these requests in that order and keeps the low-MPG verdict in a
 * field, which doResult reads through getAlertMessage to build the success dialog. doResult also
 * raises an oil-change notification when one is due. Whatever the outcome, it clears the
 * activity's cached fill-ups so the next history load fetches fresh data.
 */
package com.norlano.mpg.async;

import android.app.AlertDialog;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AddFillUp;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.async.model.FailureType;
import com.norlano.mpg.calculator.StandardDeviation;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.service.OilChangeNotifierService;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.util.BackgroundDataUtil;
import com.norlano.mpg.util.NumberUtil;
import com.norlano.mpg.web.model.AllFillUps;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.model.request.FillUpsRequest;
import com.norlano.mpg.web.model.request.IdRequest;
import com.norlano.mpg.web.model.response.FillUpResponse;
import com.norlano.mpg.web.service.FillUpWebService;
import com.norlano.mpg.web.service.VehicleWebService;

public class AddFillUpAsync extends AbstractAsyncTask<AddFillUp, Boolean> implements Constants {

    private final FillUpWebService fillUpWebService;
    /**
     * Starts false and is assigned only after a successful insert, so a failed save can never add
     * the potential-issue text.
     */
    private boolean isFillUpPotentialIssue;

    public AddFillUpAsync(MainActivity activity) {
        super(activity);

        this.fillUpWebService = new FillUpWebService(activity);
    }

    @Override
    protected AsyncReturn<Boolean> doWork(AddFillUp addFillUp) {

        FillUpResponse response = fillUpWebService.insertFillUp(addFillUp.getMpgDataPoint());
        if (response.isStatus()) {
            // The odometer sent comes from the background data, not from the fill-up.
            // updateMileage fetches the stored vehicle by id, sets only that odometer and saves
            // it.
            updateMileage(addFillUp.getMpgDataPoint().getVehicleId(), addFillUp.getBackgroundData().getVehicle().getOdometer());
        }

        // A failed insert reports the server's first error; otherwise true, whatever the odometer
        // update returned.
        if (!response.isStatus()) {
            return AsyncReturn.createForFailure(FailureType.GENERAL, response.getErrors().get(0).getMessage());
        }

        // Only a saved fill-up is checked. The flag is kept in a field so that getAlertMessage
        // can read it after doWork returns.
        isFillUpPotentialIssue = isFillUpPotentialIssue(addFillUp);

        return new AsyncReturn<>(true);
    }


    @Override
    protected void doResult(AsyncReturn<Boolean> asyncReturn, MainActivity activity) {

        // The null check keeps a result without data from being unboxed, and only a true result
        // counts as success.
        if (asyncReturn.getData() != null && asyncReturn.getData()) {

            if (BackgroundDataUtil.isOilChangeDue(activity.getBackgroundData())) {
                OilChangeNotifierService.notifyUserOfOilChange(activity);
            }

            activity.sendScreenView(R.string.path_add_fill_up);

            String alertMessage = getAlertMessage();

            new AlertDialog.Builder(activity)
                    .setMessage(alertMessage)
                    .setPositiveButton("Okay", (dialogInterface, i) -> activity.showInterstitial())
                    .show();
        } else {

            String errorMessage = activity.getString(R.string.fill_up_add_failed) +
                    ": " + asyncReturn.getErrorMessage();

            AlertDialogUtil.createOkAlertDialog(activity, errorMessage)
                    .show();
        }

        // Done on both paths, so AllFillUpsAsync and AllFillUpsAllVehiclesAsync find a null cache
        // and reload from the server.
        activity.setAllFillUps(null);
        activity.hideDialog();
    }


    private String getAlertMessage() {
        MainActivity activity = getActivity();

        StringBuilder sb = new StringBuilder(activity.getString(R.string.fill_up_add_successful));

        if (isFillUpPotentialIssue) {
            String potentalIssue = activity.getString(R.string.fill_up_potential_issue);
            sb.append("\n\n");
            sb.append(potentalIssue);
        }

        String formattedOdometer = formatOdometer();

        // Both strings are joined before formatting, so a format placeholder in either one
        // receives the same odometer, read from the background data when the dialog is built.
        return String.format(sb.toString(), formattedOdometer);
    }


    private String formatOdometer() {
        Vehicle vehicle = getActivity().getBackgroundData().getVehicle();

        return NumberUtil.formatNumberAsString(vehicle.getOdometer(), 1);
    }


    // Flags a fill-up whose MPG is at least two standard deviations below the mean
    private boolean isFillUpPotentialIssue(AddFillUp addFillUp) {
        FillUpsRequest fillUpsRequest =
                FillUpsRequest.createRequest(addFillUp.getBackgroundData().getVehicle().getId());
        // Fetched after the insert, so the list and its statistics are whatever the server returns
        // once the new fill-up is saved.
        AllFillUps allFillUps = fillUpWebService.getFillUps(fillUpsRequest);

        boolean result = false;

        // More than 15 data points are required, so a vehicle with 15 or fewer is never flagged.
        int size = allFillUps.getDataPoints().size();
        if (size > 15) {
            StandardDeviation standardDeviation = allFillUps.getStandardDeviation();

            // For example, a mean of 30.0 and a standard deviation of 2.5 give a marker of 25.0.
            // An MPG of 25.0 is flagged because the compare below allows equality, while 25.001 is
            // not.
            Double potentialMarker =
                    standardDeviation.getMean() - standardDeviation.getStandardDeviation() * 2.0;
            Double outOfWhackValue = addFillUp.getMpgDataPoint().getMPGThreeDecimal();

            if (outOfWhackValue.compareTo(potentialMarker) <= 0) {
                result = true;
            }
        }

        return result;
    }


    private boolean updateMileage(final Integer vehicleId, final double odometer) {
        VehicleWebService vehicleWebService =
                new VehicleWebService(getActivity());

        Vehicle vehicle = vehicleWebService.getVehicle(new IdRequest(vehicleId));
        vehicle.setOdometer(odometer);

        // Reports only the vehicle save's status, which doWork does not use.
        return vehicleWebService.insertUpdateVehicle(vehicle).isStatus();
    }
}
