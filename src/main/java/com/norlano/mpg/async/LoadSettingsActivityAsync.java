/*
 * Loads a vehicle's settings and last fill-up through the inherited SettingsAsync.doWork, then
 * opens the settings screen with them. When data comes back, the background data's vehicle is
 * replaced and saved before the settings fragment is shown. Otherwise the server-unavailable alert
 * is shown.
 */
package com.norlano.mpg.async;

import android.os.Bundle;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.async.model.AsyncReturn;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.util.AlertDialogUtil;
import com.norlano.mpg.web.model.VehicleWithLastFillUp;

public class LoadSettingsActivityAsync extends SettingsAsync {

    public LoadSettingsActivityAsync(final MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    protected void doResult(AsyncReturn<VehicleWithLastFillUp> asyncReturn, MainActivity mainActivity) {
        VehicleWithLastFillUp data = asyncReturn.getData();
        // The progress dialog is hidden before either branch, so it closes whether the load worked
        // or not.
        mainActivity.hideDialog();

        if(data != null && data.isNotEmpty()) {
            updateBackgroundData(data.getVehicle(), mainActivity);

            Bundle bundle = new Bundle();
            // The whole VehicleWithLastFillUp, not just the vehicle, goes into the bundle for the
            // settings fragment.
            bundle.putSerializable(BUNDLE_SETTINGS_WITH_LAST_FILL_UP, data);

            mainActivity.changeFragment(FragmentDrawerItem.SETTINGS, bundle);
        } else {
            AlertDialogUtil.createOkAlertDialog(mainActivity, mainActivity.getString(R.string.server_unavailable, asyncReturn.getErrorMessage())).show();
        }
    }
}
