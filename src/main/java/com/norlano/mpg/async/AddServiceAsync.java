/*
 * After a service is added through the shared base class, refreshes the service history table on
 * the main activity and records the add-service screen view.
 */
package com.norlano.mpg.async;

import com.norlano.mpg.R;
import com.norlano.mpg.action.ServiceHistoryTableAction;
import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.constants.Constants;
import com.norlano.mpg.fragment.BaseServiceFragment;

public class AddServiceAsync extends AbstractAddServiceAsync
		implements Constants {

	public AddServiceAsync(BaseServiceFragment fragment) {
		super(fragment.getMainActivity());
	}

	@Override
	protected void completionAction(MainActivity mainActivity) {
		new ServiceHistoryTableAction(mainActivity)
				.executeAction();

		mainActivity.sendScreenView(R.string.path_add_service);
	}
}
