/*
 * Loads fill-ups across all vehicles through AllFillUpsAllVehiclesAsync and opens the all-vehicles
 * statistics screen with them. The two string resources go to the base class as its no-history and
 * table-unavailable messages. On success, both the data and the selected menu item go into the
 * bundle.
 */
package com.norlano.mpg.async;

import android.os.Bundle;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.web.model.AllFillUpsAllVehicles;

public class StatisticsAllVehiclesAsync extends AllFillUpsAllVehiclesAsync implements Constants {

    public StatisticsAllVehiclesAsync(final MainActivity mainActivity) {
        super(mainActivity, R.string.no_statistics_history_msg, R.string.table_not_avilable);
    }

    @Override
    protected void onSuccess(AllFillUpsAllVehicles allFillUpsAllVehicles, final MainActivity mainActivity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_ALL_FILL_UPS_ALL_VEHICLES, allFillUpsAllVehicles);
        // The same drawer item is both stored in the bundle and passed to changeFragment.
        bundle.putSerializable(BUNDLE_SELECTED_MENU_ITEM, FragmentDrawerItem.STATISTICS_ALL_VEHICLES);

        mainActivity.changeFragment(FragmentDrawerItem.STATISTICS_ALL_VEHICLES, bundle);
    }
}
