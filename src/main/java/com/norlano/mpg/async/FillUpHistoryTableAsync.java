/*
 * Fetches all fill-ups and opens the fill-up history table fragment with them stored under
 * BUNDLE_ALL_FILL_UPS.
 */
package com.norlano.mpg.async;

import android.os.Bundle;

import com.norlano.mpg.R;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;
import com.norlano.mpg.web.model.AllFillUps;

public class FillUpHistoryTableAsync extends AllFillUpsAsync implements Constants {

	public FillUpHistoryTableAsync(MainActivity mainActivity) {
		super(mainActivity, R.string.no_mpg_history_msg, R.string.table_not_avilable);
	}

	@Override
	protected void onSuccess(AllFillUps allFillUps, MainActivity activity) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(BUNDLE_ALL_FILL_UPS, allFillUps);
		activity.changeFragment(FragmentDrawerItem.FILL_UP_HISTORY_TABLE, bundle);
	}

}
