/*
 * Sends a single vehicle to the server, then shows the settings-updated toast and moves to the
 * default fill-up screen. It follows SaveSettingsAsync and uses the same messages, but takes the
 * Vehicle itself instead of reading it from BackgroundData.
 */
package com.norlano.mpg.async;

import android.widget.Toast;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.Vehicle;
import com.norlano.mpg.web.service.VehicleWebService;

public class SaveVehicleAsync extends AbstractAsyncTask<Vehicle, Boolean> implements Constants {

    private final VehicleWebService vehicleWebService;

    public SaveVehicleAsync(final MainActivity mainActivity) {
        super(mainActivity);
        this.vehicleWebService = new VehicleWebService(mainActivity);
    }

    @Override
    protected AsyncReturn<Boolean> doWork(final Vehicle vehicle) {
        // The CreateResponse is not read, so a new vehicle's server id is not copied back as it is
        // in InsertUpdateVehicleAsync.
        vehicleWebService.insertUpdateVehicle(vehicle);
        return new AsyncReturn<>(Boolean.TRUE);
    }

    @Override
    protected void doResult(AsyncReturn<Boolean> asyncReturn, MainActivity mainActivity) {
        mainActivity.hideDialog();

        // Checked for null before unboxing, so a missing result falls to the failure alert.
        if(asyncReturn.getData() != null && asyncReturn.getData()) {
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getString(R.string.settings_update_successful), Toast.LENGTH_LONG).show();
            mainActivity.goToDefaultFillUpFragment();
        } else {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.settings_update_failed)).show();
        }
    }
}
