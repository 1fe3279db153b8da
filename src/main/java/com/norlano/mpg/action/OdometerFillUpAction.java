/*
 * Switches the main activity to the odometer fill-up fragment without showing a progress dialog or
 * starting a task.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;

public class OdometerFillUpAction extends MainActivityUserAction {
	public OdometerFillUpAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.changeFragment(FragmentDrawerItem.ODOMETER);
	}

}
