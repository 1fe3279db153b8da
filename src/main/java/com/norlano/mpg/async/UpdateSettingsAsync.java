/*
 * Handles the result of a settings update on the main activity. The progress dialog is closed
 * first. A non-empty vehicle-with-last-fill-up result refreshes the stored vehicle data and latest
 * fill-up, then opens the default fill-up screen; otherwise an OK dialog shows the
 * server-unavailable text.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.VehicleWithLastFillUp;

public class UpdateSettingsAsync extends SettingsAsync {

    public UpdateSettingsAsync(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    protected void doResult(AsyncReturn<VehicleWithLastFillUp> asyncReturn, MainActivity mainActivity) {
        VehicleWithLastFillUp vehicleWithLastFillUp = asyncReturn.getData();
        // The dialog is hidden before branching so that it closes on both the success path and the
        // error path.
        mainActivity.hideDialog();
        if(vehicleWithLastFillUp != null && vehicleWithLastFillUp.isNotEmpty()) {
            updateBackgroundData(vehicleWithLastFillUp.getVehicle(), mainActivity);
            setMostRecentFillUp(vehicleWithLastFillUp, mainActivity);
            mainActivity.goToDefaultFillUpFragment();
        } else {
            // The error message from the async return is passed as the format argument of the
            // string resource, so it may be null.
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.server_unavailable, asyncReturn.getErrorMessage())).show();
        }
    }
}
