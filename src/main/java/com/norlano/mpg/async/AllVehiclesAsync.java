/*
 * Fetches every vehicle. When the result is present, it opens the vehicle management screen with
 * the list passed as a bundle argument; otherwise it shows an error dialog. The progress dialog is
 * hidden either way.
 */
package com.norlano.mpg.async;

import android.os.Bundle;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.AllVehicles;
import com.norlano.mpg.web.service.VehicleWebService;

public class AllVehiclesAsync
        extends AbstractAsyncTask<Object, AllVehicles> implements Constants {

    private final VehicleWebService vehicleWebService;

    public AllVehiclesAsync(MainActivity activity) {
        super(activity);

        vehicleWebService = new VehicleWebService(activity);
    }

    @Override
    protected AsyncReturn<AllVehicles> doWork(Object allVehiclesRequest) {
        AllVehicles allVehicles = vehicleWebService.getAllVehicles();

        return new AsyncReturn<>(allVehicles);
    }

    @Override
    protected void doResult(AsyncReturn<AllVehicles> result, MainActivity mainActivity) {
        if (result.getData() != null) {
            Bundle args = new Bundle();
            // putSerializable requires AllVehicles to be Serializable, and the list travels under
            // the BUNDLE_ALL_VEHICLES key.
            args.putSerializable(BUNDLE_ALL_VEHICLES, result.getData());

            mainActivity.changeFragment(FragmentDrawerItem.VEHICLE_MANAGEMENT, args);
        } else {
            // The error text is the resource string, a colon and the result's own error message.
            String errorMessage = mainActivity.getString(R.string.service_add_failed) +
                    ": " + result.getErrorMessage();

            AlertDialogUtil.createOkAlertDialog(mainActivity, errorMessage)
                    .show();
        }

        mainActivity.hideDialog();
    }
}
