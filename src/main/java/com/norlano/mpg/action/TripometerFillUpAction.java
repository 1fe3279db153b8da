/*
 * Switches the main activity to the tripometer fill-up fragment and, like the odometer action,
 * starts no background task.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;

public class TripometerFillUpAction extends MainActivityUserAction {

	public TripometerFillUpAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.changeFragment(FragmentDrawerItem.TRIPOMETER);
	}
	
	

}
