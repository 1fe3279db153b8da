/*
 * Loads all services through AllServicesAsync and, on success, opens the service history table
 * with them stored under the literal key "mpgServiceData", which the table fragment needs to read
 * under that same key.
 */
package com.norlano.mpg.async;

import android.os.Bundle;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.web.model.AllServices;

public class ServiceHistoryTableAsync extends AllServicesAsync implements Constants {

    public ServiceHistoryTableAsync(final MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    protected void onSuccess(AllServices allServices, final MainActivity mainActivity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mpgServiceData", allServices);
        mainActivity.changeFragment(FragmentDrawerItem.SERVICE_HISTORY_TABLE, bundle);
    }
}
