/*
 * Single-vehicle counterpart of StatisticsAllVehiclesAsync: it loads fill-ups through
 * AllFillUpsAsync with the same two message resources. It then opens the statistics screen with
 * the AllFillUps data and the STATISTICS menu item in the bundle.
 */
package com.norlano.mpg.async;

import android.os.Bundle;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.web.model.AllFillUps;

public class StatisticsAsync extends AllFillUpsAsync implements Constants {

    public StatisticsAsync(final MainActivity mainActivity) {
        super(mainActivity, R.string.no_statistics_history_msg, R.string.table_not_avilable);
    }

    @Override
    protected void onSuccess(AllFillUps allFillUps, final MainActivity mainActivity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_ALL_FILL_UPS, allFillUps);
        bundle.putSerializable(BUNDLE_SELECTED_MENU_ITEM, FragmentDrawerItem.STATISTICS);

        mainActivity.changeFragment(FragmentDrawerItem.STATISTICS, bundle);
    }
}
