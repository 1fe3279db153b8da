/*
 * Switches the main activity to the add-service fragment, with no request or progress dialog
 * involved.
 */
package com.norlano.mpg.action;

import com.norlano.mpg.activity.MainActivity;
import com.norlano.mpg.fragment.constants.FragmentDrawerItem;

public class AddServiceAction extends MainActivityUserAction {

	public AddServiceAction(MainActivity activity) {
		super(activity);
	}

	@Override
	public void executeAction() {
		activity.changeFragment(FragmentDrawerItem.ADD_SERVICE);
	}

}
